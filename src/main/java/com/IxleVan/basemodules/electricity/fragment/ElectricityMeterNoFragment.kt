/*
 * Collects a meter number, either an amount or the free basic electricity option, and a recipient
 * phone number, checks each field as it is typed, then asks a view model for the customer's
 * details before moving on to the payment screen. Three text watchers and the switch listener each
 * update shared validity flags and recompute whether the Next button is enabled. Pressing Next
 * builds a request, shows a progress dialog, creates the view model and subscribes to its three
 * LiveData streams. A successful response either opens the payment fragment directly or, when the
 * customer owes arrears, first shows a bottom sheet asking for consent. Failures and errors close
 * the progress dialog and show a message dialog.
 */
package com.IxleVan.basemodules.electricity.fragment

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerRequest
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel
import com.IxleVan.basemodules.electricity.mvvm.GetElectricityCustomerViewModel
import com.IxleVan.basemodules.electricity.mvvm.GetElectricityCustomerViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Objects

/**
 * Built through newInstance, so fragmentSwitcher and the optional repurchase item are set before
 * any view exists; the companion's handlers take the fragment as an explicit argument and reach
 * into its private fields.
 */
class ElectricityMeterNoFragment : BaseFragment(), IGeneralView {

    /**
     * Assigned in onViewCreated only when a context is present, and later used by both failure
     * handlers as the host for their message dialog.
     */
    private lateinit var dialogStyle: Dialog
    private lateinit var editTextMeterNo: EditText
    private lateinit var editTextAmount: EditText
    private lateinit var textViewsSearchError: TextView
    private lateinit var switchFreeElectricity: SwitchCompat
    private lateinit var layoutAmount: ConstraintLayout
    private lateinit var buttonNext: Button
    /**
     * These flags and isFreeBasicElectricity decide the Next button state; each watcher reads the
     * others' last stored results, so one field's change re-evaluates the whole form without
     * re-reading the other fields.
     */
    private var isMeterNumberValid = false
    private var isAmountValid = false
    /**
     * Set when Next is pressed, or reset to 0 for free basic electricity; it is passed unchanged
     * to the payment fragment.
     */
    private var amountEntered = 0
    private var isFreeBasicElectricity = false
    private lateinit var electricityCustomerViewModel: GetElectricityCustomerViewModel
    /**
     * Captured from the meter field when Next is pressed, so later edits do not reach a response
     * already in flight.
     */
    private var meterNumberEntered = ""
    private lateinit var textViewAmountError: TextView
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private var validPhoneNumber = false
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var editTextPhone: EditText
    private var recipient: String = ""
    /**
     * Matches a zero followed by exactly nine digits, ten characters in all: "0712345678" matches,
     * while "712345678" and "07123456789" do not.
     */
    private val phoneNoRegex: Regex = Regex("^0\\d{9}$")
    private lateinit var textViewError: TextView

