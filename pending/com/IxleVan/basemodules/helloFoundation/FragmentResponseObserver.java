/*
 * Dispatches each LiveData change to one of nine static fragment handlers, picked by an integer
 * selector fixed when the observer is made, so one Observer class covers network responses and
 * error messages across several screens. The creating code pairs a fragment with the selector for
 * its class. onChanged casts the fragment and the emitted value to that handler's types and calls
 * it. Selector 0 expects a NetworkModelResponse, 1 a purchase response and 2 a PIN-length
 * response, and every other selector expects a String message.
 */
package com.IxleVan.basemodules.helloFoundation;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseResponse;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.login.pinlength.GetPinLengthResponse;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.seriallookup.views.SerialLookupResultFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaNetworkTransactionHistoryFragment;

public final class FragmentResponseObserver implements Observer {

    /**
     * Only 0 through 7 name a specific case; 8, or any other out-of-range value including
     * negatives, reaches the Xtenda error handler in the default branch.
     */
    public final int selector;
    public final BaseFragment fragment;

    public FragmentResponseObserver(BaseFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Nothing is type-checked before this switch, so a selector paired with the wrong fragment
        // class, or a LiveData of another value type, fails with ClassCastException on the first
        // emission, not when the observer is registered.
        switch (this.selector) {
            case 0:
                CheckVoucherFragment.onHistoryNetworkStateChanged(
                        (CheckVoucherFragment) this.fragment, (NetworkModelResponse) obj);
                break;
            case 1:
                HmDialerVoucherFragment.onPurchaseSucceeded(
                        (HmDialerVoucherFragment) this.fragment, (HmdialerPurchaseResponse) obj);
                break;
            case 2:
                LoginFragment.onPinLengthResponse((LoginFragment) this.fragment, (GetPinLengthResponse) obj);
                break;
            case 3:
                QBonusFragment.handleBonusErrorMessage((QBonusFragment) this.fragment, (String) obj);
                break;
            case 4:
                QVoucherFragment.showVoucherNetworkError((QVoucherFragment) this.fragment, (String) obj);
                break;
            case 5:
                QVoucherTransactionHistoryFragment.handleErrorResponse(
                        (QVoucherTransactionHistoryFragment) this.fragment, (String) obj);
                break;
            case 6:
                SerialLookupResultFragment.handleNetworkError(
                        (SerialLookupResultFragment) this.fragment, (String) obj);
                break;
            case 7:
                ContactSupportFragment.handleSubCategoriesNetworkError(
                        (ContactSupportFragment) this.fragment, (String) obj);
                break;
            default:
                XtendaNetworkTransactionHistoryFragment.onErrorResponseMessage(
                        (XtendaNetworkTransactionHistoryFragment) this.fragment, (String) obj);
                break;
        }
    }
}
