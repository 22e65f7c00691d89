/*
 * Base presenter that answers getContext from the view given to its constructor and leaves
 * token-expiry handling abstract for each subclass.
 */
package com.IxleVan.basemodules.market.Interface;

import android.content.Context;

public abstract class IQStoreExpiration implements IAndroidPresenter{

    private IAndroidView _view;

    public IQStoreExpiration(IAndroidView view) {
        _view = view;
    }

    @Override
    public Context getContext() {
        return _view.getContext();
    }

    @Override
    public abstract void onQStoreAccessTokenExpired();
}
