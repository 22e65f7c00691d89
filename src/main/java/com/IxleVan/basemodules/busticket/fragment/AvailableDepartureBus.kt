/*
 * Shows the buses for the departure leg of a trip chosen earlier and passes the chosen bus on to
 * the next screen. newInstance stores the passengers and trip in the arguments, and onCreate reads
 * them back. onViewCreated fills the title and seat count, then fetchAvailableBus either reuses a
 * list held from an earlier view or asks GetAvailableBusViewModel, whose three LiveData streams
 * lead to a result, a network error or a no-service state. busSelected records one bus, and the
 * continue button reads noBus and selectedDepartureBus to decide between going back, opening the
 * return-bus screen or opening seat reservation.
 */
package com.IxleVan.basemodules.busticket.fragment

import android.annotation.SuppressLint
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.adapters.AvailableBussesAdapter
import com.IxleVan.basemodules.busticket.listeners.AvailableBussesListener
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesRequest
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesResponse
import com.IxleVan.basemodules.busticket.model.TripType
import com.IxleVan.basemodules.busticket.mvvm.getavailablebusses.GetAvailableBusViewModel
import com.IxleVan.basemodules.busticket.mvvm.getavailablebusses.GetAvailableBusViewModelFactory
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import java.io.Serializable

/**
 * A simple [Fragment] subclass.
 * Use the [AvailableDepartureBus.newInstance] factory method to
 * create an instance of this fragment.
 */
class AvailableDepartureBus : BaseFragment(), IGeneralView, AvailableBussesListener {
    private lateinit var recyclerAvailableBusses: RecyclerView
    private lateinit var textViewSeatsNo: TextView
    private lateinit var textViewTitle: TextView
    private lateinit var buttonContinue: Button
    private lateinit var layoutFailure: ConstraintLayout
    /**
     * One progress dialog is shared by showLoadingUI and dismissLoadingUI, so a dismiss always
     * hides the dialog the fetch opened.
     */
    private var progressBar = IxleVanProgressDialog()
    private var availableBussesAdapter: AvailableBussesAdapter? = null
    private val mIxleVanDialogs: IxleVanDialogs = IxleVanDialogs()
    private lateinit var dialogStyle: Dialog
    private lateinit var getAvailableBusViewModel: GetAvailableBusViewModel
    private lateinit var locationList: List<BusLocationModal>
    private lateinit var passengerList: MutableList<BusPassengerModal>
    private lateinit var userTripLocation: BusUserSelection

    private var departureBusList: List<BusDetailsResponse> = listOf()
    /**
     * Starts as the same empty list as departureBusList and is replaced only when a response
     * carries a non-null returnBusses.
     */
    private var returnBusList: List<BusDetailsResponse> = departureBusList

    //use to keep track of the selected departure bus
    private var selectedDepartureBus: BusDetailsResponse? = null
    /**
     * Set to true only on the "No Services Available" error and reset by a successful result;
     * while true, the continue button goes back instead of forward.
     */
    private var noBus: Boolean = false


