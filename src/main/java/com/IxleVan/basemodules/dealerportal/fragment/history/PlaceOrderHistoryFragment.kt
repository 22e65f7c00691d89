/*
 * Lists the order history and opens the details screen for a chosen order. On first display it
 * shows a progress dialog and asks PlaceOrderHistoryViewModel to fetch the history. It then
 * observes three LiveData streams: the result list, network failures and other errors. The
 * received list is kept in orderList, so a rebuilt view reuses it without fetching again. Row taps
 * come back through onOrderSelected, which hands the order to OrderHistoryDetails through
 * fragmentSwitcher.
 */
package com.IxleVan.basemodules.dealerportal.fragment.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.PlaceOrderHistoryAdapter
import com.IxleVan.basemodules.dealerportal.listener.OnOrderHistorySelected
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse
import com.IxleVan.basemodules.dealerportal.mvvm.agent.PlaceOrderHistoryViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.PlaceOrderHistoryViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class PlaceOrderHistoryFragment : BaseFragment(), IGeneralView, OnOrderHistorySelected {
    private var progressBar = IxleVanProgressDialog()
    private lateinit var dialogStyle: Dialog
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var orderHistoryViewModel: PlaceOrderHistoryViewModel
    private lateinit var recyclerViewOrder: RecyclerView
    private lateinit var orderHistoryAdapter: PlaceOrderHistoryAdapter
    /**
     * Stays empty until the first successful fetch. Because it lives on the fragment instance, it
     * survives view rebuilds, and onViewCreated can then skip the request.
     */
    private var orderList: List<OrderHistoryResponse> = emptyList()

    
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): PlaceOrderHistoryFragment {
            return PlaceOrderHistoryFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_place_order_history, container, false)
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        UIHelper.setScreenName(activity, "Order History")

        context?.let {
            // Full-screen, untitled dialog that the error observers pass to showChashOutDialog; it
            // is created only when a context exists.
            dialogStyle = Dialog(it, R.style.ThemeOverlay_Material3_NoActionBar_Fullscreen)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // An empty list means either that no fetch has succeeded yet or that the last result held
        // no orders; in both cases the history is requested again.
        if (orderList.isEmpty()){
            fetchOrderHistoryData()
        } else {
            prepareOrderHistoryAdapter(orderList)
        }



    }

    private fun fetchOrderHistoryData() {
        showLoadingUI()

        val authenticationKotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)

        val viewModelFactory = PlaceOrderHistoryViewModelFactory(authenticationKotlinApiService)

        // Because the ViewModel is scoped to this fragment, later calls get the same instance
        // while the fragment lives, and the factory is used only when none exists yet.
        orderHistoryViewModel = ViewModelProvider(this, viewModelFactory).get(PlaceOrderHistoryViewModel::class.java)
        orderHistoryViewModel.fetchOrderHistory()
        // Observers are registered after the fetch starts. LiveData delivers its latest value to a
        // newly active observer, so a result that arrives first is still received.
        setUpOrderHistoryObserver()
    }

    private fun initialiseView(view: View) {
        recyclerViewOrder = view.findViewById(R.id.recyclerSims)
    }

    /**
     * Replaces any earlier adapter with a new one over the given list and passes this fragment in
     * as the row-selection listener.
     */
    private fun prepareOrderHistoryAdapter(responseList: List<OrderHistoryResponse>) {
        context?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            orderHistoryAdapter = PlaceOrderHistoryAdapter(responseList, it, this)
            recyclerViewOrder.layoutManager = linearLayoutManager
            recyclerViewOrder.setHasFixedSize(true)
            recyclerViewOrder.adapter = orderHistoryAdapter
        }
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * All three observers are tied to the view lifecycle and stop when the view is destroyed. Each
     * one hides the progress dialog first, so it does not stay up after a result or an error.
     */
    private fun setUpOrderHistoryObserver(){
        orderHistoryViewModel.getOrderHistory().observe(viewLifecycleOwner) { orderList ->
            dismissLoadingUI()
            this.orderList = orderList!!
            prepareOrderHistoryAdapter(orderList)
        }

        orderHistoryViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }

        orderHistoryViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorReceived ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, errorReceived)
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    
    /**
     * An order without detail entries would show an empty SIM list, so a short toast is shown
     * instead of opening OrderHistoryDetails.
     */
    override fun onOrderSelected(item: OrderHistoryResponse) {
        if (item.orderDetails.isNotEmpty()){
            val orderSelectedFragment = OrderHistoryDetails.newInstance(fragmentSwitcher, item)
            fragmentSwitcher.openFragment(orderSelectedFragment)
        } else {
            Toast.makeText(context, "Order details not available", Toast.LENGTH_SHORT).show()
        }
    }
}
