/*
 * Adapts many callback shapes to a single-argument Kotlin function. A caller builds a
 * ResultDispatcher from a receiver and a kind number and hands it to code that accepts a
 * Function1. Each later invoke call sends the incoming value to the branch that kind selects. Kind
 * 0 folds two strings into one, and every other kind forwards to a static handler on a screen
 * class, passing the receiver first. Twenty-three numbered cases plus a default give twenty-four
 * branches, and the dispatcher keeps nothing between calls.
 */
package app.text.search;

import com.IxleVan.basemodules.Airtime.databundles.fragment.DataConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.DirectUniqueDealPurchase;
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse;
import com.IxleVan.basemodules.Resource;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.creditcard.views.CashInCancelFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AllocatedStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDetailFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderOtp;
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedResponse;
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel;
import com.IxleVan.basemodules.esim.views.PurchaseESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourAllTransactionScreen;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInOtpFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.portin.fragments.RequestPortInFragment;
import com.IxleVan.basemodules.portin.models.PortInResponse;
import com.IxleVan.basemodules.qconnect.model.DeviceLinkingResponse;
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectProductsFragment;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiConfirmFragment;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import kotlin.jvm.functions.Function1;
import logging.BarcodeLogger;

import java.util.List;

/**
 * Each instance is bound to one call site: kind picks how target and argument are cast and which
 * static handler runs. If a kind is paired with the wrong target or argument type, the
 * ClassCastException comes from invoke, not from construction.
 */
