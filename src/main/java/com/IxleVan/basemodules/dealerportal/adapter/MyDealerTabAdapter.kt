/*
 * Supplies ViewPager2 with two earnings tabs as fragments. FragmentStateAdapter calls
 * createFragment for each position below getItemCount. Every fragment it creates gets the same
 * MyDealerEarningsScreen that was passed to this adapter.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerIxleVanEarnings
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerSimsEarnings

public class MyDealerTabAdapter(
    fragment: Fragment,
    private var myDealerEarningsScreen: MyDealerEarningsScreen
) : FragmentStateAdapter(fragment) {

    /**
     * Position 0 is SIM earnings and every other position is IxleVan earnings. Both get the same
     * screen instance.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MyDealerSimsEarnings.newInstance(myDealerEarningsScreen)
            else -> MyDealerIxleVanEarnings.newInstance(myDealerEarningsScreen)
        }
    }

    override fun getItemCount(): Int {
        // Fixed at two, so createFragment only ever sees positions 0 and 1.
        return 2
    }
}
