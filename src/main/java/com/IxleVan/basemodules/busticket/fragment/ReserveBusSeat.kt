/*
 * Shows a summary of the chosen outbound bus and an optional return bus, and on Continue sends a
 * seat reservation request before moving on to passenger details. The trip data travels in the
 * arguments bundle that newInstance writes and onCreate reads back. onViewCreated binds the views,
 * fills them in and wires the two buttons. Continue builds a one-way or return
 * ReserveBusSeatRequest depending on arrivalBus, gets the ReserveSeatViewModel, starts the call
 * and observes its response, network-failure and error LiveData. A response opens
 * BusPassengerDetails with the same trip data, failures show a dialog, and Cancel asks for
 * confirmation before popping the back stack.
 */
package com.IxleVan.basemodules.busticket.fragment

import navigation.setFragmentVisibility

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatRequest
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.busticket.mvvm.reserveseat.ReserveSeatViewModel
import com.IxleVan.basemodules.busticket.mvvm.reserveseat.ReserveSeatViewModelFactory
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDialogs

import java.io.Serializable

class ReserveBusSeat : BaseFragment(), IGeneralView {
    /**
     * Trip state restored from the arguments in onCreate; it is read by both the display code and
     * the request builder, so it must be set before the view is created.
     */
    private lateinit var userTripLocation: BusUserSelection
    private lateinit var departureBus: BusDetailsResponse
    private lateinit var passengerList: MutableList<BusPassengerModal>
    /**
     * Null means a one-way trip: the return section stays as laid out and the request is built
     * with reserveType "Single".
     */
    private var arrivalBus: BusDetailsResponse? = null

    /* Views */

    private lateinit var tvCarrier: TextView
    private lateinit var tvJourney: TextView
    private lateinit var tvDepartureDate: TextView
    private lateinit var tvDepartureTime: TextView
    private lateinit var tvSeat: TextView
    private lateinit var tvPricePerTicket: TextView
    private lateinit var tvReturnTextTitle: TextView
    private lateinit var layoutReturnBus: ConstraintLayout
    private lateinit var buttonCancel: Button
    private lateinit var buttonContinue: Button
    private lateinit var tvTotal: TextView
    private lateinit var tvReturnCarrier: TextView
    private lateinit var tvReturnJourney: TextView
    private lateinit var tvReturnDepartureDate: TextView
    private lateinit var tvReturnDepartureTime: TextView
    private lateinit var tvReturnSeat: TextView
    private lateinit var tvReturnPricePerTicket: TextView

    /* Utils */
    private var progressBar = IxleVanProgressDialog()
    /**
     * Created only when a context is available; every dialog shown by this fragment, error or
     * confirmation, reuses this one instance.
     */
    private lateinit var dialogStyle: Dialog
    private val mIxleVanDialogs = IxleVanDialogs()


