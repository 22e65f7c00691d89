/*
 * Lists purchase history in a RecyclerView, one row per HistoryProduct, showing its product name,
 * cost and msisdn. Each bind overwrites all three text views, so a reused holder carries nothing
 * over from its previous item.
 */
package com.IxleVan.basemodules.happyHour.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.happyHour.model.HistoryProduct

class HappyHourReportAdapter(
    var context: Context,
    var myList: List<HistoryProduct>
) :
    RecyclerView.Adapter<HappyHourReportAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_happyhour_reports_view, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val tvProductName: TextView = view.findViewById(R.id.tvProductName)
        private val tvCost: TextView = view.findViewById(R.id.tvCost)
        private val tvMsisdn: TextView = view.findViewById(R.id.tvMsisdn)

        fun bind(product: HistoryProduct) {
            // The cost is converted to Double, formatted by Helper and joined after "R "; the safe
            // call means Helper is only called when productCost is present.
            val costText = "R " + product.productCost?.let { Helper.getFormattedPrice(it.toDouble()) }
            tvProductName.text = product.productName
            tvCost.text = costText
            tvMsisdn.text = product.msisdn
        }
    }


}
