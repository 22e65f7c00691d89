/*
 * Shows a grouped bar chart comparing two months of figures for seven named providers, loaded from
 * the server. When the view is created, fetchFcrData builds the view model and starts the request.
 * setUpFcrObserver then waits for the data and for two kinds of error. When data arrives,
 * setBarChartData turns both months into bar entries through the two entry helpers and sets up the
 * chart. The response is kept in fcrResponse, so a recreated view is redrawn from it without a new
 * request.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dealerportal.mvvm.fcr.GetFcrViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.fcr.GetFcrViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.data.BarEntry

class DealerFcrStats : BaseFragment(), IGeneralView {
    companion object {
        @JvmStatic
        fun newInstance(): DealerFcrStats = DealerFcrStats()
    }

    /**
     * Gives the x-axis labels by index. The entry helpers fill bars in the same order, so both
     * must change together. Its size also sets the x-axis maximum in setBarChartData.
     */
    var icons =
        (arrayOf<String>("Telkom", "Vodacom", "Megatel", "MTN", "HelloMobile", "Cell C", "DashMobile"))
    private lateinit var barChart: BarChart
    private lateinit var barDataSet1: BarDataSet
    private lateinit var barDataSet2: BarDataSet
    private var fcrResponse: Firstcallrechargeresponse? = null
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var customDialog: Dialog
    private lateinit var fcrViewModel: GetFcrViewModel

    /**
     * Must run after customDialog is set, because the error observers set up here show that
     * dialog.
     */
    private fun fetchFcrData() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetFcrViewModelFactory(apiService)
        fcrViewModel = ViewModelProvider(this, factory)[GetFcrViewModel::class.java]
        fcrViewModel.fetchFcrData()
        setUpFcrObserver()
    }

    /**
     * Any exception ends the build early, shows a toast and returns an empty list for that
     * dataset. That covers a null month, a null field (through !!) or a failing toFloat. Behaves
     * the same as getBarChartPreviousMonthData.
     */
    private fun getBarChartCurrentMonthData(currentMonthData: FirstcallrechargeresponseFCR?): List<BarEntry> {
        return try {
            val barChartEntries: ArrayList<BarEntry> = ArrayList<BarEntry>()
            // The x values 1 to 7 are only placeholders. groupBars later moves each entry by its
            // index, so the order of these seven lines must match the order of labels in icons.
            barChartEntries.add(BarEntry(1f, currentMonthData?.tm!!.toFloat()))
            barChartEntries.add(BarEntry(2f, currentMonthData.vc!!.toFloat()))
            barChartEntries.add(BarEntry(3f, currentMonthData.mt!!.toFloat()))
            barChartEntries.add(BarEntry(4f, currentMonthData.mtn!!.toFloat()))
            barChartEntries.add(BarEntry(5f, currentMonthData.hm!!.toFloat()))
            barChartEntries.add(BarEntry(6f, currentMonthData.cc!!.toFloat()))
            barChartEntries.add(BarEntry(7f, currentMonthData.dm!!.toFloat()))
            barChartEntries
        } catch (e: Exception) {
            Toast.makeText(context, "Error to display data", Toast.LENGTH_SHORT).show()
            ArrayList<BarEntry>()
        }
    }

    /**
     * Same logic as getBarChartCurrentMonthData, giving one entry per provider or an empty list on
     * any failure.
     */
    private fun getBarChartPreviousMonthData(previousMonthData: FirstcallrechargeresponseFCR?): List<BarEntry> {
        return try {
            val barChartEntries: ArrayList<BarEntry> = ArrayList<BarEntry>()
            barChartEntries.add(BarEntry(1f, previousMonthData?.tm!!.toFloat()))
            barChartEntries.add(BarEntry(2f, previousMonthData.vc!!.toFloat()))
            barChartEntries.add(BarEntry(3f, previousMonthData.mt!!.toFloat()))
            barChartEntries.add(BarEntry(4f, previousMonthData.mtn!!.toFloat()))
            barChartEntries.add(BarEntry(5f, previousMonthData.hm!!.toFloat()))
            barChartEntries.add(BarEntry(6f, previousMonthData.cc!!.toFloat()))
            barChartEntries.add(BarEntry(7f, previousMonthData.dm!!.toFloat()))
            barChartEntries
        } catch (e: Exception) {
            Toast.makeText(context, "Error to display data", Toast.LENGTH_SHORT).show()
            ArrayList<BarEntry>()
        }
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     * Each one hides the progress dialog first, whether the result succeeded or failed.
     */
    private fun setUpFcrObserver() {
        fcrViewModel.getFcrData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // Cached so that onViewCreated can redraw after the view is recreated without fetching
            // again.
            fcrResponse = it
            setBarChartData(it!!)
        }

        fcrViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }

        fcrViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }

    /**
     * Returns early without drawing if the fragment has no context. It needs results to hold at
     * least two elements, because index 0 and index 1 are read without a bounds check.
     */
    private fun setBarChartData(data: Firstcallrechargeresponse) {
        val context = getContext() ?: return
        var previousMonth = data.results.get(0).fcr
        val previousMonthName =
            Helper.getMonthNameFromMonthPosition(data.results.get(0).month.month.toInt())
        var currentMonth = data.results.get(1).fcr
        val currentMonthName =
            Helper.getMonthNameFromMonthPosition(data.results.get(1).month.month.toInt())
        // barDataSet1 holds results[1] and is labelled with results[1]'s month name. barDataSet2
        // below holds results[0] with results[0]'s month name, so each label matches its data.
        barDataSet1 = BarDataSet(getBarChartPreviousMonthData(currentMonth), currentMonthName)
        barDataSet1.setColor(ContextCompat.getColor(context, R.color.barchart_bar_color))

        barDataSet2 = BarDataSet(getBarChartCurrentMonthData(previousMonth), previousMonthName)
        barDataSet2.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        val data1 = BarData(barDataSet1, barDataSet2)
        barChart.setData(data1)
        barChart.getDescription().setEnabled(false)
        val xAxis: XAxis = barChart.getXAxis()

        xAxis.setValueFormatter(IndexAxisValueFormatter(icons))
        xAxis.setCenterAxisLabels(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setGranularity(1f)
        xAxis.setGranularityEnabled(true)
        xAxis.setDrawGridLines(false)
        val leftAxis: YAxis = barChart.getAxisLeft()
        leftAxis.setAxisMinimum(0f)
        leftAxis.setDrawGridLines(false)
        barChart.setDragEnabled(true)
        // Shows at most three x units at a time, which is three provider groups. Dragging scrolls
        // to the rest.
        barChart.setVisibleXRangeMaximum(3f)
        // Must be set before getGroupWidth, because the group width is calculated from the bar
        // width.
        data1.setBarWidth(0.2f)
        barChart.xAxis.setAxisMinimum(0f)
        val groupSpace = 0.5f
        val barSpace = 0.05f
        // Group width is groupSpace + 2 × (barWidth + barSpace) = 0.5 + 2 × 0.25 = 1.0. Times
        // seven labels, this gives an axis of 0 to 7, with one unit per group.
        barChart.xAxis.setAxisMaximum(data1.getGroupWidth(groupSpace, barSpace) * icons.size)
        // Starts the groups at x = 0, so each label from setCenterAxisLabels falls in the middle
        // of its one-unit group.
        barChart.groupBars(0f, groupSpace, barSpace)
        barChart.animate()
        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }


    /**
     * Does nothing when the fragment is detached from a context.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty, so an empty response causes no change on screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dealers_fcr_stats,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barChart = view.findViewById(R.id.barChart)
        // Without a context, neither the dialog nor the chart is prepared and no fetch happens.
        // The dialog is created first because the error observers need it.
        context?.let {
            customDialog = Dialog(it, R.style.RedCrossDailogStyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A non-null fcrResponse means data already arrived during this fragment instance's
            // life, so it is drawn again instead of being requested.
            if (fcrResponse == null)
                fetchFcrData()
            else {
                fcrResponse?.let { setBarChartData(it) }
            }
        }
    }


}
