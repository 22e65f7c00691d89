/*
 * Shows one past order: the order number, the customer number and the qAgentId value in text
 * views, with a vertical list of SIM lines below them built from the order's detail entries. The
 * caller hands the order in through newInstance. onViewCreated binds the views first and then
 * fills them. prepareSimDetailsAdapter turns each usable detail entry into an OrderAllocatedModel
 * for OrderHistoryDetailsAdapter.
 */
package com.IxleVan.basemodules.dealerportal.fragment.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.OrderHistoryDetailsAdapter
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderAllocatedModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderDetail
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class OrderHistoryDetails : BaseFragment() {
    private lateinit var tvOrderNumber: TextView
    private lateinit var recyclerSims: RecyclerView
    /**
     * Set only by newInstance and kept in a plain field rather than in the fragment arguments;
     * while it is null, onViewCreated fills no view and attaches no adapter.
     */
    private var orderDetails: OrderHistoryResponse? = null
    private lateinit var orderDetailsAdapter: OrderHistoryDetailsAdapter
    private lateinit var tvCustomerNumber: TextView
    private lateinit var tvQid: TextView

    
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, orderDetails: OrderHistoryResponse): OrderHistoryDetails {
            val orderHistoryDetails = OrderHistoryDetails()
            orderHistoryDetails.fragmentSwitcher = fragmentSwitcher
            orderHistoryDetails.orderDetails = orderDetails
            return orderHistoryDetails

        }
    }

    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_history_details, container, false)
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseViews(view)

        UIHelper.setScreenName(activity, "Order History")

        // initialiseViews must run before this block, because populateOrderDetails and
        // prepareSimDetailsAdapter write to the lateinit views.
        orderDetails?.let {
            populateOrderDetails(it)
            prepareSimDetailsAdapter(it.orderDetails)
        }

    }

    private fun initialiseViews(view: View) {
        tvOrderNumber = view.findViewById(R.id.tvOrderNumber)
        tvCustomerNumber = view.findViewById(R.id.tvCustomerNumber)
        tvQid = view.findViewById(R.id.tvQid)
        recyclerSims = view.findViewById(R.id.recyclerSims)
    }

    private fun populateOrderDetails(orderDetails: OrderHistoryResponse) {
        tvOrderNumber.text = "Order Number: ${orderDetails.orderNumber}"
        tvCustomerNumber.text = orderDetails.msisdn
        tvQid.text = orderDetails.qAgentId
    }

    /**
     * Builds the rows for recyclerSims from the detail entries and drops any entry that fails the
     * check below, so an empty or fully filtered list attaches an adapter with no rows.
     */
    private fun prepareSimDetailsAdapter(orderList: List<OrderDetail>) {
        val orderSimList = arrayListOf<OrderAllocatedModel>()

        for (order in orderList) {
            // Get the network code
            // from product names of order details objects
            val simCode = order.productName?.let { KotlinHelper.matchNetworkCodeById(it) }

            // Get quantity of order details objects
            val quantity = order.purchaseQuantity?.toInt()

            // An entry is kept only when its quantity is positive and its product name matched a
            // network code; a null product name, a null or zero quantity, or an unmatched name
            // skips it. For example, quantity 3 with a matching name gives one row with
            // description SIM and quantity 3.
            if (quantity != null && quantity > 0 && simCode != null) {
                // Add data in model and save in a new list for adapter
                val orderModel = OrderAllocatedModel(
                    networkCode = simCode,
                    description = "SIM",
                    quantity = quantity
                )

                // Add model to List<OrderAllocatedModel()>
                orderSimList.add(orderModel)
            }
        }

        // Without a context nothing is attached, and orderDetailsAdapter stays uninitialised.
        context?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            orderDetailsAdapter = OrderHistoryDetailsAdapter(orderSimList, it)
            recyclerSims.layoutManager = linearLayoutManager
            recyclerSims.setHasFixedSize(true)
            recyclerSims.adapter = orderDetailsAdapter
        }
    }
}
