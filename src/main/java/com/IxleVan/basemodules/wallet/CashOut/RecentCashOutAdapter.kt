/*
 * Shows a fixed list of recent cash-out models as rows, each with a trimmed reference, and passes
 * taps to a listener. onCreateViewHolder inflates the row layout through the given context.
 * onBindViewHolder hands the item at that position to the holder's bind, which sets the text and
 * the click handler. The list is read only by position and size.
 */
package com.IxleVan.basemodules.wallet.CashOut

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutListener
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutModel

class RecentCashOutAdapter(
        private val myList: List<HpRecentCashOutModel>,
        private val context: Context,
        private val listener: HpRecentCashOutListener
        ) : RecyclerView.Adapter<RecentCashOutAdapter.RecentCashOutViewHolder>()  {

    override fun onBindViewHolder(holder: RecentCashOutViewHolder, position: Int) {
        val item = myList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentCashOutViewHolder {
        // Passing false for attachToParent lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_hp_recent_cash_out,
            parent,
            false
        )
        return RecentCashOutViewHolder(view)
    }

    /**
     * Declared inner so the click handler can reach the adapter's listener through the qualified
     * this.
     */
    inner class RecentCashOutViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder and reused on every rebind.
         */
        private val textViewHpRef = view.findViewById<TextView>(R.id.item_hp_recent_cash_out_textview_no)
        /**
         * Count of leading characters dropped from the reference before it is shown.
         */
        private val removePrefix = 5


        fun bind(item: HpRecentCashOutModel) {
            // With removePrefix 5, "ABCDE12345" shows as "Account Number: 12345"; a null reference
            // shows as "Account Number: null".
            val hpRef = "Account Number: " + item.hpReferenceNumber?.substring(removePrefix)
            textViewHpRef.text = hpRef
            // Tapping a row passes that row's model to the listener.
            view.setOnClickListener {
                this@RecentCashOutAdapter.listener.userSelection(item)
            }
        }
    }
}
