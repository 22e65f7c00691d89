/*
 * Runs the passenger-details step of a bus booking. It reads the chosen departure bus, optional
 * return bus, passenger list, seat reservation and trip selection from its arguments, shows one
 * form per passenger, and counts down the remaining purchase time. The adapter reports each saved
 * form through onFormCompleted, which records it, opens the next form, keeps a single main contact
 * and reveals Continue once every passenger is filled. Continue stops the timer and hands the same
 * data to ConfirmBusTicket. Back press, the reset or home menu items, or the timer running out all
 * lead to a dialog and then a pop of the back stack.
 */
package com.IxleVan.basemodules.busticket.fragment

import navigation.setFragmentVisibility

import android.annotation.SuppressLint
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
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.FormRemainingTime
import com.IxleVan.basemodules.busticket.adapters.BusPassengerAdapter
import com.IxleVan.basemodules.busticket.listeners.BusPassengerListener
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDialogs

import java.io.Serializable

class BusPassengerDetails : BaseFragment(), BusPassengerListener {

    private lateinit var buttonContinue: Button
    private lateinit var buttonLayout: ConstraintLayout
    private lateinit var pbTimeRemaining: ProgressBar
    private lateinit var textViewTimeRemaining: TextView
    private lateinit var recyclerViewPassenger: RecyclerView

    private lateinit var timer: CountDownTimer
    private lateinit var userTripLocation: BusUserSelection
    /**
     * Stays nullable and is passed on to ConfirmBusTicket as it is, even when null.
     */
    private var reserveSeatResponse: ReserveBusSeatResponse? = null

    private var departureBus: BusDetailsResponse? = null
    private var returnBus: BusDetailsResponse? = null
    /**
     * The empty default is replaced in onCreate by the "passengers" argument, which may be null.
     * Later code dereferences it with !!.
     */
    private var passengerList: List<BusPassengerModal>? = ArrayList()
    /**
     * Holds the forms saved so far. Continue is shown only when its size reaches passengerList's
     * size.
     */
    private var passengerFilledList: MutableList<BusPassengerModal> = ArrayList()
    private var passengerAdapter: BusPassengerAdapter? = null
    /**
     * Assigned only when context is non-null in onViewCreated. Both the expiry dialog and the
     * cancel dialog use it, so neither can run before that point.
     */
    private lateinit var dialogStyle: Dialog
    private val mIxleVanDialogs = IxleVanDialogs()

