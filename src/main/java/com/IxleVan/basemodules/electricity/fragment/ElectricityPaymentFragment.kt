/*
 * Shows the confirmation step of an electricity purchase and then sends the purchase. newInstance
 * loads the customer lookup, meter number, amount and recipient into the fragment, and
 * onViewCreated copies them into labels, hiding the amount or arrears rows that do not apply.
 * Confirm builds a purchase request, gets the view model from a factory and starts the purchase.
 * It then observes three LiveData streams. A success opens ElectricitySuccessFragment, first
 * through an instructions dialog when a "Key Change" token comes back, while either failure stream
 * re-enables the button and shows an error dialog.
 */
package com.IxleVan.basemodules.electricity.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseRequest
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse
import com.IxleVan.basemodules.electricity.mvvm.ElectricityPurchaseViewModel
import com.IxleVan.basemodules.electricity.mvvm.ElectricityPurchaseViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import app.task.RequestHelper
import model.util.ModelUtils

class ElectricityPaymentFragment : BaseFragment(), IGeneralView {

    /**
     * These four fields are set only by newInstance, and nothing here saves them in the fragment
     * arguments or in saved state.
     */
    private var customerDetails: ElectricityCustomerResponse? = null
    private var meterNumber: String? = null
    /**
     * Zero marks a free basic electricity purchase, which hides the amount rows in onViewCreated.
     */
    private var amount: Int? = null
    private var recipient: String? = null

    /**
     * This is assigned only in onConfirmClick, so setupPurchaseObserver must not run before it.
     */
    private lateinit var electricityPurchaseViewModel: ElectricityPurchaseViewModel
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * This is created in onViewCreated only when a context exists, and both error handlers pass it
     * to the error dialog.
     */
    private lateinit var dialogStyle: Dialog
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    private lateinit var tvServiceProvider: TextView
    private lateinit var tvMeterNumber: TextView
    private lateinit var buttonConfirm: Button
    private lateinit var buttonEdit: Button
    private lateinit var tvTitle: TextView
    private lateinit var tvTitleArrears: TextView
    private lateinit var tvArrearsDescription: TextView
    private lateinit var tvArrearsDescriptionTitle: TextView

