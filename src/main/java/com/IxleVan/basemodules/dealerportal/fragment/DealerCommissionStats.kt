/*
 * Shows a grouped bar chart of per-network quantities for the current calendar month against the
 * month before it. When the view is created, getCurrentMonth fills the shared month and year
 * lists. The chart is then drawn from a cached response, or a fetch is started through
 * TotalEarningsViewModel, whose observers call onTotalEarningsLoaded. Both paths pick the two
 * months through setSelectedMonth and prepareList, store them in fields and call setBarChartData,
 * which reads those fields. getCurrentMonth must run before any getDisplayMonth call, because it
 * fills commissionYear.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.AgentEarningsPerNetwork
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MonthEarningsModels
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsMonthResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings.TotalEarningsViewModel
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings.TotalEarningsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.util.Calendar

import androidx.core.content.ContextCompat
/**
 * Implements IGeneralView so the loading and empty-response callbacks can be driven by the shared
 * view contract.
 */
class DealerCommissionStats : BaseFragment(), IGeneralView {

    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var customDialog: Dialog
    private var progressBar = IxleVanProgressDialog()
    /**
     * Stays null until the first successful load; because it lives on the fragment instance, a
     * recreated view can redraw the chart without fetching again.
     */
    private var totalEarningsResponse: TotalEarningsMonthResponse? = null
    /**
     * Display labels built by getDisplayMonth; they become the legend text of the two bar
     * datasets.
     */
    private var currentMonth: String = ""
    private var previousMonth: String = ""

    private var currentMonthData = listOf<AgentEarningsPerNetwork>()
    private var previousMonthData = listOf<AgentEarningsPerNetwork>()
    /**
     * These two lists are filled by getCurrentMonth, oldest first and index-aligned, so index i of
     * one matches index i of the other.
     */
    private var commissionMonth = arrayListOf<Int>()
    private var commissionYear = arrayListOf<Int>()
    /**
     * Index 2 is this month and index 1 is last month; the chart always compares position
     * currentPosition - 1 with currentPosition.
     */
    private var currentPosition: Int = 2
    private lateinit var totalEarningsViewModel: TotalEarningsViewModel
    private lateinit var barDataSet1: BarDataSet
    private lateinit var barDataSet2: BarDataSet
    private lateinit var barChart: BarChart

    /**
     * The x-axis label at index i is taken from here, so this order must match the list order
     * returned by prepareList.
     */
    var icons =
            arrayOf(
                    "HelloMobile", "Cell C", "MTN", "Vodacom", "Telkom", "Megatel", "DashMobile",
            )

