package app.search.callbacks;

import android.view.View;

import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;

/**
 * Dispatches each click by `kind`, and `target` must match the cast used for that kind. Each
 * handler gets the clicked view. Kinds other than 12, 15 and 19 do nothing.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick( View view ) {
        switch( kind ) {
            case 12:
                ProductCustomiseFragment.openCartListing( (ProductCustomiseFragment) target, view );
                break;
            case 15:
                DealerEarningsTableFragment.onDealerProfitShareRetry( (DealerEarningsTableFragment) target, view );
                break;
            case 19:
                DisplayProfileFragment.reloadProfile( (DisplayProfileFragment) target, view );
                break;
            default:
                break;
        }
    }
}
