/*
 * Routes a click to one of many screen-specific click handlers, keyed by an index fixed when the
 * listener is created. onClick casts the stored target to the class the chosen handler belongs to
 * and calls that class's static method with the target and the clicked View. This router and the
 * other click router in this package use separate numbering. CellCDealConfirmScreen at index 0
 * reaches onEditClick here but onPurchaseClick there, so the router class and the index together
 * pick the handler. Targets include airtime, bonanza, dealer orders, e-SIM, market, port-in,
 * profile, QConnect, VIP, Wi-Fi, statement, outlet and cash-out screens.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import android.view.View;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaConfirmScreen;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderFailure;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderSuccess;
import com.IxleVan.basemodules.esim.views.ESimScanQrCode;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.market.adapter.StoreProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.MarketDashboardFragment;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.market.fragment.TransactionFragment;
import com.IxleVan.basemodules.megatel_campaign.MTRechargeSuccess;
import com.IxleVan.basemodules.performance.Datepicker.DateSlider;
import com.IxleVan.basemodules.portin.fragments.PortInDetailsFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qvip.BecomeVIPFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiLinkedDeviceFragment;
import com.IxleVan.basemodules.statement.fragment.StatementFragment;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaPerformanceFragment;

/**
 * Stateless apart from its two final fields, so one instance can be set on one view and keep
 * routing there for as long as the view holds it.
 */
public final class ScreenClickRouter implements View.OnClickListener{
    /**
     * Values 0 to 25 have their own case. Every other int, including negatives, falls to the
     * default branch.
     */
    public final int index;
    /**
     * Stored as Object and cast per click. Passing the wrong class is not caught when the listener
     * is built, only when the view is clicked.
     */
    public final Object target;

    /**
     * The target comes first, then the index. Nothing is validated, so the pairing rests entirely
     * on the caller.
     */
    public ScreenClickRouter(Object obj, int index) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns after one call, so no handler runs after another. Example: index 16
        // with a PortInRicaFragment target calls PortInRicaFragment.onCityClick(target, view). The
        // same fragment at index 15 in the other click router reaches onProvinceClick instead.
        switch (this.index) {
            case 0:
                CellCDealConfirmScreen.onEditClick((CellCDealConfirmScreen) this.target, view);
                return;
            case 1:
                AirtimeDataMainFragment.onSpecialDealsClick((AirtimeDataMainFragment) this.target, view);
                return;
            case 2:
                AirtimeDataTransactionHistory.openDataBundleTransactions((AirtimeDataTransactionHistory) this.target, view);
                return;
            case 3:
                AirtimeBonanzaConfirmScreen.onEditClick((AirtimeBonanzaConfirmScreen) this.target, view);
                return;
            case 4:
                // AirtimeBonanzaValidateSim here and HappyHourValidateSim at index 8 each route to
                // a handler of the same name on their own class. The index still has to match the
                // target's class.
                AirtimeBonanzaValidateSim.onSortScanDateClick((AirtimeBonanzaValidateSim) this.target, view);
                return;
            case 5:
                PlaceOrderFailure.onButtonOkClicked((PlaceOrderFailure) this.target, view);
                return;
            case 6:
                PlaceOrderSuccess.onReceiptClicked((PlaceOrderSuccess) this.target, view);
                return;
            case 7:
                ESimScanQrCode.onFinishClicked((ESimScanQrCode) this.target, view);
                return;
            case 8:
                HappyHourValidateSim.onSortScanDateClick((HappyHourValidateSim) this.target, view);
                return;
            case 9:
                StoreProductHeaderHolder.onDetailsClick((StoreProductHeaderHolder) this.target, view);
                return;
            case 10:
                MarketDashboardFragment.retryStoreLoad((MarketDashboardFragment) this.target, view);
                return;
            case 11:
                ProductCustomiseFragment.showImageDialog((ProductCustomiseFragment) this.target, view);
                return;
            case 12:
                TransactionFragment.handleRetryClick((TransactionFragment) this.target, view);
                return;
            case 13:
                MTRechargeSuccess.onOkClicked((MTRechargeSuccess) this.target, view);
                return;
            case 14:
                DateSlider.onSliderClick((DateSlider) this.target, view);
                return;
            case 15:
                PortInDetailsFragment.navigateBack((PortInDetailsFragment) this.target, view);
                return;
            case 16:
                PortInRicaFragment.onCityClick((PortInRicaFragment) this.target, view);
                return;
            case 17:
                DisplayProfileFragment.onPersonalEditClicked((DisplayProfileFragment) this.target, view);
                return;
            case 18:
                ProfileFragment.openProvinceDialog((ProfileFragment) this.target, view);
                return;
            case 19:
                QConnectLinkedDetailsFragment.onPurchaseButtonClick((QConnectLinkedDetailsFragment) this.target, view);
                return;
            case 20:
                QConnectMainScreen.openLinkingFromAdd((QConnectMainScreen) this.target, view);
                return;
            case 21:
                BecomeVIPFragment.onHpClick((BecomeVIPFragment) this.target, view);
                return;
            case 22:
                QWifiLinkedDeviceFragment.onHistoryClick((QWifiLinkedDeviceFragment) this.target, view);
                return;
            case 23:
                StatementFragment.onRefreshClicked((StatementFragment) this.target, view);
                return;
            case 24:
                LinkedColaOutlet.onAddOutletClicked((LinkedColaOutlet) this.target, view);
                return;
            case 25:
                CashOutFragment.openQVoucherFragment((CashOutFragment) this.target, view);
                return;
            // Used for index 26 and any other number without a case. The target must then be an
            // XtendaPerformanceFragment, or the cast throws.
            default:
                XtendaPerformanceFragment.onTryAgainClicked((XtendaPerformanceFragment) this.target, view);
                return;
        }
    }
}
