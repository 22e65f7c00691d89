/*
 * Shows a confirmation screen for buying a Bonanza airtime product, filled from a Product and an
 * optional SIM validation result that newInstance places on the fragment. onViewCreated binds the
 * views, adds the options menu, shows the balance, builds the error dialog and fills the labels. A
 * purchase tap turns the views' data into a CampaignPurchaseRequest and sends it through
 * CampaignPurchaseViewModel. The fragment then observes three LiveData streams: success opens the
 * success screen, while a network failure or an error shows the message in customDialog. Both the
 * Edit button and the menu's edit item pop the back stack, passing different indexes.
 */
package com.IxleVan.basemodules.bonanza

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
import androidx.lifecycle.ViewModelProvider

import app.task.RequestHelper
import model.util.ModelUtils

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.bonanza.model.CampaignPurchaseRequest
import com.IxleVan.basemodules.bonanza.mvvm.purchase.CampaignPurchaseViewModel
import com.IxleVan.basemodules.bonanza.mvvm.purchase.CampaignPurchaseViewModelFactory
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.model.Product
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

class AirtimeBonanzaConfirmScreen : BaseFragment(), IGeneralView {
    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvCost: TextView
    /**
     * Set only through newInstance; if it is null, populateProductDetails fills nothing and the
     * request gets no product fields.
     */
    private var product: Product? = null
    /**
     * May be null; the vendor and cellphone labels and the request's msisdn then stay unset.
     */
    private var simResult: ValidateHHSimResponse? = null

    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button

    private var prefs: Prefs? = null
    private var progressBar = IxleVanProgressDialog()
    /**
     * Created in onViewCreated only when a context is present; both failure handlers pass it to
     * the dialog helper.
     */
    private lateinit var customDialog: Dialog
    private lateinit var purchaseViewModel: CampaignPurchaseViewModel

