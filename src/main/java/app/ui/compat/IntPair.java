/*
 * Mutable holder for two public int values, first and second.
 */
package app.ui.compat;

public final class IntPair {
    public int first;
    public int second;
}
