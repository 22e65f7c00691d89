/*
 * Keeps a token fresh by polling: startService binds with auto-create, the connection then starts
 * the service, and each onStartCommand calls init, which asks QStoreTokenPresenter to fetch a
 * token if the current one expired. Either success callback schedules a runnable ten seconds later
 * that calls back into init, so the check repeats every ten seconds until onDestroy sets stopped,
 * after which the next tick stops the service instead. The context and connection used to bind sit
 * in static fields shared by startService and stopService.
 */
package com.IxleVan.basemodules.core;

import app.callbacks.ExceptionLogger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.IxleVan.basemodules.market.Interface.IQStoreTokenView;
import com.IxleVan.basemodules.market.presenter.QStoreTokenPresenter;

public class QStoreTokenService extends Service implements IQStoreTokenView {

    public static final String TAG = "QStoreTokenService";
    /**
     * Set by startService and needed by stopService; if stopService runs first, the resulting
     * exception is caught and logged.
     */
    private static Context activity;
    private static QStoreTokenServiceConnection serviceConnection;
    /**
     * Becomes true in onDestroy; the delayed runnables check it so a destroyed service does not
     * start another fetch.
     */
    private boolean stopped;

    public QStoreTokenService(){
        stopped = false;
    }

    public static void runAccessTokenReceived(QStoreTokenService _this){ _this.handleAccessTokenReceived();}

    public static void runTokenStillValid(QStoreTokenService _this){
        _this.handleTokenStillValid();
    }

    private void handleAccessTokenReceived(){
        if(!stopped){
            init();
        }else{
            stopSelf();
        }
    }

    private void handleTokenStillValid(){
        if(!stopped){
            init();
        }else{
            stopSelf();
        }
    }

    @Override
    public Context getContext() {
        return getBaseContext();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new QStoreTokenService.LocalBinder();
    }

    /**
     * Unbinding stops the service; the return value is false while the service is running, so
     * onRebind will not be called.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopSelf();
        return stopped;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    public static final void startService(Context context){
        activity = context;
        serviceConnection = new QStoreTokenServiceConnection(context);
        final Intent intent = new Intent(context, QStoreTokenService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the started service, then unbinds and clears the shared connection so a second call
     * does not unbind again.
     */
    public static final void stopService(){
        try {
            activity.stopService(new Intent(activity, QStoreTokenService.class));

            if (serviceConnection != null) {
                activity.unbindService(serviceConnection);
                serviceConnection = null;
            }
        }catch (Exception e){
            ExceptionLogger.log(e,new StringBuilder(""),"Exception ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    public void init(){
        QStoreTokenPresenter presenter = new QStoreTokenPresenter(this);
        presenter.fetchAccessTokenIfExpired();
    }

    @Override
    public void onQStoreTokenStillValid() {
        // new Handler() attaches to the calling thread's Looper, so these callbacks must arrive on
        // a thread that has one.
        final Handler handler = new Handler();
        // Id 1 makes TokenMonitorRunnable call runTokenStillValid, which re-enters init after 10 *
        // 1000 ms, that is ten seconds.
        handler.postDelayed(new TokenMonitorRunnable(this, 1), 10 * 1000);
    }

    @Override
    public void onQStoreAccessTokenReceived() {
        final Handler handler = new Handler();
        // Id 1 in TokenMonitorRetryRunnable leads to runAccessTokenReceived, again after ten
        // seconds.
        handler.postDelayed(new TokenMonitorRetryRunnable(this, 1), 10 * 1000);
    }

    @Override
    public void onMaxRetryReached() {
    }

    /**
     * Returned from onBind so a same-process client can reach the service instance directly;
     * QStoreTokenServiceConnection relies on this cast.
     */
    public class LocalBinder extends Binder {
        public QStoreTokenService getService() {
            return QStoreTokenService.this;
        }
    }
}
