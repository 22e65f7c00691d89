/*
 * Shows the SearchView's `r` view while the search text is non-empty and hides it otherwise,
 * updating on every text change.
 */
package app.search.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher( SearchView searchView ) {
        this.searchView = searchView;
    }

    /**
     * Only onTextChanged acts; the before and after hooks are left empty.
     */
    @Override
    public final void beforeTextChanged( CharSequence charSiquence, int i, int i2, int i3 ) {
    }

    @Override
    public final void onTextChanged( CharSequence charSequence, int i, int i2, int i3 ) {
        // GONE frees the view's layout space, unlike INVISIBLE; an empty text, such as after
        // clearing, hides it.
        searchView.r.setVisibility( charSequence.length() > 0 ? View.VISIBLE : View.GONE );
    }

    @Override
    public final void afterTextChanged( Editable obj ) {
    }
}
