/*
 * Adapts the one-argument Kotlin function type to many fragment-specific result handlers, such as
 * network-failure messages, loaded lists and response models. Each instance holds a fragment and a
 * selector. invoke casts the incoming value to the type its handler expects and returns the
 * handler's own result, so the caller gets that value unchanged. Unlike the click routers in this
 * package, the target is declared as BaseFragment, so the compiler rejects any non-BaseFragment
 * target. The exact subclass is still checked only at invoke time.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import kotlin.jvm.functions.Function1;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse;
import com.IxleVan.basemodules.busticket.fragment.BusTicketTransactionDetails;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsResponse;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerFcrStats;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.history.PlaceOrderHistoryFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderFragment;
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealsResponse;
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSimsEarnings;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.happyHour.HappyHourConfirmScreen;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;
import com.IxleVan.basemodules.qconnect.model.QConnectQueryResponse;
import com.IxleVan.basemodules.qconnect.views.QConnectConfirmFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;
import com.IxleVan.basemodules.wallet.model.OtpRequestResponse;

import java.util.List;

/**
 * Implements the raw Function1, so invoke takes and returns Object. Type mismatches in the
 * argument therefore surface only through the casts inside.
 */
public final class FragmentResultRouter implements Function1 {
    /**
     * Chooses the handler. 0 to 19 have their own case and every other value, including negatives,
     * uses the default branch.
     */
    public final int index;
    /**
     * Cast to the concrete fragment class of the chosen handler on each call. A subclass of the
     * wrong kind passes the constructor and fails inside invoke.
     */
    public final BaseFragment target;

    public FragmentResultRouter(BaseFragment baseFragment, int index) {
        this.index = index;
        this.target = baseFragment;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Each case performs two casts, one for the target and one for the argument. A wrong
        // index, target or value type throws ClassCastException here. A null argument passes the
        // cast and reaches the handler as null. Example: index 12 needs a PlaceOrderFragment
        // target and a PlaceOrderResponse value, and returns what onPlaceOrderSuccess returns.
        switch (this.index) {
            case 0:
                return CellCDealConfirmScreen.onProvisionResponse((CellCDealConfirmScreen) this.target, (CellCProvisionResponse) obj);
            case 1:
                return AirtimeConfirmScreen.onPurchaseError((AirtimeConfirmScreen) this.target, (String) obj);
            case 2:
                // The List cast is raw, so the element type is not checked at this point. Any List
                // reaches onNetworkOperatorsLoaded.
                return AirtimeDataMainFragment.onNetworkOperatorsLoaded((AirtimeDataMainFragment) this.target, (List) obj);
            case 3:
                return BusTicketTransactionDetails.onTicketDetailsLoaded((BusTicketTransactionDetails) this.target, (BusTicketDetailsResponse) obj);
            case 4:
                return ReserveBusSeat.onErrorMessage((ReserveBusSeat) this.target, (String) obj);
            case 5:
                return CreditCardAmountFragment.onPaymentNetworkFailure((CreditCardAmountFragment) this.target, (String) obj);
            case 6:
                return AcceptStockFragment.handleError((AcceptStockFragment) this.target, (String) obj);
            case 7:
                return DealerFcrStats.handleFcrError((DealerFcrStats) this.target, (String) obj);
            case 8:
                return DealerPortalFragmentV2.onErrorMessage((DealerPortalFragmentV2) this.target, (String) obj);
            case 9:
                return LinkWorkerFragment.onLinkAgentError((LinkWorkerFragment) this.target, (String) obj);
            case 10:
                return PlaceOrderHistoryFragment.onOrderListReceived((PlaceOrderHistoryFragment) this.target, (List) obj);
            case 11:
                return OrderDealFragment.onDealsReceived((OrderDealFragment) this.target, (DirectSalesDealsResponse) obj);
            case 12:
                return PlaceOrderFragment.onPlaceOrderSuccess((PlaceOrderFragment) this.target, (PlaceOrderResponse) obj);
            case 13:
                return MyDealerSimsEarnings.onNetworkFailure((MyDealerSimsEarnings) this.target, (String) obj);
            case 14:
                return ElectricityMeterNoFragment.showCashOutError((ElectricityMeterNoFragment) this.target, (String) obj);
            case 15:
                return HappyHourConfirmScreen.showNetworkFailureDialog((HappyHourConfirmScreen) this.target, (String) obj);
            case 16:
                return PayNowDashboardFragment.onTransferError((PayNowDashboardFragment) this.target, (String) obj);
            case 17:
                return TotalEarningsScreen.handleNetworkFailure((TotalEarningsScreen) this.target, (String) obj);
            case 18:
                return QConnectConfirmFragment.onPurchaseFailed((QConnectConfirmFragment) this.target, (String) obj);
            case 19:
                return QConnectQueryFragment.handleQueryResponse((QConnectQueryFragment) this.target, (QConnectQueryResponse) obj);
            // Used for every index without a case, for example 21, so such callers must pass an
            // HpCashOutFragment target and an OtpRequestResponse value.
            default:
                return HpCashOutFragment.onOtpSent((HpCashOutFragment) this.target, (OtpRequestResponse) obj);
        }
    }
}
