/*
 * Lists the allocated items of an order as RecyclerView rows inflated from
 * item_order_history_details. onBindViewHolder hands stocks[position] to bind, which loads a
 * network icon through Picasso and writes a fixed label and the item's quantity. The icon URL
 * comes from KotlinHelper.getNetworkIconByLongCode, given the item's networkCode. stocks is
 * private and is only read here, so code outside the class cannot swap the list.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imaging.ImageTransformation
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderAllocatedModel
import com.squareup.picasso.Picasso

public class OrderHistoryDetailsAdapter(
    private var stocks: List<OrderAllocatedModel>,
    public var context: Context,
) : RecyclerView.Adapter<OrderHistoryDetailsAdapter.MyViewHolder>() {

    override fun getItemCount(): Int = stocks.size

    override fun onBindViewHolder(holder: OrderHistoryDetailsAdapter.MyViewHolder, position: Int) {
        holder.bind(stocks[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OrderHistoryDetailsAdapter.MyViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(com.IxleVan.basemodules.R.layout.item_order_history_details, parent, false)
        return MyViewHolder(v)
    }

    public inner class MyViewHolder(public var view: View) :
        RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = itemView.findViewById(R.id.imgNetwork)
        private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        private val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)

        public fun bind(item: OrderAllocatedModel) {
            // The icon request runs on every bind with no null check of its own. It turns off the
            // fade-in, applies the ImageTransformation, and loads into imgNetwork with no
            // callback.
            val creator =
                Picasso.get().load(KotlinHelper.getNetworkIconByLongCode(item.networkCode))
            creator.noFade()
            creator.transform(ImageTransformation())
            creator.into(imgNetwork, null)
            // Every row shows the literal label "Quantity:", and the number itself goes in
            // tvQuantity.
            tvDescription.text = "Quantity:"
            tvQuantity.text = item.quantity.toString()
        }
    }
}
