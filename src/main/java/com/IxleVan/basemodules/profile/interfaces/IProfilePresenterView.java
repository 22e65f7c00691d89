/*
 * Passes Context requests through to the wrapped view, so anything holding the presenter can reach
 * Android resources.
 */
package com.IxleVan.basemodules.profile.interfaces;

import android.content.Context;

public abstract class IProfilePresenterView implements IContextHelper {

    /**
     * Must be non-null, since getContext dereferences it on every call.
     */
    private IContextHelper _view;

    public IProfilePresenterView(IContextHelper profileView) {
        this._view = profileView;
    }

    @Override
    public Context getContext() {
        return _view.getContext();
    }
}
