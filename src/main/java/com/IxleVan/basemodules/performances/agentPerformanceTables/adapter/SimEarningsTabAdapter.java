/*
 * Supplies the two pages of a ViewPager2, with total earnings at position 0 and detailed earnings
 * at position 1, and gives each new page the same FragmentSwitcher.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.DetailedEarningsScreen;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.TotalEarningsScreen;

public class SimEarningsTabAdapter extends FragmentStateAdapter {
    private final FragmentSwitcher fragmentSwitcher;

    public SimEarningsTabAdapter(Fragment fragment, FragmentSwitcher fragmentSwitcher){
        super(fragment);
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public Fragment createFragment(int pos) {
        // Any position other than 0 or 1 returns this empty Fragment; getItemCount keeps the pager
        // from asking for one.
        Fragment fragment = new Fragment();
        switch(pos){
            case 0:
                fragment = TotalEarningsScreen.newInstance(fragmentSwitcher);
                break;
            case 1:
                fragment = DetailedEarningsScreen.newInstance(fragmentSwitcher);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must match the cases handled in createFragment.
        return 2;
    }
}