    /**
     * Read by position in the watchers (0 for a short meter number, 3 and 4 for amounts out of
     * range), so reordering entries changes which text is shown.
     */
    private val errorMessage =
        arrayOf(
            "Invalid meter number",
            "Meter number not found",
            "To a maximum amount of R1000",
            "Please enter an amount of R10 or more",
            "You have exceeded the maximum amount",
        )
    /**
     * When non-null, onViewCreated prefills the meter number and either the amount or free basic
     * electricity mode from it.
     */
    private var rePurchaseItem: ElectricityTransactionModel? = null

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            item: ElectricityTransactionModel?,
        ): ElectricityMeterNoFragment {
            val elecMeFrag = ElectricityMeterNoFragment()
            elecMeFrag.fragmentSwitcher = fragmentSwitcher
            elecMeFrag.rePurchaseItem = item
            return elecMeFrag
        }

        /**
         * Runs for each value the customerDetails LiveData emits; arrears of null count as 0, and
         * a positive value needs a context to show the consent sheet, so a detached fragment only
         * dismisses the progress dialog.
         */
        private fun processCustomerResponse(
            fragment: ElectricityMeterNoFragment,
            customerDetailsResponse: ElectricityCustomerResponse,
        ) {
            fragment.dismissLoadingUI()
            fragment.tag
            Objects.toString(customerDetailsResponse)
            val res = customerDetailsResponse
            val arrearsVal = res.data.arrears
            if ((arrearsVal ?: 0.0F) > 0.0F) {
                val ct = fragment.context
                if (ct != null) {
                    fragment.showWarningDialog(res, ct)
                }
            } else {
                // The phone regex requires a leading 0, which substring(1) drops before "27" is
                // prefixed: "0712345678" becomes "27712345678".
                val recipientText =
                    fragment.editTextPhone.text
                        ?.toString()
                        ?.substring(1)
                fragment.recipient = "27" + recipientText

                val fragmentSwitcher = fragment.fragmentSwitcher
                // The payment fragment receives the full response together with the meter number,
                // amount and recipient captured on this screen.
                ElectricityPaymentFragment
                    .newInstance(
                        fragmentSwitcher,
                        customerDetailsResponse,
                        fragment.meterNumberEntered,
                        fragment.amountEntered,
                        fragment.recipient,
                    ).also { fragmentSwitcher.openFragment(it) }
            }
        }

        /**
         * Failure and error paths behave identically: close the progress dialog, then show the
         * message in dialogStyle, which must already be initialised.
         */
        private fun cashOutFailureAction(
            fragment: ElectricityMeterNoFragment,
            errorMessage: String,
        ) {
            fragment.dismissLoadingUI()
            fragment.mIxleVanDialogs.showChashOutDialog(
                fragment.dialogStyle,
                errorMessage,
            )
        }

        private fun cashOutErrorAction(
            fragment: ElectricityMeterNoFragment,
            errorMessage: String,
        ) {
            fragment.dismissLoadingUI()
            fragment.mIxleVanDialogs.showChashOutDialog(
                fragment.dialogStyle,
                errorMessage,
            )
        }

        private fun dismissWarningDialogAction(
            dialog: BottomSheetDialog,
            it: View,
        ) {
            dialog.dismiss()
        }

        /**
         * These public entry points only forward to the private implementations above.
         */
        @JvmStatic
        fun handleCustomerResponse(
            fragment: ElectricityMeterNoFragment,
            customerDetailsResponse: ElectricityCustomerResponse,
        ) = processCustomerResponse(fragment, customerDetailsResponse)

        @JvmStatic
        fun showCashOutFailure(
            fragment: ElectricityMeterNoFragment,
            errorMessage: String,
        ) = cashOutFailureAction(fragment, errorMessage)

        @JvmStatic
        fun showCashOutError(
            fragment: ElectricityMeterNoFragment,
            errorMessage: String,
        ) = cashOutErrorAction(fragment, errorMessage)

        @JvmStatic
        fun dismissWarningDialog(
            dialog: BottomSheetDialog,
            it: View,
        ) = dismissWarningDialogAction(dialog, it)

        /**
         * Reads the current field values, builds the request and starts the lookup; the amount is
         * forced to 0 in free basic electricity mode, so the amount field is parsed only for paid
         * purchases.
         */
        private fun goNextAction(
            fragment: ElectricityMeterNoFragment,
            view: View,
        ) {
            try {
                fragment.meterNumberEntered = fragment.editTextMeterNo.text.toString()
                val amountToPass =
                    if (fragment.isFreeBasicElectricity) {
                        0
                    } else {
                        // toInt throws NumberFormatException for non-digits or values beyond Int
                        // range; the catch shows a toast, and because this happens before
                        // showLoadingUI no progress dialog is left open.
                        fragment.editTextAmount.text
                            .toString()
                            .toInt()
                    }
                fragment.amountEntered = amountToPass

                val customerDetailsRequest =
                    ElectricityCustomerRequest(
                        amount = amountToPass,
                        shouldGetFbe = fragment.isFreeBasicElectricity,
                        meterNo = fragment.meterNumberEntered,
                    )

                // Shown before the request starts; each of the three observers set up below
                // dismisses it when its stream emits.
                fragment.showLoadingUI()

                val apiWebservice = ApiGateway.getAuthenticationWebService(fragment.activity)
                val viewModelFactory =
                    GetElectricityCustomerViewModelFactory(apiWebservice)

                // ViewModelProvider on the fragment's own store returns the same instance on later
                // presses while the fragment lives, so the factory is used only to create the
                // first one.
                fragment.electricityCustomerViewModel =
                    ViewModelProvider(fragment.viewModelStore,viewModelFactory,fragment.defaultViewModelCreationExtras,) [GetElectricityCustomerViewModel::class.java]

                // The fetch starts before the observers are attached; LiveData delivers its latest
                // value to a new observer, so a result set before observe is still received.
                fragment.electricityCustomerViewModel
                    .fetchCustomerDetails(customerDetailsRequest)

                fragment.setUpCustomerDetailsObserver()
            } catch (ex: NumberFormatException) {
                Toast.makeText(fragment.context, "Invalid amount", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onGoNextClicked(
            fragment: ElectricityMeterNoFragment,
            it: View,
        ) = goNextAction(fragment, it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_electricity_meter_no, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // initializeViews has to run before the repurchase prefill and the listener setup, because
        // every view field is lateinit.
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(
            activity,
            "Electricity",
        )

        showOptionMenu()
        initializeViews(view)
        BalanceUIHelper.showBalance(view,getBalanceViewType(),false)

        // The prefill happens before any watcher or switch listener is attached, so setText and
        // isChecked trigger no callbacks here; that is why the flags and the amount layout's
        // visibility are set by hand.
        if (rePurchaseItem != null) {
            editTextMeterNo.setText(rePurchaseItem?.meterNumber)
            isMeterNumberValid = true

            // A cost of 0 is treated as a free basic electricity purchase: the switch is turned
            // on, the amount is hidden and cleared.
            if (rePurchaseItem?.cost == 0) {
                switchFreeElectricity.isChecked = true
                isFreeBasicElectricity = true
                isAmountValid = false
                layoutAmount.visibility = View.GONE
                amountEntered = 0
                editTextAmount.setText("")
            } else {
                editTextAmount.setText(rePurchaseItem?.cost.toString())
                isAmountValid = true
            }
        }

        // Without a context dialogStyle stays uninitialised, and a later failure handler that uses
        // it would throw.
        context?.let {
            dialogStyle = Dialog(it, R.style.MaterialDialogSheet)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // Watchers are attached only after the prefill, so the prefilled values do not go through
        // validation.
        addTextWatcherMeterNo()
        addTextWatcherAmount()
        addTextWatcherPhoneNo()
        switchButtonTracker()
        goNext()
    }

    private fun addTextWatcherMeterNo() {
        editTextMeterNo.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // An empty field disables Next without showing an error; any non-empty text
                // shorter than 10 characters shows errorMessage[0] and marks the meter as invalid.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        isMeterNumberValid = false
                        disableButtonClick()
                    } else {
                        if (s.toString().length < 10) {
                            textViewsSearchError.visibility = View.VISIBLE
                            textViewsSearchError.text = errorMessage[0]
                            isMeterNumberValid = false
                        } else {
                            textViewsSearchError.visibility = View.GONE
                            isMeterNumberValid = true
                        }

                        when {
                            // In free basic electricity mode the amount flag is ignored; otherwise
                            // all three flags must be true.
                            !isFreeBasicElectricity && isMeterNumberValid && isAmountValid && validPhoneNumber -> enableButtonClick()
                            isFreeBasicElectricity && isMeterNumberValid && validPhoneNumber -> enableButtonClick()
                            else -> disableButtonClick()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    private fun addTextWatcherAmount() {
        editTextAmount.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // An empty amount only disables Next in paid mode, because in free mode the
                    // amount does not take part.
                    if (s.isNullOrEmpty()) {
                        isAmountValid = false
                        if (!isFreeBasicElectricity) {
                            disableButtonClick()
                        }
                        return
                    }
                    isAmountValid =
                        try {
                            val amount = s.toString().toInt()
                            // The range is inclusive, so 10 and 5000 pass; 9 shows errorMessage[3]
                            // and 5001 shows errorMessage[4].
                            if (amount !in 10..5000) {
                                // without a context the previous validity is kept
                                context?.let {
                                    textViewAmountError.visibility = View.VISIBLE
                                    textViewAmountError.setTextColor(ContextCompat.getColor(it, R.color.medium_red))
                                    textViewAmountError.text =
                                        if (amount < 10) {
                                            errorMessage[3]
                                        } else {
                                            errorMessage[4]
                                        }
                                    false
                                } ?: isAmountValid
                            } else {
                                textViewAmountError.visibility = View.GONE
                                true
                            }
                        } catch (ex: NumberFormatException) {
                            // On a parse failure the method returns early with the flag false,
                            // skipping the button decision below.
                            Toast.makeText(context, "Invalid amount", Toast.LENGTH_SHORT).show()
                            isAmountValid = false
                            disableButtonClick()
                            return
                        }

                    when {
                        isMeterNumberValid && isAmountValid && validPhoneNumber -> enableButtonClick()
                        else -> disableButtonClick()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    private fun addTextWatcherPhoneNo() {
        editTextPhone.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Runs the regex on every change, so the error text stays visible until the whole
                // ten-digit number is present.
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                    val phoneNo = value.toString()
                    if (phoneNoRegex.matches(phoneNo)) {
                        textViewError.visibility = View.GONE
                        validPhoneNumber = true
                    } else {
                        textViewError.visibility = View.VISIBLE
                        validPhoneNumber = false
                    }
                    when {
                        !isFreeBasicElectricity && isMeterNumberValid &&
                            isAmountValid &&
                            validPhoneNumber -> enableButtonClick()
                        isFreeBasicElectricity && isMeterNumberValid && validPhoneNumber -> {
                            enableButtonClick()
                        }
                        else -> disableButtonClick()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    /**
     * Does nothing when the fragment has no context, leaving the button in its previous state;
     * disableButtonClick behaves the same way.
     */
    private fun enableButtonClick() {
        context?.let {
            buttonNext.isEnabled = true
            buttonNext.background = it.let { ContextCompat.getDrawable(it, R.drawable.button_ripple_purple) }
            buttonNext.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    private fun disableButtonClick() {
        context?.let {
            buttonNext.isEnabled = false
            buttonNext.background = ContextCompat.getDrawable(it, R.drawable.button_ripple_grey)
            buttonNext.setTextColor(it.let { ContextCompat.getColor(it, R.color.solid_grey) })
        }
    }

    private fun goNext() {
        buttonNext.setOnClickListener { onGoNextClicked(this, it) }
    }

    /**
     * Looks up every lateinit view; any view field read before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun initializeViews(view: View) {
        editTextMeterNo = view.findViewById(R.id.editTextElectricityMeterNo)
        textViewsSearchError = view.findViewById(R.id.textViewsSearchError)
        switchFreeElectricity = view.findViewById(R.id.switchFreeElectricity)
        layoutAmount = view.findViewById(R.id.layoutAmount)
        editTextAmount = view.findViewById(R.id.editTextElectricitySearchAmount)
        textViewAmountError = view.findViewById(R.id.textViewAmountError)
        buttonNext = view.findViewById(R.id.buttonNext)
        editTextPhone = view.findViewById(R.id.editTextPhone)
        textViewError = view.findViewById(R.id.textViewPhoneError)
    }

    /**
     * Registered with viewLifecycleOwner, so the menu provider is removed when this fragment's
     * view is destroyed.
     */
    private fun showOptionMenu() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) {
                    menuInflater.inflate(R.menu.menu_electricity, menu)
                    menu.findItem(R.id.transactionsFragment).isVisible = true
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.transactionsFragment -> {
                            fragmentSwitcher.openFragment(
                                ElectricityTransactionFragment.newInstance(
                                    fragmentSwitcher,
                                ),
                            )
                            return true
                        }
                        R.id.helpFragment -> {
                            // Pops back to the first back stack entry and keeps it, since flags 0
                            // means the pop is not inclusive.
                            parentFragmentManager.popBackStack(parentFragmentManager.getBackStackEntryAt(0).id, 0)
                            return true
                        }
                    }
                    // Returning false for other items lets other menu providers or the activity
                    // handle them.
                    return false
                }

                override fun onMenuClosed(menu: Menu) {
                }

                override fun onPrepareMenu(menu: Menu) {
                }
            },
            viewLifecycleOwner,
        )
    }

    /**
     * Toggles between free basic electricity mode and paid mode and recomputes the button from the
     * stored flags.
     */
    private fun switchButtonTracker() {
        switchFreeElectricity.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutAmount.visibility = View.GONE
                amountEntered = 0
                // setText("0") fires the amount watcher at once, while isFreeBasicElectricity is
                // still false, so that watcher may disable the button; the check just below then
                // sets the final state.
                editTextAmount.setText("0")
                if (isMeterNumberValid && validPhoneNumber) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
                // Set only after the button decision, so the amount watcher triggered above still
                // sees paid mode.
                isFreeBasicElectricity = true
            } else {
                layoutAmount.visibility = View.VISIBLE
                if (isMeterNumberValid && isAmountValid) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
                isFreeBasicElectricity = false
            }
        }
    }

    /**
     * Attaches one observer for each outcome (details, network failure, error), each tied to the
     * view lifecycle so no callback arrives after the view is destroyed.
     */
    private fun setUpCustomerDetailsObserver() {
        electricityCustomerViewModel.customerDetails.observe(viewLifecycleOwner) { customerDetailsResponse ->
            processCustomerResponse(this, customerDetailsResponse)
        }

        electricityCustomerViewModel.networkFailure.observe(viewLifecycleOwner) { errorMessage ->
            showCashOutFailure(this, errorMessage)
        }

        electricityCustomerViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMessage ->
            showCashOutError(this, errorMessage)
        }
    }

    /**
     * Shows a bottom sheet stating the arrears amount: Pay closes it and opens the payment
     * fragment in the same way as the no-arrears path, while Dismiss only closes it and leaves the
     * user on this screen.
     */
    private fun showWarningDialog(
        customerDetailsResponse: ElectricityCustomerResponse,
        context: Context,
    ) {
        // The arrears value is printed as Kotlin formats the number, so 12.5 appears as "R 12.5".
        val arrears = customerDetailsResponse.data.arrears.toString()
        val dialogMessage =
            SpannableStringBuilder()
                .append("The meter number you are about to recharge\n")
                .append("is in arrears by R $arrears. By continuing with\n")
                .append("this purchase you consent to settle\n")
                .append("your account.")

        val mBottomSheetDialog =
            BottomSheetDialog(context).apply {
                setContentView(R.layout.item_cash_out_error_screen)
            }

        // findViewById on the dialog returns null when the layout lacks that id, so the ?. calls
        // below skip any view that is missing.
        val dismissButton = mBottomSheetDialog.findViewById<Button>(R.id.buttonDialogDismiss)
        val payButton = mBottomSheetDialog.findViewById<Button>(R.id.buttonDialogSend)
        val titleTextView = mBottomSheetDialog.findViewById<TextView>(R.id.tv_dialog_title)
        val messageTextView = mBottomSheetDialog.findViewById<TextView>(R.id.tv_dialog_message)

        titleTextView?.text = "Account in arrears"
        messageTextView?.text = dialogMessage
        dismissButton?.setOnClickListener {
            dismissWarningDialog(mBottomSheetDialog, it)
        }
        payButton?.setOnClickListener {
            mBottomSheetDialog.dismiss()
            recipient = "27" + editTextPhone.text.toString().substring(1)
            ElectricityPaymentFragment
                .newInstance(
                    fragmentSwitcher,
                    customerDetailsResponse,
                    meterNumberEntered,
                    amountEntered,
                    recipient,
                ).also {
                    fragmentSwitcher.openFragment(it)
                }
        }
        mBottomSheetDialog.show()
    }

    /**
     * Returns 3 when the balance query reports a positive qassistTaken, and 2 otherwise, including
     * when there is no balance query.
     */
    override fun getBalanceViewType(): Int {
        val balance = BalanceUIHelper.getBalanceQuery()
        if (balance == null) return 2

        val res = balance
        val qTaken = res.qassistTaken

        return if (qTaken > 0.0f) {
            3
        } else {
            2
        }
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    /**
     * No progress dialog is shown without a context, while dismissLoadingUI calls hideProgress
     * unconditionally.
     */
    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
