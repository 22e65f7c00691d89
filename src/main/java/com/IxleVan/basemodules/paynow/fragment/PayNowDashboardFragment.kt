/*
 * Shows a balance screen with a transfer button, plus per-network statistics for a window of three
 * months: two months ago, last month and the current month. On start it reads the balance and the
 * current month's statistics from view models created on an authenticated API service, and each
 * observer updates the views when its data arrives. The back and forward buttons move
 * currentPosition through 0..2, and setSelectedMonth takes its month and year from the parallel
 * commissionMonth and commissionYear lists. Statistics are kept in payNowStatsCache per position,
 * so revisiting a month does not send a new request. A successful transfer clears that cache and
 * the shared balance cache, then opens a success screen.
 */
package com.IxleVan.basemodules.paynow.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.paynow.adapter.PayNowStatsAdapter
import com.IxleVan.basemodules.paynow.model.PayNowStatsCache
import com.IxleVan.basemodules.paynow.model.PayNowStatsModel
import com.IxleVan.basemodules.paynow.model.PayNowTransferRequest
import com.IxleVan.basemodules.paynow.mvvm.balance.PayNowBalanceViewModel
import com.IxleVan.basemodules.paynow.mvvm.balance.PayNowBalanceViewModelFactory
import com.IxleVan.basemodules.paynow.mvvm.stats.PayNowStatsViewModel
import com.IxleVan.basemodules.paynow.mvvm.stats.PayNowStatsViewModelFactory
import com.IxleVan.basemodules.paynow.mvvm.transfer.PayNowTransferViewModel
import com.IxleVan.basemodules.paynow.mvvm.transfer.PayNowTransferViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.util.Calendar

class PayNowDashboardFragment : BaseFragment(), IGeneralView {

