/*
 * Routes a value delivered to an androidx Observer to one static handler on one fragment class,
 * picked by the integer type fixed at construction. The type decides two casts: the held fragment
 * is cast to that handler's fragment class, and the value is cast to the type the handler takes,
 * such as String, PagedList or a response model. Types 0 to 6 each map to their own handler. Any
 * other number goes to the Xtenda providers error handler. If the fragment or the value does not
 * match the selected case, the cast throws ClassCastException the first time a value arrives.
 */
package com.IxleVan.basemodules.donation.fragment;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinResponse;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.HpTransactionHistoryFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qbonus.models.Checksimserialqualified;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaPerformanceFragment;

public final class FragmentLifecycleObserver implements Observer {

    /**
     * Selector for the switch in onChanged; values 0 to 6 pick a named case and every other value
     * takes the default branch.
     */
    public final int type;

    /**
     * Stored as BaseFragment and narrowed per case, so it must be an instance of the class that
     * the chosen type casts to.
     */
    public final BaseFragment fragment;

    public FragmentLifecycleObserver(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Example: type 3 casts the value to PagedList and passes it with the fragment to
        // HpTransactionHistoryFragment.submitTransactionList.
        switch (type) {
            case 0:
                DonationOnBoardingFragment.onSignUpErrorMessage((DonationOnBoardingFragment) fragment, (String) value);

                return;
            case 1:
                CheckVoucherFragment.onRedeemedHistoryErrorInline((CheckVoucherFragment) fragment, (String) value);

                return;
            case 2:
                HmDiallerTransactionHistoryFragment.handleResendPinResponse((HmDiallerTransactionHistoryFragment) fragment, (HmResendPinResponse) value);

                return;
            case 3:
                HpTransactionHistoryFragment.submitTransactionList((HpTransactionHistoryFragment) fragment, (PagedList) value);

                return;
            case 4:
                QBonusFragment.onSimSerialQualified((QBonusFragment) fragment, (Checksimserialqualified) value);

                return;
            case 5:
                QVoucherFragment.showRetailersNetworkError((QVoucherFragment) fragment, (String) value);

                return;
            case 6:
                ContactSupportFragment.handleNoCategories((ContactSupportFragment) fragment, (String) value);

                return;

            // Reached for any type outside 0 to 6, such as 7 or -1, and the value is treated as a
            // String error.
            default:
                XtendaPerformanceFragment.onProvidersError((XtendaPerformanceFragment) fragment, (String) value);

        }
    }
}
