/*
 * Shows a summary of a pending SIM stock order and submits it for confirmation. onCreate reads the
 * order request and order info back from the arguments, and onViewCreated fills the header text
 * views. It also lists the non-zero quantities held in PlaceOrderManagement and wires the confirm
 * button. When the request's wallet number equals the number stored in Prefs, the button calls
 * ConfirmOrderViewModel and observes its three outcomes, each of which hides the progress dialog
 * and then opens a success or failure fragment or shows a dialog. Any other wallet number hands
 * the order to PlaceOrderOtp instead.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.AllocatedStockAdapter
import com.IxleVan.basemodules.dealerportal.listener.PlaceOrderManagement
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderAllocatedModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.dealerportal.mvvm.agent.ConfirmOrderViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.ConfirmOrderViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements IGeneralView so the loading callbacks below drive the shared progress dialog.
 */
class ConfirmOrderFragment : BaseFragment(), IGeneralView {
    private lateinit var orderDetailsAdapter: AllocatedStockAdapter
    /**
     * Shown by showLoadingUI before the confirm call and hidden by dismissLoadingUI in every
     * observer branch.
     */
    private val progressBar = IxleVanProgressDialog()
    private lateinit var tvOrderNumber: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvCustomerNumber: TextView
    private lateinit var tvCost: TextView
    private lateinit var recyclerOrder: RecyclerView
    private lateinit var buttonConfirm: Button
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Assigned only when a context exists in onViewCreated; the network failure observer needs it,
     * so it must be set before a confirm call can fail.
     */
    private lateinit var dialogStyle: Dialog
    /**
     * Created only on a confirm click whose wallet number matches, never on the OTP path.
     */
    private lateinit var confirmOrderViewModel: ConfirmOrderViewModel
    /**
     * Both order fields are filled in onCreate from the arguments; orderInfo may stay null.
     */
    private var orderInfo: PlaceOrderResponse? = null
    private var orderRequest: ConfirmOrderRequest? = null
    /**
     * Set in onViewCreated alongside dialogStyle; the click handler reads it, so it must be
     * assigned before any click.
     */
    private lateinit var prefs: Prefs

    private fun initialiseViews(view: View) {
        tvOrderNumber = view.findViewById(R.id.tvOrderNumber)
        tvDate = view.findViewById(R.id.tvDate)
        tvCustomerNumber = view.findViewById(R.id.tvCustomerNumber)
        tvCost = view.findViewById(R.id.tvCost)
        recyclerOrder = view.findViewById(R.id.recyclerOrder)
        buttonConfirm = view.findViewById(R.id.buttonConfirm)
    }

    /**
     * Does nothing when orderRequest is null. Inside with(it), walletMsisdn resolves to the
     * request's property, while the order number comes from orderInfo and shows empty if that is
     * null.
     */
    private fun populateOrderDetails() {
        orderRequest?.let {
            with(it) {
                tvOrderNumber.text = orderInfo?.orderNumber
                tvCustomerNumber.text = walletMsisdn
                val today = Calendar.getInstance()
                val dfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // The date shown is the device's current day when the view is built, not a date
                // taken from the order.
                tvDate.text = dfDate.format(today.time)
                // The total comes from shared PlaceOrderManagement state, not from orderRequest,
                // and is inserted without number formatting.
                tvCost.text = "R ${PlaceOrderManagement.totalPrice} Incl VAT"
            }
        }
    }

