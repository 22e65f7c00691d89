/*
 * Shows the return buses for a trip whose outbound bus is already chosen, lets the user pick one,
 * and hands the choice on to seat reservation. onCreate reads the arguments put in by newInstance,
 * and onViewCreated binds the views, derives the return legs and attaches the adapter. The adapter
 * calls back busSelected, which marks one bus and records it with its row position. The continue
 * button goes through the static onContinueClicked, which opens ReserveBusSeat only once a return
 * bus is chosen. The selection lives both in selectedReturnBus and in each bus's userSelection
 * flag, and both are cleared when the view is destroyed.
 */
package com.IxleVan.basemodules.busticket.fragment

import com.IxleVan.basemodules.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.busticket.adapters.AvailableBussesAdapter
import com.IxleVan.basemodules.busticket.listeners.AvailableBussesListener
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import java.io.Serializable

class AvailableReturnBus : BaseFragment(), AvailableBussesListener {
    private lateinit var returnBusList: List<BusDetailsResponse>
    private lateinit var passengerList: MutableList<BusPassengerModal>
    private lateinit var userTripLocation: BusUserSelection
    private lateinit var originalReturnBus: List<BusDetailsResponse>
    private var availableBussesAdapter: AvailableBussesAdapter? = null
    private lateinit var textViewSeatsNo: TextView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewCarrierDesc: TextView
    private lateinit var buttonContinue: Button
    private lateinit var recyclerAvailableBusses: RecyclerView
    private var selectedReturnBus: BusDetailsResponse? = null
    /**
     * Adapter row of the last selected bus, so resetUserSelection can refresh just that row rather
     * than the whole list.
     */
    private var position: Int = 0
    private lateinit var selectedDepartureBus: BusDetailsResponse

    /**
     * Only attaches the listener, so it must run after initialiseView has bound buttonContinue.
     */
    private fun continueToNextScreen() {
        buttonContinue.setOnClickListener { onContinueClicked(this, it) }
    }

    private fun initialiseView(view: View) {
        recyclerAvailableBusses = view.findViewById(R.id.recyclerAvailableBusses)
        textViewSeatsNo = view.findViewById(R.id.textViewSeatsNo)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewCarrierDesc = view.findViewById(R.id.textViewCarrierDesc)
        buttonContinue = view.findViewById(R.id.buttonContinue)
    }

    private fun prepareAdapter(destinationBusses: List<BusDetailsResponse>) {
        // When the fragment is not attached, this returns with no adapter set, and the list stays
        // empty.
        val context = context ?: return
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The same userTripLocation object is handed over, so the return legs set in onViewCreated
        // are already on it.
        availableBussesAdapter = AvailableBussesAdapter(context, destinationBusses, this@AvailableReturnBus, userTripLocation, true)
        recyclerAvailableBusses.layoutManager = layoutManager
        recyclerAvailableBusses.setHasFixedSize(true)
        recyclerAvailableBusses.adapter = availableBussesAdapter
    }

