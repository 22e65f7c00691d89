/*
 * Fills a list with a standard bank account's cash-out history held in myList, using the same row
 * layout as the paged HP adapter. Each getView call inflates a new row, starts it collapsed,
 * writes the reference, date, description, three negated amounts and a status style, then wires
 * the arrow button to expand or collapse the details. getItem gives null and getItemId gives 0 for
 * every position, so row contents come only from myList by position.
 */
package com.IxleVan.basemodules.wallet.CashOut.transaction

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet

import java.util.ArrayList

import kotlin.math.abs

/**
 * Both properties are public vars; getCount and getView read myList at each call, so the count
 * follows its current size.
 */
class StandardBankTransactionAdapter (
    var myList: ArrayList<LastTenTransactionsSetGet>,
    var context: Context
) :
    BaseAdapter() {
    override fun getCount(): Int {
        return myList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflter = LayoutInflater.from(context)
        // convertView is not reused and the row is inflated with no parent, so every call builds a
        // new view and the collapsed state below is set fresh each time.
        val view = inflter.inflate(
            R.layout.spot_on_standard_bank_last_ten_transaction,
            null
        )

        val mRefNum: TextView = view.findViewById(R.id.tvHpCashOutValue)
        val mDate: TextView = view.findViewById(R.id.tv_date)
        val mDescription: TextView = view.findViewById(R.id.transactionDescription)
        val imgViewStatus: ImageView = view.findViewById(R.id.imgViewStatus)
        val transactionCost: TextView = view.findViewById(R.id.transactionCostAmount)
        val tvTransactionFee: TextView = view.findViewById(R.id.tvTransactionFee)
        val mStatus: TextView = view.findViewById(R.id.transactionStatus)
        val mAmount: TextView = view.findViewById(R.id.transferAmount)


        val radicalButton = view.findViewById<ConstraintLayout>(R.id.expandButton)
        val imgViewArrow = view.findViewById<ImageView>(R.id.imgViewArrow)
        val btnMoreDetail = view.findViewById<ConstraintLayout>(R.id.moredetailslayout)

        val dropIcon = getDrawable(context, R.drawable.ic_angle_down_solid)
        val riseIcon = getDrawable(context, R.drawable.ic_angle_up_solid)
        //Collapsed view set on first
        btnMoreDetail.visibility = View.GONE
        imgViewArrow.setImageDrawable(riseIcon)


        val transaction = myList[position]

        val transactionRefNum = transaction.transactionRefNum
        val transactionStatus = transaction.transactionStatus
        val linkedTo = transaction.linkedTo
        // The description is built from linkedTo, so a linkedTo of Savings gives Savings Cash Out.
        val description = "$linkedTo Cash Out"

        // All three strings are built before any view is written, so if one value fails to parse
        // as a number, all three fields show a dash rather than a mix; amount and cost use their
        // absolute values, while the fee is used as given.
        try {
            val amount = "-R " + Helper.getFormattedPrice(abs(transaction.amount.toDouble()))
            val cost = "-R " + Helper.getFormattedPrice(abs(transaction.cost.toDouble()))
            val fee = "-R " + Helper.getFormattedPrice(transaction.transactionFee.toDouble())
            transactionCost.text = cost
            mAmount.text = amount
            tvTransactionFee.text = fee
        } catch (e: NumberFormatException) {
            transactionCost.text = "-"
            mAmount.text = "-"
            tvTransactionFee.text = "-"
        }

        mDate.text = transaction.transactionDate
        mDescription.text = description
        mRefNum.text = transactionRefNum

        // Status is matched case-sensitively against Success and Pending, and a matched value is
        // shown as stored; any other value, including a different case, is labelled Failed in red.
        if(transactionStatus == "Success") {
            val okIcon = getDrawable(context, R.drawable.hp_complete)
            mStatus.setTextColor(getColor(context, R.color.historyOKColour))
            mStatus.text = transactionStatus
            imgViewStatus.setImageDrawable(okIcon)
        } else if (transactionStatus == "Pending") {
            val goldColor = getDrawable(context, R.drawable.pending)
            mStatus.setTextColor(getColor(context, R.color.colorAmber))
            mStatus.text = transactionStatus
            imgViewStatus.setImageDrawable(goldColor)
        } else {
            val errorIcon = getDrawable(context, R.drawable.ic_close)
            mStatus.setTextColor(getColor(context, R.color.colorGoogleRed))
            mStatus.text = "Failed"
            imgViewStatus.setImageDrawable(errorIcon)
        }


        // A click flips the details section between GONE and VISIBLE and switches the arrow
        // drawable to match, starting from the collapsed state set above.
        radicalButton.setOnClickListener {
            if (btnMoreDetail.visibility == View.GONE) {

                btnMoreDetail.visibility = View.VISIBLE
                imgViewArrow.setImageDrawable(dropIcon)


            } else {//Return to collapsed view
                btnMoreDetail.visibility = View.GONE
                imgViewArrow.setImageDrawable(riseIcon)
            }
        }

        return view
    }
}
