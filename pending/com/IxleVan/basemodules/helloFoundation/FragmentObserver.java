/*
 * Routes a LiveData value to one of seven fragment handlers, picked by an integer fixed at
 * construction, so one Observer class can serve several screens. The creating code pairs a
 * fragment with the selector that matches that fragment's class. onChanged then casts both the
 * fragment and the emitted value to the types that handler expects and calls it. Selector 0
 * delivers paged redeemed-voucher history, and every other selector delivers a String message.
 */
package com.IxleVan.basemodules.helloFoundation;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.seriallookup.views.SerialLookupResultFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaNetworkTransactionHistoryFragment;

public final class FragmentObserver implements Observer {

    /**
     * Fixed for the observer's lifetime; 0 to 5 each pick a specific handler, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int selector;
    public final BaseFragment fragment;

    public FragmentObserver(BaseFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The casts are checked only here, so a selector paired with the wrong fragment class, or
        // a value of another type, throws ClassCastException on the first emission rather than at
        // construction.
        switch (this.selector) {
            case 0:
                CheckVoucherFragment.onRedeemedHistoryListChanged(
                        (CheckVoucherFragment) this.fragment, (PagingData) obj);
                break;
            case 1:
                HmDialerVoucherFragment.onVoucherNetworkFailure((HmDialerVoucherFragment) this.fragment, (String) obj);
                break;
            case 2:
                QBonusFragment.handleBonusMessage((QBonusFragment) this.fragment, (String) obj);
                break;
            case 3:
                QVoucherTransactionHistoryFragment.handleNetworkFailure(
                        (QVoucherTransactionHistoryFragment) this.fragment, (String) obj);
                break;
            case 4:
                SerialLookupResultFragment.handleScanError((SerialLookupResultFragment) this.fragment, (String) obj);
                break;
            case 5:
                ContactSupportFragment.handleSubCategoriesError(
                        (ContactSupportFragment) this.fragment, (String) obj);
                break;
            default:
                XtendaNetworkTransactionHistoryFragment.onEmptyResponseMessage(
                        (XtendaNetworkTransactionHistoryFragment) this.fragment, (String) obj);
                break;
        }
    }
}