    private fun resetUserSelection() {
        // The flag is cleared only on buses equal to the stored selection, and only the recorded
        // row is redrawn, since at most one row can be marked.
        if (selectedReturnBus != null) {
            returnBusList.forEach { bus ->
                if (bus == selectedReturnBus) {
                    bus.userSelection = false
                }
            }
            // The adapter is still set here because onDestroyView runs before onDestroy nulls it.
            availableBussesAdapter?.notifyItemChanged(position)
        }
        // With this cleared, a rebuilt view starts with no choice, so its button shows "Select
        // return bus".
        selectedReturnBus = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun busSelected(item: BusDetailsResponse, position: Int) {
        // Exactly the buses equal to item get true and all others false. For three buses with the
        // second picked, the flags become false, true, false, so any earlier choice is dropped.
        returnBusList.forEach { bus ->
            bus.userSelection = bus == item
        }
        // Every row is redrawn, because the previously marked row's position is not tracked here.
        availableBussesAdapter?.notifyDataSetChanged()
        selectedReturnBus = item
        this.position = position
        buttonContinue.text = "Continue"
    }

    override fun getBalanceViewType(): Int {
        val query = BalanceUIHelper.getBalanceQuery()
        // The result is 3 only when a query exists and its qassistTaken is above zero. A missing
        // query and a zero count both give 2.
        return if (query == null) {
            2
        } else if (query.qassistTaken > 0) {
            3
        } else {
            2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each cast is to a non-null type, so a missing argument throws here instead of leaving
        // the field unset.
        returnBusList = arguments?.getSerializable("returnBusses") as List<BusDetailsResponse>
        originalReturnBus = returnBusList
        passengerList = arguments?.getSerializable("passengers") as MutableList<BusPassengerModal>
        userTripLocation = arguments?.getSerializable("request") as BusUserSelection
        selectedDepartureBus = arguments?.getSerializable("departureBus") as BusDetailsResponse
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.available_return_busses_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        availableBussesAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetUserSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Available Return Busses")
        initialiseView(view)
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)

        // The seat count shown is one per passenger in the list passed in.
        textViewSeatsNo.text = passengerList.size.toString()
        textViewTitle.text = "Select the Return Option"
        val departSelectedText = "Selected Journey \n" + userTripLocation.departureLocation.locationCode +
                " ⇄ " + userTripLocation.arrivalLocation.locationCode
        textViewCarrierDesc.text = departSelectedText

        // The return legs swap the outbound ends. For an outbound trip from A to B, the return
        // runs from B to A, with the codes and descriptions copied from the original locations.
        val returnDeparture = BusLocationModal(userTripLocation.arrivalLocation.locationCode, userTripLocation.arrivalLocation.locationDescription)
        val returnArrival = BusLocationModal(userTripLocation.departureLocation.locationCode, userTripLocation.departureLocation.locationDescription)
        // userTripLocation is changed in place before it reaches the adapter and, later,
        // ReserveBusSeat.
        userTripLocation.returnDepartureLocation = returnDeparture
        userTripLocation.returnArrivalLocation = returnArrival

        // In the paths shown, onDestroyView has reset the selection before any rebuilt view gets
        // here.
        if (selectedReturnBus == null) {
            buttonContinue.text = "Select return bus"
        } else {
            buttonContinue.text = "Continue"
        }
        prepareAdapter(returnBusList)
        continueToNextScreen()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            returnBusList: List<BusDetailsResponse>, passengers: MutableList<BusPassengerModal>,
            request: BusUserSelection, departureBus: BusDetailsResponse
        ): AvailableReturnBus {
            // The lateinit fields are only set from the arguments put here, which a fragment
            // rebuilt by the system reads back in onCreate. A fragment built any other way fails
            // on first access in onViewCreated.
            val fragment = AvailableReturnBus()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("returnBusses", returnBusList as Serializable)
                putSerializable("passengers", passengers as Serializable)
                putSerializable("request", request)
                putSerializable("departureBus", departureBus)
            }
            return fragment
        }

        // Click handler for the continue button
        @JvmStatic
        fun onContinueClicked(availableBussesFragment: AvailableReturnBus, view: View) {
            // Without a chosen return bus, the user only sees a toast, and no navigation happens.
            if (availableBussesFragment.selectedReturnBus == null) {
                Toast.makeText(availableBussesFragment.context, "Please select a return bus", Toast.LENGTH_SHORT).show()
                return
            }
            // The null check above ensures selectedReturnBus is set when the non-null assertion
            // runs. The outbound bus, passengers, return bus and trip details all come from this
            // fragment's state.
            val nextFragment = ReserveBusSeat.newInstance(
                availableBussesFragment.fragmentSwitcher,
                availableBussesFragment.selectedDepartureBus, availableBussesFragment.passengerList, availableBussesFragment.selectedReturnBus!!,
                availableBussesFragment.userTripLocation
            )
            // The next screen opens through the same fragmentSwitcher that newInstance stored on
            // this fragment.
            availableBussesFragment.fragmentSwitcher.openFragment(nextFragment)
        }
    }
}
