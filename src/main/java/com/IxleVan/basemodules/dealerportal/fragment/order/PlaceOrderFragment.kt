/*
 * Shows a dealer's profile and recommended stock, tallies the SIM quantities picked in the list,
 * checks a contact number and submits an order. The dealer profile, location and deal id come in
 * through the fragment arguments and are read in onCreate; onViewCreated then binds the views,
 * fills the list and totals, and wires the number field and the button. Quantities and prices live
 * in the shared PlaceOrderManagement object: the adapter changes them, and this fragment reads
 * them to refresh totals and to build the request. placeOrder creates the view model, starts the
 * call and only then registers observers; success opens PlaceOrderAddressFragment, and network or
 * server errors show a dialog.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import extensions.setButtonState

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.RecommendedStockAdapter
import com.IxleVan.basemodules.dealerportal.listener.PlaceOrderManagement
import com.IxleVan.basemodules.dealerportal.listener.UpdateTotalAmount
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.PlaceOrderViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.PlaceOrderViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * Implementing UpdateTotalAmount lets RecommendedStockAdapter call back into onAmountChanged
 * whenever a quantity in a row changes.
 */
class PlaceOrderFragment : BaseFragment(), IGeneralView, UpdateTotalAmount {
    private lateinit var recommendedStockAdapter: RecommendedStockAdapter
    private lateinit var recyclerOrders: RecyclerView
    private lateinit var tvSalesmanName: TextView
    private lateinit var tvShopType: TextView
    private lateinit var tvContactNumber: TextView
    private lateinit var editTextMsisdn: EditText
    private lateinit var tvMsisdnError: TextView
    private lateinit var tvTotalQuantity: TextView
    private lateinit var tvTotalCost: TextView
    private lateinit var buttonPlaceOrder: Button
    private lateinit var dialogStyle: Dialog
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private lateinit var placeOrderViewModel: PlaceOrderViewModel
    private var profileAndStock: DealerProfileModel? = null
    private lateinit var prefs: Prefs
    private var currentLocation: Location? = null
    private var dealId: Int? = null
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Accepts exactly ten digits starting with 0, for example 0821234567; nine digits, a leading 8
     * or any space or plus sign fails.
     */
    private val phoneNoRegex = Regex("^0[0-9]{9}$")

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            dealerInfo: DealerProfileModel,
            currentLocation: Location?,
            dealId: Int?,
        ): PlaceOrderFragment {

            // These values go into the arguments, so a fragment recreated by the system reads
            // them back in onCreate and populatePlaceOrderDetails shows them again.
            val fragment = PlaceOrderFragment()
            // fragmentSwitcher is set on the instance, not put in the arguments, and is used later
            // to open the address screen.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("profileAndStock", dealerInfo)
                putParcelable("currentLocation", currentLocation)
                putSerializable("dealId", dealId)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable casts turn a missing argument into null instead of throwing, and
        // populatePlaceOrderDetails skips a null profile.
        profileAndStock = arguments?.getSerializable("profileAndStock") as DealerProfileModel?
        currentLocation = arguments?.getParcelable("currentLocation")
        // When no deal id was passed, this stays null and placeOrder does nothing on tap.
        dealId = arguments?.getSerializable("dealId") as Int?
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_place_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Place Order")

        initializeViews(view)
        // The button starts disabled and is enabled only inside the context block below, so a
        // detached fragment keeps it off.
        disableButtonClick()

        // dialogStyle and prefs are initialised only here; the error observers use dialogStyle
        // later.
        context?.let {
            dialogStyle = Dialog(it, R.style.CustomDialogTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            prefs = Prefs(it)
            // The saved number is filled in before addTextWatcher runs, so this first value is not
            // checked against phoneNoRegex and the button is enabled directly.
            editTextMsisdn.setText(prefs.getMsisdn())
            enableButtonClick()

            populatePlaceOrderDetails(context = it, profileAndStock)
            setTotalSims()
        }

        addTextWatcher()

        buttonPlaceOrder.setOnClickListener {
            // The number check alone can enable the button, so an empty basket is caught here with
            // a toast before any request is built.
            if (PlaceOrderManagement.totalQty == 0) {
                Toast.makeText(context, "Select at least one Sim to buy", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            placeOrder()
        }
    }

    private fun addTextWatcher() {
        editTextMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inputNumber = s.toString()
                // Each edit re-checks the whole text; a match clears the field error and enables
                // the button, anything else sets the error and disables it.
                if (phoneNoRegex.matches(inputNumber)) {
                    editTextMsisdn.error = null
                    enableButtonClick()
                } else {
                    editTextMsisdn.error = "Invalid phone number"
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing here
            }
        })
    }

    private fun disableButtonClick() {
        context?.let {
            buttonPlaceOrder.setButtonState(false, it, R.drawable.background_shape_corner)
            buttonPlaceOrder.setTextColor(ContextCompat.getColor(it, R.color.mSecondarySurface))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            buttonPlaceOrder.setButtonState(true, it, R.drawable.background_shape_rounded)
            buttonPlaceOrder.setTextColor(ContextCompat.getColor(it, R.color.mBackground))
        }
    }

    @SuppressLint("WrongViewCast")
    private fun initializeViews(view: View) {
        tvSalesmanName = view.findViewById(R.id.tv_agent_name)
        tvShopType = view.findViewById(R.id.tv_shop_type)
        tvContactNumber = view.findViewById(R.id.tv_contact_number)
        editTextMsisdn = view.findViewById(R.id.et_msisdn)
        tvMsisdnError = view.findViewById(R.id.tv_msisdn_error)
        recyclerOrders = view.findViewById(R.id.rv_stock)
        tvTotalQuantity = view.findViewById(R.id.tv_total_qty)
        tvTotalCost = view.findViewById(R.id.tv_total_cost)
        buttonPlaceOrder = view.findViewById(R.id.btn_place_order)
    }

    private fun placeOrder() {
        // Without a deal id no loading dialog is shown and no request is made.
        if (dealId != null) {
            showLoadingUI()
            val msisdn = editTextMsisdn.text.toString()
            // The quantities are read from PlaceOrderManagement at tap time, in the order
            // PlaceOrderRequest's constructor takes them, followed by the typed number and the
            // deal id.
            val request = PlaceOrderRequest(
                PlaceOrderManagement.ccQty,
                PlaceOrderManagement.dmQty,
                PlaceOrderManagement.hmQty,
                PlaceOrderManagement.mtQty,
                PlaceOrderManagement.mtnQty,
                PlaceOrderManagement.tmQty,
                PlaceOrderManagement.vcQty,
                PlaceOrderManagement.mtnVasQty,
                msisdn,
                dealId!!
            )

            val authToken = ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = PlaceOrderViewModelFactory(authToken)

            // With this fragment as owner, later taps get the same view model back, and the
            // factory built above is used only the first time.
            placeOrderViewModel = ViewModelProvider(this, factory)[PlaceOrderViewModel::class.java]

            placeOrderViewModel.placeOrder(request)

            // Observers are attached after the call starts; LiveData hands its latest value to a
            // new observer, so a quick response is still delivered.
            setUpPlaceOrderObserver()
        }
    }

    private fun populatePlaceOrderDetails(context: Context, data: DealerProfileModel?) {
        if (data != null) {
            val dealers = data.dealer
            val deals = data.deals

            // Null dealer fields leave these labels empty.
            tvSalesmanName.text = dealers?.dealerName
            tvShopType.text = dealers?.dealerCategory
            tvContactNumber.text = dealers?.dealerMobileNo

            val recyclerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Passing this as the listener is what routes quantity changes to onAmountChanged and
            // on to setTotalSims.
            recommendedStockAdapter = RecommendedStockAdapter(deals, context, this)
            recyclerOrders.layoutManager = recyclerLayoutManager
            // Row content changes do not change the RecyclerView's own size, so layout passes can
            // skip resizing it.
            recyclerOrders.setHasFixedSize(true)
            recyclerOrders.adapter = recommendedStockAdapter
        }
    }

    private fun setTotalSims() {
        // Both labels are rebuilt from the shared totals on each call; the price is formatted by
        // Helper and prefixed with "R ".
        tvTotalCost.text = "R ${Helper.getFormattedPrice(PlaceOrderManagement.totalPrice)}"
        tvTotalQuantity.text = PlaceOrderManagement.totalQty.toString()
    }

    override fun onAmountChanged() {
        setTotalSims()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    //************** OBSERVERS ********************//

    private fun setUpPlaceOrderObserver() {
        // On success the progress dialog is hidden and the address screen opens with the response,
        // the stored location and the number as typed at that moment.
        placeOrderViewModel.placeOrderResponse.observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            val msisdn = editTextMsisdn.text.toString()
            val addressFragment = PlaceOrderAddressFragment.newInstance(
                fragmentSwitcher,
                response!!,
                currentLocation,
                msisdn
            )
            fragmentSwitcher.openFragment(addressFragment)
        }
        // Network failures and server errors take the same path: hide progress and show the
        // message in the dialog made in onViewCreated.
        placeOrderViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
        }
        placeOrderViewModel.getErrorLiveData().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
        }
    }

    //************** LOADING DIALOGS ********************//


    override fun showLoadingUI() {
        // Without an attached context, no progress dialog is shown.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
