/*
 * Routes one value to a static handler on a screen class, behind a raw Kotlin one-argument
 * function. The value can be a failure message, a response model, a NetworkModelResponse or paging
 * load states. The constructor fixes a target object and an id. invoke switches on the id, casts
 * both the target and the argument to the types that case expects, and returns the handler's
 * result. Because target is typed Object, the compiler ties it to no class; only the cast in the
 * chosen case does, and ids outside 0 to 19 take the default case.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import kotlin.jvm.functions.Function1;

import androidx.paging.CombinedLoadStates;

import com.IxleVan.basemodules.Airtime.transaction.AirtimeTransactionHistory;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaConfirmScreen;
import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.BusTicketTransactionDetails;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.history.PlaceOrderHistoryFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderFragment;
import com.IxleVan.basemodules.dealerportal.models.QAgentSearchResponse;
import com.IxleVan.basemodules.dealerportal.models.StockBoardResponseModel;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerStockBoardScreen;
import com.IxleVan.basemodules.happyHour.HappyHourReportScreen;
import com.IxleVan.basemodules.login.ActivityReviewTnc;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.portin.models.PortInCountryResponse;
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiTransactionFragment;
import com.IxleVan.basemodules.rica.models.RicaAcceptTermsResponse;
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse;

// Forwards the argument to the target's callback selected by actionId.
public final class ResultActionDispatcher implements Function1 {

    /**
     * Held as Object, so any instance can be stored. The class it must have depends on actionId:
     * for example, id 13 needs an ActivityReviewTnc and id 15 a PortInRicaFragment, which lie in
     * unrelated packages.
     */
    public final Object target;
    /**
     * Fixed at construction, so each instance always routes to the same handler. Ids are numbered
     * separately in each dispatcher. For example, id 0 here calls
     * CellCDealConfirmScreen.onNetworkFailure, while in the fragment dispatcher id 0 calls
     * onProvisionError on the same screen.
     */
    public final int actionId;

    /**
     * Stores both values without checks, so a mismatched pair is accepted here and fails only on
     * invoke. A null target passes every cast and reaches the handler as null.
     */
    public ResultActionDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The argument is cast per case. A null argument passes every cast and reaches the handler as
     * null, while a value of another type throws ClassCastException before any handler runs.
     */
    @Override
    public final Object invoke(Object p0) {
        // Ids 0 to 19 have their own case. Each case fixes both the target class and the argument
        // type: String for failures and messages, and a response model, NetworkModelResponse or
        // CombinedLoadStates for the rest.
        switch (actionId) {
            // CellCDealConfirmScreen has no import, so it resolves from this same package.
            case 0:
                return CellCDealConfirmScreen.onNetworkFailure((CellCDealConfirmScreen) target,
                        (String) p0);
            // This case takes the shared NetworkModelResponse type rather than a feature-specific
            // model. Any other object passed with id 1 fails this cast.
            case 1:
                return AirtimeTransactionHistory.onNetworkResponse((AirtimeTransactionHistory) target,
                        (NetworkModelResponse) p0);
            case 2:
                return AirtimeBonanzaConfirmScreen.onPurchaseError(
                        (AirtimeBonanzaConfirmScreen) target, (String) p0);
            case 3:
                return AvailableDepartureBus.onBusLoadErrorDialog((AvailableDepartureBus) target,
                        (String) p0);
            case 4:
                return BusTicketTransactionDetails.onErrorMessage(
                        (BusTicketTransactionDetails) target, (String) p0);
            case 5:
                return CreditCardAmountFragment.onSessionResponse((CreditCardAmountFragment) target,
                        (CashInSessionResponse) p0);
            case 6:
                return AcceptStockFragment.onStockActionResponse((AcceptStockFragment) target,
                        (IxleVanDefaultResponse) p0);
            case 7:
                return LinkWorkerFragment.onSearchResult((LinkWorkerFragment) target,
                        (QAgentSearchResponse) p0);
            case 8:
                return PlaceOrderHistoryFragment.onCashOutErrorReceived(
                        (PlaceOrderHistoryFragment) target, (String) p0);
            case 9:
                return OrderDealFragment.onCashOutDialogShown((OrderDealFragment) target,
                        (String) p0);
            case 10:
                return PlaceOrderFragment.onNetworkFailure((PlaceOrderFragment) target,
                        (String) p0);
            case 11:
                return MyDealerStockBoardScreen.onStockDataLoaded(
                        (MyDealerStockBoardScreen) target, (StockBoardResponseModel) p0);
            case 12:
                return HappyHourReportScreen.onErrorReceived((HappyHourReportScreen) target,
                        (String) p0);
            case 13:
                // The handler on ActivityReviewTnc receives a RicaAcceptTermsResponse from the
                // rica models package, so a response type from another package fails the cast
                // here.
                return ActivityReviewTnc.onTnCResponse((ActivityReviewTnc) target, (RicaAcceptTermsResponse) p0);
            case 14:
                return PayNowDashboardFragment.onBalanceError((PayNowDashboardFragment) target,
                        (String) p0);
            case 15:
                return PortInRicaFragment.onCountryResponse((PortInRicaFragment) target,
                        (PortInCountryResponse) p0);
            case 16:
                return QConnectMainScreen.onProductsLoaded((QConnectMainScreen) target,
                        (ProductResponseModel) p0);
            case 17:
                return QConnectQueryFragment.showQueryErrorDialog((QConnectQueryFragment) target,
                        (String) p0);
            case 18:
                // The argument must be a CombinedLoadStates instance. Any other non-null value fails the cast
                // before the handler runs.
                return QWifiTransactionFragment.handleTransactionState((QWifiTransactionFragment) target,
                        (CombinedLoadStates) p0);
            // Both this case and the default target cola-outlet screens, but with different
            // argument types. Here the argument must be a LinkUnlinkOutletResponse, while the
            // default expects a String.
            case 19:
                return FindColaOutlet.showLinkOutletResult((FindColaOutlet) target,
                        (LinkUnlinkOutletResponse) p0);
            // Catches every id not listed, for example 20 or -1. It treats the target as
            // LinkedColaOutlet and the argument as a String, so an unintended id fails a cast
            // unless both happen to match.
            default:
                return LinkedColaOutlet.onRedeemNetworkFailure((LinkedColaOutlet) target,
                        (String) p0);
        }
    }
}
