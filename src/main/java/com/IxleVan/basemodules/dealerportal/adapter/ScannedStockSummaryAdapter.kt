/*
 * Shows one row per SummaryData: a network icon loaded with Picasso, the total quantity, and a
 * collapsible section that lists the item's scanned boxes through a nested
 * ScannedStockBreakdownAdapter. bind fills the row and rebuilds the nested list. A click on the
 * row toggles the section and swaps the arrow between the two drawables the holder keeps.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.core.content.ContextCompat
import imaging.ImageTransformation
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dealerportal.models.SummaryData
import com.squareup.picasso.Picasso

class ScannedStockSummaryAdapter(var myList: List<SummaryData>, var context: Context) : RecyclerView.Adapter<ScannedStockSummaryAdapter.MyViewHolder>() {
    override fun getItemCount() = myList.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_summary, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = view.findViewById(R.id.imgNetwork)
        private val imgArrow: ImageView = view.findViewById(R.id.imgArrow)
        private val tvQuantity: TextView = view.findViewById(R.id.tvQuantity)
        private val layoutBreakdown: ConstraintLayout = view.findViewById(R.id.layoutBreakdown)
        private val recyclerBreakdown: RecyclerView = view.findViewById(R.id.recyclerBreakdown)

        /**
         * iconExpanded holds ic_down_arrow, iconCollapsed ic_up_arrow. They are loaded once per
         * holder and reused on every bind.
         */
        private val iconExpanded = ContextCompat.getDrawable(context, R.drawable.ic_down_arrow)
        private val iconCollapsed = ContextCompat.getDrawable(context, R.drawable.ic_up_arrow)

        fun bind(item: SummaryData) {

            // icon is null when network is null; otherwise KotlinHelper picks the image from the
            // long network code.
            val icon = item.network?.let {
                KotlinHelper.getNetworkIconByLongCode(it)
            }
            val request = Picasso.get().load(icon)
            request.noFade()
            request.transform(ImageTransformation())
            // noFade and the ImageTransformation are set on the request before into starts loading
            // it into imgNetwork, with no callback.
            request.into(imgNetwork, null)

            tvQuantity.text = item.totalquantity.toString()

            // A new LinearLayoutManager and adapter are built on every bind that has boxes, so a
            // recycled holder shows this item's boxes. This branch leaves the section's visibility
            // and arrow as they were.
            if (item.success.isNotEmpty()) {
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val mAdapter = ScannedStockBreakdownAdapter(item.success, context)
                recyclerBreakdown.layoutManager = layoutManager
                recyclerBreakdown.setHasFixedSize(true)
                recyclerBreakdown.adapter = mAdapter
            } else {
                // Clearing the adapter drops boxes left over from an earlier bind, and the section
                // is hidden with the collapsed arrow.
                recyclerBreakdown.adapter = null
                layoutBreakdown.visibility = View.GONE
                imgArrow.setImageDrawable(iconCollapsed)
            }

            view.setOnClickListener {
                // Any visibility other than GONE, INVISIBLE included, collapses the section. A tap
                // on a row with no boxes still expands an empty section.
                if (layoutBreakdown.visibility == View.GONE) {
                    layoutBreakdown.visibility = View.VISIBLE
                    imgArrow.setImageDrawable(iconExpanded)
                } else {
                    layoutBreakdown.visibility = View.GONE
                    imgArrow.setImageDrawable(iconCollapsed)
                }
            }
        }
    }
}
