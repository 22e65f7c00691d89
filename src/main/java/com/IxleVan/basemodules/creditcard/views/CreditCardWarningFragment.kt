/*
 * Shows a warning screen before the card payment and passes the session and link responses on to
 * the payment screen. `newInstance` stores both responses in the arguments Bundle, and `onCreate`
 * reads them back. `onViewCreated` binds the views, builds the confirm dialog, fills the texts,
 * wires the OK button and registers back handling. OK opens `CreditCardPaymentFragment` with the
 * same two responses. A confirmed back press opens the wallet screen instead.
 */
package com.IxleVan.basemodules.creditcard.views

import com.IxleVan.basemodules.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDialogs

class CreditCardWarningFragment : BaseFragment() {

    private lateinit var tvMsg: TextView
    private lateinit var tvMsgDescription: TextView
    private lateinit var buttonOk: Button
    private var paymentLinkResponse: CashInPaymentLinkResponse? = null
    private var sessionResponse: CashInSessionResponse? = null
    val mIxleVanDialogs = IxleVanDialogs()
    /**
     * This dialog is built in `onViewCreated` when a context is available, and the back handler
     * reuses it for every back press.
     */
    lateinit var customDialog: Dialog

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            sessionResponse: CashInSessionResponse?,
            paymentLinkResponse: CashInPaymentLinkResponse?
        ): CreditCardWarningFragment {
            // The responses go into the arguments Bundle, so a rebuilt fragment reads them back in
            // onCreate.
            return CreditCardWarningFragment().apply {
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
        // These keys must match the ones written in `newInstance`. A missing key gives null.
        sessionResponse = arguments?.getSerializable("sessionResponse") as CashInSessionResponse?
        paymentLinkResponse = arguments?.getSerializable("paymentLinkResponse") as CashInPaymentLinkResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_credit_card_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        context?.let {
            customDialog = Dialog(it, R.style.DialogTheme).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        // The texts are set only after `initialiseView` has run, because the `lateinit` views are
        // assigned there.
        tvMsg.text = getString(R.string.payment_warning_title)
        tvMsgDescription.text = getString(R.string.payment_warning_description)
        buttonOk.text = getString(R.string.OK)

        buttonOk.setOnClickListener {
            // Both responses are passed unchanged, and the payment screen reads them back from its
            // own arguments. This screen never reads `sessionResponse` itself.
            val fragment = CreditCardPaymentFragment.newInstance(fragmentSwitcher, sessionResponse, paymentLinkResponse)
            fragmentSwitcher.openFragment(fragment)
        }
        handleOnBackPressed()

    }

    private fun initialiseView(view: View) {
        tvMsg = view.findViewById(R.id.tvMessage)
        tvMsgDescription = view.findViewById(R.id.tvMessageDescription)
        buttonOk = view.findViewById(R.id.buttonOk)
    }

    private fun handleOnBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // System back always shows this prompt while the view exists, because the callback
                // is enabled from the start.
                val message = "Are you sure you want to cancel the process?\n\nCancel?"

                mIxleVanDialogs.showCustomDialog(customDialog, message) {
                    // Unlike the payment screen, this action checks no completion flag. It always
                    // opens the wallet screen with the link response.
                    navigateToCreditWallet()
                }
            }
        }
        // Binding to `viewLifecycleOwner` removes the callback when the view is destroyed, so back
        // handling does not linger after the user leaves this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun navigateToCreditWallet() {
        val fragment = CashToWalletFragment.newInstance(fragmentSwitcher, paymentLinkResponse)
        fragmentSwitcher.openFragment(fragment)
    }
}
