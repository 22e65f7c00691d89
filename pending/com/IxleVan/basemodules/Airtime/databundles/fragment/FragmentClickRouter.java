/*
 * Routes a click to one of many screen-specific click handlers. Each instance holds a target
 * object and an integer selector. onClick passes the clicked View to one static method on the
 * target's class, with the target as the first argument. The selector is fixed at construction, so
 * an instance always routes to the same handler. The targets span airtime, bus tickets, dealer
 * portal, e-SIM, market, port-in, profile, wallet and bonus screens. Callers must pair each index
 * with a target of the matching class, because the cast happens only when the click arrives.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import android.view.View;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.InternationAirtimeReviewFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;
import com.IxleVan.basemodules.busticket.fragment.BusTicketSuccess;
import com.IxleVan.basemodules.dealerportal.fragment.LinkWorkerFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderSuccess;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;
import com.IxleVan.basemodules.esim.views.ESimScanQrCode;
import com.IxleVan.basemodules.market.adapter.StoreProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInOtpSuccessFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaNetworkTransactionHistoryFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;

public final class FragmentClickRouter implements View.OnClickListener{
    /**
     * Picks the branch in onClick. Values 0 to 19 have their own case, and every other value,
     * including negatives, goes to the default branch.
     */
    public final int index;
    /**
     * Typed as Object and cast only inside onClick. A target of the wrong class is therefore
     * accepted by the constructor and fails with ClassCastException on the first click.
     */
    public final Object target;

    /**
     * The target comes first and the index second. The index is not checked here, so any int is
     * accepted.
     */
    public FragmentClickRouter(Object obj, int index) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click. Example:
        // index 8 with an ElectricitySuccessFragment target calls
        // ElectricitySuccessFragment.onShareClick(target, view).
        switch (this.index) {
            case 0:
                CellCDealConfirmScreen.onPurchaseClick((CellCDealConfirmScreen) this.target, view);
                return;
            case 1:
                AirtimeDataMainFragment.onPinLessAirtimeClick((AirtimeDataMainFragment) this.target, view);
                return;
            case 2:
                InternationAirtimeReviewFragment.handleCancelClick((InternationAirtimeReviewFragment) this.target, view);
                return;
            case 3:
                AirtimeDataTransactionHistory.openAirtimeTransactions((AirtimeDataTransactionHistory) this.target, view);
                return;
            case 4:
                BusTicketSuccess.onShareClicked((BusTicketSuccess) this.target, view);
                return;
            case 5:
                LinkWorkerFragment.onLinkAgentClicked((LinkWorkerFragment) this.target, view);
                return;
            case 6:
                PlaceOrderAddressFragment.onSuburbLayoutClicked((PlaceOrderAddressFragment) this.target, view);
                return;
            case 7:
                PlaceOrderSuccess.onOkClicked((PlaceOrderSuccess) this.target, view);
                return;
            case 8:
                ElectricitySuccessFragment.onShareClick((ElectricitySuccessFragment) this.target, view);
                return;
            case 9:
                ESimScanQrCode.onBackClicked((ESimScanQrCode) this.target, view);
                return;
            case 10:
                StoreProductHeaderHolder.onTitleClick((StoreProductHeaderHolder) this.target, view);
                return;
            case 11:
                ProductCustomiseFragment.dismissCartDialog((ProductCustomiseFragment) this.target, view);
                return;
            case 12:
                DealerEarningsTableFragment.retryDealerCodeEarnings((DealerEarningsTableFragment) this.target, view);
                return;
            case 13:
                PortInConfirmFragment.onScanButtonClick((PortInConfirmFragment) this.target, view);
                return;
            case 14:
                PortInOtpSuccessFragment.onNextButtonClick((PortInOtpSuccessFragment) this.target, view);
                return;
            case 15:
                PortInRicaFragment.onProvinceClick((PortInRicaFragment) this.target, view);
                return;
            case 16:
                DisplayProfileFragment.onAddressEditClicked((DisplayProfileFragment) this.target, view);
                return;
            case 17:
                CashOutFragment.openMpesaPartner((CashOutFragment) this.target, view);
                return;
            case 18:
                HpCashOutFragment.onRecentButtonClicked((HpCashOutFragment) this.target, view);
                return;
            case 19:
                XtendaNetworkTransactionHistoryFragment.onRetryClicked((XtendaNetworkTransactionHistoryFragment) this.target, view);
                return;
            // Catches every index without a case, for example 20 or -1, and always casts the
            // target to XtendaRechargeSimFragment. A caller using an unlisted index must pass that
            // type.
            default:
                XtendaRechargeSimFragment.onPerformanceClicked((XtendaRechargeSimFragment) this.target, view);
                return;
        }
    }
}
