/*
 * Lists wallet transactions in a RecyclerView, where each row shows a settlement amount, the
 * wallet reference and the creation date. The row layout's ids are read into fields named for what
 * they hold here, so tvProductName carries the amount and tvMsisdn carries the reference.
 */
package com.IxleVan.basemodules.happyHour.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel

class HappyHourTransactionAdapter(
    var context: Context,
    var myList: List<HappyHourTransactionModel>
) :
    RecyclerView.Adapter<HappyHourTransactionAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_happyhour_transaction, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val tvDescriptionAndAmount: TextView = view.findViewById(R.id.tvProductName)
        private val tvTransactionRef: TextView = view.findViewById(R.id.tvMsisdn)
        private val tvTransactionDate: TextView = view.findViewById(R.id.tvDate)

        fun bind(item: HappyHourTransactionModel) {
            // The amount is converted to Double, formatted by Helper and placed between "R " and "
            // | Settlement"; for an amount of 25, the text is "R ", then Helper's result for 25.0,
            // then " | Settlement".
            val descriptionAndAmount = "R " + item.amount?.let {
                Helper.getFormattedPrice(it.toDouble())
            } + " | Settlement"
            tvDescriptionAndAmount.text = descriptionAndAmount
            tvTransactionRef.text = item.walletRef.toString()
            tvTransactionDate.text = item.createdDate
        }
    }


}
