/*
 * A click router whose target is typed as Object rather than as a fragment. This lets it route
 * clicks for CheckMsisdnBottomSheetDialog, SpecialProductHeaderHolder and a plain ConstraintLayout
 * alongside ordinary screens. onClick switches on the stored case number, casts the target to the
 * class that case expects, and calls one static handler with the target and the clicked view.
 * Cases 0 to 20 each have their own handler, and 21 and every unlisted number share the default
 * branch.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.CheckMsisdnBottomSheetDialog;
import com.IxleVan.basemodules.busticket.fragment.BusPassengerDetails;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.creditcard.views.CreditCardPaymentFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDetailFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSalesBoardScreen;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerStockBoardScreen;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.hp.settleTransaction.view.HpPaymentFragment;
import com.IxleVan.basemodules.market.adapter.SpecialProductHeaderHolder;
import com.IxleVan.basemodules.megatel_campaign.MTLookupFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.MyEarningsScreen;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceTableOptionFragment;
import com.IxleVan.basemodules.portin.fragments.RequestPortInFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectSuccessScreen;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet;

/**
 * Shared click listener; caseIndex selects which method handles the click for the given target.
 */
public final class AirtimeViewClickRouter implements View.OnClickListener {

    public final int caseIndex;
    /**
     * Any object is accepted at construction, so nothing catches a wrong type until a click
     * arrives. At that point the cast for caseIndex throws ClassCastException, for example if
     * index 5 was given something other than a ConstraintLayout.
     */
    public final Object target;

    public AirtimeViewClickRouter(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
        case 0:
            AirtimeDataMainFragment.onSelectContactClick((AirtimeDataMainFragment) target, view);
            break;
        case 1:
            SelectAirtimeFragment.onBannerClicked((SelectAirtimeFragment) target, view);
            break;
        case 2:
            CheckMsisdnBottomSheetDialog.onCloseClick((CheckMsisdnBottomSheetDialog) target, view);
            break;
        case 3:
            BusPassengerDetails.onPassengerDetailsClick((BusPassengerDetails) target, view);
            break;
        case 4:
            ConfirmBusTicket.onConfirmClick((ConfirmBusTicket) target, view);
            break;
        case 5:
            // Here the target is a layout, not a screen: the helper receives the ConstraintLayout
            // itself together with the clicked view.
            BalanceUIHelper.hideLayout((ConstraintLayout) target, view);
            break;
        case 6:
            CreditCardPaymentFragment.onCompleteClick((CreditCardPaymentFragment) target, view);
            break;
        case 7:
            OrderDealDetailFragment.openPlaceOrder((OrderDealDetailFragment) target, view);
            break;
        case 8:
            MyDealerSalesBoardScreen.onSalesBoardActionClick((MyDealerSalesBoardScreen) target, view);
            break;
        case 9:
            MyDealerStockBoardScreen.onNavigateToPositionTwoClick((MyDealerStockBoardScreen) target, view);
            break;
        case 10:
            ElectricityPaymentFragment.onConfirmClick((ElectricityPaymentFragment) target, view);
            break;
        case 11:
            CheckVoucherFragment.onEmptyResponseRetryClicked((CheckVoucherFragment) target, view);
            break;
        case 12:
            HmDialerVoucherFragment.onPurchaseDialogDismissClicked((HmDialerVoucherFragment) target, view);
            break;
        case 13:
            HpPaymentFragment.onPayButtonClicked((HpPaymentFragment) target, view);
            break;
        case 14:
            // The target here is SpecialProductHeaderHolder from the market adapter package, so
            // this router also serves a non-fragment class from that package.
            SpecialProductHeaderHolder.onIconDetailsClick((SpecialProductHeaderHolder) target, view);
            break;
        case 15:
            MTLookupFragment.onSearchButtonClicked((MTLookupFragment) target, view);
            break;
        case 16:
            PayNowDashboardFragment.onPreviousMonthClick((PayNowDashboardFragment) target, view);
            break;
        case 17:
            MyEarningsScreen.onNextMonthClicked((MyEarningsScreen) target, view);
            break;
        case 18:
            DealerPerformanceTableOptionFragment.onTableOptionClick((DealerPerformanceTableOptionFragment) target, view);
            break;
        case 19:
            RequestPortInFragment.onEditClicked((RequestPortInFragment) target, view);
            break;
        case 20:
            QConnectSuccessScreen.onOkClick((QConnectSuccessScreen) target, view);
            break;
        default:
            // Any index other than 0 to 20 arrives here, and the target must be an
            // ActivityCashoutTransferQWallet. For instance, 21 and 50 both run its init handler.
            ActivityCashoutTransferQWallet.invokeInitLambda((ActivityCashoutTransferQWallet) target, view);
            break;
        }
    }
}
