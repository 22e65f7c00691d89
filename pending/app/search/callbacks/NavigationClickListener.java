package app.search.callbacks;

import android.view.View;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.esim.views.ESimSuccessScreen;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.market.adapter.StoreProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceFragment;
import com.IxleVan.basemodules.portin.fragments.PortInDetailsFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.BecomeVIPFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiSuccessFragment;
import com.IxleVan.basemodules.vps.FinePayment.FinePaymentRecentPreviewFragment;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.google.android.material.search.SearchView;

/**
 * Dispatches each click by `kind` and passes the clicked view to the handler. The numbering is
 * separate from FragmentClickListener, where the same value can mean a different screen. For
 * example, ProductCustomiseFragment is 12 there and 10 here.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public NavigationClickListener( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick( View view ) {
        // `target` must be the class cast in the chosen case, or the click throws
        // ClassCastException.
        switch( kind ) {
            case 0:
                SearchView searchView = (SearchView) target;
                // only when the search view is neither hidden nor hiding
                if( !searchView.I.equals( SearchView.b_2.HIDDEN ) && !searchView.I.equals( SearchView.b_2.HIDING ) )
                    searchView.v.j();
                break;
            case 1:
                AirtimeConfirmScreen.onEditClicked( (AirtimeConfirmScreen) target, view );
                break;
            case 2:
                AirtimeBonanzaValidateSim.onSearchButtonClick( (AirtimeBonanzaValidateSim) target, view );
                break;
            case 3:
                BusTicketDashboard.onRemoveChildrenClick( (BusTicketDashboard) target, view );
                break;
            case 4:
                DashboardFragment.onReloadClick( (DashboardFragment) target, view );
                break;
            case 5:
                MyDealerEarningsScreen.openSalesBoardFromProceed( (MyDealerEarningsScreen) target, view );
                break;
            case 6:
                ElectricityMeterNoFragment.onGoNextClicked( (ElectricityMeterNoFragment) target, view );
                break;
            case 7:
                ESimSuccessScreen.onScanClick( (ESimSuccessScreen) target, view );
                break;
            case 8:
                HappyHourValidateSim.onSearchClick( (HappyHourValidateSim) target, view );
                break;
            case 9:
                StoreProductHeaderHolder.onPictureClick( (StoreProductHeaderHolder) target, view );
                break;
            case 10:
                ProductCustomiseFragment.retryProductLoad( (ProductCustomiseFragment) target, view );
                break;
            case 11:
                AgentStatisticFragment.onStatisticActionClick( (AgentStatisticFragment) target, view );
                break;
            case 12:
                TotalEarningsScreen.onNextMonthClicked( (TotalEarningsScreen) target, view );
                break;
            case 13:
                DealerPerformanceFragment.retryPortIn( (DealerPerformanceFragment) target, view );
                break;
            case 14:
                PortInDetailsFragment.launchBarcodeScan( (PortInDetailsFragment) target, view );
                break;
            case 15:
                ProfileFragment.reloadProfileDetails( (ProfileFragment) target, view );
                break;
            case 16:
                QConnectLinkedDetailsFragment.onEditAliasButtonClick( (QConnectLinkedDetailsFragment) target, view );
                break;
            case 17:
                QConnectMainScreen.openLinkedFromGetStarted( (QConnectMainScreen) target, view );
                break;
            case 18:
                BecomeVIPFragment.onQMartClick( (BecomeVIPFragment) target, view );
                break;
            case 19:
                QWifiSuccessFragment.onMoreClick( (QWifiSuccessFragment) target, view );
                break;
            case 20:
                FinePaymentRecentPreviewFragment.onQPayClick( (FinePaymentRecentPreviewFragment) target, view );
                break;
            // The default covers 21 and every unlisted value, negatives included, so a new kind
            // needs its own case above it.
            default:
                ActivityCashInDetails.openBarcodeFullScreen( (ActivityCashInDetails) target, view );
                break;
        }
    }
}