public final class ResultDispatcher implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 22 each have their own case, and any other int
     * uses the default branch, so no value of this field is rejected at construction.
     */
    public final int kind;
    /**
     * For kind 0 this is the accumulated string, and for every other kind it is the receiver
     * handed to the static handler. It is typed Object so one class can serve all kinds, and each
     * branch casts it to the type that branch needs.
     */
    public final Object target;

    /**
     * Both values are stored as given and nothing is checked until invoke runs.
     */
    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Because Function1 is implemented raw, both p0 and the result are plain Object, and a caller
     * that expects a typed result has to cast it. Both fields are final and only read here, so
     * repeated or concurrent calls on one instance always see the same kind and target.
     */
    @Override
    public final Object invoke(Object p0) {
        // Arrow cases never fall through, and every branch returns directly, so exactly one branch
        // runs per call and the switch is the method's only exit.
        switch (this.kind) {
            // Reduces two strings: target holds the accumulated value and p0 the next piece.
            case 0 -> {
                String majorString = (String) this.target;
                // If p0 is not a String, a ClassCastException is thrown here, before the blank
                // check runs.
                String currentString = (String) p0;
                // When p0 counts as blank by StringSearch.isBlank, the longer of the two is kept
                // and a tie goes to p0, so "ab" against "  " keeps "  ". Otherwise both are passed
                // to BarcodeLogger.concat with target first.
                if (StringSearch.isBlank(currentString)) {
                    // A null target is only dereferenced on this blank path, where its length is
                    // read, and there it throws NullPointerException. On the other path a null
                    // target goes straight to concat.
                    majorString = (currentString.length() >= majorString.length()) ? currentString : majorString;
                } else {
                    majorString = BarcodeLogger.concat(majorString, currentString);
                }
                // The local is reassigned, but the final target field keeps its old string. To
                // continue a fold, the returned value must become the target of a new dispatcher.
                return majorString;
            }
            case 1 -> {
                // Kinds 1 to 22 each cast p0 to the type their handler expects and call a static
                // method on the target's class, with the target as the first argument. The
                // handler's return value becomes the result.
                DataConfirmScreen dataConfirmScreen = (DataConfirmScreen) this.target;
                // Casting null to String succeeds, so a null p0 reaches the handler unchanged. The
                // same holds for every cast in kinds 1 to 22 and in the default branch, so null
                // handling is left to the handlers.
                String errorMsg = (String) p0;
                return DataConfirmScreen.onNetworkFailure(dataConfirmScreen, errorMsg);
            }
            // The value type a caller may send depends on the kind chosen at construction. Kinds
            // 2, 5, 6, 16, 18 and 19 expect a model object, kinds 10, 12 and 15 expect a List, and
            // the other kinds from 1 to 22 expect a String.
            case 2 -> {
                DirectUniqueDealPurchase directUniqueDealPurchase = (DirectUniqueDealPurchase) this.target;
                CellCProvisionResponse response = (CellCProvisionResponse) p0;
                return DirectUniqueDealPurchase.onProvisionResponse(directUniqueDealPurchase, response);
            }
            case 3 -> {
                BusTicketDashboard busTicketDashboard = (BusTicketDashboard) this.target;
                String errorMsg = (String) p0;
                return BusTicketDashboard.onErrorReceived(busTicketDashboard, errorMsg);
            }
            case 4 -> {
                CashInCancelFragment cashInCancelFragment = (CashInCancelFragment) this.target;
                String errorMsg = (String) p0;
                return CashInCancelFragment.handleNetworkFailure(cashInCancelFragment, errorMsg);
            }
            case 5 -> {
                AllocatedStockFragment stockFragment = (AllocatedStockFragment) this.target;
                StockAllocatedResponse response = (StockAllocatedResponse) p0;
                return AllocatedStockFragment.onStockDataReceived(stockFragment, response);
            }
            case 6 -> {
                OrderDealDetailFragment orderDealDetailFragment = (OrderDealDetailFragment) this.target;
                DealerProfileModel model = (DealerProfileModel) p0;
                return OrderDealDetailFragment.handleProfileLoaded(orderDealDetailFragment, model);
            }
            case 7 -> {
                PlaceOrderAddressFragment placeOrderFragment = (PlaceOrderAddressFragment) this.target;
                String errorMsg = (String) p0;
                return PlaceOrderAddressFragment.showCityError(placeOrderFragment, errorMsg);
            }
            case 8 -> {
                PlaceOrderOtp placeOrderOtp = (PlaceOrderOtp) this.target;
                String errorMsg = (String) p0;
                return PlaceOrderOtp.onVerifyOtpNetworkFailure(placeOrderOtp, errorMsg);
            }
            case 9 -> {
                PurchaseESimFragment eSimFragment = (PurchaseESimFragment) this.target;
                String errorMsg = (String) p0;
                return PurchaseESimFragment.onPurchaseError(eSimFragment, errorMsg);
            }
            case 10 -> {
                HappyHourAllTransactionScreen transactionScreen = (HappyHourAllTransactionScreen) this.target;
                // The list is passed on as a raw List, so its element types are not checked here.
                List transactions = (List) p0;
                return HappyHourAllTransactionScreen.onTransactionsLoaded(transactionScreen, transactions);
            }
            case 11 -> {
                HappyHourValidateSim validateSim = (HappyHourValidateSim) this.target;
                String errorMsg = (String) p0;
                return HappyHourValidateSim.onScanDataFailure(validateSim, errorMsg);
            }
            case 12 -> {
                PayNowDashboardFragment dashboardFragment = (PayNowDashboardFragment) this.target;
                // Like kind 10, this cast only confirms that p0 is some List. A list of the wrong
                // element type is not detected at this point.
                List transactions = (List) p0;
                return PayNowDashboardFragment.onStatsLoaded(dashboardFragment, transactions);
            }
            case 13 -> {
                PortInConfirmFragment confirmFragment = (PortInConfirmFragment) this.target;
                String errorMsg = (String) p0;
                return PortInConfirmFragment.onVerifySimError(confirmFragment, errorMsg);
            }
            case 14 -> {
                PortInOtpFragment portInOtpFragment = (PortInOtpFragment) this.target;
                String errorMsg = (String) p0;
                return PortInOtpFragment.onResendOtpNetworkFailure(portInOtpFragment, errorMsg);
            }
            case 15 -> {
                PortInRicaFragment portInRicaFragment = (PortInRicaFragment) this.target;
                // The suburbs list is cast raw in the same way as in kinds 10 and 12, so its
                // contents are handed to the handler unchecked.
                List suburbs = (List) p0;
                return PortInRicaFragment.onSuburbsLoaded(portInRicaFragment, suburbs);
            }
            case 16 -> {
                RequestPortInFragment portInFragment = (RequestPortInFragment) this.target;
                PortInResponse response = (PortInResponse) p0;
                return RequestPortInFragment.onPortInResponse(portInFragment, response);
            }
            case 17 -> {
                QConnectLinkedDetailsFragment detailsFragment = (QConnectLinkedDetailsFragment) this.target;
                String errorMsg = (String) p0;
                return QConnectLinkedDetailsFragment.onDetailFailure(detailsFragment, errorMsg);
            }
            case 18 -> {
                QConnectLinkingFragment linkingFragment = (QConnectLinkingFragment) this.target;
                DeviceLinkingResponse response = (DeviceLinkingResponse) p0;
                return QConnectLinkingFragment.onLinkingResponse(linkingFragment, response);
            }
            case 19 -> {
                QConnectProductsFragment productsFragment = (QConnectProductsFragment) this.target;
                ProductResponseModel productResponse = (ProductResponseModel) p0;
                return QConnectProductsFragment.onProductsChanged(productsFragment, productResponse);
            }
            case 20 -> {
                QVIPCountryFragment countryFragment = (QVIPCountryFragment) this.target;
                String errorMsg = (String) p0;
                return QVIPCountryFragment.showCountryFailure(countryFragment, errorMsg);
            }
            case 21 -> {
                QWifiConfirmFragment wifiConfirmFragment = (QWifiConfirmFragment) this.target;
                String errorMsg = (String) p0;
                return QWifiConfirmFragment.handleErrorChange(wifiConfirmFragment, errorMsg);
            }
            case 22 -> {
                FindColaOutlet colaOutlet = (FindColaOutlet) this.target;
                String errorMsg = (String) p0;
                return FindColaOutlet.showFindOutletFailure(colaOutlet, errorMsg);
            }
            // Every kind outside 0 to 22 lands here, negative ones included, so an unexpected kind
            // shows up as a ClassCastException on HpCashOutFragment.
            default -> {
                HpCashOutFragment hpCashOutFragment = (HpCashOutFragment) this.target;
                // Resource is cast without a type argument, so whatever its payload type is, it is
                // not checked here. The branch is also reached by every kind that has no explicit
                // case, so the target must be an HpCashOutFragment for those kinds too.
                Resource status = (Resource) p0;
                return HpCashOutFragment.onRecentCashOutResource(hpCashOutFragment, status);
            }
        }
    }
}
