/*
 * Shows a paged list of wallet transactions, each row with date, description, reference, status,
 * money figures and a collapsible detail section. PagingDataAdapter supplies items to
 * onBindViewHolder, which passes them to MyViewHolder.bind; WalletComparator tells the adapter
 * which rows are the same transaction and whether their content changed. bind formats amount and
 * cost with an "R " prefix, colours them by transaction type, and derives the service fee and
 * discount lines from cost, amount and transactionFee.
 */
package com.IxleVan.basemodules.wallet.Base.transaction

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
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionModel
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

class QWalletTransactionAdapter(
    var context: Context
) : PagingDataAdapter<QWalletTransactionModel, QWalletTransactionAdapter.MyViewHolder>(
        WalletComparator
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_transaction_view, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem returns null for paging placeholders; bind then skips all data fields and only
        // wires the expand button.
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so it can use the adapter's context for drawables and colours.
     */
    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {

        private val tvDate : TextView = view.findViewById(R.id.tv_date)
        private val tvDescription : TextView = view.findViewById(R.id.tv_description)
        private val tvRefNo : TextView = view.findViewById(R.id.tv_refNo)
        private val imgViewStatus : ImageView = view.findViewById(R.id.img_view_status)
        private val tvStatus : TextView = view.findViewById(R.id.tv_status)
        private val tvCost : TextView = view.findViewById(R.id.tv_cost)
        private val expandButton : ConstraintLayout = view.findViewById(R.id.expand_button)
        private val imgViewArrow : ImageView = view.findViewById(R.id.img_view_arrow)
        private val moreDetailLayout : ConstraintLayout = view.findViewById(R.id.more_detail_layout)
        private val tvAmount : TextView = view.findViewById(R.id.tv_amount)
        private val tvServiceFee : TextView = view.findViewById(R.id.tv_service_fee)
        private val tvServiceFeeLabel : TextView = view.findViewById(R.id.tv_service_fee_label)
        private val tvDiscount : TextView = view.findViewById(R.id.tv_discount)

        /**
         * The three known states get an icon and colour through setStatusIcons; any other value,
         * including null, hides the icon and shows the raw text.
         */
        private fun setStatus(state: String?) {
            when(state) {
                "Success" -> {
                    setStatusIcons(
                        icon = getDrawable(context, R.drawable.ic_mdi_check_circle),
                        state = state,
                        color = getColor(context, R.color.payment_success)
                    )
                }
                "Pending" -> {
                    setStatusIcons(
                        icon = getDrawable(context, R.drawable.ic_pending_payment),
                        state = state,
                        color = getColor(context, R.color.txn_pending)
                    )
                }
                "Failed" -> {
                    setStatusIcons(
                        icon = getDrawable(context, R.drawable.ic_failed),
                        state = state,
                        color = getColor(context, R.color.payment_failed)
                    )
                }
                else -> {
                    imgViewStatus.visibility = View.GONE
                    tvStatus.text = state
                }
            }
        }

        /**
         * If the drawable cannot be loaded, nothing here changes, leaving the status text and
         * colour as they were.
         */
        private fun setStatusIcons(icon: Drawable?, state: String?, color: Int) {
            icon?.let {
                tvStatus.setTextColor(color)
                tvStatus.text = state
                imgViewStatus.setImageDrawable(it)
            }
        }

        fun bind(currentItem: QWalletTransactionModel?) {
            currentItem?.let { item ->
                tvDate.text = item.transactionDate
                tvDescription.text = item.linkedTo
                tvRefNo.text = item.transactionRefNum
                setStatus(item.transactionStatus)
                // All money-related views are set inside this block, so when amount is null they
                // are left untouched.
                item.amount?.toDouble()?.let { amount ->

                    var formattedAmount = ""
                    // Type "D" is a debit: its absolute value is shown with "-R " in the failed
                    // colour, e.g. -50.0 becomes "-R " plus the formatted 50.0. Any other type
                    // shows the signed value with "R " in the success colour.
                    if(item.transactionType == "D") {
                        val val2 = Math.abs(amount)
                        formattedAmount = "-R ".plus(Helper.getFormattedPrice(val2))
                        tvAmount.setTextColor(getColor(context, R.color.payment_failed))
                    }else {
                        formattedAmount = "R ".plus(Helper.getFormattedPrice(amount))
                        tvAmount.setTextColor(getColor(context, R.color.payment_success))
                    }
                    // Cleared before cost is read, so when cost is null these three lines stay
                    // blank.
                    tvCost.text = ""
                    tvServiceFee.text = ""
                    tvDiscount.text = ""
                    item.cost?.toDouble()?.let { cost ->

                        var formattedCost = ""
                        // Same debit rule as for the amount, applied to cost.
                        if(item.transactionType == "D") {
                            val val2 = Math.abs(cost)
                            formattedCost = "-R ".plus(Helper.getFormattedPrice(val2))
                            tvCost.setTextColor(getColor(context, R.color.payment_failed))
                        }else {
                            formattedCost = "R ".plus(Helper.getFormattedPrice(cost))
                            tvCost.setTextColor(getColor(context, R.color.payment_success))
                        }

                        tvCost.text = formattedCost
                        var formattedServiceFee = ""
                        val serviceFee = item.transactionFee ?: 0.0
                        // The discount is whatever cost exceeds the charged amount, e.g. cost 100
                        // and amount 90 give 10; it is negative when the amount is larger.
                        val discountAmount = cost.minus(amount)
                        // With a positive fee, the fee is shown as a deduction and the discount is
                        // printed as computed, even if negative. When fee and difference cancel,
                        // e.g. cost 100, amount 105, fee 5 giving -5 + 5 = 0, the discount is
                        // forced to "R 0.00"; with cost 100, amount 95, fee 2 it shows 5.
                        if (serviceFee > 0) {
                            formattedServiceFee =
                                "-R "
                                    .plus(Helper.getFormattedPrice(serviceFee.let { fee ->
                                        Math.abs(
                                            fee
                                        )
                                    }))
                            tvServiceFee.text = formattedServiceFee
                            if(serviceFee + discountAmount == 0.0)
                                tvDiscount.text = "R 0.00"
                            else
                                tvDiscount.text = "R ".plus(Helper.getFormattedPrice(discountAmount))
                        } else {
                            // Without a fee, a non-negative difference is the discount and the fee
                            // line shows "-"; e.g. cost 100 and amount 110 give -10, which appears
                            // as a "-R " fee of 10 with a zero discount.
                            if (discountAmount >= 0) {
                                tvDiscount.text =
                                    "R ".plus(Helper.getFormattedPrice(discountAmount))
                                tvServiceFee.text = "-"
                            } else {
                                // A negative difference is shown as a service fee instead of a discount
                                tvServiceFee.text =
                                    "-R ".plus(Helper.getFormattedPrice(discountAmount.let { fee ->
                                        Math.abs(
                                            fee
                                        )
                                    }))
                                tvDiscount.text = "R 0.00"
                            }
                        }
                    }

                    tvAmount.text = formattedAmount
                }
            }
            // Drawables are looked up on every bind, whether or not the item was null.
            val drawableExpand = getDrawable(context, R.drawable.ic_down_arrow_expand)
            val drawableCollapse = getDrawable(context, R.drawable.ic_up_arrow_collapse)
            // The listener is replaced on each bind and decides from the section's current
            // visibility: opening it shows the down-arrow drawable, closing it shows the up-arrow
            // one.
            expandButton.setOnClickListener {
                if (moreDetailLayout.visibility == View.GONE) {
                    moreDetailLayout.visibility = View.VISIBLE
                    imgViewArrow.setImageDrawable(drawableExpand)
                } else {
                    moreDetailLayout.visibility = View.GONE
                    imgViewArrow.setImageDrawable(drawableCollapse)
                }
            }
        }
    }

    /**
     * Rows are matched by transactionRefNum, so two items with the same reference are treated as
     * one row; content equality then uses the model's equals to decide whether that row needs
     * rebinding.
     */
    object WalletComparator: DiffUtil.ItemCallback<QWalletTransactionModel>() {
        override fun areItemsTheSame(
            oldItem: QWalletTransactionModel,
            newItem: QWalletTransactionModel
        ): Boolean {
            return oldItem.transactionRefNum == newItem.transactionRefNum
        }

        override fun areContentsTheSame(
            oldItem: QWalletTransactionModel,
            newItem: QWalletTransactionModel
        ): Boolean {
            return oldItem == newItem
        }
    }
}
