/*
 * A second listener with the same shape as the primary click router, holding its own table of
 * handlers. Several screens appear in both switches, such as AirtimeBonanzaValidateSim, which
 * takes scan through the other router and back through this one. Through the pair, one screen can
 * have two separately routed buttons. onClick switches on the stored case number, casts the stored
 * fragment and passes it with the clicked view to one static handler.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.busticket.fragment.BusTicketTransactionDetails;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen;
import com.IxleVan.basemodules.esim.views.ConfirmESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.hp.views.AddRemittanceActivity;
import com.IxleVan.basemodules.moola.fragment.MoolaFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectConfirmFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedFragment;
import com.IxleVan.basemodules.wallet.CashIn.FullScreenFragment;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

/**
 * Shared click listener; caseIndex selects which fragment method handles the click.
 */
public final class AirtimeSecondaryClickRouter implements View.OnClickListener {

    /**
     * Follows the same numbering rule as the other routers but uses its own table: 0 to 14 are
     * listed, and everything else takes the default. Case 2 here means back on the validate-SIM
     * screen, while case 2 in the primary router means scan.
     */
    public final int caseIndex;
    public final Fragment fragment;

    public AirtimeSecondaryClickRouter(Fragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each case ends in break, so a click runs exactly one handler. The cast inside each case
        // is where a fragment of the wrong type for the index throws ClassCastException.
        switch (caseIndex) {
        case 0:
            AirtimeDataMainFragment.onBuyUniqueBundleClick((AirtimeDataMainFragment) fragment, view);
            break;
        case 1:
            AirtimeDataSuccessScreen.onBuyMoreClick((AirtimeDataSuccessScreen) fragment, view);
            break;
        case 2:
            AirtimeBonanzaValidateSim.handleBackClick((AirtimeBonanzaValidateSim) fragment, view);
            break;
        case 3:
            BusTicketDashboard.onDatePickerClick((BusTicketDashboard) fragment, view);
            break;
        case 4:
            BusTicketTransactionDetails.onShareButtonClicked((BusTicketTransactionDetails) fragment, view);
            break;
        case 5:
            PlaceOrderFragment.onPlaceOrderClick((PlaceOrderFragment) fragment, view);
            break;
        case 6:
            MyDealerEarningsScreen.openSalesBoardFromCard((MyDealerEarningsScreen) fragment, view);
            break;
        case 7:
            ConfirmESimFragment.onConfirmClicked((ConfirmESimFragment) fragment, view);
            break;
        case 8:
            HappyHourValidateSim.onBackClick((HappyHourValidateSim) fragment, view);
            break;
        case 9:
            AddRemittanceActivity.onRemittanceSecondaryClick((AddRemittanceActivity) fragment, view);
            break;
        case 10:
            MoolaFragment.onRedeemClicked((MoolaFragment) fragment, view);
            break;
        case 11:
            DealerPerformanceFragment.retryRicaEfficiency((DealerPerformanceFragment) fragment, view);
            break;
        case 12:
            QConnectConfirmFragment.onEditClicked((QConnectConfirmFragment) fragment, view);
            break;
        case 13:
            QConnectLinkedFragment.onAddClicked((QConnectLinkedFragment) fragment, view);
            break;
        case 14:
            HpCashOutFragment.onCashOutClicked((HpCashOutFragment) fragment, view);
            break;
        // Covers 15 and any value not listed, and requires a FullScreenFragment. A MoolaFragment
        // given index 20, for example, throws at this cast instead of reaching its redeem handler.
        default:
            FullScreenFragment.onBackClick((FullScreenFragment) fragment, view);
            break;
        }
    }
}
