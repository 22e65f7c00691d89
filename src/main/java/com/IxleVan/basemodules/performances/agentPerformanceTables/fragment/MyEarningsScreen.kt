/*
 * Shows an agent's SIM commission earnings for one of three months at a time: the current month,
 * the month before it and the month two back. Once a context exists, it builds the dialog, binds
 * the views and fills the parallel commissionMonth and commissionYear lists. It then asks
 * MyEarningViewModel to fetch and observes the result, error and network-failure streams. A loaded
 * response is kept in mySimEarningsResponse, and the month at currentPosition is rendered with its
 * label, arrow buttons, a per-network list and summary totals. The previous and next buttons only
 * move currentPosition within 0..2 and re-render from the stored response, without another fetch.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.AgentSimEarningsAdapter
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.AgentEarningsPerNetwork
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MonthEarningsModels
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsMonthResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings.MyEarningViewModel
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings.MyEarningViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import java.util.Calendar

import kotlin.math.abs

/**
 * Implements IGeneralView, so showLoadingUI, dismissLoadingUI and handleEmptyResponse below are
 * that interface's hooks.
 */
class MyEarningsScreen : BaseFragment(), IGeneralView {
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): MyEarningsScreen {
            // Sets fragmentSwitcher on the new fragment straight after construction, so it is in
            // place before the fragment is shown.
            return MyEarningsScreen().also {
                it.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    private val ixleVanDialog = IxleVanDialogs()
    /**
     * Created in onViewCreated only when a context exists; the error and network-failure handlers
     * pass it to showChashOutDialog, so they rely on that having run.
     */
    private lateinit var customDialog: Dialog
    private lateinit var imgButtonPrevious: ImageButton
    private lateinit var imgButtonNext: ImageButton
    private lateinit var tvMonth: TextView
    private lateinit var tvMonthDescription: TextView
    private lateinit var recyclerViewPerformance: RecyclerView
    private lateinit var tvTotalQty: TextView
    private lateinit var tvTotalCommEarnings: TextView
    private lateinit var tvTotalPayNowSettled: TextView
    private lateinit var tvTotalBalance: TextView
    private lateinit var layoutQAssistDeduction: ConstraintLayout
    private lateinit var tvQAssistDeductionAmount: TextView
    private lateinit var layoutTotalCommission: ConstraintLayout
    private lateinit var tvTotalCommission: TextView

    private lateinit var mySimEarningsViewModel: MyEarningViewModel
    private lateinit var simEarningsAdapter: AgentSimEarningsAdapter
    /**
     * Month indices 0-11 ordered as two months back, last month, current month, so currentPosition
     * indexes straight into it; filled from getCurrentMonth.
     */
    private var commissionMonth = arrayListOf<Int>()
    /**
     * Year of each entry in commissionMonth, in the same order; it is set as a side effect of
     * getCurrentMonth.
     */
    private var commissionYear = arrayListOf<Int>()
    /**
     * Starting at 2 makes the first render after loading show the current month; the arrow
     * listeners keep it within 0..2.
     */
    private var currentPosition = 2 // 2(Current Month) / 1(Last Month) / 0(Commission Month)
    /**
     * Null until the first successful load; navigating before then updates only the month label
     * and arrows.
     */
    private var mySimEarningsResponse: TotalEarningsMonthResponse? = null
    private var progressBar = IxleVanProgressDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.screen_my_sim_earnings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below is skipped when there is no context, leaving the lateinit views and
        // dialog unset.
        context?.let {
            customDialog = Dialog(it, R.style.CustomDialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            initialiseViews(view)
            // Must run before fetchMyEarnings, because the loaded callback indexes commissionMonth
            // and commissionYear by currentPosition.
            commissionMonth = getCurrentMonth()
            fetchMyEarnings()
            // Both listeners read mySimEarningsResponse when clicked, so they work before and
            // after the fetch completes.
            navigateToPreviousMonths()
            navigateToNextMonths()
        }
    }

    private fun initialiseViews(view: View) {
        imgButtonPrevious = view.findViewById(R.id.imgButtonPrevious)
        imgButtonNext = view.findViewById(R.id.imgButtonNext)
        tvMonth = view.findViewById(R.id.tvMonth)
        tvMonthDescription = view.findViewById(R.id.tvMonthDescription)
        recyclerViewPerformance = view.findViewById(R.id.recyclerViewPerformance)
        tvTotalQty = view.findViewById(R.id.tvTotalQty)
        tvTotalCommEarnings = view.findViewById(R.id.tvTotalCommEarnings)
        tvTotalPayNowSettled = view.findViewById(R.id.tvTotalPayNowSettled)
        tvTotalBalance = view.findViewById(R.id.tvTotalBalance)
        layoutQAssistDeduction = view.findViewById(R.id.layoutQAssistDeduction)
        tvQAssistDeductionAmount = view.findViewById(R.id.tvQAssistDeductionAmount)
        layoutTotalCommission = view.findViewById(R.id.layoutTotalCommission)
        tvTotalCommission = view.findViewById(R.id.tvTotalCommission)
    }

    private fun fetchMyEarnings() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // ViewModelProvider scoped to this fragment hands back the existing MyEarningViewModel
        // while the fragment lives, so the factory builds it only the first time.
        mySimEarningsViewModel = ViewModelProvider(
            this,
            MyEarningViewModelFactory(apiService),
        )[MyEarningViewModel::class.java]
        // The progress dialog shown above is closed by whichever of the three observers fires.
        mySimEarningsViewModel.fetchMySimEarnings()
        setUpMyEarningsObserver()
    }

    override fun showLoadingUI() {
        // Does nothing while the fragment has no context.
        context?.let { context -> progressBar.showProgress(context) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    private fun setUpMyEarningsObserver() {
        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        mySimEarningsViewModel.getMySimEarnings().observe(
            viewLifecycleOwner,
            {
                onEarningsLoaded(it)
            },
        )
        mySimEarningsViewModel.getErrorLiveData().observe(
            viewLifecycleOwner,
            {
                onErrorCallback(it)
            },
        )
        mySimEarningsViewModel.getNetworkFailure().observe(
            viewLifecycleOwner,
            {
                onNetworkFailure(it)
            },
        )
    }

    /**
     * Errors and network failures are handled identically: close the progress dialog, then show
     * the message in customDialog.
     */
    private fun onErrorCallback(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onNetworkFailure(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onEarningsLoaded(results: TotalEarningsResponse) {
        dismissLoadingUI()
        // Keeping the payload lets navigation render other months without another request.
        mySimEarningsResponse = results.results
        setSelectedMonth(commissionMonth[currentPosition], currentPosition, mySimEarningsResponse)
    }

    // Get current month, last month and commission month
    private fun getCurrentMonth(): ArrayList<Int> {
        // returns current month (0 - 11)
        val calendar = Calendar.getInstance()
        // Reads today's month and year, then steps back one month twice; Calendar.add rolls the
        // year over, so if today is month 0 of year Y the months become 10, 11, 0 and the years
        // Y-1, Y-1, Y.
        val pastMonth = calendar.get(Calendar.MONTH)
        val pastYear = calendar.get(Calendar.YEAR)
        // get last month
        calendar.add(Calendar.MONTH, -1)
        val lastMonth = calendar.get(Calendar.MONTH)
        val lastYear = calendar.get(Calendar.YEAR)
        // get commission month
        calendar.add(Calendar.MONTH, -1)
        val commMonth = calendar.get(Calendar.MONTH)
        val commYear = calendar.get(Calendar.YEAR)
        // The returned list becomes commissionMonth, and both lists follow the same order as
        // currentPosition.
        commissionYear = arrayListOf(commYear, lastYear, pastYear)
        return arrayListOf(commMonth, lastMonth, pastMonth)
    }

    private fun setSelectedMonth(month: Int, currentPosition: Int, results: TotalEarningsMonthResponse?) {
        // The label pairs Helper's name for the 0-11 month with the year at the same position,
        // e.g. position 0 holding month 10 and year Y-1.
        val calenderMonthName = Helper.getCalenderMonthName(month)
        val year = commissionYear[currentPosition]
        tvMonth.text = "$calenderMonthName $year"
        // getMonthDescription also sets which arrow buttons are visible for this position.
        tvMonthDescription.text = getMonthDescription(currentPosition)

        // Before data has loaded, only the label and arrows change; the list and totals keep
        // whatever they showed.
        results ?: return

        // The response has one field per calendar month, so the Calendar index picks the field;
        // whatever it holds, null included, goes to preparePerformanceAdapter.
        when (month) {
            0 -> preparePerformanceAdapter(results.january)
            1 -> preparePerformanceAdapter(results.february)
            2 -> preparePerformanceAdapter(results.march)
            3 -> preparePerformanceAdapter(results.april)
            4 -> preparePerformanceAdapter(results.may)
            5 -> preparePerformanceAdapter(results.june)
            6 -> preparePerformanceAdapter(results.july)
            7 -> preparePerformanceAdapter(results.august)
            8 -> preparePerformanceAdapter(results.september)
            9 -> preparePerformanceAdapter(results.october)
            10 -> preparePerformanceAdapter(results.november)
            11 -> preparePerformanceAdapter(results.december)
            else -> Toast.makeText(context, "Invalid month", Toast.LENGTH_SHORT).show()
        }
    }

    private fun preparePerformanceAdapter(data: MonthEarningsModels?) {
        context?.let { context ->
            if (data == null) {
                recyclerViewPerformance.adapter = null
                tvTotalQty.text = ""
                tvTotalCommEarnings.text = ""
                tvTotalPayNowSettled.text = ""
                tvTotalBalance.text = ""
                tvQAssistDeductionAmount.text = ""
                tvTotalCommission.text = ""
                layoutQAssistDeduction.visibility = View.GONE
                layoutTotalCommission.visibility = View.GONE
            }
            data?.let { result ->
                val itemList = prepareList(result)
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // A new adapter is built on every render rather than updating the previous one.
                simEarningsAdapter = AgentSimEarningsAdapter(itemList, context)
                recyclerViewPerformance.apply {
                    this.layoutManager = layoutManager
                    setHasFixedSize(true)
                    adapter = simEarningsAdapter
                }
                calculateTotal(result)
            }
        }
    }

    private fun calculateTotal(result: MonthEarningsModels) {
        // All conversions run before any view is written, so if one throws, the totals from the
        // previous render stay on screen.
        try {
            // Quantity is displayed as received and never parsed, so it cannot trigger the catch.
            val totalQty = result.quantity?.total
            val totalCommEarnings = result.totalCommEarnings?.total?.toFloat() ?: 0f
            val payNowSettled = result.payNowSettled?.total?.toFloat() ?: 0f
            val balance = result.balance?.total?.toFloat() ?: 0f
            // qAssistSettled is read directly, not through a total field like the other amounts.
            val qAssistSettled = result.qAssistSettled?.toFloat() ?: 0f

            // A negative amount puts the minus sign before the R, e.g. -12.5 becomes -R followed
            // by Helper's formatting of 12.5.
            val totalAmount = if (totalCommEarnings < 0) "-R${Helper.getFormattedPrice(abs(totalCommEarnings))}" else "R${Helper.getFormattedPrice(totalCommEarnings)}"
            val settledAmount = if (payNowSettled < 0) "-R${Helper.getFormattedPrice(abs(payNowSettled))}" else "-R${Helper.getFormattedPrice(payNowSettled)}"
            val balanceAmount = if (balance < 0) "-R${Helper.getFormattedPrice(abs(balance))}" else "R${Helper.getFormattedPrice(balance)}"
            val deductionAmount = if (qAssistSettled < 0) "-R${Helper.getFormattedPrice(abs(qAssistSettled))}" else "-R${Helper.getFormattedPrice(qAssistSettled)}"

            tvTotalQty.text = totalQty
            tvTotalCommEarnings.text = totalAmount
            tvTotalPayNowSettled.text = settledAmount
            tvTotalBalance.text = balanceAmount
            tvQAssistDeductionAmount.text = deductionAmount

            // Example: a balance of 150 and a qAssistSettled of -30 give 120, shown as R plus the
            // formatted 120; a balance of 20 with -50 gives -30, shown as -R plus the formatted
            // 30.
            val totalCommission = balance + qAssistSettled

            val totalCommissionAmount = if (totalCommission < 0) {
                "-R${Helper.getFormattedPrice(abs(totalCommission))}"
            } else {
                "R${Helper.getFormattedPrice(totalCommission)}"
            }

            tvTotalCommission.text = totalCommissionAmount

            // Reads the currentPosition field, which matches the position setSelectedMonth was
            // given because every caller passes that field.
            when (currentPosition) {
                // Show Q-Assist and Total commission fields only if not current month
                2 -> {
                    layoutQAssistDeduction.visibility = View.GONE
                    layoutTotalCommission.visibility = View.GONE
                }
                else -> {
                    layoutQAssistDeduction.visibility = View.VISIBLE
                    layoutTotalCommission.visibility = View.VISIBLE
                }
            }
        } catch (e: NumberFormatException) {
            // Reached when one of the toFloat conversions above throws NumberFormatException.
            Toast.makeText(context, "Cannot calculate totals", Toast.LENGTH_SHORT).show()
        }
    }

    private fun prepareList(data: MonthEarningsModels): List<AgentEarningsPerNetwork> {
        // Builds a fixed list of seven rows, one per network field on the model, each with an
        // image address and that network's quantity, earnings, settled and balance strings; a
        // missing value becomes an empty string.
        val items = mutableListOf<AgentEarningsPerNetwork>()
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/hellomobile.png", data.quantity?.hm ?: "", data.totalCommEarnings?.hm ?: "", data.payNowSettled?.hm ?: "", data.balance?.hm ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/cellc.png", data.quantity?.cc ?: "", data.totalCommEarnings?.cc ?: "", data.payNowSettled?.cc ?: "", data.balance?.cc ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/mtn.png", data.quantity?.mtn ?: "", data.totalCommEarnings?.mtn ?: "", data.payNowSettled?.mtn ?: "", data.balance?.mtn ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/vodacom.png", data.quantity?.vc ?: "", data.totalCommEarnings?.vc ?: "", data.payNowSettled?.vc ?: "", data.balance?.vc ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/telkom.png", data.quantity?.tm ?: "", data.totalCommEarnings?.tm ?: "", data.payNowSettled?.tm ?: "", data.balance?.tm ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/megatel.png", data.quantity?.mt ?: "", data.totalCommEarnings?.mt ?: "", data.payNowSettled?.mt ?: "", data.balance?.mt ?: ""))
        items.add(AgentEarningsPerNetwork("https://api.storefront.example/qa/images/dashmobile.png", data.quantity?.dm ?: "", data.totalCommEarnings?.dm ?: "", data.payNowSettled?.dm ?: "", data.balance?.dm ?: ""))

        return items
    }

    /**
     * Besides returning the label, it hides the previous arrow at 0 and the next arrow at 2, and
     * shows both at 1, so the user cannot step past either end.
     */
    private fun getMonthDescription(currentPosition: Int) = when (currentPosition) {
        2 -> {
            imgButtonPrevious.visibility = View.VISIBLE
            imgButtonNext.visibility = View.GONE
            "Current Month"
        }
        1 -> {
            imgButtonPrevious.visibility = View.VISIBLE
            imgButtonNext.visibility = View.VISIBLE
            "Last Month"
        }
        0 -> {
            imgButtonPrevious.visibility = View.GONE
            imgButtonNext.visibility = View.VISIBLE
            "Commission Month"
        }
        else -> "Month"
    }

    private fun navigateToNextMonths() {
        imgButtonNext.setOnClickListener {
            // The step is undone if it leaves 0..2; e.g. from 2 it would reach 3 and fall back to
            // 2 without re-rendering.
            currentPosition += 1

            if (currentPosition < 0 || currentPosition > 2)
                currentPosition -= 1
            else
                setSelectedMonth(commissionMonth[currentPosition], currentPosition, mySimEarningsResponse)
        }
    }

    private fun navigateToPreviousMonths() {
        imgButtonPrevious.setOnClickListener {
            // Mirrors the next listener: from 0 it would reach -1 and be restored to 0 with
            // nothing redrawn.
            currentPosition -= 1

            if (currentPosition < 0 || currentPosition > 2)
                currentPosition += 1
            else
                setSelectedMonth(commissionMonth[currentPosition], currentPosition, mySimEarningsResponse)
        }
    }
}