    private lateinit var tvCustomerName: TextView
    private lateinit var tvCustomerAddress: TextView
    private lateinit var tvCustomerTitleAmount: TextView
    private lateinit var tvCustomerAmount: TextView
    private lateinit var tvCustomerArrears: TextView
    private lateinit var tvRecipient: TextView
    private lateinit var tvBillType: TextView

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            electricityCustomerModel: ElectricityCustomerResponse,
            meterNumber: String,
            amount: Int,
            recipient: String,
        ): ElectricityPaymentFragment {
            // The fields are assigned on the instance directly, so the screen depends on being
            // built through this method.
            val fragment = ElectricityPaymentFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.customerDetails = electricityCustomerModel
            fragment.meterNumber = meterNumber
            fragment.amount = amount
            fragment.recipient = recipient
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.electricity_payment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first, because every later step reads the lateinit views it binds.
        initialiseView(view)
        UIHelper.setScreenName(activity, "Buy electricity")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        showOptionMenu()
        // The confirm button starts out in its enabled style before any purchase is tried.
        enableButtonClick()

        context?.let {
            dialogStyle = Dialog(it, R.style.IxleVanDialogStyle)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // The labels are filled only when the lookup carries data. Otherwise they keep whatever
        // the layout defines.
        customerDetails?.data?.let { data ->
            val formattedAmount = "R $amount"
            val billType: String
            // Only an amount of exactly 0 takes the free basic branch. Any other amount shows the
            // amount rows under the "Electricity" type.
            if (amount==0) {
                tvCustomerTitleAmount.visibility = View.GONE
                tvCustomerAmount.visibility = View.GONE
                billType = "Free basic electricity"
            } else {
                tvCustomerTitleAmount.visibility = View.VISIBLE
                tvCustomerAmount.visibility = View.VISIBLE
                billType = "Electricity"
            }
            tvBillType.text = billType

            tvServiceProvider.text = data.utility
            tvMeterNumber.text = meterNumber
            tvCustomerName.text = data.customerName
            tvCustomerAddress.text = data.customerAddress
            tvCustomerAmount.text = formattedAmount
            // The layout's description text is replaced only when the lookup supplies one.
            data.dueAccountDescription?.let {
                tvArrearsDescription.text = it
            }

            // Null arrears count as 0. Arrears of 12.5 show as "- R 12.5", while zero or negative
            // arrears hide all four arrears views and leave the text empty.
            val formattedArrears: String =
                if ((data.arrears ?: 0.0f) > 0.0f) {
                    "- R ${data.arrears}"
                } else {
                    tvTitleArrears.visibility = View.GONE
                    tvCustomerArrears.visibility = View.GONE
                    tvArrearsDescription.visibility = View.GONE
                    tvArrearsDescriptionTitle.visibility = View.GONE
                    ""
                }
            tvCustomerArrears.text = formattedArrears

            // An empty recipient shows "Not provided", and a null recipient stays null, which
            // leaves the label blank.
            val recipientDetails = recipient?.ifEmpty { "Not provided" }
            tvRecipient.text = recipientDetails
        }

        // The click listeners are attached only after the labels are filled.
        buyElectricity()
        cancelAndEdit()
    }

    private fun initialiseView(view: View) {
        tvServiceProvider = view.findViewById(R.id.tv_service_provider)
        tvMeterNumber = view.findViewById(R.id.tv_meter_number)
        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvCustomerAddress = view.findViewById(R.id.tv_customer_address)
        tvCustomerTitleAmount = view.findViewById(R.id.tv_customer_title_amount)
        tvCustomerAmount = view.findViewById(R.id.tv_customer_amount)
        tvCustomerArrears = view.findViewById(R.id.tv_customer_arrears)
        buttonEdit = view.findViewById(R.id.button_edit)
        buttonConfirm = view.findViewById(R.id.button_confirm)
        tvRecipient = view.findViewById(R.id.tv_recipient)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTitleArrears = view.findViewById(R.id.tv_title_arrears)
        tvBillType = view.findViewById(R.id.tv_bill_type)
        tvArrearsDescriptionTitle = view.findViewById(R.id.tv_arrears_description_title)
        tvArrearsDescription = view.findViewById(R.id.tv_arrears_description)
        tvTitle.text = "Make sure the information is correct"
    }

    private fun buyElectricity() {
        // The method reference passes the clicked view to onConfirmClick, which ignores it.
        buttonConfirm.setOnClickListener(::onConfirmClick)
    }

    private fun cancelAndEdit() {
        buttonEdit.setOnClickListener(::onEditClick)
    }

    private fun onConfirmClick(view: View?) {
        // Disabling the button first keeps repeated taps from sending a second purchase. Only the
        // two failure handlers turn it back on.
        disableButtonClick()

        // A non-empty recipient uses the two-argument request. A null or empty recipient falls
        // back to the reference-only request, and the reference itself may be null.
        val electricityPurchase =
            recipient
                ?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    ElectricityPurchaseRequest(customerDetails?.data?.reference, it)
                } ?: ElectricityPurchaseRequest(customerDetails?.data?.reference)

        showLoadingUI()
        val apiInterface = ApiGateway.getAuthenticationWebService(activity)
        val factory = ElectricityPurchaseViewModelFactory(apiInterface)
        // The provider is scoped to this fragment's viewModelStore, so a second confirm gets the
        // same view model back and the factory is used only the first time.
        electricityPurchaseViewModel =
            ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras,
            )[ElectricityPurchaseViewModel::class.java]

        // The purchase starts before the observers attach. A LiveData value set in between still
        // arrives, because observe delivers the current value.
        electricityPurchaseViewModel.processPurchase(electricityPurchase)
        setupPurchaseObserver()
    }

    private fun setupPurchaseObserver() {
        // The observers are bound to the view lifecycle and stop receiving updates once the view
        // is destroyed.
        electricityPurchaseViewModel.paymentDetails.observe(viewLifecycleOwner) { response ->
            handlePurchaseResponse(response)
        }
        electricityPurchaseViewModel.networkFailure.observe(viewLifecycleOwner) { failure ->
            handleNetworkFailure(failure)
        }
        electricityPurchaseViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            handlePurchaseError(error)
        }
    }

    private fun handlePurchaseResponse(response: ElectricityPurchaseResponse) {
        dismissLoadingUI()
        // A "Key Change" token needs the instructions dialog before the success screen
        val hasKeyChange = response.data?.tokens?.any { token ->
            token.tokenDescription == "Key Change"
        } ?: false

        if (hasKeyChange) {
            displaySteps(response)
        } else {
            // The success screen gets the purchase response together with the meter number and the
            // customer lookup.
            fragmentSwitcher.openFragment(ElectricitySuccessFragment
                .newInstance(fragmentSwitcher, response, meterNumber, customerDetails))
        }
    }

    private fun handlePurchaseError(error: String?) {
        // The button is re-enabled after dismissing the progress so the user can retry. This
        // depends on dialogStyle having been created in onViewCreated.
        dismissLoadingUI()
        enableButtonClick()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
    }

    private fun handleNetworkFailure(failure: String?) {
        dismissLoadingUI()
        enableButtonClick()
        // This handles a transport failure the same way as a server error: same dialog, same retry
        // path.
        mIxleVanDialogs.showChashOutDialog(dialogStyle, failure)
    }

    private fun onEditClick(view: View?) {
        // Popping the back stack returns to the previous entry screen. The RequestHelper call is
        // made with the same fixed arguments every time.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 1, false)
    }

    private fun disableButtonClick() {
        context?.apply {
            // The disabled look uses the grey rounded drawable and white text. enableButtonClick
            // restores the green drawable and the action colour.
            ModelUtils.setButtonState(
                buttonConfirm,
                false,
                this,
                R.drawable.roundedbuttondisable
            )
            val textColor = ContextCompat.getColor(this, R.color.hp_white)
            buttonConfirm.setTextColor(textColor)
        }
    }

    private fun enableButtonClick() {
        context?.apply {
            ModelUtils.setButtonState(buttonConfirm, true, this, R.drawable.roundedbutton_green)
            val textColor = ContextCompat.getColor(this, R.color.action_button)
            buttonConfirm.setTextColor(textColor)
        }
    }

    private fun showOptionMenu() {
        // The provider is tied to viewLifecycleOwner, so the menu is removed when this view goes
        // away.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    R.id.action_home -> {
                        parentFragmentManager.apply {
                            // Passing flag 0 pops every entry above the first back stack entry and
                            // keeps that entry itself.
                            popBackStack(getBackStackEntryAt(0).id, 0)
                        }
                        // Returning true marks the home item as handled, and any other item falls
                        // through with false.
                        true
                    }

                    else -> false
                }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }

    private fun displaySteps(data: ElectricityPurchaseResponse) {
        context?.let {
            // The dialog cannot be cancelled, so the OK button is the only way past it to the
            // success screen.
            val dialog = Dialog(it)
            dialog.setContentView(R.layout.alert_dialog_instructions)
            dialog.setCancelable(false)

            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                // The dialog is centred and stretched to full width, with its height following its
                // content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }

            val okButton: Button = dialog.findViewById(R.id.ok_Button)
            okButton.setOnClickListener {
                dialog.dismiss()
                // The response is never null here, so the let always builds the success fragment.
                fragmentSwitcher.openFragment(data?.let { it1 ->
                    ElectricitySuccessFragment.newInstance(
                        fragmentSwitcher, it1, meterNumber,
                        customerDetails
                    )
                })
            }
            dialog.show()
        }
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun showLoadingUI() {
        // The progress dialog is skipped when the fragment has no context. dismissLoadingUI still
        // calls hideProgress in that case.
        val context: Context? = getContext()
        if (context != null)
            progressBar.showProgress(context)
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun getBalanceViewType(): Int {
        // The result is 3 only when a balance query exists and its qassistTaken is above zero. It
        // is 2 otherwise, including when there is no query, and onViewCreated passes it to
        // BalanceUIHelper.showBalance.
        val balanceQuery = BalanceUIHelper.getBalanceQuery()
        return if (balanceQuery == null) {
            2
        } else if (balanceQuery.qassistTaken > 0.0f) {
            3
        } else {
            2
        }
    }
}
