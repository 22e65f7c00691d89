/*
 * Base class for models that reach Android services through the presenter passed in, which
 * supplies the Context and receives token-expiry callbacks.
 */
package com.IxleVan.basemodules.market.Interface;

import logging.AppLogger;

import android.content.Context;
import android.content.Intent;

import com.IxleVan.basemodules.utils.Prefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class IAndroidModel {

    private IAndroidPresenter _presenter;

    public IAndroidModel(IAndroidPresenter presenter) {
        this._presenter = presenter;
    }

    public Context getContext() {
        return _presenter.getContext();
    }

    /**
     * Sets the stored expiry flag, broadcasts "action_jwt_expired" locally, then notifies the
     * presenter, in that order. A NullPointerException in any step skips the remaining steps and
     * is only logged at debug level.
     */
    public void broadcastAndFlagQSTExpiry() {
        try {
            new Prefs(_presenter.getContext()).setHasQSTExpiredFlag();
            Intent intent = new Intent("action_jwt_expired");
            LocalBroadcastManager.getInstance(_presenter.getContext()).sendBroadcast(intent);
            _presenter.onQStoreAccessTokenExpired();
        } catch (NullPointerException exception) {
            AppLogger.debug(this.getClass().getName(), "*** broadcastAndFlagQSTExpiry ***");
        }
    }
}