    companion object {
        @JvmStatic fun newInstance(): DealerCommissionStats = DealerCommissionStats()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mobi_fragment_dealer_commission_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context, nothing is set up, including customDialog, which the
        // error handlers later use.
        context?.apply {
            customDialog = Dialog(this, R.style.thankYouDialogStyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            barChart = view.findViewById(R.id.monthEarningsChart)
            // Must come before either branch, since the display labels read commissionYear, which
            // this call sets.
            commissionMonth = getCurrentMonth()

            // A cached response skips the network and rebuilds the chart data directly, repeating
            // the steps in onTotalEarningsLoaded.
            if (totalEarningsResponse == null) {
                fetchTotalEarnings()
            } else if (totalEarningsResponse != null) {
                currentMonth = getDisplayMonth(commissionMonth[currentPosition], currentPosition)
                previousMonth =
                        getDisplayMonth(commissionMonth[currentPosition - 1], currentPosition - 1)
                previousMonthData =
                        setSelectedMonth(commissionMonth[currentPosition - 1], totalEarningsResponse)
                currentMonthData =
                        setSelectedMonth(commissionMonth[currentPosition], totalEarningsResponse)
                setBarChartData()
            }
        }
    }

    private fun fetchTotalEarnings() {
        showLoadingUI()
        // The ViewModel is scoped to this fragment, so it is reused if the fragment's
        // ViewModelStore survives.
        totalEarningsViewModel =
                ViewModelProvider(
                                this,
                                TotalEarningsViewModelFactory(
                                        ApiGateway.getAuthenticationKotlinApiService(activity)
                                )
                        )
                        .get(TotalEarningsViewModel::class.java)

        totalEarningsViewModel.fetchTotalEarnings()
        // Observers are bound to viewLifecycleOwner, so this must run after the view exists.
        setUpTotalEarningsObserver()
    }

    private fun setBarChartData() {
        context?.apply {
            // The previous month is built first so it becomes the first bar in each group.
            val previousMonthDataSet = getBarChartPreviousMonthData(previousMonthData)
            barDataSet1 =
                    BarDataSet(
                                    previousMonthDataSet,
                                    previousMonth,
                            )
                            .also { it.setColor(ContextCompat.getColor(this, R.color.primary)) }
            val currentMonthDataSet = getBarChartCurrentMonthData(currentMonthData)
            barDataSet2 =
                    BarDataSet(
                                    currentMonthDataSet,
                                    currentMonth,
                            )
                            .also { it.setColor(ContextCompat.getColor(this, R.color.primary2)) }

            // Dataset order sets the bar order within each group: previous month on the left,
            // current month on the right.
            val dataSets = arrayOf<IBarDataSet>(barDataSet1, barDataSet2)

            val barData = BarData(*dataSets)
            barChart.data = barData
            barChart.description.setEnabled(false)
            val xAxis = barChart.xAxis
            xAxis.setValueFormatter(IndexAxisValueFormatter(icons))
            xAxis.setCenterAxisLabels(true)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setGranularity(1f)
            xAxis.setGranularityEnabled(true)
            xAxis.setDrawGridLines(false)
            val yAxisLeft: YAxis = barChart.axisLeft
            yAxisLeft.setAxisMinimum(0f)
            yAxisLeft.setDrawGridLines(false)

            barChart.isDragEnabled = true
            // Shows at most three network groups at a time; the rest are reached by dragging.
            barChart.setVisibleXRangeMaximum(3f)
            // Group width is groupSpace plus two times (barWidth plus barSpace), which is 0.4 + 2
            // × (0.2 + 0.1) = 1.0, so each group fills exactly one x unit and lines up with the
            // granularity of 1 and the centred labels.
            val barWidth = 0.2f
            val barSpace = 0.1f
            val groupSpace = 0.4f
            barData.setBarWidth(barWidth)
            barChart.xAxis.setAxisMinimum(0f)
            // Starting the groups at 0 matches the axis minimum set above, so the first group is
            // not clipped.
            barChart.groupBars(0f, groupSpace, barSpace)
            barChart.animate()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        }
    }

    private fun getBarChartCurrentMonthData(currentMonthData: List<AgentEarningsPerNetwork>):
            List<BarEntry> {
        val barChartData = arrayListOf<BarEntry>()
        // X positions start at 0 and go up by one per network, so each network sits at x equal
        // to its index in the list.
        var key = 0f

        currentMonthData.forEach {
            // A qty that cannot be parsed becomes a zero-height bar, and so does the empty string
            // that prepareList substitutes for a missing value.
            barChartData.add(BarEntry(key, it.qty.toFloatOrNull() ?: 0f))
            key += 1
        }
        return barChartData
    }

    /**
     * Same mapping as the current-month builder: one entry per network, with x equal to the list
     * index.
     */
    private fun getBarChartPreviousMonthData(previousMonthData: List<AgentEarningsPerNetwork>):
            List<BarEntry> {
        val barChartData = arrayListOf<BarEntry>()
        var key = 0f

        previousMonthData.forEach {
            barChartData.add(BarEntry(key, it.qty.toFloatOrNull() ?: 0f))
            key += 1
        }
        return barChartData
    }

    /**
     * Maps a Calendar.MONTH index (0 is January, 11 is December) to the matching month field, so 3
     * selects april. A null response or an index outside 0..11 returns an empty list. A null field
     * for the chosen month throws NullPointerException through !!.
     */
    private fun setSelectedMonth(
            commissionMonth: Int,
            data: TotalEarningsMonthResponse?
    ): List<AgentEarningsPerNetwork> {
        data?.apply {
            return when (commissionMonth) {
                0 -> prepareList(january!!)
                1 -> prepareList(february!!)
                2 -> prepareList(march!!)
                3 -> prepareList(april!!)
                4 -> prepareList(may!!)
                5 -> prepareList(june!!)
                6 -> prepareList(july!!)
                7 -> prepareList(august!!)
                8 -> prepareList(september!!)
                9 -> prepareList(october!!)
                10 -> prepareList(november!!)
                11 -> prepareList(december!!)
                else -> listOf()
            }
        }
        return listOf()
    }

    /**
     * Walks the calendar back two months; Calendar.add rolls the year over. When the current month
     * is January (0), the months come out as [10, 11, 0], and the years as [Y-1, Y-1, Y] for
     * current year Y.
     */
    private fun getCurrentMonth(): ArrayList<Int> {
        val cal = Calendar.getInstance()
        var month = arrayListOf<Int>()
        val year = arrayListOf<Int>()

        month.add(cal.get(Calendar.MONTH))
        year.add(cal.get(Calendar.YEAR))

        cal.add(Calendar.MONTH, -1)
        month.add(cal.get(Calendar.MONTH))
        year.add(cal.get(Calendar.YEAR))

        cal.add(Calendar.MONTH, -1)
        month.add(cal.get(Calendar.MONTH))
        year.add(cal.get(Calendar.YEAR))

        // Oldest first: two months ago, last month, this month
        commissionYear = arrayListOf(year[2], year[1], year[0])
        return arrayListOf(month[2], month[1], month[0])
    }

    /**
     * The second parameter is a position in the commissionYear list, not a year. For example,
     * getDisplayMonth(commissionMonth[2], 2) pairs the current month's name with the current year.
     */
    private fun getDisplayMonth(month: Int, commissionYear: Int): String {
        return "${Helper.getCalenderMonthName(month)} ${this.commissionYear[commissionYear]}"
    }

    /**
     * Always returns seven entries in a fixed network order. Each missing quantity, earnings,
     * settled or balance value falls back to an empty string.
     */
    private fun prepareList(data: MonthEarningsModels): List<AgentEarningsPerNetwork> {
        val hellomobile =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/hellomobile.png",
                        data?.quantity?.hm ?: "",
                        data?.totalCommEarnings?.hm ?: "",
                        data?.payNowSettled?.hm ?: "",
                        data?.balance?.hm ?: ""
                )

        val cellC =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/cellc.png",
                        data?.quantity?.cc ?: "",
                        data?.totalCommEarnings?.cc ?: "",
                        data?.payNowSettled?.cc ?: "",
                        data?.balance?.cc ?: ""
                )

