/*
 * Collects a wallet top-up amount and turns it into a payment link for a cash-in session. When the
 * view is created it immediately requests a session, and it stores the response in
 * sessionResponse, which both the cash-in click and the back handler read. The button starts
 * disabled and is enabled by the text watcher when the amount is above 9, or after a failed
 * payment-link request. Each network call shows the progress dialog first, and every observer
 * callback dismisses it. A successful payment-link response hands off to
 * CreditCardWarningFragment.
 */
package com.IxleVan.basemodules.creditcard.views

import androidx.core.content.ContextCompat
import model.util.ModelUtils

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

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.creditcard.models.CashInPaymentRequest
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.creditcard.mvvm.accessToken.AccessTokenViewModel
import com.IxleVan.basemodules.creditcard.mvvm.accessToken.AccessTokenViewModelFactory
import com.IxleVan.basemodules.creditcard.mvvm.payment.PaymentLinkViewModel
import com.IxleVan.basemodules.creditcard.mvvm.payment.PaymentLinkViewModelFactory
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class CreditCardAmountFragment : BaseFragment(), IGeneralView {

    private lateinit var textViewError: TextView
    private lateinit var editTextAmount: EditText
    private lateinit var buttonCashIn: Button
    /**
     * Stays null until the access-token LiveData delivers a session. While it is null, a click
     * does nothing beyond disabling the button, and back simply pops the stack.
     */
    private var sessionResponse: CashInSessionResponse? = null

    private lateinit var cashInSessionViewModel: AccessTokenViewModel
    private lateinit var paymentLinkViewModel: PaymentLinkViewModel

    val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Only assigned when a context exists at onViewCreated. One instance is reused for the back
     * confirmation and for every error dialog.
     */
    internal lateinit var customDialog: Dialog
    private var progressBar = IxleVanProgressDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cc_fragment_amounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Wallet Top-up")

        initialiseViews(view)

        context?.let { ctx ->
            customDialog = Dialog(ctx, R.style.Theme_Ixlevan_TransparentDialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        // The field starts empty, and the watcher has not fired yet, so the disabled state must be
        // set here.
        disableButtonClick()

        startCashInSession()

        addAmountTextWatcher()
        handleOnBackPressed()

        buttonCashIn.setOnClickListener(View.OnClickListener { view ->
            disableButtonClick()
            val enteredAmount = editTextAmount.text.toString()
            if (enteredAmount.isEmpty()) return@OnClickListener
            // The amount is parsed with toInt. The watcher only enables the button for text that
            // parsed to a value above 9, for example "25" becomes 25.
            sessionResponse?.let { session ->
                val paymentRequest = CashInPaymentRequest(
                    session.token,
                    enteredAmount.toInt(),
                    session.sessionId.toString()
                )
                requestPaymentLink(paymentRequest)
            }
        })

    }

    private fun handleOnBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mIxleVanDialogs.showCustomDialog(
                    customDialog,
                    "Are you sure you want to cancel cash in?"
                ) {
                    // Cancel the running session, or leave the screen if none was started
                    goBack()
                }
            }
        }
        // Binding to viewLifecycleOwner removes the callback when the view is destroyed. The
        // dialog's confirm action calls goBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun addAmountTextWatcher() {
        editTextAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    disableButtonClick()
                    return
                }
                try {
                    val amount = s.toString().toInt()
                    // "9" shows the error and keeps the button disabled, while "10" hides the
                    // error and enables it.
                    if (amount > 9) {
                        textViewError.visibility = View.GONE
                        enableButtonClick()
                    } else {
                        textViewError.visibility = View.VISIBLE
                        disableButtonClick()
                    }
                } catch (e: NumberFormatException) {
                    textViewError.visibility = View.VISIBLE
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun disableButtonClick(){
        context?.let {
            ModelUtils.setButtonState(
                buttonCashIn,
                false,
                it,
                R.drawable.cc_corner_radius_lightgray
            )
            buttonCashIn.setTextColor(ContextCompat.getColor(it, R.color.c_777777))
        }
    }

    private fun enableButtonClick(){
        context?.let {
            ModelUtils.setButtonState(
                buttonCashIn,
                true,
                it,
                R.drawable.cc_corner_radius_primary_color
            )
            buttonCashIn.setTextColor(ContextCompat.getColor(it, R.color.c_white))
        }
    }

    internal fun goBack() {
        // With a session, navigates to CashInCancelFragment carrying its sessionId. Without one,
        // pops the back stack instead. The two branches are mutually exclusive because nothing
        // changes sessionResponse in between.
        sessionResponse?.let {
            fragmentSwitcher.openFragment(
                CashInCancelFragment.newInstance(fragmentSwitcher, it.sessionId)
            )
        }
        if(sessionResponse == null) {
            parentFragmentManager.popBackStack()
        }
    }


    private fun initialiseViews(view: View) {
        editTextAmount = view.findViewById(R.id.amount)
        buttonCashIn = view.findViewById(R.id.cash_in_button)
        textViewError = view.findViewById(R.id.errorTextView)
    }

    private fun startCashInSession() {
        showLoadingUI()

        val factory = AccessTokenViewModelFactory(
            ApiGateway.getAuthenticationKotlinApiService(activity)
        )
        // ViewModelProvider scoped to this fragment returns the same instance on later calls, and
        // the factory is only used when none exists yet.
        cashInSessionViewModel = ViewModelProvider(
            this,
            factory
        )[AccessTokenViewModel::class.java]
        cashInSessionViewModel.startSession()
        // Observers are attached after startSession. LiveData still hands its latest value to a
        // newly active observer, so an early result is not lost.
        setUpSessionObserver()
    }

    private fun setUpSessionObserver() {
        cashInSessionViewModel.accessToken.observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            sessionResponse = response
        }

        cashInSessionViewModel.networkFailure.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            // On failure, sessionResponse stays null, so the cash-in click does nothing and back
            // leaves the screen.
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }

        // Observe error LiveData
        cashInSessionViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }
    }

    private fun requestPaymentLink(request: CashInPaymentRequest) {
        showLoadingUI()
        val factory = PaymentLinkViewModelFactory(
            ApiGateway.getAuthenticationKotlinApiService(activity)
        )
        // Each click asks the provider again, which yields the same fragment-scoped
        // PaymentLinkViewModel after the first time.
        paymentLinkViewModel = ViewModelProvider(
            this,
            factory
        )[PaymentLinkViewModel::class.java]
        paymentLinkViewModel.requestPaymentLink(request)
        setUpPaymentLinkObserver()
    }

    private fun setUpPaymentLinkObserver() {
        paymentLinkViewModel.getPaymentLink().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // Both the stored session and the payment-link response go to the warning screen. The
            // button stays disabled after success.
            fragmentSwitcher.openFragment(
                CreditCardWarningFragment.newInstance(fragmentSwitcher, sessionResponse, response)
            )
        }
        paymentLinkViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            // Re-enabling after a failure lets the user retry with the same amount.
            enableButtonClick()
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }

        paymentLinkViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            enableButtonClick()
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }
    }

    override fun showLoadingUI() {
        // The progress dialog is only shown while attached to a context, whereas hideProgress is
        // called unconditionally.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher
        ): CreditCardAmountFragment {
            val fragment = CreditCardAmountFragment()
            // fragmentSwitcher is set directly on the instance, so this screen must be built
            // through newInstance before goBack or the observers use it.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }
}
