/*
 * Shows QConnectProduct items as rows from item_bicycle_product, each filled with the name, the
 * short description and a cost prefixed with "R". A tap on the whole row passes the item and its
 * bound position to SelectedProductListener.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.qconnect.listener.SelectedProductListener
import com.IxleVan.basemodules.qconnect.model.QConnectProduct

class QConnectGridProductAdapter(
    var productList: List<QConnectProduct>,
    var context: Context,
    var listener: SelectedProductListener
) : RecyclerView.Adapter<QConnectGridProductAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QConnectGridProductAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bicycle_product, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: QConnectGridProductAdapter.MyViewHolder, position: Int) {
        val item: QConnectProduct = productList[position]
        // The position goes to the holder so that the click handler reports the index that was
        // current when this row was bound.
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var tvProductName: TextView = view.findViewById(R.id.tv_productName)
        private var tvProductType: TextView = view.findViewById(R.id.tv_productType)
        private var tvProductCost: TextView = view.findViewById(R.id.tv_productCost)

        fun bind(item: QConnectProduct, position: Int) {
            tvProductType.text = item.productShortDescription
            tvProductName.text = item.productName
            // productCost goes through toString and is joined to "R" with no space, while the
            // product and special-deal adapters insert "R ".
            val personValue = "R" + item.productCost.toString()
            tvProductCost.text = personValue

            // A new listener is set on every bind and replaces the one from the row's previous
            // item, so a recycled view reports only its current item.
            view.setOnClickListener { onProductClick(item, position, it) }
        }

        private fun onProductClick(item: QConnectProduct, position: Int, view: View) {
            listener.onProductSelected(item, position)
        }
    }
}
