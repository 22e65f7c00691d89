/*
 * Shows one row per BoxData, with its box type, serial and quantity, in list_item_stock_breakdown.
 * ScannedStockSummaryAdapter creates it for the nested breakdown list inside each summary row.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.models.BoxData

class ScannedStockBreakdownAdapter(var myList: List<BoxData>, var context: Context) : RecyclerView.Adapter<ScannedStockBreakdownAdapter.MyViewHolder>() {
    override fun getItemCount() = myList.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_breakdown, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Holds the three text views found once at creation. bind only writes text, so nothing carries
     * over between rows except what the next bind overwrites.
     */
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val tvBoxType: TextView = view.findViewById(R.id.tvBoxType)
        private val tvSerialNumber: TextView = view.findViewById(R.id.tvSerialNumber)
        private val tvQuantity: TextView = view.findViewById(R.id.tvQuantity)
        fun bind(item: BoxData) {

            tvBoxType.text = item.boxType
            tvSerialNumber.text = item.serial
            // The quantity is converted to a string because TextView.text takes a CharSequence.
            tvQuantity.text = item.quantity.toString()

        }
    }
}
