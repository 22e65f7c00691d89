/*
 * Shows each Deal as a display-only row with a network logo, a price per item and a commission
 * amount, both marked with the "R " prefix. MyViewHolder caches the three views once.
 * onBindViewHolder passes the deal at the position to bind, which builds both strings and starts
 * the logo load.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dealerportal.models.placeOrder.Deal
import com.squareup.picasso.Picasso

class DealPriceEarningAdapter(var deals: List<Deal>, var context: Context) :
    RecyclerView.Adapter<DealPriceEarningAdapter.MyViewHolder>() {
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = view.findViewById(R.id.network_logo)
        private val tvSimPrice: TextView = this.view.findViewById(R.id.tv_sim_price)
        private val tvSimEarnings: TextView = this.view.findViewById(R.id.tv_commission)

        fun bind(item: Deal) {
            // The logo address comes from dealProductCode through KotlinHelper; if the code is
            // null, the lookup is skipped and null is passed to Picasso.
            val networkLogoUrl = item.dealProductCode?.let { KotlinHelper.getNetworkIconByLongCode(it) }
            Picasso.get().load(networkLogoUrl).fit().centerInside().into(imgNetwork)

            // The price is converted to Double and formatted by Helper.getFormattedPrice before
            // the prefix is added. The commission on the next line is shown as it is, without that
            // formatting.
            val price = "R ${item.dealPricePerItem?.let { Helper.getFormattedPrice(it.toDouble()) }}"
            // This local deals hides the adapter's deals list inside bind.
            val deals = "R ${item.dealCommAmount}"
            tvSimPrice.text = price
            tvSimEarnings.text = deals
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rowView = LayoutInflater.from(context)
            .inflate(R.layout.deals_price_earnings_layout, parent, false)
        return MyViewHolder(rowView)
    }

    override fun getItemCount(): Int = deals.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(deals[position])
    }
}
