/*
 * Shows the bundles that can be bought for one linked SIM in a two-column grid, and passes the
 * chosen one on to the confirm screen. onViewCreated binds the list view, shows the balance and
 * builds the error dialog, then calls fetchAllProducts. That call shows progress, gets the view
 * model, starts the fetch and attaches the observers. Each products result fills lteList and
 * voiceDataList and rebuilds the adapter through prepareVoiceDataAdapter, while failure and error
 * results hide progress and show the message in customDialog. Tapping an item calls
 * onProductSelected, which stamps the linked SIM's msisdn on the product before opening
 * QConnectConfirmFragment.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.apimodels.QAssistTaken
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.adapter.QConnectGridProductAdapter
import com.IxleVan.basemodules.qconnect.listener.SelectedProductListener
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.qconnect.model.QConnectProduct
import com.IxleVan.basemodules.qconnect.mvvm.product.GetProductViewModel
import com.IxleVan.basemodules.qconnect.mvvm.product.GetProductViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class QConnectProductsFragment : BaseFragment(), IGeneralView, SelectedProductListener {
    /**
     * Set only by newInstance. Its msisdn is copied onto whichever product is selected, so a null
     * here leaves that product's msisdn null.
     */
    private var linkedItem: LinkedSim? = null
    private lateinit var productViewModel: GetProductViewModel
    /**
     * Holds the last full response from the view model, alongside the two lists taken from it
     * below.
     */
    private var products: ProductResponseModel? = null
    private lateinit var recyclerLte: RecyclerView
    private lateinit var lteAdapter: QConnectGridProductAdapter
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    /**
     * Both lists keep their last value between responses: if a later response has no bundle list,
     * lteList still holds the earlier one, or stays empty before the first.
     */
    private var lteList: List<QConnectProduct> = emptyList()
    private var voiceDataList: List<QConnectProduct> = emptyList()
    /**
     * Built in onViewCreated only when a context is available, and it must exist before any
     * failure or error result arrives, because those observers pass it to showChashOutDialog.
     */
    private lateinit var customDialog: Dialog


    /**
     * The ViewModel is scoped to this fragment, so ViewModelProvider returns the existing instance
     * on later calls and uses the factory only to create the first one. Progress is shown first
     * and is hidden by whichever of the three observers fires.
     */
    private fun fetchAllProducts() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetProductViewModelFactory(apiService)
        productViewModel = ViewModelProvider(this, factory)[GetProductViewModel::class.java]
        productViewModel.fetchProducts()
        setUpProductObserver()
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qconnect_product_page, container, false)
    }

    private fun initialiseView(view: View) {
        recyclerLte = view.findViewById<RecyclerView>(R.id.recyclerLte)
    }

    /**
     * Bundle items come first, then voice-and-bundle items, in one list on a two-column grid. For
     * example, 3 + 2 items give 5 cells over 3 rows, with one cell in the last row. A new adapter
     * is built on every call, and nothing is set when the fragment has no context.
     */
    private fun prepareVoiceDataAdapter(
        lteList: List<QConnectProduct>,
        voiceDataList: List<QConnectProduct>
    ) {
        val lteAndVoiceDataList = mutableListOf<QConnectProduct>()
        lteAndVoiceDataList += lteList
        lteAndVoiceDataList += voiceDataList

        context?.let { context ->
            val layoutManager = GridLayoutManager(context, 2)
            lteAdapter = QConnectGridProductAdapter(lteAndVoiceDataList, context, this)
            recyclerLte.layoutManager = layoutManager
            recyclerLte.setHasFixedSize(true)
            recyclerLte.adapter = lteAdapter
        }
    }

    private fun setUpProductObserver() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // This needs the view to exist, which is why fetchAllProducts is called from
        // onViewCreated.
        productViewModel.getProducts().observe(viewLifecycleOwner) { productsResponse ->
            dismissLoadingUI()
            products = productsResponse
            productsResponse.data?.standardProducts?.bundle?.let {
                lteList = it
            }
            productsResponse.data?.standardProducts?.voiceAndBundle?.let {
                voiceDataList = it
            }
            prepareVoiceDataAdapter(lteList, voiceDataList)
        }

        productViewModel.getNetworkFailure().observe(viewLifecycleOwner) { failureMessage ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, failureMessage)
        }

        productViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity, "Buy a Bundle")

        val balanceViewType = getBalanceViewType()
        BalanceUIHelper.showBalance(
            view,
            balanceViewType,
            false
        )
        context?.let {
            customDialog = Dialog(it, R.style.DialogCustomTheme)
            customDialog.apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        }
        // Called last so that recyclerLte and customDialog, which the observers use, are already
        // set.
        fetchAllProducts()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Example: a query with qassistTaken 1 gives 3, while qassistTaken 0, a negative count or no
     * query at all gives 2.
     */
    @Override
    override fun getBalanceViewType(): Int {
        val queryBalance: QAssistTaken? = BalanceUIHelper.getBalanceQuery()

        // View type 3 when QAssist has been taken, otherwise 2
        if (queryBalance != null) {
            if (queryBalance.qassistTaken > 0) {
                return 3
            }
            return 2
        }
        return 2
    }

    @Override
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    @Override
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * The msisdn is written into the product object itself, which the adapter's list also holds,
     * and the confirm fragment then receives that same object.
     */
    @Override
    override fun onProductSelected(product: QConnectProduct, position: Int) {
        product.msisdn = this.linkedItem?.msisdn
        val qconnectConfirmFragment =
            QConnectConfirmFragment.newInstance(
                fragmentSwitcher = fragmentSwitcher,
                product
            )
        fragmentSwitcher.openFragment(qconnectConfirmFragment)
    }

    companion object {
        /**
         * The fields are set straight after construction, not through arguments, so
         * fragmentSwitcher and linkedItem hold values only on instances built here.
         */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            item: LinkedSim
        ): QConnectProductsFragment {
            val qconnectFragment = QConnectProductsFragment()
            qconnectFragment.fragmentSwitcher = fragmentSwitcher
            qconnectFragment.linkedItem = item
            return qconnectFragment
        }
    }
}
