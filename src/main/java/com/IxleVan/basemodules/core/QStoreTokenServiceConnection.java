/*
 * Receives the bind result for QStoreTokenService and turns the binding into a started service,
 * which triggers onStartCommand and with it the token polling.
 */
package com.IxleVan.basemodules.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class QStoreTokenServiceConnection implements ServiceConnection {
    private Context activity;
    boolean bounded=false;

    public QStoreTokenServiceConnection(Context context){
        activity = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        if(service != null) {
            // The cast holds only for the in-process LocalBinder returned by onBind.
            QStoreTokenService.LocalBinder  binder = (QStoreTokenService.LocalBinder) service;
            bounded=true;
            QStoreTokenService _service = binder.getService();
            // Binding alone does not call onStartCommand, so the service is started through its
            // own Context to begin polling.
            _service.startService(new Intent(activity, QStoreTokenService.class));

        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        name.toString();
    }
}
