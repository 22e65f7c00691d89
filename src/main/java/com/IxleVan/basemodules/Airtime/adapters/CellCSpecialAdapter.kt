/*
 * Shows special data deals as cards, each with an amount, a formatted cost and a selection tick.
 * Bind compares the product price with the balance from the Prefs passed in. A card is disabled
 * and given error colours when the price is above the balance or when the balance cannot be
 * parsed. A failed parse shows a toast only while the flag in LocalDataAmountMessage is unset, and
 * that flag is shared by every card, so a whole list with an unreadable balance produces one toast
 * rather than one per card. Taps send the item to the listener.
 */
package com.IxleVan.basemodules.Airtime.adapters

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountMessage
import com.IxleVan.basemodules.Airtime.interfaces.CellCSpecialSelection
import com.IxleVan.basemodules.Airtime.model.CellCDealsModel
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.utils.Prefs

class CellCSpecialAdapter(
    var myList: List<CellCDealsModel>,
    var context: Context,
    var prefs: Prefs,
    var listener: CellCSpecialSelection
) :
    RecyclerView.Adapter<CellCSpecialAdapter.MyViewHolder>() {
    override fun getItemCount(): Int = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val v = LayoutInflater.from(context)
            .inflate(R.layout.cell_c_special_layout, parent, false)
        return MyViewHolder(v)

    }

    /**
     * Caches the five card views once, so bind and the colour helpers only change their state.
     */
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var tvDataAmount: TextView
        private var tvCost: TextView
        private var tvCostTitle: TextView
        private var tvErrorMsg: TextView
        private var imgSelected: ImageView

        init {
            tvDataAmount = view.findViewById(R.id.tvDataAmount)
            tvCost = view.findViewById(R.id.tvCost)
            tvCostTitle = view.findViewById(R.id.tvCostTitle)
            tvErrorMsg = view.findViewById(R.id.tvErrorMsg)
            imgSelected = view.findViewById(R.id.imgSelected)
        }

        fun bind(item: CellCDealsModel) {

            if (item.userSelection)
                imgSelected.visibility = View.VISIBLE
            else
                imgSelected.visibility = View.GONE

            // Falls back to the second-language description when the first is null or empty.
            val amountString = if (item.shortDescriptionLang1.isNullOrEmpty())
                item.shortDescriptionLang2
            else
                item.shortDescriptionLang1
            // costOfProduct is turned into a double for Helper.getFormattedPrice, and the result
            // is prefixed with "R ".
            val costString = item.costOfProduct?.let { Helper.getFormattedPrice(it.toDouble()) }
            val costDescrip = String.format("R %s", costString)

            tvDataAmount.text = amountString
            tvCost.text = costDescrip

            // Example: with a balance of "50", a price of "49.99" leaves the card enabled, and a
            // price of "60" disables it.
            try {
                val balanceStr = prefs.balance
                val balance = balanceStr.toFloat()

                // The check uses priceOfProduct, not the costOfProduct shown in tvCost. A null
                // price counts as zero, which any balance of zero or more covers.
                val cost = item.priceOfProduct?.toFloat() ?: 0.0f
                if (cost > balance) {
                    tvErrorMsg.visibility = View.VISIBLE
                    view.isEnabled = false
                    view.isClickable = false
                    disableView()
                } else {
                    tvErrorMsg.visibility = View.GONE
                    view.isEnabled = true
                    view.isClickable = true
                    enableView()
                }
            } catch (ex: NumberFormatException) {
                // The flag lives outside the adapter, so once it is set, later cards and later
                // binds skip the toast.
                if (!LocalDataAmountMessage.isErrorMessageSent()) {
                    Toast.makeText(
                        context,
                        "There was an error loading your balance. Please re-try the process",
                        Toast.LENGTH_SHORT
                    ).show()
                    LocalDataAmountMessage.setErrorMessageSent(true)
                }

                // An unreadable balance is treated like one that cannot cover the deal.
                tvErrorMsg.visibility = View.VISIBLE
                view.isEnabled = false
                view.isClickable = false
                disableView()
            }

            view.setOnClickListener {
                listener.onUserSelection(item)
            }//click listener

        }

        /**
         * Colours all three texts with the error colour. enableView restores the amount colour and
         * the cost colours, so a recycled card always gets one of the two colour sets.
         */
        private fun disableView() {
            tvDataAmount.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_error))
            tvCost.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_error))
            tvCostTitle.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_error))


        }

        private fun enableView() {
            tvDataAmount.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_amount))
            tvCost.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_cost))
            tvCostTitle.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_cost))

        }

    }
}
