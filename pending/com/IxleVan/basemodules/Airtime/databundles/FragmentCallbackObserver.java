/*
 * Routes each value a LiveData emits to a static handler on one fragment class, chosen by the int
 * code fixed at construction. The stored BaseFragment is cast to the fragment class that matches
 * the code, and the emitted value is cast to String, PagedList or List as that handler expects.
 * The code, the fragment and the observed LiveData must therefore agree.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaNetworkTransactionHistoryFragment;

import java.util.List;

public final class FragmentCallbackObserver implements Observer {
    /**
     * Codes 0 to 4 each pick one handler; any other value, negatives included, reaches the
     * XtendaNetworkTransactionHistoryFragment branch.
     */
    public final int type;
    public final BaseFragment fragment;

    public FragmentCallbackObserver(BaseFragment fragment,
                                    int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        // If the fragment or the value has the wrong class for the code, a ClassCastException is
        // thrown at the cast when a value arrives, not at construction.
        if (i == 0) {
            LocalDataBundleTransactionHistoryFragment.onCallbackMessage(
                    (LocalDataBundleTransactionHistoryFragment) this.fragment,
                    (String) obj);
        } else if (i == 1) {
            HmDialerVoucherFragment.onCallbackMessage((HmDialerVoucherFragment) this.fragment,
                    (String) obj);
        } else if (i == 2) {
            HmDiallerTransactionHistoryFragment.onCallbackMessage(
                    (HmDiallerTransactionHistoryFragment) this.fragment,
                    (String) obj);
        } else if (i == 3) {
            // Only type 3 expects an PagedList and type 4 a List; every other branch expects a String.
            QVoucherTransactionHistoryFragment.onPagedListChanged(
                    (QVoucherTransactionHistoryFragment) this.fragment,
                    (PagedList) obj);
        } else if (i == 4) {
            ContactSupportFragment.onListChanged(
                    (ContactSupportFragment) this.fragment, (List) obj);
        } else {
            XtendaNetworkTransactionHistoryFragment.onCallbackMessage(
                    (XtendaNetworkTransactionHistoryFragment) this.fragment,
                    (String) obj);
        }
    }
}
