/*
 * Shows a two-tab pager and a single earnings figure that the tabs feed. Each tab reports its own
 * total through the callbacks, which store it in its own field and redraw the sum. The sum is also
 * redrawn on resume. Both the proceed button and the sales board card open the sales board screen
 * through fragmentSwitcher, which newInstance sets. Cancel pops the back stack.
 */
package com.IxleVan.basemodules.dealerportal.mydealerperformance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import app.task.RequestHelper
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.MyDealerTabAdapter
import com.IxleVan.basemodules.dealerportal.listener.SendTotalToMainTab
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat

/**
 * Hosts the SIM and IxleVan earnings tabs and shows their combined total; each tab reports its own
 * figure through SendTotalToMainTab.
 */
class MyDealerEarningsScreen : BaseFragment(), SendTotalToMainTab {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabAdapter: MyDealerTabAdapter
    private lateinit var tvBalanceType: TextView
    private lateinit var tvBalance: TextView
    private lateinit var buttonCancel: Button
    private lateinit var buttonProceed: Button
    private lateinit var buttonSalesBoard: CardView
    private lateinit var buttonEarning: CardView
    /**
     * Both totals start at 0.0, so until one tab reports, the figure shown is only the other
     * tab's: SIM reporting 120.5 alone gives 0.0 + 120.5 = 120.5.
     */
    private var totalSimEarnings = 0.0
    private var totalIxleVanEarnings = 0.0

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) =
            MyDealerEarningsScreen().apply {
                // The click handlers set up in onViewCreated use this switcher, so the screen
                // should be created through newInstance.
                this.fragmentSwitcher = fragmentSwitcher
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater.inflate(R.layout.fragment_my_dealer_earnings, container, false))
    }

    /**
     * tvBalance is assigned only in initializeView, so the total is redrawn only once a view
     * exists.
     */
    override fun onResume() { super.onResume(); if (view != null) { setTotalEarnings() } }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: every following line uses the lateinit views bound here.
        initializeView(view)
        context?.let { buttonEarning.setBackgroundColor(ContextCompat.getColor(it, R.color.pageBackgroundColor)) }
        tvBalanceType.text = "Total Earnings"
        buttonProceed.setOnClickListener {
            val salesBoardScreen = MyDealerSalesBoardScreen.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(salesBoardScreen)
        }
        // Uses the same index 1 that navigateBackToSpecificFragment passes on to RequestHelper.
        buttonCancel.setOnClickListener { navigateBackToSpecificFragment(1) }
        buttonSalesBoard.setOnClickListener {
            val salesBoardScreen = MyDealerSalesBoardScreen.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(salesBoardScreen)
        }
        generateTabLayout()
    }

    private fun generateTabLayout() {
        // Both arguments are this fragment, which implements SendTotalToMainTab.
        tabAdapter = MyDealerTabAdapter(this, this)
        val tabTitles = arrayOf("SIM Earnings", "IxleVan Earnings")
        viewPager.adapter = tabAdapter
        // Titles are looked up by pager position, so the adapter must not report more than two
        // pages, or the lookup goes out of bounds.
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = tabTitles[position] }.attach()
    }

    private fun initializeView(view: View) {
        tabLayout = view.findViewById(R.id.tableLayout)
        viewPager = view.findViewById(R.id.viewPager)
        tvBalanceType = view.findViewById(R.id.tvAirtimeBalance)
        tvBalance = view.findViewById(R.id.tvMyDealerBalance)
        buttonCancel = view.findViewById(R.id.buttonCancel)
        // buttonProceed is bound to the view with id buttonSalesBoard, while the field
        // buttonSalesBoard holds the card. Both open the same screen.
        buttonProceed = view.findViewById(R.id.buttonSalesBoard)
        buttonSalesBoard = view.findViewById(R.id.cardSalesBoard)
        buttonEarning = view.findViewById(R.id.cardEarning)
    }
    /**
     * Each callback overwrites its field, so a repeated report replaces the earlier figure instead
     * of adding to it.
     */
    override fun sendSimEarningsTotal(total: Double) { this.totalSimEarnings = total; setTotalEarnings() }
    override fun sendIxleVanEarning(total: Double) { this.totalIxleVanEarnings = total; setTotalEarnings() }

    /**
     * Sums both fields, formats the sum with Helper.getFormattedPrice and prefixes "R ". For
     * example, 120.5 + 30.0 gives the formatted 150.5 after "R ".
     */
    @SuppressLint("SetTextI18n")
    private fun setTotalEarnings() { val totalEarnings = totalSimEarnings + totalIxleVanEarnings; val amount = Helper.getFormattedPrice(totalEarnings); val finalAmount = "R $amount"; tvBalance.text = finalAmount }
    private fun navigateBackToSpecificFragment(position: Int) {
        // popBackStack is asynchronous, so the visibility call below runs before the pop has been
        // carried out.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, position, false) }
}
