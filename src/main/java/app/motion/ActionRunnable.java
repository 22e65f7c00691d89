package app.motion;

import android.content.Context;

import com.IxleVan.basemodules.restClient.IxleVanRestClient;

/**
 * type 1 reports a timeout on the UI thread; executor and _monitor must be the rest client and its
 * context. Other types do nothing.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object executor;
    public final Object _monitor;

    public ActionRunnable(int type, Object executor, Object monitor) {
        this.type = type;
        this.executor = executor;
        this._monitor = monitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 1:
                IxleVanRestClient.dispatchTimeout((IxleVanRestClient) this.executor, (Context) this._monitor);
                return;
            default:
                return;
        }
    }
}
