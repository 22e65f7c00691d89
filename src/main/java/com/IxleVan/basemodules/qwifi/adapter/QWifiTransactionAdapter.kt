/*
 * Renders paged WiFi purchase history rows through a PagingDataAdapter, binding each row's
 * description, wallet reference and creation date. WifiComparator tells the adapter which rows
 * match between page updates, so only changed rows are bound again.
 */
package com.IxleVan.basemodules.qwifi.adapter

import app.motion.StringFormatter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.qwifi.models.WifiProductModel

class QWifiTransactionAdapter(var context: Context) : PagingDataAdapter<WifiProductModel, QWifiTransactionAdapter.MyViewHolder>(WifiComparator) {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private var tvName: TextView = view.findViewById(R.id.textViewWifiName)
        private var tvRef: TextView = view.findViewById(R.id.txt_product_recipient)
        private var tvDate: TextView = view.findViewById(R.id.txt_product_date)

        /**
         * Item may be null when paging shows a placeholder; the row then keeps whatever text the
         * holder held before.
         */
        fun bind(item: WifiProductModel?) {
            if (item != null) {
                val ref = StringFormatter.concat("Ref: ", item.walletRef)

                tvName.text = item.productDescription
                tvRef.text = ref
                tvDate.text = item.createdDate
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem also tells the paging source which position is being read, which can trigger
        // loading of further pages.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_qwifi_transaction_item, parent, false)
        return MyViewHolder(view)
    }

    object WifiComparator: DiffUtil.ItemCallback<WifiProductModel>() {
        /**
         * Identity is the id alone, so two rows with the same id are treated as the same entry
         * even if other fields differ.
         */
        override fun areItemsTheSame(oldItem: WifiProductModel, newItem: WifiProductModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: WifiProductModel, newItem: WifiProductModel): Boolean {
            // Uses the model's equals, so whether a row with the same id is bound again depends on
            // how WifiProductModel defines equality.
            return oldItem == newItem
        }
    }
}