    /**
     * With no balance query this returns 2, and with one it returns 3 only when qassistTaken is
     * above zero, so 0.0f still gives 2.
     */
    override fun getBalanceViewType(): Int {
        val balanceQuery = BalanceUIHelper.getBalanceQuery() ?: return 2
        return if (balanceQuery.qassistTaken > 0.0f) 3 else 2
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            product: Product,
            simResult: ValidateHHSimResponse?
        ): AirtimeBonanzaConfirmScreen {
            // The values are put straight on the fields rather than in an arguments Bundle, so
            // they exist only on this instance.
            val fragment = AirtimeBonanzaConfirmScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.product = product
            fragment.simResult = simResult
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        return inflater.inflate(R.layout.fragment_airtime_bonanza_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(activity, "Confirm Airtime Bonanza Purchase")

        initialiseViews(view)
        showOptionMenu()
        // The view type is worked out from the current balance query each time the view is
        // created.
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        // Sets the purchase button's enabled look before any purchase; purchaseProduct and both
        // failure handlers switch it to the disabled look.
        enableButtonClick()
        context?.also {
            customDialog = Dialog(it, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }

        // Populate product details
        populateProductDetails()

        // Set up button click listeners
        buttonEdit.setOnClickListener {
            // Index 2 goes to navigateBackToSpecificFragment here, while the menu's edit item
            // passes 1.
            navigateBackToSpecificFragment(2)
        }

        buttonPurchase.setOnClickListener {
            purchaseProduct()
        }

    }

    private fun disableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, false, it, R.drawable.round_btn_disable)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.colorPrimary1))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, true, it, R.drawable.round_btn_green)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.colorWhite))
        }
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.tvCategory)
        tvVendor = view.findViewById(R.id.vendor)
        tvCellphone = view.findViewById(R.id.tvCellphone)
        tvProduct = view.findViewById(R.id.tvProduct)
        tvCost = view.findViewById(R.id.tvCost)

        buttonEdit = view.findViewById(R.id.buttonEdit)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
    }

    private fun navigateBackToSpecificFragment(index: Int) {
        // The pop happens before the visibility call, and the index and false are handed on to
        // RequestHelper unchanged.
        requireActivity().supportFragmentManager.popBackStack()

        // Set visibility of fragment at the given index
        RequestHelper.setFragmentVisibility(parentFragmentManager, index, false)
    }

    private fun populateProductDetails() {
        product?.let {
            // The category label is always the fixed text "2", whatever the product is.
            tvCategory.text = "2"

            // Ensure simResult is not null before using it
            val vendorName = simResult?.data?.operatorName
            tvVendor.text = vendorName

            val cellPhone = simResult?.data?.msisdn
            tvCellphone.text = cellPhone

            tvProduct.text = it.name

            val cost = it.qMartCost
            // When qMartCost is present, its formatted value follows the "R " prefix.
            val formattedCost = "R " + cost?.let { cost -> Helper.getFormattedPrice(cost.toDouble()) }
            tvCost.text = formattedCost
        }
    }

    /**
     * Shows the progress dialog and disables the button before the request is built, so the button
     * stays disabled while the call runs.
     */
    private fun purchaseProduct() {
        showLoadingUI()
        disableButtonClick()
        val purchaseRequest = CampaignPurchaseRequest()

        // msisdn is set only when the SIM result, its data and its msisdn are all non-null;
        // otherwise the request keeps its default.
        simResult?.data?.let {
            it.msisdn?.let { msisdn -> purchaseRequest.msisdn = msisdn }
        }

        product?.let {
            purchaseRequest.productId = it.productId
            purchaseRequest.productValue = it.qMartCost
            purchaseRequest.productCode = it.productCode
            purchaseRequest.productItemCode = it.productItemCode
        }

        // Parses the fixed string "2", so campaignId is always 2.
        purchaseRequest.campaignId = "2".toInt()

        // Initialize ViewModel
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // ViewModelProvider scoped to this fragment returns the same ViewModel on later taps
        // instead of a new one.
        purchaseViewModel =
            ViewModelProvider(this, CampaignPurchaseViewModelFactory(apiService)).get(
                CampaignPurchaseViewModel::class.java
            )

        // Call the ViewModel to purchase the product
        purchaseViewModel.purchaseProduct(purchaseRequest)

        // Set up observers
        setUpPurchaseObserver()
    }

    /**
     * Each stream is tied to viewLifecycleOwner, so its callbacks stop once the view is destroyed.
     * Each call adds another observer to every stream.
     */
    private fun setUpPurchaseObserver() {
        purchaseViewModel.getPurchaseResponse().observe(viewLifecycleOwner, ::onPurchaseSuccess)
        purchaseViewModel.getNetworkFailure().observe(viewLifecycleOwner, ::onNetworkFailure)
        purchaseViewModel.getErrorLiveData().observe(viewLifecycleOwner, ::onPurchaseError)
    }

    /**
     * Hides the progress dialog, then opens the success screen with the server's message between
     * two fixed titles.
     */
    private fun onPurchaseSuccess(response: IxleVanDefaultResponse) {
        dismissLoadingUI()
        val successScreen = AirtimeBonanzaSuccessScreen.newInstance(
            fragmentSwitcher,
            "Product Purchased",
            response.message,
            "Product Purchased"
        )
        fragmentSwitcher.openFragment(successScreen)
    }

    /**
     * A network failure hides the progress, keeps the purchase button disabled and shows the
     * message in customDialog.
     */
    private fun onNetworkFailure(message: String) {
        dismissLoadingUI()
        disableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    /**
     * Handled the same way as a network failure, except that the error text comes from the error
     * LiveData.
     */
    private fun onPurchaseError(errorMessage: String) {
        dismissLoadingUI()
        disableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Registered on the activity with viewLifecycleOwner, so the provider is removed when this
     * fragment's view is destroyed.
     */
    private fun showOptionMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Inflate the menu
                menuInflater.inflate(R.menu.menu_list, menu)
            }

            // Handles only R.id.layoutEdit and returns false for any other item, so other handlers
            // can still process it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.layoutEdit -> {
                        navigateBackToSpecificFragment(1)
                        true
                    }
                    else -> false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }


}
