/*
 * Lists direct-sales deals as menu-style rows from item_menu, each with one shared icon and the
 * deal's name. MyViewHolder looks up the icon and title views once, and bind fills them. Tapping a
 * row hands that deal to the DealItemListener. The deals list is private and set only at
 * construction.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.listener.DealItemListener
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealModel

class DealsAdapter(private val deals: List<DirectSalesDealModel>, var context: Context, var listener: DealItemListener) :
    RecyclerView.Adapter<DealsAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imageViewIcon: ImageView = view.findViewById(R.id.icon_iv)
        private val title: TextView = this.view.findViewById(R.id.title_tv)

        fun bind(item: DirectSalesDealModel) {
            // Every deal gets the same reached_target_icon drawable; the icon does not come from
            // the item.
            imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.reached_target_icon))
            title.text = item.dealName

            // Setting the click on every bind keeps a recycled row tied to the deal it now shows.
            view.setOnClickListener {
                listener.onDealSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = deals.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(deals[position])
    }
}
