/*
 * Packs twenty-five branches into one Function1 class. The constructor stores a receiver and a
 * case number, and invoke picks the branch by that number, casts the receiver and the incoming
 * value, and runs it. Cases 0 to 22 pass a response model, a List or an error String to a static
 * handler on the matching fragment or screen and return its result. Case 23 marks a ReceiverState
 * as failed when given an IOException. Any other number forwards to HandlerDispatch.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.IxleVan.basemodules.Airtime.model.CellDealsResponse;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaReportScreen;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.dealerportal.fragment.ActiveOrderFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.ConfirmOrderFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderOtp;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerIxleVanEarnings;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.esim.model.RicaESimResponse;
import com.IxleVan.basemodules.esim.views.ConfirmESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse;
import com.IxleVan.basemodules.megatel_campaign.MTLookupFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.DetailedEarningsScreen;
import com.IxleVan.basemodules.portin.fragments.PortInOperatorsFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.portin.fragments.PortInToFragment;
import com.IxleVan.basemodules.qconnect.model.LinkDeviceResponse;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiBuyVoucherFragment;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import time.TimeZoneHolder;

import receivers.ReceiverState;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import dispatch.HandlerDispatch;

/**
 * Holds no state beyond its two final fields, so one instance always runs the same branch on the
 * same receiver.
 */
public final class SwitchCallbackDispatcher implements Function1 {
    /**
     * Chooses the branch in invoke. Any value above 23 or below 0 goes to the HandlerDispatch
     * default.
     */
    public final int caseId;

    /**
     * Typed as Object and cast on each call, so a receiver of the wrong type for its case fails
     * with ClassCastException inside invoke.
     */
    public final Object receiver;

    public SwitchCallbackDispatcher(Object object, int caseId) {
        this.caseId = caseId;
        this.receiver = object;
    }

    @Override
    public final Object invoke(Object object) {
        int caseId = this.caseId;
        Object obj = this.receiver;
        // String and model casts throw ClassCastException on a mismatched argument. A null
        // argument passes every cast and reaches the handler as null.
        switch (caseId) {
            case 0:
                return DirectUniqueDealPurchase.onSpecialDealsResponse((DirectUniqueDealPurchase) obj, (CellDealsResponse) object);
            case 1:
                return AirtimeBonanzaReportScreen.onTransactionLoaded((AirtimeBonanzaReportScreen) obj, (HappyHourTransactionResponse) object);
            case 2:
                return AirtimeBonanzaValidateSim.onScanDataErrorLive((AirtimeBonanzaValidateSim) obj, (String) object);
            case 3:
                return ConfirmBusTicket.onPaymentError((ConfirmBusTicket) obj, (String) object);
            case 4:
                // The raw List cast checks nothing about element types. A wrong element type shows
                // up only when the handler reads the items, which also holds for case 16.
                return ActiveOrderFragment.onOrdersLoaded((ActiveOrderFragment) obj, (List) object);
            case 5:
                return DealerPortalFragment.showCashOutDialogFromMessage((DealerPortalFragment) obj, (String) object);
            case 6:
                return ConfirmOrderFragment.onConfirmFailure((ConfirmOrderFragment) obj, (String) object);
            case 7:
                return PlaceOrderAddressFragment.showSuburbError((PlaceOrderAddressFragment) obj, (String) object);
            case 8:
                return PlaceOrderOtp.onSendOtpNetworkFailure((PlaceOrderOtp) obj, (String) object);
            case 9:
                return MyDealerIxleVanEarnings.onNetworkFailureCashOut((MyDealerIxleVanEarnings) obj, (String) object);
            case 10:
                return ElectricityPaymentFragment.handlePurchaseError((ElectricityPaymentFragment) obj, (String) object);
            case 11:
                return ConfirmESimFragment.onRicaResponseReceived((ConfirmESimFragment) obj, (RicaESimResponse) object);
            case 12:
                return HappyHourValidateSim.onScanDataEmpty((HappyHourValidateSim) obj, (String) object);
            case 13:
                return MTLookupFragment.onValidationErrorReceived((MTLookupFragment) obj, (String) object);
            case 14:
                return DetailedEarningsScreen.onDetailedEarningsError((DetailedEarningsScreen) obj, (String) object);
            case 15:
                return PortInOperatorsFragment.showNetworkFailureToast((PortInOperatorsFragment) obj, (String) object);
            case 16:
                return PortInRicaFragment.onCitiesLoaded((PortInRicaFragment) obj, (List) object);
            case 17:
                return PortInToFragment.onErrorMessage((PortInToFragment) obj, (String) object);
            case 18:
                return QConnectMainScreen.onLinkDevicesLoaded((QConnectMainScreen) obj, (LinkDeviceResponse) object);
            case 19:
                return QVIPCountryFragment.showUpdateError((QVIPCountryFragment) obj, (String) object);
            case 20:
                return QWifiBuyVoucherFragment.onNetworkFailure((QWifiBuyVoucherFragment) obj, (String) object);
            case 21:
                return LinkedColaOutlet.onUnlinkNetworkFailure((LinkedColaOutlet) obj, (String) object);
            case 22:
                return HpCashOutFragment.onOtpError((HpCashOutFragment) obj, (String) object);
            case 23:
                // Case 23 is the only branch handled inline. It expects a ReceiverState receiver
                // and an IOException argument.
                ReceiverState state = (ReceiverState) obj;
                IOException it = (IOException) object;
                // Throws at once on a null exception, before the state is touched.
                Intrinsics.checkNotNullParameter(it, "it");
                TimeZone timeZone = TimeZoneHolder.TIME_ZONE;
                // Only the failed flag records the error. The exception itself is not kept, so its
                // message is gone once this call returns.
                state.failed = true;
                // Returns Unit.INSTANCE, the value a Kotlin Unit-returning function yields.
                return Unit.INSTANCE;
            default:
                // Unlike the numbered cases, the argument goes on uncast, so HandlerDispatch alone
                // decides which types it accepts.
                return HandlerDispatch.dispatch((HandlerDispatch) obj, object);
        }
    }
}
