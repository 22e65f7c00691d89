/*
 * Routes one menu click to one of two handlers chosen by kind: kind 0 casts target to
 * HmDialerVoucherFragment and calls its static history handler, and any other kind casts target to
 * Activity and passes the click to UIHelper.
 */
package com.IxleVan.basemodules.hmDialerVoucher.fragment;

import android.app.Activity;
import android.view.MenuItem;

import com.IxleVan.basemodules.market.core.UIHelper;

/** Routes a menu item click to the voucher fragment or to UIHelper, depending on kind. */
public final class MenuClickDispatcher implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The casts throw ClassCastException if target does not match the kind passed to the
        // constructor, so callers must pair them.
        switch (kind) {
            case 0:
                return HmDialerVoucherFragment.onHistoryMenuItemSelected((HmDialerVoucherFragment) target, item);
            default:
                return UIHelper.onStatementDownloadMenuItemClick((Activity) target, item);
        }
    }
}
