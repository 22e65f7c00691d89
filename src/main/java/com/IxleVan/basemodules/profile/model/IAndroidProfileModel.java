/*
 * Base for profile models that supplies Android Context by asking the presenter it was built with.
 */
package com.IxleVan.basemodules.profile.model;

import android.content.Context;

import com.IxleVan.basemodules.profile.interfaces.IContextHelper;

public abstract class IAndroidProfileModel {
    /**
     * Must be non-null, since getContext calls it every time.
     */
    private IContextHelper _presenter;

    public IAndroidProfileModel(IContextHelper presenter) {
        this._presenter = presenter;
    }

    public Context getContext() {
        return _presenter.getContext();
    }

}
