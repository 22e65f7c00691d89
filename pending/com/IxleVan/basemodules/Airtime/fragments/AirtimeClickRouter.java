/*
 * Routes a view click to one of many static handlers that live in other screen classes, so one
 * listener class can take the place of many separate click lambdas. A caller builds it with the
 * owning fragment and a fixed case number, then attaches it as a View.OnClickListener. On each
 * click, onClick switches on that number, casts the stored fragment to the type that case expects,
 * and passes the fragment and the clicked view to the handler. Instances share no state, and only
 * the switch below fixes which fragment type goes with which number.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen;
import com.IxleVan.basemodules.esim.views.ESimSuccessScreen;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.hp.views.AddRecipientStepOne;
import com.IxleVan.basemodules.hp.views.AddRemittanceActivity;
import com.IxleVan.basemodules.market.fragment.PaymentFragment;
import com.IxleVan.basemodules.moola.fragment.MoolaFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceFragment;
import com.IxleVan.basemodules.portin.fragments.PortInSuccessScreen;
import com.IxleVan.basemodules.qconnect.views.QConnectConfirmFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.wallet.Base.Transfer.Activitytransfer;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

/**
 * Shared click listener; caseIndex selects which fragment method handles the click.
 */
public final class AirtimeClickRouter implements View.OnClickListener {

    /**
     * Set once at construction and never changed, so every click on a given instance reaches the
     * same handler. Values 0 to 20 each name their own handler. Any other value, negative or
     * larger, lands in the default branch.
     */
    public final int caseIndex;
    /**
     * Passed unchanged as the first argument of the handler. Its runtime class must match the cast
     * for caseIndex: for example, it must be a DashboardFragment when caseIndex is 4, or the click
     * fails with ClassCastException.
     */
    public final Fragment fragment;

    /**
     * The fragment comes first and the case number second. Both fields are final, so routing a
     * view elsewhere means building a new listener.
     */
    public AirtimeClickRouter(Fragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each case casts, calls exactly one static method and then breaks, so no case falls
        // through into the next handler.
        switch (caseIndex) {
        case 0:
            AirtimeConfirmScreen.onBuyClicked((AirtimeConfirmScreen) fragment, view);
            break;
        case 1:
            AirtimeDataSuccessScreen.onBackToPrepaidClick((AirtimeDataSuccessScreen) fragment, view);
            break;
        case 2:
            AirtimeBonanzaValidateSim.onScanButtonClick((AirtimeBonanzaValidateSim) fragment, view);
            break;
        case 3:
            BusTicketDashboard.onRemoveAdultClick((BusTicketDashboard) fragment, view);
            break;
        case 4:
            DashboardFragment.onUnlinkClick((DashboardFragment) fragment, view);
            break;
        case 5:
            MyDealerEarningsScreen.navigateBackToEarnings((MyDealerEarningsScreen) fragment, view);
            break;
        case 6:
            ESimSuccessScreen.onSendClick((ESimSuccessScreen) fragment, view);
            break;
        case 7:
            HappyHourValidateSim.onScanClick((HappyHourValidateSim) fragment, view);
            break;
        case 8:
            HmDiallerTransactionHistoryFragment.onRetryClicked((HmDiallerTransactionHistoryFragment) fragment, view);
            break;
        case 9:
            AddRecipientStepOne.onInitViewsClick((AddRecipientStepOne) fragment, view);
            break;
        case 10:
            AddRemittanceActivity.onRemittancePrimaryClick((AddRemittanceActivity) fragment, view);
            break;
        case 11:
            PaymentFragment.onPayClicked((PaymentFragment) fragment, view);
            break;
        case 12:
            MoolaFragment.onQuestionClicked((MoolaFragment) fragment, view);
            break;
        case 13:
            TotalEarningsScreen.onPreviousMonthClicked((TotalEarningsScreen) fragment, view);
            break;
        case 14:
            DealerPerformanceFragment.retryFirstCallRecharge((DealerPerformanceFragment) fragment, view);
            break;
        case 15:
            PortInSuccessScreen.onBackClick((PortInSuccessScreen) fragment, view);
            break;
        case 16:
            QConnectConfirmFragment.onConfirmClicked((QConnectConfirmFragment) fragment, view);
            break;
        case 17:
            QConnectLinkedDetailsFragment.onDelinkButtonClick((QConnectLinkedDetailsFragment) fragment, view);
            break;
        case 18:
            QVIPCountryFragment.onConfirmClicked((QVIPCountryFragment) fragment, view);
            break;
        case 19:
            Activitytransfer.onMaxAmountClick((Activitytransfer) fragment, view);
            break;
        case 20:
            HpCashOutFragment.onRefreshClicked((HpCashOutFragment) fragment, view);
            break;
        // Catches every index not listed above, so 21, 99 and -1 all reach the credit-card top-up
        // handler. For any of them the fragment must be an ActivityCashInDetails.
        default:
            ActivityCashInDetails.openCreditCardTopUp((ActivityCashInDetails) fragment, view);
            break;
        }
    }
}
