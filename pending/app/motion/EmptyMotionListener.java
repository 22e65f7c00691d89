/*
 * Declares no members of its own beyond implementing the listener interface.
 */
package app.motion;

public final class EmptyMotionListener implements androidx.constraintlayout.widget.g_2.a_2 {
}
