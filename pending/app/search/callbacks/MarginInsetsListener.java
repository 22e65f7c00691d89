/*
 * Listens for window insets and sets a view's left and right margins to the incoming insets plus
 * fixed extra amounts captured at construction.
 */
package app.search.callbacks;

import app.ui.compat.WindowInsetsCompat;

import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

/**
 * Listener to handle window insets for SearchView.
 */
public final class MarginInsetsListener implements app.ui.compat.WindowInsetsListener {
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final int leftInset;
    public final int rightInset;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams layoutParams, int leftInset, int rightInset) {
        this.layoutParams = layoutParams;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(android.view.View view, WindowInsetsCompat windowInsets) {
        int ignored = SearchView.K_3;
        // Each margin is the inset plus the stored extra amount; for example, b()=24 with
        // leftInset 16 gives leftMargin 40. The insets are returned unconsumed.
        layoutParams.leftMargin = windowInsets.b() + leftInset;
        layoutParams.rightMargin = windowInsets.c() + rightInset;
        return windowInsets;
    }
}
