/*
 * Shows one electricity purchase in detail, with its provider, cost, meter number and up to four
 * tokens, and lets the user share the record's sms text or buy again for the same meter.
 * newInstance hands in the FragmentSwitcher and the record before the fragment is shown.
 * onViewCreated binds all views first, then fills the header and picks a display routine by token
 * count. The display routines chain downward, four calling three calling two calling one, so each
 * slot up to the count is filled in list order. setTokenType labels each slot while advancing the
 * shared keyChangeCount.
 */
package com.IxleVan.basemodules.electricity.fragment

import com.IxleVan.basemodules.R
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.model.ElectricityTokens
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class ElectricityRepurchaseFragment : BaseFragment() {

    /**
     * Set only by newInstance; when null, the header and token slots stay as the layout defines
     * them, and a share tap does nothing.
     */
    private var item: ElectricityTransactionModel? = null


    private lateinit var tvProvider: TextView
    private lateinit var tvCost: TextView
    private lateinit var tvMeterNumber: TextView

    private lateinit var layoutShare: ConstraintLayout
    private lateinit var buttonRePurchase: Button
    private lateinit var tvNoTokenMsg: TextView

    /**
     * Four fixed token slots; slot n shows tokens[n-1].
     */
    private lateinit var layoutToken1: ConstraintLayout
    private lateinit var tvTokenDate1: TextView
    private lateinit var tvToken1: TextView
    private lateinit var tvTokenUnit1: TextView
    private lateinit var tvTokenReceipt1: TextView
    private lateinit var tvTokenType1: TextView
    private lateinit var layoutToken2: ConstraintLayout
    private lateinit var tvTokenDate2: TextView
    private lateinit var tvToken2: TextView
    private lateinit var tvTokenUnit2: TextView
    private lateinit var tvTokenReceipt2: TextView
    private lateinit var tvTokenType2: TextView
    private lateinit var layoutToken3: ConstraintLayout
    private lateinit var tvTokenDate3: TextView
    private lateinit var tvToken3: TextView
    private lateinit var tvTokenUnit3: TextView
    private lateinit var tvTokenReceipt3: TextView
    private lateinit var tvTokenType3: TextView
    private lateinit var layoutToken4: ConstraintLayout
    private lateinit var tvTokenDate4: TextView
    private lateinit var tvToken4: TextView
    private lateinit var tvTokenUnit4: TextView
    private lateinit var tvTokenReceipt4: TextView
    private lateinit var tvTokenType4: TextView


    /**
     * Numbers the key-change labels produced by setTokenType; it is reset before each fill so
     * numbering restarts at 1.
     */
    private var keyChangeCount = 0


    companion object {

        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            item: ElectricityTransactionModel,
        ): ElectricityRepurchaseFragment {

            return ElectricityRepurchaseFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.item = item
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_product_repurchage, container, false)

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Must run before anything below, since every later step writes to the lateinit views it
        // assigns.
        initialiseViews(view)

        UIHelper.setScreenName(activity, "Token purchase history")

        item?.let {
            tvProvider.text = it.utility
            tvCost.text =  "R ${it.cost}"
            tvMeterNumber.text = it.meterNumber
            // Reset before the display routines run because setTokenType increments it; for
            // example, two BSST tokens with empty units are labelled Key Change 1 and Key Change
            // 2.
            keyChangeCount = 0
            it.tokens?.let { tokens ->
                when (tokens.size) {
                    // Each case delegates to the routine for that count; a count of 0 or more than
                    // 4 falls to else, and a null token list changes nothing.
                    1 -> {

                        displayOneToken(tokens[0])
                    }

                    2 -> {

                        displayTwoTokens(tokens)
                    }

                    3 -> {
                        displayThreeTokens(tokens)
                    }

                    4 -> {
                        displayFourTokens(tokens)
                    }

                    else -> {
                        // Hides the first slot and shows the no-token message; slots 2 to 4 are
                        // left as the layout sets them.
                        layoutToken1.visibility = View.GONE
                        tvNoTokenMsg.visibility = View.VISIBLE

                    }
                }
            }
        }

        shareReferenceNumber()

        buttonRePurchase.setOnClickListener {

            // Opens the meter-number screen through the switcher with the same record, which may
            // be null.
            val fragment = ElectricityMeterNoFragment.newInstance(fragmentSwitcher, item)
            fragmentSwitcher.openFragment(fragment)
        }
    }

    private fun initialiseViews(view: View) {
        tvProvider = view.findViewById(R.id.tvProvider)
        tvCost = view.findViewById(R.id.tvCost)
        tvMeterNumber = view.findViewById(R.id.tvMeterNumber)
        layoutShare = view.findViewById(R.id.layoutShare)
        buttonRePurchase = view.findViewById(R.id.buttonRePurchase)
        tvNoTokenMsg = view.findViewById(R.id.tvNoTokenMsg)
        layoutToken1 = view.findViewById(R.id.layoutToken1)
        tvTokenDate1 = view.findViewById(R.id.tvTokenDate1)
        tvToken1 = view.findViewById(R.id.tvToken1)
        tvTokenUnit1 = view.findViewById(R.id.tvTokenUnit1)
        tvTokenReceipt1 = view.findViewById(R.id.tvTokenReceipt1)
        tvTokenType1 = view.findViewById(R.id.tvTokenType1)
        layoutToken2 = view.findViewById(R.id.layoutToken2)
        tvTokenDate2 = view.findViewById(R.id.tvTokenDate2)
        tvToken2 = view.findViewById(R.id.tvToken2)
        tvTokenUnit2 = view.findViewById(R.id.tvTokenUnit2)
        tvTokenReceipt2 = view.findViewById(R.id.tvTokenReceipt2)
        tvTokenType2 = view.findViewById(R.id.tvTokenType2)
        layoutToken3 = view.findViewById(R.id.layoutToken3)
        tvTokenDate3 = view.findViewById(R.id.tvTokenDate3)
        tvToken3 = view.findViewById(R.id.tvToken3)
        tvTokenUnit3 = view.findViewById(R.id.tvTokenUnit3)
        tvTokenReceipt3 = view.findViewById(R.id.tvTokenReceipt3)
        tvTokenType3 = view.findViewById(R.id.tvTokenType3)
        layoutToken4 = view.findViewById(R.id.layoutToken4)
        tvTokenDate4 = view.findViewById(R.id.tvTokenDate4)
        tvToken4 = view.findViewById(R.id.tvToken4)
        tvTokenUnit4 = view.findViewById(R.id.tvTokenUnit4)
        tvTokenReceipt4 = view.findViewById(R.id.tvTokenReceipt4)
        tvTokenType4 = view.findViewById(R.id.tvTokenType4)
    }


    /**
     * Fills slots 1 to 3 through displayThreeTokens first, then slot 4 from tokens[3], so callers
     * must pass at least four tokens.
     */
    private fun displayFourTokens(tokens: List<ElectricityTokens>) {

        displayThreeTokens(tokens)

        layoutToken4.visibility = View.VISIBLE
        // Date and receipt number come from the record, so every slot shows the same values; only
        // type, token and unit differ per token.
        tvTokenDate4.text = item?.tokenDateTime
        tvTokenType4.text = setTokenType(tokens[3].tokenType, tokens[3].tokenUnit)
        tvToken4.text = tokens[3].token
        tvTokenReceipt4.text = item?.receiptNumber
        tvTokenUnit4.text = "${tokens[3].tokenUnit}"

    }

    private fun displayThreeTokens(tokens: List<ElectricityTokens>) {

        displayTwoTokens(tokens)

        layoutToken3.visibility = View.VISIBLE
        tvTokenDate3.text = item?.tokenDateTime
        tvTokenType3.text = setTokenType(tokens[2].tokenType, tokens[2].tokenUnit)
        tvToken3.text = tokens[2].token
        tvTokenReceipt3.text = item?.receiptNumber
        tvTokenUnit3.text = "${tokens[2].tokenUnit}"

    }

    /**
     * Slot 1 is filled before slot 2, which keeps key-change numbers in list order.
     */
    private fun displayTwoTokens(tokens: List<ElectricityTokens>) {
        displayOneToken(tokens[0])

        layoutToken2.visibility = View.VISIBLE
        tvTokenDate2.text = item?.tokenDateTime
        tvTokenType2.text = setTokenType(tokens[1].tokenType, tokens[1].tokenUnit)
        tvToken2.text = tokens[1].token
        tvTokenReceipt2.text = item?.receiptNumber
        tvTokenUnit2.text = "${tokens[1].tokenUnit}"
    }

    /**
     * Unlike the other slots, slot 1's layout visibility is not set here, so it shows as the
     * layout defines it.
     */
    private fun displayOneToken(electricityTokens: ElectricityTokens) {

        tvTokenType1.text = setTokenType(electricityTokens.tokenType, electricityTokens.tokenUnit)
        tvTokenDate1.text = item?.tokenDateTime
        tvToken1.text = electricityTokens.token
        tvTokenReceipt1.text = item?.receiptNumber
        tvTokenUnit1.text = "${electricityTokens.tokenUnit}"
    }


    /**
     * Chooses a slot label from the token's type and unit. A null unit gives Token:. With a unit
     * present, BSST with an empty unit gives a numbered Key Change label and increments
     * keyChangeCount, BSST with a non-empty unit gives Free basic:, CREDIT gives Recharge Token:,
     * and any other type gives Token:. For example, types BSST, BSST, CREDIT with units "", "",
     * "5" give Key Change 1:, Key Change 2:, Recharge Token:.
     */
    private fun setTokenType(tokenType: String?, tokenUnit: String?): String =
        when (tokenUnit) {
            null -> "Token:"
            else -> {
                when (tokenType) {
                    "BSST" -> {
                        if (tokenUnit.isEmpty()) {
                            "Key Change ${++keyChangeCount}:"
                        } else {
                            if (tokenUnit.isNotEmpty()) {
                                "Free basic:"
                            } else
                                "Token:"
                        }
                    }

                    "CREDIT" -> {
                        "Recharge Token:"
                    }

                    else ->
                        "Token:"
                }

            }
        }

    /**
     * Only installs the tap handler; the record is read when the tap happens.
     */
    private fun shareReferenceNumber() {

        layoutShare.setOnClickListener {

            item?.let {

                // Sends the record's sms as plain text to any app that accepts ACTION_SEND, with
                // EXTRA_TITLE as the caption.
                val sendIntent: Intent = Intent().apply {
                    type = "text/plain"
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TITLE, "Copy or share token number")
                    putExtra(Intent.EXTRA_TEXT, it.sms)
                }

                startActivity(sendIntent)
            }
        }

    }


}
