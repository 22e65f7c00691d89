/*
 * Adapts one single-argument callback onto one of twenty-six screen handlers, picked by the index
 * fixed at construction. The receiver is kept as a plain Object and is cast, together with the
 * argument, to the types the chosen case expects only when invoke runs. Index 0 writes the
 * argument into a holder's database field and returns Unit. Every other index passes the receiver
 * and argument to a static method on the receiver's class and returns whatever that method
 * returns.
 */
package app.callbacks;

import com.IxleVan.basemodules.Airtime.fragments.LocalAirtimeProduct;
import com.IxleVan.basemodules.Airtime.transaction.IntAirtimeTransactionHistory;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaConfirmScreen;
import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragment;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.ConfirmOrderFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse;
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderResponse;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerStockBoardScreen;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse;
import com.IxleVan.basemodules.esim.views.ESimTransactionFragment;
import com.IxleVan.basemodules.esim.views.RicaESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourReportScreen;
import com.IxleVan.basemodules.login.ActivityReviewTnc;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.portin.PortInResponses;
import com.IxleVan.basemodules.portin.fragments.PortInOperatorsFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.portin.fragments.PortInToFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiBuyVoucherFragment;
import com.IxleVan.basemodules.qwifi.models.QWifiBundleResponse;
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;

import kotlin.Unit;

import java.util.List;

import storage.DatabaseHandle;

public final class ScreenActionDispatcher implements functions.UnaryFunction {
    /**
     * Selects the branch in invoke; it never changes after construction, so one instance always
     * dispatches to the same handler.
     */
    public final int caseIndex;
    /**
     * Target of the call: a holder for index 0, otherwise the screen instance whose handler runs;
     * its runtime type must match the class named in the selected case.
     */
    public final Object receiver;

    /**
     * Nothing here ties the index to the receiver's type; a mismatch surfaces only as a
     * ClassCastException when invoke runs.
     */
    public ScreenActionDispatcher(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object p) {
        // The argument type varies by case: most error cases expect a String message, and others
        // expect a response model, a List or a paging load state, so a callback must be registered
        // with the index whose cast matches what it will receive.
        switch (this.caseIndex) {
            case 0:
                ((DatabaseHolder) this.receiver).database = (DatabaseHandle) p;
                return Unit.INSTANCE;
            case 1:
                return LocalAirtimeProduct.showErrorMessage((LocalAirtimeProduct) this.receiver, (String) p);
            case 2:
                // Index 13 takes the same paging load-state type, so swapping 2 and 13 would still
                // compile and would fail only at runtime on the receiver cast.
                return IntAirtimeTransactionHistory.onLoadState((IntAirtimeTransactionHistory) this.receiver, (androidx.paging.C_2) p);
            case 3:
                return AirtimeBonanzaConfirmScreen.onNetworkFailure((AirtimeBonanzaConfirmScreen) this.receiver, (String) p);
            case 4:
                return AvailableDepartureBus.onNoServicesOrError((AvailableDepartureBus) this.receiver, (String) p);
            case 5:
                return CreditCardAmountFragment.onSessionNetworkFailure((CreditCardAmountFragment) this.receiver, (String) p);
            case 6:
                return AcceptStockFragment.onErrorMessage((AcceptStockFragment) this.receiver, (String) p);
            case 7:
                return DealerPortalFragment.handleDealerProfileLoaded((DealerPortalFragment) this.receiver, (DealerProfileResponse) p);
            case 8:
                return LinkWorkerFragment.onSearchAgentError((LinkWorkerFragment) this.receiver, (String) p);
            case 9:
                return ConfirmOrderFragment.onConfirmResponse((ConfirmOrderFragment) this.receiver, (ConfirmOrderResponse) p);
            case 10:
                // This casts to the raw List type, so the element types are not checked by this
                // cast.
                return PlaceOrderAddressFragment.onSuburbResponse((PlaceOrderAddressFragment) this.receiver, (List) p);
            case 11:
                return MyDealerStockBoardScreen.onNetworkFailureChanged((MyDealerStockBoardScreen) this.receiver, (String) p);
            case 12:
                return ElectricityPaymentFragment.handlePurchaseResponse((ElectricityPaymentFragment) this.receiver, (ElectricityPurchaseResponse) p);
            case 13:
                return ESimTransactionFragment.onLoadStateChanged((ESimTransactionFragment) this.receiver, (androidx.paging.C_2) p);
            case 14:
                return RicaESimFragment.onGeoApiResponse((RicaESimFragment) this.receiver, (List) p);
            case 15:
                return HappyHourReportScreen.onNetworkFailureReceived((HappyHourReportScreen) this.receiver, (String) p);
            case 16:
                return ActivityReviewTnc.showErrorDialog((ActivityReviewTnc) this.receiver, (String) p);
            case 17:
                return PayNowDashboardFragment.onBalanceNetworkFailure((PayNowDashboardFragment) this.receiver, (String) p);
            case 18:
                return PortInOperatorsFragment.handlePortInResponse((PortInOperatorsFragment) this.receiver, (PortInResponses) p);
            case 19:
                return PortInRicaFragment.onCountryError((PortInRicaFragment) this.receiver, (String) p);
            case 20:
                return PortInToFragment.observeNetworkList((PortInToFragment) this.receiver, (List) p);
            case 21:
                return QConnectMainScreen.onProductFailureMessage((QConnectMainScreen) this.receiver, (String) p);
            case 22:
                return QVIPCountryFragment.onUpdateResponse((QVIPCountryFragment) this.receiver, (IxleVanDefaultResponse) p);
            case 23:
                return QWifiBuyVoucherFragment.onProductsLoaded((QWifiBuyVoucherFragment) this.receiver, (QWifiBundleResponse) p);
            case 24:
                return FindColaOutlet.showLinkOutletFailure((FindColaOutlet) this.receiver, (String) p);
            // Any index from 25 up, or any negative one, lands here, so a receiver of another type
            // fails the cast rather than being ignored.
            default:
                return LinkedColaOutlet.onRedeemErrorMessage((LinkedColaOutlet) this.receiver, (String) p);
        }
    }
}
