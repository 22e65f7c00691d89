/*
 * Shows paged bus ticket transactions, one card per item, with the cost, reference, date and
 * contact. A tapped card is reported through BusTransactionListener.itemSelected. The paging
 * library supplies the items and uses BusTicketComparator to work out which rows changed between
 * loads of data.
 */
package com.IxleVan.basemodules.busticket.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.listeners.BusTransactionListener
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel
import com.IxleVan.basemodules.core.Helper

class BusTicketTransactionAdapter(
    var context: Context,
    var showDetails: BusTransactionListener,
) : PagingDataAdapter<BusTicketTransactionModel, BusTicketTransactionAdapter.MyViewHolder>(BusTicketComparator) {

    /**
     * Rows with the same id are treated as the same transaction, and such a row is redrawn only
     * when the two objects are not equal by ==.
     */
    object BusTicketComparator : DiffUtil.ItemCallback<BusTicketTransactionModel>() {
        override fun areItemsTheSame(
            oldItem: BusTicketTransactionModel,
            newItem: BusTicketTransactionModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BusTicketTransactionModel,
            newItem: BusTicketTransactionModel
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem can return null for a position not yet loaded; bind then leaves the view as it
        // was.
        val currentItem = getItem(position)

        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_bus_ticket_transaction, parent, false)

        return MyViewHolder(itemView)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val tvCostCarrier: TextView = view.findViewById(R.id.busTransactionTextViewCost)
        private val tvRef: TextView = view.findViewById(R.id.busTransactionTextViewRef)
        private val textViewDate: TextView = view.findViewById(R.id.busTransactionTextViewDate)
        private val tvMainContact: TextView = view.findViewById(R.id.busTransactionTextViewMainContact)

        fun bind(item: BusTicketTransactionModel?) {
            item?.apply {
                // The amount is converted to Float and formatted by Helper.getFormattedPrice, then
                // prefixed with "R ".
                val _costAndCarrier = "R ${amount?.let { Helper.getFormattedPrice(it.toFloat()) }}"
                val _ref = "Ref: $qMartRef"
                val _mainContact = "$contactName | $contactNumber"
                tvCostCarrier.text = _costAndCarrier
                tvRef.text = _ref
                textViewDate.text = transactionDate
                // The contact line reads "name | number" and is shown in upper case.
                tvMainContact.text = _mainContact.uppercase()
                // The listener receives the bound item object itself.
                view.setOnClickListener {
                    showDetails.itemSelected(item)
                }
            }
        }
    }
}
