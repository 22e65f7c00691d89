/*
 * Feeds a ViewPager2 three fixed pages: allocated stock, FCR stats and commission stats. Each page
 * is a new fragment from its newInstance factory, and FragmentStateAdapter keeps the fragments'
 * state.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.fragment.AllocatedStockFragment
import com.IxleVan.basemodules.dealerportal.fragment.DealerCommissionStats
import com.IxleVan.basemodules.dealerportal.fragment.DealerFcrStats

class DealerPortalTabAdapter(
    fragment: Fragment,
    var fragmentSwitcher: FragmentSwitcher
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        // Positions 0, 1 and 2 map to the three pages in order; any other position falls back to
        // DealerFcrStats.
        return when (position) {
            0 -> AllocatedStockFragment.newInstance()
            1 -> DealerFcrStats.newInstance()
            2 -> DealerCommissionStats.newInstance()
            else -> DealerFcrStats.newInstance()
        }
    }
}
