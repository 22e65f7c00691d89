package com.IxleVan.basemodules.busticket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.adapters.ConfirmPassengerAdapter
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketResponse
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.Prefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the confirmed booking held in busTicket. The main leg comes from the first destination
 * entry, and an optional return leg comes from the first returnDestination entry, each with its
 * own passenger list. The close button pops the fragment off the parent back stack.
 */
class BusTicketReceipt : BaseFragment() {
    private lateinit var prefs: Prefs
    private lateinit var busTicket: ConfirmBusTicketResponse
    private lateinit var passengerAdapter: ConfirmPassengerAdapter
    private lateinit var tvQid: TextView
    private lateinit var tvPurchaseDate: TextView
    private lateinit var tvCost: TextView
    private lateinit var tvCarrier: TextView
    private lateinit var tvJourney: TextView
    private lateinit var tvDepartureDate: TextView
    private lateinit var tvDepartureTime: TextView
    private lateinit var recyclerViewPassenger: RecyclerView
    private lateinit var tvReturnJourneyDetails: TextView
    private lateinit var layoutReturnJourney: ConstraintLayout
    private lateinit var tvReturnCarrier: TextView
    private lateinit var tvReturnJourney: TextView
    private lateinit var tvReturnDepartureDate: TextView
    private lateinit var tvReturnDepartureTime: TextView
    private lateinit var tvReturnPassenger: TextView
    private lateinit var recyclerViewReturnPassenger: RecyclerView
    private lateinit var buttonClose: Button
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, busTicket : ConfirmBusTicketResponse): BusTicketReceipt {
            val busTicketReceipt = BusTicketReceipt()
            busTicketReceipt.fragmentSwitcher = fragmentSwitcher
            // busTicket goes into the arguments and is read back in onCreate; a fragment created
            // without it closes itself in onViewCreated instead of displaying details.
            busTicketReceipt.arguments = Bundle().apply { putSerializable("busTicket", busTicket) }
            return busTicketReceipt
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("busTicket") as ConfirmBusTicketResponse?)?.let { busTicket = it }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bus_ticket_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the early return below, so every lateinit view field is set even
        // when the fragment closes at once.
        initialiseViews(view)
        // prefs is assigned only when a context is attached, and displayReceiptDetails reads
        // prefs.qAgentId, so display depends on this assignment having run.
        context?.let { prefs = Prefs(it) }

        // Reading an uninitialized lateinit property would throw. Without a ticket, the fragment
        // schedules its own removal and skips both the display and the close listener.
        if (!::busTicket.isInitialized) {
            parentFragmentManager.popBackStack()
            return
        }

        displayReceiptDetails()

        closeReceipt()
    }

    private fun closeReceipt() {
        buttonClose.setOnClickListener {
            // The immediate variant runs the pop synchronously inside the click, unlike the
            // scheduled pop used when no ticket is present.
            parentFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone and splits at the single space to give
     * [date, time]. For example, 0 in a UTC zone formats as "1970.01.01 00:00", giving
     * ["1970.01.01", "00:00"]. A null input gives two placeholder strings, so callers can index 0
     * and 1 in either case.
     */
    private fun convertLongToTime(time: Long?): List<String> {
        if (time == null) {
            return listOf("Not available", "Not available")
        }
        val date = Date(time)
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        return format.format(date).split(" ")
    }

    private fun displayReceiptDetails() {
        val passengerList: MutableList<BusPassengerModal> = ArrayList()
        val returnPassengerList: MutableList<BusPassengerModal> = ArrayList()
        // Only the first destination entry is used. A null list makes every value here null, while
        // an empty list throws at get(0). The purchase date is the text before the first "T".
        val ticketingDate = busTicket.ticketDetails?.destination?.get(0)?.ticketingDateTime?.split("T")
        val mainDestination = busTicket.ticketDetails?.destination?.get(0)

        // Kotlin templates print missing parts as "null", so this text always keeps the "city
        // (town) to city (town)" shape.
        val journey = "${mainDestination?.boardingCity} (${mainDestination?.boardingTown}) to ${mainDestination?.destinationCity} (${mainDestination?.destinationTown})"
        val departureDateTime = mainDestination?.departureDateTime
        // A digit-only string is treated as epoch milliseconds and formatted. Anything else is
        // split at "T", so index 0 is the date part and index 1 the time part. A value without "T"
        // yields one element, and get(1) below then throws. An empty string, or digits too large
        // for Long, become null through toLongOrNull, so both departure fields are set to null.
        val departure = if (!departureDateTime.isNumeric()) {
            departureDateTime?.split("T")
        } else {
            departureDateTime?.toLongOrNull()?.let { convertLongToTime(it) }
        }
        // A null cost appears as "R null" through the string template.
        val cost = "R ${busTicket.cost}"

        // Main
        tvQid.text = prefs.qAgentId
        tvPurchaseDate.text = ticketingDate?.get(0)
        tvCost.text = cost
        tvCarrier.text = mainDestination?.carrierDescription
        tvJourney.text = journey
        tvDepartureDate.text = departure?.get(0)
        tvDepartureTime.text = departure?.get(1)

        // Each passenger in the response becomes one adapter row. hasInfant is true only for
        // exactly "Y", and a null passTypeDescription throws at the non-null assertion.
        mainDestination?.passengers?.let {
            for (passenger in it) {
                val passengerModal = BusPassengerModal(R.drawable.ic_bus_passenger, passenger.passTypeDescription!!, passenger.title, passenger.initials, passenger.surname, passenger.identifierNumber, passenger.cellPhoneNumber, passenger.emailAddress, hasInfant = (passenger.hasInfant == "Y"), ticketNo = passenger.ticketNumber, seatNo = passenger.seatNumber, isMainContact = true, orderReference = passenger.referenceNumberBooking)
                passengerList.add(passengerModal)
            }
        }

        // The main list adapter is attached even when the list is empty, so this RecyclerView is
        // always configured while a context exists.
        preparePassengerAdapter(passengerList)

        val returnDestination = busTicket.ticketDetails?.returnDestination
        // Return views are made visible only for a non-empty returnDestination. Otherwise they
        // keep the visibility the layout gives them, and no return adapter is set.
        returnDestination?.let { it ->
            if (it.isNotEmpty()) {
                tvReturnJourneyDetails.visibility = View.VISIBLE
                layoutReturnJourney.visibility = View.VISIBLE
                tvReturnPassenger.visibility = View.VISIBLE
                recyclerViewReturnPassenger.visibility = View.VISIBLE

                // The list element itself may be null, in which case every return field below
                // falls back to null.
                val returnDest = it[0]
                val returnJourney = "${returnDest?.boardingCity} (${returnDest?.boardingTown}) to ${returnDest?.destinationCity} (${returnDest?.destinationTown})"
                val returnDepartureDateTime = returnDest?.departureDateTime
                // The same two-format rule as the main departure applies, with the same
                // single-element and null outcomes.
                val returnDeptDT = if (!returnDepartureDateTime.isNumeric()) {
                    returnDepartureDateTime?.split("T")
                } else {
                    returnDepartureDateTime?.toLongOrNull()?.let { epoch -> convertLongToTime(epoch) }
                }

                // Return
                tvReturnCarrier.text = returnDest?.carrierDescription
                tvReturnJourney.text = returnJourney
                tvReturnDepartureDate.text = returnDeptDT?.get(0)
                tvReturnDepartureTime.text = returnDeptDT?.get(1)

                returnDest?.passengers?.let {
                    for (passenger in it) {
                        // Built the same way as the main passengers, including isMainContact =
                        // true, and with the same non-null requirement on passTypeDescription.
                        val passengerModal = BusPassengerModal(R.drawable.ic_bus_passenger, passenger.passTypeDescription!!, passenger.title, passenger.initials, passenger.surname, passenger.identifierNumber, passenger.cellPhoneNumber, passenger.emailAddress, hasInfant = (passenger.hasInfant == "Y"), ticketNo = passenger.ticketNumber, seatNo = passenger.seatNumber, isMainContact = true, orderReference = passenger.referenceNumberBooking)
                        returnPassengerList.add(passengerModal)
                    }
                }

                // This call overwrites passengerAdapter, so after a return leg the field refers to
                // the return adapter. The main RecyclerView keeps the adapter it was given
                // earlier.
                prepareReturnPassengerAdapter(returnPassengerList)
            }
        }
    }

    private fun initialiseViews(view: View) {
        tvQid = view.findViewById(R.id.tvQid)
        tvPurchaseDate = view.findViewById(R.id.tvPurchaseDate)
        tvCost = view.findViewById(R.id.tvCost)
        tvCarrier = view.findViewById(R.id.tvCarrier)
        tvJourney = view.findViewById(R.id.tvJourney)
        tvDepartureDate = view.findViewById(R.id.tvDepartureDate)
        tvDepartureTime = view.findViewById(R.id.tvDepartureTime)
        recyclerViewPassenger = view.findViewById(R.id.recyclerViewPassenger)
        tvReturnJourneyDetails = view.findViewById(R.id.tvReturnJourneyDetails)
        layoutReturnJourney = view.findViewById(R.id.layoutReturnJourney)
        tvReturnCarrier = view.findViewById(R.id.tvReturnCarrier)
        tvReturnJourney = view.findViewById(R.id.tvReturnJourney)
        tvReturnDepartureDate = view.findViewById(R.id.tvReturnDepartureDate)
        tvReturnDepartureTime = view.findViewById(R.id.tvReturnDepartureTime)
        tvReturnPassenger = view.findViewById(R.id.tvReturnPassenger)
        recyclerViewReturnPassenger = view.findViewById(R.id.recyclerViewReturnPassenger)
        buttonClose = view.findViewById(R.id.buttonClose)
    }

    /**
     * Returns true when every character is a digit. Null gives false, but an empty string gives
     * true because the loop never runs. Character.isDigit accepts any Unicode decimal digit, not
     * only ASCII ones.
     */
    private fun String?.isNumeric(): Boolean {
        if (this == null) {
            return false
        }
        for (i in indices) {
            if (!Character.isDigit(get(i))) {
                return false
            }
        }
        return true
    }

    /**
     * Sets up a vertical, non-reversed list. setHasFixedSize(true) tells RecyclerView that adapter
     * content changes do not alter its own size. Nothing is attached when no context is available.
     */
    private fun preparePassengerAdapter(passengerConfirmList: MutableList<BusPassengerModal>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            passengerAdapter = ConfirmPassengerAdapter(it, passengerConfirmList)
            recyclerViewPassenger.layoutManager = layoutManager
            recyclerViewPassenger.setHasFixedSize(true)
            recyclerViewPassenger.adapter = passengerAdapter
        }
    }

    /**
     * Mirrors preparePassengerAdapter for the return RecyclerView and writes to the same
     * passengerAdapter field.
     */
    private fun prepareReturnPassengerAdapter(passengerConfirmList: List<BusPassengerModal>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            passengerAdapter = ConfirmPassengerAdapter(it, passengerConfirmList)
            recyclerViewReturnPassenger.layoutManager = layoutManager
            recyclerViewReturnPassenger.setHasFixedSize(true)
            recyclerViewReturnPassenger.adapter = passengerAdapter
        }
    }
}
