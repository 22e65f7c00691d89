/*
 * Collects a delivery address for a placed order and passes it, with the order id, the device
 * location and the wallet MSISDN, to the order confirmation screen. The province comes from a
 * fixed list shown in a full-screen dialog. City and suburb lists are fetched through
 * GeoApiViewModel the first time their picker opens and are then reused from cityList and
 * suburbList. The picker adapters call back into the listener methods here, which record the
 * choice, update its label and clear every choice below it, so the user must pick province, then
 * city, then suburb. On submit, validateEntries checks the selections and the three text fields
 * before building a ConfirmOrderRequest and opening the next fragment through fragmentSwitcher.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInIdType
import com.IxleVan.basemodules.portin.adapters.PortInCityAdapter
import com.IxleVan.basemodules.portin.adapters.PortInProvinceAdapter
import com.IxleVan.basemodules.portin.adapters.PortInSuburbAdapter
import com.IxleVan.basemodules.portin.fragments.City
import com.IxleVan.basemodules.portin.fragments.Suburb
import com.IxleVan.basemodules.portin.listeners.PortInCityListener
import com.IxleVan.basemodules.portin.listeners.PortInProvinceListener
import com.IxleVan.basemodules.portin.listeners.PortInSuburbListener
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModel
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.util.Locale

/**
 * Passes itself into each picker adapter as the selection listener and serves as the IGeneralView
 * whose loading callbacks show and hide progressBar.
 */
