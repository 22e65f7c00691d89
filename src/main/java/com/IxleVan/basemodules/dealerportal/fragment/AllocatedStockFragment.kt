/*
 * Shows a grouped bar chart that compares two months of allocated stock for a dealer, with one
 * pair of bars for each code. onViewCreated either asks AllocatedStockViewModel for the data,
 * using the dealer code from Prefs, or redraws from the response already held in stockResponse.
 * The view model's data observer keeps the response and passes it to setBarChartData.
 * setBarChartData uses extractBarChartData to turn each model into entries at fixed x slots,
 * styles the axes and shifts the bars into side-by-side pairs. On an error or a network failure,
 * the observers close the progress dialog and show the message in customDialog, so that dialog
 * must exist before any observer fires.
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
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedModel
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedResponse
import com.IxleVan.basemodules.dealerportal.mvvm.allocatedstock.AllocatedStockViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.allocatedstock.AllocatedStockViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.IxleVan.basemodules.utils.Prefs
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.data.BarEntry

import androidx.core.content.ContextCompat
class AllocatedStockFragment : BaseFragment(), IGeneralView {
  private lateinit var barChart: BarChart
  private lateinit var barDataSet1: BarDataSet
  private lateinit var barDataSet2: BarDataSet
  private val ixleVanDialog = IxleVanDialogs()
  /**
   * Lives as long as this fragment instance, not its view, so a recreated view is redrawn from it
   * without a new request. Only the data observer sets it.
   */
  private var stockResponse: StockAllocatedResponse? = null
  /**
   * Can only be used after onViewCreated builds it. The error and network-failure observers pass
   * it to showChashOutDialog.
   */
  private lateinit var customDialog: Dialog
  private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
  private lateinit var allocatedStockViewModel: AllocatedStockViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_allocated_stock, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    barChart = view.findViewById(R.id.barChart)
    // With no context nothing is set up or fetched, and customDialog stays uninitialised.
    val ctx = context ?: return
    customDialog = Dialog(ctx, R.style.NewDialog)
    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    if (stockResponse == null) {
      fetchStockAllocated(Prefs(ctx).dealerCode)
    } else {
      stockResponse?.let { setBarChartData(it) }
    }
  }

  /**
   * Axis names in slot order: entry i labels x slot i + 1, because setBarChartData puts an empty
   * name in front for slot 0. If this order changes, the slot numbers in extractBarChartData must
   * change to match.
   */
  var icons = arrayOf("HelloMobile", "Cell C", "MTN", "Vodacom", "Telkom", "Megatel", "DashMobile")

  /**
   * Returns two lists, the first holding first-month values and the second holding second-month
   * values. Each has one entry per recognised code at that code's fixed slot, from HM at 1 to DM
   * at 7. Codes not listed in the when are skipped, and a code that appears twice gives two
   * entries at the same x. Each recognised model needs at least two stockAllocatedData items with
   * non-null numeric values, or the get or the !! throws.
   */
  private fun extractBarChartData(dataList: List<StockAllocatedModel?>?): ArrayList<ArrayList<BarEntry>> {
    val dataSet1 = ArrayList<BarEntry>()
    val dataSet2 = ArrayList<BarEntry>()

    dataList?.forEach { stockData ->
      val positionCode = stockData?.code
      if (stockData != null && positionCode != null) {
        when (positionCode) {
          "HM" -> {
            // Item 0 goes to the first list and item 1 to the second, so the order of
            // stockAllocatedData is read as the month order.
            dataSet1.add(
              BarEntry(
                1F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                1F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "CC" -> {
            dataSet1.add(
              BarEntry(
                2F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                2F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "MTN" -> {
            dataSet1.add(
              BarEntry(
                3F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                3F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "VC" -> {
            dataSet1.add(
              BarEntry(
                4F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                4F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "TM" -> {
            dataSet1.add(
              BarEntry(
                5F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                5F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "MT" -> {
            dataSet1.add(
              BarEntry(
                6F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                6F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
          "DM" -> {
            dataSet1.add(
              BarEntry(
                7F,
                stockData.stockAllocatedData?.get(0)?.value?.toFloat()!!
              )
            )
            dataSet2.add(
              BarEntry(
                7F,
                stockData.stockAllocatedData?.get(1)?.value?.toFloat()!!
              )
            )
          }
        }
      }
    }

    return arrayListOf(dataSet1, dataSet2)
  }

  /**
   * Fetch allocated stock from server.
   */
  private fun fetchStockAllocated(dealerCode: String) {
    showLoadingUI()
    // ViewModelProvider scopes the view model to this fragment, so the same instance is reused
    // while the fragment lives. The factory supplies the API service it is built with.
    val authenticationKotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
    val viewModelFactory = AllocatedStockViewModelFactory(authenticationKotlinApiService)
    allocatedStockViewModel =
      ViewModelProvider(this, viewModelFactory).get(AllocatedStockViewModel::class.java)
    allocatedStockViewModel.fetchAllocatedStockData(dealerCode)
    // The observers are attached after the request is made. LiveData gives a newly active observer
    // its latest value, so a response that arrives first is still drawn.
    setUpAllocatedStockObserver()
  }

  private fun setBarChartData(data: StockAllocatedResponse) {
    val context = context ?: return
    val dataList = data.stockAllocatedModels
    // Entries are built fresh on every call. This matters because the x shifts below change them
    // in place, and reused entries would be shifted twice.
    val barDataList = extractBarChartData(dataList)

    val values = barDataList[0]
    // Both month names come from the first model only, and every model is assumed to share that
    // month order. The list must not be empty, and month must parse as an Int.
    val label1 = dataList?.get(0)?.stockAllocatedData?.get(0)?.month?.let {
      Helper.getMonthNameFromMonthPosition(it.toInt())
    }
    val values2 = barDataList[1]
    val label2 = dataList?.get(0)?.stockAllocatedData?.get(1)?.month?.let {
      Helper.getMonthNameFromMonthPosition(it.toInt())
    }

    // This set is built from the second month's values and label, and is passed to BarData first,
    // so the second month's bars come first in each group.
    barDataSet1 = BarDataSet(values2, label2).apply {
      setColor(
        ContextCompat.getColor(
          context,
          R.color.chart_color_blue
        )
      )
    }
    // This set is built from the first month's values and label, and is passed to BarData second.
    barDataSet2 = BarDataSet(values, label1).apply {
      setColor(
        ContextCompat.getColor(
          context,
          R.color.chart_color_pie_green
        )
      )
    }

    val dataSet = BarData(barDataSet1, barDataSet2)
    barChart.data = dataSet
    barChart.description.setEnabled(false)

    val xAxis = barChart.xAxis
    // The empty name in front puts the first icons name at index 1, which matches slot 1.
    xAxis.setValueFormatter(IndexAxisValueFormatter(arrayOf("") + icons))
    xAxis.setCenterAxisLabels(true)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setGranularity(1f)
    xAxis.setGranularityEnabled(true)
    xAxis.setDrawGridLines(false)

    val leftAxis = barChart.axisLeft
    leftAxis.setAxisMinimum(0f)
    leftAxis.setDrawGridLines(false)

    barChart.setDragEnabled(true)
    // No more than three slots show at once; dragging scrolls to the others.
    barChart.setVisibleXRangeMaximum(3F)

    val groupSpace = 0.2f

    // Worked example for MTN at slot 3 with width 0.2: barDataSet1's bar moves to 3.4 and spans
    // 3.3 to 3.5, while barDataSet2's bar moves to 3.6 and spans 3.5 to 3.7. The pair meets at
    // 3.5, the middle of the slot.
    dataSet.setBarWidth(groupSpace)
    // The two months' bars sit side by side around the middle of their code's slot.
    barDataSet1.values.forEach { it.x += 0.5f - groupSpace / 2 }
    barDataSet2.values.forEach { it.x += 0.5f + groupSpace / 2 }
    // The data sets and the chart are told about the moved x values so they recompute their ranges
    // before drawing.
    barDataSet1.notifyDataSetChanged()
    barDataSet2.notifyDataSetChanged()
    dataSet.notifyDataChanged()

    // Starting the axis at 0 keeps the unused slot 0 in view, so slot 1 is not drawn at the edge.
    barChart.xAxis.setAxisMinimum(0f)
    barChart.animate()
    barChart.notifyDataSetChanged()
    barChart.invalidate()
  }

  private fun setUpAllocatedStockObserver() {
    // Stores the response for later redraws and then draws it. A null value reaches the !! and
    // throws.
    allocatedStockViewModel.getAllocatedStockData().observe(viewLifecycleOwner) {
      dismissLoadingUI()
      stockResponse = it
      setBarChartData(it!!)
    }
    // An error message closes the progress dialog and is shown in customDialog. The chart keeps
    // whatever it showed before.
    allocatedStockViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
      dismissLoadingUI()
      ixleVanDialog.showChashOutDialog(customDialog, it)
    }
    allocatedStockViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
      dismissLoadingUI()
      ixleVanDialog.showChashOutDialog(customDialog, it)
    }
  }

  /**
   * Does nothing while the fragment is detached. fetchStockAllocated calls it just before making
   * the request.
   */
  override fun showLoadingUI() {
    val ctx = context ?: return
    progressBar.showProgress(ctx)
  }

  override fun dismissLoadingUI() {
    progressBar.hideProgress()
  }

  override fun handleEmptyResponse(fromCache: Boolean) {

  }

  companion object {
    @JvmStatic
    fun newInstance() = AllocatedStockFragment()
  }
}
