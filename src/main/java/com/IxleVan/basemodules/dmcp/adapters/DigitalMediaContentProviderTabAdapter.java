/*
 * Supplies the three pages of a tabbed pager: account, subscriber and payment fragments. Each page
 * is created with the same FragmentSwitcher and DmcpAccountsInterface, so all three share one
 * listener. getCount fixes the page count at 3, and getItem and getPageTitle map positions 0 to 2
 * to matching fragments and titles.
 */
package com.IxleVan.basemodules.dmcp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.fragments.DmcpAccountFragment;
import com.IxleVan.basemodules.dmcp.fragments.DmcpPaymentFragment;
import com.IxleVan.basemodules.dmcp.fragments.DmcpSubscriberFragment;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;

public class DigitalMediaContentProviderTabAdapter extends FragmentPagerAdapter {

    Context mContext;
    FragmentSwitcher fragmentSwitcher;
    private DmcpAccountsInterface listener;


    public DigitalMediaContentProviderTabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher, DmcpAccountsInterface listener, Context context) {
        super(fm);
        this.fragmentSwitcher = fragmentSwitcher;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DmcpAccountFragment.getInstance(fragmentSwitcher, listener);
            case 1:
                return DmcpSubscriberFragment.newInstance(fragmentSwitcher, listener);
            case 2:
                return DmcpPaymentFragment.newInstance(fragmentSwitcher, listener);
        }

        // A position outside 0 to 2 falls back to the account page, mirroring the title fallback
        // below.
        return DmcpAccountFragment.getInstance(fragmentSwitcher, listener);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Account";
            case 1:
                return "Subscriber";
            case 2:
                return "Pay";
        }
        return "Account";
    }

    @Override
    public int getCount() {
        return 3;
    }
}
