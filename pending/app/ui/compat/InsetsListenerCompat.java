/*
 * Callback taking a view and its InsetsHolder, returning an InsetsHolder.
 */
package app.ui.compat;

import android.view.View;

public interface InsetsListenerCompat {
    InsetsHolder applyInsetsCompat(View view, InsetsHolder insetsHolder);
}
