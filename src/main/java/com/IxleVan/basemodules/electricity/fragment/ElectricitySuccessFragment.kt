/*
 * Shows the result of an electricity purchase. onCreate reads the purchase response, meter number
 * and customer details back from the arguments written by newInstance. onViewCreated then binds
 * the views, fills up to four token rows and wires the dashboard, share and receipt buttons and
 * the system back press. The keyChangeCount field is shared by manipulateTokens and setTokenType,
 * so it numbers key change labels during one labelling pass. Navigation to other screens goes
 * through fragmentSwitcher, which newInstance sets directly on the instance.
 */
package com.IxleVan.basemodules.electricity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse
import com.IxleVan.basemodules.electricity.model.Token
import com.IxleVan.basemodules.market.fragment.BaseFragment
import navigation.setFragmentVisibility

class ElectricitySuccessFragment : BaseFragment() {
    private lateinit var backButton: Button
    private lateinit var buttonViewReceipt: Button
    private lateinit var tvToken2: TextView
    private lateinit var tvToken1: TextView
    private lateinit var tvToken3: TextView
    private lateinit var tvToken4: TextView
    private lateinit var tvTokenLabel1: TextView
    private lateinit var tvTokenLabel2: TextView
    private lateinit var tvTokenLabel3: TextView
    private lateinit var tvTokenLabel4: TextView
    private lateinit var shareButton: ConstraintLayout
    private lateinit var layoutSuccess: ConstraintLayout
    private lateinit var layoutFailure: ConstraintLayout
    private var paymentDetails: ElectricityPurchaseResponse? = null
    private var customerDetails: ElectricityCustomerResponse? = null
    private var meterNumber: String? = null
    /**
     * Counts "Key Change" tokens seen while labelling. For example, two key change tokens get the
     * labels "Key Change 1:" and "Key Change 2:".
     */
    private var keyChangeCount: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            paymentDetails: ElectricityPurchaseResponse,
            meterNumber: String?,
            customerRequest: ElectricityCustomerResponse?
        ): ElectricitySuccessFragment {
            // The bundle keys used here must match those read in onCreate. Any key that does not
            // match reads back as null.
            return ElectricitySuccessFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putSerializable("paymentDetails", paymentDetails)
                    putString("meterNumber", meterNumber)
                    putSerializable("customerDetails", customerRequest)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, this is null, and every later step guarded by paymentDetails?.let
        // does nothing.
        paymentDetails = arguments?.getSerializable("paymentDetails") as ElectricityPurchaseResponse?
        meterNumber = arguments?.getString("meterNumber")
        customerDetails = arguments?.getSerializable("customerDetails") as ElectricityCustomerResponse?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_electricity_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call must come first because the later calls use the lateinit views it assigns.
        // Using any of those views before it runs would throw.
        initialiseView(view)
        manipulateTokens()
        backToDashboard()
        shareReferenceNumber()
        viewReceipt()
        handleOnBackPressed()
    }

    private fun manipulateTokens() {
        paymentDetails?.let {
            // Resetting the counter here makes key change numbering restart at one each time the
            // tokens are labelled.
            keyChangeCount = 0

            // If data or tokens is null, neither layout's visibility is changed and no token text
            // is set.
            it.data?.tokens?.let { tokens ->
                when (tokens.size) {
                    1 -> {
                        displayOneToken(tokens)
                    }

                    2 -> {
                        displayTwoToken(tokens)
                    }

                    3 -> {
                        displayThreeToken(tokens)
                    }

                    4 -> {
                        displayFourToken(tokens)
                    }
                    else -> {
                        layoutSuccess.visibility = View.GONE
                        layoutFailure.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun initialiseView(view: View) {
        layoutSuccess = view.findViewById(R.id.successLayout)
        shareButton = view.findViewById(R.id.share_layout)
        tvToken1 = view.findViewById(R.id.token_main_1)
        tvToken2 = view.findViewById(R.id.token_main_2)
        tvToken3 = view.findViewById(R.id.token_main_3)
        tvToken4 = view.findViewById(R.id.token_main_4)
        tvTokenLabel1 = view.findViewById(R.id.token_label_1)
        tvTokenLabel2 = view.findViewById(R.id.token_label_2)
        tvTokenLabel3 = view.findViewById(R.id.token_label_3)
        tvTokenLabel4 = view.findViewById(R.id.token_label_4)
        backButton = view.findViewById(R.id.buttonBackToDashboard)
        buttonViewReceipt = view.findViewById(R.id.buttonViewReceipt)
        layoutFailure = view.findViewById(R.id.failureLayout)
    }

    private fun backToDashboard() {
        backButton.setOnClickListener {
            closeAllScreens()
        }
    }

    private fun shareReferenceNumber() {
        shareButton.setOnClickListener {
            paymentDetails?.let {
                val sendIntent: Intent = Intent().apply {
                    type = "text/plain"
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TITLE, "Copy or share token number")
                    // Shares the response's sms text through the system share sheet. When
                    // paymentDetails is null, the click does nothing.
                    putExtra(Intent.EXTRA_TEXT, it.sms)
                }

                    startActivity(sendIntent)
            }
        }

    }

    private fun viewReceipt() {
        buttonViewReceipt.setOnClickListener {
            paymentDetails?.let {
                // Opens the receipt with the same purchase, meter and customer data this screen
                // received.
                fragmentSwitcher.openFragment(
                    ElectricityReceiptFragment.newInstance(
                        fragmentSwitcher,
                        it,
                        meterNumber,
                        customerDetails
                    )
                )
            }
        }
    }

    private fun closeAllScreens() {
        // The dashboard button and the system back press both end here. This pops the activity's
        // back stack and then updates visibility through setFragmentVisibility.
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, 0, false)
    }

    /**
     * Turns a token description into a row label that ends in a colon. Descriptions are compared
     * exactly as written, and null or any unmatched value becomes "Token:".
     */
    private fun setTokenType(tokenType: String?): String {
        return when (tokenType) {
            "Key Change" -> {
                // The increment is a side effect of building the label. Numbers therefore follow
                // the order in which the display methods call this: index 0 first, then 1, and so
                // on.
                keyChangeCount += 1
                "Key Change $keyChangeCount" + ':'
            }
            "Electricity Credit" -> {
                "Recharge Token" + ':'
            }
            "Electricity  FBE" -> {
                "Free basic" + ':'
            }
            else -> {
                "Token" + ':'
            }
        }
    }

    /**
     * This is called only when the list size is 4, so indexes 0 to 3 are in range. It makes rows 2
     * to 4 visible before filling all four rows.
     */
    private fun displayFourToken(token: List<Token>) {
        tvTokenLabel2.visibility = View.VISIBLE
        tvToken2.visibility = View.VISIBLE
        tvTokenLabel3.visibility = View.VISIBLE
        tvToken3.visibility = View.VISIBLE
        tvTokenLabel4.visibility = View.VISIBLE
        tvToken4.visibility = View.VISIBLE
        tvTokenLabel1.text = setTokenType(token[0].tokenDescription)
        tvToken1.text = token[0].token
        tvTokenLabel2.text = setTokenType(token[1].tokenDescription)
        tvToken2.text = token[1].token
        tvTokenLabel3.text = setTokenType(token[2].tokenDescription)
        tvToken3.text = token[2].token
        tvTokenLabel4.text = setTokenType(token[3].tokenDescription)
        tvToken4.text = token[3].token
    }

    /**
     * This is reached only for exactly three tokens. It shows rows 2 and 3 and leaves row 4 as the
     * layout declares it.
     */
    private fun displayThreeToken(token: List<Token>) {
        tvTokenLabel2.visibility = View.VISIBLE
        tvToken2.visibility = View.VISIBLE
        tvTokenLabel3.visibility = View.VISIBLE
        tvToken3.visibility = View.VISIBLE
        tvTokenLabel1.text = setTokenType(token[0].tokenDescription)
        tvToken1.text = token[0].token
        tvTokenLabel2.text = setTokenType(token[1].tokenDescription)
        tvToken2.text = token[1].token
        tvTokenLabel3.text = setTokenType(token[2].tokenDescription)
        tvToken3.text = token[2].token
    }

    /**
     * This is reached only for exactly two tokens. It shows row 2 and leaves rows 3 and 4
     * untouched.
     */
    private fun displayTwoToken(token: List<Token>) {
        tvTokenLabel2.visibility = View.VISIBLE
        tvToken2.visibility = View.VISIBLE
        tvTokenLabel1.text = setTokenType(token[0].tokenDescription)
        tvToken1.text = token[0].token
        tvTokenLabel2.text = setTokenType(token[1].tokenDescription)
        tvToken2.text = token[1].token
    }

    /**
     * Fills only the first row and does not change the visibility of rows 2 to 4.
     */
    private fun displayOneToken(token: List<Token>) {
        tvTokenLabel1.text = setTokenType(token[0].tokenDescription)
        tvToken1.text = token[0].token
    }

    private fun handleOnBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeAllScreens()
            }
        }
        // Registering against viewLifecycleOwner ties the callback to this view's lifecycle. It is
        // removed when the view is destroyed, and it is created enabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
}
