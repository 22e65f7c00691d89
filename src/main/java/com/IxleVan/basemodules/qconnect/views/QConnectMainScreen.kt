/*
 * Shows a screen that lists the user's linked SIMs and a grid of popular product deals, and routes
 * taps to other fragments through fragmentSwitcher. When the view is created, it starts two
 * view-model requests, one for linked devices and one for products, and observes their LiveData.
 * The success, network-failure and error results update the layouts, the adapters, and the cached
 * linkedList, bannerUrl and dealsList fields. Later navigation reads those cached fields, so what
 * a tap opens depends on which responses have already arrived. Callbacks that are shared by
 * several observers are kept in the companion object and receive the fragment explicitly.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.adapter.QConnectLinkAdapter
import com.IxleVan.basemodules.qconnect.adapter.QConnectSpecialDealAdapter
import com.IxleVan.basemodules.qconnect.listener.LinkDeviceListener
import com.IxleVan.basemodules.qconnect.listener.SelectedProductListener
import com.IxleVan.basemodules.qconnect.model.BannerModel
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.qconnect.model.QConnectProduct
import com.IxleVan.basemodules.qconnect.mvvm.linking.QConnectLinkDeviceViewModel
import com.IxleVan.basemodules.qconnect.mvvm.linking.QConnectLinkDeviceViewModelFactory
import com.IxleVan.basemodules.qconnect.mvvm.product.GetProductViewModel
import com.IxleVan.basemodules.qconnect.mvvm.product.GetProductViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class QConnectMainScreen : BaseFragment(), IGeneralView, LinkDeviceListener, SelectedProductListener {
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var recyclerViewLinked: RecyclerView
    private lateinit var recyclerViewDeals: RecyclerView
    private lateinit var getLinkDeviceViewModel: QConnectLinkDeviceViewModel
    private lateinit var productViewModel: GetProductViewModel
    private lateinit var specialDealAdapter: QConnectSpecialDealAdapter
    private lateinit var buttonAdd: Button
    private lateinit var layoutInformation: ConstraintLayout
    private lateinit var linkAdapter: QConnectLinkAdapter
    private lateinit var layoutHistory: ConstraintLayout
    private lateinit var buttonGetStarted: Button
    private lateinit var customDialog: Dialog
    private lateinit var layoutNoLinkedNumber: ConstraintLayout
    private lateinit var layoutLinkedNumber: ConstraintLayout
    /**
     * Starts empty and is replaced only when a linked-devices response carries linkedSims, so
     * onProductSelected treats "not loaded yet" the same as "no linked SIMs".
     */
    private var linkedList: List<LinkedSim> = emptyList()
    private var bannerUrl: String = ""
    private var dealsList: List<QConnectProduct> = emptyList()
    /**
     * Belongs to the fragment instance rather than its view, so it survives a view rebuild;
     * onViewCreated uses it to skip a second product request.
     */
    private var products: ProductResponseModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hp_qconnect_main, container, false)
    }

    override fun onProductSelected(
        product: QConnectProduct,
        position: Int,
    ) {
        // With no known linked SIM, the user is sent to the linked screen with the stored banner
        // URL; otherwise the user goes to linking. The chosen product and position are not passed
        // on.
        if (linkedList.isEmpty()) {
            fragmentSwitcher.openFragment(QConnectLinkedFragment.newInstance(fragmentSwitcher, bannerUrl))
        } else {
            fragmentSwitcher.openFragment(QConnectLinkingFragment.newInstance(fragmentSwitcher))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the fetches and observers, because their callbacks write to the lateinit
        // layouts and recycler views bound here.
        initialiseView(view)
        UIHelper.setScreenName(activity, "QConnect")
        // The error handlers show customDialog, which is assigned only when a context is present.
        context?.let {
            customDialog = Dialog(it, R.style.TransparentDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        fetchLinkDevices()
        // On a rebuilt view whose instance already holds a product response, the grid is redrawn
        // from the cached dealsList instead of fetching again.
        if (products == null) {
            fetchAllProducts()
        } else {
            prepareDealsAdapter(dealsList)
        }
        buttonAdd.setOnClickListener { openLinkingFromAdd(this@QConnectMainScreen, it) }
        layoutHistory.setOnClickListener { openBundleHistoryFromHistory(this@QConnectMainScreen, it) }
        buttonGetStarted.setOnClickListener { openLinkedFromGetStarted(this@QConnectMainScreen, it) }
    }

    private fun fetchAllProducts() {
        showLoadingUI()
        // The factory is provided so ViewModelProvider can construct the view model with the API
        // service; the provider is scoped to this fragment, so later calls return the same
        // instance.
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = GetProductViewModelFactory(apiService)
        productViewModel =
            ViewModelProvider(this, viewModelFactory)[GetProductViewModel::class.java]
        productViewModel.fetchProducts()
        setUpProductObserver()
    }

    private fun fetchLinkDevices() {
        // Products and linked devices each call showLoadingUI. Each success or failure path then
        // calls dismissLoadingUI on the one shared progressBar, so the first result to arrive can
        // hide it.
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = QConnectLinkDeviceViewModelFactory(apiService)
        getLinkDeviceViewModel =
            ViewModelProvider(this, viewModelFactory)[QConnectLinkDeviceViewModel::class.java]
        getLinkDeviceViewModel.fetchLinkDevice()
        setUpLinkObserver()
    }

    private fun initialiseView(view: View) {
        buttonAdd = view.findViewById(R.id.buttonAdd)
        layoutInformation = view.findViewById(R.id.layoutInformation)
        layoutHistory = view.findViewById(R.id.layoutHistory)
        recyclerViewLinked = view.findViewById(R.id.recyclerViewLinked)
        layoutNoLinkedNumber = view.findViewById(R.id.layoutNoLinkedNumber)
        layoutLinkedNumber = view.findViewById(R.id.layoutLinkedNumber)
        recyclerViewDeals = view.findViewById(R.id.recyclerViewDeals)
        buttonGetStarted = view.findViewById(R.id.buttonGetStarted)
    }

    /**
     * Builds a new adapter on every linked-devices response rather than updating the existing one;
     * this fragment is passed as the LinkDeviceListener that receives the item callbacks.
     */
    private fun prepareAdapter(linkedDevices: List<LinkedSim>) {
        context?.let {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            linkAdapter = QConnectLinkAdapter(linkedDevices, it, this)
            recyclerViewLinked.apply {
                layoutManager.also { this.layoutManager = it }
                setHasFixedSize(true)
                adapter = linkAdapter
            }
        }
    }

    private fun prepareDealsAdapter(deals: List<QConnectProduct>) {
        context?.let {
            // Two columns, so for example five deals fill three rows, with one cell left empty in
            // the last row.
            val layoutManager = GridLayoutManager(it, 2)
            // This fragment is the SelectedProductListener, so a tapped deal comes back to
            // onProductSelected.
            specialDealAdapter = QConnectSpecialDealAdapter(deals, it, this)
            recyclerViewDeals.apply {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                adapter = specialDealAdapter
            }
        }
    }

    private fun setUpLinkObserver() {
        // Registering with viewLifecycleOwner ties each observer to the current view, so observers
        // from a destroyed view do not write to stale widgets.
        getLinkDeviceViewModel.getLinkDevices().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // Any successful response switches to the linked layout, even when linkedSims is null;
            // in that case the previous list and adapter stay in place.
            layoutLinkedNumber.visibility = View.VISIBLE
            layoutNoLinkedNumber.visibility = View.GONE
            response?.data?.linkedSims?.let { linked ->
                linkedList = linked
                prepareAdapter(linked)
            }
            response?.data?.bannerUrl?.let {
                bannerUrl = it
            }
        }
        getLinkDeviceViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            onLinkErrorMessage(this, message)
        }
        getLinkDeviceViewModel.getErrorLiveData().observe(viewLifecycleOwner) { model ->
            onLinkBannerNoNumber(this, model)
        }
    }

    private fun setUpProductObserver() {
        // A response is cached in products even when popularProducts is null; the grid is then
        // rebuilt from whatever dealsList already holds.
        productViewModel.getProducts().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            products = response
            response.data?.popularProducts?.let {
                dealsList = it
            }
            prepareDealsAdapter(dealsList)
        }
        productViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            onProductFailureMessage(this, message)
        }
        // This error path dismisses loading and shows the message inline, while the
        // network-failure path does the same through onProductFailureMessage.
        productViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
        }
    }

    override fun showMoreDetails(item: LinkedSim) {
        fragmentSwitcher.openFragment(QConnectLinkedDetailsFragment.newInstance(fragmentSwitcher, item))
    }

    override fun showProductScenario(item: LinkedSim) {
        fragmentSwitcher.openFragment(QConnectProductsFragment.newInstance(fragmentSwitcher, item))
    }

    /**
     * Navigation to the alias update happens only when the SIM has an msisdn; otherwise the tap
     * does nothing.
     */
    override fun noAliasScenario(item: LinkedSim) {
        item.msisdn?.let {
            fragmentSwitcher.openFragment(UpdateAliasFragment.newInstance(fragmentSwitcher, it, "Add Number"))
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

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) =
            QConnectMainScreen().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }

        private fun openLinkingFromAdd(
            fragment: QConnectMainScreen,
            view: View,
        ) {
            fragment.fragmentSwitcher.openFragment(
                QConnectLinkingFragment.newInstance(fragment.fragmentSwitcher),
            )
        }

        private fun openBundleHistoryFromHistory(
            fragment: QConnectMainScreen,
            view: View,
        ) {
            fragment.fragmentSwitcher.openFragment(
                QConnectBundleHistoryFragment.newInstance(fragment.fragmentSwitcher),
            )
        }

        private fun openLinkedFromGetStarted(
            fragment: QConnectMainScreen,
            view: View,
        ) {
            // Passes bannerUrl as it stands at tap time, so the value depends on whether a link
            // response or an error banner has already set it.
            fragment.fragmentSwitcher.openFragment(
                QConnectLinkedFragment.newInstance(fragment.fragmentSwitcher, fragment.bannerUrl),
            )
        }

        private fun onLinkErrorMessage(
            fragment: QConnectMainScreen,
            s: String,
        ) {
            fragment.dismissLoadingUI()
            fragment.ixleVanDialog.showChashOutDialog(fragment.customDialog, s)
        }

        /**
         * Error results from the link view model carry a BannerModel. This switches the screen to
         * the no-linked-number layout, keeps the banner URL for the Get Started and product-tap
         * routes, and shows the model's message in the dialog.
         */
        private fun onLinkBannerNoNumber(
            fragment: QConnectMainScreen,
            model: BannerModel,
        ) {
            fragment.dismissLoadingUI()
            model.bannerUrl?.let {
                fragment.bannerUrl = it
            }
            fragment.layoutLinkedNumber.visibility =
                View.GONE
            fragment.layoutNoLinkedNumber.visibility =
                View.VISIBLE
            fragment.ixleVanDialog.showChashOutDialog(fragment.customDialog, model.message)
        }

        private fun onProductFailureMessage(
            fragment: QConnectMainScreen,
            s: String,
        ) {
            fragment.dismissLoadingUI()
            fragment.ixleVanDialog.showChashOutDialog(fragment.customDialog, s)
        }
    }
}
