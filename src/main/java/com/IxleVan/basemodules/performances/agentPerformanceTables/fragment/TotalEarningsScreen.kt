/*
 * Shows an agent's commission earnings for a three-month window, the current month and the two
 * before it, one month at a time. On view creation it builds parallel month and year lists for the
 * window, asks the view model for the earnings response, and keeps the whole response once it
 * arrives. The shared index currentPosition (0 oldest, 2 current) picks the month. The previous
 * and next buttons move that index and call setSelectedMonth, which writes the header, sets which
 * buttons show, and passes that month's data on to fill the per-row list and the summary totals.
 * Errors and network failures close the progress indicator and open the error dialog.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment

import android.app.Dialog
import android.content.Context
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
import androidx.lifecycle.get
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
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings.TotalEarningsViewModel
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings.TotalEarningsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.util.Calendar
import kotlin.math.abs

class TotalEarningsScreen : BaseFragment(), IGeneralView {

    private lateinit var tvMonth: TextView
    private lateinit var tvMonthDescription: TextView
    private lateinit var imgButtonPrevious: ImageButton
    private lateinit var imgButtonNext: ImageButton

    private lateinit var recyclerViewPerformance: RecyclerView
    private lateinit var simEarningsAdapter: AgentSimEarningsAdapter

    private lateinit var tvTotalQty: TextView
    private lateinit var tvTotalCommEarnings: TextView
    private lateinit var tvTotalPayNowSettled: TextView
    private lateinit var tvTotalBalance: TextView
    private lateinit var layoutQAssistDeduction: ConstraintLayout
    private lateinit var tvQAssistDeductionAmount: TextView
    private lateinit var layoutTotalCommission: ConstraintLayout
    private lateinit var tvTotalCommission: TextView

    /**
     * Created in onViewCreated before any observer is attached, because both error observers pass
     * it to the dialog helper.
     */
    private lateinit var customDialog: Dialog
    private val ixleVanDialog = IxleVanDialogs()

    private var progressBar = IxleVanProgressDialog()

    private lateinit var totalEarningsViewModel: TotalEarningsViewModel
    /**
     * Holds the full response for every month, so moving between months only redraws from it and
     * never fetches again.
     */
    private var totalEarningsResponse: TotalEarningsMonthResponse? = null

    /**
     * Calendar months (0 = January) for the three-month window, oldest first; commissionYear holds
     * the matching years at the same indexes, and both are read with currentPosition.
     */
    private var commissionMonth: ArrayList<Int> = arrayListOf()
    private var commissionYear: ArrayList<Int> = arrayListOf()

    /**
     * Starts at 2, the current month, and is kept within 0..2 by the navigation listeners.
     */
    private var currentPosition = 2

    override fun showLoadingUI() {
        // The progress indicator is shown only while the fragment has a context; dismissLoadingUI
        // runs on success, error and network failure alike.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screen_total_earnings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup runs only when a context exists; without one no dialog, views, request or
        // listeners are set up.
        context?.let {
            customDialog = Dialog(it, R.style.IxleVanMaterialTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            //---------------------------------------------Initialize all xml UI ids---------------------------------------------
            initialiseViews(view)

            //---------------------------------------------Call API---------------------------------------------
            commissionMonth = getCurrentMonth()
            // commissionMonth and commissionYear must be filled first, because the success
            // observer indexes both with currentPosition.
            fetchTotalEarnings()

            //---------------------------------------------Navigate to next and previous months---------------------------------------------
            navigateToPreviousMonths()
            navigateToNextMonths()

        }
    }

    private fun initialiseViews(view: View) {
        imgButtonPrevious = view.findViewById(R.id.img_button_previous)
        imgButtonNext = view.findViewById(R.id.img_button_next)
        tvMonth = view.findViewById(R.id.tv_month)
        tvMonthDescription = view.findViewById(R.id.tv_month_description)
        recyclerViewPerformance = view.findViewById(R.id.recycler_view_sim_earnings)
        tvTotalQty = view.findViewById(R.id.tv_total_qty)
        tvTotalCommEarnings = view.findViewById(R.id.tv_total_comm_earnings)
        tvTotalPayNowSettled = view.findViewById(R.id.tv_total_pay_now_settled)
        tvTotalBalance = view.findViewById(R.id.tv_total_balance)
        layoutQAssistDeduction = view.findViewById(R.id.layout_q_assist_deduction)
        tvQAssistDeductionAmount = view.findViewById(R.id.tv_q_assist_deduction_amount)
        layoutTotalCommission = view.findViewById(R.id.layout_total_commission)
        tvTotalCommission = view.findViewById(R.id.tv_total_commission)
    }

    private fun fetchTotalEarnings() {
        showLoadingUI()

        val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val totalEarningsViewModelFactory = TotalEarningsViewModelFactory(kotlinApiService)

        // Getting the model from the fragment's own ViewModelStore lets it outlive configuration
        // changes, and the factory supplies the authenticated API service it is built with.
        totalEarningsViewModel = ViewModelProvider(this.viewModelStore, totalEarningsViewModelFactory, defaultViewModelCreationExtras).get()

        totalEarningsViewModel.fetchTotalEarnings()
        // The observers are bound to viewLifecycleOwner, so their updates stop when the fragment's
        // view is destroyed.
        setUpTotalEarningsObserver()
    }

    private fun setUpTotalEarningsObserver() {
        totalEarningsViewModel.getTotalEarnings().observe(viewLifecycleOwner) { totalEarnings ->
            dismissLoadingUI()
            totalEarningsResponse = totalEarnings.results
            // Each new response is shown at the current index, not reset to the current month.
            setSelectedMonth(commissionMonth[currentPosition], currentPosition, totalEarningsResponse)

        }

        totalEarningsViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, error)
        }

        totalEarningsViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, error)
        }
    }

    // Returns the months of the last three months (oldest first) and fills commissionYear with their years
    private fun getCurrentMonth(): ArrayList<Int> {
        // Calendar.MONTH is zero-based, and add() rolls the year back across January. Example: in
        // January of year Y this returns [10, 11, 0] and sets commissionYear to [Y-1, Y-1, Y].
        val calendar = Calendar.getInstance()
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)

        calendar.add(Calendar.MONTH, -1)
        val lastMonthIndex = calendar.get(Calendar.MONTH)
        val lastYearIndex = calendar.get(Calendar.YEAR)

        calendar.add(Calendar.MONTH, -1)
        val secondToLastMonthIndex = calendar.get(Calendar.MONTH)
        val secondToLastYearIndex = calendar.get(Calendar.YEAR)

        commissionYear = arrayListOf(secondToLastYearIndex, lastYearIndex, currentYear)
        return arrayListOf(secondToLastMonthIndex, lastMonthIndex, currentMonth)
    }

    private fun preparePerformanceAdapter(data: MonthEarningsModels?) {
        val mContext = context
        // A month with no data empties the list and totals; when the fragment is detached,
        // nothing is redrawn.
        if (mContext != null && data == null) {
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
        if (mContext != null && data != null) {

            // A fresh adapter and layout manager are set on every call, so the list is rebuilt
            // each time the month changes.
            val earningList: List<AgentEarningsPerNetwork> = prepareList(data)

            val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

            simEarningsAdapter = AgentSimEarningsAdapter(earningList, mContext)
            recyclerViewPerformance.layoutManager = layoutManager
            recyclerViewPerformance.setHasFixedSize(true)
            recyclerViewPerformance.adapter = simEarningsAdapter

            // Totals are worked out from the same month object as the rows.
            calculateTotal(data)
        }
    }

    /**
     * Builds seven rows in a fixed order. Each row reads the same key from quantity,
     * totalCommEarnings, payNowSettled and balance and passes them in that order after its image
     * link. A missing section or key becomes an empty string, so a row still appears with blank
     * cells.
     */
    private fun prepareList(data: MonthEarningsModels): List<AgentEarningsPerNetwork> {
        // HELLO MOBILE
        val helloMobile1 = data.quantity?.hm ?: ""
        val helloMobile2 = data.totalCommEarnings?.hm ?: ""
        val helloMobile3 = data.payNowSettled?.hm ?: ""
        val helloMobile4 = data.balance?.hm ?: ""
        val helloMobile = AgentEarningsPerNetwork("https://api.merchant.example/images/hellomobile.png", helloMobile1, helloMobile2, helloMobile3, helloMobile4)

        // CELL C
        val cellC1 = data.quantity?.cc ?: ""
        val cellC2 = data.totalCommEarnings?.cc ?: ""
        val cellC3 = data.payNowSettled?.cc ?: ""
        val cellC4 = data.balance?.cc ?: ""
        val cellC = AgentEarningsPerNetwork("https://api.merchant.example/images/cellc.png", cellC1, cellC2, cellC3, cellC4)

        // MTN
        val mtn1 = data.quantity?.mtn ?: ""
        val mtn2 = data.totalCommEarnings?.mtn ?: ""
        val mtn3 = data.payNowSettled?.mtn ?: ""
        val mtn4 = data.balance?.mtn ?: ""
        val mtn = AgentEarningsPerNetwork("https://api.merchant.example/images/mtn.png", mtn1, mtn2, mtn3, mtn4)

        // VODACOM
        val vodacom1 = data.quantity?.vc ?: ""
        val vodacom2 = data.totalCommEarnings?.vc ?: ""
        val vodacom3 = data.payNowSettled?.vc ?: ""
        val vodacom4 = data.balance?.vc ?: ""
        val vodacom = AgentEarningsPerNetwork("https://api.merchant.example/images/vodacom.png", vodacom1, vodacom2, vodacom3, vodacom4)

        // TELKOM
        val telkom1 = data.quantity?.tm ?: ""
        val telkom2 = data.totalCommEarnings?.tm ?: ""
        val telkom3 = data.payNowSettled?.tm ?: ""
        val telkom4 = data.balance?.tm ?: ""
        val telkom = AgentEarningsPerNetwork("https://api.merchant.example/images/telkom.png", telkom1, telkom2, telkom3, telkom4)

        // MEGATEL
        val megatel1 = data.quantity?.mt ?: ""
        val megatel2 = data.totalCommEarnings?.mt ?: ""
        val megatel3 = data.payNowSettled?.mt ?: ""
        val megatel4 = data.balance?.mt ?: ""
        val megatel = AgentEarningsPerNetwork("https://api.merchant.example/images/megatel.png", megatel1, megatel2, megatel3, megatel4)

        // DASH MOBILE
        val dashMobile1 = data.quantity?.dm ?: ""
        val dashMobile2 = data.totalCommEarnings?.dm ?: ""
        val dashMobile3 = data.payNowSettled?.dm ?: ""
        val dashMobile4 = data.balance?.dm ?: ""
        val dashMobile = AgentEarningsPerNetwork("https://api.merchant.example/images/dashmobile.png", dashMobile1, dashMobile2, dashMobile3, dashMobile4)

        return listOf(helloMobile, cellC, mtn, vodacom, telkom, megatel, dashMobile)
    }

    private fun setSelectedMonth(month: Int, position: Int, data: TotalEarningsMonthResponse?) {

        // The label pairs the month name with commissionYear at the same position, so a window
        // crossing January shows the right year for each month.
        val monthName = Helper.getCalenderMonthName(month)
        tvMonth.text = monthName + " " + commissionYear[position]
        // getMonthDescription also shows or hides the navigation buttons, so the header and
        // buttons change together even when no data has loaded yet.
        tvMonthDescription.text = getMonthDescription(position)

        // Before the response arrives only the header changes; the list and totals keep what they
        // showed before.
        if (data != null) {
            when (month) {
                0 -> preparePerformanceAdapter(data.january)
                1 -> preparePerformanceAdapter(data.february)
                2 -> preparePerformanceAdapter(data.march)
                3 -> preparePerformanceAdapter(data.april)
                4 -> preparePerformanceAdapter(data.may)
                5 -> preparePerformanceAdapter(data.june)
                6 -> preparePerformanceAdapter(data.july)
                7 -> preparePerformanceAdapter(data.august)
                8 -> preparePerformanceAdapter(data.september)
                9 -> preparePerformanceAdapter(data.october)
                10 -> preparePerformanceAdapter(data.november)
                11 -> preparePerformanceAdapter(data.december)
                else -> {
                    Toast.makeText(context, "Invalid month", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun calculateTotal(result: MonthEarningsModels) {
        try {
            val totalQty = result.quantity?.total ?: ""
            // All parsing runs before any text is set. If a total is not numeric, the
            // NumberFormatException is caught and every summary view keeps the previous month's
            // values. A missing total counts as zero.
            val totalCommEarnings = (result.totalCommEarnings?.total ?: "0.0").toFloat()
            val totalPayNowSettled = (result.payNowSettled?.total ?: "0.0").toFloat()
            val totalBalance = (result.balance?.total ?: "0.0").toFloat()
            val totalQAssist = (result.qAssistSettled ?: 0).toFloat()

            // The quantity is shown as received and never parsed.
            val monthTotalQty = (totalQty)
            val monthTotalCommEarnings = if (totalCommEarnings < 0) "-R" + Helper.getFormattedPrice(abs(totalCommEarnings)) else "R" + Helper.getFormattedPrice(totalCommEarnings)
            // Both branches add a leading minus, so the settled amount always reads as a
            // deduction. The qAssist line below does the same.
            val monthTotalPayNowSettled = if (totalPayNowSettled < 0) "-R" + Helper.getFormattedPrice(abs(totalPayNowSettled)) else "-R" + Helper.getFormattedPrice(totalPayNowSettled)
            val monthTotalBalance = if (totalBalance < 0) "-R" + Helper.getFormattedPrice(abs(totalBalance)) else "R" + Helper.getFormattedPrice(totalBalance)
            val monthTotalQAssist = if (totalQAssist < 0) "-R" + Helper.getFormattedPrice(abs(totalQAssist)) else "-R" + Helper.getFormattedPrice(totalQAssist)

            tvTotalQty.text = monthTotalQty
            tvTotalCommEarnings.text = monthTotalCommEarnings
            tvTotalPayNowSettled.text = monthTotalPayNowSettled
            tvTotalBalance.text = monthTotalBalance
            tvQAssistDeductionAmount.text = monthTotalQAssist

            // The deduction and total-commission rows are hidden for the current month and shown
            // for the two earlier months.
            if (currentPosition == 2){
                layoutQAssistDeduction.visibility = View.GONE
                layoutTotalCommission.visibility = View.GONE
            }else{
                layoutQAssistDeduction.visibility = View.VISIBLE
                layoutTotalCommission.visibility = View.VISIBLE
            }

            // Built from the balance plus the qAssist amount as numbers, not as displayed.
            // Example: balance "150.5" and qAssistSettled 20 give 170.5, shown with an "R" prefix;
            // a sum of -30 shows "-R" with 30 formatted.
            val totalComm = (totalBalance + totalQAssist)
            val monthTotalComm = if (totalComm < 0) "-R" + Helper.getFormattedPrice(abs(totalComm)) else "R" + Helper.getFormattedPrice(totalComm)
            tvTotalCommission.text = monthTotalComm

        } catch (e: NumberFormatException) {
            Toast.makeText(context, "Cannot calculate totals", Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToNextMonths() {
        // Moving past the newest month puts the index back, so a click at position 2 does nothing.
        // The button is also hidden there by getMonthDescription.
        imgButtonNext.setOnClickListener {
            val temp = currentPosition
            currentPosition += 1

            // Check if the index is within the bounds of the list
            if (currentPosition in 0..2) {
                setSelectedMonth(commissionMonth[currentPosition], currentPosition, totalEarningsResponse)
            } else {
                // Reset the position to the previous value if it's out of bounds
                currentPosition = temp
            }
        }
    }

    private fun navigateToPreviousMonths() {
        // Matches the next-button listener in the other direction; at position 0 the index is put
        // back and nothing is redrawn.
        imgButtonPrevious.setOnClickListener {
            val temp = currentPosition
            currentPosition -= 1

            // Check if the index is within the bounds of the list
            if (currentPosition in 0..2) {
                setSelectedMonth(commissionMonth[currentPosition], currentPosition, totalEarningsResponse)
            } else {
                // Reset the position to the previous value if it's out of bounds
                currentPosition = temp
            }
        }
    }

    /**
     * Besides returning the label, this hides the previous button at the oldest month and the next
     * button at the current one. Together with the bounds checks in the listeners, this keeps the
     * index within 0..2.
     */
    private fun getMonthDescription(position: Int): String {
        return when (position) {
            0 -> {
                imgButtonPrevious.visibility = View.GONE
                imgButtonNext.visibility = View.VISIBLE
                "Commission Month"
            }

            1 -> {
                imgButtonPrevious.visibility = View.VISIBLE
                imgButtonNext.visibility = View.VISIBLE
                "Last Month"
            }

            2 -> {
                imgButtonPrevious.visibility = View.VISIBLE
                imgButtonNext.visibility = View.GONE
                "Current Month"
            }

            else -> {
                "Month"
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): TotalEarningsScreen {
            // The switcher is assigned on the new instance before it is returned, so it is set
            // before the fragment is attached.
            return TotalEarningsScreen().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }
}
