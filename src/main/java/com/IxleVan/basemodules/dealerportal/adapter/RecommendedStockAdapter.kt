/*
 * Lists recommended stock deals with quantity steppers and keeps each product code's chosen
 * quantity and unit price in PlaceOrderManagement, which outlives the row views. bind seeds the
 * quantity from dealMax on the first bind of a code, shows the stored quantity, records the price
 * and line total, and wires the add and remove buttons to change the stored quantity by dealMin.
 * Every bind that has a product code, and every button tap, calls listener.onAmountChanged so the
 * owner can recompute from the stored values.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import logging.BarcodeLogger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dealerportal.listener.PlaceOrderManagement
import com.IxleVan.basemodules.dealerportal.listener.UpdateTotalAmount
import com.IxleVan.basemodules.dealerportal.models.placeOrder.Deal
import com.squareup.picasso.Picasso
import imaging.ImageTransformation
import java.util.Locale
import kotlin.math.absoluteValue

class RecommendedStockAdapter(var deals: List<Deal>, var context: Context, var listener: UpdateTotalAmount) : RecyclerView.Adapter<RecommendedStockAdapter.MyViewHolder>() {
    /**
     * Product codes whose quantity has already been seeded. The set lives as long as the adapter,
     * so scrolling a row away and back does not reset a quantity the user changed.
     */
    private val seededCodes = mutableSetOf<Any>()
    override fun getItemCount() = deals.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(deals[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_recommendation, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = view.findViewById(R.id.imgNetwork)
        private val buttonRemove: ImageButton = view.findViewById(R.id.buttonRemove)
        private val buttonAdd: ImageButton = view.findViewById(R.id.buttonAdd)
        private val editTextAmount: EditText = view.findViewById(R.id.editTextAmount)
        private val tvTotal: TextView = view.findViewById(R.id.tvTotal)

        /**
         * The line total is price times qty before formatting; for example, qty 3 at 12.5 gives
         * 37.5. That value goes through Helper.getFormattedPrice and is handed to
         * BarcodeLogger.setPrefixedText together with the "R " prefix and tvTotal.
         */
        private fun setTotal(qty: Int, price: Double) {
            BarcodeLogger.setPrefixedText("R ", Helper.getFormattedPrice(price * qty), tvTotal)
        }

        fun bind(item: Deal) {
            try {
                // A deal without a product code gets no icon, quantity, total, click handlers or
                // amount notification in this bind.
                item.dealProductCode?.let { productCode ->
                    val icon = KotlinHelper.getNetworkIconByLongCode(productCode)
                    val request = Picasso.get().load(icon)
                    request.noFade()
                    request.transform(ImageTransformation())
                    request.into(imgNetwork, null)

                    // The first bind of each product stores the absolute dealMax as the quantity;
                    // rebinding a row keeps the stored value.
                    if (seededCodes.add(productCode)) item.dealMax?.let { PlaceOrderManagement.universalSetter(productCode, it.toInt().absoluteValue) }

                    // Reads the stored value back instead of using dealMax, so a rebind shows the
                    // user's current quantity.
                    editTextAmount.setText(PlaceOrderManagement.universalGetter(productCode).toString())
                    item.dealPricePerItem?.let { price ->
                        PlaceOrderManagement.universalPriceSetter(productCode, price.toDouble())
                        setTotal(PlaceOrderManagement.universalGetter(productCode), price.toDouble())
                    }

                    buttonAdd.setOnClickListener {
                        item.dealMin?.let { min ->
                            item.dealMax?.let { max ->
                                val quantity = (min.toInt() + PlaceOrderManagement.universalGetter(productCode)).let {
                                    if (it > max.toInt().absoluteValue) max.toInt().absoluteValue
                                    else it
                                }
                                editTextAmount.setText(quantity.toString())
                                PlaceOrderManagement.universalSetter(productCode, quantity)
                                item.dealPricePerItem?.let { price ->
                                    setTotal(quantity, price.toDouble())
                                }
                            }
                        }
                        // Runs even when dealMin or dealMax is null and nothing changed.
                        listener.onAmountChanged()
                    }
                    buttonRemove.setOnClickListener {
                        item.dealMin?.let { min ->
                            (PlaceOrderManagement.universalGetter(productCode) - min.toInt()).let {
                                val quantity = if (it < 0) 0
                                else it
                                editTextAmount.setText(String.format(Locale.getDefault(), quantity.toString()))
                                PlaceOrderManagement.universalSetter(productCode, quantity)
                                item.dealPricePerItem?.let { price ->
                                    setTotal(quantity, price.toDouble())
                                }
                            }
                        }
                        listener.onAmountChanged()
                    }
                    // Notifies after the bind-time setup above so the total reflects the stored
                    // quantity.
                    listener.onAmountChanged()
                }
            } catch (e: NumberFormatException) {
                Toast.makeText(context, "Invalid amount", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
