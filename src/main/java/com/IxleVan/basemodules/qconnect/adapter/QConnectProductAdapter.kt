/*
 * Binds QConnectProduct items to item_select_product rows. Each row shows the name, and the cost
 * and value, each prefixed with "R ". It also shows a network icon loaded through Picasso for the
 * fixed code "HMSP", and a selection mark driven by isSelected. A tap anywhere on the row passes
 * the item and its bound position to SelectedProductListener. The adapter never changes isSelected
 * itself, so the mark changes only when the row is bound again.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.qconnect.listener.SelectedProductListener
import com.IxleVan.basemodules.qconnect.model.QConnectProduct
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class QConnectProductAdapter(
    var productList: List<QConnectProduct>,
    var context: Context,
    var listener: SelectedProductListener
) : RecyclerView.Adapter<QConnectProductAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): QConnectProductAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_product, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: QConnectProductAdapter.MyViewHolder, position: Int) {
        val item: QConnectProduct = productList[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var tvProductName: TextView = view.findViewById(R.id.tv_product_name)
        private var tvProductCost: TextView = view.findViewById(R.id.tv_product_cost)
        private var tvProductValue: TextView = view.findViewById(R.id.tv_product_value)
        private var imgSelected: ImageView = view.findViewById(R.id.img_selected)
        private var imgNetwork: ImageView = view.findViewById(R.id.img_network)

        fun bind(item: QConnectProduct, position: Int) {
            // Both branches set visibility, so a recycled row never keeps the previous item's
            // mark.
            if (item.isSelected) imgSelected.visibility = View.VISIBLE
            else imgSelected.visibility = View.GONE

            val imgLink = KotlinHelper.getNetworkIconByLongCode("HMSP")
            // Memory caching is skipped for both reading and writing, and fading is off, so the
            // icon is fetched again on every bind.
            Picasso.get()
                .load(imgLink)
                .apply { noFade() }
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imgNetwork)

            tvProductName.text = item.productName
            // Concatenation calls toString on each value, so the text shown is exactly that form
            // with "R " in front.
            val personValue = "R " + item.productCost
            val dataValue = "R " + item.productValue
            tvProductCost.text = personValue
            tvProductValue.text = dataValue
            view.setOnClickListener {
                listener.onProductSelected(item, position)
            }
        }
    }
}