class PlaceOrderAddressFragment :
    BaseFragment(),
    IGeneralView,
    PortInProvinceListener,
    PortInCityListener,
    PortInSuburbListener
{

    companion object
    {
        // The order response, location and wallet MSISDN go into the arguments, so a fragment
        // rebuilt by the system reads them back in onCreate. currentLocation may be null.
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, orderResponse: PlaceOrderResponse, currentLocation: Location?, walletMsisdn: String): PlaceOrderAddressFragment
        {
            val fragmentInstance = PlaceOrderAddressFragment()
            // fragmentSwitcher is set as a property, not stored in the arguments, so onCreate
            // reads back only the three bundle values.
            fragmentInstance.fragmentSwitcher = fragmentSwitcher
            fragmentInstance.arguments = Bundle().apply {
                putSerializable("orderResponse", orderResponse)
                putParcelable("currentLocation", currentLocation)
                putString("msisdn", walletMsisdn)
            }
            return fragmentInstance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a nullable type turns a missing key into null instead of throwing, and all
        // three fields stay null when arguments is null.
        orderResponse = arguments?.getSerializable("orderResponse") as PlaceOrderResponse?
        currentLocation = arguments?.getParcelable("currentLocation")
        msisdn = arguments?.getString("msisdn")
    }

    // Each adapter is assigned only when its picker dialog is built, and the methods that touch an
    // adapter run from that dialog's callbacks, after the assignment.
    private lateinit var portInProvinceAdapter: PortInProvinceAdapter
    private lateinit var portInCityAdapter: PortInCityAdapter
    private lateinit var portInSuburbAdapter: PortInSuburbAdapter
    // Reassigned on every fetch, but ViewModelProvider with this fragment as owner hands back the
    // same instance after the first creation.
    private lateinit var geoApiViewModel: GeoApiViewModel

    private lateinit var layoutProvince: ConstraintLayout
    private lateinit var tvProvince: TextView
    private lateinit var layoutCity: ConstraintLayout
    private lateinit var tvCity: TextView
    private lateinit var layoutSuburb: ConstraintLayout
    private lateinit var tvSuburb: TextView
    private lateinit var editTextStreetNo: EditText
    private lateinit var editTextStreetName: EditText
    private lateinit var editTextPostalCode: EditText
    private lateinit var buttonSubmit: Button
    private lateinit var switchIsAddress: SwitchCompat

    // Mirrors switchIsAddress through switchButtonTracker and stays false until the user toggles
    // the switch.
    private var isDeliveryAddress = false
    private var orderResponse: PlaceOrderResponse? = null
    private var currentLocation: Location? = null
    private var msisdn: String? = null

    // Fixed province choices. provinceSelected flips each entry's userSelection flag so only the
    // tapped entry is marked.
    private val provinceList = listOf(
        PortInIdType("EASTERN CAPE"),
        PortInIdType("FREE STATE"),
        PortInIdType("GAUTENG"),
        PortInIdType("KWAZULU-NATAL"),
        PortInIdType("LIMPOPO"),
        PortInIdType("MPUMALANGA"),
        PortInIdType("NORTHERN CAPE"),
        PortInIdType("NORTH WEST"),
        PortInIdType("WESTERN CAPE"),
    )

    // Also works as a cache. Empty means the next tap on the city row fetches from the API, and a
    // stored list means the picker reopens without a request. Choosing a province, or just opening
    // the province picker, empties it again.
    private var cityList: List<City> = emptyList()

    // Holds the whole Suburb because both its name and postalCode are read later. Null means no
    // suburb is chosen, and validateEntries then blocks the submit.
    private var suburbSelected: Suburb? = null
    private var suburbList: List<Suburb> = emptyList()

    // An empty string means nothing is chosen. The city query, the suburb query and
    // validateEntries all test for that.
    private var provinceSelected = ""
    private var citySelected = ""
    private val progressBar = IxleVanProgressDialog()
    // Assigned in onViewCreated only when a context exists. The error and network-failure
    // observers show their messages in it.
    private lateinit var customDialog: Dialog
    private val ixleVanDialog = IxleVanDialogs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.market_portin_fragment_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        // The custom style and the missing title bar apply only to the dialog used for API errors,
        // not to the picker dialogs.
        context?.let { customDialog = Dialog(it, R.style.customDialog).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) } }

        UIHelper.setScreenName(activity, "Delivery Details")

        layoutProvince.setOnClickListener {
            editTextStreetName.clearFocus()
            prepareProvinceAdapter()
        }

        layoutCity.setOnClickListener {
            queryGeoApiForCity()
        }

        layoutSuburb.setOnClickListener {
            queryGeoApiForSuburb()
        }

        // Keeps isDeliveryAddress in step with the switch from this point on.
        switchButtonTracker()

        buttonSubmit.setOnClickListener {
            validateEntries()
        }
    }

    // Refuses to run until a province is chosen. With an empty cache it fetches the cities for the
    // province alone (city and suburb passed as null), and the picker opens from the observer once
    // data arrives. Otherwise it reopens the picker on the stored list. Example: choose GAUTENG
    // and tap the city row, and a request is sent; tap again, and the cached list is shown.
    private fun queryGeoApiForCity() {
        if (provinceSelected.isEmpty()) {
            Toast.makeText(context, "Please select a province first", Toast.LENGTH_SHORT).show()
            return
        }

        val province = provinceSelected

        if (cityList.isEmpty()) {
            showLoadingUI()

            val apiInterface = ApiGateway.getAuthenticationKotlinApiService(activity)
            val viewModelFactory = GeoApiViewModelFactory(apiInterface)
            geoApiViewModel = ViewModelProvider(this, viewModelFactory)[GeoApiViewModel::class.java]
            // The observers are attached right after the request. LiveData hands its current value
            // to an observer when the observer becomes active, so a result that arrives first is
            // still delivered.
            geoApiViewModel.geoLocalise(province, null, null)
            setUpCityObserver()
        } else {
            prepareCityAdapter(cityList)
        }
    }

    // Same pattern as the city query, but it needs a chosen city and sends both the province and
    // the city so the response holds that city's suburbs.
    private fun queryGeoApiForSuburb() {
        val city = citySelected

        if (city.isEmpty()) {
            Toast.makeText(context, "Please select a city first", Toast.LENGTH_SHORT).show()
            return
        }

        if (suburbList.isEmpty()) {
            showLoadingUI()

            val apiInterface = ApiGateway.getAuthenticationKotlinApiService(activity)
            val viewModelFactory = GeoApiViewModelFactory(apiInterface)
            geoApiViewModel = ViewModelProvider(this, viewModelFactory)[GeoApiViewModel::class.java]
            geoApiViewModel.geoLocalise(provinceSelected, city, null)
            setUpSuburbObserver()
        } else {
            prepareSuburbAdapter(suburbList)
        }
    }

    // Takes the first entry of the response and the cities of its first province. If any step of
    // that chain is null, prepareCityAdapter gets null and opens nothing. API errors and network
    // failures both close the loader and show customDialog.
    private fun setUpCityObserver() {
        val provinceLiveData = geoApiViewModel.getGeoLocation()
        provinceLiveData.observe(viewLifecycleOwner) { list ->
            dismissLoadingUI()

            val data = list[0]
            val cities = data.provinces?.get(0)?.cities

            prepareCityAdapter(cities)

        }

        val errorLiveData = geoApiViewModel.getErrorLiveData()
        errorLiveData.observe(viewLifecycleOwner) { errorResponse ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, errorResponse)
        }


        val networkFailure = geoApiViewModel.getNetworkFailure()
        networkFailure.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }

    // Reads the suburbs from the first city of the first province in the response. The error
    // handling is the same as for cities.
    private fun setUpSuburbObserver() {
        val provinceLiveData = geoApiViewModel.getGeoLocation()
        provinceLiveData.observe(viewLifecycleOwner) { list ->
            dismissLoadingUI()

            val data = list[0]
            val cities = data.provinces?.get(0)?.cities

            prepareSuburbAdapter(cities?.get(0)?.suburbs)

        }

        val errorLiveData = geoApiViewModel.getErrorLiveData()
        errorLiveData.observe(viewLifecycleOwner) { errorResponse ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, errorResponse)
        }


        val networkFailure = geoApiViewModel.getNetworkFailure()
        networkFailure.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }


    // Must run before any listener is set, because every lateinit view field below is filled here
    // from market_portin_fragment_address.
    private fun initialiseView(view: View) {
        layoutProvince = view.findViewById(R.id.layoutProvince)
        tvProvince = view.findViewById(R.id.tvProvince)
        layoutCity = view.findViewById(R.id.layoutCity)
        tvCity = view.findViewById(R.id.tvCity)
        layoutSuburb = view.findViewById(R.id.layoutSuburb)
        tvSuburb = view.findViewById(R.id.tvSuburb)
        editTextStreetNo = view.findViewById(R.id.editTextStreetNo)
        editTextStreetName = view.findViewById(R.id.editTextStreetName)
        editTextPostalCode = view.findViewById(R.id.editTextPostalCode)
        buttonSubmit = view.findViewById(R.id.buttonSubmit)
        switchIsAddress = view.findViewById(R.id.switchIsAddress)
    }

    // Empties cityList each time the province picker opens, so even picking the same province
    // again forces a new city fetch. Unlike the city and suburb pickers, this one leaves its
    // search layout hidden.
    private fun prepareProvinceAdapter() {
        context?.let { context ->
            cityList = ArrayList()

            val dialog = Dialog(context).apply {
                setContentView(R.layout.market_portin_custom_list)

                window?.let {
                    it.attributes.gravity = Gravity.CENTER
                    it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }

            val idType: TextView = dialog.findViewById(R.id.idType)
            val recyclerView: RecyclerView = dialog.findViewById(R.id.recycler_view)
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            idType.text = getString(R.string.provinces)

            portInProvinceAdapter = PortInProvinceAdapter(provinceList, context, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInProvinceAdapter

            dialog.show()
        }
    }

    // A null list returns before anything is stored or shown, so cityList stays empty and the next
    // tap fetches again. Otherwise the list is cached, and a full-screen dialog with a visible
    // search bar is built over it.
    private fun prepareCityAdapter(myList: List<City>?) {
        context?.let {

            if (myList == null) {
                return
            }

            cityList = myList

            val dialog = Dialog(it).apply {
                setContentView(R.layout.market_portin_custom_list)

                window?.let { window ->
                    window.attributes.gravity = Gravity.CENTER
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }

            val idType: TextView = dialog.findViewById(R.id.idType)
            val searchView: SearchView = dialog.findViewById(R.id.searchView)
            val searchLayout: ConstraintLayout = dialog.findViewById(R.id.searchLayout)
            val recyclerView: RecyclerView = dialog.findViewById(R.id.recycler_view)
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)

            idType.text = getString(R.string.cities)

            searchLayout.visibility = View.VISIBLE
            searchView.clearFocus()

            // A submit returns false so the SearchView keeps its own handling. Every text change
            // filters the list and is reported as handled.
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        filterCityList(newText)
                    }
                    return true
                }
            })

            // The adapter starts with the full cached list. Later searches pass it narrower lists
            // through setFilteredList, while cityList itself stays whole.
            portInCityAdapter = PortInCityAdapter(cityList, it, this, dialog)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInCityAdapter
            dialog.show()
        }
    }

    // Mirrors prepareCityAdapter for suburbs. It caches into suburbList, and typing in the search
    // bar calls filterSuburbList.
    private fun prepareSuburbAdapter(myList: List<Suburb>?) {

        context?.let {
            if (myList == null) {
                return
            }

            suburbList = myList

            val dialog = Dialog(it).apply {
                setContentView(R.layout.market_portin_custom_list)

                window?.let { window ->
                    window.attributes.gravity = Gravity.CENTER
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }

            val idType: TextView = dialog.findViewById(R.id.idType)
            val searchView: SearchView = dialog.findViewById(R.id.searchView)
            val searchLayout: ConstraintLayout = dialog.findViewById(R.id.searchLayout)
            val recyclerView: RecyclerView = dialog.findViewById(R.id.recycler_view)
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)

            idType.text = getString(R.string.suburbs)

            searchLayout.visibility = View.VISIBLE
            searchView.clearFocus()

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        filterSuburbList(newText)
                    }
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

    // Matches suburb names by case-insensitive substring. Locale.ROOT keeps the device language
    // from changing how letters are lowercased. Suburbs with a null name never match. Example:
    // "sand" matches "Sandton". Cleared text matches every named suburb, which restores the full
    // list. When nothing matches, a toast appears and the adapter keeps showing its previous list.
    private fun filterSuburbList(newText: String) {

        val filteredList: ArrayList<Suburb> = arrayListOf()

        for (sub in suburbList) {
            val name = sub.name
            if (name != null && name.lowercase(Locale.ROOT).contains(newText.lowercase(Locale.ROOT))) {
                filteredList.add(sub)
            }
        }

        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$newText not found", Toast.LENGTH_SHORT).show()
        } else {
            portInSuburbAdapter.setFilteredList(filteredList)
        }
    }

    // Same filtering as filterSuburbList, applied to cityList and the city adapter.
    private fun filterCityList(newText: String) {

        val filteredList: ArrayList<City> = arrayListOf()

        for (sub in cityList) {
            val name = sub.name
            if (name != null && name.lowercase(Locale.ROOT).contains(newText.lowercase(Locale.ROOT))) {
                filteredList.add(sub)
            }
        }

        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$newText not found", Toast.LENGTH_SHORT).show()
        } else {
            portInCityAdapter.setFilteredList(filteredList)
        }
    }

    private fun switchButtonTracker() {
        switchIsAddress.setOnCheckedChangeListener { _, isChecked ->
            isDeliveryAddress = isChecked
        }
    }

    // Checks in a fixed order: province, city, suburb, then the three text fields. mutableMapOf
    // keeps insertion order, so the first empty field in that order is the one reported. Example:
    // street number filled and street name empty gives "Please enter your Street name". The test
    // is isEmpty, so a field holding only spaces passes.
    private fun validateEntries() {
        val streetNo = editTextStreetNo.text.toString()
        val eamName = editTextStreetName.text.toString()
        val postalCode = editTextPostalCode.text.toString()

        if (provinceSelected.isEmpty()) {
            Toast.makeText(context, "Please select your province", Toast.LENGTH_SHORT).show()
            return
        }

        if (citySelected.isEmpty()) {
            Toast.makeText(context, "Please select your city", Toast.LENGTH_SHORT).show()
            return
        }

        if (suburbSelected == null) {
            Toast.makeText(context, "Please select your suburb", Toast.LENGTH_SHORT).show()
            return
        }

        val noEntries = mutableMapOf<String, String>().apply {
            put("Street number", streetNo)
            put("Street name", eamName)
            put("Postal code", postalCode)
        }

        for (item in noEntries) {
            if (item.value.isEmpty()) {
                Toast.makeText(context, "Please enter your ${item.key}", Toast.LENGTH_SHORT).show()
                return
            }
        }

        val orderId = orderResponse?.orderId
        val deliveryCity = citySelected
        val deliverySuburb = suburbSelected?.name
        // With no location, the safe call yields null and toString turns it into the text "null"
        // for both coordinates.
        val deliveryLongitude = currentLocation?.longitude.toString()
        val deliveryLatitude = currentLocation?.latitude.toString()

        // The arguments are positional and must follow ConfirmOrderRequest's parameter order.
        // orderId and deliverySuburb may be null here.
        val confirmRequest = ConfirmOrderRequest(deliveryCity, isDeliveryAddress,
            deliveryLatitude, deliveryLongitude, orderId, postalCode,
            provinceSelected, eamName, streetNo, deliverySuburb, msisdn)

        val confirmFragment = ConfirmOrderFragment.newInstance(fragmentSwitcher, confirmRequest, orderResponse)
        fragmentSwitcher.openFragment(confirmFragment)
    }

    // An empty response triggers no action on this screen.
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    // The loader appears only while the fragment has a context. Dismissal is unconditional.
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    // Marks the tapped province, redraws its row and shows its name. provinceSelected changes only
    // when the name is non-null.
    override fun provinceSelected(item: PortInIdType, position: Int) {

        provinceList.forEach {
            it.userSelection = it == item
        }

        portInProvinceAdapter.notifyItemChanged(position)
        tvProvince.text = item.types
        item.types?.let { provinceSelected = it }

        // Reset city and suburb selection when the province changes
        citySelected = ""
        tvCity.text = getString(R.string.city)
        cityList = emptyList()

        tvSuburb.text = getString(R.string.suburb)
        suburbSelected = null
        suburbList = emptyList()
    }

    // Marks the tapped city in cityList, shows its name, and records it only when the name is
    // non-null.
    override fun citySelected(item: City, position: Int) {

        cityList.forEach {
            it.userSelection = it == item
        }

        portInProvinceAdapter.notifyItemChanged(position)
        tvCity.text = item.name
        item.name?.let { citySelected = it }

        // Reset suburb selection when the city changes
        tvSuburb.text = getString(R.string.suburb)
        suburbSelected = null
        suburbList = emptyList()


    }

    // Marks and stores the tapped suburb. When the suburb carries a postal code it is written into
    // the postal code field. Otherwise the field is enabled so the user can type one, and in the
    // first case its enabled state is left as it was.
    override fun suburbSelected(item: Suburb, position: Int) {
        suburbList.forEach {
            it.userSelection = it == item
        }

        portInSuburbAdapter.notifyItemChanged(position)
        tvSuburb.text = item.name
        suburbSelected = item

        if (!item.postalCode.isNullOrEmpty()) {
            editTextPostalCode.setText(suburbSelected?.postalCode)
        } else {
            editTextPostalCode.isEnabled = true
        }
    }

}
