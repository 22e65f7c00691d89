/*
 * Routes a menu item click to one of two fragments' static handlers, chosen by the integer fixed
 * at construction. Type 0 treats the held fragment as a QVoucherTransactionHistoryFragment and
 * calls handleRefreshMenuClick; any other type treats it as a ContactSupportFragment and calls
 * handleRefreshClick. The handler's boolean is returned as whether the click was consumed.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

import android.view.MenuItem;

import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;

public final class FragmentMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final BaseFragment fragment;
    public final int listenerType;

    public FragmentMenuItemClickListener(BaseFragment baseFragment, int type) {
        this.listenerType = type;
        this.fragment = baseFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        QVoucherTransactionHistoryFragment qVoucherTransactionHistoryFragment;
        ContactSupportFragment contactSupportFragment;
        int type = this.listenerType;
        if (type == 0) {
            // The fragment's class is not checked at construction, so type 0 paired with any other
            // fragment throws ClassCastException on the first click.
            qVoucherTransactionHistoryFragment = (QVoucherTransactionHistoryFragment) this.fragment;
            return QVoucherTransactionHistoryFragment.handleRefreshMenuClick(qVoucherTransactionHistoryFragment, menuItem);
        }
        contactSupportFragment = (ContactSupportFragment) this.fragment;
        return ContactSupportFragment.handleRefreshClick(contactSupportFragment, menuItem);
    }
}
