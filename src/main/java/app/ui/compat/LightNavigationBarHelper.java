/*
 * Turns on the light navigation bar appearance, value 16 under mask 16, leaving other appearance
 * bits unchanged.
 */
package app.ui.compat;

import android.view.WindowInsetsController;

public final class LightNavigationBarHelper {
    public static void setLightNavigationBar(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