        val mtn =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/mtn.png",
                        data?.quantity?.mtn ?: "",
                        data?.totalCommEarnings?.mtn ?: "",
                        data?.payNowSettled?.mtn ?: "",
                        data?.balance?.mtn ?: "",
                )

        val vodacom =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/vodacom.png",
                        data?.quantity?.vc ?: "",
                        data?.totalCommEarnings?.vc ?: "",
                        data?.payNowSettled?.vc ?: "",
                        data?.balance?.vc ?: "",
                )

        val telkom =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/telkom.png",
                        data?.quantity?.tm ?: "",
                        data?.totalCommEarnings?.tm ?: "",
                        data?.payNowSettled?.tm ?: "",
                        data?.balance?.tm ?: "",
                )

        val megatel =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/megatel.png",
                        data?.quantity?.mt ?: "",
                        data?.totalCommEarnings?.mt ?: "",
                        data?.payNowSettled?.mt ?: "",
                        data?.balance?.mt ?: "",
                )

        val dashMobile =
                AgentEarningsPerNetwork(
                        "https://api.dealer-portal.example/qa/images/dashmobile.png",
                        data?.quantity?.dm ?: "",
                        data?.totalCommEarnings?.dm ?: "",
                        data?.payNowSettled?.dm ?: "",
                        data?.balance?.dm ?: "",
                )

        return listOf(
                hellomobile, cellC, mtn, vodacom, telkom, megatel, dashMobile,
        )
    }

    override fun showLoadingUI() {
        // The progress indicator only appears while the fragment is attached to a context.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * An empty response changes nothing here, so the loading indicator is not dismissed on this
     * path.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    private fun setUpTotalEarningsObserver() {
        // Because the observers use viewLifecycleOwner, they stop delivering once the view is
        // destroyed.
        totalEarningsViewModel.getTotalEarnings().observe(viewLifecycleOwner) {
            onTotalEarningsLoaded(it)
        }
        totalEarningsViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            onErrorMessage(it)
        }
        totalEarningsViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            onNetworkFailureMessage(it)
        }
    }

    private fun onTotalEarningsLoaded(response: TotalEarningsResponse) {
        dismissLoadingUI()
        // Only the results part of the response is kept; it becomes the cache checked in
        // onViewCreated.
        totalEarningsResponse = response.results
        // Recomputes both labels and both month lists before drawing, since setBarChartData reads
        // them from fields.
        currentMonth = getDisplayMonth(commissionMonth[currentPosition], currentPosition)
        previousMonth = getDisplayMonth(commissionMonth[currentPosition - 1], currentPosition - 1)
        previousMonthData =
                setSelectedMonth(commissionMonth[currentPosition - 1], totalEarningsResponse)
        currentMonthData = setSelectedMonth(commissionMonth[currentPosition], totalEarningsResponse)
        setBarChartData()
    }

    private fun onErrorMessage(errorMessage: String) {
        dismissLoadingUI()
        // Relies on customDialog having been created in onViewCreated, which always happens before
        // a fetch starts.
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onNetworkFailureMessage(errorMessage: String) {
        // Network failures use the same dialog as server errors, so the user sees the same dialog
        // for both.
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }
}
