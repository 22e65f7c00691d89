/*
 * Shows the dealer behind a direct-sales deal with its deal list, then hands the loaded dealer
 * profile on to the place-order screen. newInstance stores the switcher on the instance and the
 * location and deal in the arguments, and onCreate reads those arguments back. onViewCreated binds
 * the views and builds the dialog, then either starts a view-model fetch or redraws from the
 * profile already held. The stock observer is the only writer of profileAndStock, which both the
 * redraw path and the continue button depend on.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.DealPriceEarningAdapter
import com.IxleVan.basemodules.dealerportal.listener.PlaceOrderManagement
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.RecommendedStockViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.RecommendedStockViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import androidx.lifecycle.ViewModelProvider

class OrderDealDetailFragment : BaseFragment(), IGeneralView {

    // region Fields
    private var currentLocation: Location? = null
    /**
     * Last loaded profile. It lives as long as the fragment instance, not the view, so a rebuilt
     * view is filled again without a second request; while null, the continue button does nothing.
     */
    private var profileAndStock: DealerProfileModel? = null
    private var directSaleDeal: DirectSalesDealModel? = null
    private lateinit var dealsAdapter: DealPriceEarningAdapter
    private lateinit var recommendedStockViewModel: RecommendedStockViewModel
    private lateinit var textViewSalesmanName: TextView
    private lateinit var textViewShopType: TextView
    private lateinit var textViewContactNo: TextView
    private lateinit var recyclerDeals: RecyclerView
    private lateinit var buttonContinue: Button
    /**
     * Assigned only when a context is present in onViewCreated; the failure and error dialogs both
     * show through it.
     */
    private lateinit var dialogStyle: Dialog
    /**
     * Shared by showLoadingUI and dismissLoadingUI, so every path that shows the spinner must
     * reach a dismiss call.
     */
    private var progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    // endregion

    // region Factory
    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            directSaleDeal: DirectSalesDealModel,
            currentLocation: Location?
        ): OrderDealDetailFragment {
            // These values go into the arguments, so a fragment rebuilt by the system reads them
            // back in onCreate.
            return OrderDealDetailFragment().apply {
                // Unlike the location and deal, the switcher is set on the instance directly
                // rather than put in the bundle.
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putParcelable("currentLocation", currentLocation)
                    putSerializable("directSaleDeal", directSaleDeal)
                }
            }
        }
    }
    // endregion

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both reads give null; a null deal later makes
        // fetchDealerProfileAndStock return before any request.
        currentLocation = arguments?.getParcelable("currentLocation")
        directSaleDeal = arguments?.getSerializable("directSaleDeal") as DirectSalesDealModel?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_place_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set Screen Name
        UIHelper.setScreenName(activity, "Place Order")

        // Bind Views
        initializeViews(view)

        // Initialize dialog style
        context?.let { ctx ->
            dialogStyle = Dialog(ctx, R.style.AlertDialogCustom).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }

            // Fetch dealer profile OR reuse the already loaded one
            if (profileAndStock == null) {
                // Runs on the first view; a later view on the same instance takes the else branch
                // and skips the network.
                fetchDealerProfileAndStock()
            } else {
                populateDealerInfo(profileAndStock!!)
            }
        }

        // Set Click Listener
        buttonContinue.setOnClickListener {
            // A tap before the profile arrives is ignored, because openPlaceOrder needs
            // profileAndStock.
            openPlaceOrder(view)
        }
    }
    // endregion

    // region Private Methods
    private fun fetchDealerProfileAndStock() {
        // A missing deal or id returns here, before the spinner is shown, so nothing is left to
        // dismiss.
        val dealId = directSaleDeal?.dealId?.toInt() ?: return

        // Show loading UI
        showLoadingUI()

        // Initialize ViewModel
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = RecommendedStockViewModelFactory(apiService)
        // Scoped to this fragment, the provider returns the same view model across view rebuilds
        // instead of a fresh one.
        val viewModel = ViewModelProvider(this, viewModelFactory)[RecommendedStockViewModel::class.java]
        this.recommendedStockViewModel = viewModel

        // Fetch data
        recommendedStockViewModel.fetchRecommendedStock(dealId)

        // Setup observers for API response
        setUpStockObserver()
    }

    /**
     * Must run before populateDealerInfo and the click listener, which touch these lateinit views.
     */
    private fun initializeViews(view: View) {
        textViewSalesmanName = view.findViewById(R.id.textViewSalesmanName)
        textViewShopType = view.findViewById(R.id.textViewShopType)
        textViewContactNo = view.findViewById(R.id.textViewContactNo)
        recyclerDeals = view.findViewById(R.id.recyclerDeals)
        buttonContinue = view.findViewById(R.id.buttonContinue)
    }

    private fun populateDealerInfo(profileAndStock: DealerProfileModel) {
        val dealer = profileAndStock.dealer
        val deals = profileAndStock.deals

        // A null dealer leaves all three fields with null text.
        textViewSalesmanName.text = dealer?.dealerName
        textViewShopType.text = dealer?.dealerCategory
        textViewContactNo.text = dealer?.dealerMobileNo
        context?.let { ctx ->
            // Setup RecyclerView
            val layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            // Each call builds a new adapter and replaces the previous one on the list.
            val adapter = DealPriceEarningAdapter(deals, ctx)
            dealsAdapter = adapter
            recyclerDeals.layoutManager = layoutManager
            recyclerDeals.adapter = adapter
            recyclerDeals.setHasFixedSize(true)
        }
    }

    private fun setUpStockObserver() {
        // Tied to the view lifecycle, so callbacks stop when the view is destroyed. A response
        // first closes the spinner, then is cached and drawn.
        recommendedStockViewModel.getRecommendedStock().observe(viewLifecycleOwner) { response: DealerProfileModel? ->
            dismissLoadingUI()
            profileAndStock = response
            populateDealerInfo(response!!)
        }

        // Network failures and server errors take the same route: close the spinner, then show the
        // message in dialogStyle.
        recommendedStockViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message: String? ->
            showStockFailureDialog(message)
        }

        recommendedStockViewModel.getErrorLiveData().observe(viewLifecycleOwner) { message: String? ->
            showStockErrorDialog(message)
        }
    }

    private fun showStockFailureDialog(message: String?) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun showStockErrorDialog(message: String?) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun openPlaceOrder(view: View) {
        profileAndStock?.let { profile ->
            PlaceOrderManagement.resetQuantities()
            val placeOrderFragment = PlaceOrderFragment.newInstance(
                fragmentSwitcher,
                profile,
                currentLocation,
                directSaleDeal?.dealId
            )
            // The place-order screen gets the profile, location and deal id taken from this
            // screen.
            fragmentSwitcher.openFragment(placeOrderFragment)
        }
    }
    // endregion

    // region IGeneralView Implementation
    override fun showLoadingUI() {
        context?.let {
            // Shown only while attached to a context; with none, no spinner appears.
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling here, whether or not they come from cache.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}
    // endregion
}