    /**
     * Values go into the arguments Bundle, so a fragment rebuilt by the system reads them back in
     * onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            departureBus: BusDetailsResponse,
            passengerList: List<BusPassengerModal>,
            arrivalBus: BusDetailsResponse?,
            reserveSeatResponse: ReserveBusSeatResponse,
            userTripLocation: BusUserSelection,
        ): BusPassengerDetails {

            val fragment = BusPassengerDetails()
            // fragmentSwitcher is set on the instance rather than stored in the Bundle, so
            // onCreate cannot read it back.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("departureBus", departureBus)
                putSerializable("passengers", passengerList as Serializable)
                putSerializable("returnBus", arrivalBus)
                putSerializable("reserveSeat", reserveSeatResponse)
                putSerializable("userTripLocation", userTripLocation)
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts to BusDetailsResponse? and ReserveBusSeatResponse? accept a missing key. The
        // userTripLocation cast has no ?, so a missing argument throws here.
        departureBus = arguments?.getSerializable("departureBus") as BusDetailsResponse?
        passengerList = arguments?.getSerializable("passengers") as List<BusPassengerModal>?
        returnBus = arguments?.getSerializable("returnBus") as BusDetailsResponse?
        reserveSeatResponse = arguments?.getSerializable("reserveSeat") as ReserveBusSeatResponse?
        userTripLocation = arguments?.getSerializable("userTripLocation") as BusUserSelection
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bus_fragment_passenger_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Passenger Details")
        initialiseView(view)
        showOptionMenu()
        context?.let {
            dialogStyle = Dialog(it, R.style.CustomDialogTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // On a new view nothing has been filled yet, so Continue starts visible only when
        // passengerList is empty.
        if (passengerFilledList.size < passengerList!!.size) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
        }
        startTimer()
        // A screen rebuilt under a later one (after a turn) was left with its countdown stopped,
        // so it stops it again: only the screen on top counts down.
        if (parentFragmentManager.fragments.last() != this) {
            timer.cancel()
        }
        buttonContinue.setOnClickListener { onContinueClicked() }
        preparePassengerAdapter()
        handleOnBackPressed()
    }

    override fun onDestroyView() {
        // The guard is needed because startTimer runs in onViewCreated. Cancelling here stops
        // ticks from writing to views that no longer exist.
        if (::timer.isInitialized) {
            timer.cancel()
        }
        super.onDestroyView()
    }

    private fun handleOnBackPressed() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelBooking()
                }
            }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. While it
        // is registered, every back press asks for confirmation instead of leaving straight away.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initialiseView(view: View) {
        pbTimeRemaining = view.findViewById(R.id.pbTimeRemaining)
        textViewTimeRemaining = view.findViewById(R.id.textViewTimeRemaining)
        recyclerViewPassenger = view.findViewById(R.id.recyclerViewPassenger)
        buttonContinue = view.findViewById(R.id.buttonContinue)
        buttonLayout = view.findViewById(R.id.buttonLayout)
    }

    private fun startTimer() {
        // Starts from FormRemainingTime.getRemaining() and ticks once per second. Each tick stores
        // the remaining milliseconds through setTimeRemaining.
        timer = object : CountDownTimer(FormRemainingTime.getRemaining(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                FormRemainingTime.setTimeRemaining(millisUntilFinished)
                // Worked example: 754000 ms gives 12 minutes and 34 seconds, and the progress is
                // 12*100/15 = 80. Only whole minutes count, so the bar moves once a minute.
                // Seconds are not zero-padded, so 125000 ms reads "2:5 minutes remaining".
                val minutes = millisUntilFinished / (1000 * 60)
                val seconds = (millisUntilFinished % (1000 * 60)) / 1000

                // Progress is the share of a 15-minute window
                val percentage = (minutes * 100f) / 15f

                val remainingTime = "$minutes:$seconds minutes remaining"
                textViewTimeRemaining.text = remainingTime
                pbTimeRemaining.progress = percentage.toInt()
            }

            // The time-out dialog's action sends the user back through
            // navigateBackToSpecificFragment.
            override fun onFinish() {
                mIxleVanDialogs.showRegiostrationLoginConfirmations(
                    dialogStyle,
                    "The time to purchase your ticket has run out.\n" +
                        "Please try again later.",
                ) { navigateBackToSpecificFragment() }
            }
        }
        timer.start()
    }

    private fun onContinueClicked() {
        // Continue is normally hidden until every passenger is filled, but this check still stops
        // it early with a toast.
        if (passengerFilledList.size < passengerList!!.size) {
            Toast.makeText(
                context, "Fill all passenger details to proceed.",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        // The timer is stopped before leaving so that its onFinish dialog cannot fire over the
        // next screen. If departureBus is null, the timer stops and nothing opens.
        timer.cancel()
        departureBus?.let {
            // The two branches differ only in returnBus. The first passes null, which is the value
            // returnBus already has in that branch.
            val confirmBusTicket: ConfirmBusTicket = if (returnBus == null) {
                ConfirmBusTicket.newInstance(
                    fragmentSwitcher,
                    departureBus = it,
                    passengerList!!,
                    returnBus = null,
                    reserveSeatResponse,
                    userTripLocation,
                )
            } else {
                ConfirmBusTicket.newInstance(
                    fragmentSwitcher,
                    departureBus = it,
                    passengerList!!,
                    returnBus = returnBus,
                    reserveSeatResponse,
                    userTripLocation,

                )
            }
            fragmentSwitcher.openFragment(
                confirmBusTicket,
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFormCompleted(details: BusPassengerModal, position: Int) {
        passengerList?.let {
            if (passengerFilledList.contains(details)) {
                passengerFilledList[position] = details
            } else {
                passengerFilledList.add(details)
            }

            val nextItemIndex = position + 1

            if (nextItemIndex < it.size) {
                val item = it[nextItemIndex]
                item.openModal = true
                passengerAdapter?.notifyItemChanged(nextItemIndex)
            }

            // Choosing a main contact disables that choice for every other passenger. Example:
            // with three passengers and the main contact at position 1, disableMainContact becomes
            // true, false, true.
            if (details.isMainContact) {
                for ((index, item) in it.withIndex()) {
                    item.disableMainContact = index != position
                }
                passengerAdapter?.notifyDataSetChanged()
            }

            // Once all forms are filled, Continue appears and every item becomes clickable again,
            // so any passenger can be edited.
            if (passengerFilledList.size < passengerList!!.size) {
                buttonLayout.visibility = View.GONE
            } else {
                buttonLayout.visibility = View.VISIBLE
                for (item in it) {
                    item.enableItemClick = true
                }
                passengerAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun navigateBackToSpecificFragment() {
        // Used both when the time runs out and when a cancel is confirmed. It pops the activity's
        // support manager, while setFragmentVisibility is given parentFragmentManager.
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, 1, false)
    }

    private fun preparePassengerAdapter() {
        context?.let {
            // The adapter receives the same passengerList objects. The flag changes in
            // onFormCompleted therefore appear after the notify calls without building a new list.
            passengerList?.let { passengerList ->
                val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                // This fragment is passed as the listener, which is how onFormCompleted gets
                // called.
                passengerAdapter = BusPassengerAdapter(it, passengerList, this)
                recyclerViewPassenger.layoutManager = layoutManager
                recyclerViewPassenger.setHasFixedSize(true)
                recyclerViewPassenger.adapter = passengerAdapter
            }
        }
    }

    private fun showOptionMenu() {
        // The provider is bound to viewLifecycleOwner, so the menu is removed together with the
        // view.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.bus_menu_list, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        // Reset and home both go through the same confirmation as back. Returning
                        // false for any other item leaves it to other handlers.
                        R.id.resetBook, R.id.home -> {
                            cancelBooking()
                            return true
                        }
                        else -> return false
                    }
                }

                override fun onPrepareMenu(menu: Menu) {
                }

                override fun onMenuClosed(menu: Menu) {
                }
            },
            viewLifecycleOwner,
        )
    }

    private fun cancelBooking() {
        // Nothing is cancelled unless the user confirms in the dialog.
        mIxleVanDialogs.showCustomDialog(
            dialogStyle,
            "Are you sure you would like to go back?" + "\nYou will have to start a new booking.",
        ) {
            cancelBookingConfirmed()
        }
    }

    private fun cancelBookingConfirmed() {
        // The timer is cancelled first so that the expiry dialog cannot appear after the user has
        // already left.
        timer.cancel()
        navigateBackToSpecificFragment()
    }
}
