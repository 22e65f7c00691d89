/*
 * Binds paged PayNow transfer history to a RecyclerView. Pages arrive through
 * PagingDataAdapter.submitData, and PayNowTransferComparator decides which rows changed between
 * them. getItem may return null for a row whose data is not loaded, so bind has to accept a null
 * item. A bound row shows the commission amount followed by "| Transferred", the msisdn as the
 * wallet reference, and the payment date.
 */
package com.IxleVan.basemodules.paynow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.paynow.model.PayNowTransferHistoryResponse

class PayNowTransferHistoryAdapter(
    var context: Context,
) : PagingDataAdapter<PayNowTransferHistoryResponse, PayNowTransferHistoryAdapter.MyViewHolder>(PayNowTransferComparator) {


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var view = view
        private val tvAmount: TextView = view.findViewById(R.id.tvAmount)
        private val tvWalletRef: TextView = view.findViewById(R.id.tvWalletRef)
        private val tvDate: TextView = view.findViewById(R.id.tvDate)


        fun bind(item: PayNowTransferHistoryResponse?) {
            // A null item or a null commAmount leaves this row's views blank.
            tvAmount.text = ""
            // Views are recycled, so all three fields are cleared first; without this, a row with
            // no data would keep the text of the item it showed before.
            tvWalletRef.text = ""
            tvDate.text = ""
            if (item != null) {
                val amount = item.commAmount
                if (amount != null) {
                    // Only a row that has an amount gets any text, and the wallet reference and
                    // date appear only together with it. The title reads "R <formatted amount> |
                    // Transferred", with a space after the R.
                    val price = "R " + Helper.getFormattedPrice(amount.toFloat())
                    val title = "$price | Transferred"
                    val walletRef = "QWallet Number: ${item.msisdn}"
                    tvAmount.text = title
                    tvWalletRef.text = walletRef
                    tvDate.text = item.paymentDate
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem also tells the paging library which position was accessed, and that can start
        // loading further pages.
        holder.bind(getItem(position))
    }


    /**
     * Rows are inflated with the adapter's own context rather than parent.context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.layout_row_paynow_transfer_history, parent, false)
        return MyViewHolder(view)
    }


    object PayNowTransferComparator : DiffUtil.ItemCallback<PayNowTransferHistoryResponse>() {
        override fun areItemsTheSame(
            oldItem: PayNowTransferHistoryResponse,
            newItem: PayNowTransferHistoryResponse
        ): Boolean {
            // Records are matched by transactionRef, so two entries with the same reference count
            // as one item that has been updated or moved.
            return oldItem.transactionRef == newItem.transactionRef
        }

        override fun areContentsTheSame(
            oldItem: PayNowTransferHistoryResponse,
            newItem: PayNowTransferHistoryResponse
        ): Boolean {
            // Contents are compared with equals; when it reports a difference, the matched row is
            // bound again.
            return oldItem == newItem
        }
    }


}
