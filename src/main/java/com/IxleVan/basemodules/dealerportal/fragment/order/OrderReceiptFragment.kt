/*
 * Shows a receipt for a placed order: the order number, the wallet number, today's date, the total
 * cost and the SIM quantities that were ordered. The order request and the server response arrive
 * through the arguments Bundle and are read in onCreate. onViewCreated then finds the views, fills
 * the text fields and builds the list. The cost and quantities are not taken from the arguments
 * but from the shared PlaceOrderManagement object, so they reflect whatever that object holds when
 * the view is created.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.AllocatedStockAdapter
import com.IxleVan.basemodules.dealerportal.listener.PlaceOrderManagement
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderAllocatedModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderReceiptFragment : BaseFragment() {

    private lateinit var recyclerOrder: RecyclerView
    private lateinit var tvOrderNumber: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvCustomerNumber: TextView
    private lateinit var tvCost: TextView
    private lateinit var orderDetailsAdapter: AllocatedStockAdapter
    /**
     * When this is null, none of the header fields are filled and they keep their layout defaults.
     */
    private var orderRequest: ConfirmOrderRequest? = null
    private var orderInfo: PlaceOrderResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_order_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be looked up first because populateOrderDetails and
        // prepareOrderDetailsAdapter write to them.
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Receipt")
        populateOrderDetails()
        prepareOrderDetailsAdapter()
    }

    private fun initialiseViews(view: View) {
       tvOrderNumber = view.findViewById(R.id.tvOrderNumber)
       tvDate = view.findViewById(R.id.tvDate)
       tvCustomerNumber = view.findViewById(R.id.tvCustomerNumber)
       tvCost = view.findViewById(R.id.tvCost)
       recyclerOrder = view.findViewById(R.id.recyclerOrder)

    }

    private fun populateOrderDetails() {
      // The header is filled only when the request is present; orderInfo can still be null, which
      // sets the order number text to null.
      orderRequest?.let { orderDetails ->
          tvOrderNumber.text = orderInfo?.orderNumber
          tvCustomerNumber.text = orderDetails.walletMsisdn
          // The date shown is the device's current date when the view is created, not a date taken
          // from the order, so recreating the view on a later day shows a different date.
          val calendar = Calendar.getInstance()
          val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
          val formattedDate = dateFormat.format(calendar.time)
          tvDate.text = formattedDate
          // The total is inserted as stored in PlaceOrderManagement, with no rounding or currency
          // formatting applied here.
          tvCost.text = "R ${PlaceOrderManagement.totalPrice} Incl VAT"
      }
    }

    private fun prepareOrderDetailsAdapter() {
        // There are eight fixed rows, one per product code, each typed "SIM" and holding its
        // current quantity from PlaceOrderManagement.
        val items = arrayListOf(
            OrderAllocatedModel(
                "MTNSP", "SIM", PlaceOrderManagement.mtnQty
            ),
            OrderAllocatedModel(
                "VSP", "SIM", PlaceOrderManagement.vcQty
            ),
            OrderAllocatedModel(
                "TMSP", "SIM", PlaceOrderManagement.tmQty
            ),
            OrderAllocatedModel(
                "MTSP", "SIM", PlaceOrderManagement.mtQty
            ),
            OrderAllocatedModel(
                "DMSP", "SIM", PlaceOrderManagement.dmQty
            ),
            OrderAllocatedModel(
                "HMSP", "SIM", PlaceOrderManagement.hmQty
            ),
            OrderAllocatedModel(
                "CCSP", "SIM", PlaceOrderManagement.ccQty
            ),
            OrderAllocatedModel(
                "MTNVAS", "SIM", PlaceOrderManagement.mtnVasQty
            )
        )

        // Rows with a quantity of zero or less are dropped; for example, if only mtnQty is 3 and
        // vcQty is 1, the list shows two rows in the order of the array above.
        val refinedOrderItems = items.filter {
            it.quantity > 0
        }

        // Without a context no adapter is set and the list stays empty.
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            orderDetailsAdapter = AllocatedStockAdapter(refinedOrderItems, it)
            recyclerOrder.layoutManager = layoutManager
            recyclerOrder.setHasFixedSize(true)
            recyclerOrder.adapter = orderDetailsAdapter
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            orderDetails: ConfirmOrderRequest?,
            orderResponse: PlaceOrderResponse?
        ): OrderReceiptFragment {
            // The order goes into the arguments, so a receipt rebuilt by the system reads it back
            // in onCreate.
            val fragment =  OrderReceiptFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("orderRequest", orderDetails)
                putSerializable("orderInfo", orderResponse)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast means a missing key yields null rather than throwing.
        orderRequest = arguments?.getSerializable("orderRequest") as ConfirmOrderRequest?
        orderInfo = arguments?.getSerializable("orderInfo") as PlaceOrderResponse?
    }

}
