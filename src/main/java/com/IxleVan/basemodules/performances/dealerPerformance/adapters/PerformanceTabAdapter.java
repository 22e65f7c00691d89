/*
 * Supplies a two-page pager: page 0 holds the agent earnings fragment and page 1 the dealer option
 * fragment, each built with the shared FragmentSwitcher.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceTableOptionFragment;

public class PerformanceTabAdapter extends FragmentPagerAdapter {

  FragmentSwitcher fragmentSwitcher;
  Context mContext;

  public PerformanceTabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher, Context mContext) {
    // Behaviour value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
    // resumed and the other is held at STARTED.
    super(fm, 1);
    this.fragmentSwitcher = fragmentSwitcher;
    this.mContext = mContext;
  }

  @Override
  public Fragment getItem(int position) {

    switch (position){
      case 0 :
        return AgentEarningFragment.getInstance(fragmentSwitcher);

      case 1 :
        return DealerPerformanceTableOptionFragment.getInstance(fragmentSwitcher);
    }

    // Any position other than 0 or 1 falls back to the agent page.
    return AgentEarningFragment.getInstance(fragmentSwitcher);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {

    // Titles follow the same mapping: 1 is "Dealer", every other position "Agent".
    switch (position){
      case 1 :
        return "Dealer";
    }
    return "Agent";
  }
}
