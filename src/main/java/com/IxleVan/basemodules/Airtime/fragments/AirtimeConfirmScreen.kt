/*
 * Shows the airtime purchase a user has chosen (network, amount, cellphone number) for
 * confirmation, then submits it through a view model. newInstance stores the selections, and
 * onViewCreated binds the views, creates the dialog and prefs, fills the labels and wires both
 * buttons. A purchase tap disables the button, builds a request, runs it through
 * LocalAirtimePurchaseViewModel and then observes three results: response, error and network
 * error. A 200 response clears the cached balance and opens the success screen; every other
 * outcome shows a dialog. Edit and the menu item pop the back stack and call
 * RequestHelper.setFragmentVisibility with an index.
 */
package com.IxleVan.basemodules.Airtime.fragments

import app.task.RequestHelper
import model.util.ModelUtils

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

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseRequest
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModel
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModelFactory
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.ErrorCodes
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class AirtimeConfirmScreen : BaseFragment(), IGeneralView {

    private lateinit var prefs: Prefs
    /**
     * Assigned only in onViewCreated when a context exists; the purchase observers read it for
     * every failure dialog.
     */
    private lateinit var customDialog: Dialog
    /**
     * These three are set only through newInstance; populateSelections and the purchase handler
     * skip their work when the selections are null.
     */
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var selectedCustomAmount: AirtimeDenominations? = null
    private var msisdn: String? = ""
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvCost: TextView

    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button

    private lateinit var purchaseAirtimeViewModel: LocalAirtimePurchaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_airtime_confirm_screen,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Confirm Airtime Purchase")
        initialiseViews(view)

        showOptionMenu()

        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)

        // prefs and customDialog are lateinit, so the purchase tap and the failure observers would
        // throw if no context was present here.
        context?.let {
            customDialog = Dialog(it, R.style.DialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }

        // Must run after initialiseViews, because these read and wire the lateinit view fields.
        populateSelections()
        editPurchase()
        buyAirtime()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            selectedNetwork: LocalDataNetworkResponse,
            selectedAmount: AirtimeDenominations,
            msisdn: String?
        ): AirtimeConfirmScreen {
            return AirtimeConfirmScreen().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.selectedNetwork = selectedNetwork
                this.selectedCustomAmount = selectedAmount
                this.msisdn = msisdn
            }
        }
    }

    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.tvCategory)
        tvVendor = view.findViewById(R.id.tvVendor)
        tvCellphone = view.findViewById(R.id.tvCellphone)
        tvProduct = view.findViewById(R.id.tvProduct)
        tvCost = view.findViewById(R.id.tvCost)

        buttonEdit = view.findViewById(R.id.buttonEdit)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)

    }

    private fun editPurchase() {
        buttonEdit.setOnClickListener {
            // Passes index 2, while the menu item passes 1; both go to the same back navigation.
            navigateBackToSpecificFragment(2)
        }
    }

    private fun buyAirtime() {
        buttonPurchase.setOnClickListener {
            val network = selectedNetwork
            val denomination = selectedCustomAmount

            // If either selection is missing, the tap does nothing and the button stays enabled.
            if (network != null && denomination != null) {
                // Disabled before the request is sent; only the error and network-error observers
                // enable it again.
                disableButtonClick()
                val purchaseRequest = LocalAirtimePurchaseRequest().apply {
                    qAgentId = prefs.qAgentId
                    appVersion = "2.9.2"
                    accessToken = prefs.getaccessToken()
                    this.network = network.bindId
                    this.amount = denomination.denomination
                    this.recipient = msisdn
                }
                showLoadingUI()
                val factory = LocalAirtimePurchaseViewModelFactory(activity)
                // ViewModelProvider keyed to this fragment's viewModelStore returns the same view
                // model on later taps, so repeated purchases share its LiveData.
                purchaseAirtimeViewModel = ViewModelProvider(
                    viewModelStore, factory, defaultViewModelCreationExtras
                )[LocalAirtimePurchaseViewModel::class.java]

                purchaseAirtimeViewModel.performLocalAirtimePurchase(purchaseRequest)
                // Observers are attached after the request has started, and each tap attaches them
                // again.
                setUpPurchaseObserver()
            }
        }
    }

    /**
     * The response observer detaches every observer from the response LiveData on its first value,
     * so it handles one result per registration; the two error observers stay attached.
     */
    private fun setUpPurchaseObserver() {
        //Observe the Purchase Airtime response
        purchaseAirtimeViewModel.localAirtimePurchaseResponse.observe(
            viewLifecycleOwner, { response ->
                purchaseAirtimeViewModel.localAirtimePurchaseResponse.removeObservers(viewLifecycleOwner)
                dismissLoadingUI()
                // The code is compared as a string, so only the exact text "200" counts as
                // success.
                if (response.responseCode == "200") {
                    BalanceUIHelper.clearBalanceCache()
                    // With a denomination of 10, this reads "The Airtime R10 was successfully" and
                    // then, on a new line, "purchased for" followed by the msisdn; a null amount
                    // would print "Rnull".
                    val message = "The Airtime R${selectedCustomAmount?.denomination} was successfully \npurchased for $msisdn."
                    val screen = AirtimeDataSuccessScreen.newInstance(
                        fragmentSwitcher, "Airtime Purchased", message, "Airtime Purchased"
                    )
                    fragmentSwitcher.openFragment(screen)

                } else {
                    val errors = ErrorCodes()
                    // ErrorCodes turns the response code and detail into the message shown in the
                    // dialog.
                    val message = errors.getErrorMessage(response.responseCode, response.responseDetail)
                    ixleVanDialog.showChashOutDialog(customDialog, message)
                }
            }
        )

        //Observe a purchase error message from viewmodel
        purchaseAirtimeViewModel.localAirtimePurchaseError.observe(
            viewLifecycleOwner, { message ->
                enableButtonClick()
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(customDialog, message)
            }
        )

        //Observe a network error message from viewmodel
        purchaseAirtimeViewModel.localAirtimePurchaseNetworkError.observe(
            viewLifecycleOwner, { message ->
                enableButtonClick()
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(customDialog, message)
            }
        )
    }

    private fun populateSelections() {
        selectedNetwork?.let {
            tvCategory.text = getString(R.string.airtime)
            // A name such as "Acme South Africa" becomes "Acme"; the phrase is removed wherever it
            // occurs and the result is trimmed.
            tvVendor.text = it.operatorName.replace("South Africa", "").trim()
            tvCellphone.text = msisdn

        }
        selectedCustomAmount?.let {
            val denominationStr = "Airtime R${it.denomination}"
            // The cost is formatted by Helper and prefixed with "R ", while the product label uses
            // the raw denomination.
            val priceStr = "R ${Helper.getFormattedPrice((it.cost))}"
            tvProduct.text = denominationStr
            tvCost.text = priceStr
        }
    }

    override fun getBalanceViewType(): Int {
        // Returns 3 only when a balance query exists and its qassistTaken is above zero; a null
        // query or a value of zero or less gives 2.
        val qAssistTaken = BalanceUIHelper.getBalanceQuery()
        if (qAssistTaken == null) {
            return 2
        } else if (qAssistTaken.qassistTaken > 0) {
            return 3
        } else {
            return 2
        }
    }

    override fun showLoadingUI() {
        // Does nothing when the fragment has no context, but dismissLoadingUI still calls
        // hideProgress.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty, so an empty-response callback changes nothing on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    private fun showOptionMenu() {
        // Bound to viewLifecycleOwner, so the menu is removed when this fragment's view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.select_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Returning true marks the item as handled; other items return false so other
                    // menu handlers can process them.
                    R.id.select_network_menu -> {
                        navigateBackToSpecificFragment(1)
                        return true
                    }

                    else -> false
                }
            }

        }, viewLifecycleOwner)
    }

    private fun navigateBackToSpecificFragment(start: Int) {
        // Pops the top entry of the activity's fragment manager first, then passes start to
        // RequestHelper with parentFragmentManager and false.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, start, false)
    }

    private fun enableButtonClick() {
        context?.let {
            // Setting the state, the drawable and the text colour together keeps the button's look
            // matched to whether it can be clicked.
            ModelUtils.setButtonState(buttonPurchase, true, it, R.drawable.rounded_bg_blue)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    private fun disableButtonClick() {
        // Without a context the button is left unchanged, yet the purchase still proceeds.
        context?.let {
            ModelUtils.setButtonState(
                buttonPurchase, false, it, R.drawable.rounded_bg_blue_disabled
            )
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.quartz))
        }
    }
}
