/*
 * Shows a dealer's active stock orders in a vertical list and opens an acceptance screen for the
 * order the user picks. The dealer profile comes in through the fragment arguments and is passed
 * on to that screen, while the dealer code is read from Prefs. On first view creation, a view
 * model built from the authenticated API service fetches the orders. Its three LiveData streams
 * either fill the list or hide the progress dialog and show a message. The fetched list is kept in
 * orderList, so a recreated view rebuilds the adapter without a new request.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.ActiveOrderAdapter
import com.IxleVan.basemodules.dealerportal.listener.StockOrderSelected
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetOrderStockViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetOrderStockViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * IGeneralView supplies the loading hooks, and StockOrderSelected receives taps from
 * ActiveOrderAdapter, which is given this fragment as its listener.
 */
class ActiveOrderFragment : BaseFragment(), IGeneralView,
    StockOrderSelected {

    private lateinit var recyclerOrders: RecyclerView
    private val progressBar = IxleVanProgressDialog()
    private lateinit var dialogStyle: Dialog
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var activeStockViewModel: GetOrderStockViewModel
    private lateinit var orderAdapter: ActiveOrderAdapter
    /**
     * Stays empty until a response arrives, and onViewCreated uses that emptiness to decide
     * whether to fetch; an empty server result therefore triggers another fetch on the next view
     * creation.
     */
    private var orderList: List<ActiveStockOrder> = emptyList()
    private var dealerProfile: DealerProfileResponse? = null

    companion object {

        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, dealerProfileInfo: DealerProfileResponse?): ActiveOrderFragment {
            // The profile goes into the arguments, so a fragment rebuilt by the system reads it
            // back in onCreate.
            val fragment = ActiveOrderFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply { putSerializable("dealerProfile", dealerProfileInfo) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealerProfile = arguments?.getSerializable("dealerProfile") as DealerProfileResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_active_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerOrders = view.findViewById(R.id.recycler_orders)
        context?.let {
            // dialogStyle is assigned only here, before fetchActiveStock runs, because the error
            // observers need it to show their messages.
            dialogStyle = Dialog(it, R.style.DialogTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val prefs = Prefs(it)
            val dealerCode = prefs.dealerCode
            // Reuse orders already loaded when the view is recreated
            if (orderList.isEmpty()) fetchActiveStock(dealerCode)
            else prepareAdapter(orderList)
        }
    }

    private fun fetchActiveStock(dealerCode: String) {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetOrderStockViewModelFactory(apiService)
        // Scoped to this fragment's viewModelStore, so the same GetOrderStockViewModel is returned
        // for the fragment's lifetime; the factory injects the API service.
        activeStockViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[GetOrderStockViewModel::class.java]
        activeStockViewModel.fetchOrderStock(dealerCode)
        // Observers are attached after the request starts; LiveData hands the latest value to a
        // newly active observer, so an early response is still delivered.
        setUpOrderObserver()
    }

    private fun prepareAdapter(orderList: List<ActiveStockOrder>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            orderAdapter = ActiveOrderAdapter(orderList, it, this)
            recyclerOrders.layoutManager = layoutManager
            recyclerOrders.setHasFixedSize(true)
            recyclerOrders.adapter = orderAdapter
        }
    }

    private fun setUpOrderObserver() {
        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and never
        // touch a stale recyclerOrders.
        activeStockViewModel.getOrderStockResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // Cached so that a recreated view reuses these orders.
            orderList = it
            prepareAdapter(it)
        }
        activeStockViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // Server errors and network failures are handled the same way: the loader is hidden
            // and the message is shown in the styled dialog.
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
        activeStockViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
    }

    override fun onOrderSelected(item: ActiveStockOrder) {
        // The chosen order and the profile from the arguments go to AcceptStockFragment, which
        // fragmentSwitcher then displays.
        val fragment = AcceptStockFragment.newInstance(fragmentSwitcher, item, dealerProfile)
        fragmentSwitcher.openFragment(fragment)
    }

    override fun showLoadingUI() {
        // Nothing is shown while the fragment is detached, but dismissLoadingUI still calls
        // hideProgress without a context check.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling here, because the observers already redraw the list.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}
}
