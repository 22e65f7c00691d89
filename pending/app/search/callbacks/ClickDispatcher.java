/*
 * Routes every click to one handler chosen by an integer kind fixed at construction. Each branch
 * casts target to the type that its handler expects and passes the clicked view along, except for
 * the first branch and the last branch. Kinds 0 through 18 each map to one screen or holder, and
 * any other value falls to the default, which cancels a b0_2 target. The pairing of kind and
 * target type is kept only by whoever constructs the dispatcher, and a mismatch throws
 * ClassCastException on the first click.
 */
package app.search.callbacks;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.PaymentSuccessScreen;
import com.IxleVan.basemodules.ChangeYourPinActivity;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.creditcard.views.CashInCancelFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.ConfirmOrderFragment;
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerStockBoardScreen;
import com.IxleVan.basemodules.forgetPin.ForgottenPinOTPFragment;
import com.IxleVan.basemodules.happyHour.HappyHourSuccessScreen;
import com.IxleVan.basemodules.market.adapter.ProductTransactionAdapter;
import com.IxleVan.basemodules.market.adapter.SpecialProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.ShippingFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceTableOptionFragment;
import com.IxleVan.basemodules.portin.fragments.RequestPortInFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.rica.activity.DialogUploadPhotoCreateAgent;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.google.android.material.search.SearchView;

/**
 * Central dispatcher for View.OnClickListener events.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    /**
     * Object that the selected branch casts and acts on; its type must agree with kind.
     */
    public final Object target;
    /**
     * Branch selector; values outside 0 to 18 all reach the default branch.
     */
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (kind) {
            // Clears the search text before calling i, so i runs against an empty query.
            case 0:
                ((SearchView) target).q.setText("");
                ((SearchView) target).i();
                break;
            case 1:
                AirtimeDataMainFragment.onDataBundleClick((AirtimeDataMainFragment) target, v);
                break;
            case 2:
                PaymentSuccessScreen.onOkClicked((PaymentSuccessScreen) target, v);
                break;
            case 3:
                ChangeYourPinActivity.onChangePinClick((ChangeYourPinActivity) target, v);
                break;
            // Unlike the other branches, this one expects a bare ConstraintLayout as its target.
            case 4:
                BalanceUIHelper.toggleLayoutVisibility((androidx.constraintlayout.widget.ConstraintLayout) target, v);
                break;
            case 5:
                CashInCancelFragment.onOkayClicked((CashInCancelFragment) target, v);
                break;
            case 6:
                ConfirmOrderFragment.onConfirmClick((ConfirmOrderFragment) target, v);
                break;
            case 7:
                MyDealerStockBoardScreen.onCancelClick((MyDealerStockBoardScreen) target, v);
                break;
            case 8:
                ForgottenPinOTPFragment.handleBackClick((ForgottenPinOTPFragment) target, v);
                break;
            case 9:
                HappyHourSuccessScreen.onViewReportsClick((HappyHourSuccessScreen) target, v);
                break;
            // Here the target is a view holder rather than a fragment or screen.
            case 10:
                ProductTransactionAdapter.onToggleClick((ProductTransactionAdapter.MyViewHolder) target, v);
                break;
            case 11:
                SpecialProductHeaderHolder.onHeaderDetailsClick((SpecialProductHeaderHolder) target, v);
                break;
            case 12:
                ShippingFragment.onRefreshClick((ShippingFragment) target, v);
                break;
            case 13:
                PayNowDashboardFragment.onNextMonthClick((PayNowDashboardFragment) target, v);
                break;
            case 14:
                DealerPerformanceTableOptionFragment.onOptionClick((DealerPerformanceTableOptionFragment) target, v);
                break;
            case 15:
                RequestPortInFragment.onConfirmClicked((RequestPortInFragment) target, v);
                break;
            case 16:
                QConnectQueryFragment.onPhotoLayoutClick((QConnectQueryFragment) target, v);
                break;
            case 17:
                DialogUploadPhotoCreateAgent.pickAddressImage((DialogUploadPhotoCreateAgent) target, v);
                break;
            case 18:
                FindColaOutlet.onSearchButtonClicked((FindColaOutlet) target, v);
                break;
            // Any kind above 18 or below 0 lands here and requires a b0_2 target.
            default:
                ((io.sentry.android.core.b0_2) target).cancel();
                break;
        }
    }
}
