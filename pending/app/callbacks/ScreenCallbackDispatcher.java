/*
 * Routes one single-argument callback to one of twenty handlers, chosen by the index fixed at
 * construction, and casts the stored receiver and the argument only when invoke runs. Index 0
 * ignores the argument and calls the receiver as a no-argument function, so a zero-argument action
 * can fill a slot that expects one argument. Every other index calls a static handler on the
 * receiver's class with the receiver and the argument, and returns that handler's result.
 */
package app.callbacks;

import com.IxleVan.basemodules.Airtime.databundles.fragment.DataConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.DirectUniqueDealPurchase;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaReportScreen;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.creditcard.views.CashInCancelFragment;
import com.IxleVan.basemodules.dealerportal.fragment.ActiveOrderFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderOtp;
import com.IxleVan.basemodules.esim.views.ConfirmESimFragment;
import com.IxleVan.basemodules.esim.views.PurchaseESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.happyHour.model.HappyHourDurationResponse;
import com.IxleVan.basemodules.portin.PortInVerifySimResponse;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInOtpFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.qconnect.model.BannerModel;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiConfirmFragment;
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse;

import java.util.List;

public final class ScreenCallbackDispatcher implements functions.UnaryFunction {
    /**
     * Branch selector for invoke, set once; any value outside 0 to 18 behaves like the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Untyped target whose runtime class must match the one cast in the chosen case, or invoke
     * throws ClassCastException.
     */
    public final Object receiver;

    public ScreenCallbackDispatcher(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object p) {
        // The argument is cast to a String for the error and failure handlers, and to a response
        // model or List for the data handlers; casting null always succeeds, so a null argument
        // passes every cast and reaches the handler.
        switch (this.caseIndex) {
            case 0:
                // p is discarded, and the result is whatever the wrapped function returns, so no
                // value from the caller reaches it.
                return ((functions.NoArgFunction) this.receiver).invoke();
            case 1:
                return DataConfirmScreen.onPurchaseError((DataConfirmScreen) this.receiver, (String) p);
            case 2:
                return DirectUniqueDealPurchase.showSpecialDealsCashOutError((DirectUniqueDealPurchase) this.receiver, (String) p);
            case 3:
                return AirtimeBonanzaReportScreen.onTransactionError((AirtimeBonanzaReportScreen) this.receiver, (String) p);
            case 4:
                return BusTicketDashboard.onNetworkFailure((BusTicketDashboard) this.receiver, (String) p);
            case 5:
                return CashInCancelFragment.handleCancelResponse((CashInCancelFragment) this.receiver, (IxleVanDefaultResponse) p);
            case 6:
                return ActiveOrderFragment.showNetworkFailureDialog((ActiveOrderFragment) this.receiver, (String) p);
            case 7:
                // This is the same receiver class as index 10 of the action dispatcher, which goes
                // to the suburb handler; this index forwards to the city-response handler instead.
                return PlaceOrderAddressFragment.onCityResponse((PlaceOrderAddressFragment) this.receiver, (List) p);
            case 8:
                return PlaceOrderOtp.onVerifyOtpSuccess((PlaceOrderOtp) this.receiver, (IxleVanDefaultResponse) p);
            case 9:
                return ConfirmESimFragment.onRicaErrorReceived((ConfirmESimFragment) this.receiver, (String) p);
            case 10:
                return PurchaseESimFragment.onNetworkFailure((PurchaseESimFragment) this.receiver, (String) p);
            case 11:
                return HappyHourValidateSim.onCampaignDurationResponse((HappyHourValidateSim) this.receiver, (HappyHourDurationResponse) p);
            case 12:
                return PortInConfirmFragment.onVerifySimResponse((PortInConfirmFragment) this.receiver, (PortInVerifySimResponse) p);
            case 13:
                return PortInOtpFragment.onResendOtpError((PortInOtpFragment) this.receiver, (String) p);
            case 14:
                return PortInRicaFragment.onCityError((PortInRicaFragment) this.receiver, (String) p);
            case 15:
                return QConnectLinkedDetailsFragment.onDetailError((QConnectLinkedDetailsFragment) this.receiver, (String) p);
            case 16:
                return QConnectMainScreen.onLinkBannerNoNumber((QConnectMainScreen) this.receiver, (BannerModel) p);
            case 17:
                return QVIPCountryFragment.showCountryError((QVIPCountryFragment) this.receiver, (String) p);
            case 18:
                return QWifiConfirmFragment.handleNetworkFailure((QWifiConfirmFragment) this.receiver, (String) p);
            // Reached by index 19 and by any index not listed above, so the receiver must then be
            // the outlet-finding screen and the argument a linked-outlets response.
            default:
                return FindColaOutlet.showOutletFound((FindColaOutlet) this.receiver, (LinkedOutletsResponse) p);
        }
    }
}
