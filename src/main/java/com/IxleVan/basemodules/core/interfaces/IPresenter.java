/*
 * Base presenter that keeps the view passed at construction and forwards getContext to it. The
 * view is final and cannot be swapped, and a null view makes getContext throw
 * NullPointerException.
 */
package com.IxleVan.basemodules.core.interfaces;

import android.content.Context;

public abstract class IPresenter<T extends IBaseView> {
    private final T _view;

    public IPresenter(T view) {
        _view = view;
    }

    public Context getContext() {
        return _view.getContext();
    }

    public T getView() {
        return _view;
    }
}
