/*
 * Lets the user pay a linked outlet an amount, charged via a driver's phone number, after
 * confirming the details in a dialog. newInstance stores the outlet in the arguments and onCreate
 * reads it back, before onViewCreated binds the views, shows the balance and wires two text
 * watchers and the pay button. The watchers keep two validity flags, and the button is enabled
 * only while both are true. Confirming builds a request, starts the view model call and observes
 * three LiveData results, each of which hides the progress dialog and shows a message; only
 * success also refreshes the balance and leaves the screen.
 */
package com.IxleVan.basemodules.vps.cocacola

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.IxleVan.basemodules.vps.cocacola.model.CokePaymentResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse
import com.IxleVan.basemodules.vps.cocacola.model.PayCokeRequest
import com.IxleVan.basemodules.vps.cocacola.mvvm.PayCocaColaViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.PayCocaColaViewModelFactory

class PayCocaCola : BaseFragment(), IGeneralView {
    /**
     * This stays empty until onCreate reads the outlet that newInstance put in the arguments, which
     * gives the name, code and request payload.
     */
    private var outletDetails = LinkedOutletsResponse()

    /**
     * One progress dialog instance, shown by showLoadingUI and hidden by dismissLoadingUI, so
     * every result path must call dismissLoadingUI.
     */
    private val progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Both flags start false, so the button stays disabled until each field has passed its own
     * watcher.
     */
    private var amountValid = false
    private var mobileNoValid = false

