/*
 * Routes clicks from many unrelated screens through one View.OnClickListener type, picking the
 * handler with the int kind fixed when the listener is built. Each branch casts the stored target
 * to the class that owns a static handler, then passes it and the clicked view to that handler.
 * Kind and target are final, so one listener instance forwards every click to the same handler
 * with the same target. Instances share no state, and the switch keeps nothing between clicks. The
 * casts run on each click, not at construction, so a target of the wrong type fails only when the
 * view is clicked, while a null target passes any cast and reaches the handler as null.
 */
package com.IxleVan.basemodules.busticket.fragment;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.creditcard.views.CashToWalletFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardWarningFragment;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dealerportal.adapter.ScannedStockSummaryAdapter;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSalesBoardScreen;
import com.IxleVan.basemodules.electricity.fragment.ElectricityRepurchaseFragment;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hp.settleTransaction.view.SettleTransactionFragment;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.fragment.CheckoutFragment;
import com.IxleVan.basemodules.market.fragment.SpecialProductFragment;
import com.IxleVan.basemodules.megatel_campaign.MTRechargeFragment;
import com.IxleVan.basemodules.moola.fragment.TransactionHistoryFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiConfirmFragment;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentRecentPreviewFragment;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

// Dispatches a view click to the screen handler selected by kind.
public final class BusTicketFragmentClickHandler implements View.OnClickListener {
    /**
     * 0–25 select the explicit cases; any other value, including negatives, reaches the
     * CashOutFragment branch.
     */
    public final int kind;
    /**
     * Holds whatever the chosen case casts to. That is usually a fragment or screen, but a view
     * holder for 6, a Dialog for 20 and a BottomSheetDialogFragment for 21.
     */
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order. Nothing here checks that
     * target matches the type that kind expects, so a wrong pairing shows up only on the first
     * click.
     */
    public BusTicketFragmentClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each click does exactly one cast and one static call. The clicked view is forwarded
     * unchanged, and nothing is returned or caught here, so any exception from a cast or handler
     * propagates to the caller of onClick.
     */
    @Override
    public final void onClick(View view) {
        // The kind numbers are shared with the code that builds these listeners. Inserting or
        // reordering a case changes which handler existing listeners reach.
        switch (kind) {
            case 0:
                // Every case pairs a cast with a static method on the same class, so target must
                // be an instance of that class or a subclass. Each break stops control from
                // falling into the next case's cast.
                BusTicketDashboard.onFindBusesClick((BusTicketDashboard) target, view);
                break;
            case 1:
                BusTicketReceipt.handleCloseClick((BusTicketReceipt) target, view);
                break;
            case 2:
                ReserveBusSeat.handleReserveClick((ReserveBusSeat) target, view);
                break;



            case 3:
                CashToWalletFragment.onOkayClicked((CashToWalletFragment) target, view);
                break;
            case 4:
                CreditCardWarningFragment.onProceedClick((CreditCardWarningFragment) target, view);
                break;
            case 5:
                DashboardFragment.onPopUpCancelClick((DashboardFragment) target, view);
                break;



            case 6:
                // The target here is the row's view holder, not a fragment.
                ScannedStockSummaryAdapter.MyViewHolder.handleBreakdownToggle((ScannedStockSummaryAdapter.MyViewHolder) target, view);
                break;
            case 7:
                DealerPortalFragmentV2.onLinkWorkerClicked((DealerPortalFragmentV2) target, view);
                break;
            case 8:
                MyDealerSalesBoardScreen.onSalesBoardClick((MyDealerSalesBoardScreen) target, view);
                break;



            case 9:
                // For example, a listener built with kind 9 casts target to
                // ElectricityRepurchaseFragment and calls onRepurchaseClick on each click. If the
                // same listener had been given a CheckoutFragment as target, this cast would throw
                // a ClassCastException instead of reaching case 13's handler.
                ElectricityRepurchaseFragment.onRepurchaseClick((ElectricityRepurchaseFragment) target, view);
                break;
            case 10:
                CheckVoucherFragment.onRefreshIconClicked((CheckVoucherFragment) target, view);
                break;
            case 11:
                // Here the handler receives the fragment itself, unlike cases 20 and 21, whose
                // targets are the dialog objects.
                SettleTransactionFragment.dismissCustomDialog((SettleTransactionFragment) target, view);
                break;



            case 12:
                CreateTransactionVerifyCustomer.onVerifyCustomerClick((CreateTransactionVerifyCustomer) target, view);
                break;
            case 13:
                CheckoutFragment.handleProceedClick((CheckoutFragment) target, view);
                break;
            case 14:
                SpecialProductFragment.dismissImageDialog((SpecialProductFragment) target, view);
                break;




            case 15:
                MTRechargeFragment.onConfirmClick((MTRechargeFragment) target, view);
                break;
            case 16:
                TransactionHistoryFragment.hideCalendarAndShowHeader((TransactionHistoryFragment) target, view);
                break;
            case 17:
                AgentEarningFragment.onAgentEarningClick((AgentEarningFragment) target, view);
                break;




            case 18:
                DealerEarningsTableFragment.retryQMartEarnings((DealerEarningsTableFragment) target, view);
                break;
            case 19:
                PortInConfirmFragment.onPortInToClick((PortInConfirmFragment) target, view);
                break;
            case 20:
                // The Dialog itself is the target, so the listener does not keep the fragment.
                ProfileFragment.dismissDialogOnClick(((Dialog) target), view);
                break;



            case 21:
                // Same pattern as case 20, with a BottomSheetDialogFragment as the target.
                QConnectLinkedDetailsFragment.onDialogDismissClick(((BottomSheetDialogFragment) target), view);
                break;
            case 22:
                QWifiConfirmFragment.handleBackClick((QWifiConfirmFragment) target, view);
                break;
            case 23:
                 BillPaymentRecentPreviewFragment.onAmountButtonClick((BillPaymentRecentPreviewFragment) target, view);
                 break;

            case 24:
                 LinkedColaOutlet.onLinkedOutletClick((LinkedColaOutlet) target, view);
                break;

            case 25:
                // Kind 25 is the highest explicit case, so 26 and above, like any negative kind,
                // fall through to the default branch and need a CashOutFragment target.
                ActivityTransferSubWallet.refreshBalance((ActivityTransferSubWallet) target, view);
                break;

            default:
                // Reached by every kind not listed above, so a wrong kind surfaces as a
                // ClassCastException on CashOutFragment.
                CashOutFragment.openHpCashOutFragment((CashOutFragment) target, view);
                break;



        }
    }
}
