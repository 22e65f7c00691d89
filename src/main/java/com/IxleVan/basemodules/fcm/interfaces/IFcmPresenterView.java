/*
 * Base class that answers getContext by asking the wrapped IFcmContext on each call, so chained
 * layers reach the view's Context.
 */
package com.IxleVan.basemodules.fcm.interfaces;

import android.content.Context;

public abstract class IFcmPresenterView implements IFcmContext {

    private IFcmContext _view;

    public IFcmPresenterView(IFcmContext iFcmContext) {
        this._view = iFcmContext;
    }

    @Override
    public Context getContext() {
        return this._view.getContext();
    }
}
