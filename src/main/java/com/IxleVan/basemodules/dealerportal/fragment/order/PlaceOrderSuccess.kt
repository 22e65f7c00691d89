/*
 * Shows the result screen after an order is placed: the order request and response given to
 * newInstance are read back from the fragment arguments in onCreate, and onViewCreated uses them
 * to fill the title and to build the receipt screen. The OK button and system back share one
 * routine, which pops the activity's back stack and then updates fragment visibility through
 * RequestHelper. The receipt button instead opens OrderReceiptFragment through fragmentSwitcher.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.task.RequestHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.market.fragment.BaseFragment

class PlaceOrderSuccess : BaseFragment() {

    /**
     * Either may be null; a null response leaves the layout's own title and description text in
     * place.
     */
    private var orderRequest: ConfirmOrderRequest? = null
    private var orderResponse: PlaceOrderResponse? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var buttonOk: Button
    private lateinit var buttonReceipt: Button

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            orderDetails: ConfirmOrderRequest?,
            orderResponse: PlaceOrderResponse?
        ): PlaceOrderSuccess {
            // These values go into the arguments Bundle, read back in onCreate, so a fragment
            // recreated by the system still has them.
            return PlaceOrderSuccess().apply {
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putSerializable("orderRequest", orderDetails)
                    putSerializable("orderResponse", orderResponse)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable casts yield null when the arguments or a key are missing; a stored value of
        // another type would throw ClassCastException.
        orderRequest = arguments?.getSerializable("orderRequest") as ConfirmOrderRequest?
        orderResponse = arguments?.getSerializable("orderResponse") as PlaceOrderResponse?
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dealer_fragment_place_order_success,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the text updates and listeners below, since reading an unassigned
        // lateinit view field throws.
        initialiseViews(view)
        if (orderResponse != null) {
            tvTitle.text = "Order ${orderResponse?.orderNumber}: Success"
            tvDescription.text =
                "The order was Successful. We will be in contact to arrange delivery."
        }
        buttonOk.setOnClickListener {
            navigateBackToSpecificFragment()
        }
        buttonReceipt.setOnClickListener {
            // The receipt screen gets the same request and response, including any nulls.
            val receiptFragment = OrderReceiptFragment.newInstance(
                fragmentSwitcher,
                orderRequest,
                orderResponse
            )
            fragmentSwitcher.openFragment(receiptFragment)
        }
        // Always call this method to set the onBackPressed handler
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        // Created enabled, so system back runs navigateBackToSpecificFragment instead of the
        // default behaviour.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment()
            }
        }
        val dispatcher = requireActivity().onBackPressedDispatcher
        // Binding to the view lifecycle removes the callback when the view is destroyed, so
        // callbacks from earlier views do not pile up.
        dispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun navigateBackToSpecificFragment() {
        // popBackStack only queues the pop, so the visibility call below runs before the fragment
        // is actually removed.
        requireActivity().supportFragmentManager.popBackStack()
        val fragmentManager = parentFragmentManager
        // Uses this fragment's parent manager, which can differ from the activity's manager popped
        // above when the fragment is nested.
        RequestHelper.setFragmentVisibility(fragmentManager, 1, false)
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.successTitle)
        tvDescription = view.findViewById(R.id.depositInformation)
        buttonOk = view.findViewById(R.id.btnOk)
        buttonReceipt = view.findViewById(R.id.btnGetReceipt)

    }
}
