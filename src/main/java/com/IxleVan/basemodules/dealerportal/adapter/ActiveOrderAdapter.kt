/*
 * Shows active stock orders in a RecyclerView, one row per ActiveStockOrder, with its order
 * number, salesman, dealer code, date and status. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its five views once. onBindViewHolder hands the item at that position to
 * bind, which fills the views and wires the row tap to the StockOrderSelected listener.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.listener.StockOrderSelected
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder

class ActiveOrderAdapter(var myList: List<ActiveStockOrder>, var context: Context, var listener: StockOrderSelected) :
    RecyclerView.Adapter<ActiveOrderAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val tvOrderNo: TextView = view.findViewById(R.id.tv_order_number)
        private val tvSalesman: TextView = this.view.findViewById(R.id.tv_salesman_name)
        private val tvDealerCode: TextView = this.view.findViewById(R.id.tv_dealer_code)
        private val tvDate: TextView = this.view.findViewById(R.id.tv_date)
        private val tvStatus: Button = this.view.findViewById(R.id.button_status)

        fun bind(item: ActiveStockOrder) {
            // Each "T" in the allocation date becomes a space, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm:ss; a null date gives a null text.
            val splitDate = item.allocationDate?.replace("T", " ")

            tvOrderNo.text = item.orderId.toString()
            tvSalesman.text = item.repName
            tvDealerCode.text = item.customerCode
            tvDate.text = splitDate
            tvStatus.text = item.status
            // The click is set again on every bind, so a recycled row reports the order it now
            // shows.
            view.setOnClickListener {
                listener.onOrderSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_active_stock_order, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }
}
