/*
 * Lists the wifi bundles that can be bought for one linked device and passes the chosen one to a
 * confirmation screen. When the view is created, it either reuses a product list kept from an
 * earlier load or asks a GetWifiBundleViewModel to fetch products for the device's subscription
 * id. It observes the success, network-failure and error LiveData against the view lifecycle. A
 * successful load stores the list and builds a fresh WifiProductAdapter over that same list, while
 * a failure closes the progress dialog and shows the message in a custom dialog. Tapping a product
 * makes it the only selection, refreshes the rows and opens QWifiConfirmFragment through the
 * fragment switcher.
 */
package com.IxleVan.basemodules.qwifi.fragment

import android.annotation.SuppressLint
import android.app.Dialog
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
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qwifi.adapter.WifiProductAdapter
import com.IxleVan.basemodules.qwifi.contract.WifiProductSelected
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel
import com.IxleVan.basemodules.qwifi.models.QWifiBundleResponse
import com.IxleVan.basemodules.qwifi.mvvm.getProducts.GetWifiBundleViewModel
import com.IxleVan.basemodules.qwifi.mvvm.getProducts.GetWifiBundleViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class QWifiBuyVoucherFragment : BaseFragment(), IGeneralView, WifiProductSelected {
    /**
     * Set only by newInstance; when it is null or carries no subscription id, no products are
     * fetched.
     */
    private var linkedDevice: LinkedWifiModel? = null
    private lateinit var recyclerLocalData: RecyclerView
    private lateinit var getWifiProductViewModel: GetWifiBundleViewModel
    private lateinit var productAdapter: WifiProductAdapter

    private lateinit var customDialog: Dialog
    /**
     * Kept on the fragment rather than the view, so a recreated view reuses it instead of fetching
     * again; after a load it is the same list object the adapter reads.
     */
    private var productList = emptyList<QWifiBundleModel>()

    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            wifi: LinkedWifiModel
        ): QWifiBuyVoucherFragment {
            // The switcher and device are assigned as fields, so the fragment must be created
            // through this method for fetchProductList and onUserSelection to have them.
            return QWifiBuyVoucherFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.linkedDevice = wifi
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_q_wifi_buy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(requireActivity(), "Buy data")
        initialiseViews(view)
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        // The dialog is only built while the fragment is attached, and in that case the "QWIFI"
        // screen name replaces the "Buy data" one set above.
        val context = context
        if (context != null) {
            UIHelper.setScreenName(requireActivity(), "QWIFI")
            customDialog = Dialog(context, R.style.CustomDialogStyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        if (productList.isEmpty()) {
            fetchProductList()
        } else {
            prepareProductAdapter(productList)
        }
    }

    private fun fetchProductList() {
        // The elvis return exits before showLoadingUI, so a missing id never leaves a spinner on
        // screen.
        val qWifiDeviceSubscriptionId =
            linkedDevice?.deviceSubscription?.deviceSubscriptionId?.toInt() ?: return
        showLoadingUI()
        val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetWifiBundleViewModelFactory(kotlinApiService)
        getWifiProductViewModel =
            ViewModelProvider(this, factory)[GetWifiBundleViewModel::class.java]
        getWifiProductViewModel.fetchListOfProducts(qWifiDeviceSubscriptionId)
        // Observers are attached after the fetch starts; LiveData still delivers a value that was
        // already posted once the view lifecycle becomes active.
        setUpGetProductObserver()
    }

    override fun getBalanceViewType(): Int {
        // With no balance query the type is 2; a positive qassistTaken, such as 10.5, gives 3, and
        // 0 gives 2.
        val qAssistTaken = BalanceUIHelper.getBalanceQuery() ?: return 2
        return if (qAssistTaken.qassistTaken > 0f) {
            3
        } else {
            2
        }
    }

    private fun initialiseViews(view: View) {
        recyclerLocalData = view.findViewById(R.id.recyclerData)
    }

    private fun prepareProductAdapter(products: List<QWifiBundleModel>) {
        // Returns without building anything when the fragment is detached, because both Prefs and
        // the adapter need a context.
        val context = context ?: return

        val prefs = Prefs(context)
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        productAdapter =
            WifiProductAdapter(
                context,
                products,
                this,
                prefs
            )

        recyclerLocalData.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = productAdapter
        }
    }

    private fun setUpGetProductObserver() {
        getWifiProductViewModel.getListOfProducts().observe(viewLifecycleOwner) {
            onProductsLoaded(it)
        }
        getWifiProductViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            onNetworkFailure(it)
        }
        getWifiProductViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            onErrorReceived(it)
        }
    }

    private fun onProductsLoaded(it: QWifiBundleResponse) {
        dismissLoadingUI()
        this.productList = it.products
        prepareProductAdapter(it.products)
    }

    private fun onNetworkFailure(message: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    private fun onErrorReceived(message: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
        /*Not implemented*/
    }


    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUserSelection(product: QWifiBundleModel) {
        // Selection is exclusive: each item is compared with the tapped product by ==, so only
        // matching items keep isSelected true. This changes the list the adapter shows, which is
        // why a full refresh follows.
        for (data in productList) {
            data.isSelected = data == product
        }
        productAdapter.notifyDataSetChanged()
        val qWifiConfirmFragment =
            QWifiConfirmFragment.newInstance(fragmentSwitcher, linkedDevice, product)
        qWifiConfirmFragment.let {
            fragmentSwitcher.openFragment(it)
        }
    }
}
