/*
 * Bound and started Android service that turns access-token and idle timeouts into a logout
 * signal. Starting it begins AccessTokenHandler monitoring with the service as callback, and
 * destroying it stops monitoring; a client binds, gets the instance through LocalBinder and
 * registers an onDialogDismiss with setCallbacks. On either timeout the AppData stop and logout
 * flags are set and afterDialogDismiss is called, but only when a callback is registered.
 */
package com.IxleVan.basemodules.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.IxleVan.basemodules.core.AccessTokenHandler;
import com.IxleVan.basemodules.core.interfaces.IAccessTokenCallback;
import com.IxleVan.basemodules.market.Cache.CachedCart;

public class SessionService extends Service implements IAccessTokenCallback {
    private final IBinder binder = new LocalBinder();
    private onDialogDismiss mOnDialogDismiss;
    private Prefs prefs;

    public void setCallbacks(onDialogDismiss callbacks) {
        this.mOnDialogDismiss = callbacks;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Monitoring begins only here, so a client that merely binds without starting the service
        // gets no timeouts.
        AccessTokenHandler.getInstance().initiateMonitoring(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AccessTokenHandler.getInstance().stopMonitoring();
        super.onDestroy();
    }

    @Override
    public void onAccessTokenTimeOut() {
        if (mOnDialogDismiss != null) {
            AppData.stop = true;
            AppData.logoutDialogStatus = true;
            mOnDialogDismiss.afterDialogDismiss();
        }
    }

    @Override
    public void onIdleTimeOut() {
        // The cart is cleared even when no callback is registered; the flags below are set only
        // when one is.
        if (AppData.qstoreTimeout) {
            clearCart();
        }
        if (mOnDialogDismiss != null) {
            AppData.stop = true;
            AppData.logoutDialogStatus = true;
            mOnDialogDismiss.afterDialogDismiss();
        }
    }

    private void clearCart() {
        prefs = new Prefs(getBaseContext());
        prefs.removeCartID();
        CachedCart.getInstance().clearCart();
    }

    public class LocalBinder extends Binder {
        public SessionService getService() {
            return SessionService.this;
        }
    }
}
