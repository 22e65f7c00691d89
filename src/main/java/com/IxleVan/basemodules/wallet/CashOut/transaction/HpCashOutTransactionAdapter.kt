/*
 * Shows paged cash-out transactions in a RecyclerView, one expandable row per item. Paging hands
 * items to onBindViewHolder, which passes them to HpCashOutViewHolder.bind. bind writes the
 * reference, date, a fixed description, three negated rand amounts and a status style, then wires
 * the expand button to show or hide the details section. HpCashOutComparator lets the paging diff
 * match rows by HP reference number and redraw a row only when its model changes.
 */
package com.IxleVan.basemodules.wallet.CashOut.transaction

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.wallet.model.HpCashOutTransactionModel

import kotlin.math.abs

/**
 * The context is used both to inflate rows and, through the inner view holder, to resolve
 * drawables and colours.
 */
class HpCashOutTransactionAdapter(
    private val context: Context,
) : PagingDataAdapter<HpCashOutTransactionModel, HpCashOutTransactionAdapter.HpCashOutViewHolder>(
    HpCashOutComparator
) {

    override fun onBindViewHolder(holder: HpCashOutViewHolder, position: Int) {

        // getItem can return null when Paging shows a placeholder for a row not yet loaded, and
        // bind then leaves the row's views untouched.
        holder.bind(getItem(position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HpCashOutViewHolder {
        // attachToRoot is false so the RecyclerView, not this call, adds the row to the parent;
        // StandardBankTransactionAdapter inflates the same layout, so both lists rely on the same
        // view ids.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.spot_on_standard_bank_last_ten_transaction, parent, false)
        return HpCashOutViewHolder(view)
    }

    /**
     * Each child view is looked up once when the holder is created, so later binds of a recycled
     * holder only set values.
     */
    inner class HpCashOutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val hpRef: TextView = itemView.findViewById(R.id.tvHpCashOutValue)
        private val transactionDate: TextView = itemView.findViewById(R.id.tv_date)
        private val transactionDescription: TextView =
            itemView.findViewById(R.id.transactionDescription)
        private val imgViewStatus: ImageView =
            itemView.findViewById(R.id.imgViewStatus)
        private val transactionCost: TextView =
            itemView.findViewById(R.id.transactionCostAmount)
        private val tvTransactionFee: TextView =
            itemView.findViewById(R.id.tvTransactionFee)
        private val transactionStatus: TextView =
            itemView.findViewById(R.id.transactionStatus)
        private val transferAmount: TextView =
            itemView.findViewById(R.id.transferAmount)

        private var expandButton: ConstraintLayout = itemView.findViewById(R.id.expandButton)
        private var imgViewArrow: ImageView = itemView.findViewById(R.id.imgViewArrow)
        private var moreDetailLayout: ConstraintLayout =
            itemView.findViewById(R.id.moredetailslayout)

        private val removePrefix = 5

        /**
         * Maps the server's lowercase settlement status to a label, icon and colour. Only exact
         * matches of complete and pending get their own style, so null, other casing or any other
         * value shows as Failed in red.
         */
        private fun setStatus(status: String?) {
            when (status) {
                "complete" -> {
                    setStatusIcons(
                        getDrawable(context, R.drawable.hp_complete),
                        "Success",
                        getColor(context, R.color.historyOKColour)
                    )
                }
                "pending" -> {
                    setStatusIcons(
                        getDrawable(context, R.drawable.pending),
                        "Pending",
                        getColor(context, R.color.colorAmber)
                    )
                }
                else -> {
                    setStatusIcons(
                        getDrawable(context, R.drawable.ic_close),
                        "Failed",
                        getColor(context, R.color.colorGoogleRed)
                    )
                }
            }
        }

        /**
         * The colour argument is already a resolved value from getColor, so it goes straight to
         * setTextColor; when the drawable lookup gives null, none of the three views change.
         */
        private fun setStatusIcons(okIcon: Drawable?, status: String, colorRedRes: Int) {
            if (okIcon != null) {
                transactionStatus.setTextColor(colorRedRes)
                transactionStatus.text = status
                imgViewStatus.setImageDrawable(okIcon)
            }
        }

        fun bind(data: HpCashOutTransactionModel?) {
            if (data != null) {
                val qMartHPRef = data.qMartHPRef
                val settlementStatus = data.settlementStatus

                // Holders are recycled, so the amounts are cleared first: if any of amount, cost
                // or fee is null below, the row shows blanks instead of the previous transaction's
                // figures.
                transactionCost.text = ""
                transferAmount.text = ""
                tvTransactionFee.text = ""

                // Amounts are only shown when amount, cost and fee are all present
                data.amount?.let { amount ->
                    data.cost?.let { cost ->
                        data.cashOutFee?.let { cashOutFee ->
                            val absAmount = abs(amount.toDouble())
                            // Amount and cost are made positive before the minus sign is added, so
                            // -150.5 and 150.5 both show as -R followed by Helper's formatting of
                            // 150.5; the fee is formatted as it comes.
                            val absCost = abs(cost.toDouble())

                            val formattedAmount = "-R " + Helper.getFormattedPrice(absAmount)
                            val formattedCost = "-R " + Helper.getFormattedPrice(absCost)
                            val formattedFee = "-R " + Helper.getFormattedPrice(cashOutFee.toDouble())

                            transactionCost.text = formattedCost
                            transferAmount.text = formattedAmount
                            tvTransactionFee.text = formattedFee
                        }
                    }
                }

                transactionDate.text = data.createdAt
                transactionDescription.text = "Instant Cash Out"
                hpRef.text = qMartHPRef
                setStatus(settlementStatus)

                // Both arrow drawables are fetched on each bind and captured by the click listener
                // below.
                val dropIcon = getDrawable(context, R.drawable.ic_angle_down_solid)
                val riseIcon = getDrawable(
                    context,
                    R.drawable.ic_angle_up_solid
                )

                // Setting a listener on every bind replaces the one left from the holder's earlier
                // item; a click flips the details section between GONE and VISIBLE and swaps the
                // arrow to match.
                expandButton.setOnClickListener {
                    if (moreDetailLayout.visibility == View.GONE) {

                        moreDetailLayout.visibility = View.VISIBLE
                        imgViewArrow.setImageDrawable(dropIcon)


                    } else {//Return to collapsed view
                        moreDetailLayout.visibility = View.GONE
                        imgViewArrow.setImageDrawable(riseIcon)
                    }
                }
            }
        }
    }

    /**
     * Rows count as the same transaction when hpReferenceNumber matches, and a matched row is
     * redrawn only when the model's equals reports a difference.
     */
    object HpCashOutComparator : DiffUtil.ItemCallback<HpCashOutTransactionModel>() {
        override fun areItemsTheSame(
            oldItem: HpCashOutTransactionModel,
            newItem: HpCashOutTransactionModel
        ): Boolean {
            return oldItem.hpReferenceNumber == newItem.hpReferenceNumber
        }

        override fun areContentsTheSame(
            oldItem: HpCashOutTransactionModel,
            newItem: HpCashOutTransactionModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
