/*
 * Ties a search bar's touch-exploration listener to its window attachment. On attach, s0 is
 * wrapped and registered with r0, and on detach a new wrapper around the same s0 is passed to r0
 * for removal.
 */
package app.search.callbacks;

import app.ui.accessibility.TouchExplorationStateChangeListenerWrapper;

/**
 * Listener for SearchBar attachment state changes and touch exploration.
 */
public final class SearchBarAttachListener implements android.view.View.OnAttachStateChangeListener {
    public final com.google.android.material.search.SearchBar searchBar;

    public SearchBarAttachListener(com.google.android.material.search.SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onViewAttachedToWindow(android.view.View v) {
        searchBar.r0.addTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(searchBar.s0));
    }

    @Override
    public void onViewDetachedFromWindow(android.view.View v) {
        searchBar.r0.removeTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(searchBar.s0));
    }
}
