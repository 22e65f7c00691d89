/*
 * Shows a paged list of Cola payment transactions, each row inflated from the linked outlet item
 * layout and filled with labelled outlet number, outlet name, transaction id, amount and date
 * texts. The paging adapter uses the comparator to match rows by transaction id and to redraw them
 * only when the item differs. onCreateViewHolder builds a holder whose text views are looked up
 * once, and onBindViewHolder hands the item at each position to bind, which leaves the row
 * untouched when that item is null.
 */
package com.IxleVan.basemodules.vps.cocacola

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.vps.cocacola.model.ColaPaymentTransactionResponse

class ColaTransactionAdapter(context: Context) :
    PagingDataAdapter<ColaPaymentTransactionResponse, ColaTransactionAdapter.ColaTransactionViewHolder>(
        ColaTransactionComparator
    ) {

    private var context: Context = context

    object ColaTransactionComparator : DiffUtil.ItemCallback<ColaPaymentTransactionResponse>() {
        override fun areItemsTheSame(oldItem: ColaPaymentTransactionResponse, newItem: ColaPaymentTransactionResponse): Boolean {
            // A shared transaction id marks the same row, so a changed amount or date counts as an
            // update to that row rather than a removal and an insert.
            return oldItem.transactionId == newItem.transactionId
        }

        override fun areContentsTheSame(oldItem: ColaPaymentTransactionResponse, newItem: ColaPaymentTransactionResponse): Boolean {
            // Relies on the model's equals to decide whether an already matched row must be
            // redrawn.
            return oldItem == newItem
        }
    }

    inner class ColaTransactionViewHolder internal constructor(var view: View) : RecyclerView.ViewHolder(view) {

        private val textViewOutletNo: TextView = view.findViewById(R.id.textViewOutletNo)
        private val textViewOutletName: TextView = view.findViewById(R.id.textView_outletName)
        private val textViewTransactionId: TextView = view.findViewById(R.id.textViewTransactionId)


        private val textViewAmount: TextView = view.findViewById(R.id.textView_amount)
        private val textViewTransactionDate: TextView =
            view.findViewById(R.id.textView_transaction_date)

        fun bind(item: ColaPaymentTransactionResponse?) {

            if (item != null) {
                val outletNo = "Outlet NO: ${item.merchantCode}"
                val outletName = "Outlet: ${item.merchantName}"
                val transactionId = "Transaction Id: ${item.transactionId}"
                val transactionAmount = "Amount: R${item.amount}"
                val created = item.created
                // A null created value stays null, so the date view is cleared; otherwise the
                // formatted text with its "Date: " label is shown.
                val transationDate = item.created?.let { formatDateResponse(it) } ?: created

                textViewOutletNo.text = outletNo
                textViewOutletName.text = outletName
                textViewTransactionId.text = transactionId
                textViewAmount.text = transactionAmount
                textViewTransactionDate.text = transationDate
            }
        }
    }

    /**
     * Returns the input prefixed with "Date: "; a value with no '.' is kept whole apart from the
     * 'T' replacement, which applies to every 'T' in it.
     */
    private fun formatDateResponse(data: String): String{
        // Keeps the part before the first '.' and shows the 'T' separator as a space
        var tempVar = data
        try {
            var dateFormatted = data.split(".")[0].replace("T", " ")
            tempVar = "Date: $dateFormatted"
        } catch (e: Exception) {
        }

        // If anything in the try block throws, the raw input comes back without the label.
        return tempVar
    }

    override fun onBindViewHolder(holder: ColaTransactionViewHolder, position: Int) {
        // getItem can return null for a position whose data is not loaded yet; bind then skips the
        // row.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColaTransactionViewHolder {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        val view =
            LayoutInflater.from(context).inflate(R.layout.linked_outlet_item, parent, false)
        return ColaTransactionViewHolder(view)
    }
}
