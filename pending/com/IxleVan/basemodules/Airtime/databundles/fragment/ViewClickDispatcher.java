/*
 * Turns a click on a View into a call to one static handler on the target's class, chosen by the
 * id given at construction. onClick switches on the id, casts the target to the class that case
 * names, and passes it together with the clicked View. Nothing is returned, and each case ends in
 * break, so one click runs exactly one handler. Ids 0 to 22 have their own case, and any other id
 * goes to HpCashOutFragment.onSetMaxClicked.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment;

import android.view.View;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaSuccessScreen;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSalesBoardScreen;
import com.IxleVan.basemodules.donation.fragment.DonationOptionAdapter;
import com.IxleVan.basemodules.electricity.fragment.ElectricityRepurchaseFragment;
import com.IxleVan.basemodules.esim.views.ESimDashboardFragment;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.adapter.SpecialProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.PaymentFragment;
import com.IxleVan.basemodules.market.fragment.SpecialProductFragment;
import com.IxleVan.basemodules.megatel_campaign.MTLookupResult;
import com.IxleVan.basemodules.moola.fragment.TransactionHistoryFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectTransactionDetails;
import com.IxleVan.basemodules.qwifi.fragment.QWifiConfirmFragment;
import com.IxleVan.basemodules.vps.cocacola.PayCocaCola;
import com.IxleVan.basemodules.wallet.CashOut.ActivityCashoutPartner;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

// Routes a click to the target's handler selected by actionId.
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Held as Object because the targets span fragments and view holders, among other classes. For
     * example, id 7 expects a DonationOptionAdapter.OptionViewHolder and id 12 a
     * SpecialProductHeaderHolder.
     */
    public final Object target;
    /**
     * Fixed at construction, so one listener instance always runs the same handler. A view that
     * needs a different action needs its own listener instance.
     */
    public final int actionId;

    /**
     * Accepts any pairing without checks. A target of the wrong class surfaces as a
     * ClassCastException on the first click, not when the listener is created. A null target
     * passes the cast and reaches the handler as null.
     */
    public ViewClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The clicked View is passed on uncast as the handler's second argument. Because of this, one
     * listener can serve several views that share an action, and the handler can tell which view
     * fired.
     */
    @Override
    public final void onClick(View p0) {
        // The breaks are needed. Without one, a click would fall through into the next case and
        // run a second handler, whose cast to a different target class would throw.
        switch (actionId) {
            case 0:
                DataConfirmScreen.onPurchaseClick((DataConfirmScreen) target, p0);
                break;
            case 1:
                AirtimeDataMainFragment.onCustomAirtimeClick((AirtimeDataMainFragment) target, p0);
                break;
            case 2:
                AirtimeBonanzaSuccessScreen.onBuyMoreClicked((AirtimeBonanzaSuccessScreen) target, p0);
                break;
            case 3:
                BusTicketDashboard.onAddInfantClick((BusTicketDashboard) target, p0);
                break;
            case 4:
                DashboardFragment.onCountryClick((DashboardFragment) target, p0);
                break;
            case 5:
                DealerPortalFragmentV2.onGenerateQrClicked((DealerPortalFragmentV2) target, p0);
                break;
            case 6:
                MyDealerSalesBoardScreen.onSalesBoardClick((MyDealerSalesBoardScreen) target, p0);
                break;
            // The target here is a nested view holder class inside the donation adapter rather
            // than a fragment, and its handler is a static member of that nested class.
            case 7:
                DonationOptionAdapter.OptionViewHolder.onItemClick(
                        (DonationOptionAdapter.OptionViewHolder) target, p0);
                break;
            case 8:
                ElectricityRepurchaseFragment.onShareClick((ElectricityRepurchaseFragment) target, p0);
                break;
            case 9:
                ESimDashboardFragment.onHistoryClicked((ESimDashboardFragment) target, p0);
                break;
            case 10:
                CheckVoucherFragment.onRedeemDialogDoneClicked((CheckVoucherFragment) target, p0);
                break;
            case 11:
                CreateTransactionVerifyCustomer.onCheckCustomerClick(
                        (CreateTransactionVerifyCustomer) target, p0);
                break;
            case 12:
                SpecialProductHeaderHolder.onHeaderImageClick((SpecialProductHeaderHolder) target, p0);
                break;
            case 13:
                PaymentFragment.onCODClicked((PaymentFragment) target, p0);
                break;
            case 14:
                SpecialProductFragment.reloadSpecialProducts((SpecialProductFragment) target, p0);
                break;
            case 15:
                MTLookupResult.onLayoutClicked((MTLookupResult) target, p0);
                break;
            case 16:
                TransactionHistoryFragment.showAllTransactions((TransactionHistoryFragment) target, p0);
                break;
            case 17:
                DealerEarningsTableFragment.onDealerCodeEarningsRetry(
                        (DealerEarningsTableFragment) target, p0);
                break;
            case 18:
                // Here the target is cast to BottomSheetDialogFragment, not to
                // QConnectLinkedDetailsFragment. Whatever is passed as target for id 18 must be one.
                QConnectLinkedDetailsFragment.onDialogCancelClick(
                        (BottomSheetDialogFragment) target, p0);
                break;
            case 19:
                // Ids 0 and 19 both reach a method named onPurchaseClick, but on different
                // classes. A DataConfirmScreen passed with id 19 fails this cast.
                QConnectTransactionDetails.onPurchaseClick((QConnectTransactionDetails) target, p0);
                break;
            case 20:
                QWifiConfirmFragment.handlePurchaseClick((QWifiConfirmFragment) target, p0);
                break;
            case 21:
                PayCocaCola.showPaymentConfirmation((PayCocaCola) target, p0);
                break;
            case 22:
                ActivityCashoutPartner.onBackClick((ActivityCashoutPartner) target, p0);
                break;
            // Every id above 22 or below 0 ends here. An unexpected id calls onSetMaxClicked and
            // fails the cast unless the target is an HpCashOutFragment.
            default:
                HpCashOutFragment.onSetMaxClicked((HpCashOutFragment) target, p0);
                break;
        }
    }
}
