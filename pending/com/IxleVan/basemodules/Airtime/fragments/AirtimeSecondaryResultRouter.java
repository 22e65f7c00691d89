/*
 * A second Function1 result router, paired with AirtimeResultRouter so that one screen can route
 * two kinds of result through separate instances. AirtimeConfirmScreen, for example, takes its
 * purchase response through case 0 there and its error text through case 0 here. invoke casts the
 * stored BaseFragment and the argument to the types its case expects. It then calls one static
 * handler and returns that handler's result unchanged. Arguments here are error strings, typed
 * response models, or CombinedLoadStates from Paging.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import kotlin.jvm.functions.Function1;

import com.IxleVan.basemodules.busticket.fragment.BusTicketTransaction;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerFcrStats;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDirectFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSimsEarnings;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityTransactionFragment;
import com.IxleVan.basemodules.happyHour.HappyHourConfirmScreen;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;
import com.IxleVan.basemodules.qconnect.views.QConnectConfirmFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.qconnect.views.UpdateAliasFragment;
import androidx.paging.CombinedLoadStates;

/**
 * Shared result callback; caseIndex selects which fragment method receives the argument.
 */
public final class AirtimeSecondaryResultRouter implements Function1 {

    /**
     * Indexes 0 to 15 are listed, and everything else falls to the default. The same number means
     * different handlers in the two result routers, so an index has meaning only together with its
     * router class.
     */
    public final int caseIndex;
    public final BaseFragment fragment;

    public AirtimeSecondaryResultRouter(BaseFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object argument) {
        // A cast fails before any handler runs when the argument type doesn't match the case. A
        // null argument passes every cast here, since casting null in Java never throws.
        switch (caseIndex) {
        case 0:
            return AirtimeConfirmScreen.onPurchaseError((AirtimeConfirmScreen) fragment, (String) argument);
        case 1:
            // Cases 1 and 10 take a Paging CombinedLoadStates, the value Paging hands to
            // load-state listeners, rather than a string or response model.
            return BusTicketTransaction.loadStateChanged((BusTicketTransaction) fragment, (CombinedLoadStates) argument);
        case 2:
            return ReserveBusSeat.onErrorMessage((ReserveBusSeat) fragment, (String) argument);
        case 3:
            return CreditCardAmountFragment.onPaymentLinkResponse((CreditCardAmountFragment) fragment, (com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse) argument);
        case 4:
            return AcceptStockFragment.onAcceptStockError((AcceptStockFragment) fragment, (String) argument);
        case 5:
            return DealerFcrStats.handleFcrResponse((DealerFcrStats) fragment, (com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse) argument);
        case 6:
            return DealerPortalFragmentV2.onDealerProfileLoaded((DealerPortalFragmentV2) fragment, (com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse) argument);
        case 7:
            return OrderDealDirectFragment.showCashOutDialogForError((OrderDealDirectFragment) fragment, (String) argument);
        case 8:
            return MyDealerSimsEarnings.onSimEarningsReceived((MyDealerSimsEarnings) fragment, (com.IxleVan.basemodules.dealerportal.models.MyDealerSimEarningModel) argument);
        case 9:
            return ElectricityMeterNoFragment.showCashOutFailure((ElectricityMeterNoFragment) fragment, (String) argument);
        case 10:
            return ElectricityTransactionFragment.onTransactionListLoadState((ElectricityTransactionFragment) fragment, (CombinedLoadStates) argument);
        case 11:
            return HappyHourConfirmScreen.showPurchaseErrorDialog((HappyHourConfirmScreen) fragment, (String) argument);
        case 12:
            return PayNowDashboardFragment.onTransferSuccess((PayNowDashboardFragment) fragment, (com.IxleVan.basemodules.paynow.model.PayNowTransferResponse) argument);
        case 13:
            return TotalEarningsScreen.handleErrorMessage((TotalEarningsScreen) fragment, (String) argument);
        case 14:
            return QConnectConfirmFragment.onPurchaseSucceeded((QConnectConfirmFragment) fragment, (com.IxleVan.basemodules.utils.IxleVanDefaultResponse) argument);
        case 15:
            return QConnectQueryFragment.showSubmitErrorDialog((QConnectQueryFragment) fragment, (String) argument);
        // Catches 16 and every other unlisted index, and expects an UpdateAliasFragment and a
        // String.
        default:
            return UpdateAliasFragment.onNetworkFailure((UpdateAliasFragment) fragment, (String) argument);
        }
    }
}
