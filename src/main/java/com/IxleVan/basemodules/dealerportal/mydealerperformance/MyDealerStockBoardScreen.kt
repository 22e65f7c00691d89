/*
 * Shows a dealer's stock board, with per-network rows in a list and five totals, fetched for the
 * dealer code stored in preferences. When the view is created it builds the dialog and reads the
 * dealer code, and only then starts the fetch. The fetch goes through a ViewModel that this
 * fragment observes on three streams: data, network failure and error. A successful load fills the
 * totals and the list and stores the rows in the fragment. If the view is rebuilt while the same
 * fragment instance is still alive, those stored rows and totals are shown again with no new
 * request.
 */
package com.IxleVan.basemodules.dealerportal.mydealerperformance

import app.task.RequestHelper
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.MyDealerStockAdapter
import com.IxleVan.basemodules.dealerportal.models.StockBoardPerNetwork
import com.IxleVan.basemodules.dealerportal.models.StockBoardResponseModel
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetStockDataViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetStockDataViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class MyDealerStockBoardScreen : BaseFragment(), IGeneralView {

    private lateinit var recyclerViewStock: RecyclerView
    private lateinit var tvTotalForecast: TextView
    private lateinit var tvTotalESOH: TextView
    private lateinit var tvTotalProtectSims: TextView
    private lateinit var tvTotalRecommendation: TextView
    private lateinit var tvStockDispatched: TextView
    /**
     * These totals keep the values from the last response. A response field that is null leaves
     * the earlier value in place instead of resetting it to zero.
     */
    private var totalForecast = 0
    private var totalESOH = 0
    private var totalProtectSims = 0
    private var totalRecommendation = 0
    private var totalStockDispatched = 0
    private lateinit var buttonCancel: Button
    private lateinit var buttonProceed: Button
    private lateinit var buttonSalesBoard: CardView
    private lateinit var buttonEarningsScreen: CardView
    private lateinit var buttonStockBoard: CardView
    private var dealerCode: String = ""


    private lateinit var stockBoardViewModel: GetStockDataViewModel
    private lateinit var stockBoardAdapter: MyDealerStockAdapter

    // Last loaded per-network stock data
    private var stockDataList: List<StockBoardPerNetwork> = emptyList()
    private var progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var dialogStyle: Dialog

    companion object {
        /**
         * The switcher is assigned straight onto the new instance, not passed through the
         * arguments bundle.
         */
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): MyDealerStockBoardScreen {
            val fragment = MyDealerStockBoardScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.new_stocks_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)

        // Without a context this whole block is skipped, so dialogStyle is not created and
        // dealerCode keeps its default value.
        context?.let { ctx ->
            dialogStyle = Dialog(ctx, com.IxleVan.basemodules.R.style.DialogStyle).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }

            val prefs = Prefs(ctx)
            dealerCode = prefs.getDealerCode()

            // Highlights the stock board tab, so the user can see which of the three board tabs is
            // open.
            buttonStockBoard.setBackgroundColor(ContextCompat.getColor(ctx, com.IxleVan.basemodules.R.color.focused_light_color))
        }

        // Check if we already have data before making API call
        if (stockDataList.isEmpty()) {
            fetchStockBoardData()
        } else {
            // Runs when the view is rebuilt but the fragment instance survived, for example on
            // return from the back stack. The stored totals are redisplayed along with the rows.
            prepareStockAdapter(stockDataList)
            displayTotals()
        }

        // Proceed and cancel lead to the same place, target index 1.
        buttonProceed.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
        buttonCancel.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
        buttonEarningsScreen.setOnClickListener {
            navigateBackToSpecificFragment(2)
        }
        buttonSalesBoard.setOnClickListener {
            goBack()
        }
    }

    /**
     * Builds a new adapter and layout manager on every call, so each load replaces the whole list.
     * setHasFixedSize tells the RecyclerView that item changes do not alter its own size.
     */
    private fun prepareStockAdapter(stockList: List<StockBoardPerNetwork>) {
        context?.let { ctx ->
            val layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            stockBoardAdapter = MyDealerStockAdapter(stockList, ctx)
            recyclerViewStock.layoutManager = layoutManager
            recyclerViewStock.setHasFixedSize(true)
            recyclerViewStock.adapter = stockBoardAdapter
        }
    }

    private fun initializeViews(view: View) {
        recyclerViewStock = view.findViewById(R.id.recyclerViewStock)

        tvTotalForecast = view.findViewById(R.id.tvFivePercentMtd)
        tvTotalESOH = view.findViewById(R.id.tvESOH)
        tvTotalProtectSims = view.findViewById(R.id.tvProtectSims)
        tvTotalRecommendation = view.findViewById(R.id.tvTotalRecomm)
        tvStockDispatched = view.findViewById(R.id.tvStockDispatchedd)

        buttonCancel = view.findViewById(R.id.btnCancel)
        buttonProceed = view.findViewById(R.id.btnProceed)
        buttonStockBoard = view.findViewById(R.id.btnStockBoard)
        buttonEarningsScreen = view.findViewById(R.id.btnEarnings)
        buttonSalesBoard = view.findViewById(R.id.btnSalesBoard)
    }

    private fun fetchStockBoardData() {
        showLoadingUI()

        val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetStockDataViewModelFactory(kotlinApiService)
        // The provider is scoped to this fragment, so a later call returns the same ViewModel
        // instance rather than a new one.
        stockBoardViewModel = ViewModelProvider(this, factory)[GetStockDataViewModel::class.java]
        stockBoardViewModel.fetchStockBoardData(dealerCode)
        // Observers are attached after the request has started. LiveData hands its latest value to
        // a new observer, so a result that arrives early is still delivered.
        setUpStockDataObserver()
    }

    /**
     * Writes the stored integer totals as plain text. Until a response arrives, each one reads 0.
     */
    private fun displayTotals() {
        tvStockDispatched.text = totalStockDispatched.toString()
        tvTotalRecommendation.text = totalRecommendation.toString()
        tvTotalESOH.text = totalESOH.toString()
        tvTotalForecast.text = totalForecast.toString()
        tvTotalProtectSims.text = totalProtectSims.toString()
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * An empty response does nothing here. The loading indicator is dismissed only in the three
     * observer callbacks.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    private fun goBack() {
        // Pops synchronously from the parent manager. This differs from
        // navigateBackToSpecificFragment, which pops from the activity's manager.
        parentFragmentManager.popBackStackImmediate()
    }

    private fun navigateBackToSpecificFragment(targetIndex: Int) {
        // popBackStack only queues the pop, so the visibility call on the next line runs before
        // the pop actually takes place.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, targetIndex, false)
    }

    private fun setUpStockDataObserver() {
        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // attached again on the next fetch.
        stockBoardViewModel.getStockBoardData().observe(viewLifecycleOwner, ::stockDataLoaded)
        stockBoardViewModel.getNetworkFailure().observe(viewLifecycleOwner, ::networkFailureHandled)
        stockBoardViewModel.getErrorLiveData().observe(viewLifecycleOwner, ::errorHandled)
    }

    private fun stockDataLoaded(model: StockBoardResponseModel) {
        dismissLoadingUI()
        // Each total is overwritten only when the response carries a value for it, and it is
        // converted with toInt before being stored.
        model.totalESOH?.let { totalESOH = it.toInt() }
        model.totalRecommendedStock?.let { totalRecommendation = it.toInt() }
        model.totalForecast?.let { totalForecast = it.toInt() }
        model.totalStockDispatched?.let { totalStockDispatched = it.toInt() }
        model.totalProtectSim?.let { totalProtectSims = it.toInt() }
        // The list is kept in the fragment field so that a rebuilt view can redisplay it without
        // fetching again.
        stockDataList = model.stockBoardPerNetworks
        prepareStockAdapter(stockDataList)
        displayTotals()
    }

    private fun networkFailureHandled(message: String) {
        dismissLoadingUI()
        // Network failures and errors are shown the same way: the message appears in the shared
        // dialogStyle dialog.
        mIxleVanDialogs.showChashOutDialog(dialogStyle,message)
    }

    private fun errorHandled(message: String) {
        dismissLoadingUI()
        // Same handling as networkFailureHandled: the loading indicator is dismissed and the
        // message is shown in the same dialog.
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }
}
