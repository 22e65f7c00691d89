/*
 * Callback mapping a view and WindowInsetsCompat to the WindowInsetsCompat it returns.
 */
package app.ui.compat;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat);
}
