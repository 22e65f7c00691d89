/*
 * Shows a card payment page in a WebView and reveals a completion button once the page requests
 * one of two result icons, or after three minutes. `newInstance` puts the session and link
 * responses into the arguments Bundle, and `onCreate` reads them back. `onViewCreated` then finds
 * the views, builds the confirm dialog, loads the link, starts the timer and registers back
 * handling, in that order. The `paymentComplete` flag is the shared state: the WebView client sets
 * it, and the back handler reads it to choose between the wallet screen and the cancel screen.
 */
package com.IxleVan.basemodules.creditcard.views

import com.IxleVan.basemodules.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreditCardPaymentFragment : BaseFragment() {

    private lateinit var webView: WebView
    private lateinit var buttonComplete: Button
    private var paymentLinkResponse: CashInPaymentLinkResponse? = null
    private var sessionResponse: CashInSessionResponse? = null
    val mIxleVanDialogs = IxleVanDialogs()
    lateinit var customDialog: Dialog
    /**
     * The WebView client sets this to true when either result icon is requested, so it means
     * finished, whether the payment succeeded or failed. Nothing in this class resets it to false.
     */
    var paymentComplete = false
    lateinit var layoutButton: ConstraintLayout

    /**
     * These are substrings checked against each URL the payment page loads. The page fetching
     * either file counts as the end of the payment.
     */
    val successIcon = "hellopaySuccessIcon.svg"
    val failedIcon = "hellopayFailedIcon.svg"

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            sessionResponse: CashInSessionResponse?,
            paymentLinkResponse: CashInPaymentLinkResponse?
        ): CreditCardPaymentFragment {
            // The responses go into the arguments Bundle, so a rebuilt fragment reads them back in
            // onCreate.
            return CreditCardPaymentFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putSerializable("sessionResponse", sessionResponse)
                    putSerializable("paymentLinkResponse", paymentLinkResponse)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `as CashInSessionResponse?` cast turns a missing key into null, but it throws if the
        // key holds an object of another type.
        sessionResponse = arguments?.getSerializable("sessionResponse") as CashInSessionResponse?
        paymentLinkResponse = arguments?.getSerializable("paymentLinkResponse") as CashInPaymentLinkResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_credit_card_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(activity, "Card Payment")
        initialiseViews(view)

        context?.let {
            customDialog = Dialog(it, R.style.DialogTheme).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        paymentLinkResponse?.let {
            it.paymentLink?.let { link ->
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = object : WebViewClient() {
                    // WebView calls this for every resource, off the main thread, which is why the
                    // visibility change is posted through `runOnUiThread`.
                    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                        // A null request becomes the text "null", which matches neither icon name.
                        val url = request?.url.toString()

                        if (url.contains(successIcon) || url.contains(failedIcon)) {
                            paymentComplete = true
                            activity?.runOnUiThread {
                                layoutButton.visibility = View.VISIBLE
                            }

                        }

                        // Returning the superclass result lets WebView load the resource normally,
                        // so this hook only observes the requests.
                        return super.shouldInterceptRequest(view, request)
                    }
                }
                webView.loadUrl(link)
            }
        }

        buttonComplete.setOnClickListener { navigateToCreditWallet() }

        lifecycleScope.launch {
            // 180000 ms = 3 × 60 × 1000. After this delay the button appears even if no icon was
            // seen, but `paymentComplete` stays as it was. The coroutine is cancelled if
            // `lifecycleScope` ends first.
            delay(180000) // 3 min in millis
            layoutButton.visibility = View.VISIBLE
        }
        handleOnBackPressed()
    }

    private fun initialiseViews(view: View) {
        webView = view.findViewById(R.id.webView)
        buttonComplete = view.findViewById(R.id.buttonComplete)
        layoutButton = view.findViewById(R.id.layoutButton)
    }

    private fun handleOnBackPressed() {
        // Passing true enables the callback at once, so every system back press goes through the
        // dialog while the view exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                val message =
                    "Make sure you have completed the card payment process before navigating out!" +
                            "\n\nProceed?"

                // The dialog's action branches on `paymentComplete`. A finished page leads to the
                // wallet screen with the link response; otherwise the user goes to the cancel
                // screen with the session id.
                mIxleVanDialogs.showCustomDialog(customDialog, message) {
                    if (paymentComplete) {
                        navigateToCreditWallet()
                    } else {
                        goBack()
                    }

                }
            }
        }
        // Tying the callback to `viewLifecycleOwner` removes it when the view is destroyed, so a
        // recreated view does not stack a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun goBack() {
        // The session id is null when no session response was passed in.
        val fragment = CashInCancelFragment.newInstance(fragmentSwitcher, sessionResponse?.sessionId)
        fragmentSwitcher.openFragment(fragment)
    }

    private fun navigateToCreditWallet() {
        val fragment = CashToWalletFragment.newInstance(fragmentSwitcher, paymentLinkResponse)
        fragmentSwitcher.openFragment(fragment)
    }
}
