/*
 * Shows the details of one bus ticket purchase and lets the user share them as plain text.
 * newInstance stores the switcher and the ticket summary. onViewCreated binds the views, shows a
 * progress dialog and asks a view model, built on the authenticated API service, to fetch details
 * by the ticket's id. The observers close the progress dialog and then either fill the screen from
 * the response and enable the reprint button, or show an error dialog and leave it disabled. Date
 * values arrive as epoch-millisecond digits or as text split on "T", and both paths give a date
 * part and a time part.
 */
package com.IxleVan.basemodules.busticket.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.adapters.ConfirmPassengerAdapter
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsRequest
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel
import com.IxleVan.basemodules.busticket.model.Destination
import com.IxleVan.basemodules.busticket.mvvm.transactions.BusTransactionDetailViewModel
import com.IxleVan.basemodules.busticket.mvvm.transactions.BusTransactionDetailViewModelFactory
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements IGeneralView so the loading hooks map onto the progress dialog held in progressBar.
 */
class BusTicketTransactionDetails : BaseFragment(), IGeneralView {
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Created in onViewCreated before the observers are attached, so the error observers always
     * have a dialog to show their message in.
     */
    private lateinit var dialogStyle: Dialog
    private lateinit var ticketDetailsViewModel: BusTransactionDetailViewModel
    /**
     * Assigned only by the success observer, in the same callback that sets canRePrint to true;
     * the reprint click reads it only after checking that flag.
     */
    private lateinit var ticketResponse: BusTicketDetailsResponse
    /**
     * Gate for the reprint button: false until a details response arrives, and set back to false
     * by either failure observer.
     */
    private var canRePrint: Boolean = false
    private var progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            ticket: BusTicketTransactionModel
        ): BusTicketTransactionDetails {
            // The switcher and ticket are set as fields, not as fragment arguments, so ticket must
            // be assigned this way before onViewCreated reads ticket.id.
            val ticketDetails = BusTicketTransactionDetails()
            ticketDetails.fragmentSwitcher = fragmentSwitcher
            ticketDetails.ticket = ticket
            return ticketDetails
        }
    }

    private lateinit var ticket: BusTicketTransactionModel
    /**
     * Reset on each populate, then summed over the outbound and return passenger lists; two
     * passengers each way gives 4.
     */
    private var ticketsBought: Int = 0

    private lateinit var tvCarrier: TextView
    private lateinit var tvJourney: TextView
    private lateinit var tvDepartureDate: TextView
    private lateinit var tvDepartureTime: TextView
    private lateinit var tvSeat: TextView
    private lateinit var tvPricePerTicket: TextView
    private lateinit var tvReturnTextTitle: TextView
    private lateinit var tvReturnCarrier: TextView
    private lateinit var tvReturnJourney: TextView
    private lateinit var tvReturnDepartureDate: TextView
    private lateinit var tvReturnDepartureTime: TextView
    private lateinit var tvReturnSeat: TextView
    private lateinit var tvReturnPricePerTicket: TextView
    private lateinit var tvEmergencyName: TextView
    private lateinit var tvEmergencyPhone: TextView
    private lateinit var tvTotal: TextView
    private lateinit var tvNoOfTickets: TextView

    private lateinit var recyclerPassenger: RecyclerView
    private lateinit var passengerAdapter: ConfirmPassengerAdapter
    private lateinit var buttonReprint: Button
    private lateinit var prefs: Prefs
    private lateinit var layoutReturnBus: ConstraintLayout
    /**
     * Turns epoch milliseconds into a two-item [date, time] list, matching the shape that
     * splitting an ISO-style "dateTtime" string on "T" produces.
     */
    private fun convertLongToTime(time: Long?): List<String> {
        if (time == null) {
            // Two placeholders instead of null, so callers can still read indexes 0 and 1.
            return listOf("Not available", "Not available")
        }
        val date = Date(time)
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        // The pattern has exactly one space, so the split always yields the date part and then the
        // time part, in the device's default time zone.
        return format.format(date).split(" ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bus_ticket_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole setup is skipped when the fragment has no context, which leaves the lateinit
        // views and view model unassigned.
        context?.let { context ->

            initialiseView(view)

            dialogStyle = Dialog(context, R.style.ixleVanDialogue)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            UIHelper.setScreenName(activity, "Transaction History Detail")
            prefs = Prefs(context)
            showLoadingUI()
            // A null ticket id is passed on as a null string, not as "null".
            val request = BusTicketDetailsRequest(ticket.id?.toString())

            val ticketObservable = ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = BusTransactionDetailViewModelFactory(ticketObservable)

            // Scoped to this fragment's own ViewModelStore, so the view model is kept across
            // configuration changes of this fragment.
            ticketDetailsViewModel = ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras
            )[BusTransactionDetailViewModel::class.java]
            // The fetch starts before the observers are attached; LiveData gives a newly active
            // observer its latest value, so a result posted in between is still delivered.
            ticketDetailsViewModel.fetchTicketDetails(request)
            setUpTransactionObserver()
            // Only attaches the click listener; clicks do nothing until a response has set
            // canRePrint.
            shareTicket()
        }

    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * True only when every character is a digit by Character.isDigit, so a sign, a dot or a "T"
     * sends the value down the split-on-"T" path; null returns false.
     */
    private fun isNumeric(toCheck: String?): Boolean {
        if (toCheck == null)
            return false
        for (c in toCheck.indices) {
            if (!Character.isDigit(toCheck[c]))
                return false
        }
        return true
    }

    /**
     * Digits are read as epoch milliseconds, and anything else is split on "T"; a null value gives
     * null, so callers use safe calls on the result.
     */
    private fun splitDateTime(value: String?): List<String>? =
        if (isNumeric(value)) convertLongToTime(value?.toLongOrNull()) else value?.split("T")

    /**
     * Must run before populateTicketDetails or shareTicket touch any view; onViewCreated calls it
     * first.
     */
    private fun initialiseView(view: View) {
        tvCarrier = view.findViewById(R.id.tvCarrier)
        tvJourney = view.findViewById(R.id.tvJourney)
        tvDepartureDate = view.findViewById(R.id.tvDepartureDate)
        tvDepartureTime = view.findViewById(R.id.tvDepartureTime)
        tvSeat = view.findViewById(R.id.tvSeat)
        tvPricePerTicket = view.findViewById(R.id.tvPricePerTicket)
        tvReturnTextTitle = view.findViewById(R.id.tvReturnTextTitle)
        layoutReturnBus = view.findViewById(R.id.layoutReturnBus)
        tvTotal = view.findViewById(R.id.tvTotal)
        buttonReprint = view.findViewById(R.id.buttonReprint)
        //return layout
        tvReturnCarrier = view.findViewById(R.id.tvReturnCarrier)
        tvReturnJourney = view.findViewById(R.id.tvReturnJourney)
        tvReturnDepartureDate = view.findViewById(R.id.tvReturnDepartureDate)
        tvReturnDepartureTime = view.findViewById(R.id.tvReturnDepartureTime)
        tvReturnSeat = view.findViewById(R.id.tvReturnSeat)
        tvReturnPricePerTicket = view.findViewById(R.id.tvReturnPricePerTicket)
        //recycler view
        recyclerPassenger = view.findViewById(R.id.recyclerPassenger)
        // emergency layout
        tvEmergencyName = view.findViewById(R.id.tvEmergencyName)
        tvNoOfTickets = view.findViewById(R.id.tvNoOfTickets)
        tvEmergencyPhone = view.findViewById(R.id.tvEmergencyPhone)
    }

    /**
     * Fills the outbound block from the first destination and the return block from the first
     * return destination, if there is one. It then builds one passenger row per outbound
     * passenger, pairing it with the return passenger at the same index.
     */
    private fun populateTicketDetails(busTicket: BusTicketDetailsResponse) {
        val passengerConfirmList = ArrayList<BusPassengerModal>()
        // Cleared here so that a second delivery of the response does not add to the earlier
        // count.
        ticketsBought = 0

        tvEmergencyName.text = busTicket.emergencyDetails?.emergencyContactPerson
        tvEmergencyPhone.text = busTicket.emergencyDetails?.emergencyContactNumber
        var isReturnAvailable = false

        // Only the first element of the destination list is shown.
        busTicket.ticketDetails?.destination?.let {
            val boardingCity = it[0].boardingCity
            val boardingTown = it[0].boardingTown
            val destinationCity = it[0].destinationCity
            val destinationTown = it[0].destinationTown
            val destination = "$boardingCity ($boardingTown) to $destinationCity ($destinationTown)"

            //checks the kind of format received, either timestamp or the DateTime object
            val departureTime =
                if (isNumeric(it[0].departureDateTime)) {
                    convertLongToTime(it[0].departureDateTime?.toLongOrNull())
                } else {
                    it[0].departureDateTime?.split("T")
                }
            // Prefixes the per-passenger amount with "R "; the amount is shown as toString gives
            // it, without Helper formatting.
            val formattedEachPrice =
                "R ${it[0].amountPerPassenger.toString()}"

            ticketsBought += it[0].passengers?.size ?: 0
            tvCarrier.text = it[0].carrierDescription
            tvJourney.text = destination
            val departureDate = departureTime?.get(0)
            val time = departureTime?.get(1)
            tvDepartureDate.text = departureDate
            tvDepartureTime.text = time
            // The seat field shows the number of passengers on this leg, not a seat number.
            tvSeat.text = it[0].passengers?.size?.toString()
            tvPricePerTicket.text = formattedEachPrice
        }

        busTicket.ticketDetails?.let {
            // The return block is made visible only for a non-empty return list, and
            // isReturnAvailable then switches on the return suffixes in the passenger rows below.
            if (!it.returnDestination.isNullOrEmpty()) {
                isReturnAvailable = true
                layoutReturnBus.visibility = View.VISIBLE
                tvReturnTextTitle.visibility = View.VISIBLE

                // The list was just checked to be non-empty, so index 0 exists.
                val returnDestination = it.returnDestination!![0]
                val boardingCity1 = returnDestination.boardingCity
                val boardingTown1 = returnDestination.boardingTown
                val destinationCity1 = returnDestination.destinationCity
                val destinationTown1 = returnDestination.destinationTown
                val destination1 =
                    "$boardingCity1 ($boardingTown1) to $destinationCity1 ($destinationTown1)"

                //checks the kind of format received, either timestamp or the DateTime object
                val departureTime1 =
                    if (isNumeric(returnDestination.departureDateTime)) {
                        convertLongToTime(returnDestination.departureDateTime?.toLongOrNull())
                    } else {
                        returnDestination.departureDateTime?.split("T")
                    }
                val formattedEachPrice1 =
                    "R ${returnDestination.amountPerPassenger.toString()}"

                // Return passengers add to the same counter, so tvNoOfTickets counts tickets
                // across both legs.
                ticketsBought += returnDestination.passengers?.size ?: 0
                tvReturnCarrier.text = returnDestination.carrierDescription
                tvReturnJourney.text = destination1
                val departureDate1 = departureTime1?.get(0)
                val time1 = departureTime1?.get(1)
                tvReturnDepartureDate.text = departureDate1
                tvReturnDepartureTime.text = time1
                tvReturnSeat.text = returnDestination.passengers?.size?.toString()
                tvReturnPricePerTicket.text = formattedEachPrice1
            }
        }
        //passengers
        busTicket.ticketDetails?.destination?.get(0)?.passengers?.let { passengers ->
            passengers.forEachIndexed { index, it1 ->
                val seatNumber = it1.seatNumber
                // Fixed at 1, so the seatNum == 1 argument passed to BusPassengerModal is always
                // true.
                val seatNum = 1
                val ticketNo = it1.ticketNumber
                val orderReference = it1.referenceNumberBooking

                // With a return leg, the outbound number gets the return number of the same-index
                // passenger appended: outbound "A1" and return "B1" give "A1 (Return Ticket No:
                // B1)".
                val ticketNumber = if (isReturnAvailable) {
                    val ticketMessageReturn = " (Return Ticket No: ${
                        busTicket.ticketDetails?.returnDestination?.get(0)?.passengers?.get(index)?.ticketNumber
                    })"
                    "$ticketNo$ticketMessageReturn"
                } else
                    ticketNo
                // Built the same way as the ticket number, appending the same-index return
                // passenger's seat number.
                val seat =
                    if (isReturnAvailable) {
                        val seatNumberMessageReturn = " (Return Seat No: ${
                            busTicket.ticketDetails?.returnDestination?.get(0)?.passengers?.get(index)?.seatNumber
                        })"
                        "$seatNumber$seatNumberMessageReturn"
                    } else seatNumber

                // Built the same way again from referenceNumberBooking.
                val reservationRef = if (isReturnAvailable) {
                    val orderReferenceMessageReturn =
                        " (Return Order Ref: ${busTicket.ticketDetails?.returnDestination?.get(
                            0
                        )?.passengers?.get(
                            index
                        )?.referenceNumberBooking})"
                    orderReference + orderReferenceMessageReturn
                } else orderReference

                // Arguments are positional, so their order must follow the BusPassengerModal
                // constructor; passTypeDescription must be non-null here, and hasInfant counts as
                // true only for the exact string "Y".
                passengerConfirmList.add(
                    BusPassengerModal(
                        R.drawable.ic_dotted_line,
                        it1.passTypeDescription!!,
                        it1.title,
                        it1.initials,
                        it1.surname,
                        it1.identifierNumber,
                        it1.cellPhoneNumber,
                        it1.emailAddress,
                        false,
                        false,
                        it1.hasInfant == "Y",
                        false,
                        false,
                        false,
                        false,
                        false,
                        ticketNumber,
                        seat,
                        seatNum == 1,
                        reservationRef
                    )
                )
            }
            // The adapter, total and ticket count are set only inside this block, so they stay
            // unset when the outbound passenger list is null.
            preparePassengerAdapter(passengerConfirmList)
            // The total comes from the ticket summary given to newInstance, not from the fetched
            // details.
            val totalAmount = ticket.amount?.let { Helper.getFormattedPrice(it.toFloat()) }
            val formattedAmount = "R " + totalAmount
            tvTotal.text = formattedAmount
            tvNoOfTickets.text = ticketsBought.toString()
        }
    }

    /**
     * Builds a new adapter for every populate call and shows the rows in a vertical list;
     * setHasFixedSize tells RecyclerView that item changes do not change its own size.
     */
    private fun preparePassengerAdapter(passengerConfirmList: List<BusPassengerModal>) {
        context?.let {
            val llm: RecyclerView.LayoutManager = LinearLayoutManager(
                it, RecyclerView.VERTICAL, false
            )
            passengerAdapter = ConfirmPassengerAdapter(it, passengerConfirmList)
            recyclerPassenger.layoutManager = llm
            recyclerPassenger.setHasFixedSize(true)
            recyclerPassenger.adapter = passengerAdapter
        }
    }

    /**
     * Builds the share message in order: a header, the outbound departure and arrival lines, one
     * block per outbound passenger, an optional return section, and a fixed contact footer. The
     * caller turns the returned StringBuffer into a string.
     */
    private fun prepareShareContent(
        departureTrip: Destination?,
        getDepartureDateTime: List<String>?,
        getArrivalDateTime: List<String>?,
        mReturnBus: Destination?
    ): StringBuffer {
        // Each line reads "city (town) / date time"; a null date list prints "null" in both slots
        // through string templates.
        val s1 = "Departure: ${departureTrip?.boardingCity} (${departureTrip?.boardingTown}) / ${
            getDepartureDateTime?.get(0)
        } ${getDepartureDateTime?.get(1)}"
        val s2 = "Arrival: ${departureTrip?.destinationCity} (${departureTrip?.destinationTown}) / ${
            getArrivalDateTime?.get(0)
        } ${getArrivalDateTime?.get(1)}"
        //For Bus Details Message
        val srb = StringBuffer().append("Orbit Bus Ticket\n\n").apply {
            append("--Departure--\n");append(s1);append("\n");append(s2)
        }
        //For Departure Passenger details
        srb.append("\n--Departure Passenger Details--\n")
        // Nothing is listed when the outbound passenger list is null, but the section heading is
        // still printed.
        departureTrip?.passengers?.forEach {
            // Only the exact string "Y" shows as "Yes".
            val infantAvailable = if (it.hasInfant == "Y") "Yes" else "No"

            srb.append("\n")
            srb.apply {
                append("Passenger: ${it.title} ${it.surname} \n")
                append("Passport/ID/Asylum Number: ".plus(it.identifierNumber) + "\n")
                append("Order reference: ".plus(it.referenceNumberBooking) + "\n")
                append("Ticket No: ".plus(it.ticketNumber) + "\n")
                append("Seat No: ".plus(it.seatNumber) + "\n")
                append("Infant: $infantAvailable")
                append("\n")
            }
        }
        //For Return Bus Details Message
        if (mReturnBus != null) {
            // Return-leg times are read the same way as on the screen.
            val mtrip1 = splitDateTime(mReturnBus.departureDateTime)
            // Arrival time goes through the same digit-or-"T" test as departure.
            val mtrip2 = splitDateTime(mReturnBus.arrivalDateTime)
            srb.append("\n--RETURN--\n")
            srb.append("Departure: ${mReturnBus.boardingCity} (${mReturnBus.boardingTown}) / ${
                mtrip1?.get(
                    0
                )
            } ${mtrip1?.get(1)}")
            srb.append("\n")
            srb.append("Arrival:  ${mReturnBus.destinationCity} (${mReturnBus.destinationTown}) / ${
                mtrip2?.get(
                    0
                )
            } ${mtrip2?.get(1)}")
        }

        //For Return Passenger details
        if (mReturnBus?.passengers != null) {
            // Printed only when a return leg with a non-null passenger list was passed in; the
            // smart cast is not used, so the next line needs a safe call.
            srb.append("\n--Return Passenger Details--\n")
            mReturnBus.passengers?.forEach {
                val infantAvailable = if (it.hasInfant == "Y") "Yes" else "No"

                srb.append("\n")
                srb.apply {
                    append("Passenger: ${it.title} ${it.surname} \n")
                    append("Passport/ID/Asylum Number: ".plus(it.identifierNumber) + "\n")
                    append("Order reference: ".plus(it.referenceNumberBooking) + "\n")
                    append("Ticket No: ".plus(it.ticketNumber) + "\n")
                    append("Seat No: ".plus(it.seatNumber) + "\n")
                    append("Infant: $infantAvailable")
                    append("\n")
                }
            }
        }

        // Fixed footer appended to every message, with or without a return leg.
        val details =
            srb.append("\nFor any queries, changes or refunds please contact the bus operator directly.\n")
                .append("\n").append("For any queries please contact Orbit Customer support at ")
                .append("\n").append("Email: helpdesk@orbit.example").append("\n")
                .append("WhatsApp: 000 0000 000").append("\n").append("Tel: 0000 000 000\n")
        return details
    }

    /**
     * Wires the three view-model streams to this fragment's view lifecycle; each one first closes
     * the progress dialog.
     */
    private fun setUpTransactionObserver() {
        ticketDetailsViewModel.getTicketInfoDetails().observe(viewLifecycleOwner, Observer {
            // Handle transaction details when available
            dismissLoadingUI()
            // The flag is set before ticketResponse, but both happen in one main-thread callback,
            // so a click cannot run between them.
            canRePrint = true
            ticketResponse = it
            populateTicketDetails(ticketResponse)

        })
        ticketDetailsViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            canRePrint = false
            // Network failures and API errors are handled the same way: the message is shown in
            // dialogStyle and reprint is disabled.
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
        ticketDetailsViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            canRePrint = false
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
    }

    /**
     * Rebuilds the share text from the stored response on every click, so it always reflects the
     * latest delivered details.
     */
    private fun shareTicket() {
        buttonReprint.setOnClickListener {
            if (!canRePrint) return@setOnClickListener
            val departureTrip1 = ticketResponse.ticketDetails?.destination?.get(0)
            // The return leg is passed only when the list is non-empty; otherwise null, which
            // skips both return sections.
            val mReturnBus =
                if (!ticketResponse.ticketDetails?.returnDestination.isNullOrEmpty()) ticketResponse.ticketDetails?.returnDestination?.get(
                    0
                ) else null

            // Departure and arrival times are read as epoch milliseconds or split on "T".
            val departureDate = splitDateTime(departureTrip1?.departureDateTime)
            val arrivalDate = splitDateTime(departureTrip1?.arrivalDateTime)
            //Share ticket details for user to send to customer
            val getAllDetails = prepareShareContent(
                departureTrip1, departureDate, arrivalDate, mReturnBus
            ).toString()
            // A plain ACTION_SEND with text/plain content lets the user pick any app that accepts
            // shared text.
            val sendIntent: Intent = Intent().apply {
                type = "text/plain"
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, "Copy or share ticket detail")
                putExtra(Intent.EXTRA_TEXT, getAllDetails)
            }
            startActivity(sendIntent)
        }
    }
}
