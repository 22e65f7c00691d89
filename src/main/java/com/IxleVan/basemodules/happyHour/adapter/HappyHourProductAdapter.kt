/*
 * Lists products in a RecyclerView, where each row shows a name, an optional price and a Buy
 * button that hands the row's product to the ProductSelected listener. Rows are inflated from one
 * layout and filled by the holder's bind, which runs again whenever a holder is reused for another
 * position.
 */
package com.IxleVan.basemodules.happyHour.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.happyHour.contacts.ProductSelected
import com.IxleVan.basemodules.happyHour.model.Product

class HappyHourProductAdapter(
    var context: Context,
    var myList: List<Product>, var listener: ProductSelected
) :
    RecyclerView.Adapter<HappyHourProductAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_happyhour_product_list, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val tvProductName: TextView = view.findViewById(R.id.tv_product_name)
        private val tvCost: TextView = view.findViewById(R.id.tvCost)
        private val buttonBuy:Button = view.findViewById(R.id.buttonBuy)

        fun bind(product: Product) {
             tvProductName.text = product.name
             // The price line is cleared, then filled only when qMartCost is present. The value is converted to
             // Double, formatted by Helper and prefixed with "R ".
             tvCost.text = ""
             // Holders are reused, so without the clearing above, a product lacking qMartCost
             // would keep the previous row's price.
             product.qMartCost?.let {
                 tvCost.text="R "+Helper.getFormattedPrice(it.toDouble())
             }
             // The listener is set on every bind so that a click reports the product now shown,
             // not one bound earlier to this holder.
             buttonBuy.setOnClickListener {
                 listener.onProductSelected(product)
             }
        }
    }


}
