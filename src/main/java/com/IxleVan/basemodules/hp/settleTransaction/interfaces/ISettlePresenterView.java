/*
 * Base for settle-transaction presenters and models; getContext delegates to the view given at
 * construction, which therefore must be non-null.
 */
package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import android.content.Context;

public abstract class ISettlePresenterView implements ISettleTransactionContext {

    private ISettleTransactionContext _view;

    public ISettlePresenterView(ISettleTransactionContext view) {
        _view = view;
    }

    @Override
    public Context getContext() {
        return _view.getContext();
    }
}
