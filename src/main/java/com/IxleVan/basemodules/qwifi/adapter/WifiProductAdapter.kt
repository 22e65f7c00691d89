/*
 * Renders each QWifiBundleModel as a row showing its description, an "R "-prefixed amount and a
 * tick when selected, and forwards taps to a WifiProductSelected listener. Binding compares the
 * product's full amount with the balance read from Prefs. A product costing more than the balance,
 * or whose amount or balance cannot be parsed, gets its error message shown and its row disabled.
 * A second pass then greys the row out unless it is both enabled and flagged shouldDisplay, so
 * every bind reapplies all styling and a recycled row never keeps the previous product's look.
 */
package com.IxleVan.basemodules.qwifi.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.qwifi.contract.WifiProductSelected
import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel
import com.IxleVan.basemodules.utils.Prefs

/**
 * The list is read directly on every count and bind, so the caller must notify the adapter after
 * changing items or their isSelected flags.
 */
class WifiProductAdapter(
    var context: Context,
    var myList: List<QWifiBundleModel>,
    var listener: WifiProductSelected,
    var prefs: Prefs?
) :
    RecyclerView.Adapter<WifiProductAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_q_wifi_product, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork = view.findViewById<ImageView>(R.id.imgNetwork)
        private val imgTick = view.findViewById<ImageView>(R.id.imgTick)
        private val tvProductName = view.findViewById<TextView>(R.id.tvProductName)
        private val tvProductCost = view.findViewById<TextView>(R.id.tvProductCost)
        private val tvCostLabel = view.findViewById<TextView>(R.id.tvCostLabel)
        private val tvErrorMsg = view.findViewById<TextView>(R.id.tvErrorMsg)

        /**
         * Greys out the network icon with a zero-saturation colour matrix and switches the three
         * text fields to the hint colour; the view argument is the item view passed from bind.
         */
        private fun disableView(view: View) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            view.isEnabled = false
            view.isClickable = false
            imgNetwork.colorFilter = filter
            tvProductName?.setTextColor(ContextCompat.getColor(context, R.color.hint_color))
            tvProductCost?.setTextColor(ContextCompat.getColor(context, R.color.hint_color))
            tvCostLabel?.setTextColor(ContextCompat.getColor(context, R.color.hint_color))
        }

        /**
         * Undoes every change disableView makes, so a recycled row shown after a disabled one gets
         * its normal colours back.
         */
        private fun enableView(view: View) {
            view.isEnabled = true
            view.isClickable = true
            imgNetwork.clearColorFilter()
            tvProductName?.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            tvProductCost?.setTextColor(ContextCompat.getColor(context, R.color.cost_text_color))
            tvCostLabel?.setTextColor(ContextCompat.getColor(context, R.color.cost_text_color))
        }

        fun bind(product: QWifiBundleModel) {
            if (product.isSelected) {
                imgTick.visibility = View.VISIBLE
            } else {
                imgTick.visibility = View.GONE
            }
            tvProductName.text = product.productDescription
            tvProductCost.text = "R " + product.productFullAmount
            imgNetwork.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    com.IxleVan.basemodules.R.drawable.ic_q_wifi
                )
            )
            try {
                // A missing balance or amount counts as 0, so with no stored balance any product
                // above R 0 is blocked; with balance 50 and amount 75, 75 > 50 shows the error and
                // disables the row.
                val balance = prefs?.balance?.toFloat() ?: 0f
                val productCost = product.productFullAmount?.toFloat() ?: 0f
                if (productCost > balance) {
                    tvErrorMsg.visibility = View.VISIBLE
                    view.isEnabled = false
                    view.isClickable = false
                } else {
                    tvErrorMsg.visibility = View.GONE
                    view.isEnabled = true
                    view.isClickable = true
                }
            } catch (e: NumberFormatException) {
                view.isEnabled = false
                view.isClickable = false
                tvErrorMsg.visibility = View.VISIBLE

            }
            // The enabled state set above decides this branch, so an affordable product is still
            // greyed out when shouldDisplay is false or null.
            if (product.shouldDisplay == true && view.isEnabled) {
                enableView(view)
            } else {
                disableView(view)
            }

            // Replaced on each bind so a recycled holder reports the product it currently shows.
            view.setOnClickListener {
                listener.onUserSelection(product)
            }
        }
    }
}
