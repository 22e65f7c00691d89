/*
 * A fragment that shows a dealer's sales broken down per network, plus overall totals, and links
 * to the stock board. When the view is created it binds its views, reads the dealer code from
 * Prefs, then either requests fresh data or redraws the list and totals it already holds. The
 * request path shows the progress dialog, gets GetSalesBoardViewModel through its factory, starts
 * the fetch with the dealer code, and then attaches observers. A data result hides the progress
 * dialog, stores the totals and list, and fills the RecyclerView. Either error stream hides it and
 * shows an error dialog.
 */
package com.IxleVan.basemodules.dealerportal.mydealerperformance

import app.task.RequestHelper
import android.annotation.SuppressLint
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
import com.IxleVan.basemodules.dealerportal.adapter.MyDealerSalesAdapter
import com.IxleVan.basemodules.dealerportal.models.SalesBoardDataResponse
import com.IxleVan.basemodules.dealerportal.models.SalesBoardPerNetwork
import com.IxleVan.basemodules.dealerportal.mvvm.sales.GetSalesBoardViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.sales.GetSalesBoardViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class MyDealerSalesBoardScreen : BaseFragment(), IGeneralView {

    private lateinit var recyclerViewSalesData: RecyclerView
    private lateinit var tvTotalLastFcr: TextView
    private lateinit var tvTotalCurrentFcr: TextView
    private lateinit var tvTotalGrowth: TextView
    private lateinit var tvTotalProjected: TextView
    private lateinit var buttonCancel: Button
    private lateinit var buttonProceed: Button
    private lateinit var buttonStockBoard: CardView
    private lateinit var buttonEarningsScreen: CardView
    private lateinit var buttonSalesBoard: CardView

    private lateinit var salesDataAdapter: MyDealerSalesAdapter
    private lateinit var salesBoardViewModel: GetSalesBoardViewModel

    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Kept on the fragment instance, not the view, so when the view is rebuilt (for example after
     * returning from the back stack) a non-empty list is reused instead of fetched again.
     */
    private var salesBoardList: List<SalesBoardPerNetwork> = emptyList()
    private var progressBar = IxleVanProgressDialog()
    private var dealerCode: String = ""
    /**
     * These four totals are also kept across view rebuilds so displayTotals can redraw them
     * without a new request. Each holds the toInt() of the matching response field.
     */
    private var totalLast = 0
    private var totalCurrent = 0
    private var totalGrowth = 0
    private var totalProjected = 0
    /**
     * Assigned only when a context is available in onViewCreated. The error observers pass it to
     * the dialog helper.
     */
    private lateinit var dialogStyle: Dialog

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): MyDealerSalesBoardScreen {
            return MyDealerSalesBoardScreen().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_dealer_portal_sales_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeViews(view)
        context?.let {
            dialogStyle = Dialog(it, R.style.Theme_AppCompat_Dialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // This must run before fetchSalesBoardData, which sends dealerCode with the request.
            // Without a context it stays an empty string.
            dealerCode = Prefs(it).dealerCode
            buttonSalesBoard.setBackgroundColor(ContextCompat.getColor(it, R.color.colorAccent))
        }

        // An empty list means no data has arrived yet, or the last response had no networks.
        // Either way a new request is made. With three networks already loaded, the adapter and
        // totals are simply rebuilt from memory.
        if (salesBoardList.isEmpty()) {
            fetchSalesBoardData()
        } else {
            prepareSalesDataAdapter(salesBoardList)
            displayTotals() // Display totals when data is available
        }

        buttonStockBoard.setOnClickListener {
            fragmentSwitcher.openFragment(MyDealerStockBoardScreen.newInstance(fragmentSwitcher))
        }
        buttonEarningsScreen.setOnClickListener {
            // The earnings card pops the back stack rather than opening a new fragment.
            goBack()
        }
        buttonProceed.setOnClickListener {
            fragmentSwitcher.openFragment(MyDealerStockBoardScreen.newInstance(fragmentSwitcher))
        }
        buttonCancel.setOnClickListener {
            // Calls the helper with index 1; it first pops the activity's back stack and then
            // passes that index to RequestHelper.
            navigateBackToSpecificFragment(1)
        }
    }

    private fun goBack() {
        parentFragmentManager.popBackStackImmediate()
    }

    @SuppressLint("SetTextI18n")
    private fun displayTotals() {
        tvTotalLastFcr.text = totalLast.toString()
        tvTotalCurrentFcr.text = totalCurrent.toString()
        tvTotalProjected.text = totalProjected.toString()
        // Growth is the only total shown with a suffix, so a stored 12 appears as "12%".
        tvTotalGrowth.text = "${totalGrowth}%"
    }

    private fun initializeViews(view: View) {
        recyclerViewSalesData = view.findViewById(R.id.recyclerViewSalesData)
        tvTotalLastFcr = view.findViewById(R.id.tvTotalLastFcr)
        tvTotalCurrentFcr = view.findViewById(R.id.tvTotalCurrentFcr)
        tvTotalGrowth = view.findViewById(R.id.tvTotalGrowth)
        tvTotalProjected = view.findViewById(R.id.tvTotalProjected)
        buttonCancel = view.findViewById(R.id.buttonCancel)
        buttonProceed = view.findViewById(R.id.buttonProceed)
        buttonStockBoard = view.findViewById(R.id.buttonStockBoard)
        buttonEarningsScreen = view.findViewById(R.id.buttonEarningsScreen)
        buttonSalesBoard = view.findViewById(R.id.buttonSalesBoard)
    }

    private fun prepareSalesDataAdapter(myList: List<SalesBoardPerNetwork>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            // A new adapter is built on every call, so the list shown is always the one passed in.
            salesDataAdapter = MyDealerSalesAdapter(myList, it)
            recyclerViewSalesData.layoutManager = layoutManager
            recyclerViewSalesData.setHasFixedSize(true)
            recyclerViewSalesData.adapter = salesDataAdapter
        }
    }

    private fun fetchSalesBoardData() {
        showLoadingUI()
        val apiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = GetSalesBoardViewModelFactory(apiService)
        // Scoping the provider to this fragment's viewModelStore ties the view model to the
        // fragment, not to the activity.
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        salesBoardViewModel = viewModelProvider[GetSalesBoardViewModel::class.java]
        salesBoardViewModel.fetchSalesBoardData(dealerCode)
        // Observers are attached after the fetch has started. LiveData still hands a new observer
        // its latest value once the view lifecycle is active.
        setUpSalesDataObserver()
    }

    private fun setUpSalesDataObserver() {
        // Bound to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and are not duplicated on the next onViewCreated.
        salesBoardViewModel.getSalesBoardData().observe(
            viewLifecycleOwner
        ) { salesBoardData: SalesBoardDataResponse ->
            dismissLoadingUI()
            // A null field leaves the earlier total in place instead of resetting it to zero.
            salesBoardData.totalGrowth?.let { totalGrowth = it.toInt() }
            salesBoardData.totalLastMonthFCR?.let { totalLast = it.toInt() }
            salesBoardData.totalCurrentMonthFCR?.let { totalCurrent = it.toInt() }
            salesBoardData.totalProjectedComm?.let { totalProjected = it.toInt() }
            // Saving the list here is what lets onViewCreated skip the request the next time the
            // view is built.
            salesBoardList = salesBoardData.networks

            prepareSalesDataAdapter(salesBoardList) // Initialize Adapter and display data
            displayTotals() // Display totals here
        }

        // Network failures and error responses are handled the same way: the progress dialog is
        // hidden and the message is shown in a dialog.
        salesBoardViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error: String ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }

        salesBoardViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error: String ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }
    }

    /**
     * Empty responses have no handling here; nothing is shown.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun showLoadingUI() {
        // The progress dialog is only shown while the fragment has a context, so a fetch started
        // while detached shows no spinner.
        context?.let { context ->
            progressBar.showProgress(context)
        }
    }

    private fun navigateBackToSpecificFragment(targetFragmentIndex: Int) {
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, targetFragmentIndex, false)
    }
}
