/*
 * Shows a confirmation screen for a chosen wifi bundle and a linked device, then submits the
 * purchase. The factory sets the switcher, device and product before the view is built, and
 * onViewCreated fills the labels from the product and wires the buttons. Pressing purchase shows a
 * progress dialog, greys out the button, builds a request from device and product fields, asks the
 * view model to process it and then observes its three LiveData streams. A success response opens
 * the success screen through the switcher. An error or a network failure hides the progress,
 * re-enables the button and shows the message in the shared custom dialog.
 */
package com.IxleVan.basemodules.qwifi.fragment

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
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse
import com.IxleVan.basemodules.qwifi.models.PurchaseWifiRequest
import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel
import com.IxleVan.basemodules.qwifi.mvvm.purchase.PurchaseWifiBundleViewModel
import com.IxleVan.basemodules.qwifi.mvvm.purchase.PurchaseWifiBundleViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import model.util.ModelUtils

class QWifiConfirmFragment : BaseFragment(), IGeneralView {
    /**
     * Set only by newInstance and may be null, in which case every device field in the purchase
     * request is null.
     */
    private var linkedDevice: LinkedWifiModel? = null
    private var product: QWifiBundleModel? = null
    private lateinit var tvCategory: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCost: TextView
    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button
    /**
     * Created in onViewCreated only when a context is present, and reused by both failure
     * handlers.
     */
    private lateinit var customDialog: Dialog
    /**
     * Assigned on each purchase click; ViewModelProvider scoped to this fragment hands back the
     * same instance on later clicks.
     */
    private lateinit var purchaseWifiBundleViewModel: PurchaseWifiBundleViewModel
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private val ixleVanDialog: IxleVanDialogs = IxleVanDialogs()

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            linkedDevice: LinkedWifiModel?,
            product: QWifiBundleModel
        ): QWifiConfirmFragment {
            val fragment = QWifiConfirmFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.linkedDevice = linkedDevice
            fragment.product = product
            return fragment
        }
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Returns 3 when a balance query exists and its qassistTaken is positive, otherwise 2; e.g.
     * qassistTaken of 0 gives 2, and so does a missing query.
     */
    override fun getBalanceViewType(): Int {
        val balance = BalanceUIHelper.getBalanceQuery()
        return if (balance != null) {
            if (balance.qassistTaken > 0) 3 else 2
        } else {
            2
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun showLoadingUI() {
        // Progress is shown only while the fragment has a context.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wifi_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentScreenName = "Confirm order"
        UIHelper.setScreenName(requireActivity(), currentScreenName)

        // Views must be bound before the balance, the button state and the labels below touch
        // them.
        initialiseViews(view)
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        showOptionMenu()
        // The screen starts with purchase enabled.
        enableButtonClick()


        // The failure handlers read this lateinit directly, so it must be built before any
        // purchase result can arrive.
        context?.let {
            customDialog = Dialog(it, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        product?.let {
            tvCategory.text = getString(R.string.qwifi_wifi_bundle_purchase_title)
            tvProduct.text = product!!.productDescription
            tvVendor.text = "Vodacom"

            // The cost label is "R " followed by the amount's toString, e.g. 49.0 shows as "R
            // 49.0".
            val amount = "R " + product!!.productFullAmount.toString();

            tvCost.text = amount
        }

        buttonPurchase.setOnClickListener {
            showLoadingUI()
            // Disabling here stops a second tap from sending another request while the first is
            // pending.
            disableButtonClick()

            // Safe calls mean a missing device or subscription yields null fields rather than an
            // exception.
            val purchaseRequest = PurchaseWifiRequest(
                deviceModel = linkedDevice?.deviceModel,
                deviceSerial = linkedDevice?.deviceSerial,
                productSubscriptionId = linkedDevice?.deviceSubscription?.deviceSubscriptionId,
                phoneNumber = linkedDevice?.msisdn,
                productId = product?.id,

                networkWifiSalesRepId = linkedDevice?.salesRepId,
                simSerial = linkedDevice?.simSerial
            )


            val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            purchaseWifiBundleViewModel =
                ViewModelProvider(
                    this,
                    PurchaseWifiBundleViewModelFactory(apiService)
                )[PurchaseWifiBundleViewModel::class.java]

            // The request starts before the observers attach; LiveData hands its latest value to a
            // newly active observer, so a result posted in between is still received.
            purchaseWifiBundleViewModel.processPurchase(purchaseRequest)
            setUpPurchaseObserver()
        }

        buttonEdit.setOnClickListener {
            goBack()
        }
    }

    private fun goBack() {
        parentFragmentManager.popBackStackImmediate()
    }

    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.tvWiFiBundleCategory)
        tvVendor = view.findViewById(R.id.tvWiFiVendor)
        tvProduct = view.findViewById(R.id.tvWiFiProduct)
        tvCost = view.findViewById(R.id.tvWiFiCost)
        buttonEdit = view.findViewById(R.id.buttonEdit)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
    }

    private fun setUpPurchaseObserver() {
        // Tied to viewLifecycleOwner, so delivery stops once this view is destroyed.
        purchaseWifiBundleViewModel.getPurchaseResponse().observe(viewLifecycleOwner) { response ->
            handlePurchaseResponse(response)
        }

        purchaseWifiBundleViewModel.getNetworkFailure().observe(viewLifecycleOwner) { failureMessage ->
            handleNetworkFailure(failureMessage)
        }

        purchaseWifiBundleViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            handleErrorChange(error)
        }
    }

    /**
     * The button is left disabled because this screen is replaced by the success screen.
     */
    private fun handlePurchaseResponse(response: PurchaseResponse) {
        dismissLoadingUI()
        val fragment =
            QWifiSuccessFragment.newInstance(fragmentSwitcher, response)

        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * Same recovery as a network failure: progress hidden and button re-enabled so the user can
     * try again.
     */
    private fun handleErrorChange(error: String) {
        dismissLoadingUI()
        enableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, error)
    }

    private fun handleNetworkFailure(failureMessage: String) {
        dismissLoadingUI()
        enableButtonClick()
        ixleVanDialog.showChashOutDialog(customDialog, failureMessage)
    }

    private fun showOptionMenu() {
        // Passing viewLifecycleOwner removes this provider from the activity when the view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_purchase, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    // Pops back to the entry at index 1 with flags 0, so that entry stays and
                    // everything above it goes; e.g. entries [A, B, C, D] leave [A, B].
                    R.id.home -> {
                        // Return to the second entry of the back stack
                        parentFragmentManager.popBackStack(
                            parentFragmentManager.getBackStackEntryAt(1).id,
                            0
                        )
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

    /**
     * Button state, ripple drawable and text colour change together here and in
     * disableButtonClick; with no context neither changes anything.
     */
    private fun enableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, true, it, R.drawable.ripple_effect)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.grey_50))
        }
    }

    private fun disableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonPurchase, false, it, R.drawable.card_ripple_disable)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.grey_500))
        }
    }
}
