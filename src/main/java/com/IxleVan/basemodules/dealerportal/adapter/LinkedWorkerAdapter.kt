/*
 * Lists workers linked to the dealer, with each one's full name and number and an unlink button on
 * every row. onBindViewHolder passes the item and its position to bind. The button sends the item
 * and the holder's current position to the DeleteLinkedWorkerListener, so the caller knows which
 * row to remove. Rows are read from myList on each count and bind.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.listener.DeleteLinkedWorkerListener
import com.IxleVan.basemodules.dealerportal.models.LinkedWorkerModel

class LinkedWorkerAdapter(var myList: List<LinkedWorkerModel>, var context: Context, var listener: DeleteLinkedWorkerListener) :
    RecyclerView.Adapter<LinkedWorkerAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val tvSalesmanName: TextView = view.findViewById(R.id.tv_salesman_name)
        private val tvContactNumber: TextView = this.view.findViewById(R.id.tv_contact_number)
        /**
         * The button with id image_button_more serves as the unlink control.
         */
        private val buttonDelete: ImageButton = this.view.findViewById(R.id.image_button_more)

        fun bind(item: LinkedWorkerModel, position: Int) {
            // The first name and surname are joined with one space, so firstName "A" and surname
            // "B" show as "A B".
            val fullName = "${item.firstName} ${item.surname}"
            tvSalesmanName.text = fullName
            // msisdn is shown as it is, with no formatting.
            tvContactNumber.text = item.msisdn
            buttonDelete.setOnClickListener {
                // The listener gets the row's position at the tap, along with the item; rows below
                // a removed one move up without being bound again.
                listener.onUnlinkWorker(item, bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_sales_employees, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position], position)
    }
}
