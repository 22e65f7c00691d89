/*
 * Shows a list of Category items as RecyclerView rows inflated from item_my_dealer_earnings. The
 * adapter reads myList on every count and every bind, so after replacing the list the adapter must
 * be notified before the rows change. Each view holder looks up its three views and both growth
 * drawables once, when it is created; bind then only writes text and picks an icon.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.models.Category

public class MyDealerEarningsAdapter(
    public var myList: List<Category>,
    public var context: Context
) : RecyclerView.Adapter<MyDealerEarningsAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        with(holder) {
            // The position comes from RecyclerView and is always below getItemCount, so it indexes
            // within myList.
            bind(myList[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val v = LayoutInflater
            .from(context)
            .inflate(
                R.layout.item_my_dealer_earnings,
                parent,
                false
            )
        return MyViewHolder(v)
    }

    inner class MyViewHolder public constructor(public var view: View) :
        RecyclerView.ViewHolder(view) {
        private val tvServiceName = itemView.findViewById<TextView>(R.id.tvServiceName)
        private val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
        private val imgGrowth: ImageView = itemView.findViewById<ImageView>(R.id.imgGrowth)

        /**
         * Loaded once per holder with the adapter's context, so a recycled holder reuses the same
         * drawables instead of loading them again on every bind.
         */
        private val negativeGrowth = ContextCompat.getDrawable(context, R.drawable.ic_growth_down)
        private val positiveGrowth = ContextCompat.getDrawable(context, R.drawable.ic_growth_up)

        public fun bind(item: Category) {
            tvServiceName.text = item.description
            // The amount is joined as its plain text with no formatting, so an amount of 150 shows
            // as "R150".
            tvAmount.text = "R" + item.amount
            // A null growth leaves the image as it is; true picks the up icon and false the down
            // icon.
            item.growth?.let {
                if (it)
                    imgGrowth.setImageDrawable(positiveGrowth)
                else
                    imgGrowth.setImageDrawable(negativeGrowth)
            }
        }
    }
}