    private lateinit var balanceViewModel : PayNowBalanceViewModel
    private lateinit var payNowStatsViewModel: PayNowStatsViewModel
    private lateinit var transferViewModel: PayNowTransferViewModel
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var customDialog: Dialog
     /**
      * Null until the first balance response has been parsed; while it is null, checkBalance
      * leaves the button unchanged and a transfer click does nothing.
      */
     private var balance: Double? = null
    private lateinit var textViewAmount: TextView
    private lateinit var buttonTransfer: Button
    private lateinit var imgButtonBack: ImageButton
    private lateinit var tvMonth: TextView
    private lateinit var tvMonthDescription: TextView
    private lateinit var imgButtonForward: ImageButton
    private lateinit var recyclerNetworks: RecyclerView
    private lateinit var tvTotalQty: TextView
    private lateinit var tvTotalAvailable: TextView
    private lateinit var tvTotalSettled: TextView
    private lateinit var payNowStatsAdapter: PayNowStatsAdapter
    private lateinit var layoutCommission: ConstraintLayout
    private lateinit var buttonBuy: Button
    /**
     * commissionMonth and commissionYear are parallel lists indexed by position (0 two months ago,
     * 1 last month, 2 current); getCurrentMonth fills both.
     */
    private var commissionMonth = arrayListOf<Int>()
    private var commissionYear = arrayListOf<Int>()
    private var payNowStatsCache = PayNowStatsCache()
    /**
     * Starts at 2, so the screen opens on the current month, and it is always kept within 0..2 by
     * the navigation listeners.
     */
    private var currentPosition = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_now_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "PayNow")
        initialiseView(view)
        // Passes the result of getBalanceViewType, so the balance header style follows the shared
        // balance query.
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        showOptionMenu()
        // The transfer button stays disabled until a positive balance is observed.
        disableButtonClick()
        // getCurrentMonth must run before setSelectedMonth, because it also fills commissionYear,
        // which setSelectedMonth reads by position.
        commissionMonth = getCurrentMonth()
        val month = commissionMonth[currentPosition]
        setSelectedMonth(month, currentPosition)

        // The dialog is created before any request starts, because every error observer passes
        // customDialog to showChashOutDialog; with no context it stays uninitialised.
        context?.let {
            customDialog = Dialog(it, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        fetchAvailablePayNowBalance()
        navigateToPreviousMonths()
        navigateToNextMonths()
        transferPayNow()
        buyMoreBundle()
    }

    private fun initialiseView(view: View) {
        buttonTransfer = view.findViewById(R.id.buttonTransfer)
        imgButtonBack = view.findViewById(R.id.imgButtonBack)
        tvMonth = view.findViewById(R.id.tvMonth)
        tvMonthDescription = view.findViewById(R.id.tvMonthDescription)
        imgButtonForward = view.findViewById(R.id.imgButtonForward)
        recyclerNetworks = view.findViewById(R.id.recyclerNetworks)
        tvTotalQty = view.findViewById(R.id.tvTotalQty)
        tvTotalAvailable = view.findViewById(R.id.tvTotalAvailable)
        tvTotalSettled = view.findViewById(R.id.tvTotalSettled)
        layoutCommission = view.findViewById(R.id.layoutCommission)
        textViewAmount = view.findViewById(R.id.textViewAmount)
        buttonBuy = view.findViewById(R.id.buttonBuy)
    }

    /**
     * Months are zero-based Calendar values, returned oldest first so that list index equals
     * screen position. Stepping back with Calendar.add rolls the year over, so in January (0) the
     * months are [10, 11, 0] and the years are [Y-1, Y-1, Y]. As a side effect it replaces
     * commissionYear.
     */
    private fun getCurrentMonth(): ArrayList<Int> {
        val calendar = Calendar.getInstance()
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.add(Calendar.MONTH, -1)
        val lastMonth = calendar.get(Calendar.MONTH)
        val lastYear = calendar.get(Calendar.YEAR)
        calendar.add(Calendar.MONTH, -1)
        val lastTwoMonth = calendar.get(Calendar.MONTH)
        // The calendar now sits two months back, so its YEAR is the year two months ago.
        commissionYear = arrayListOf(calendar.get(Calendar.YEAR), lastYear, currentYear)
        return arrayListOf(lastTwoMonth, lastMonth, currentMonth)
    }

    /**
     * The position is moved first and restored if it leaves 0..2, so a click at the first month
     * changes nothing.
     */
    private fun navigateToPreviousMonths() {
        imgButtonBack.setOnClickListener {
            val newPosition = currentPosition - 1
            currentPosition = newPosition

            if (newPosition in 0..2) {
                setSelectedMonth(commissionMonth[newPosition], newPosition)
            } else {
                currentPosition += 1
            }
        }
    }

    /**
     * The value returned by Helper.getCalenderMonthName is used both as the shown month text and
     * as the month parameter of the stats request. getMonthDescription is called here mainly for
     * its side effect of showing or hiding the arrow buttons.
     */
    private fun setSelectedMonth(month: Int, position: Int) {
        val monthOfTheYear = Helper.getCalenderMonthName(month)
        val year = commissionYear[position]
        tvMonth.text = monthOfTheYear
        tvMonthDescription.text = getMonthDescription(position)
        when (position) {
            // Past months hide the commission layout and disable transfer; their cached lists are
            // shown with previousMonths true, which blanks the available total.
            0 -> {
                layoutCommission.visibility = View.GONE
                disableButtonClick()
                if (payNowStatsCache.lastTwoMonth.isEmpty()) {
                    fetchPayNowStats(monthOfTheYear, year)
                } else {
                    preparePayNowAdapter(payNowStatsCache.lastTwoMonth, true)
                }
            }
            1 -> {
                layoutCommission.visibility = View.GONE
                disableButtonClick()
                if (payNowStatsCache.previousMonth.isEmpty()) {
                    fetchPayNowStats(monthOfTheYear, year)
                } else {
                    preparePayNowAdapter(payNowStatsCache.previousMonth, true)
                }
            }
            // Only the current month shows the commission layout, and checkBalance re-enables
            // transfer if a positive balance is already known.
            2 -> {
                layoutCommission.visibility = View.VISIBLE
                checkBalance()
                if (payNowStatsCache.currentMonth.isEmpty()) {
                    fetchPayNowStats(monthOfTheYear, year)
                } else {
                    preparePayNowAdapter(payNowStatsCache.currentMonth, false)
                }
            }
            else -> fetchPayNowStats(monthOfTheYear, position)
        }
    }

    /**
     * Creates or reuses the fragment-scoped balance view model, starts the request and then
     * attaches observers; the loading dialog is dismissed by whichever observer fires.
     */
    private fun fetchAvailablePayNowBalance() {
        showLoadingUI()
        val authenticationKotlinApiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = PayNowBalanceViewModelFactory(
            authenticationKotlinApiService
        )
        balanceViewModel = ViewModelProvider(this, factory).get(PayNowBalanceViewModel::class.java)
        balanceViewModel.fetchBalance()
        setUpBalanceObserver()
    }

    /**
     * Keys are the network codes the adapter receives together with each stats row; the values are
     * image locations passed through unchanged.
     */
    private fun getNetworkIcons() : Map<String, String> {
        return mapOf(
            Pair("VSP", "https://api.mobile-assets.example/qa/images/vodacom.png"),
            Pair("CCSP", "https://api.mobile-assets.example/qa/images/cellc.png"),
            Pair("TMSP", "https://api.mobile-assets.example/qa/images/telkom.png"),
            Pair("MTNSP", "https://api.mobile-assets.example/qa/images/mtn.png"),
            Pair("MTSP", "https://api.mobile-assets.example/qa/images/megatel.png"),
            Pair("HMSP", "https://api.mobile-assets.example/qa/images/hellomobile.png"),
            Pair("DMSP", "https://api.mobile-assets.example/qa/images/dashmobile.png"),
        )
    }

    /**
     * A balance that is missing or cannot be parsed as a double leaves the amount text and the
     * button state unchanged, although the loading dialog is still dismissed. Only a value above 0
     * enables the transfer button, so a balance of 0.0 keeps it disabled.
     */
    private fun setUpBalanceObserver() {
        balanceViewModel.availableBalance?.observe(
            this.viewLifecycleOwner
        ) {
            it.let {
                dismissLoadingUI()
                it.balance?.toDouble()?.let { balance ->
                    this.balance = balance
                    // The stored double is narrowed to float for formatting, so very large
                    // balances may show rounded digits.
                    val balAmount = "R ${Helper.getFormattedPrice(balance.toFloat())}"
                    textViewAmount.text = balAmount
                    if (balance > 0) {
                        enableButtonClick()
                    } else {
                        disableButtonClick()
                    }
                }
            }
        }

        // Error and network-failure observers behave the same way: they hide the progress dialog
        // and show the message in the shared custom dialog.
        balanceViewModel.errorLiveData!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }

        balanceViewModel.networkFailure!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }
    }

    /**
     * Besides returning the label, this sets arrow visibility: no back arrow at position 0, no
     * forward arrow at position 2, and both arrows at position 1.
     */
    private fun getMonthDescription(position: Int): String {
        val monthDescription: String
        when (position) {
            0 -> {
                imgButtonBack.visibility = View.GONE
                imgButtonForward.visibility = View.VISIBLE
                monthDescription = "Previous Commission Month"
            }
            1 -> {
                imgButtonBack.visibility = View.VISIBLE
                imgButtonForward.visibility = View.VISIBLE
                monthDescription = "Last Commission Month"
            }
            2 -> {
                imgButtonBack.visibility = View.VISIBLE
                imgButtonForward.visibility = View.GONE
                monthDescription = "Current Month"
            }
            else -> monthDescription = "Commission Month"
        }

        return monthDescription
    }

    /**
     * Mirrors navigateToPreviousMonths: the position is incremented, and reverted if it passes 2.
     */
    private fun navigateToNextMonths() {
        imgButtonForward.setOnClickListener {
            val newPosition = currentPosition + 1
            currentPosition = newPosition
            if (newPosition in 0..2) {
                setSelectedMonth(commissionMonth[newPosition], newPosition)
            } else {
                currentPosition -= 1
            }
        }
    }

    /**
     * The year is sent as a string. The observer is bound to currentPosition at the time of the
     * request, which is what later lets setUpStatsObserver store and show a late result under the
     * right month.
     */
    private fun fetchPayNowStats(currentMonth: String, year: Int) {
        showLoadingUI()
        val authenticationKotlinApiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = PayNowStatsViewModelFactory(
            authenticationKotlinApiService
        )
        payNowStatsViewModel = ViewModelProvider(this, factory).get(PayNowStatsViewModel::class.java)
        payNowStatsViewModel.fetchPayNowStats(currentMonth, year.toString())
        // Observers are attached after the request starts; LiveData delivers the latest value to a
        // new observer, so an early result is not missed.
        setUpStatsObserver(currentPosition)
    }

    private fun setUpStatsObserver(position: Int) {
        payNowStatsViewModel.payNowStats?.observe(this.viewLifecycleOwner
        ) { result ->
            dismissLoadingUI()
            // The result is cached under the position selected when it was requested, and shown
            // only while that month is still selected. A null result throws here.
            savePayNowStats(result!!, position)
            if (position != currentPosition) return@observe
            if (currentPosition == 2) {
                preparePayNowAdapter(result, false)
            } else {
                preparePayNowAdapter(result, true)
            }
        }

        payNowStatsViewModel.errorLiveData!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }

        payNowStatsViewModel.networkFailure!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }
    }

    /**
     * The parameter shadows the field; a position outside 0..2 stores nothing.
     */
    private fun savePayNowStats(result: List<PayNowStatsModel>, currentPosition: Int) {
        when (currentPosition) {
            0 -> payNowStatsCache.lastTwoMonth = result
            1 -> payNowStatsCache.previousMonth = result
            2 -> payNowStatsCache.currentMonth = result
        }
    }

    /**
     * A new adapter and layout manager are built on every call. If there is no context the list is
     * not updated, but the totals below still are.
     */
    private fun preparePayNowAdapter(result: List<PayNowStatsModel>, previousMonths: Boolean) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            payNowStatsAdapter = PayNowStatsAdapter(result, it, getNetworkIcons(), previousMonths)
            recyclerNetworks.layoutManager = layoutManager
            recyclerNetworks.setHasFixedSize(true)
            recyclerNetworks.adapter = payNowStatsAdapter
        }
        calculateTotal(result, previousMonths)
    }

    /**
     * Null fields count as zero. For example, rows with quantity 3 and 2 and settled amounts 10.5
     * and 4.5 give qty 5 and settled total 15.0. If a conversion throws NumberFormatException, the
     * views keep their earlier values and a short toast is shown.
     */
    private fun calculateTotal(result: List<PayNowStatsModel>, previousMonths: Boolean) {
        try {
            var qty = 0
            var totalAvailable = 0f
            var totalSettled = 0f
            result.forEach {
                qty += it.quantity?.toInt() ?: 0
                totalAvailable += it.availablePayNow?.toFloat() ?: 0f
                totalSettled += it.payNowSettled?.toFloat() ?: 0f
            }

            // The available total is computed for past months as well, then replaced by "-"
            // because it is only shown for the current month.
            var availablePayNow = "R${Helper.getFormattedPrice(totalAvailable)}"
            val settledPayNow = "R${Helper.getFormattedPrice(totalSettled)}"

            if (previousMonths) {
                availablePayNow = "-"
            }
            tvTotalQty.text = qty.toString()
            tvTotalAvailable.text = availablePayNow
            tvTotalSettled.text = settledPayNow

        } catch (e: NumberFormatException) {
            Toast.makeText(context, "Cannot calculate totals", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The button style changes together with its enabled flag so that the two stay consistent;
     * with no context, nothing changes.
     */
    private fun disableButtonClick() {
        context?.let {
            buttonTransfer.isEnabled = false
            buttonTransfer.background = ContextCompat.getDrawable(it, R.drawable.disabled_button)
            buttonTransfer.setTextColor(ContextCompat.getColor(it, R.color.black))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            buttonTransfer.isEnabled = true
            buttonTransfer.background = ContextCompat.getDrawable(it, R.drawable.buttons_bg)
            buttonTransfer.setTextColor(ContextCompat.getColor(it, R.color.font_title))
        }
    }

    /**
     * Uses the last observed balance, so moving back to the current month restores the button
     * state without a new request.
     */
    private fun checkBalance() {
        balance?.let {
            if (it > 0) {
                enableButtonClick()
            } else {
                disableButtonClick()
            }
        }
    }

    private fun showOptionMenu() {
        // Registered with viewLifecycleOwner, so the menu provider is removed when this view is
        // destroyed and not added twice on return.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.balance_hp_menu, menu)
                    menu.findItem(R.id.action_reportQuery).isVisible = true
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        // Pops everything above the first back-stack entry while keeping that
                        // entry, because flags 0 is not inclusive. At least one entry must exist,
                        // or getBackStackEntryAt throws.
                        R.id.action_reportPrivacy -> {
                            parentFragmentManager.popBackStack(
                                parentFragmentManager.getBackStackEntryAt(
                                    0
                                ).id, 0
                            )
                            true
                        }
                        R.id.action_reportQuery -> {
                            val privacyVoucher =
                                PayNowTransferHistoryFragment.newInstance(fragmentSwitcher)
                            fragmentSwitcher.openFragment(privacyVoucher)
                            true
                        }
                        else -> false
                    }
                }
                override fun onMenuClosed(menu: Menu) {}

                override fun onPrepareMenu(menu: Menu) {}

            }, viewLifecycleOwner
        )
    }

    /**
     * The request always carries the whole known balance. The button is disabled before the call
     * so that it cannot be pressed again while the request is in progress.
     */
    private fun transferPayNow() {
        buttonTransfer.setOnClickListener {
            balance?.let {
                val payNowTransferRequest = PayNowTransferRequest(it)
                tag
                payNowTransferRequest.toString()

                disableButtonClick()
                showLoadingUI()

                val authenticationKotlinApiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
                val factory = PayNowTransferViewModelFactory(
                    authenticationKotlinApiService
                )
                transferViewModel = ViewModelProvider(this, factory).get(PayNowTransferViewModel::class.java)
                transferViewModel.transferToWallet(payNowTransferRequest)
                setUpTransferObserver()
            }
        }
    }

    /**
     * On success, both the shared balance cache and the per-month stats cache are cleared, so the
     * next visit fetches fresh figures. On failure, checkBalance restores the button from the
     * balance that was last known.
     */
    private fun setUpTransferObserver() {
        transferViewModel.transferResponse!!.observe(this.viewLifecycleOwner
        ) {
            it?.let { result ->
                dismissLoadingUI()
                BalanceUIHelper.clearBalanceCache()
                clearPayNowCache()
                val transferSuccessful =
                    PayNowTransferSuccessFragment.newInstance(
                        fragmentSwitcher, "Successfully Transferred",
                        "The PayNow amount was successfully transferred to your QWallet"
                    )
                fragmentSwitcher.openFragment(transferSuccessful)
            }
        }

        transferViewModel.errorLiveData!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                checkBalance()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }

        transferViewModel.networkFailure!!.observe(this.viewLifecycleOwner
        ) {
            it?.let {
                dismissLoadingUI()
                checkBalance()
                ixleVanDialog.showChashOutDialog(this.customDialog, it)
            }
        }
    }

    /**
     * Empty lists are what setSelectedMonth treats as missing, so each month is fetched again when
     * next selected.
     */
    private fun clearPayNowCache() {
        payNowStatsCache.lastTwoMonth = listOf()
        payNowStatsCache.previousMonth = listOf()
        payNowStatsCache.currentMonth = listOf()
    }

    private fun buyMoreBundle() {
        buttonBuy.setOnClickListener {
            val qPurchaseBundleMarketFragment =
                AirtimeDataMainFragment.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(qPurchaseBundleMarketFragment)
        }
    }

    /**
     * Returns 3 only when a balance query exists and its qassistTaken is above 0; a missing query
     * or a value of 0 or less gives 2.
     */
    override fun getBalanceViewType(): Int {
        val qAssistTaken = BalanceUIHelper.getBalanceQuery()
        return if (qAssistTaken == null) 2 else if (qAssistTaken.qassistTaken > 0f) 3 else 2
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    /**
     * Called by every observer whether the response was a success or an error, so the progress
     * dialog never outlives a response.
     */
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) { }

    /**
     * The switcher is assigned directly to the new instance and is used for the menu,
     * transfer-success and buy navigation.
     */
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): PayNowDashboardFragment {
            val payNowDashboard = PayNowDashboardFragment()
            payNowDashboard.fragmentSwitcher = fragmentSwitcher
            return payNowDashboard
        }
    }
}
