/*
 * Shows a confirmation screen for buying a local data bundle, filling its text views from the
 * network, bundle and phone number that newInstance sets on the fragment. The user can go back to
 * edit the choice or confirm the purchase. Confirming builds a purchase request, gets the view
 * model from this fragment's store, starts the purchase and only then attaches observers for the
 * response, error and network-failure streams. A failed response shows a message dialog, while
 * errors and network failures also re-enable the button. A successful response refreshes the
 * balance view and opens a success screen through the fragment switcher.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment

import android.annotation.SuppressLint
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
import extensions.setButtonState

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseRequest
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataPurchaseViewModel
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataPurchaseViewModelFactory
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * IGeneralView supplies the loading and balance hooks this screen overrides, and the selections
 * arrive through newInstance, not through arguments.
 */
class DataConfirmScreen : BaseFragment(), IGeneralView {

    /**
     * Created in onViewCreated only when a context is available, then reused for every error or
     * failure message.
     */
    private lateinit var customDialog: Dialog
    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button
    private lateinit var tvProduct: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCost: TextView
    /**
     * Assigned only inside the purchase click handler, so setUpPurchaseObserver must run after
     * that assignment.
     */
    private lateinit var purchaseViewModel: LocalDataPurchaseViewModel

    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var selectedBundle: LocalDataProduct? = null
    private var prefs: Prefs? = null
    /**
     * Sent without its first character and prefixed with 27, so "0821234567" becomes
     * "27821234567".
     */
    private var msisdn: String? = ""
    private val ixleVanDialog = IxleVanDialogs()
    /**
     * One shared instance, so the show and hide calls act on the same progress dialog.
     */
    private var progressBar = IxleVanProgressDialog()

