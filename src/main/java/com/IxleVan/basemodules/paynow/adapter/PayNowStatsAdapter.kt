/*
 * Shows one row per PayNowStatsModel in a RecyclerView. onCreateViewHolder inflates the row layout
 * with the adapter's context, and onBindViewHolder passes the item at that position to
 * MyViewHolder.bind. bind loads the network icon found by item.network and writes the quantity and
 * the available and settled amounts, the amounts prefixed with "R". The previousMonths flag is
 * read at bind time and replaces the available amount with a dash.
 */
package com.IxleVan.basemodules.paynow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.paynow.model.PayNowStatsModel
import com.squareup.picasso.Picasso

class PayNowStatsAdapter(
    var myList: List<PayNowStatsModel>,
    var context: Context,
    val networkIcon: Map<String, String>,
    var previousMonths: Boolean
) :
    RecyclerView.Adapter<PayNowStatsAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var view = view
        private val imgNetwork: ImageView = view.findViewById(R.id.imgNetwork)
        private val tvQuantity: TextView = view.findViewById(R.id.tvQuantity)
        private val tvAvailable: TextView = view.findViewById(R.id.tvAvailable)
        private val tvSettled: TextView = view.findViewById(R.id.tvSettled)

        fun bind(item: PayNowStatsModel) {
            // The icon URL comes from the networkIcon map given to the adapter; a network with no
            // entry gives null here, and that null goes straight to Picasso.
            val networkIcon = networkIcon[item.network]
            Picasso.get().load(networkIcon).fit().centerInside().into(imgNetwork)

            var available: String
            var settled: String
            // A null amount is formatted as 0. If either toFloat throws NumberFormatException,
            // both amounts fall back to their raw values after "R", so a well-formed available
            // amount is then shown unformatted too.
            try {
                available = "R" + Helper.getFormattedPrice(item.availablePayNow?.toFloat() ?: 0f)
                settled = "R" + Helper.getFormattedPrice(item.payNowSettled?.toFloat() ?: 0f)
            } catch (e: NumberFormatException) {
                available = "R${item.availablePayNow}"
                settled = "R${item.payNowSettled}"
            }

            // The dash is set after formatting, so for previous months it wins even when parsing
            // failed; only the settled amount is shown.
            if(previousMonths){
                available = "-"
            }

            // Quantity is shown exactly as the model holds it.
            tvQuantity.text = item.quantity
            tvAvailable.text = available
            tvSettled.text = settled
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.layout_row_paynow_stats, parent, false)
        return MyViewHolder(view)
    }

}
