/*
 * Delivers a single result value to a static handler on a particular screen, standing in as a
 * Kotlin Function1 for many separate callback lambdas. The value may be a parsed server response,
 * an error message, a picked date or a paging load state. The caller supplies a BaseFragment and a
 * case number. When invoke runs, the switch casts the fragment and the untyped argument to the
 * types that case expects and returns whatever the handler returns. Because Function1 is used raw,
 * nothing checks these types until the casts run inside invoke.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import kotlin.jvm.functions.Function1;

import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;
import com.IxleVan.basemodules.creditcard.views.CashToWalletFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerCommissionStats;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDirectFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSalesBoardScreen;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.happyHour.HappyHourConfirmScreen;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.megatel_campaign.MTRechargeFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;
import com.IxleVan.basemodules.qconnect.views.QConnectBundleHistoryFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.qconnect.views.UpdateAliasFragment;
import com.IxleVan.basemodules.qvip.BecomeVIPFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiLinkedDeviceFragment;
import androidx.paging.CombinedLoadStates;

/**
 * Shared result callback; caseIndex selects which fragment method receives the argument.
 */
public final class AirtimeResultRouter implements Function1 {

    /**
     * Fixed at construction. Cases 0 to 21 each pick one handler, and every other value, negatives
     * included, goes to the default branch. The number alone decides both the fragment type and
     * the argument type that invoke expects.
     */
    public final int caseIndex;
    /**
     * Typed as BaseFragment, so every screen routed here must extend it. The switch then narrows
     * it further, for example to ElectricityMeterNoFragment for case 10.
     */
    public final BaseFragment fragment;

    public AirtimeResultRouter(BaseFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object argument) {
        // The handler's return value is passed straight back as the result of invoke, so the
        // caller gets exactly what the chosen static method produced. A mismatch between caseIndex
        // and the real argument, such as a String arriving at case 3, fails with
        // ClassCastException before the handler runs.
        switch (caseIndex) {
        case 0:
            // Case 0 is the only case here typed with ResponseDetails. Any other response model
            // sent with this index fails at the cast.
            return AirtimeConfirmScreen.onPurchaseResponse((AirtimeConfirmScreen) fragment, (com.IxleVan.basemodules.core.apimodels.ResponseDetails) argument);
        case 1:
            return AirtimeBonanzaValidateSim.onCheckSimNetworkFailure((AirtimeBonanzaValidateSim) fragment, (String) argument);
        case 2:
            // The picked date must arrive boxed as a Long. An Integer fails this cast even though
            // it holds a number.
            return BusTicketDashboard.onSingleDateSelected((BusTicketDashboard) fragment, (Long) argument);
        case 3:
            return ReserveBusSeat.onReserveSuccess((ReserveBusSeat) fragment, (com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse) argument);
        case 4:
            return CashToWalletFragment.onCashInError((CashToWalletFragment) fragment, (String) argument);
        case 5:
            return AcceptStockFragment.onScannedStockSummaryLoaded((AcceptStockFragment) fragment, (com.IxleVan.basemodules.dealerportal.models.GetScannedStockSummaryResponse) argument);
        case 6:
            return DealerCommissionStats.onNetworkFailureMessage((DealerCommissionStats) fragment, (String) argument);
        case 7:
            return LinkWorkerFragment.onLinkedWorkerNetworkError((LinkWorkerFragment) fragment, (String) argument);
        case 8:
            return OrderDealDirectFragment.showCashOutDialog((OrderDealDirectFragment) fragment, (String) argument);
        case 9:
            return MyDealerSalesBoardScreen.onSalesBoardErrorMessage((MyDealerSalesBoardScreen) fragment, (String) argument);
        case 10:
            return ElectricityMeterNoFragment.handleCustomerResponse((ElectricityMeterNoFragment) fragment, (com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse) argument);
        case 11:
            return HappyHourConfirmScreen.onPurchaseSuccess((HappyHourConfirmScreen) fragment, (com.IxleVan.basemodules.utils.IxleVanDefaultResponse) argument);
        case 12:
            return HappyHourValidateSim.onCampaignDurationFailure((HappyHourValidateSim) fragment, (String) argument);
        case 13:
            return MTRechargeFragment.showNetworkError((MTRechargeFragment) fragment, (String) argument);
        case 14:
            return PayNowDashboardFragment.onBalanceLoaded((PayNowDashboardFragment) fragment, (com.IxleVan.basemodules.paynow.model.PayNowBalanceResponse) argument);
        case 15:
            return TotalEarningsScreen.onTotalEarningsLoaded((TotalEarningsScreen) fragment, (com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse) argument);
        case 16:
            // The argument must be a CombinedLoadStates; any other type throws
            // ClassCastException at this cast.
            return QConnectBundleHistoryFragment.forwardLoadState((QConnectBundleHistoryFragment) fragment, (CombinedLoadStates) argument);
        case 17:
            return QConnectLinkedDetailsFragment.onUnlinkFailure((QConnectLinkedDetailsFragment) fragment, (String) argument);
        case 18:
            return QConnectLinkingFragment.onStatsError((QConnectLinkingFragment) fragment, (String) argument);
        case 19:
            return QConnectQueryFragment.showSubmitCashOutDialog((QConnectQueryFragment) fragment, (String) argument);
        case 20:
            return UpdateAliasFragment.onErrorMessage((UpdateAliasFragment) fragment, (String) argument);
        case 21:
            return BecomeVIPFragment.showErrorDialog((BecomeVIPFragment) fragment, (String) argument);
        // Index 22 and any unlisted index end here, so the fragment must be a
        // QWifiLinkedDeviceFragment and the argument a String.
        default:
            return QWifiLinkedDeviceFragment.onNetworkFailure((QWifiLinkedDeviceFragment) fragment, (String) argument);
        }
    }
}