    private lateinit var paymentViewModel: PayCocaColaViewModel
    /**
     * Matches the whole string: exactly ten digits with a leading 0, so "0821234567" passes while
     * "821234567" and "082123456" fail.
     */
    private val phoneNoRegex = Regex("^0[0-9]{9}$")
    /**
     * Assigned only when a context exists in onViewCreated, and used as the host for the
     * confirmation and result dialogs.
     */
    private lateinit var dialogStyle: Dialog
    private lateinit var textViewOutlet: TextView
    private lateinit var editTextAmount: EditText
    private lateinit var editTextMobileNumber: EditText
    private lateinit var buttonPay: Button

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, outlet: LinkedOutletsResponse): PayCocaCola {
            val payCoke = PayCocaCola()
            payCoke.fragmentSwitcher = fragmentSwitcher
            // The outlet goes into the arguments, so a screen rebuilt by the system reads it back.
            payCoke.arguments = Bundle().apply { putSerializable("outlet", outlet) }
            return payCoke
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("outlet") as LinkedOutletsResponse?)?.let { outletDetails = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_coca_cola, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView(view)
        BalanceUIHelper.showBalance(view, balanceViewType, false)
        context?.let {
            // A transparent, untitled dialog shared by every dialog this screen shows.
            dialogStyle = Dialog(it, R.style.Theme_Transparent)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        UIHelper.setScreenName(activity, "Pay ${outletDetails.merchantName}")
        val text = "Outlet: \n${outletDetails.merchantName}"
        textViewOutlet.text = text
        // Disabled before the watchers are attached, since nothing re-evaluates the button until a
        // field changes.
        disableButtonClick()
        addTextWatcherAmount()
        addTextWatcherDriverNo()
        initiatePayment()
    }

    private fun addTextWatcherAmount() {
        editTextAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is invalid; otherwise the text is parsed, so "0" sets the error and
                // yields false while "12.50" yields true.
                amountValid = if (s.isNullOrEmpty()) false else {
                    // A lone decimal point leaves the button state untouched
                    if (s.toString() == ".") {
                        amountValid = false
                        return
                    }
                    if (s.toString().toFloat() > 0) {
                        editTextAmount.error = null
                        true
                    } else {
                        editTextAmount.error = "Invalid amount"
                        false
                    }
                }
                // Both flags are checked on every change, so editing one field can disable a
                // button the other field had left enabled.
                if (amountValid && mobileNoValid) enableButtonClick() else disableButtonClick()
            }
        })
    }

    private fun addTextWatcherDriverNo() {
        editTextMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change is checked against the regex, so the error shows while the number
                // is still being typed.
                mobileNoValid = if (phoneNoRegex.matches(s.toString())) {
                    editTextMobileNumber.error = null
                    true
                } else {
                    editTextMobileNumber.error = "Invalid phone number"
                    false
                }
                // Same combined check as the amount watcher, so whichever field changes last
                // decides the button state.
                if (amountValid && mobileNoValid) enableButtonClick() else disableButtonClick()
            }
        })
    }

    /**
     * Setting empty text fires both watchers, which mark both fields invalid and disable the
     * button; the phone watcher also sets its error, which the following lines clear.
     */
    private fun clearFields() {
        editTextAmount.setText("")
        editTextMobileNumber.setText("")
        editTextAmount.error = null
        editTextMobileNumber.error = null
        editTextAmount.requestFocus()
    }

    private fun disableButtonClick() {
        // Without a context nothing changes, not even isEnabled, so the button keeps its previous
        // state.
        context?.let {
            buttonPay.isEnabled = false
            buttonPay.background = getDrawable(it, R.drawable.bg_dialog_button_solid)
            buttonPay.setTextColor(getColor(it, R.color.Black10))
        }
    }

    private fun enableButtonClick() {
        // Mirrors disableButtonClick: the enabled flag, background and text colour change
        // together, and only when a context exists.
        context?.let {
            buttonPay.isEnabled = true
            buttonPay.background = getDrawable(it, R.drawable.bg_dialog_button)
            buttonPay.setTextColor(getColor(it, R.color.White))
        }
    }

    private fun initializeView(view: View) {
        textViewOutlet = view.findViewById(R.id.textViewOutlet)
        editTextAmount = view.findViewById(R.id.editTextAmount)
        editTextMobileNumber = view.findViewById(R.id.editTextDriverNumber)
        buttonPay = view.findViewById(R.id.buttonPay)
        editTextAmount.filters = arrayOf(
            DecimalDigitsInputFilter(
                7,
                2,
            ),
        )
    }

    private fun initiatePayment() {
        buttonPay.setOnClickListener(View.OnClickListener { view: View ->
            showPaymentConfirmation(view)
        })
    }

    private fun showPaymentConfirmation(view: View) {
        // The amount is read once here and passed on, so the request carries the same amount the
        // dialog showed.
        val amount = editTextAmount.text.toString()
        val driverMobile = editTextMobileNumber.text.toString()
        val outletName = outletDetails.merchantName
        val outletTill = outletDetails.merchantCode
        val message = "Outlet: $outletName \nOutlet No: $outletTill\nDriver phone number: $driverMobile\nAmount: R$amount\n\nDo you want to proceed?"
        // confirmPayment runs only from the dialog's confirm callback; closing the dialog any
        // other way sends nothing.
        mIxleVanDialogs.showCustomDialog(dialogStyle, message) { confirmPayment(amount) }
    }

    private fun confirmPayment(amount: String) {
        showLoadingUI()

        // Replace the leading 0 with the international prefix
        val updatedPhoneNumber = editTextMobileNumber.text.toString().substring(1)
        val driverMobile = "27$updatedPhoneNumber"

        val requestPayCoke = PayCokeRequest(
            amount = amount,
            phoneNumber = driverMobile,
            merchant = outletDetails,
        )

        val viewModelFactory = PayCocaColaViewModelFactory(
            ApiGateway.getAuthenticationWebService(activity),
        )
        // ViewModelProvider scoped to this fragment returns the same view model on later
        // confirmations, so the factory only matters the first time.
        paymentViewModel = ViewModelProvider(this, viewModelFactory)[PayCocaColaViewModel::class.java]
        paymentViewModel.payCocaCola(requestPayCoke)
        // Observing right after the call still delivers the result, because LiveData hands a new
        // observer the latest value.
        setUpPaymentObserver()
    }

    private fun setUpPaymentObserver() {
        // Tied to viewLifecycleOwner, so callbacks stop once the fragment's view is destroyed.
        paymentViewModel.paymentResult.observe(viewLifecycleOwner) { cokePaymentResponse ->
            showPaymentSuccess(cokePaymentResponse)
        }

        paymentViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showPaymentError(error)
        }

        paymentViewModel.networkFailure.observe(viewLifecycleOwner) { error ->
            showNetworkError(error)
        }
    }

    private fun showPaymentSuccess(response: CokePaymentResponse) {
        dismissLoadingUI()
        // The message is null when the response has no data, and it is passed to the dialog as is.
        val authenticateMobNo = response.data?.message
        mIxleVanDialogs.showChashOutDialog(dialogStyle, authenticateMobNo) {
            resetAfterPayment()
        }
    }

    /**
     * Runs after the success dialog is acknowledged: the balance cache is dropped and the balance
     * redrawn, the fields are reset, and then the back dispatcher leaves this screen.
     */
    private fun resetAfterPayment() {
        BalanceUIHelper.clearBalanceCache()
        BalanceUIHelper.showBalance(view, balanceViewType, false)
        clearFields()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Server-reported errors keep the user on the screen with the entered values intact, so they
     * can retry.
     */
    private fun showPaymentError(responseMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, responseMessage)
    }

    /**
     * Handled exactly like showPaymentError; the two differ only in which LiveData triggers them.
     */
    private fun showNetworkError(responseMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, responseMessage)
    }

    override fun showLoadingUI() {
        context?.let { context -> progressBar.showProgress(context) }
    }

    override fun dismissLoadingUI() = progressBar.hideProgress()

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Read as balanceViewType when the balance is shown: 3 if a balance query exists with
     * qassistTaken above zero (for example 150f), otherwise 2, including when there is no query or
     * qassistTaken is 0f.
     */
    override fun getBalanceViewType(): Int {
        val balanceQuery = BalanceUIHelper.getBalanceQuery()
        return if (balanceQuery == null) {
            2
        } else if (balanceQuery.qassistTaken > 0f) {
            3
        } else {
            2
        }
    }
}
