/*
 * A confirmation screen that shows the chosen network, phone number, bundle description and price,
 * then on Purchase builds a provision request and sends it through a view model. newInstance hands
 * in the fragment switcher, network, number and bundle before the view exists, and onViewCreated
 * binds the views, fills the labels and wires the buttons. Results come back on three LiveData
 * streams: success clears the cached balance and opens the success screen, while an error or
 * network failure hides the progress dialog, re-enables Purchase and shows the message in a
 * rounded dialog. Edit and the report menu item pop the back stack and set a tab's visibility.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.task.RequestHelper
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen
import com.IxleVan.basemodules.Airtime.model.CellCDealsModel
import com.IxleVan.basemodules.Airtime.model.CellCProvisionRequest
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse
import com.IxleVan.basemodules.Airtime.mvvm.provision.CellCProvisionViewModel
import com.IxleVan.basemodules.Airtime.mvvm.provision.CellCProvisionViewModelFactory
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import model.util.ModelUtils

class CellCDealConfirmScreen : BaseFragment(), IGeneralView {
    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvCost: TextView
    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button

    private var prefs: Prefs? = null
    private lateinit var customDialog: Dialog
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var selectedBundle: CellCDealsModel? = null
    /**
     * Starts as an empty string, but newInstance can overwrite it with null; the value is shown on
     * screen and copied into the request as it is.
     */
    private var msisdn: String? = ""
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var cellCProvisionViewModel: CellCProvisionViewModel
    /**
     * Sent as the request's source on every purchase made from this screen.
     */
    private val purchaseSource = "bundle-flow"

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            selectedNetwork: LocalDataNetworkResponse?,
            msisdn: String?,
            selectedDataBundle: CellCDealsModel
        ): CellCDealConfirmScreen {
            // The inputs are stored in plain fields, not in the fragment's arguments Bundle, so
            // they exist only on this instance.
            val fragment = CellCDealConfirmScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.selectedNetwork = selectedNetwork
            fragment.selectedBundle = selectedDataBundle
            fragment.msisdn = msisdn
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.screen_cellc_deal_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        showOptionMenu()
        UIHelper.setScreenName(activity, "Confirm CellC Deal")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        enableButtonClick()

        // The error handlers show their message through customDialog, so this block must run
        // before any purchase result arrives.
        context?.let {
            customDialog = Dialog(it, R.style.roundCornerDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }

        // These three calls write to or attach listeners on views, so they must follow
        // initialiseViews.
        populateSelections()
        makeProvision()
        editPurchase()
    }

    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.text_category)
        tvVendor = view.findViewById(R.id.text_vendor)
        tvCellphone = view.findViewById(R.id.text_phone)
        tvProduct = view.findViewById(R.id.text_product)
        tvCost = view.findViewById(R.id.text_cost)
        buttonEdit = view.findViewById(R.id.button_edit)
        buttonPurchase = view.findViewById(R.id.button_purchase)
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun getBalanceViewType(): Int {
        // With a balance query whose qassistTaken is 0 the type is 2, with 1 or more it is 3, and
        // with no query at all it falls back to 2.
        return BalanceUIHelper.getBalanceQuery()?.let {
            if (it.qassistTaken > 0) 3 else 2
        } ?: 2
    }

    override fun handleEmptyResponse(fromCache: Boolean) {}

    private fun showOptionMenu() {
        // The provider is tied to viewLifecycleOwner, so the menu is removed when this screen's
        // view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_report_help, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_report -> {
                        // Report returns to tab 1, while Edit uses the default tab 2.
                        navigateBackToSpecificFragment(1)
                        true
                    }
                    else -> false
                }
            }

            override fun onMenuClosed(menu: Menu) {}
            override fun onPrepareMenu(menu: Menu) {}
        }, viewLifecycleOwner)
    }

    private fun editPurchase() {
        buttonEdit.setOnClickListener { navigateBackToSpecificFragment() }
    }

    private fun enableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, true, it, R.drawable.primary_button_bg)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    private fun disableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, false, it, R.drawable.neutral_button_bg)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.neutralTextColor))
        }
    }

    private fun populateSelections() {
        selectedNetwork?.apply {
            tvCategory.text = getString(R.string.mobile_top_up)
            // For example, an operator name of "Cell C South Africa" becomes "Cell C" after the
            // country is removed and the spaces are trimmed.
            tvVendor.text = operatorName.replace("South Africa", "").trim()
            tvCellphone.text = msisdn
        }

        // If the bundle or its costOfProduct is null, the product and cost labels are both left as
        // they are in the layout.
        selectedBundle?.let { bundle ->
            bundle.costOfProduct?.let { cost ->
                val formatCost = "R %s".format(Helper.getFormattedPrice(cost.toDouble()))
                // The second-language description is used only when the first is null or empty.
                val desc = bundle.shortDescriptionLang1.takeIf { !it.isNullOrEmpty() }
                    ?: bundle.shortDescriptionLang2

                tvProduct.text = desc
                tvCost.text = formatCost
            }
        }
    }

    private fun navigateBackToSpecificFragment(tabIndex: Int = 2) {
        // The current screen is popped first, and then the chosen tab's visibility is set to false
        // on the parent's fragment manager.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, tabIndex, false)
    }

    private fun makeProvision() {
        buttonPurchase.setOnClickListener {
            // When no bundle was passed in, a tap does nothing and the button stays enabled.
            selectedBundle?.let { bundle ->
                disableButtonClick()
                showLoadingUI()
                val description = bundle.shortDescriptionLang1.takeIf { !it.isNullOrEmpty() }
                    ?: bundle.shortDescriptionLang2

                val request = CellCProvisionRequest().apply {
                    this.msisdn = this@CellCDealConfirmScreen.msisdn
                    this.offerName = bundle.offerName
                    // The request carries priceOfProduct, while the screen shows costOfProduct; if
                    // priceOfProduct is null, the price sent is null.
                    this.offerPrice = bundle.priceOfProduct?.toDouble()
                    this.source = purchaseSource
                    this.offerDescription = description
                }
                // The provider is scoped to this fragment, so later taps get the same view model
                // instance back.
                cellCProvisionViewModel = ViewModelProvider(
                    this@CellCDealConfirmScreen,
                    CellCProvisionViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
                ).get(CellCProvisionViewModel::class.java)

                // The observers are attached after the call is made, but LiveData hands an
                // observer its latest value when it starts observing, so a result posted in
                // between still reaches the handlers.
                cellCProvisionViewModel.makeProvision(request)

                setUpProvisionObserver()
            }
        }
    }

    private fun setUpProvisionObserver() {
        // Observing the LiveData in the fragment
        cellCProvisionViewModel.provisionResponse.observe(viewLifecycleOwner, Observer { response ->
            onProvisionResponse(response)
        })

        cellCProvisionViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { errorMessage -> onProvisionError(errorMessage) })

        cellCProvisionViewModel.networkFailure.observe(
            viewLifecycleOwner,
            Observer { errorMessage -> onNetworkFailure(errorMessage) })
    }

    private fun onProvisionResponse(response: CellCProvisionResponse) {
        cellCProvisionViewModel.provisionResponse.removeObservers(this)
        dismissLoadingUI()
        BalanceUIHelper.clearBalanceCache()
        // A fixed success text is used when the response has no message.
        val message = response.message ?: "Offer successfully purchased"
        // The same title is passed as both the first and the last text argument of the success
        // screen.
        fragmentSwitcher.openFragment(
            AirtimeDataSuccessScreen.newInstance(
                fragmentSwitcher,
                "Unique Deal Purchased",
                message,
                "Unique Deal Purchased"
            )
        )
    }

    /**
     * Here, and in onNetworkFailure below, the progress dialog is hidden, Purchase is re-enabled
     * so the user can retry, and the message is shown in customDialog.
     */
    private fun onProvisionError(errorMessage: String) {
        dismissLoadingUI()
        enableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onNetworkFailure(message: String) {
        dismissLoadingUI()
        enableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }
}
