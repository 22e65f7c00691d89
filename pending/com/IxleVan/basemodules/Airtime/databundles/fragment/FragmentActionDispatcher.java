/*
 * Binds a fragment to one of many screen callbacks behind a single raw Kotlin one-argument
 * function. The constructor stores a BaseFragment and an integer id. Each invoke call switches on
 * that id, casts the fragment down to the matching screen class, and passes it with the argument
 * to that class's static handler. It returns whatever the handler returns. Both fields are final,
 * so an instance sends every call to the same handler, and ids outside 0 to 18 fall to the default
 * case.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import kotlin.jvm.functions.Function1;

import androidx.paging.PagedList;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeTransactionHistory;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaConfirmScreen;
import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.BusTicketTransactionDetails;
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesResponse;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerFcrStats;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.history.PlaceOrderHistoryFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSimsEarnings;
import com.IxleVan.basemodules.happyHour.HappyHourReportScreen;
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectConfirmFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.model.CokeRedeemResponse;

// Forwards the argument to the fragment callback selected by actionId.
public final class FragmentActionDispatcher implements Function1 {

    /**
     * Declared as BaseFragment, but each case casts it to one concrete screen class. If the stored
     * fragment is not of the class the id expects, the ClassCastException surfaces when invoke
     * runs, not at construction.
     */
    public final BaseFragment fragment;
    /**
     * Selects the case in invoke. For example, id 2 sends the argument to
     * AirtimeTransactionHistory.onTransactionListChanged, and id 1 sends it to
     * AirtimeDataMainFragment.onOperatorsErrorMessage.
     */
    public final int actionId;

    /**
     * Only stores its arguments and checks neither of them, so a fragment paired with the wrong id
     * is accepted here and fails later. A null fragment passes every cast in invoke and reaches
     * the handler as null.
     */
    public FragmentActionDispatcher(BaseFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Implements the raw Function1 interface, so both the parameter and the result are Object, and
     * callers get back the handler's return value unchanged.
     */
    @Override
    public final Object invoke(Object p0) {
        // Ids 0 to 18 have their own case. The argument type differs per case: a String for error
        // messages, PagedList for case 2, and response models elsewhere. An argument of the wrong type
        // fails its cast. A null argument passes every cast and reaches the callback as null.
        switch (actionId) {
            // CellCDealConfirmScreen has no import, so by Java's name resolution it comes from
            // this same package.
            case 0:
                return CellCDealConfirmScreen.onProvisionError((CellCDealConfirmScreen) fragment,
                        (String) p0);
            case 1:
                return AirtimeDataMainFragment.onOperatorsErrorMessage(
                        (AirtimeDataMainFragment) fragment, (String) p0);
            // The only case that takes a paging list. The raw PagedList cast checks only the
            // container class, not its element type, so a list of other elements passes here and
            // fails only where the handler uses them.
            case 2:
                return AirtimeTransactionHistory.onTransactionListChanged(
                        (AirtimeTransactionHistory) fragment, (PagedList) p0);
            case 3:
                return AirtimeBonanzaConfirmScreen.onPurchaseSuccess(
                        (AirtimeBonanzaConfirmScreen) fragment, (IxleVanDefaultResponse) p0);
            case 4:
                return AvailableDepartureBus.onAvailableBussesResult(
                        (AvailableDepartureBus) fragment, (GetAvailableBussesResponse) p0);
            case 5:
                return BusTicketTransactionDetails.onNetworkFailure(
                        (BusTicketTransactionDetails) fragment, (String) p0);
            case 6:
                return CreditCardAmountFragment.onPaymentError((CreditCardAmountFragment) fragment,
                        (String) p0);
            case 7:
                return AcceptStockFragment.onAcceptStockResponse((AcceptStockFragment) fragment,
                        (IxleVanDefaultResponse) p0);
            case 8:
                return DealerFcrStats.handleNetworkFailure((DealerFcrStats) fragment, (String) p0);
            case 9:
                return DealerPortalFragmentV2.onCashOutMessage((DealerPortalFragmentV2) fragment,
                        (String) p0);
            case 10:
                return LinkWorkerFragment.onLinkAgentErrorDialog((LinkWorkerFragment) fragment,
                        (String) p0);
            case 11:
                return PlaceOrderHistoryFragment.onCashOutNetworkFailure(
                        (PlaceOrderHistoryFragment) fragment, (String) p0);
            case 12:
                return OrderDealFragment.onCashOutDialogRequested((OrderDealFragment) fragment,
                        (String) p0);
            case 13:
                return PlaceOrderFragment.onErrorReceived((PlaceOrderFragment) fragment,
                        (String) p0);
            case 14:
                return MyDealerSimsEarnings.onErrorReceived((MyDealerSimsEarnings) fragment,
                        (String) p0);
            case 15:
                return HappyHourReportScreen.onTransactionResponseReceived(
                        (HappyHourReportScreen) fragment, (HappyHourTransactionResponse) p0);
            case 16:
                return PayNowDashboardFragment.onTransferNetworkFailure(
                        (PayNowDashboardFragment) fragment, (String) p0);
            case 17:
                return QConnectConfirmFragment.onNetworkFailed((QConnectConfirmFragment) fragment,
                        (String) p0);
            case 18:
                return QConnectQueryFragment.showQueryCashOutDialog((QConnectQueryFragment) fragment,
                        (String) p0);
            // Catches every id not listed above, for example 19 or -1. It treats the fragment as
            // LinkedColaOutlet and the argument as CokeRedeemResponse, so an unintended id throws
            // on the cast here unless the fragment happens to be a LinkedColaOutlet.
            default:
                return LinkedColaOutlet.onRedeemResponse((LinkedColaOutlet) fragment,
                        (CokeRedeemResponse) p0);
        }
    }
}