    companion object {

        /**
         * Must be created through this method: onViewCreated reads the passengers and trip, which
         * go into the arguments here, so a fragment rebuilt by the system reads them back in
         * onCreate. An instance made any other way throws when they are first read.
         */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher, locationList: List<BusLocationModal>,
            passengers: MutableList<BusPassengerModal>, request: BusUserSelection,
        ): AvailableDepartureBus {
            return AvailableDepartureBus().apply {
                // These two values are kept only as fields, so unlike the passengers and trip they
                // are not part of the arguments bundle.
                this.fragmentSwitcher = fragmentSwitcher
                this.locationList = locationList
                arguments = Bundle().apply {
                    // The cast succeeds only if the list passed in is itself a Serializable
                    // implementation, such as an ArrayList.
                    putSerializable("passengers", passengers as Serializable)
                    putSerializable("request", request)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passengerList = arguments?.getSerializable("passengers") as MutableList<BusPassengerModal>
        userTripLocation = arguments?.getSerializable("request") as BusUserSelection
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_available_bus_depart, container, false)
    }


    /**
     * initialiseView must run first because every later step touches the lateinit views;
     * dialogStyle is built only while a context exists and is later used by both error paths.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Available Busses")
        BalanceUIHelper.showBalance(view, balanceViewType, false)

        //initialise layout
        initialiseView(view)
        context?.let {
            dialogStyle = Dialog(it, R.style.DialogSlideAnim)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

        }

        val tripType: TripType
        val shortTripType: String
        // A return trip gets the two-way symbol and a single trip the one-way symbol, so codes AAA
        // and BBB show as "AAA <symbol> BBB" under the heading line.
        if (userTripLocation.isReturnTrip) {
            tripType = TripType.Return
            shortTripType = "\u21c4"
        } else {
            tripType = TripType.Single
            shortTripType = "\u21fe"
        }
        // set trip title
        val title =
            "Selected Journey \n${userTripLocation.departureLocation.locationCode} $shortTripType ${userTripLocation.arrivalLocation.locationCode}"
        // The seat count shown is simply the number of passengers carried in from the arguments.
        textViewSeatsNo.text = "${passengerList.size}"
        textViewTitle.text = title
        // selectedDepartureBus lives on the fragment instance, so when the view is rebuilt after
        // coming back from a later screen the button keeps saying "Continue".
        if (selectedDepartureBus == null) {
            buttonContinue.text = "Select departure bus"
        } else {
            buttonContinue.text = "Continue"
        }

        //fetch available busses
        fetchAvailableBus(
            tripType
        )
        //continue to next screen
        continueToNextScreen()

    }


    /**
     * Has three outcomes: go back when no service exists, forward when a bus is selected, or a
     * toast when nothing is selected yet.
     */
    private fun onContinueClicked(view: View) {
        if (noBus) {
            goBack()
        } else {
            // A return trip hands over the return buses that arrived in the same response as the
            // departure list, together with the chosen departure bus.
            selectedDepartureBus?.let { departureBus ->
                if (userTripLocation.isReturnTrip) {
                    // choose a return bus
                    fragmentSwitcher.openFragment(
                        AvailableReturnBus.newInstance(
                            fragmentSwitcher,
                            returnBusList,
                            passengerList,
                            userTripLocation,
                            departureBus
                        )
                    )
                } else {
                    // A single trip goes straight to seat reservation with null as the fourth
                    // argument.
                    fragmentSwitcher.openFragment(
                        ReserveBusSeat.newInstance(
                            fragmentSwitcher,
                            departureBus,
                            passengerList,
                            null,
                            userTripLocation
                        )
                    )
                }
            } ?: Toast.makeText(
                context, "Please select a departure bus", Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun initialiseView(view: View) {
        recyclerAvailableBusses = view.findViewById(R.id.recyclerAvailableBusses)
        textViewSeatsNo = view.findViewById(R.id.textViewSeatsNo)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        buttonContinue = view.findViewById(R.id.buttonContinue)
        layoutFailure = view.findViewById(R.id.layoutFailure)
    }

    /**
     * Builds a fresh adapter on every call and does nothing if the fragment has no context;
     * passing this as the listener routes row taps to busSelected.
     */
    private fun prepareAdapter(destinationBusses: List<BusDetailsResponse>) {
        context?.let { context ->
            //initialise adapter
            val linearLayoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            this.availableBussesAdapter =
                AvailableBussesAdapter(
                    context, destinationBusses, this, userTripLocation, false
                )
            //set up UI
            this.recyclerAvailableBusses.layoutManager = linearLayoutManager
            this.recyclerAvailableBusses.setHasFixedSize(true)
            this.recyclerAvailableBusses.adapter = availableBussesAdapter
        }


    }

    /**
     * Pops synchronously, returning to the previous screen so the trip selection can be changed.
     */
    private fun goBack() {
        parentFragmentManager.popBackStackImmediate()
    }


    /**
     * A single trip repeats departureDate in all three date slots and sends "Single"; a return
     * trip puts arrivalDate in the third slot and sends "Return".
     */
    private fun fetchAvailableBus(
        tripType: TripType,
    ) {
        val getAvailableBusses: GetAvailableBussesRequest = if (tripType == TripType.Single) {
            GetAvailableBussesRequest(
                userTripLocation.departureLocation.locationCode,
                userTripLocation.arrivalLocation.locationCode,
                passengerList.size,
                userTripLocation.departureDate,
                userTripLocation.departureDate,
                userTripLocation.departureDate,
                "Single"
            )
        } else
            GetAvailableBussesRequest(
                userTripLocation.departureLocation.locationCode,
                userTripLocation.arrivalLocation.locationCode,
                passengerList.size,
                userTripLocation.departureDate,
                userTripLocation.departureDate,
                userTripLocation.arrivalDate,
                "Return"
            )
        // A network call is made only while no departure list is held. Returning from a later
        // screen reuses the stored list, but a previous empty result triggers a new fetch.
        if (departureBusList.isEmpty()) {
            showLoadingUI()
            // The ViewModel is scoped to this fragment and is built through a factory that
            // supplies the authenticated API service.
            getAvailableBusViewModel = ViewModelProvider(
                this, GetAvailableBusViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
            ).get(
                GetAvailableBusViewModel::class.java
            )
            getAvailableBusViewModel.fetchAvailableBusses(getAvailableBusses)
            // Observers are attached after the fetch starts; LiveData still delivers a value
            // posted in between once the observer is active.
            setUpAvailableBusObserver()
        } else {
            // just prepare adapter
            prepareAdapter(departureBusList)
        }
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun setUpAvailableBusObserver() {
        getAvailableBusViewModel.getAvailableBusses().observe(
            viewLifecycleOwner, Observer { onAvailableBussesResult(it) })

        getAvailableBusViewModel.getNetworkFailure().observe(
            viewLifecycleOwner, Observer { onBusLoadErrorDialog(it) })
        getAvailableBusViewModel.getErrorLiveData().observe(
            viewLifecycleOwner, Observer { onNoServicesOrError(it) })
    }

    /**
     * Restores the list view and clears noBus, which undoes an earlier no-service state before the
     * new list is shown.
     */
    private fun onAvailableBussesResult(getAvailableBussesResponse: GetAvailableBussesResponse) {
        dismissLoadingUI()
        layoutFailure.visibility = View.GONE
        recyclerAvailableBusses.visibility = View.VISIBLE
        noBus = false
        //set up adapter
        this.departureBusList = getAvailableBussesResponse.result.destinationBusses
        // If the response has no return buses, the previous returnBusList is kept.
        getAvailableBussesResponse.result.returnBusses?.let {
            returnBusList = it
        }
        prepareAdapter(departureBusList)
        getAvailableBusViewModel.getAvailableBusses().removeObservers(this)
    }

    private fun onNoServicesOrError(messageCode: String) {
        dismissLoadingUI()
        // Only this exact message switches to the in-page failure layout; any other message is
        // shown in a dialog.
        if (messageCode == "No Services Available") {
            layoutFailure.visibility = View.VISIBLE
            recyclerAvailableBusses.visibility = View.GONE
            buttonContinue.text = "Change selection?"
            noBus = true
        } else {
            mIxleVanDialogs.showChashOutDialog(dialogStyle, messageCode)
        }
    }

    /**
     * Network failures always go to the dialog and never set noBus.
     */
    private fun onBusLoadErrorDialog(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun continueToNextScreen() {
        buttonContinue.setOnClickListener {
            onContinueClicked(it)
        }
    }


    /**
     * The progress dialog is shown only while the fragment is attached to a context.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty, so an empty response gets no special handling here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    /**
     * The result is 2 when there is no balance query, 3 when qassistTaken is above zero, and 2
     * otherwise; qassistTaken 0f therefore gives 2.
     */
    override fun getBalanceViewType(): Int {
            val balanceQuery = BalanceUIHelper.getBalanceQuery()
            return if (balanceQuery == null) {
                2
            } else {
                if (balanceQuery.qassistTaken > 0f) {
                    3
                } else {
                    2
                }
            }
        }

    /**
     * Drops the adapter reference when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        availableBussesAdapter = null
    }

    /**
     * Clears every other flag so only one row is flagged. For three buses with the second one
     * tapped, the flags become false, true, false. The comparison uses equals, so entries equal to
     * the tapped item are flagged too.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun busSelected(item: BusDetailsResponse, position: Int) {
        for (departureBus in departureBusList) {
            // making sure only one bus is selected at any time
            departureBus.userSelection = departureBus == item
        }
        // Redraws every row because any of them may have lost its flag.
        availableBussesAdapter?.notifyDataSetChanged()
        //set selected
        this.selectedDepartureBus = item
        buttonContinue.text = "Continue"
    }


}
