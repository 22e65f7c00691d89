/*
 * Shows a chosen product for the user to confirm and, on confirm, submits a purchase and routes
 * the outcome. newInstance sets the switcher and product before the view exists. onViewCreated
 * binds the views, shows the balance, builds the message dialog, fills in the details and wires
 * both buttons. A confirm click builds a PurchaseProductRequest from the product, starts the
 * purchase through a fragment-scoped view model, then observes three LiveData streams: success
 * opens the success screen, while error and network failure show their message in the dialog. Edit
 * simply pops the back stack.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.model.PurchaseProductRequest
import com.IxleVan.basemodules.qconnect.model.QConnectProduct
import com.IxleVan.basemodules.qconnect.mvvm.purchase.QConnectPurchaseViewModel
import com.IxleVan.basemodules.qconnect.mvvm.purchase.QConnectPurchaseViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

class QConnectConfirmFragment : BaseFragment(), IGeneralView {
    /**
     * Set only by newInstance; while null, no details are shown and confirm does nothing.
     */
    private var product: QConnectProduct? = null

    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvCost: TextView

    private lateinit var buttonEdit: Button
    private lateinit var buttonConfirm: Button

    private lateinit var purchaseViewModel: QConnectPurchaseViewModel

    private val ixleVanDialog = IxleVanDialogs()

    /**
     * Created in onViewCreated only when a context is present; both failure handlers show their
     * messages in it.
     */
    private lateinit var customDialog: Dialog

    private var progressBar = IxleVanProgressDialog()


    /**
     * Returns to whichever screen pushed this one, so edit discards this confirmation without
     * sending anything.
     */
    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun initialiseView(view: View) {
        tvCategory = view.findViewById(R.id.tvCategory)
        tvVendor = view.findViewById(R.id.tvVendor)
        tvProduct = view.findViewById(R.id.tvProduct)
        tvCost = view.findViewById(R.id.tvCost)
        buttonEdit = view.findViewById(R.id.buttonEdit)
        buttonConfirm = view.findViewById(R.id.buttonConfirm)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_qconnect_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        BalanceUIHelper.showBalance(view, balanceViewType, false)

        // The dialog is built once per view and reused for every failure message, with its title
        // bar removed before any content is set.
        context?.let {
            this.customDialog = Dialog(it, R.style.DialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        product?.let {
            populateDetails(it)
        }

        buttonConfirm.setOnClickListener { onConfirmClicked(it) }

        buttonEdit.setOnClickListener { onEditClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Guards against a confirm click on an instance created without a product.
        val item = product ?: return

        // The progress indicator stays up until one of the three observers fires, since each of
        // them calls dismissLoadingUI first.
        showLoadingUI()

        val request = PurchaseProductRequest().apply {
            linkedMsisdn = item.msisdn
            productCost = item.productCost
            productName = item.productName
            productListCode = item.productListCode
            productValue = item.productValue
        }

        // The service is fetched at click time from the hosting activity and handed to the
        // factory, so the view model gets an authenticated client.
        val service = ApiGateway
            .getAuthenticationKotlinApiService(activity)

        val factory = QConnectPurchaseViewModelFactory(service)
        // Scoping to this fragment means later clicks get the same view model instance back, not a
        // new one.
        purchaseViewModel = ViewModelProvider(this, factory)[QConnectPurchaseViewModel::class.java]
        purchaseViewModel.processPurchase(request)

        // Observers attach after processPurchase. LiveData hands a newly active observer its
        // latest value, so a result set before this point still arrives.
        setUpPurchaseObserver()
    }

    private fun onEditClicked(view: View) { goBack() }

    private fun populateDetails(product: QConnectProduct) {
        tvCategory.text = "Bundle"
        tvProduct.text = product.productName
        tvVendor.text = "Hello Mobile"
        // Prefixes the raw cost, e.g. a productCost of 50 shows as "R 50".
        tvCost.text = "R ${product.productCost}"
    }

    private fun setUpPurchaseObserver() {
        // Tied to the view lifecycle, so results arriving after the view is destroyed are not
        // delivered to these handlers.
        purchaseViewModel.getPurchaseResponse().observe(viewLifecycleOwner) {
            onPurchaseSucceeded(it)
        }

        purchaseViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            onNetworkFailed(it)
        }

        purchaseViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            onPurchaseFailed(it)
        }
    }

    private fun onPurchaseSucceeded(response: IxleVanDefaultResponse) {
        dismissLoadingUI()

        // The success screen receives the same switcher and the server response, and is opened
        // through the switcher.
        val fragment = QConnectSuccessScreen.newInstance(fragmentSwitcher, response)
        fragmentSwitcher.openFragment(fragment)
    }

    private fun onPurchaseFailed(message: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    private fun onNetworkFailed(message: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, product: QConnectProduct): QConnectConfirmFragment {
            return QConnectConfirmFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.product = product
            }
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun getBalanceViewType(): Int {
        // view type 3 when QAssist has been taken, otherwise 2
        return BalanceUIHelper.getBalanceQuery()?.let {
            // A query reporting 0.0 gives 2 and one reporting 12.5 gives 3. A missing query skips
            // the let block and falls to the ?: default of 2.
            if (it.qassistTaken > 0.0f)
                3
            else
                2
        } ?: 2
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
