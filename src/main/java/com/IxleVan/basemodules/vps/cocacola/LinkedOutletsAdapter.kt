/*
 * Shows a paged list of linked outlets, one row each with the merchant name, an outlet-number
 * label and pay and unlink buttons. Paging data reaches the adapter, which inflates a row holder,
 * fetches the item for a position and has the holder fill its views. Button taps hand that row's
 * item to the listener. The comparator lets the differ match rows by merchant code.
 */
package com.IxleVan.basemodules.vps.cocacola

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse

class LinkedOutletsAdapter(private val context: Context, private val outletActionSelected: LinkedOutletListener): PagingDataAdapter<LinkedOutletsResponse, LinkedOutletsAdapter.LinkedOutletsViewHolder>(LinkedOutletsComparator) {
    override fun onBindViewHolder(holder: LinkedOutletsViewHolder, position: Int) {
        // getItem may return null for a placeholder; bind then changes nothing, so the recycled
        // row keeps its earlier views and listeners.
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedOutletsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val itemViewHolder = LayoutInflater.from(context).inflate(R.layout.adapter_linked_outlets,parent,false)
        return LinkedOutletsViewHolder(itemViewHolder)
    }
    inner class LinkedOutletsViewHolder(var view : View) : RecyclerView.ViewHolder(view){

        private val textViewOutletName: TextView = view.findViewById(R.id.text_view_outlet_name)
        private val textViewOutletNo: TextView = view.findViewById(R.id.text_view_outlet_no)
        private val buttonPay : Button = view.findViewById(R.id.button_pay)
        private val buttonUnlinked : Button = view.findViewById(R.id.button_unlinked)
        fun bind(item: LinkedOutletsResponse?) {
            // run makes the item the receiver, so this in the click lambdas is that item.
            item?.run {

                // A merchantCode of 123 gives "Outlet No: 123".
                val outletNo = "Outlet No: $merchantCode"

                textViewOutletName.text = merchantName
                textViewOutletNo.text   = outletNo


                // Listeners are replaced on each bind, so taps report the item last bound to this
                // row.
                buttonPay.setOnClickListener {
                    outletActionSelected.paymentSelected(this)
                }
                buttonUnlinked.setOnClickListener {

                    outletActionSelected.unlinkedSelected(this)
                }

            }

        }
    }
    object LinkedOutletsComparator : DiffUtil.ItemCallback<LinkedOutletsResponse>() {
        /**
         * Rows with equal merchantCode count as the same outlet, so other field changes show as an
         * update.
         */
        override fun areItemsTheSame(oldItem: LinkedOutletsResponse, newItem: LinkedOutletsResponse) =
            oldItem.merchantCode == newItem.merchantCode

        /**
         * equals decides whether a matched row must be rebound.
         */
        override fun areContentsTheSame(oldItem: LinkedOutletsResponse, newItem: LinkedOutletsResponse) =
            oldItem == newItem
    }
}