    // Declare ViewModel
    private lateinit var reserveSeatViewModel: ReserveSeatViewModel

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reserve_bus_seat, container, false)
    }


    /**
     * initialiseView must run first, because displayBusDetails and the two listener setups touch
     * the lateinit view fields and would throw if those were still unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        UIHelper.setScreenName(activity, "Confirm Journey")
        // Initialize dialog style
        context?.let {
            dialogStyle = Dialog(it, R.style.ChashOutDialogTheme).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        displayBusDetails()
        reserveSeat()
        cancelBooking()

    }

    /**
     * Only registers the click listener; the booking is left only if the user confirms in the
     * dialog.
     */
    private fun cancelBooking() {
        buttonCancel.setOnClickListener { view ->
            showCancelConfirmation(view)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            departureBus: BusDetailsResponse,
            passengerList: MutableList<BusPassengerModal>,
            returnBus: BusDetailsResponse?,
            userTripLocation: BusUserSelection,

            ): ReserveBusSeat {

            // The trip goes into the arguments, which a fragment rebuilt by the system reads back
            // in onCreate, so the fragment must be built through newInstance or the lateinit fields
            // throw on first access.
            val fragment = ReserveBusSeat()
            // fragmentSwitcher is set as a plain property and is not put into the arguments
            // bundle, unlike the trip data below.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("departureBus", departureBus)
                // The cast is needed because MutableList is not statically Serializable; the list
                // passed in must really be a serializable implementation such as ArrayList.
                putSerializable("passengers", passengerList as Serializable)
                putSerializable("returnBus", returnBus)
                putSerializable("userTripLocation", userTripLocation)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones written in newInstance. Only returnBus is cast to a
        // nullable type, so a missing return bus gives null, while any other missing entry throws
        // a cast exception.
        departureBus = arguments?.getSerializable("departureBus") as BusDetailsResponse
        passengerList = arguments?.getSerializable("passengers") as MutableList<BusPassengerModal>
        arrivalBus = arguments?.getSerializable("returnBus") as BusDetailsResponse?
        userTripLocation = arguments?.getSerializable("userTripLocation") as BusUserSelection
    }

    private fun displayBusDetails() {
        // Default departure bus details

        val divider1 =
            departureBus.departureDateTime?.split("T")
        // The departure card is filled only when price is non-null; otherwise its views keep
        // whatever the layout supplies.
        val price1 = departureBus.price

        if (price1 != null) {
            // The seat count is the passenger count; for example, three passengers show "3". The
            // price shown is the single-ticket price and is not multiplied by this count.
            val seat = passengerList.size
            val journey =
                "${userTripLocation.departureLocation.locationDescription} to ${userTripLocation.arrivalLocation.locationDescription}"

            // departureDateTime is expected to read date, then "T", then time; the split gives
            // [date, time], so index 1 is the time and index 0 the date. A value without "T"
            // yields a one-element list, and it[1] throws.
            val strTime1 = divider1?.let { it[1] }
            val strDate1 = divider1?.let { it[0] }
            val amountTotal = price1.toFloat()

            tvCarrier.text = departureBus.carrierName
            tvJourney.text = journey
            tvDepartureDate.text = strDate1
            tvDepartureTime.text = strTime1
            tvSeat.text = seat.toString()
            tvPricePerTicket.text = "R ${Helper.getFormattedPrice(amountTotal)}"
        }


        // If arrivalBus is present, display return bus details
        if (arrivalBus != null) {
            // The return section is made visible whenever a return bus exists, even if its price
            // is null and its views are left unfilled below.
            layoutReturnBus.visibility = View.VISIBLE
            tvReturnTextTitle.visibility = View.VISIBLE

            val divider2 =
                arrivalBus?.departureDateTime?.split("T")
            val price2 = arrivalBus?.price

            if (price2 != null) {
                val strTime2 = divider2?.let { it[1] }
                val strDate2 = divider2?.let { it[0] }

                // The return journey reads the optional return locations; a null location shows
                // the text "null" in the template.
                val journey =
                    "${userTripLocation.returnDepartureLocation?.locationDescription} to ${userTripLocation.returnArrivalLocation?.locationDescription}"
                val seat = passengerList.size

                val returnAmount = price2.toFloat()

                tvReturnCarrier.text = arrivalBus?.carrierName
                tvReturnJourney.text = journey
                tvReturnDepartureDate.text = strDate2
                tvReturnDepartureTime.text = strTime2
                tvReturnSeat.text = seat.toString()
                tvReturnPricePerTicket.text = "R ${Helper.getFormattedPrice(returnAmount)}"
            }

        }
    }

    /**
     * Only attaches the listener; the request itself is built later, on each click, in
     * submitReservation.
     */
    private fun reserveSeat() {

        try {
            buttonContinue.setOnClickListener { view ->
                submitReservation(view)
            }

        } catch (e: NumberFormatException) {
            Toast.makeText(context, "Invalid bus details", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed.
     * This method runs on every Continue click, so the observers are registered again each time.
     */
    private fun setUpReserveSeatObserver() {
        // Observe the LiveData from the ViewModel
        reserveSeatViewModel.getReserveSeatResponse()
            .observe(viewLifecycleOwner) { response ->
                // Handle the response from the API
                handleReserveResponse(response)

            }
        // Observe network errors
        reserveSeatViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            // The progress dialog must be closed before the failure dialog is shown, or both stay
            // on screen.
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)

        }

        // Observe error messages
        reserveSeatViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errormsg ->
            showErrorDialog(errormsg)
        }

    }


    /**
     * A null response throws at response!! further down, before navigation.
     */
    private fun handleReserveResponse(response: ReserveBusSeatResponse?) {
        dismissLoadingUI()

        // Removing the response observer makes the navigation happen once per reservation. The
        // failure and error observers stay attached.
        reserveSeatViewModel.getReserveSeatResponse().removeObservers(viewLifecycleOwner)

        // Add the "Emergency" passenger
        val emergencyPassenger = BusPassengerModal(
            busImageResId = R.drawable.ic_baseline_add_24,
            name = "Emergency",
            isImageVisible = false,
            isNotesVisible = false,
            isEntireHeaderVisible = true

        )

        // Appended after the request was sent, so numberOfSeats, which submitReservation read from
        // passengerList.size, does not count it. The list belongs to this fragment, so each
        // handled response adds one more entry.
        passengerList.add(emergencyPassenger)

        // Navigate to the BusPassengerDetails fragment
        fragmentSwitcher.openFragment(
            BusPassengerDetails.newInstance(
                fragmentSwitcher,
                departureBus,
                passengerList,
                arrivalBus,
                response!!,
                userTripLocation
            )
        )

    }


    /**
     * Builds the request from the fragment's trip state, shows progress, then starts the call and
     * observes it. Dates keep only the part before "T". If a date field is null, the chain ends in
     * null, and toString() turns it into the text "null".
     */
    private fun submitReservation(view: View) {

        // Both branches share the outbound fields taken from departureBus. The return branch sets
        // reserveType "Return", takes outboundDate from the return bus, and fills the inbound
        // fields from arrivalBus.
        val outboundReservation = if (arrivalBus == null) {
            // Handle single (one-way) journey
            ReserveBusSeatRequest(
                departureLocationCode = departureBus.departureLocationCode,
                arrivalLocationCode = departureBus.arrivalLocationCode,
                numberOfSeats = passengerList.size,
                departureDate = departureBus.reserveDateTime?.split("T")
                    ?.get(0).toString(),
                arrivalDate = departureBus.arrivalDateTime?.split("T")
                    ?.get(0).toString(),
                reserveType = "Single",
                outboundDate = departureBus.reserveDateTime?.split("T")
                    ?.get(0).toString(),
                outboundCarrier = departureBus.carrier,
                outboundClassCode = departureBus.classCode,
                outboundRouteServiceNumber = departureBus.routeServiceNumber?.toLong(),
                outboundDiscountCode = departureBus.discountCode
            )
        } else {
            // Handle return journey
            ReserveBusSeatRequest(
                departureLocationCode = departureBus.departureLocationCode,
                arrivalLocationCode = departureBus.arrivalLocationCode,
                numberOfSeats = passengerList.size,
                departureDate = departureBus.reserveDateTime?.split("T")
                    ?.get(0).toString(),
                arrivalDate = departureBus.arrivalDateTime?.split("T")
                    ?.get(0).toString(),
                reserveType = "Return",
                outboundDate = arrivalBus?.reserveDateTime?.split("T")
                    ?.get(0).toString(),
                outboundCarrier = departureBus.carrier,
                outboundClassCode = departureBus.classCode,
                outboundRouteServiceNumber = departureBus.routeServiceNumber?.toLong(),
                outboundDiscountCode = departureBus.discountCode,
                inboundDepartureLocationCode = arrivalBus?.departureLocationCode,
                inboundArrivalLocationCode = arrivalBus?.arrivalLocationCode,
                inboundNumberOfSeats = passengerList.size,
                inboundDate = arrivalBus?.reserveDateTime?.split("T")
                    ?.get(0),
                inboundArrivalDate = arrivalBus?.arrivalDateTime?.split("T")
                    ?.get(0),
                inboundCarrier = arrivalBus?.carrier,
                inboundClassCode = arrivalBus?.classCode,
                inboundRouteServiceNumber = arrivalBus?.routeServiceNumber?.toLong(),
                inboundDiscountCode = arrivalBus?.discountCode
            )
        }

        tag
        val logResp1 = outboundReservation.toString()
        showLoadingUI()
        // The authenticated API service is built from the hosting activity and passed to the
        // factory, so the ViewModel can be created with it.
        val apiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = ReserveSeatViewModelFactory(apiService)
        // ViewModelProvider scoped to this fragment returns the same ViewModel instance on later
        // clicks while the fragment lives, so repeated submissions share its LiveData.
        reserveSeatViewModel = ViewModelProvider(
            this,
            factory
        ).get(ReserveSeatViewModel::class.java)
        // The call starts before the observers are attached. LiveData delivers its latest value to
        // a newly added active observer, so a fast response is not lost.
        reserveSeatViewModel.reserveSeat(
            outboundReservation
        )

        setUpReserveSeatObserver()
    }

    private fun initialiseView(view: View) {
        tvCarrier = view.findViewById(R.id.tv_carrier)
        tvJourney = view.findViewById(R.id.tv_journey)
        tvDepartureDate = view.findViewById(R.id.tv_departure_date)
        tvDepartureTime = view.findViewById(R.id.tv_departure_time)
        tvSeat = view.findViewById(R.id.tv_seat)
        tvPricePerTicket = view.findViewById(R.id.tv_price_per_ticket)
        tvReturnTextTitle = view.findViewById(R.id.tv_return_text_title)
        layoutReturnBus = view.findViewById(R.id.layout_return_bus)
        tvTotal = view.findViewById(R.id.tv_total)
        buttonCancel = view.findViewById(R.id.button_cancel)
        buttonContinue = view.findViewById(R.id.button_continue)
        tvReturnCarrier = view.findViewById(R.id.tv_return_carrier)
        tvReturnJourney = view.findViewById(R.id.tv_return_journey)
        tvReturnDepartureDate = view.findViewById(R.id.tv_return_departure_date)
        tvReturnDepartureTime = view.findViewById(R.id.tv_return_departure_time)
        tvReturnSeat = view.findViewById(R.id.tv_return_seat)
        tvReturnPricePerTicket = view.findViewById(R.id.tv_return_price_per_ticket)
    }

    /**
     * Required by IGeneralView; an empty response needs no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun showLoadingUI() {
        // Shown only while the fragment is attached to a context; dismissLoadingUI hides it
        // unconditionally.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }


    /**
     * Shared by the error observer: the progress dialog is closed first, then the message goes
     * into the shared dialogStyle dialog.
     */
    private fun showErrorDialog(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun showCancelConfirmation(view: View) {
        // The lambda is the confirm action handed to the dialog helper; only it leads back out of
        // the booking.
        mIxleVanDialogs.showCustomDialog(
            dialogStyle,
            "Are you sure you want to cancel your booking?"
        ) {
            navigateBackToSpecificFragment()
        }
    }

    private fun navigateBackToSpecificFragment() {
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        // Pops one entry from the activity's back stack, then applies the setFragmentVisibility
        // extension to the parent fragment manager with the arguments shown.
        fragmentManager.popBackStack()

        parentFragmentManager.setFragmentVisibility(
            1, false

        )
    }

}
