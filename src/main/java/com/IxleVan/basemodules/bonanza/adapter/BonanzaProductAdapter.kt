/*
 * Lists Product items from myList in a RecyclerView and passes a tapped product's buy button to
 * listener.onProductSelected. Each row shows the name, the face value struck through, and
 * qMartCost formatted by Helper.getFormattedPrice, with every text prefixed by "R ".
 */
package com.IxleVan.basemodules.bonanza.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.happyHour.contacts.ProductSelected
import com.IxleVan.basemodules.happyHour.model.Product

class BonanzaProductAdapter(var context: Context, var myList: List<Product>, var listener: ProductSelected) :
    RecyclerView.Adapter<BonanzaProductAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.airtime_bonanza_product_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var product = myList[position]
        holder.bind(product)
    }

    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        private val tvProductName = view.findViewById<TextView>(R.id.tv_product_name)
        private val tvFaceValue = view.findViewById<TextView>(R.id.tv_face_value)
        private val tvCost = view.findViewById<TextView>(R.id.tv_cost)
        private val buttonBuy = view.findViewById<Button>(R.id.button_buy)

        fun bind(product: Product) {
            tvProductName.text = product.name
            // A value of 10, for example, shows as "R 10" exactly as value converts to text, with
            // no price formatting.
            tvFaceValue.text = "R ${product.value}"
            // OR-ing adds the strike-through while keeping the view's other paint flags; it is set
            // on every bind, so recycled rows keep it too.
            tvFaceValue.paintFlags = tvFaceValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // When qMartCost is null, tvCost is not touched and keeps whatever the layout or an
            // earlier bound row put there.
            product.qMartCost?.let {
                val productCost = Helper.getFormattedPrice(it.toDouble())
                tvCost.text = "R $productCost"
            }
            // The listener is replaced on every bind, so a recycled button always reports the
            // product currently shown in its row.
            buttonBuy.setOnClickListener {
                listener.onProductSelected(product)
            }
        }
    }
}
