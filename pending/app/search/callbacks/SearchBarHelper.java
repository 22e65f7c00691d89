/*
 * Sets only the horizontal handwriting offsets on a search bar, with the top and bottom offsets
 * fixed at zero.
 */
package app.search.callbacks;

import com.google.android.material.search.SearchBar;

/**
 * Helper for SearchBar.
 */
public final class SearchBarHelper {

    public static void setHandwritingOffsets(SearchBar searchBar, float leftOffset, float rightOffset) {
        searchBar.setHandwritingBoundsOffsets(leftOffset, 0f, rightOffset, 0f);
    }
}
