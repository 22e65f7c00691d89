/*
 * Shows a confirmation screen for a reserved bus trip: the departure leg, an optional return leg,
 * the passengers, the emergency contact and the reserved total, with a countdown to purchase.
 * newInstance packs the inputs into arguments, onCreate unpacks them, and onViewCreated binds
 * views, starts the countdown, splits passengers into the emergency contact and the ticketed list,
 * fills every section and attaches the button listeners. passengerConfirmList is shared state: it
 * drives the seat counts, the ticket total, the passenger list and the request sent on Continue.
 * Continue builds the request, hands it to the view model and then observes its success,
 * network-failure and error LiveData; success cancels the countdown and opens BusTicketSuccess.
 */
package com.IxleVan.basemodules.busticket.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.FormRemainingTime
import com.IxleVan.basemodules.busticket.adapters.ConfirmPassengerAdapter
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketRequest
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketResponse
import com.IxleVan.basemodules.busticket.model.ConfirmPassengerDetails
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.busticket.mvvm.confirm.ConfirmBusSeatViewModel
import com.IxleVan.basemodules.busticket.mvvm.confirm.ConfirmBusSeatViewModelFactory
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import app.task.RequestHelper
import model.util.ModelUtils

import java.io.Serializable
import java.util.Locale

class ConfirmBusTicket : BaseFragment(), IGeneralView {
    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            departureBus: BusDetailsResponse,
            passengerList: List<BusPassengerModal>,
            returnBus: BusDetailsResponse?,
            reserveSeat: ReserveBusSeatResponse?,
            userTripLocation: BusUserSelection
        ) : ConfirmBusTicket {
            // Inputs go into the arguments Bundle, so a fragment rebuilt by the system reads them
            // back in onCreate.
            return ConfirmBusTicket().apply {
                // This is the only input kept on the instance rather than in the Bundle; it is
                // later used to open the success screen.
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putSerializable("departureBus", departureBus)
                    // A null returnBus or reserveSeat is stored as null and read back as null by
                    // the nullable casts in onCreate.
                    putSerializable("returnBus", returnBus)
                    // The cast succeeds only if the list object passed in is itself Serializable,
                    // such as an ArrayList.
                    putSerializable("passengers", passengerList as Serializable)
                    putSerializable("reserveSeat", reserveSeat)
                    putSerializable("userTripLocation", userTripLocation)
                }
            }
        }
    }

    private lateinit var confirmTicketViewModel: ConfirmBusSeatViewModel
    private var passengerList: List<BusPassengerModal> = listOf()
    /**
     * Holds every passenger except the emergency contact; it is filled once in onViewCreated and
     * is what gets counted, listed and sent.
     */
    private var passengerConfirmList: MutableList<BusPassengerModal> = mutableListOf()
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Replaced by the departure bus's code in populateDepartureBus, and the same value is then
     * sent for every passenger.
     */
    private var discountCode: String? = ""
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    // views
    private lateinit var tvCarrier : TextView
    private lateinit var tvJourney : TextView
    private lateinit var tvDepartureDate : TextView
    private lateinit var tvDepartureTime : TextView
    private lateinit var tvSeat : TextView
    private lateinit var tvPricePerTicket : TextView
    private lateinit var tvReturnTextTitle : TextView
    private lateinit var layoutReturnBus : ConstraintLayout
    private lateinit var tvTotal : TextView
    private lateinit var buttonCancel : Button
    private lateinit var buttonContinue : Button
    private lateinit var tvReturnCarrier : TextView
    private lateinit var tvReturnJourney : TextView
    private lateinit var tvReturnDepartureDate : TextView
    private lateinit var tvReturnDepartureTime : TextView
    private lateinit var tvReturnSeat : TextView
    private lateinit var tvReturnPricePerTicket : TextView
    private lateinit var recyclerPassenger : RecyclerView
    private lateinit var tvEmergencyName : TextView
    private lateinit var tvEmergencyPhone : TextView
    private lateinit var tvNoOfTickets : TextView
    lateinit var dialogStyle: Dialog
    private lateinit var passengerAdapter: ConfirmPassengerAdapter
    /**
     * Assigned only when some passenger is flagged as emergency contact; if none is,
     * populateEmergencyContact throws on first access.
     */
    private lateinit var emergencyContact : BusPassengerModal
    /**
     * Created by startTimer on each onViewCreated and cancelled in onDestroyView, when the ticket
     * is confirmed, or by the check in onViewCreated.
     */
    private lateinit var timer: CountDownTimer
    lateinit var pbTimeRemaining : ProgressBar
    lateinit var textViewTimeRemaining : TextView

    /**
     * Per-ticket prices recorded by the populate methods; the displayed total comes from
     * reserveSeatResponse instead.
     */
    private var departureCost = 0f
    private var arrivalCost = 0f
    private var mainContactProvided = false


    private lateinit var userTripLocation : BusUserSelection
    private lateinit var departureBus: BusDetailsResponse
    private var reserveSeatResponse: ReserveBusSeatResponse? = null
    private var returnBus: BusDetailsResponse? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null casts make departureBus and userTripLocation required arguments; a missing
        // value throws here.
        departureBus = arguments?.getSerializable("departureBus") as BusDetailsResponse
        returnBus = arguments?.getSerializable("returnBus") as BusDetailsResponse?
        passengerList = arguments?.getSerializable("passengers") as List<BusPassengerModal>
        reserveSeatResponse = arguments?.getSerializable("reserveSeat") as ReserveBusSeatResponse?
        userTripLocation = arguments?.getSerializable("userTripLocation") as BusUserSelection
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_confirm_bus_ticket, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticks so onTick no longer writes to the views of a destroyed layout.
        timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity, "Buy Ticket")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        showOptionMenu()
        enableButtonClick()
        startTimer()
        // A screen rebuilt under the ticket it confirmed (after a turn) was left with its
        // countdown stopped, so it stops it again: only the screen on top counts down.
        if (parentFragmentManager.fragments.last() != this) {
            timer.cancel()
        }


        // The dialog is created only while a context exists; the timeout dialog and both error
        // dialogs draw on it.
        context?.let { ctx ->
            dialogStyle = Dialog(ctx, R.style.AppTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // Each emergency-flagged passenger overwrites emergencyContact, so the last one wins; a
        // passenger can be both main contact and ticketed.
        passengerList.forEach {
            if(it.isMainContact){
                mainContactProvided = true
            }
            if (it.isEmergencyContact){
                emergencyContact = it
            }else {
                passengerConfirmList.add(it)
            }
        }

        // The flag goes on passengerList[0], which is also in passengerConfirmList only when that
        // entry is not the emergency contact. An empty list throws here.
        if (!mainContactProvided){
            passengerList[0].isMainContact = true
        }

        populateDepartureBus()
        populateEmergencyContact()
        // Without a return bus, the return section keeps whatever visibility the layout gives it.
        if (returnBus != null){
            layoutReturnBus.visibility = View.VISIBLE
            tvReturnTextTitle.visibility = View.VISIBLE
            populateReturnBus(returnBus!!)
        }
        populateTotal()
        preparePassengerAdapter()
        // These two calls only attach click listeners; nothing is sent until Continue is pressed.
        confirmTicket()
        editPassengerInfo()

    }

    private fun startTimer() {
        // Starts from the remaining time held in FormRemainingTime and ticks once per second, so a
        // later screen resumes from the same point.
        timer = object : CountDownTimer(FormRemainingTime.getRemaining(), 1000){
          override fun onFinish() {
              // On expiry the user is told and, once the dialog callback runs, taken back via
              // navigateBackToSpecificFragment.
              mIxleVanDialogs.showRegiostrationLoginConfirmations(dialogStyle, "The time to purchase your ticket has run out.\nPlease try again later.") {
                  navigateBackToSpecificFragment()
              }
          }

          override fun onTick(millisUntilFinished: Long) {

              // Writing each tick back keeps the shared remaining time current for any screen that
              // starts a timer next.
              FormRemainingTime.setTimeRemaining(millisUntilFinished)

              // For 125000 ms: minute = 2, seconds = 5, text "2:5 minutes remaining" (seconds are
              // not padded), percentage = 200 / 15 ≈ 13.3, progress 13.
              val minute = millisUntilFinished / (1000 * 60)
              val seconds = (millisUntilFinished % (1000 * 60)) / 1000

              // Only whole minutes feed the bar, so the progress value changes once a minute, not
              // every tick.
              val percentage  = (minute * 100.0f) / 15.0f

              val value  = "$minute:$seconds minutes remaining"
              textViewTimeRemaining.text = value

              pbTimeRemaining.progress = percentage.toInt()
          }
      }.start()
    }


    private fun confirmTicket() {
        buttonContinue.setOnClickListener {
            // Continue does nothing while there is no reservation or no reserveId; otherwise the
            // button is disabled until a failure or error re-enables it.
            reserveSeatResponse?.reserveId?.toInt()?.let { reserveId ->
                disableButtonClick()
                val confirmList = mutableListOf<ConfirmPassengerDetails>()
                 // One entry per ticketed passenger; passengerType is upper-cased with Locale.ROOT
                 // so the result does not vary with device locale, a null email becomes an empty
                 // string, and the main contact is sent as Y, everyone else as N.
                 passengerConfirmList.forEach { passengerModal ->
                     confirmList.add(ConfirmPassengerDetails(
                         passengerModal.title,
                         passengerModal.initial,
                         passengerModal.surname,
                         discountCode,
                         passengerModal.passportNumber,
                         passengerModal.passengerType.uppercase(Locale.ROOT),
                         passengerModal.cellphone,
                         passengerModal.email ?: "",
                         passengerModal.hasInfant,
                         if (passengerModal.isMainContact) {
                             "Y"
                         } else {
                             "N"
                         }
                     ))
                 }

                showLoadingUI()
                val confirmBusTicketRequest = ConfirmBusTicketRequest(
                    reserveId,
                    emergencyContact.surname,
                    emergencyContact.cellphone,
                    emergencyContact.cellphone,
                    confirmList
                )

                // The provider is scoped to this fragment, so repeated clicks get back the same
                // view model instance.
                val factory = ConfirmBusSeatViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
                confirmTicketViewModel  = ViewModelProvider(this@ConfirmBusTicket, factory)[ConfirmBusSeatViewModel::class.java]

                confirmTicketViewModel.confirmBusSeat(confirmBusTicketRequest)
                // Observers use viewLifecycleOwner, so they stop receiving once this view is
                // destroyed.
                setUpConfirmObserver()
            }

        }
    }

    /**
     * Greys out Continue with the inactive drawable and black text; skipped when the fragment has
     * no context.
     */
    private fun disableButtonClick(){
        context?.let {
            ModelUtils.setButtonState(
                buttonContinue,
                false,
                it,
                R.drawable.top_up_prev_next_non_active
            )
            buttonContinue.setTextColor(ContextCompat.getColor(it, R.color.black))
        }
    }

    /**
     * Restores the active drawable and white text; called at view creation and after a failed or
     * rejected request.
     */
    private fun enableButtonClick(){
        context?.let {
            ModelUtils.setButtonState(
                buttonContinue,
                true,
                it,
                R.drawable.rounded_blue_rectangle
            )
            buttonContinue.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    private fun editPassengerInfo() {
        buttonCancel.setOnClickListener {
            goBack()
        }
    }

    /**
     * Pops this screen asynchronously, returning to the one below it in the parent fragment
     * manager.
     */
    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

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
        buttonCancel = view.findViewById(R.id.buttonCancel)
        buttonContinue = view.findViewById(R.id.buttonContinue)
        tvReturnCarrier = view.findViewById(R.id.tvReturnCarrier)
        tvReturnJourney = view.findViewById(R.id.tvReturnJourney)
        tvReturnDepartureDate = view.findViewById(R.id.tvReturnDepartureDate)
        tvReturnDepartureTime = view.findViewById(R.id.tvReturnDepartureTime)
        tvReturnSeat = view.findViewById(R.id.tvReturnSeat)
        tvReturnPricePerTicket = view.findViewById(R.id.tvReturnPricePerTicket)
        recyclerPassenger = view.findViewById(R.id.recyclerPassenger)
        tvEmergencyName = view.findViewById(R.id.tvEmergencyName)
        tvNoOfTickets = view.findViewById(R.id.tvNoOfTickets)
        pbTimeRemaining = view.findViewById(R.id.pbTimeRemaining)
        textViewTimeRemaining = view.findViewById(R.id.textViewTimeRemaining)
        tvEmergencyPhone = view.findViewById(R.id.tvEmergencyPhone)
    }

    /**
     * Shared by the close menu item and the timeout dialog; the pop runs immediately on the
     * activity's fragment manager before the visibility call.
     */
    internal fun navigateBackToSpecificFragment() {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 1, false)
    }

    private fun populateDepartureBus() {
        discountCode = departureBus.discountCode
        // A value of the form dateT time gives the date part to tvDepartureDate and the time part
        // to tvDepartureTime; without a T, get(1) throws, and a null value shows the text null as
        // the time.
        val dateTime = departureBus.departureDateTime?.split("T")
        val journey = "${userTripLocation.departureLocation.locationDescription} to ${userTripLocation.arrivalLocation.locationDescription}"
        val departureTime = dateTime?.get(1).toString()
        val numberOfTickets = passengerConfirmList.size
        // A null price returns here, before any departure view is filled.
        val price = departureBus.price?.toFloat() ?: return
        departureCost = price

        tvCarrier.text = departureBus.carrierName
        tvJourney.text = journey
        tvDepartureDate.text = dateTime?.get(0)
        tvDepartureTime.text = departureTime
        tvSeat.text = numberOfTickets.toString()
        // Prefixes the formatted price with "R ".
        val priceString = "R ${Helper.getFormattedPrice(price)}"
        tvPricePerTicket.text = priceString

    }

    private fun populateEmergencyContact(){
        tvEmergencyName.text = emergencyContact.surname
        tvEmergencyPhone.text = emergencyContact.cellphone
    }

    private fun populateReturnBus(bus: BusDetailsResponse) {
        val dateTime = bus.departureDateTime?.split("T")
        val price = bus.price?.toFloat() ?: return
        val numberOfTickets = passengerConfirmList.size
        // An absent return location appears as the text null in the journey line.
        val journey = "${userTripLocation.returnDepartureLocation?.locationDescription} to ${userTripLocation.returnArrivalLocation?.locationDescription}"
        val departureTime = dateTime?.get(1).toString()

        arrivalCost = price

        tvReturnCarrier.text = bus.carrierName
        tvReturnJourney.text = journey
        tvReturnDepartureDate.text = dateTime?.get(0)
        tvReturnDepartureTime.text = departureTime
        tvReturnSeat.text = numberOfTickets.toString()
        val priceString = "R ${Helper.getFormattedPrice(price)}"
        tvReturnPricePerTicket.text = priceString
    }

    private fun populateTotal(){
        // A missing total returns early, leaving both tvTotal and tvNoOfTickets unset.
        val price = reserveSeatResponse?.totalCost  ?: return

        val priceString = "R ${Helper.getFormattedPrice(price.toDouble().toFloat())} inc VAT"
        tvTotal.text  = priceString

        // One ticket per passenger per leg: 3 passengers with a return bus gives 6.
        val total = if (returnBus == null){
                passengerConfirmList.size
        }else{
                passengerConfirmList.size * 2
        }
        tvNoOfTickets.text = total.toString()
    }

    private fun preparePassengerAdapter(){
        context?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            // The adapter is given the same list object that the request is built from.
            passengerAdapter = ConfirmPassengerAdapter(it, passengerConfirmList)

            recyclerPassenger.apply {
                layoutManager = linearLayoutManager
                setHasFixedSize(true)
                adapter = passengerAdapter
            }
        }

    }

    /**
     * Exactly one of these three streams is expected to answer a request: success, network failure
     * or server error.
     */
    private fun setUpConfirmObserver() {

        confirmTicketViewModel.getBusTicketResponse().observe(
            viewLifecycleOwner
        ) { response ->
            onTicketConfirmed(response)
        }

        confirmTicketViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            onPaymentFailure(error)
        }

        confirmTicketViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            onPaymentError(error)
        }
    }

    private fun onTicketConfirmed(busTicketResponse: ConfirmBusTicketResponse?){
        dismissLoadingUI()
        confirmTicketViewModel.getBusTicketResponse().removeObservers(this)
        // The ticket is bought, so the countdown stops and cannot close the ticket screens.
        timer.cancel()

        // The !! throws if the success LiveData delivers null.
        val fragment = BusTicketSuccess.newInstance(fragmentSwitcher, busTicketResponse!!)
        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * An empty response triggers no action on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    /**
     * Re-enables Continue so the user can retry, and shows the message in the shared dialog.
     */
    private fun onPaymentFailure(msg: String) {
        dismissLoadingUI()
        enableButtonClick()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, msg)
    }

    /**
     * Handled the same way as a network failure: hide the loader, re-enable Continue, show the
     * message.
     */
    private fun onPaymentError(msg: String) {
        dismissLoadingUI()
        enableButtonClick()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, msg)
    }

    private fun showOptionMenu() {
        // Bound to viewLifecycleOwner, so the menu is removed when this view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_close, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_close -> {
                        navigateBackToSpecificFragment()
                        true
                    }
                    // The help item is consumed but triggers no action.
                    R.id.action_help -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuClosed(menu: Menu) {
            }

        }, viewLifecycleOwner)
    }

    /**
     * Returns 3 when qassistTaken is above zero, otherwise 2; 2 is also returned when there is no
     * balance query.
     */
    override fun getBalanceViewType(): Int {
        val balanceQuery = BalanceUIHelper.getBalanceQuery() ?: return 2
        return if (balanceQuery.qassistTaken > 0.0f){
            3
        }else {
            2
        }

    }

    /**
     * The progress dialog needs a context, so nothing is shown once the fragment is detached.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

}
