/*
 * Routes a menu item click by type: 0 goes to the donation onboarding clear handler and any other
 * value goes to UIHelper's cart handler. The handler's boolean is returned as the consumed flag.
 */
package com.IxleVan.basemodules.donation.fragment;

import android.app.Activity;
import android.view.MenuItem;

import com.IxleVan.basemodules.market.core.UIHelper;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {

    public final int type;

    /**
     * Kept as Object because type 0 casts it to the fragment and every other type casts it to
     * Activity.
     */
    public final Object target;

    public MenuItemClickDispatcher(Object fragmentActivity, int type) {
        this.type = type;
        this.target = fragmentActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (type) {
            case 0:
                return DonationOnBoardingFragment.onClearMenuItemClicked((DonationOnBoardingFragment) target, item);

        }
        return UIHelper.onCartMenuItemClick((Activity) target, item);
    }
}
