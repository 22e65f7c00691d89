/*
 * Wraps a deferred call as a Runnable: when run, kind 1 hands target to
 * ProvinceFragment.onProvincesLoaded, and other kinds do nothing.
 */
package app.search.callbacks;

import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch( kind ) {
            case 1:
                // A target of any other type throws ClassCastException here.
                ProvinceFragment.onProvincesLoaded( (ProvinceFragment) target );
                break;
            default:
                break;

        }
    }
}
