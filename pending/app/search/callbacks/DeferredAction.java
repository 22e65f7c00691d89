package app.search.callbacks;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;
import com.google.android.material.search.SearchView;

import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;

import work.DeferredWork;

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
            case 0:
                ( (SearchView) target ).i();
                break;
            case 1:
                ProvinceFragment.refreshFromDatabase( (ProvinceFragment) target );
                break;
            case 2:
                XtendaRechargeSimFragment.onSwipeRefresh( (XtendaRechargeSimFragment) target );
                break;
            case 3:
                // The receiver is removed only if one is set.
                SystemEventsBreadcrumbsIntegration integration = ( (SystemEventsBreadcrumbsIntegration) target );
                SystemEventsBreadcrumbsIntegration.a_2 receiver = integration.j;
                if( receiver != null )
                    ProcessLifecycleOwner.p.m.c( receiver );
                // The field is cleared in either case, so a second run does nothing.
                integration.j = null;
                break;
            // Every kind above 3 runs the target as DeferredWork.
            default:
                ( (DeferredWork) target ).execute();
                break;
        }
    }
}
