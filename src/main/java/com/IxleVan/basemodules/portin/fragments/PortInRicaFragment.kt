/*
 * Gathers a customer's title, name, ID details and address, plus country of origin and date of
 * birth for passport holders, and turns them into a PortInRequestModel that is handed to
 * RequestPortInFragment through the FragmentSwitcher. Each picker opens a Dialog holding a
 * RecyclerView whose adapter calls back into one of the listener methods implemented here; that
 * method marks the chosen row, updates the label and stores the choice in a plain field. Titles,
 * ID types and provinces are fixed lists, while cities and suburbs come from GeoApiViewModel and
 * countries from PortInCountryViewModel, and they are fetched only while the cached list is empty.
 * The choices cascade: picking a province clears the city and suburb, and picking a city clears
 * the suburb, so each lookup uses the current parent choice. validateEntries checks the fields in
 * screen order and stops at the first gap with a Toast.
 */
package com.IxleVan.basemodules.portin.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInIdType
import com.IxleVan.basemodules.portin.PortInOperators
import com.IxleVan.basemodules.portin.adapters.PortInCityAdapter
import com.IxleVan.basemodules.portin.adapters.PortInCountryAdapter
import com.IxleVan.basemodules.portin.adapters.PortInIdAdapter
import com.IxleVan.basemodules.portin.adapters.PortInProvinceAdapter
import com.IxleVan.basemodules.portin.adapters.PortInSuburbAdapter
import com.IxleVan.basemodules.portin.adapters.PortInTitleAdapter
import com.IxleVan.basemodules.portin.listeners.PortInCityListener
import com.IxleVan.basemodules.portin.listeners.PortInCountryListener
import com.IxleVan.basemodules.portin.listeners.PortInIdListener
import com.IxleVan.basemodules.portin.listeners.PortInProvinceListener
import com.IxleVan.basemodules.portin.listeners.PortInSuburbListener
import com.IxleVan.basemodules.portin.listeners.PortInTitleListener
import com.IxleVan.basemodules.portin.models.PortInCountry
import com.IxleVan.basemodules.portin.models.PortInCountryResponse
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModel
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModelFactory
import com.IxleVan.basemodules.portin.mvvm.PortInCountryViewModel
import com.IxleVan.basemodules.portin.mvvm.PortInCountryViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements every picker listener so that the adapters built in the prepare methods can pass the
 * tapped row back here, and implements IGeneralView so that fetches can show and hide the progress
 * dialog.
 */
