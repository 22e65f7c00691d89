/*
 * Clears the light status bar appearance: value 0 under mask 8 resets only that bit.
 */
package app.ui.compat;

import android.view.WindowInsetsController;

public final class LightStatusBarHelper {
    public static void clearLightStatusBar(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
