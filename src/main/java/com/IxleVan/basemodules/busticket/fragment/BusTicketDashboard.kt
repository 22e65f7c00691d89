/*
 * A bus-ticket search form that collects departure and arrival places, a one-way date or a return
 * date range, and adult, child and infant counts, then opens AvailableDepartureBus with them. When
 * the view is created it binds the widgets, starts the form timer, builds the error dialog and
 * Prefs, loads locations through BusLocationViewModel unless a list is already held, and wires the
 * listeners. The three counters are shared state that the add and remove listeners keep within
 * bounds: adults plus children at most ten, children only with an adult, and infants never above
 * adults. The Find Buses and menu actions both use fragmentSwitcher, which newInstance sets.
 */
package com.IxleVan.basemodules.busticket.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import navigation.BackStackNavigator
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.FormRemainingTime
import com.IxleVan.basemodules.busticket.adapters.AutoCompleteLocationAdapter
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import com.IxleVan.basemodules.busticket.model.BusPassengerModal
import com.IxleVan.basemodules.busticket.model.BusUserSelection
import com.IxleVan.basemodules.busticket.mvvm.getlocation.BusLocationViewModel
import com.IxleVan.basemodules.busticket.mvvm.getlocation.BusLocationViewModelFactory
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BusTicketDashboard : BaseFragment(), IGeneralView {
    private lateinit var layoutDate: ConstraintLayout
    private lateinit var tvDate: TextView
    private lateinit var switchReturnTrip: SwitchCompat
    private lateinit var editTextAdult: EditText
    private lateinit var removeAdultButton: ImageButton
    private lateinit var addAdultButton: ImageButton
    private lateinit var addChildrenButton: ImageButton
    private lateinit var removeChildrenButton: ImageButton
    private lateinit var editTextChildren: EditText
    private lateinit var buttonFindBusses: Button
    private lateinit var editTextDeparture: AutoCompleteTextView
    private lateinit var editTextArrival: AutoCompleteTextView
    private lateinit var addInfantButton: ImageButton
    private lateinit var editTextInfant: EditText
    private lateinit var removeInfantButton: ImageButton

    /**
     * Shared by every add and remove listener, reset by clearDateSelection, and copied into the
     * three text fields by setPassengerSelection.
     */
    private var adultCount = 0
    private var childrenCount = 0
    private var infantCount = 0
    /**
     * The cap counts adults plus children only. Infants are left out because getPassengerDetails
     * attaches them to adults rather than making their own entries.
     */
    private val maxBookingAllowed = 10

    /**
     * Both hold yyyy-MM-dd strings from convertLongToDate. arrivalDate is only set by the range
     * picker, and a null departureDate fails validateData.
     */
    private var departureDate: String? = null
    private var arrivalDate: String? = null

    private val progressBar = IxleVanProgressDialog()
    private lateinit var getLocationViewModel: BusLocationViewModel
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Assigned in onViewCreated and reused by both failure observers to show error messages.
     */
    private lateinit var dialogStyle: Dialog

    private var returnTripSelected = false
    private lateinit var prefs: Prefs

    /**
     * Kept on the fragment instance rather than the view, so it still holds the loaded list when
     * the view is rebuilt. Find Buses matches typed text against it.
     */
    private var locationList: List<BusLocationModal> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.buticket_fragment_dashboard, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Bus Tickets")

        initialiseView(view)
        showOptionMenu()
        // 15 minutes to complete the booking form
        FormRemainingTime.setTimeRemaining(900000L)

        // The dialog and Prefs are created before the location fetch starts, because the failure
        // observers and the Find Buses balance lookup use them.
        context?.let {
            dialogStyle = Dialog(it, R.style.Theme_Dialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }

        // A list held from an earlier view only needs the adapters rebound, which avoids a second
        // network call.
        if (locationList.isEmpty()) {
            fetchAllLocations()
        } else {
            setAutoCompleteField()
        }

        // A switch between one-way and return clears both dates, because each mode uses a
        // different picker. The passenger counts are reset at the same time.
        switchReturnTrip.setOnCheckedChangeListener { _, isChecked ->
            returnTripSelected = isChecked
            clearDateSelection()
        }
        setPassengerSelection()
        datePickerListener()
        addAdultListener()
        removeAdultListener()

        addChildrenListener()
        removeChildrenListener()

        addInfantListener()
        removeInfantListener()

        buttonFindBusses.setOnClickListener {
            try {
                val departure = editTextDeparture.text.toString().trim()
                val arrival = editTextArrival.text.toString().trim()
                // validateData returns true when a rule fails and has already shown its toast, so
                // true ends the click here.
                if (validateData(departure, arrival)) return@setOnClickListener
                var departureLoc = BusLocationModal()
                var arrivalLoc = BusLocationModal()

                // Matching is an exact comparison on locationDescription, and a later duplicate
                // overwrites an earlier one. Text with no match leaves the default
                // BusLocationModal in place.
                locationList.forEach { location ->
                    if (location.locationDescription == departure) {
                        departureLoc = location
                    }
                    if (location.locationDescription == arrival) {
                        arrivalLoc = location
                    }
                }

                // totalPassenger below is the size of this list, which excludes infants. For
                // example, 2 adults, 1 child and 1 infant give 3 entries, and the first adult
                // carries the infant.
                val passengerList = getPassengerDetails(adultCount, childrenCount, infantCount)

                // A null balance becomes 0f. The catch below shows the balance toast for any
                // NumberFormatException thrown in this block.
                val busUserSelection = BusUserSelection(
                    departureLocation = departureLoc,
                    arrivalLocation = arrivalLoc,
                    departureDate = departureDate,
                    arrivalDate = arrivalDate,
                    isReturnTrip = returnTripSelected,
                    totalPassenger = passengerList.size,
                    availableBalance = prefs.getBalance()?.toFloat() ?: 0f,
                )

                // The full location list goes along with the selection, so the next screen does
                // not fetch it again.
                val availableBusesFragment = AvailableDepartureBus.newInstance(fragmentSwitcher, locationList, passengerList, busUserSelection)
                fragmentSwitcher.openFragment(availableBusesFragment)
            } catch (e: NumberFormatException) {
                Toast.makeText(context, "Cannot load you balance. Please logout and try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initialiseView(view: View) {
        layoutDate = view.findViewById(R.id.layout_date)
        switchReturnTrip = view.findViewById(R.id.switch_return_trip)
        tvDate = view.findViewById(R.id.tv_date)
        addAdultButton = view.findViewById(R.id.btn_add_adult)
        removeAdultButton = view.findViewById(R.id.btn_remove_adult)
        editTextAdult = view.findViewById(R.id.et_adult)
        addChildrenButton = view.findViewById(R.id.btn_add_children)
        removeChildrenButton = view.findViewById(R.id.btn_remove_children)
        editTextChildren = view.findViewById(R.id.et_children)
        buttonFindBusses = view.findViewById(R.id.btn_find_buses)
        editTextDeparture = view.findViewById(R.id.et_departure)
        editTextArrival = view.findViewById(R.id.et_arrival)
        addInfantButton = view.findViewById(R.id.btn_add_infant)
        editTextInfant = view.findViewById(R.id.et_infant)
        removeInfantButton = view.findViewById(R.id.btn_remove_infant)
    }

    /**
     * Puts the counts and the date label back into the fields when the fragment resumes. The label
     * shows only the departure date for a one-way pick, or both dates when a return date is set.
     */
    override fun onResume() {
        super.onResume()
        setPassengerSelection()
        if (departureDate == null) return
        if (arrivalDate == null) {
            tvDate.text = "Dep. date: $departureDate"
            return
        }
        tvDate.text = "Dep. date: $departureDate " +
            "\nReturn date: $arrivalDate"
    }

    /**
     * Resets the dates, the label and all three counters together, so a mode change starts from an
     * empty form.
     */
    private fun clearDateSelection() {
        departureDate = null
        arrivalDate = null
        tvDate.text = getString(R.string.select_date)
        adultCount = 0
        childrenCount = 0
        infantCount = 0
        setPassengerSelection()
    }

    private fun setPassengerSelection() {
        editTextAdult.setText(adultCount.toString())
        editTextChildren.setText(childrenCount.toString())
        editTextInfant.setText(infantCount.toString())
    }

    /**
     * Increments first and then undoes the step if the cap is passed. For example, 6 adults and 4
     * children become 7 + 4 = 11, which is over 10, so the adult count goes back to 6.
     */
    private fun addAdultListener(){
        addAdultButton.setOnClickListener {
            adultCount++
            if (adultCount + childrenCount > maxBookingAllowed) {
                Toast.makeText(context, "Maximum passenger reached", Toast.LENGTH_SHORT).show()
                adultCount -= 1
            }
            editTextAdult.setText(adultCount.toString())
        }
    }

    /**
     * Runs three checks in order: keep the count at zero or above, keep one adult while any child
     * is booked, then drop one infant if infants now exceed adults. For example, 2 adults and 2
     * infants go to 1 adult and 1 infant. With 1 adult and 1 child the adult count drops to 0 and
     * returns to 1.
     */
    private fun removeAdultListener(){
        removeAdultButton.setOnClickListener {
            adultCount -= 1
            if (adultCount < 0) {
                Toast.makeText(context, "Number of adult cannot be less than zero", Toast.LENGTH_SHORT).show()
                adultCount = 0
            }
            if (adultCount == 0 && childrenCount > 0) {
                Toast.makeText(context, "Must have at least one adult", Toast.LENGTH_SHORT).show()
                adultCount += 1
            }
            if (adultCount < infantCount) {
                infantCount -= 1
                if (infantCount < 0) {
                    infantCount = 0
                }
                editTextInfant.setText(infantCount.toString())
            }
            editTextAdult.setText(adultCount.toString())
        }
    }

    /**
     * A child added with no adults is undone by the second check. When the cap check has already
     * undone the step, the second check is reached with an adult present and does not run.
     */
    private fun addChildrenListener(){
        addChildrenButton.setOnClickListener {
            childrenCount++
            if (adultCount + childrenCount > maxBookingAllowed) {
                Toast.makeText(context, "Maximum passenger reached", Toast.LENGTH_SHORT).show()
                childrenCount -= 1
            }
            if (childrenCount >= 1 && adultCount == 0) {
                Toast.makeText(context, "Select at least one adult", Toast.LENGTH_SHORT).show()
                childrenCount -= 1
            }
            editTextChildren.setText(childrenCount.toString())
        }
    }

    /**
     * Only the zero floor applies. Removing a child never breaks the adult or infant rules.
     */
    private fun removeChildrenListener() {
        removeChildrenButton.setOnClickListener {
            childrenCount -= 1

            if (childrenCount < 0) {
                Toast.makeText(context, "Number of child cannot be less than zero", Toast.LENGTH_SHORT).show()
                childrenCount = 0
            }

            editTextChildren.setText(childrenCount.toString())
        }
    }

    /**
     * Infants are limited to the number of adults, so each adult carries at most one infant in
     * getPassengerDetails. They are outside the ten-passenger cap.
     */
    private fun addInfantListener() {
        addInfantButton.setOnClickListener {
            infantCount++

            if (infantCount > adultCount) {
                Toast.makeText(context, "No of Infant cannot be more than No of Adult", Toast.LENGTH_SHORT).show()
                infantCount -= 1
            }
            editTextInfant.setText(infantCount.toString())
        }
    }

    private fun removeInfantListener() {
        removeInfantButton.setOnClickListener {
            infantCount -= 1

            if (infantCount < 0) {
                Toast.makeText(context, "Number of infant cannot be less than zero", Toast.LENGTH_SHORT).show()
                infantCount = 0
            }
            editTextInfant.setText(infantCount.toString())
        }
    }

    /**
     * The picker type is chosen from returnTripSelected at click time. Both pickers deliver UTC
     * millisecond values, which convertLongToDate formats in UTC.
     */
    private fun datePickerListener() {
        layoutDate.setOnClickListener {
            if (returnTripSelected) {
                val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
                    .setTheme(R.style.ThemeCalendarPickerRange)
                    .setTitleText("Select Departure and Arrival date")
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .build()

                dateRangePicker.show(requireActivity().supportFragmentManager, "date_range_picker")

                dateRangePicker.addOnPositiveButtonClickListener { dateRange ->
                    // Handle date range selection
                    val startDate = dateRange.first
                    // The range pair's first and second parts are nullable types, and both are
                    // asserted non-null here.
                    departureDate = convertLongToDate(startDate!!)
                    val endDate = dateRange.second
                    arrivalDate = convertLongToDate(endDate!!)

                    tvDate.text = "Dep. date: $departureDate " +
                        "\nReturn date: $arrivalDate"
                }
            } else {
                // Clears any earlier return date as soon as the one-way picker opens, even if the
                // picker is then dismissed without a choice.
                arrivalDate = null
                val materialDateBuilder = MaterialDatePicker.Builder.datePicker()
                    .setTheme(R.style.ThemeCalendarPicker)
                    .setTitleText("Select departure date")
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)

                val materialDatePicker = materialDateBuilder.build()

                materialDatePicker.show(requireActivity().supportFragmentManager, "date_picker")

                materialDatePicker.addOnPositiveButtonClickListener { selectedUtcTime ->
                    departureDate = convertLongToDate(selectedUtcTime)
                    tvDate.text = "Dep. date: $departureDate"
                }
            }
        }
    }

    /**
     * Builds the view model through the factory with the authenticated API service, scoped to this
     * fragment, and starts the fetch. It then attaches observers, which LiveData serves with the
     * latest value when they start observing.
     */
    private fun fetchAllLocations() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = BusLocationViewModelFactory(apiService)
        getLocationViewModel = ViewModelProvider(this, factory)[BusLocationViewModel::class.java]
        getLocationViewModel.fetchBusLocation()
        setUpLocationObserver()
    }

    private fun setUpLocationObserver() {
        // On success it hides the loader, stores the list, binds it to both fields, then removes
        // observers from the locations LiveData.
        getLocationViewModel.getAllLocations().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            locationList = it
            setAutoCompleteField()
            getLocationViewModel.getAllLocations().removeObservers(this)
        }

        // The network-failure and error channels both hide the loader and show their message in
        // the same dialog.
        getLocationViewModel.getNetworkFailure().observe(viewLifecycleOwner) { failureMessage ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, failureMessage)
        }

        getLocationViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
        }
    }

    /**
     * Each field gets its own adapter over the same list, so filtering in one field does not
     * change the suggestions in the other.
     */
    private fun setAutoCompleteField() {
        context?.let {
            // Set up the AutoCompleteTextViews with the adapter
            val adapter1 = AutoCompleteLocationAdapter(it, locationList)
            editTextDeparture.setAdapter(adapter1)

            val adapter2 = AutoCompleteLocationAdapter(it, locationList)
            editTextArrival.setAdapter(adapter2)
        }
    }

    /**
     * The first failing rule wins, and the rules are checked in the order shown. For example, with
     * both fields blank "" equals "", so the same-location toast appears rather than the
     * empty-field one.
     */
    private fun validateData(departure: String, arrival: String): Boolean {
        when {
            departure == arrival -> {
                Toast.makeText(context, "Departure and arrival location cannot be same!", Toast.LENGTH_SHORT).show()
                return true
            }
            adultCount + childrenCount == 0 -> {
                Toast.makeText(context, "Please select number of passenger", Toast.LENGTH_SHORT).show()
                return true
            }
            departure.isEmpty() || arrival.isEmpty() -> {
                Toast.makeText(context, "Departure location or arrival location cannot be empty!", Toast.LENGTH_SHORT).show()
                return true
            }
            departureDate == null -> {
                Toast.makeText(context, "Please choose a date", Toast.LENGTH_SHORT).show()
                return true
            }
        }

        return false
    }

    /**
     * Adults come first, then children. Only the first adult is the main passenger and starts
     * expanded. Infants go one each to the first adults. For example, 3 adults, 2 infants and 1
     * child give adult (main, infant), adult (infant), adult, child.
     */
    private fun getPassengerDetails(adult: Int, children: Int, infant: Int): MutableList<BusPassengerModal> {
        val passengerList = mutableListOf<BusPassengerModal>()
        var infantCounter = infant

        repeat(adult) {
            val isMainPassenger = it == 0
            val hasInfant = if (infantCounter > 0) {
                infantCounter -= 1
                true
            } else false

            val passengerModel = BusPassengerModal(
                image = R.drawable.ic_lelo_adult,
                passengerType = "Adult",
                isVisible = true,
                isMainPassenger = isMainPassenger,
                hasInfantPassenger = hasInfant,
                isExpanded = isMainPassenger,
                isCompleted = false
            )
            passengerList.add(passengerModel)
        }

        repeat(children) {
            val passengerModel = BusPassengerModal(
                image = R.drawable.ic_lelo_children,
                passengerType = "Child",
                isVisible = true,
                isMainPassenger = false,
                hasInfantPassenger = false,
                isExpanded = false,
                isCompleted = false
            )
            passengerList.add(passengerModel)
        }

        return passengerList
    }

    /**
     * The provider is tied to viewLifecycleOwner, so the activity drops it when this view is
     * destroyed. The transaction item opens BusTicketTransaction, and the home item goes to
     * navigateBackToSpecificFragment.
     */
    private fun showOptionMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_transaction, menu)
                val transaction = menu.findItem(R.id.menu_transaction)
                transaction.isVisible = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.menu_transaction -> {
                        val transactionFragment = BusTicketTransaction.newInstance(fragmentSwitcher)
                        fragmentSwitcher.openFragment(transactionFragment)
                        true
                    }
                    R.id.menu_home -> {
                        navigateBackToSpecificFragment()
                        return true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * Pops twice on two managers: first the activity's supportFragmentManager, then
     * parentFragmentManager through BackStackNavigator with 1 and false.
     */
    private fun navigateBackToSpecificFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        fragmentManager.popBackStack()
        BackStackNavigator.popBackStackTo(parentFragmentManager, 1, false)
    }

    /**
     * The date is formatted as yyyy-MM-dd in UTC, matching the picker's values, with the default locale. Example:
     * 0L gives "1970-01-01" when the zone is UTC.
     */
    private fun convertLongToDate(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    /**
     * fragmentSwitcher is set on the instance after construction and not through arguments. Find
     * Buses and the menu both call it.
     */
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): BusTicketDashboard {
            val fragment = BusTicketDashboard()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    /**
     * Shows the progress dialog only while the fragment has a context. Dismissing it does not
     * depend on the context.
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
     * No action is taken for an empty response, whether or not it came from cache.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
