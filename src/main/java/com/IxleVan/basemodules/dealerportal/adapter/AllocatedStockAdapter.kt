/*
 * Lists allocated stock with one row per OrderAllocatedModel, each showing a network logo, a fixed
 * description and the quantity. onCreateViewHolder inflates allocated_items_layout, and
 * MyViewHolder finds its three views once. onBindViewHolder passes the item at the position to
 * bind. These rows have no click handling.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderAllocatedModel
import com.squareup.picasso.Picasso

class AllocatedStockAdapter(var stocks: List<OrderAllocatedModel>, var context: Context) :
    RecyclerView.Adapter<AllocatedStockAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = view.findViewById(R.id.network_logo)
        private val tvDescription: TextView = this.view.findViewById(R.id.tv_description)
        private val tvQuantity: TextView = this.view.findViewById(R.id.tv_quantity)

        @SuppressLint("SetTextI18n")
        fun bind(item: OrderAllocatedModel) {

            // The logo address is looked up from networkCode through KotlinHelper. Picasso then
            // loads it and scales it to fit inside the ImageView, keeping its aspect ratio.
            val networkLogoUrl = KotlinHelper.getNetworkIconByLongCode(item.networkCode)
            Picasso.get().load(networkLogoUrl).fit().centerInside().into(imgNetwork)

            // Every row shows the same stock_allocation string; only the logo and quantity change
            // between items.
            tvDescription.text = context.getString(R.string.stock_allocation)
            tvQuantity.text = item.quantity.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rowView = LayoutInflater.from(context)
            .inflate(R.layout.allocated_items_layout, parent, false)
        return MyViewHolder(rowView)
    }

    override fun getItemCount(): Int = stocks.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(stocks[position])
    }
}
