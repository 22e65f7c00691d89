/*
 * Lists HistoryProduct entries from myList in a RecyclerView, one report row each. Every row shows
 * the product name, the msisdn, and the cost converted to a Double and formatted by
 * Helper.getFormattedPrice after an "R " prefix.
 */
package com.IxleVan.basemodules.bonanza.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.happyHour.model.HistoryProduct

class BonanzaReportAdapter(var context: Context, var myList: List<HistoryProduct>): RecyclerView.Adapter<BonanzaReportAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.report_listing_holder, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount() = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val product = myList[position]
        holder.bind(product)
    }

    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        private val tvProductName = view.findViewById<TextView>(R.id.tv_product_name)
        private val tvCost = view.findViewById<TextView>(R.id.tv_cost)
        private val tvMsisdn = view.findViewById<TextView>(R.id.tv_msisdn)
        fun bind(product: HistoryProduct) {
            // A null productCost leaves formattedValue null, and the template below then renders
            // it as "R null".
            val formattedValue = product.productCost?.let { Helper.getFormattedPrice(it.toDouble()) }
            tvProductName.text = product.productName
            // Always set, unlike the optional cost in BonanzaProductAdapter, so recycled rows
            // never keep an old cost.
            tvCost.text = "R $formattedValue"
            tvMsisdn.text = product.msisdn
        }
    }
}
