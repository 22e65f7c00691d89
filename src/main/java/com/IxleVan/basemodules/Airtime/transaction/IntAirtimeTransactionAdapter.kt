/*
 * Binds paged international airtime transactions into item_transaction rows for a RecyclerView.
 * PagingDataAdapter hands each position's item, which may be null, to the inner view holder. The
 * holder formats the recipient, date/reference and amount text and colours the status by its exact
 * string value. The comparator lets paging diff successive pages, treating rows with the same
 * transactionRefNum as one item.
 */
package com.IxleVan.basemodules.Airtime.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat.getColor
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.transaction.model.InternationalAirtimeTransactionModel

class IntAirtimeTransactionAdapter(private val context: Context) :
    PagingDataAdapter<InternationalAirtimeTransactionModel, IntAirtimeTransactionAdapter.IntAirtimeViewHolder>(IntAirtimeComparator) {

    /**
     * getItem may return null for a placeholder position, so bind accepts a nullable model.
     */
    override fun onBindViewHolder(holder: IntAirtimeViewHolder, position: Int): Unit =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntAirtimeViewHolder =
        IntAirtimeViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false)
        )

    /**
     * Declared inner so bind can use the adapter's context for colour lookups; the four TextViews
     * are looked up once per holder and reused on every rebind.
     */
    inner class IntAirtimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val recipient: TextView = this.itemView.findViewById(R.id.recipient)
        private val textViewDateRef: TextView = this.itemView.findViewById(R.id.textViewDateRef)
        private val textViewAmount: TextView = this.itemView.findViewById(R.id.textViewAmount)
        private val status: TextView = this.itemView.findViewById(R.id.status)

        // For a null item every interpolated field reads as the text null, e.g. Recipient: null,
        // and the status falls through to the else branch in black.
        fun bind(item: InternationalAirtimeTransactionModel?) {
            val txtrecipient = "Recipient: ${item?.recipient}"
            val transactionDate = "Date: ${item?.transactionDate} | Ref: ${item?.transactionRefNum}"
            val transactionAmount = "Amount: R${item?.amount}"

            this.recipient.text = txtrecipient
            this.textViewDateRef.text = transactionDate
            this.textViewAmount.text = transactionAmount


            // Matching is exact and case-sensitive: Success is green, Fail and Failed are red600,
            // Pending is red, and anything else, including success in lower case, is black.
            when(item?.transactionStatus){
                "Success" -> {
                    status.text = item.transactionStatus
                    status.setTextColor(getColor(context, R.color.green))
                }
                "Fail" -> {
                    status.text = item.transactionStatus
                    status.setTextColor(getColor(context, R.color.red600))
                }
                "Failed" ->  {
                    status.text = item.transactionStatus
                    status.setTextColor(getColor(context, R.color.red600))
                }
                "Pending" ->{
                    status.text = item.transactionStatus
                    status.setTextColor(getColor(context, R.color.red))
                }
                else -> {
                    status.text = item?.transactionStatus
                    status.setTextColor(getColor(context, R.color.black))
                }
            }
        }
    }

    object IntAirtimeComparator : ItemCallback<InternationalAirtimeTransactionModel>() {
        override fun areItemsTheSame(
            oldItem: InternationalAirtimeTransactionModel,
            newItem: InternationalAirtimeTransactionModel
        ): Boolean {
            return oldItem.transactionRefNum == newItem.transactionRefNum
        }

        /**
         * Content comparison relies on the model's equals, and the lint DiffUtilEquals check on
         * that comparison is suppressed here.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: InternationalAirtimeTransactionModel,
            newItem: InternationalAirtimeTransactionModel
        ) =
            oldItem == newItem
    }
}
