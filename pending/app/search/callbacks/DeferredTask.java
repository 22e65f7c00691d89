package app.search.callbacks;

import com.IxleVan.basemodules.market.adapter.ShelfProductHolder;
import com.IxleVan.basemodules.restClient.IxleVanRestClientLocal;

/**
 * Runs one deferred action chosen by `kind`. `target` must match the cast for that kind. Kinds
 * other than 2 and 3 do nothing.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch( this.kind ) {
            case 2:
                ShelfProductHolder.showProductImage( (ShelfProductHolder) this.target );
                break;
            case 3:
                IxleVanRestClientLocal.dispatchTimeout( (IxleVanRestClientLocal) this.target );
                break;
            default:
                break;
        }
    }
}
