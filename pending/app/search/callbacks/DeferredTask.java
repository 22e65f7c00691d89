package app.search.callbacks;

import android.os.SystemClock;

import app.ui.compat.ConstructorMarker;

import callback.BooleanCallback;

import com.IxleVan.basemodules.market.adapter.ShelfProductHolder;
import com.IxleVan.basemodules.restClient.IxleVanRestClientLocal;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.o1;

import util.FileUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Runs one deferred action chosen by `kind`. `target` must match the cast for that kind.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor fixes kind 5, so the tracker always takes the case 5 branch.
     */
    public DeferredTask( io.sentry.android.core.a_2 tracker, ConstructorMarker marker ) {
        kind = 5;
        target = tracker;
    }

    @Override
    public final void run() {
        switch( this.kind ) {
            case 0:
                ((SearchView) this.target).k();
                break;

            case 1:
                androidx.activity.i.a( ( (androidx.activity.i) this.target ) );
                break;
            case 2:
                ShelfProductHolder.showProductImage( (ShelfProductHolder) this.target );
                break;
            case 3:
                IxleVanRestClientLocal.showTimeoutToast( (IxleVanRestClientLocal) this.target );
                break;

            case 4:
                // listFiles returns null when the path is not a directory or cannot be read. The
                // loop is skipped then.
                File[] files = ( (File) this.target ).listFiles();
                if( files != null ) {

                    // The cutoff is five minutes before `o1.f`. For example, 600000 ms gives
                    // 300000 ms, and only files modified before that are deleted.
                    for( File file : files ) {
                        // only files last modified more than five minutes before the reference time
                        if( file.lastModified() < o1.f - TimeUnit.MINUTES.toMillis( 5 ) )
                            FileUtils.delete( file );
                    }
                }
                break;
            case 5:
                io.sentry.android.core.a_2 tracker = ( (io.sentry.android.core.a_2) this.target );

                tracker.o = SystemClock.uptimeMillis();
                tracker.p.set( false );
                break;
            case 6:
                ((io.sentry.android.core.g_2) target).h( true );
                break;
            case 7:
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                // `g` runs only when `f.b()` is true; otherwise this kind does nothing.
                if( messaging.f.b() )
                    messaging.g();

                break;
            // Every kind above 7 passes true to a BooleanCallback target.
            default:
                ((BooleanCallback) target).onResult( true );

        }
    }


}
