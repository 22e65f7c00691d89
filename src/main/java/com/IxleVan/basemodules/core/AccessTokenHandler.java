package com.IxleVan.basemodules.core;

import app.callbacks.ExceptionLogger;

import android.os.Handler;
import android.os.Looper;

import com.IxleVan.basemodules.core.interfaces.IAccessTokenCallback;
import com.IxleVan.basemodules.utils.AppData;

/**
 * Process-wide singleton running one looper thread. It checks token age every 60 s and idle time
 * every 10 s, and reports through the callback.
 */
public class AccessTokenHandler {

    private static AccessTokenHandler _self = null;

    private boolean initiated = false;
    private AccessTokenMonitorThread thread;

    /**
     * 1,140,000 ms = 19 minutes, counted from when the monitor thread is constructed.
     */
    public static final long ACCESS_TOKEN_TIMEOUT = 1140000L;
    /**
     * 300,000 ms = 5 minutes since AppData.lastUsed.
     */
    public static final long IDLE_TIMEOUT = 300000L;
    private boolean tokencheckrunning =  false;
    private boolean idlecheckrunning = false;
    /**
     * Tested only after IDLE_TIMEOUT has not been reached, so it has an effect only when below
     * 300,000 ms.
     */
    public static final long QSTORE_IDLE_TIMEOUT = Definitions.qstore_idle_timeout;

    private AccessTokenHandler() {

    }

    public static AccessTokenHandler getInstance() {
        if (_self == null) {
            _self = new AccessTokenHandler();
        }
        return _self;
    }

    /**
     * initiated becomes true only once the thread's run starts, and false again after its looper
     * quits.
     */
    public void initiateMonitoring(IAccessTokenCallback callback) {
        if (initiated)
            return;
        thread = new AccessTokenMonitorThread(callback);
        thread.start();
    }

    /**
     * Does nothing if monitoring never started or the thread has ended. Otherwise the quit happens
     * later, on the monitor thread.
     */
    public void stopMonitoring() {
        if (thread == null || !thread.isAlive())
            return;
        thread.requestStop();
    }

    public class AccessTokenMonitorThread extends Thread {
        private Handler handler;
        private long token_timestamp = 0;
        private IAccessTokenCallback callback;


        public AccessTokenMonitorThread(IAccessTokenCallback callback) {

            token_timestamp = System.currentTimeMillis();
            // Resets the idle clock so a lastUsed left from earlier does not trigger an immediate
            // idle timeout.
            AppData.lastUsed = System.currentTimeMillis();
            this.callback = callback;
        }

        @Override
        public void run() {
            try {

                // Must precede new Handler(), which binds to this thread's looper. loop() then
                // blocks until quit.
                Looper.prepare();

                handler = new Handler();
                initiated = true;
                doAccessTokenValidityCheck();
                doIdleValidityCheck();

                Looper.loop();

            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(" Exception "), "run");
            }
        }

        public synchronized void doAccessTokenValidityCheck() {
            long now = System.currentTimeMillis();
            // Checks run about every 60 s from start. At 19 min the sum equals now and does not
            // count, so the timeout fires at roughly 20 min.
            if (token_timestamp + ACCESS_TOKEN_TIMEOUT < now) {
                tokencheckrunning = false;
                // No further check is posted after the timeout, but the looper keeps running until
                // requestStop.
                callback.onAccessTokenTimeOut();
            } else {

                if (!tokencheckrunning)
                    tokencheckrunning = true;

                handler.postDelayed(() -> {
                    System.currentTimeMillis();
                    doAccessTokenValidityCheck();
                }, 60000);
            }
        }


        public synchronized void doIdleValidityCheck() {

            long now = System.currentTimeMillis();
            long lastUsed = AppData.lastUsed;
            if (lastUsed + IDLE_TIMEOUT < now) {
                idlecheckrunning = false;
                callback.onIdleTimeOut();
                // Quitting the looper also drops the pending token check.
                this.requestStop();
            }
            else
            {
                if(lastUsed + QSTORE_IDLE_TIMEOUT < now){
                    idlecheckrunning = false;
                    // Set before the callback so onIdleTimeOut can tell this timeout from the
                    // general idle one.
                    AppData.qstoreTimeout = true;
                    callback.onIdleTimeOut();
                    this.requestStop();
                }else {

                    if (!idlecheckrunning)
                        idlecheckrunning = true;

                    handler.postDelayed(() -> {
                        System.currentTimeMillis();
                        doIdleValidityCheck();
                    }, 10 * 1000);

                }

            }
        }


        public synchronized void requestStop() {
            // Handler uses the default constructor of Handler meaning messages posted to this queue
            // will be handled  by the MessageQueue instance of the current Thread
            // - in this case the AccessTokenMonitorThread thread

            // handler.post will post the runnable object to the queue attached to this thread's message queue
            // Looper also uses the current thread's message queue and therefore this runnable gets executed

            handler.post(new Runnable() {

                @Override
                public void run() {
                    Looper.myLooper().quit();

                    // this thread won't be re-used, and set the flag accordingly to allow stuff to run again
                    initiated = false;
                }
            });

            // looper.quit() on the other hand will also get executed by the current thread's loop but will not process
            // anything in its queue after this
        }

    }


}