    /**
     * Builds one row per SIM type from the quantities in PlaceOrderManagement and keeps only
     * positive ones. If only mtnQty is 3 and tmQty is 1, the list holds two rows, MTNSP then TMSP,
     * in the fixed order above.
     */
    private fun prepareOrderDetailsAdapter() {
        val orderItems = listOf(
            OrderAllocatedModel("MTNSP", "SIM", PlaceOrderManagement.mtnQty),  //0
            OrderAllocatedModel("VSP", "SIM", PlaceOrderManagement.vcQty),  //1
            OrderAllocatedModel("TMSP", "SIM", PlaceOrderManagement.tmQty),  //2
            OrderAllocatedModel("MTSP", "SIM", PlaceOrderManagement.mtQty),  //3
            OrderAllocatedModel("DMSP", "SIM", PlaceOrderManagement.dmQty),  //4
            OrderAllocatedModel("HMSP", "SIM", PlaceOrderManagement.hmQty),  //5
            OrderAllocatedModel("CCSP", "SIM", PlaceOrderManagement.ccQty),  //6
            OrderAllocatedModel("MTNVAS", "SIM", PlaceOrderManagement.mtnVasQty) //7
        )

        // Filter items with quantity > 0
        val filteredOrderItems = orderItems.filter { it.quantity > 0 }

        // Without a context the adapter is never assigned and the list stays empty.
        context?.let { context ->
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            orderDetailsAdapter =
                AllocatedStockAdapter(filteredOrderItems, context)
            recyclerOrder.layoutManager = layoutManager
            recyclerOrder.setHasFixedSize(true)
            recyclerOrder.adapter = orderDetailsAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Confirm Order")
        BalanceUIHelper.showBalance(view, balanceViewType, false)

        // dialogStyle and prefs are set only when a context exists; a later read of either
        // lateinit field without it throws.
        context?.let {
            dialogStyle = Dialog(it, R.style.MyCustomTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            prefs = Prefs(it)
        }

        // Both steps rely on the views found by initialiseViews and on the fields set in onCreate.
        populateOrderDetails()
        prepareOrderDetailsAdapter()

        // A click does nothing when orderRequest is null.
        buttonConfirm.setOnClickListener {
            orderRequest?.let {
                val walletMsisdn = it.walletMsisdn
                val mPhoneNumber = prefs.getMsisdn()
                // Matching numbers confirm the order straight away; any mismatch goes through the
                // OTP fragment, which receives the same request and order info.
                if (walletMsisdn == mPhoneNumber) {
                    //Show loading
                    showLoadingUI()
                    //Call confirm api
                    val authenticationKotlinApiService =
                        ApiGateway.getAuthenticationKotlinApiService(activity)
                    val factory = ConfirmOrderViewModelFactory(authenticationKotlinApiService)
                    // Scoped to this fragment's viewModelStore, so a second click reuses the
                    // existing view model and the factory is used only the first time.
                    confirmOrderViewModel = ViewModelProvider(
                        this.viewModelStore,
                        factory,
                        this.defaultViewModelCreationExtras
                    )[ConfirmOrderViewModel::class.java]
                    confirmOrderViewModel.confirmOrder(it)
                    // Observers are attached after the call; LiveData hands its latest value to a
                    // new observer, so a result posted earlier is still delivered.
                    setUpConfirmObserver()
                } else {
                    //open a new fragment where the parameter can do otp and confirm
                    fragmentSwitcher.openFragment(
                        PlaceOrderOtp.newInstance(fragmentSwitcher, orderRequest, orderInfo)
                    )
                }
            }
        }
    }

    //Register confirm order observable
    private fun setUpConfirmObserver() {
        // Each outcome first hides the progress dialog, then moves to success, shows a dialog, or
        // moves to failure.
        confirmOrderViewModel.getConfirmOrderResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            fragmentSwitcher.openFragment(
                PlaceOrderSuccess.newInstance(fragmentSwitcher, orderRequest, orderInfo)
            )
        }

        confirmOrderViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // A network failure keeps the user on this screen and shows the value in the styled
            // dialog.
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }

        confirmOrderViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            //Open the Place Order Failed View
            fragmentSwitcher.openFragment(
                PlaceOrderFailure.newInstance(fragmentSwitcher, it!!)
            )
        }
    }

    /**
     * Returns 2 when no balance query is stored or qassistTaken is zero or less, and 3 when it is
     * positive; a query with qassistTaken 1 gives 3. onViewCreated passes this to showBalance.
     */
    override fun getBalanceViewType(): Int {
        val qAssistTaken = BalanceUIHelper.getBalanceQuery() ?: return 2
        return if (qAssistTaken.qassistTaken > 0) {
            3
        } else {
            2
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
     * Left empty, so empty responses change nothing on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            orderRequest: ConfirmOrderRequest,
            orderInfo: PlaceOrderResponse?
        ): ConfirmOrderFragment {
            // The values go into the arguments Bundle, read back in onCreate, so a fragment
            // rebuilt by the system still has them. orderInfo may be null.
            val fragment = ConfirmOrderFragment()
            // The switcher is set on the instance directly rather than through the Bundle.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("orderRequest", orderRequest)
                putSerializable("orderInfo", orderInfo)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields null, and the nullable cast keeps that null, which turns the
        // population step and the button into no-ops.
        orderRequest = arguments?.getSerializable("orderRequest") as ConfirmOrderRequest?
        orderInfo = arguments?.getSerializable("orderInfo") as PlaceOrderResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_confirm_order, container, false)
    }
}