    /**
     * Greys the purchase button with white text and disables it while a request is in flight, and
     * does nothing when the fragment has no context.
     */
    private fun disableButtonClick() {
        context?.let { context ->
            setButtonState(
                buttonPurchase,
                false,
                context,
                R.drawable.drawable_button_border_solid_grey
            )
            buttonPurchase.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.IxleVan.basemodules.R.color.white
                )
            )
        }
    }

    /**
     * Binds the edit button to the default back navigation, with position 2.
     */
    private fun editPurchase() {
        buttonEdit.setOnClickListener {
            navigateBackToSpecificFragment()
        }
    }

    /**
     * Restores the enabled green style with black text after an error or network failure.
     */
    private fun enableButtonClick() {
        context?.let { context ->
            setButtonState(
                buttonPurchase,
                true,
                context,
                R.drawable.drawable_button_green_radius_four
            )
            buttonPurchase.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.IxleVan.basemodules.R.color.black
                )
            )
        }
    }

    /**
     * Binds every view field, so it must run before populateSelections or any listener setup.
     */
    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.label_current_phone_number)
        tvVendor = view.findViewById(R.id.value_vendor_name)
        tvCellphone = view.findViewById(R.id.int_area_number)
        tvProduct = view.findViewById(R.id.value_product)
        tvCost = view.findViewById(R.id.value_cost)
        buttonEdit = view.findViewById(R.id.button_edit)
        buttonPurchase = view.findViewById(R.id.button_purchase)
    }

    /**
     * Pops the top entry off the activity's back stack, then passes position and false to
     * RequestHelper.setFragmentVisibility. The edit button uses 2 and the settings menu item uses
     * 1.
     */
    private fun navigateBackToSpecificFragment(position: Int = 2) {
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, position, false)
    }

    @SuppressLint("SetTextI18n")
    private fun populateSelections() {
        selectedNetwork?.let { network ->
            tvCategory.text = getString(R.string.data_bundle_category_local)
            // Drops the words "South Africa" from the operator name and trims the spaces left
            // around them.
            tvVendor.text = network.operatorName.replace("South Africa", "").trim()
            tvCellphone.text = msisdn
        }

        selectedBundle?.let { bundle ->
            val amount = Helper.getFormattedPrice(bundle.costPrice.toFloat())
            // Prefixes the formatted amount with "R " to build the price label.
            val price = "R %s".format(amount)
            tvProduct.text = bundle.displayName
            tvCost.text = price
        }
    }

    private fun purchaseDataBundle() {
        buttonPurchase.setOnClickListener {
            val selectedNetwork = this.selectedNetwork
            // If either selection is null, the click does nothing and the button stays enabled.
            if (selectedNetwork != null) {
                val selectedBundle = this.selectedBundle
                if (selectedBundle != null) {
                    disableButtonClick()
                    showLoadingUI()
                    val model = LocalDataPurchaseRequest()
                    // The bundle's retail price is converted to Float for the request.
                    val amount = selectedBundle.retailPrice.toFloat()
                    model.operatorId = selectedNetwork.operatorId
                    model.retailPrice = amount
                    model.recipient = "27" + msisdn?.substring(1)
                    model.productId = selectedBundle.productId
                    model.productListId = selectedBundle.productListId
                    model.dataBundleName = selectedBundle.displayName
                    model.networkName = selectedNetwork.operatorName
                    tag
                    model.toString()

                    //init viewmodel
                    purchaseViewModel = ViewModelProvider(
                        viewModelStore,
                        LocalDataPurchaseViewModelFactory(activity),
                        defaultViewModelCreationExtras
                    ).get(LocalDataPurchaseViewModel::class.java)
                    // The request is sent before the observers below are attached.
                    purchaseViewModel.purchaseLocalDataBundle(model)
                    setUpPurchaseObserver()
                }
            }
        }
    }

    private fun setUpPurchaseObserver() {
        // Every response first hides the progress dialog, whether it succeeded or not.
        purchaseViewModel.localDataPurchaseResponseLiveData.observe(viewLifecycleOwner) { response ->
            //handle response
            dismissLoadingUI()
            // On failure only a dialog is shown, and the purchase button stays disabled.
            if (!response.success) {
                ixleVanDialog.showChashOutDialog(customDialog, response.message)
            } else {
                purchaseViewModel.localDataPurchaseResponseLiveData.removeObservers(this)
                BalanceUIHelper.clearBalanceCache()
                // The cache is cleared first, so the balance is fetched fresh instead of reused.
                BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
                // Reads, for example, "1GB was successfully purchased for 0821234567." with a line
                // break before "purchased".
                val text = "${selectedBundle?.displayName} was successfully \npurchased for ${msisdn}."
                val topUpSuccessScreen = AirtimeDataSuccessScreen.newInstance(
                    fragmentSwitcher,
                    "Local Data Purchased",
                    text,
                    "Data Purchased"
                )

                fragmentSwitcher.openFragment(topUpSuccessScreen)
            }
        }

        // Error messages and network failures are handled the same way: show a dialog, re-enable
        // the button and hide the progress dialog.
        purchaseViewModel.errorLiveData.observe(viewLifecycleOwner) { msg ->
            ixleVanDialog.showChashOutDialog(customDialog, msg)
            enableButtonClick()
            dismissLoadingUI()
        }
        purchaseViewModel.networkFailure.observe(viewLifecycleOwner) { msg ->
            ixleVanDialog.showChashOutDialog(customDialog, msg)
            enableButtonClick()
            dismissLoadingUI()
        }
    }

    private fun showOptionMenu() {
        // Registered against viewLifecycleOwner, so the menu provider is removed when this
        // fragment's view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_hamburger, menu)
            }

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only the settings item is consumed and leads back to position 1. Other items
                // return false so other handlers can take them.
                return if (menuItem.itemId == R.id.action_settings) {
                    navigateBackToSpecificFragment(1)
                    true
                } else false
            }

            override fun onMenuClosed(menu: Menu) {}

        }, viewLifecycleOwner)
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Returns 3 when the balance query reports qassistTaken above zero, and 2 otherwise, including
     * when there is no query result.
     */
    override fun getBalanceViewType(): Int {
        val qAssistTaken = BalanceUIHelper.getBalanceQuery()
            ?: return 2
        return if (qAssistTaken.qassistTaken > 0) {
            3
        } else {
            2
        }
    }

    /**
     * Deliberately empty, because this screen has no empty-response state.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_airtime_confirmdata, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        showOptionMenu()
        UIHelper.setScreenName(activity, "Confirm Data Bundle")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)

        // The dialog and prefs are only created when a context exists, so customDialog stays
        // uninitialised otherwise.
        context?.let {
            customDialog = Dialog(it, R.style.WrapContentDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }

        // Runs after initialiseViews, because it writes to the bound views. A null network or
        // bundle leaves its views unchanged.
        populateSelections()
        editPurchase()
        purchaseDataBundle()
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    companion object {

        /**
         * Sets the switcher, selections and number directly on a fresh instance. Any of the
         * nullable values may be null, and the screen then skips the matching display and purchase
         * steps.
         */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            selectedNetwork: LocalDataNetworkResponse?,
            msisdn: String?,
            selectedDataBundle: LocalDataProduct?
        ): DataConfirmScreen {
            return DataConfirmScreen().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.selectedNetwork = selectedNetwork
                this.selectedBundle = selectedDataBundle
                this.msisdn = msisdn
            }
        }
    }
}