class PortInRicaFragment : BaseFragment(), IGeneralView, PortInIdListener,
    PortInProvinceListener, PortInCityListener, PortInSuburbListener, PortInTitleListener,
    PortInCountryListener {

    private lateinit var editTextIdNumber: EditText
    private lateinit var editTextName: EditText
    private lateinit var editTextSurname: EditText
    private lateinit var editTextPostalCode: EditText
    private lateinit var editTextStreetName: EditText
    private lateinit var editTextStreetNo: EditText
    private lateinit var layoutCity: ConstraintLayout
    private lateinit var layoutCountry: ConstraintLayout
    private lateinit var layoutProvince: ConstraintLayout
    private lateinit var layoutSuburb: ConstraintLayout
    private lateinit var layoutIdType: ConstraintLayout
    private lateinit var layoutTitle: ConstraintLayout
    private lateinit var layoutDob: ConstraintLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvIdType: TextView
    private lateinit var tvIdLabel: TextView
    private lateinit var tvProvince: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvSuburb: TextView
    private lateinit var tvCountry: TextView
    private lateinit var tvDob: TextView
    private lateinit var buttonSubmit: Button
    private lateinit var buttonPickDob: Button
    /**
     * The whole Suburb is kept, not just its name, because suburbSelected reads its postal code
     * and validateEntries sends its name; null means no suburb is chosen and blocks submission.
     */
    private var suburbSelected: Suburb? = null
    /**
     * This same string is the first ID-type row, is compared against idTypeSelected by the filter,
     * label and request code, and decides between the "N" and "P" ID type, so all of these move
     * together if it changes.
     */
    private val rsaId = "RSA ID"
    /**
     * Starts at the current date, so the first date picker opens on today; dateSetListener
     * overwrites only its year, month and day.
     */
    private var calendar = Calendar.getInstance()

    private lateinit var portInCityAdapter: PortInCityAdapter
    private lateinit var portInCountryAdapter: PortInCountryAdapter
    private lateinit var portInIdAdapter: PortInIdAdapter
    private lateinit var portInProvinceAdapter: PortInProvinceAdapter
    private lateinit var portInSuburbAdapter: PortInSuburbAdapter
    private lateinit var portInTitleAdapter: PortInTitleAdapter

    /**
     * PortInIdType is reused for titles, and its userSelection flag is rewritten by titleSelected
     * so that the dialog can show which row is picked.
     */
    private var titleList = mutableListOf(
        PortInIdType("Mr", false),
        PortInIdType("Mrs", false),
        PortInIdType("Miss", false)
    )
    /**
     * The second entry is matched by its exact text in validateEntries to require a date of birth.
     */
    private var idTypes = mutableListOf(
        PortInIdType(rsaId, false),
        PortInIdType("Passport and Permit", false)
    )
    /**
     * The chosen text is sent unchanged as the request's region and passed to the geo lookups.
     */
    private var provinceList = mutableListOf(
        PortInIdType("EASTERN CAPE"),
        PortInIdType("FREE STATE"),
        PortInIdType("GAUTENG"),
        PortInIdType("KWAZULU-NATAL"),
        PortInIdType("LIMPOPO"),
        PortInIdType("MPUMALANGA"),
        PortInIdType("NORTHERN CAPE"),
        PortInIdType("NORTH WEST"),
        PortInIdType("WESTERN CAPE")
    )
    /**
     * An empty list means "not fetched yet": the query methods call the API only while it is
     * empty, and province and city changes empty the dependent lists to force a new fetch.
     */
    private var cityList = listOf<City>()
    private var suburbList = listOf<Suburb>()
    private var countryList = listOf<PortInCountry>()

    /**
     * An empty string means nothing has been picked; validateEntries and revalidatedEntries both
     * rely on that.
     */
    private var titleSelected = ""
    private var idTypeSelected = ""
    private var provinceSelected = ""
    private var citySelected = ""
    /**
     * Defaults to "ZA" to match the RSA ID path; setIdInputFilter resets it whenever the ID type
     * is applied.
     */
    private var countrySelected = "ZA"

    /**
     * Both are read from the arguments in onCreate and are used only to build operator names for
     * the request; either may be null.
     */
    private var portInFrom: PortInOperators? = null
    private var portInTo: LocalDataNetworkResponse? = null

    /**
     * Shared by every error and network-failure observer; it is created in onViewCreated only when
     * a context exists.
     */
    private lateinit var customDialog: Dialog
    private var progressBar = IxleVanProgressDialog()
    private val ixleVanDialog = IxleVanDialogs()
    private var sessionId = ""
    private var msisdn = ""
    private var simSerial = ""
    /**
     * Stays empty until a date is picked, and it is sent as it is, so an RSA ID request carries an
     * empty dob.
     */
    private var dob = ""

    /**
     * DatePickerDialog reports a zero-based month, the same base as Calendar.MONTH, so the value
     * is stored without adjustment.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateDobView()
    }

    private lateinit var geoApiViewModel: GeoApiViewModel
    private lateinit var countryViewModel: PortInCountryViewModel

    /**
     * These values are not entered on this screen. They go into the arguments, so a fragment
     * rebuilt by the system reads them back in onCreate, and are copied into the request built by
     * validateEntries.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            sessionId: String,
            portInFrom: PortInOperators?,
            msisdn: String,
            portInTo: LocalDataNetworkResponse?,
            simSerial: String
        ) = PortInRicaFragment().apply {
            // fragmentSwitcher is set on the instance and not put in the bundle, so onCreate reads
            // back only the bundle values.
            this.fragmentSwitcher = fragmentSwitcher
            arguments = Bundle().apply {
                putString("sessionId", sessionId)
                putSerializable("portInFrom", portInFrom)
                putString("msisdn", msisdn)
                putSerializable("portInTo", portInTo)
                putString("simSerial", simSerial)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing strings fall back to "", and the nullable casts leave an absent operator as null
        // rather than throwing.
        sessionId = arguments?.getString("sessionId") ?: ""
        portInFrom = arguments?.getSerializable("portInFrom") as PortInOperators?
        msisdn = arguments?.getString("msisdn") ?: ""
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
        simSerial = arguments?.getString("simSerial") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_port_in_rica, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds every lateinit view first, since the click listeners below and onResume all touch
        // those fields.
        initialiseView(view)
        UIHelper.setScreenName(activity, "Customer information")
        // customDialog stays uninitialised if there is no context here, and the error observers
        // depend on it.
        context?.let {
            customDialog = Dialog(it, R.style.AppTheme_Dialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        layoutTitle.setOnClickListener {
            prepareTitleAdapter()
        }
        layoutIdType.setOnClickListener {
            prepareIdTypeAdapter()
        }
        layoutProvince.setOnClickListener {
            // Drops focus from the ID number before the province dialog opens.
            editTextIdNumber.clearFocus()
            prepareProvinceAdapter()
        }
        layoutCity.setOnClickListener {
            queryGeoApiForCity()
        }
        layoutSuburb.setOnClickListener {
            queryGeoApiForSuburb()
        }
        layoutCountry.setOnClickListener {
            fetchCountryOfOrigin()
        }
        buttonSubmit.setOnClickListener {
            validateEntries()
        }
        buttonPickDob.setOnClickListener {
            // The picker opens on the date last stored in calendar, so reopening it shows the
            // previous choice.
            context?.let {
                DatePickerDialog(
                    it, dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the picked values into the text views when the fragment resumes. Reapplying the
        // ID filter sets countrySelected to "ZA" for RSA ID and keeps the picked country otherwise.
        revalidatedEntries()
    }

    /**
     * Must run before any listener or revalidatedEntries, because every view field is lateinit and
     * would throw if read before binding.
     */
    private fun initialiseView(view: View) {
        layoutTitle = view.findViewById(R.id.layout_port_in_title)
        tvTitle = view.findViewById(R.id.tv_port_in_title)
        editTextName = view.findViewById(R.id.edit_text_port_in_name)
        editTextSurname = view.findViewById(R.id.edit_text_port_in_surname)
        editTextIdNumber = view.findViewById(R.id.edit_text_port_in_id_number)
        layoutIdType = view.findViewById(R.id.layout_port_in_id_type)
        tvIdType = view.findViewById(R.id.tv_port_in_id_type)
        tvIdLabel = view.findViewById(R.id.tv_port_in_id_type_label)
        layoutProvince = view.findViewById(R.id.layout_port_in_province)
        tvProvince = view.findViewById(R.id.tv_port_in_province)
        layoutCity = view.findViewById(R.id.layout_port_in_city)
        tvCity = view.findViewById(R.id.tv_port_in_city)
        layoutSuburb = view.findViewById(R.id.layout_port_in_suburb)
        tvSuburb = view.findViewById(R.id.tv_port_in_suburb)
        layoutCountry = view.findViewById(R.id.layout_port_in_country_of_origin)
        tvCountry = view.findViewById(R.id.tv_port_in_country_of_origin)
        editTextStreetNo = view.findViewById(R.id.edit_text_port_in_street_no)
        editTextStreetName = view.findViewById(R.id.edit_text_port_in_street_name)
        editTextPostalCode = view.findViewById(R.id.edit_text_port_in_postal_code)
        buttonSubmit = view.findViewById(R.id.button_port_in_submit)
        tvDob = view.findViewById(R.id.tv_port_in_dob)
        buttonPickDob = view.findViewById(R.id.button_date_picker)
        layoutDob = view.findViewById(R.id.layout_dob)
    }

    /**
     * Single selection is kept by equality: only the tapped item ends up flagged. If types is null
     * the label is cleared, but titleSelected keeps its earlier value.
     */
    override fun titleSelected(item: PortInIdType, position: Int) {
        titleList.forEach {
            it.userSelection = it == item
        }
        portInTitleAdapter.notifyItemChanged(position)
        tvTitle.text = item.types
        item.types?.let {
            this.titleSelected = it
        }
    }

    /**
     * Changing the ID type reapplies the input rules, relabels the field and empties the ID
     * number, since a 20-character passport value would not fit the 13-digit RSA ID rule.
     */
    override fun idSelected(item: PortInIdType, position: Int) {
        idTypes.forEach {
            it.userSelection = it == item
        }
        portInIdAdapter.notifyItemChanged(position)
        tvIdType.text = item.types
        item.types?.let {
            idTypeSelected = it
            setIdInputFilter(idTypeSelected)
            if (idTypeSelected == rsaId) {
                tvIdLabel.text = idTypeSelected
            } else {
                tvIdLabel.text = "Passport Number"
            }
            editTextIdNumber.setText("")
        }
    }

    /**
     * A new province voids the old city and suburb, so both labels return to their prompts and
     * both cached lists are emptied, which makes the next city or suburb tap fetch again.
     */
    override fun provinceSelected(item: PortInIdType, position: Int) {
        provinceList.forEach {
            it.userSelection = it == item
        }
        portInProvinceAdapter.notifyItemChanged(position)
        tvProvince.text = item.types
        item.types?.let {
            provinceSelected = it
        }
        citySelected = ""
        tvCity.text = getString(R.string.city_select)
        cityList = listOf()
        tvSuburb.text = getString(R.string.suburb_select)
        suburbSelected = null
        suburbList = listOf()
    }

    /**
     * A new city voids the suburb in the same way, while the province stays as it is.
     */
    override fun citySelected(item: City, position: Int) {
        cityList.forEach {
            it.userSelection = it == item
        }
        portInCityAdapter.notifyItemChanged(position)
        tvCity.text = item.name
        item.name?.let {
            citySelected = it
        }
        tvSuburb.text = getString(R.string.suburb_select)
        suburbSelected = null
        suburbList = listOf()
    }

    /**
     * A suburb with a postal code fills the postal field; without one the field is enabled for
     * manual entry. Either way validateEntries later reads the field text, not the suburb.
     */
    override fun suburbSelected(item: Suburb, position: Int) {
        suburbList.forEach {
            it.userSelection = it == item
        }
        portInSuburbAdapter.notifyItemChanged(position)
        tvSuburb.text = item.name
        suburbSelected = item
        if (item.postalCode.isNullOrEmpty()) {
            editTextPostalCode.isEnabled = true
        } else {
            editTextPostalCode.setText(suburbSelected?.postalCode)
        }
    }

    /**
     * The ISO code, not the display name, is stored, and it becomes the request's
     * addressCountryCode; a null code leaves the earlier choice in place.
     */
    override fun countrySelected(item: PortInCountry, position: Int) {
        countryList.forEach {
            it.userSelection = it == item
        }
        portInCountryAdapter.notifyItemChanged(position)
        tvCountry.text = item.name
        item.isoCode?.let {
            countrySelected = it
        }
    }

    /**
     * ViewModelProvider scoped to this fragment returns the same ViewModel on later calls. The
     * observers are attached after the fetch starts, and LiveData still hands its latest value to
     * a newly attached observer, which then opens the dialog.
     */
    private fun fetchCountryOfOrigin() {
        if (countryList.isEmpty()) {
            showLoadingUI()
            val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            countryViewModel = ViewModelProvider(this, PortInCountryViewModelFactory(kotlinApiService)).get(
                PortInCountryViewModel::class.java
            )
            countryViewModel.fetchCountryOfOrigin()
            setUpCountryObserver()
        } else {
            prepareCountryAdapter(countryList)
        }
    }

    /**
     * A province is required first; geoLocalise is called with only the province so that the
     * response reaches down to city level. A cached cityList opens the dialog without a network
     * call.
     */
    private fun queryGeoApiForCity() {
        if (provinceSelected.isEmpty()) {
            Toast.makeText(context, "Please select a province first", Toast.LENGTH_SHORT).show()
            return
        }
        if (cityList.isEmpty()) {
            showLoadingUI()
            val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            geoApiViewModel = ViewModelProvider(this, GeoApiViewModelFactory(kotlinApiService)).get(
                GeoApiViewModel::class.java
            )
            geoApiViewModel.geoLocalise(provinceSelected, null, null)
            setUpCityObserver()
        } else {
            prepareCityAdapter(cityList)
        }
    }

    /**
     * Needs both the province and the city, because geoLocalise narrows to that city and the
     * suburbs are read from the first city in the response.
     */
    private fun queryGeoApiForSuburb() {
        if (citySelected.isEmpty()) {
            Toast.makeText(context, "Please select a city first", Toast.LENGTH_SHORT).show()
            return
        }
        if (suburbList.isEmpty()) {
            showLoadingUI()
            val kotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            geoApiViewModel = ViewModelProvider(this, GeoApiViewModelFactory(kotlinApiService)).get(
                GeoApiViewModel::class.java
            )
            geoApiViewModel.geoLocalise(provinceSelected, citySelected, null)
            setUpSuburbObserver()
        } else {
            prepareSuburbAdapter(suburbList)
        }
    }

    /**
     * A new Dialog is built on each tap, but the adapter receives the same titleList, so the flags
     * set by earlier picks still show. The adapter also gets the dialog it lives in.
     */
    private fun prepareTitleAdapter() {
        context?.let {
            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_title_select)
            portInTitleAdapter = PortInTitleAdapter(titleList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInTitleAdapter

            dialog.show()
        }
    }

    /**
     * Same dialog pattern as the title picker, bound to idTypes; a tap comes back through
     * idSelected.
     */
    private fun prepareIdTypeAdapter() {
        context?.let {
            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_id_type_select)
            portInIdAdapter = PortInIdAdapter(idTypes, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInIdAdapter

            dialog.show()
        }
    }

    /**
     * Opening the province dialog empties cityList, so even re-picking the same province makes the
     * next city tap fetch again.
     */
    private fun prepareProvinceAdapter() {
        context?.let {
            cityList = ArrayList()
            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_province_select)
            portInProvinceAdapter = PortInProvinceAdapter(provinceList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInProvinceAdapter

            dialog.show()
        }
    }

    /**
     * A null list, such as a response with no province or city level, returns from the whole
     * function without showing a dialog. Otherwise the list is cached, so later taps skip the
     * network.
     */
    private fun prepareCityAdapter(myList: List<City>?) {
        context?.let {
            if (myList == null) return
            cityList = myList

            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val searchView = dialog.findViewById<SearchView>(R.id.search_city)
            val searchLayout = dialog.findViewById<ConstraintLayout>(R.id.searchlayout)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_city_select)
            // The search bar is hidden in the shared layout by default and is shown only for the
            // searchable pickers: city, suburb and country.
            searchLayout.visibility = View.VISIBLE

            searchView.clearFocus()
            // Every keystroke refilters the list. Submit returns false and so leaves the
            // SearchView's default handling.
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    newText?.let { filterCityList(newText) }
                    return true
                }
            })

            portInCityAdapter = PortInCityAdapter(cityList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInCityAdapter
            dialog.show()
        }
    }

    /**
     * Case-insensitive substring match over the full cached list, so a query of "ton" keeps a name
     * like "Milton". An empty query matches every non-null name, which restores the whole list
     * after the text is cleared. Items with a null name never match. When nothing matches, a Toast
     * appears and the adapter keeps its previous rows.
     */
    private fun filterCityList(text: String) {
        val filteredList = arrayListOf<City>()
        for (item in cityList) {
            item.name?.lowercase()?.let {
                if (it.contains(text.lowercase())) {
                    filteredList.add(item)
                }
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$text not found", Toast.LENGTH_SHORT).show()
        } else {
            portInCityAdapter.setFilteredList(filteredList)
        }
    }

    /**
     * Same flow as prepareCityAdapter, but it caches into suburbList and uses the suburb adapter
     * and prompt.
     */
    private fun prepareSuburbAdapter(myList: List<Suburb>?) {
        context?.let {
            if (myList == null) return
            suburbList = myList

            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val searchView = dialog.findViewById<SearchView>(R.id.search_city)
            val searchLayout = dialog.findViewById<ConstraintLayout>(R.id.searchlayout)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_suburb_select)
            searchLayout.visibility = View.VISIBLE

            searchView.clearFocus()
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    newText?.let { filterSuburbList(newText) }
                    return true
                }
            })

            portInSuburbAdapter = PortInSuburbAdapter(suburbList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInSuburbAdapter
            dialog.show()
        }
    }

    /**
     * Same matching rules as filterCityList, applied to suburb names and pushed to the suburb
     * adapter.
     */
    private fun filterSuburbList(text: String) {
        val filteredList = arrayListOf<Suburb>()
        for (item in suburbList) {
            item.name?.lowercase()?.let {
                if (it.contains(text.lowercase())) {
                    filteredList.add(item)
                }
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$text not found", Toast.LENGTH_SHORT).show()
        } else {
            portInSuburbAdapter.setFilteredList(filteredList)
        }
    }

    /**
     * Same flow as the city dialog, caching into countryList, so fetchCountryOfOrigin reuses it on
     * later taps.
     */
    private fun prepareCountryAdapter(myList: List<PortInCountry>?) {
        context?.let {
            if (myList == null) return
            countryList = myList
            val dialog = Dialog(it)
            dialog.setContentView(R.layout.sim_swap_new_dialog_)
            dialog.window?.let { window ->
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

            val tvDialogText = dialog.findViewById<TextView>(R.id.tv_port_in_title)
            val searchView = dialog.findViewById<SearchView>(R.id.search_city)
            val searchLayout = dialog.findViewById<ConstraintLayout>(R.id.searchlayout)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            tvDialogText.text = getString(R.string.msisdn_switch_country_select)
            searchLayout.visibility = View.VISIBLE

            searchView.clearFocus()
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    newText?.let { filterCountryList(newText) }
                    return true
                }
            })

            portInCountryAdapter = PortInCountryAdapter(countryList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInCountryAdapter

            dialog.show()
        }
    }

    /**
     * Matches on the country's display name, not its ISO code, using the same case-insensitive
     * substring rules as the city filter.
     */
    private fun filterCountryList(text: String) {
        val filteredList = arrayListOf<PortInCountry>()
        for (item in countryList) {
            item.name?.lowercase()?.let {
                if (it.contains(text.lowercase())) {
                    filteredList.add(item)
                }
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$text not found", Toast.LENGTH_SHORT).show()
        } else {
            portInCountryAdapter.setFilteredList(filteredList)
        }
    }

    /**
     * Renders the picked date as year-month-day, for example 7 March 1990 becomes 1990-03-07; the
     * same string is shown and sent in the request.
     */
    private fun updateDobView() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        dob = sdf.format(calendar.time)
        tvDob.text = dob
    }

    /**
     * Setting filters replaces any earlier length filter. RSA ID allows 13 numeric characters,
     * hides the country and date-of-birth rows and forces "ZA". Any other type allows 20 text
     * characters, shows both rows and clears the country so that the user must pick one.
     */
    private fun setIdInputFilter(idType: String) {
        if (idType == rsaId) {
            editTextIdNumber.filters = arrayOf(InputFilter.LengthFilter(13))
            editTextIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
            editTextIdNumber.hint = "Please enter your ID Number"
            layoutCountry.visibility = View.GONE
            countrySelected = "ZA"
            layoutDob.visibility = View.GONE
        } else {
            editTextIdNumber.filters = arrayOf(InputFilter.LengthFilter(20))
            editTextIdNumber.inputType = InputType.TYPE_CLASS_TEXT
            editTextIdNumber.hint = "Please enter your Passport Number"
            layoutCountry.visibility = View.VISIBLE
            countrySelected = ""
            layoutDob.visibility = View.VISIBLE
        }
    }

    /**
     * The response nests provinces inside items and cities inside provinces; only the first item's
     * first province is used. Error and network-failure results both close the progress UI and
     * show a message in customDialog.
     */
    private fun setUpCityObserver() {
        geoApiViewModel.getGeoLocation().observe(viewLifecycleOwner, Observer<List<GeoApiResponseItem>> {
            dismissLoadingUI()
            prepareCityAdapter(it.firstOrNull()?.provinces?.firstOrNull()?.cities)
        })

        geoApiViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })

        geoApiViewModel.getNetworkFailure().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
    }

    /**
     * Opens the country dialog with the response's data list; a null list opens nothing, by the
     * null check in prepareCountryAdapter.
     */
    private fun setUpCountryObserver() {
        countryViewModel.getCountryOfOrigin().observe(viewLifecycleOwner, Observer<PortInCountryResponse> {
            dismissLoadingUI()
            prepareCountryAdapter(it.data)
        })

        countryViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })

        countryViewModel.getNetworkFailure().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
    }

    /**
     * Listens on the same getGeoLocation LiveData as the city observer, but goes one level deeper
     * and takes the suburbs of the first city.
     */
    private fun setUpSuburbObserver() {
        geoApiViewModel.getGeoLocation().observe(viewLifecycleOwner, Observer<List<GeoApiResponseItem>> {
            dismissLoadingUI()
            prepareSuburbAdapter(it.firstOrNull()?.provinces?.firstOrNull()?.cities?.firstOrNull()?.suburbs)
        })

        geoApiViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })

        geoApiViewModel.getNetworkFailure().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
    }

    /**
     * Only non-empty choices overwrite a label, so unpicked fields keep the prompt text from the
     * layout. The date of birth and country labels are not touched here.
     */
    private fun revalidatedEntries() {
        if (titleSelected.isNotEmpty()) {
            tvTitle.text = titleSelected
        }
        if (idTypeSelected.isNotEmpty()) {
            tvIdType.text = idTypeSelected
            val country = countrySelected
            setIdInputFilter(idType = idTypeSelected)
            if (idTypeSelected != rsaId) countrySelected = country
        }
        if (provinceSelected.isNotEmpty()) {
            tvProvince.text = provinceSelected
        }
        if (citySelected.isNotEmpty()) {
            tvCity.text = citySelected
        }
        // A null suburb leaves the prompt in place, which also covers the suburb cleared by a
        // province or city change.
        suburbSelected?.let {
            tvSuburb.text = it.name
        }
    }

    /**
     * Each check returns the Unit from Toast.show(), which ends validation at the first missing
     * value, so the user sees one message at a time in screen order.
     */
    private fun validateEntries() {
        if (titleSelected.isEmpty()) return Toast.makeText(
            context,
            "Please select your title",
            Toast.LENGTH_SHORT
        ).show()
        val customerInformation = mutableMapOf<String, String>()
        val name = editTextName.text.toString()
        val surname = editTextSurname.text.toString()
        customerInformation["Name"] = name
        customerInformation["Surname"] = surname
        // forEach is inline, so the return leaves validateEntries itself; mutableMapOf keeps
        // insertion order, so Name is checked before Surname.
        customerInformation.iterator().forEach {
            if (it.value.isEmpty()) return Toast.makeText(
                context,
                "Please enter your ${it.key}",
                Toast.LENGTH_SHORT
            ).show()
        }
        if (idTypeSelected.isEmpty()) return Toast.makeText(
            context,
            "Please select your ID type",
            Toast.LENGTH_SHORT
        ).show()
        val idNumber = editTextIdNumber.text.toString()
        if (idNumber.isEmpty()) return Toast.makeText(
            context,
            "Please enter your $idTypeSelected",
            Toast.LENGTH_SHORT
        ).show()
        // An ID shorter than 6 characters is refused; for example "12345" gives "RSA ID should be
        // more than 5 character". There is no upper check here because the input filter caps the
        // length.
        if (idNumber.length < 6) return Toast.makeText(
            context,
            "$idTypeSelected should be more than ${idNumber.length} character",
            Toast.LENGTH_SHORT
        ).show()
        if (provinceSelected.isEmpty()) return Toast.makeText(
            context,
            "Please select your province",
            Toast.LENGTH_SHORT
        ).show()
        if (citySelected.isEmpty()) return Toast.makeText(
            context,
            "Please select your city",
            Toast.LENGTH_SHORT
        ).show()
        if (suburbSelected == null) return Toast.makeText(
            context,
            "Please select your suburb",
            Toast.LENGTH_SHORT
        ).show()
        // For RSA ID this is always "ZA" through setIdInputFilter, so in practice only passport
        // holders can fail it.
        if (countrySelected.isEmpty()) return Toast.makeText(
            context,
            "Please select your country of origin",
            Toast.LENGTH_SHORT
        ).show()
        // The date of birth is required only for the passport type; an RSA ID skips it and sends
        // an empty dob.
        if (dob.isEmpty() && idTypeSelected == "Passport and Permit") return Toast.makeText(
            context,
            "Please select your date of birth",
            Toast.LENGTH_SHORT
        ).show()
        // Street number, street name and postal code are checked in that order, with the same
        // early return as the name checks.
        val addressInformation = mutableMapOf<String, String>()
        val title = titleSelected
        val streetNo = editTextStreetNo.text.toString()
        val streetName = editTextStreetName.text.toString()
        val postCode = editTextPostalCode.text.toString()
        addressInformation["Street number"] = streetNo
        addressInformation["Street name"] = streetName
        addressInformation["Postal code"] = postCode
        addressInformation.iterator().forEach {
            if (it.value.isEmpty()) return Toast.makeText(
                context,
                "Please enter your ${it.key}",
                Toast.LENGTH_SHORT
            ).show()
        }
        // "N" marks an RSA ID and "P" anything else; idDescription carries the full label
        // alongside it.
        val passportType = if (idTypeSelected == rsaId) "N" else "P"
        // The street number and name joined by a space, for example "12" and "Main Road" become
        // "12 Main Road"; the same string fills all three address lines.
        val address = "$streetNo $streetName"
        // countryCode is fixed to "ZA", while addressCountryCode comes from the country choice.
        // portInFrom removes every space from the operator name. portInTo removes "Mobile" and
        // "South Africa", trims, and then turns the remaining spaces into hyphens, so "Red Cell
        // Mobile" becomes "Red-Cell".
        val request = PortInRequestModel(
            countryCode = "ZA",
            addressLine1 = address,
            addressLine2 = address,
            addressLine3 = address,
            cityTown = citySelected,
            addressCountryCode = countrySelected,
            idNumber = idNumber,
            idType = passportType,
            dob = dob,
            name = name,
            portInFrom = portInFrom?.opName?.replace(" ", "")?.trim(),
            portInTo = portInTo?.operatorName?.replace("Mobile", "")
                ?.replace("South Africa", "")?.trim()?.replace(" ", "-"),
            serialNumber = simSerial,
            postalCode = postCode,
            region = provinceSelected,
            sessionId = sessionId,
            suburb = suburbSelected?.name,
            surname = surname,
            title = title,
            cellphoneNumber = msisdn,
            idDescription = idTypeSelected
        )
        request.toString()
        // The finished request goes to the next screen's factory, and the switcher shows that
        // screen; this fragment does not send it itself.
        val fragment = RequestPortInFragment.newInstance(fragmentSwitcher, request)
        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * Without a context nothing is shown, but dismissLoadingUI still calls hideProgress.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    /**
     * Required by IGeneralView; an empty response has no effect on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    /**
     * Called first by every observer, whether the result succeeded or failed, so the progress
     * dialog closes on every outcome.
     */
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
