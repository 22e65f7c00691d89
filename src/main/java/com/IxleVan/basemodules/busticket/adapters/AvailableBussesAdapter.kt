/*
 * Shows a list of bus trips in a RecyclerView, one card per BusDetailsResponse, with times,
 * locations, class, discount and a price total. onCreateViewHolder inflates each card, and
 * onBindViewHolder hands the item and its position to MyViewHolder.bind. bind fills the texts,
 * colours the card by the item's userSelection flag, then runs checkBalance on the ticket price
 * times tripDetails.totalPassenger. Taps on the upper, middle or total area go to the listener's
 * busSelected, while a separate button only toggles the extra details panel. The fromReturn flag
 * picks whether the shown locations come from the return leg or the outbound leg of tripDetails.
 */
package com.IxleVan.basemodules.busticket.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.listeners.AvailableBussesListener
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.core.Helper

/**
 * myList is read by index on every bind, so replacing it needs a matching notify call before the
 * shown rows change. tripDetails supplies the locations, passenger count and balance shared by all
 * rows.
 */
class AvailableBussesAdapter(
    var context: Context,
    var myList: List<BusDetailsResponse>,
    var listener: AvailableBussesListener,
    var tripDetails: BusUserSelection,
    var fromReturn: Boolean
) :
    RecyclerView.Adapter<AvailableBussesAdapter.MyViewHolder>() {
    /**
     * Looks up all child views once when the card is created, so each bind only sets their content
     * and listeners.
     */
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val tvCarrierName: TextView = view.findViewById(R.id.tvCarrierName)
        private val tvDeparture: TextView = view.findViewById(R.id.tvDeparture)
        private val tvDepartureDate: TextView = view.findViewById(R.id.tvDepartureDate)
        private val tvDepartureTime: TextView = view.findViewById(R.id.tvDepartureTime)
        private val tvArrival: TextView = view.findViewById(R.id.tvArrival)
        private val tvArrivalDate: TextView = view.findViewById(R.id.tvArrivalDate)
        private val tvArrivalTime: TextView = view.findViewById(R.id.tvArrivalTime)
        private val imgExpand: ImageView = view.findViewById(R.id.imgExpand)
        private val expandModal: ConstraintLayout = view.findViewById(R.id.expandModal)
        private val expandButton: ConstraintLayout = view.findViewById(R.id.expandButton)
        private val tvPricePerTicket: TextView = view.findViewById(R.id.tvPricePerTicket)
        private val tvClassDescription: TextView = view.findViewById(R.id.tvClassDescription)
        private val tvDiscountDescription: TextView = view.findViewById(R.id.tvDiscountDescription)
        private val tvDepartureAddress: TextView = view.findViewById(R.id.tvDepartureAddress)
        private val tvArrivalAddress: TextView = view.findViewById(R.id.tvArrivalAddress)
        private val tvTotalPrice: TextView = view.findViewById(R.id.tvTotalTicketPrice)
        private val layoutMiddle: ConstraintLayout = view.findViewById(R.id.layoutMiddle)
        private val tvWarningBalance: TextView = view.findViewById(R.id.tvBalanceWarning)
        private val tvClassName: TextView = view.findViewById(R.id.tvClassName)
        private val layoutUpper: ConstraintLayout = view.findViewById(R.id.layoutUpper)
        private val imgViewBus: ImageView = view.findViewById(R.id.imgViewBus)
        private val imgViewArrow: ImageView = view.findViewById(R.id.imgViewArrow)
        /**
         * Uses the same id as layoutMiddle, so both names point at one view.
         */
        private val layoutTripDetail: ConstraintLayout = view.findViewById(R.id.layoutMiddle)
        private val layoutTotal: ConstraintLayout = view.findViewById(R.id.layoutTotal)


        /**
         * Runs on every bind, including for recycled cards, so each visible property is set again
         * here. The selection colours are applied first so that checkBalance can later grey the
         * total area over them.
         */
        fun bind(item: BusDetailsResponse, position: Int) {
            if (item.userSelection) setBackgroundSelected() else setBackgroundNeutral()
            // Splitting on "T" puts the part before it in the date field and the part after it in
            // the time field. A null value leaves both fields empty.
            val departureDateTime = item.departureDateTime?.split("T")
            val arrivalDateTime = item.arrivalDateTime?.split("T")

            val price = "R "+item.price.toString()
            tvPricePerTicket.text = price

            // When fromReturn is true the return locations are nullable, so a missing one leaves
            // the label empty.
            val departureTrip = if(fromReturn) tripDetails.returnDepartureLocation?.locationDescription else tripDetails.departureLocation.locationDescription
            val arrivalTrip = if(fromReturn) tripDetails.returnArrivalLocation?.locationDescription else tripDetails.arrivalLocation.locationDescription
            val  className =context.getString(R.string.class_s) + " " + item.classCode

            tvCarrierName.text = item.carrierName
            tvClassName.text = className
            tvDeparture.text = departureTrip
            tvDepartureDate.text =
                if (departureDateTime == null) "" else departureDateTime[0]
            tvDepartureTime.text =
                if (departureDateTime == null) "" else departureDateTime[1]
            tvArrival.text = arrivalTrip
            tvArrivalDate.text = if (arrivalDateTime == null) "" else arrivalDateTime[0]
            tvArrivalTime.text = if (arrivalDateTime == null) "" else arrivalDateTime[1]

            //expand modal details
            tvClassDescription.text = item.classCode
            tvDiscountDescription.text = item.discountDescription

            tvDepartureAddress.text = item.departureAddress
            tvArrivalAddress.text = item.arrivalAddress
            // Example: a price of 150 with 3 passengers gives 450.0, which is checked against the
            // balance before being shown with Helper's price formatting.
            item.price?.let {
                val totalPrice = it.toFloat() * tripDetails.totalPassenger
                checkBalance(totalPrice)
                val total = "Total: R " + Helper.getFormattedPrice(totalPrice)
                tvTotalPrice.text = total
            }

            // Both drawables are fetched on each bind and captured by the click lambda below.
            val arrowDown = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_black)
            val arrowUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_black)

            // The panel state is read from its current visibility, so each tap flips it between
            // GONE with the down arrow and VISIBLE with the up arrow.
            expandButton.setOnClickListener {
                if (expandModal.visibility == View.GONE) {
                    expandModal.visibility = View.VISIBLE
                    imgExpand.setImageDrawable(arrowUp)
                } else {
                    expandModal.visibility = View.GONE
                    imgExpand.setImageDrawable(arrowDown)
                }
            }
            // The three tap areas share one action, and the lambda captures the item and position
            // from this bind. checkBalance may disable these areas, and disabled views stop taking
            // taps.
            layoutMiddle.setOnClickListener {
                listener.busSelected(item, position)
            }
            layoutUpper.setOnClickListener {
                listener.busSelected(item, position)
            }
            layoutTotal.setOnClickListener {
                listener.busSelected(item, position)
            }


        }

        /**
         * When the total is over the available balance it shows the warning, greys the total
         * area and disables the row and its three tap areas. Otherwise it hides the warning and
         * enables them again.
         */
        private fun checkBalance(total: Float){
           // Example: a total of 450.0 against an available balance of 400 takes this branch. A
           // total equal to the balance does not, since the check is strictly greater.
           if(total > tripDetails.availableBalance){
               tvWarningBalance.visibility = View.VISIBLE
               val color = ContextCompat.getColor(context,R.color.grey_dark)
               // This grey replaces the total area colour set by setBackgroundSelected or
               // setBackgroundNeutral earlier in the same bind.
               layoutTotal.setBackgroundColor(color)
               view.isEnabled = false
               layoutMiddle.isEnabled = false
               layoutUpper.isEnabled = false
               layoutTotal.isEnabled = false
           } else {
               // The total area colour is left as set at the start of bind, which is why that step
               // must run before this check.
               tvWarningBalance.visibility = View.GONE
               view.isEnabled = true
               layoutMiddle.isEnabled = true
               layoutUpper.isEnabled = true
               layoutTotal.isEnabled = true
           }
        }

        /**
         * Used when the item's userSelection is true and sets green colours and icons.
         * setBackgroundNeutral sets grey ones on the same views, so every bind leaves one of the
         * two schemes in place.
         */
        private fun setBackgroundSelected() {
            layoutUpper.setBackgroundColor(ContextCompat.getColor(context, R.color.green_light))
            layoutTripDetail.setBackgroundColor(ContextCompat.getColor(context, R.color.green_extra_light))
            layoutTotal.setBackgroundColor(ContextCompat.getColor(context, R.color.green))
            val arrowRight = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_green)
            imgViewArrow.setImageDrawable(arrowRight)
            val busIcon = ContextCompat.getDrawable(context, R.drawable.ic_bus_perspective_green)
            imgViewBus.setImageDrawable(busIcon)
        }

        private fun setBackgroundNeutral() {
            layoutUpper.setBackgroundColor(ContextCompat.getColor(context, R.color.blueish_grey))
            layoutTripDetail.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_extra_light))
            layoutTotal.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_light))
            val arrowRight = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_grey)
            imgViewArrow.setImageDrawable(arrowRight)
            val busIcon = ContextCompat.getDrawable(context, R.drawable.ic_bus_perspective_grey)
            imgViewBus.setImageDrawable(busIcon)
        }
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position is passed on so the listener gets the index the row had at bind time.
        val currentItem = myList[position]
        holder.bind(currentItem, position)
    }

    /**
     * Inflating with the parent but attachToRoot false takes the layout params from the parent
     * while RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_available_busses, parent, false)
        return MyViewHolder(itemView)
    }


}
