/*
 * Routes a click to one of three handlers chosen by `kind` and passes the clicked view along;
 * `target` must have the type cast for that kind, or the cast throws.
 */
package app.search.callbacks;

import android.view.View;

import com.IxleVan.basemodules.market.adapter.StoreProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.vps.FinePayment.FinePaymentRecentPreviewFragment;

public final class NavigationClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Fixed at construction; 9, 10 and 20 are the only values that act.
     */
    public final int kind;

    public NavigationClickListener( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick( View view ) {
        switch( kind ) {
            case 9:
                StoreProductHeaderHolder.onPictureClick( (StoreProductHeaderHolder) target, view );
                break;
            case 10:
                // Kind 10 takes the same fragment type as FragmentClickListener's kind 12, so one
                // fragment can hold both listeners with different kinds.
                ProductCustomiseFragment.retryProductLoad( (ProductCustomiseFragment) target, view );
                break;
            case 20:
                FinePaymentRecentPreviewFragment.onQPayClick( (FinePaymentRecentPreviewFragment) target, view );
                break;
            // Every other kind does nothing.
            default:
                break;

        }
    }
}
