/*
 * Maps one single-argument callback to one of twenty-five targets by the index fixed at
 * construction, and casts the stored receiver and the argument only when invoke runs. The first
 * three indices call instance methods on the receiver: applying a config object, calling perform
 * on a ThrottleAction with the argument ignored, and passing an Integer to a search callback.
 * Every other index calls a static screen handler with the receiver and argument and returns
 * whatever that handler returns.
 */
package app.callbacks;

import throttle.ThrottleAction;

import search.SearchIndexCallback;

import com.IxleVan.basemodules.Airtime.databundles.fragment.DataConfirmScreen;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseResponse;
import com.IxleVan.basemodules.Airtime.fragments.DirectUniqueDealPurchase;
import com.IxleVan.basemodules.Airtime.model.CellDealErrorResponse;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaReportScreen;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.dealerportal.fragment.ActiveOrderFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderOtp;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerIxleVanEarnings;
import com.IxleVan.basemodules.esim.model.PurchaseESimResponse;
import com.IxleVan.basemodules.esim.views.ConfirmESimFragment;
import com.IxleVan.basemodules.esim.views.PurchaseESimFragment;
import com.IxleVan.basemodules.megatel_campaign.MTLookupFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.DetailedEarningsScreen;
import com.IxleVan.basemodules.portin.PortInVerifySimResponse;
import com.IxleVan.basemodules.portin.fragments.PortInOtpFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.qconnect.model.QConnectLinkedDetailResponse;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qvip.model.VIPCountryResponse;
import com.IxleVan.basemodules.qwifi.fragment.QWifiConfirmFragment;
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.wallet.Base.transaction.QWalletTransactionFragment;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import java.util.List;

public final class ScreenResponseDispatcher implements functions.UnaryFunction {
    /**
     * Fixed branch selector; values below 0 or above 23 run the default branch.
     */
    public final int caseIndex;
    /**
     * Holds a config handler, throttle action, search callback or screen instance, depending on
     * the index; its type is checked only by the cast in invoke.
     */
    public final Object receiver;

    /**
     * Accepts any index and receiver without validation, so a pairing error is not caught at
     * construction.
     */
    public ScreenResponseDispatcher(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object p) {
        // Error paths mostly take a String message and success paths a typed response, so the
        // index chosen at registration decides which payload is valid.
        switch (this.caseIndex) {
            case 0:
                // Calls the instance method directly rather than a static bridge, so the argument
                // must be an AppConfig instance or null.
                return ((ConfigHandler) this.receiver).applyConfig((AppConfig) p);
            case 1:
                // p is never read, so whatever the caller passes is dropped and only the action's
                // own result is returned.
                return ((ThrottleAction) this.receiver).perform();
            case 2:
                // The argument is cast to Integer, so a caller passing another number type, such
                // as Long, fails with a ClassCastException.
                return ((SearchIndexCallback) this.receiver).onIndex((Integer) p);
            case 3:
                return DataConfirmScreen.onPurchaseResponse((DataConfirmScreen) this.receiver, (LocalDataPurchaseResponse) p);
            case 4:
                return DirectUniqueDealPurchase.onSpecialDealsError((DirectUniqueDealPurchase) this.receiver, (CellDealErrorResponse) p);
            case 5:
                return AirtimeBonanzaReportScreen.onNetworkFailure((AirtimeBonanzaReportScreen) this.receiver, (String) p);
            case 6:
                return BusTicketDashboard.onLocationsLoaded((BusTicketDashboard) this.receiver, (List) p);
            case 7:
                return ConfirmBusTicket.onPaymentFailure((ConfirmBusTicket) this.receiver, (String) p);
            case 8:
                return ActiveOrderFragment.showCashOutDialog((ActiveOrderFragment) this.receiver, (String) p);
            case 9:
                return PlaceOrderAddressFragment.showSuburbNetworkError((PlaceOrderAddressFragment) this.receiver, (String) p);
            case 10:
                return PlaceOrderOtp.onSendOtpError((PlaceOrderOtp) this.receiver, (String) p);
            case 11:
                return MyDealerIxleVanEarnings.onErrorCashOut((MyDealerIxleVanEarnings) this.receiver, (String) p);
            case 12:
                return ConfirmESimFragment.onRicaFailureReceived((ConfirmESimFragment) this.receiver, (String) p);
            case 13:
                return PurchaseESimFragment.onPurchaseSuccess((PurchaseESimFragment) this.receiver, (PurchaseESimResponse) p);
            case 14:
                return MTLookupFragment.onNetworkFailureReceived((MTLookupFragment) this.receiver, (String) p);
            case 15:
                return DetailedEarningsScreen.onNetworkFailure((DetailedEarningsScreen) this.receiver, (String) p);
            case 16:
                return PortInOtpFragment.onResendOtpResponse((PortInOtpFragment) this.receiver, (PortInVerifySimResponse) p);
            case 17:
                return PortInRicaFragment.onCityFailure((PortInRicaFragment) this.receiver, (String) p);
            case 18:
                return QConnectLinkedDetailsFragment.onDetailsLoaded((QConnectLinkedDetailsFragment) this.receiver, (QConnectLinkedDetailResponse) p);
            case 19:
                return QConnectMainScreen.onLinkErrorMessage((QConnectMainScreen) this.receiver, (String) p);
            case 20:
                return QVIPCountryFragment.onCountriesLoaded((QVIPCountryFragment) this.receiver, (VIPCountryResponse) p);
            case 21:
                return QWifiConfirmFragment.handlePurchaseResponse((QWifiConfirmFragment) this.receiver, (PurchaseResponse) p);
            case 22:
                return LinkedColaOutlet.onUnlinkErrorMessage((LinkedColaOutlet) this.receiver, (String) p);
            case 23:
                // Shares the paging load-state argument type with indices 2 and 13 of the action
                // dispatcher; only the receiver cast tells these routes apart.
                return QWalletTransactionFragment.handleLoadStates((QWalletTransactionFragment) this.receiver, (androidx.paging.C_2) p);
            // Catches index 24 and every unlisted index, so the receiver must then be the cash-out
            // screen and the argument a String or null.
            default:
                return HpCashOutFragment.onOtpNetworkFailure((HpCashOutFragment) this.receiver, (String) p);
        }
    }
}
