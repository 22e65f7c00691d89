/*
 * Shows a list of order history entries, one row per OrderHistoryResponse, and reports taps on
 * rows. onCreateViewHolder inflates list_item_orders, and onBindViewHolder passes the entry at
 * that position to MyViewHolder.bind. bind fills four text views, styles the status button and
 * attaches a click listener that hands the entry to listener.onOrderSelected.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.listener.OnOrderHistorySelected
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse

class PlaceOrderHistoryAdapter(var myList: List<OrderHistoryResponse>, var context: Context, var listener: OnOrderHistorySelected) : RecyclerView.Adapter<PlaceOrderHistoryAdapter.MyViewHolder>() {


    override fun getItemCount() = myList.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_orders, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Inner so that bind can reach the adapter's context for drawables and its listener for
     * clicks. The views are looked up once at creation and reused each time RecyclerView recycles
     * the holder.
     */
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val incompleteOrder = "Created"
        private val completedOrder = "Complete"

        private val tvOrderNumber: TextView = view.findViewById(R.id.tvOrderNumber)
        private val tvCellphone: TextView = view.findViewById(R.id.tvCellphone)
        private val tvDealerCode: TextView = view.findViewById(R.id.tvDealerCode)
        private val tvDate: TextView = view.findViewById(R.id.tvDate)
        private val buttonStatus: Button = view.findViewById(R.id.buttonStatus)

        fun bind(item: OrderHistoryResponse) {

            val orderNumber = item.orderNumber
            val cellphone = item.msisdn
            val dealerCode = item.qAgentId
            val date = item.orderDate
            val payStatus = item.orderStatus

            tvOrderNumber.text = orderNumber
            tvCellphone.text = cellphone
            tvDealerCode.text = dealerCode
            tvDate.text = date

            // Each branch sets both the background and the text, so a recycled row does not keep
            // the previous entry's look. For example, orderStatus "Complete" gives a green "Paid"
            // button and "Created" gives an orange "Incomplete" one. Any other value, null
            // included, gives a red button showing that raw value.
            if (payStatus == completedOrder) {
                buttonStatus.background = ContextCompat.getDrawable(context, R.drawable.button_green)
                buttonStatus.text = "Paid"
            } else if (payStatus == incompleteOrder) {
                buttonStatus.background = ContextCompat.getDrawable(context, R.drawable.button_orange)
                buttonStatus.text = "Incomplete"
            } else {
                buttonStatus.background = ContextCompat.getDrawable(context, R.drawable.button_red)
                buttonStatus.text = payStatus
            }

            // The listener is set again on every bind so a tap reports the entry now shown, not
            // the one the holder showed before it was recycled.
            view.setOnClickListener { listener.onOrderSelected(item) }
        }
    }
}
