/*
 * On every touch, calls searchView.f() when searchView.g() returns true, then returns false so the
 * touch is not consumed and still reaches the view's own handling.
 */
package app.search.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchTouchListener( SearchView searchView ) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        if( searchView.g() ) searchView.f();
        return false;
    }
}
