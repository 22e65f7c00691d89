/*
 * Shows the confirmation screen after a bus ticket purchase, built around a
 * ConfirmBusTicketResponse that newInstance puts in the arguments and onCreate reads back.
 * onViewCreated binds the views, shows the reference number and registers a back-press callback
 * plus three button listeners. The share button takes the first departure and first return leg,
 * turns them into plain text in prepareShareContent and sends it through an ACTION_SEND intent.
 * The receipt button opens BusTicketReceipt through fragmentSwitcher. Buy-more and back both pop
 * the activity back stack and pass an index to setFragmentVisibility. onCreate must run before
 * onViewCreated, because every later step reads busTicket.
 */
package com.IxleVan.basemodules.busticket.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketResponse
import com.IxleVan.basemodules.busticket.model.Destination
import com.IxleVan.basemodules.busticket.model.Passenger
import com.IxleVan.basemodules.busticket.model.TicketDetails
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.Prefs
import navigation.setFragmentVisibility

/**
 * Holds no ticket state of its own beyond the arguments, so all it needs to rebuild after
 * recreation is the bundle and the switcher.
 */
class BusTicketSuccess : BaseFragment() {

    private lateinit var buttonViewReceipt: Button
    private lateinit var buttonShare: Button
    private lateinit var buttonBuyMore: Button
    private lateinit var tvRefNo: TextView
    /**
     * Assigned once in onCreate and then read by the reference label, the share text and the
     * receipt button.
     */
    private lateinit var busTicket: ConfirmBusTicketResponse
    /**
     * Assigned in onViewCreated, and only when a context is present.
     */
    private lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes, or the cast gets no ticket.
        busTicket = arguments?.getSerializable("busTicket") as ConfirmBusTicketResponse
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bus_ticket_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because each later step uses the lateinit views it assigns.
        initialiseView(view)
        UIHelper.setScreenName(activity, "Bus Ticket Slip")
        // When the fragment has no context, none of the listeners or the back callback are set up,
        // and the reference label stays as inflated.
        context?.let { ctx ->
            prefs = Prefs(ctx)
            // For a qMartRef of AB12 the label reads "Reference Number: AB12".
            val refNo = String.format("Reference Number: %s", busTicket.qMartRef)
            tvRefNo.text = refNo
            handleOnBackPressed()
            shareTicket()
            buyMoreTicket()
            viewTicketReceipt()
        }
    }

    private fun buyMoreTicket() {
        buttonBuyMore.setOnClickListener {
            // Same path as back press but with index 2 instead of 1.
            navigateBackToSpecificFragment(2)
        }
    }

    private fun handleOnBackPressed() {
        // Created enabled, so while it is registered it takes every back press in place of the
        // default behaviour.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment(1)
            }
        }
        // Scoped to the view lifecycle, so the callback is dropped when the view is destroyed and
        // added again each time onViewCreated runs.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initialiseView(view: View) {
        buttonViewReceipt = view.findViewById(R.id.buttonViewReceipt)
        buttonShare = view.findViewById(R.id.buttonShare)
        buttonBuyMore = view.findViewById(R.id.buttonBuyMore)
        tvRefNo = view.findViewById(R.id.tvRefNo)
    }

    /**
     * Pops the top entry of the activity's back stack, then passes the index unchanged to
     * setFragmentVisibility with false, using this fragment's parent manager.
     */
    private fun navigateBackToSpecificFragment(index: Int) {
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, index, false)
    }

    @Suppress("DEPRECATION")
    private fun shareTicket() {
        buttonShare.setOnClickListener {
            val allResponses: TicketDetails? = busTicket.ticketDetails
            val departure = allResponses?.destination?.get(0)
            // takeIf turns an empty return list into null, so get(0) runs only on a list with at
            // least one entry, and a missing return leg leaves returnTrip null.
            val returnTrip = allResponses?.returnDestination?.takeIf { !it.isNullOrEmpty() }
                ?.get(0)

            // Date/time strings are split into date and time parts at "T"
            val departureDate: List<String>? = departure?.departureDateTime?.split("T")
            // A value with no "T" gives a one-element list, which prepareShareContent prints with
            // a null time.
            val arrivalDate: List<String>? = departure?.arrivalDateTime?.split("T")
            val sendTicketDetails =
                prepareShareContent(departure, departureDate, arrivalDate, returnTrip)

            val shareIntent = Intent()
            shareIntent.type = "text/plain"
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Copy or share ticket detail")
            // The buffer is flattened to a single String for the intent extra.
            shareIntent.putExtra(Intent.EXTRA_TEXT, sendTicketDetails.toString())
            startActivity(shareIntent)
        }
    }

    /**
     * Builds the text in a fixed order: departure route, reference, departure passengers, then the
     * return route and its passengers if present, then a closing contact block; null fields print
     * as the text "null" through string templates.
     */
    private fun prepareShareContent(
        departure: Destination?,
        departureDate: List<String>?,
        arrivalDate: List<String>?,
        returnTrip: Destination?
    ): StringBuffer {
        val sendTicketDetails = StringBuffer()
        sendTicketDetails.append("Parkline Bus Ticket\n\n")

        sendTicketDetails.append("--Departure--\n")
        val boardCity = departure?.boardingCity
        val boardState = departure?.boardingTown
        val departureTextDate = departureDate?.get(0)
        // getOrNull keeps a date with no time part from throwing here.
        val departureTextTime = departureDate?.getOrNull(1)
        val dCity = "Departure: $boardCity ($boardState) / $departureTextDate $departureTextTime"
        sendTicketDetails.append(dCity)

        sendTicketDetails.append("\n")
        val alightCity = departure?.destinationCity
        val alightState = departure?.destinationTown
        val arrivalTextDate = arrivalDate?.get(0)
        val arrivalTextTime = arrivalDate?.getOrNull(1)
        val aCity = "Arrival: $alightCity ($alightState) / $arrivalTextDate $arrivalTextTime"
        sendTicketDetails.append(aCity)

        sendTicketDetails.append("\n")
        sendTicketDetails.append("Ticket Ref: ${busTicket.qMartRef} \n")
        sendTicketDetails.append("\n--Departure Passenger Details--\n")
        // The section header is already written, so a null or empty passenger list leaves it with
        // no entries below it.
        departure?.passengers
            ?.forEach {
                val passenger = it
                // Only the exact string "Y" prints Yes; null, "y" or any other value prints No.
                val infant = if (passenger.hasInfant == "Y") "Yes" else "No"
                sendTicketDetails.append("\n")
                sendTicketDetails.append("Passenger: ${passenger.title} ${passenger.surname} \n")
                sendTicketDetails.append("Passport/ID/Asylum Number: ${passenger.identifierNumber}\n")
                sendTicketDetails.append("Order reference: ${passenger.referenceNumberBooking}\n")
                sendTicketDetails.append("Ticket No: ${passenger.ticketNumber}\n")
                sendTicketDetails.append("Seat No: ${passenger.seatNumber}\n")
                sendTicketDetails.append("Infant: $infant")
                sendTicketDetails.append("\n")
            }

        // True only when the ticket had a non-empty returnDestination, since shareTicket passes
        // null otherwise.
        if (returnTrip != null) {
            val returnDepartureDate = returnTrip.departureDateTime?.split("T")
            val returnArrivalDate = returnTrip.arrivalDateTime?.split("T")
            sendTicketDetails.append("\n--RETURN--\n")
            val retBoardCity = returnTrip.boardingCity
            val retBoardState = returnTrip.boardingTown
            val retDepartureTextDate = returnDepartureDate?.get(0)
            val retDepartureTextTime = returnDepartureDate?.getOrNull(1)
            val retDCity =
                "Departure: $retBoardCity ($retBoardState) / $retDepartureTextDate $retDepartureTextTime"
            sendTicketDetails.append(retDCity)

            sendTicketDetails.append("\n")
            val retAlightCity = returnTrip.destinationCity
            val retAlightState = returnTrip.destinationTown
            val retArrivalTextDate = returnArrivalDate?.get(0)
            val retArrivalTextTime = returnArrivalDate?.getOrNull(1)
            val retACity = "Arrival:  $retAlightCity ($retAlightState) / $retArrivalTextDate $retArrivalTextTime"
            sendTicketDetails.append(retACity)

            sendTicketDetails.append("\n")
            // The same qMartRef is printed for both legs.
            sendTicketDetails.append("Ticket Ref: ${busTicket.qMartRef} \n")

        }

        // The return passenger header is added only when the list is non-null, but an empty list
        // still gets the header.
        if (returnTrip != null) {
            returnTrip.passengers?.let { list ->
                sendTicketDetails.append("\n--Return Passenger Details--\n")
                list.forEach {
                    val passenger = it
                    val infant = if (passenger.hasInfant == "Y") "Yes" else "No"
                    sendTicketDetails.append("\n")
                    sendTicketDetails.append("Passenger: ${passenger.title} ${passenger.surname} \n")
                    sendTicketDetails.append("Passport/ID/Asylum Number: ${passenger.identifierNumber}\n")
                    sendTicketDetails.append("Order reference: ${passenger.referenceNumberBooking}\n")
                    sendTicketDetails.append("Ticket No: ${passenger.ticketNumber}\n")
                    sendTicketDetails.append("Seat No: ${passenger.seatNumber}\n")
                    sendTicketDetails.append("Infant: $infant")
                    sendTicketDetails.append("\n")
                }
            }
        }

        // Appended on every call, whatever legs were present.
        sendTicketDetails.append("\nFor any queries, changes or refunds please contact the bus operator directly.\n\nFor any queries please contact Parkline Customer support at \nEmail: helpdesk@parkline.example\nWhatsApp: 000 0000 000\nTel: 0000 000 000\n")
        return sendTicketDetails
    }

    private fun viewTicketReceipt() {
        buttonViewReceipt.setOnClickListener {
            // Passes the same switcher and ticket on, so the receipt screen shows this same
            // purchase.
            val busTicketReceipt = BusTicketReceipt.newInstance(fragmentSwitcher, busTicket)
            fragmentSwitcher.openFragment(busTicketReceipt)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            busTicket: ConfirmBusTicketResponse
        ): BusTicketSuccess {
            val busTicketSuccess = BusTicketSuccess()
            // The switcher is set as a field, not stored in the bundle.
            busTicketSuccess.fragmentSwitcher = fragmentSwitcher
            // busTicket goes into the arguments, so a fragment rebuilt by the system reads it back
            // in onCreate; BaseFragment.onAttach then gives it the host's switcher.
            busTicketSuccess.arguments = Bundle().apply { putSerializable("busTicket", busTicket) }
            return busTicketSuccess
        }
    }
}
