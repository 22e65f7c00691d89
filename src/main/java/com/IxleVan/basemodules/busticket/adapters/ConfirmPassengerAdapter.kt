/*
 * Lists the passengers as read-only summary cards, one per item in myList in list order. Each card
 * shows the name, infant flag, cellphone and passport number, plus ticket details when the item
 * has them. Holders are created from item_confirm_passenger and filled by bind, which uses the
 * position only for the heading number.
 */
package com.IxleVan.basemodules.busticket.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.model.BusPassengerModal

class ConfirmPassengerAdapter(
    var context: Context,
    var myList: List<BusPassengerModal>
) : RecyclerView.Adapter<ConfirmPassengerAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val tvPassenger: TextView = view.findViewById(R.id.confirmPassengerTextViewPassenger)
        private val tvName: TextView = view.findViewById(R.id.confirmPassengerTextViewName)
        private val tvInfant: TextView = view.findViewById(R.id.confirmPassengerTextViewInfant)
        private val tvCellphone: TextView = view.findViewById(R.id.confirmPassengerTextViewCellphone)
        private val tvPassport: TextView = view.findViewById(R.id.confirmPassengerTextViewPassport)

        private val layoutTicketNo: ConstraintLayout = view.findViewById(R.id.confirmPassengerConstraintLayoutTicketNo)
        private val tvTicketNo: TextView = view.findViewById(R.id.confirmPassengerTextViewTicketNo)
        private val tvSeatNo: TextView = view.findViewById(R.id.confirmPassengerTextViewSeatNo)
        private val tvOrderReference: TextView = view.findViewById(R.id.confirmPassengerTextViewOrderReference)

        fun bind(item: BusPassengerModal, position: Int) {

            // Comparing with true makes a null hasTicketNo hide the ticket block the same way
            // false does.
            if (item.hasTicketNo == true)
                layoutTicketNo.visibility = View.VISIBLE
            else
                layoutTicketNo.visibility = View.GONE

            // Joins title, initial and surname with single spaces before upper-casing: "Mr", "T",
            // "Doe" shows "MR T DOE", and an empty part leaves an extra space.
            val fullName = "${item.title} ${item.initial} ${item.surname}"
            val infantYesOrNo = if (item.hasInfant) "Yes" else "No"

            // 1-based, so position 0 is headed "Passenger 1".
            val numberOfPassenger = position + 1

            tvPassenger.text = "Passenger $numberOfPassenger"
            tvName.text = fullName.uppercase()
            tvInfant.text = infantYesOrNo
            tvCellphone.text = item.cellphone
            tvPassport.text = item.passportNumber
            // Ticket, seat and order reference text are set even when the block holding them is
            // hidden.
            tvSeatNo.text = item.seatNo
            tvTicketNo.text = item.ticketNo
            tvOrderReference.text = item.orderReference
        }
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Reads myList by position on each bind, so the card shows the item as it is at bind time.
        val currentItem = myList[position]

        holder.bind(currentItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_confirm_passenger, parent, false)

        return MyViewHolder(itemView)
    }
}
