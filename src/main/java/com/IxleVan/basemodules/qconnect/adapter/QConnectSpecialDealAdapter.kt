/*
 * Shows QConnectProduct items as special-deal rows with the short description, the name and a cost
 * prefixed with "R ". Only the add-deal button responds to taps, not the whole row. It passes the
 * item and its bound position to SelectedProductListener.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.qconnect.listener.SelectedProductListener
import com.IxleVan.basemodules.qconnect.model.QConnectProduct

class QConnectSpecialDealAdapter(
    var productList: List<QConnectProduct>,
    var context: Context,
    var listener: SelectedProductListener
) : RecyclerView.Adapter<QConnectSpecialDealAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QConnectSpecialDealAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_special_deal, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Each bind reads productList as it is at that moment, and getItemCount reports that list's
     * current size.
     */
    override fun onBindViewHolder(holder: QConnectSpecialDealAdapter.MyViewHolder, position: Int) {
        val item: QConnectProduct = productList[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var tvBundleType: TextView = view.findViewById(R.id.tv_productType)
        private var tvBundleName: TextView = view.findViewById(R.id.tv_productBundle)
        private var tvBundlePrice: TextView = view.findViewById(R.id.tv_productCost)
        private var buttonAddDeal: Button = view.findViewById(R.id.button_addSpecialDeal)

        fun bind(item: QConnectProduct, position: Int) {
            tvBundleType.text = item.productShortDescription
            tvBundleName.text = item.productName
            val personValue = "R " + item.productCost.toString()
            tvBundlePrice.text = personValue

            // The button's listener is replaced on each bind, so a recycled row reports only its
            // current item and the position it was bound at.
            buttonAddDeal.setOnClickListener { onDealProductClick(item, position, it) }
        }

        private fun onDealProductClick(item: QConnectProduct, position: Int, view: View) {
            listener.onProductSelected(item, position)
        }
    }
}
