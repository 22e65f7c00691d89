/*
 * Collects the details for an eSIM registration and hands them to ConfirmESimFragment as a
 * RicaESimRequest. The form gathers contact details, an ID type and number, an address and two
 * document photos. The address fills in as a cascade run by focus listeners. The province is
 * checked against a fixed list when the city field gains focus, and cities are then fetched once
 * through GeoApiViewModel. The suburbs come from the matching city, and the postal code from the
 * matching suburb. The selectedProvince, selectedCity and selectedSuburb fields are written only
 * by those listeners and are read by validateEntries. Photos go through newPhotoUri, which sets
 * photoFile before a camera launcher runs, and the launcher's result then moves that file into
 * idDocFile or addressDocFile.
 */
package com.IxleVan.basemodules.esim.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.adapter.AutoCompleteCityAdapter
import com.IxleVan.basemodules.esim.adapter.AutoCompleteProvinceAdapter
import com.IxleVan.basemodules.esim.adapter.AutoCompleteSuburbAdapter
import com.IxleVan.basemodules.esim.model.RicaESimRequest
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInIdType
import com.IxleVan.basemodules.portin.adapters.PortInIdAdapter
import com.IxleVan.basemodules.portin.fragments.City
import com.IxleVan.basemodules.portin.fragments.GeoApiResponseItem
import com.IxleVan.basemodules.portin.fragments.Suburb
import com.IxleVan.basemodules.portin.listeners.PortInIdListener
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModel
import com.IxleVan.basemodules.portin.mvvm.GeoApiViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.AppData
import com.IxleVan.basemodules.utils.CommonHelper
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Implements PortInIdListener so that the ID-type dialog's adapter can report the chosen type back
 * through idSelected. IGeneralView supplies the loading hooks used around the city request.
 */
class RicaESimFragment : BaseFragment(), IGeneralView, PortInIdListener {
    private lateinit var geoApiViewModel: GeoApiViewModel
    private lateinit var customDialog: Dialog
    private lateinit var editTextCellphone: EditText
    private lateinit var editTextName: EditText
    private lateinit var editTextSurname: EditText
    private lateinit var editTextIdNumber: EditText
    private lateinit var editTextStreetNumber: EditText
    private lateinit var editTextStreetName: EditText
    private lateinit var editTextProvince: AutoCompleteTextView
    private lateinit var editTextCity: AutoCompleteTextView
    private lateinit var editTextSuburb: AutoCompleteTextView
    private lateinit var editTextPostalCode: EditText
    private lateinit var layoutIdType: ConstraintLayout
    private lateinit var tvIdType: TextView
    private lateinit var layoutTakeIdPhoto: ConstraintLayout
    private lateinit var tvTakenIdPhoto: TextView
    private lateinit var layoutTakeAddressPhoto: ConstraintLayout
    private lateinit var tvTakenAddressPhoto: TextView
    private lateinit var buttonSubmit: Button
    private lateinit var imgViewId: ImageView
    private lateinit var imgViewAddress: ImageView
    private lateinit var portInIdAdapter: PortInIdAdapter

    /**
     * The selected ID type is compared with this string in setIdInputFilter, idSelected and
     * validateEntries. Any other type is treated as a passport, so changing this text changes all
     * three branches together.
     */
    private val rsaId = "RSA ID"
    /**
     * The same PortInIdType objects are given to every adapter that prepareIdTypeAdapter builds.
     * The userSelection flags written by idSelected therefore carry over between openings of the
     * dialog.
     */
    private val idTypes = listOf(
        PortInIdType(rsaId, false),
        PortInIdType("Passport and Permit", false)
    )
    /**
     * Feeds the province autocomplete and is the only list that isProvinceInList checks. The
     * request carries the province exactly as typed, which may differ in case from these names.
     */
    private val provinceList = listOf(
        PortInIdType(types = "EASTERN CAPE"),
        PortInIdType(types = "FREE STATE"),
        PortInIdType(types = "GAUTENG"),
        PortInIdType(types = "KWAZULU-NATAL"),
        PortInIdType(types = "LIMPOPO"),
        PortInIdType(types = "MPUMALANGA"),
        PortInIdType(types = "NORTHERN CAPE"),
        PortInIdType(types = "NORTH WEST"),
        PortInIdType(types = "WESTERN CAPE")
    )

    // lists to be updated dynamically
    private var cityList: List<City>? = listOf()
    /**
     * Replaced from the chosen city each time the suburb field gains focus. setPostalCode searches
     * this list, so it reflects the city that was current when the suburb field last gained focus.
     */
    private var suburbList: List<Suburb>? = listOf()
    private var geoApiResponse: List<GeoApiResponseItem>? = null

    private val progressBar = IxleVanProgressDialog()
    private val ixleVanDialog = IxleVanDialogs()
    /**
     * These three are set only inside focus listeners, never from text changes. validateEntries
     * therefore sees the value captured when the next field in the cascade gained focus. For
     * example, a user who types a city and submits without ever focusing the suburb field is
     * stopped by "Please select your city".
     */
    private var selectedProvince = ""
    private var selectedCity = ""
    private var selectedSuburb = ""

    private var idDocFile: File? = null
    private var addressDocFile: File? = null
    /**
     * The file the camera writes the photo being taken into. It and the two photos are kept in the
     * saved state, so a form rebuilt by the system, even while the camera is open, keeps them.
     */
    private var photoFile: File? = null
    /**
     * Stays empty until idSelected runs, and validateEntries will not build a request while it is
     * empty.
     */
    private var idTypeSelected: String = ""

    private lateinit var prefs: Prefs
    private var appVersion: String = ""
    /**
     * Stays 0 when the fragment was created without arguments, for example without going through
     * newInstance.
     */
    private var cost = 0F


    /**
     * Registered in a property initialiser, so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val takeIdPictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // ACTION_IMAGE_CAPTURE is launched with EXTRA_OUTPUT, so the camera writes the
                // full-size photo into photoFile and returns no image. If the capture is
                // cancelled, the current file and preview stay as they were.
                photoFile?.let {
                    idDocFile = it
                    Picasso.get().load(Uri.fromFile(it)).into(imgViewId)
                }
            }
        }
    /**
     * Shares photoFile with the ID launcher. newPhotoUri picks the path just before launch, and
     * which launcher returns decides whether the photo counts as the ID or the address document.
     */
    private val takeAddressPictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                photoFile?.let {
                    addressDocFile = it
                    Picasso.get().load(Uri.fromFile(it)).into(imgViewAddress)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rica_view, container, false)
    }

    /**
     * initialiseViews must run first, because every lateinit view below is read by the listener
     * setup. Reading one earlier throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseViews(view)

        UIHelper.setScreenName(activity, "RICA eSIM")

        context?.let {
            customDialog = Dialog(it, R.style.ThemeOverlay_AppCompat_Dialog_QCoinsAlert)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            prefs = Prefs(it)
            appVersion = CommonHelper.getAppVersion(it)
        }

        // Each of these calls only installs a listener. Leaving the province field clears its
        // dependent fields, focusing the city fetches or reuses the cities, focusing the suburb
        // filters the chosen city's suburbs, and focusing the postal code fills it in.
        setProvinceAutoComplete()
        fetchListOfProvince()
        fetchListOfCities()
        fetchListOfSuburbs()
        setPostalCode()


        layoutIdType.setOnClickListener {
            prepareIdTypeAdapter()
        }
        // A rebuilt view starts with empty images, so photos restored in onCreate are drawn again
        // here.
        idDocFile?.let { Picasso.get().load(Uri.fromFile(it)).into(imgViewId) }
        addressDocFile?.let { Picasso.get().load(Uri.fromFile(it)).into(imgViewAddress) }
        layoutTakeIdPhoto.setOnClickListener { startCameraActivityForId() }
        layoutTakeAddressPhoto.setOnClickListener { startCameraActivityForAddress() }

        buttonSubmit.setOnClickListener {
            validateEntries()
        }
    }

    private fun fetchListOfProvince() {
        // The clearing applies only once a province has been accepted through a city focus and the
        // text has since changed. For example, with selectedProvince "GAUTENG", changing the text
        // to "LIMPOPO" and leaving the field empties cityList and the city, suburb and postal code
        // fields. The next city focus then sends a fresh request.
        editTextProvince.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (!v.isFocused) {
                    val province = editTextProvince.text.toString()

                    if (selectedProvince.isNotEmpty()) {
                        if (selectedProvince != province) {
                            cityList = emptyList()
                            editTextCity.setText("")
                            editTextSuburb.setText("")
                            editTextPostalCode.setText("")
                        }
                    }

                }
            }
    }

    private fun fetchListOfCities() {
        editTextCity.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (v.isFocused) {
                    selectedProvince = editTextProvince.text.toString()
                    if (selectedProvince.isNotEmpty() && !isProvinceInList(selectedProvince)) {
                        Toast.makeText(
                            context, "Invalid province", Toast.LENGTH_SHORT
                        ).show()
                        editTextProvince.setText("")
                        selectedProvince = ""
                        return@OnFocusChangeListener
                    }

                    if (selectedProvince.isEmpty()) {
                        Toast.makeText(
                            context, "Please select a province first", Toast.LENGTH_SHORT
                        ).show()

                        return@OnFocusChangeListener
                    }

                    if (cityList != null && cityList!!.isNotEmpty()) {
                        prepareCityAdapter(cityList)
                        return@OnFocusChangeListener
                    }

                    showLoadingUI()
                    val requestService = ApiGateway.getAuthenticationKotlinApiService(activity)
                    val geoApiFactory = GeoApiViewModelFactory(requestService)
                    // The ViewModel is scoped to this fragment's store, so repeated requests go
                    // through the same GeoApiViewModel instance.
                    geoApiViewModel = ViewModelProvider(
                        this.viewModelStore, geoApiFactory,
                        this.defaultViewModelCreationExtras
                    )[GeoApiViewModel::class.java]
                    // Only the province is given. The response arrives through the LiveData that
                    // setUpCityObserver watches, and that observer also dismisses the loader.
                    geoApiViewModel.geoLocalise(selectedProvince, null, null)
                    setUpCityObserver()

                }
            }
    }

    private fun fetchListOfSuburbs() {
        editTextSuburb.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (v.isFocused) {
                    selectedCity = editTextCity.text.toString()

                    if (selectedCity.isNotEmpty()) {
                        // The city text must equal a City name exactly, including case. If nothing
                        // matches, the suburb adapter stays as it was.
                        val selectedCityObject = cityList?.filter { it.name == selectedCity }
                        if (selectedCityObject.isNullOrEmpty()) return@OnFocusChangeListener

                        suburbList = selectedCityObject[0].suburbs
                        prepareSuburbAdapter(suburbList)
                    }
                }
            }

    }

    /**
     * An RSA ID is capped at 13 characters with a numeric keyboard; any other type allows 20
     * characters of text. Assigning the filters array replaces any filters set in the layout.
     */
    private fun setIdInputFilter(idType: String){
        if(idType == rsaId) {
            editTextIdNumber.filters =  arrayOf(InputFilter.LengthFilter(13))
            editTextIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
            editTextIdNumber.hint = "Please enter your ID Number"
        }else{
            editTextIdNumber.filters =  arrayOf(InputFilter.LengthFilter(20))
            editTextIdNumber.inputType = InputType.TYPE_CLASS_TEXT
            editTextIdNumber.hint = "Please enter your Passport Number"
        }
    }

    private fun setPostalCode() {
        editTextPostalCode.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (v.isFocused) {
                    selectedSuburb = editTextSuburb.text.toString()

                    if (selectedSuburb.isNotEmpty()) {
                        // The first suburb with exactly this name supplies the postal code. If no
                        // suburb matches, the field keeps whatever is in it, so the user can still
                        // type a code.
                        val selectedSuburbObject =
                            suburbList?.filter { it.name == selectedSuburb }

                        if (selectedSuburbObject.isNullOrEmpty()) return@OnFocusChangeListener
                        editTextPostalCode.setText(selectedSuburbObject[0].postalCode)
                    }

                }
            }
    }

    private fun initialiseViews(view: View) {
        editTextCellphone = view.findViewById(R.id.editTextCellNumber)
        editTextName = view.findViewById(R.id.editTextName)
        editTextSurname = view.findViewById(R.id.editTextSurname)
        editTextIdNumber = view.findViewById(R.id.editTextIdNumber)
        editTextStreetNumber = view.findViewById(R.id.editTextStreetNumber)
        editTextStreetName = view.findViewById(R.id.editTextStreetName)
        editTextProvince = view.findViewById(R.id.editTextProvince)
        editTextCity = view.findViewById(R.id.editTextCity)
        editTextSuburb = view.findViewById(R.id.editTextSuburb)
        editTextPostalCode = view.findViewById(R.id.editTextPostalCode)
        layoutIdType = view.findViewById(R.id.layoutIdType)
        tvIdType = view.findViewById(R.id.tvIdType)
        layoutTakeIdPhoto = view.findViewById(R.id.layoutTakeIdPhoto)
        tvTakenIdPhoto = view.findViewById(R.id.tvTakenIdPhoto)
        layoutTakeAddressPhoto = view.findViewById(R.id.layoutTakeAddressPhoto)
        tvTakenAddressPhoto = view.findViewById(R.id.tvTakenAddressPhoto)
        buttonSubmit = view.findViewById(R.id.buttonSubmit)
        imgViewId = view.findViewById(R.id.imgViewId)
        imgViewAddress = view.findViewById(R.id.imgViewAddress)
    }


    /**
     * Clears the suburb and postal code on every call, including when a cached cityList is
     * reattached on a later city focus. A null list leaves the previous adapter in place.
     */
    private fun prepareCityAdapter(myList: List<City>?) {
        editTextSuburb.setText("")
        editTextPostalCode.setText("")

        context?.let {
            if (myList != null) {
                val adapter = AutoCompleteCityAdapter(it, myList)
                editTextCity.setAdapter(adapter)
            }
        }
    }
    /**
     * Each click builds a new full-screen dialog and a new adapter, which replaces
     * portInIdAdapter. idSelected notifies the adapter held in that field.
     */
    private fun prepareIdTypeAdapter() {
        context?.let {

            val dialog = Dialog(it)
            dialog.setContentView(R.layout.item_dialog_id_type)
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.CENTER
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
            }
            val tVTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvIdType)
            val layoutManager = LinearLayoutManager(
                it, RecyclerView.VERTICAL,
                false
            )

            tVTitle.text = getString(R.string.txtSelectPlan)

            portInIdAdapter = PortInIdAdapter(idTypes, it, this, dialog)

            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = portInIdAdapter

            dialog.show()
        }
    }

    override fun idSelected(item: PortInIdType, position: Int) {
        for (member in idTypes) {
            // Only the item passed in keeps userSelection true; every other type is reset to
            // false.
            member.userSelection = member == item
        }
        portInIdAdapter.notifyItemChanged(position)
        tvIdType.text = item.types
        item.types?.let {
            idTypeSelected = it
            setIdInputFilter(idTypeSelected)

            // The label shows "RSA ID" as it stands, but every other type shows "Passport Number".
            // The ID number is cleared because its length and keyboard rules have just changed;
            // for example, a passport number already typed is removed when switching to RSA ID.
            if(idTypeSelected == rsaId) {
                tvIdType.text = idTypeSelected
            }else{
                tvIdType.text = "Passport Number"
            }
            editTextIdNumber.setText("")
        }
    }

    /**
     * A null list leaves the current suburb adapter unchanged.
     */
    private fun prepareSuburbAdapter(myList: List<Suburb>?) {
        context?.let {
            if (myList != null) {
                val adapter = AutoCompleteSuburbAdapter(it, myList)
                editTextSuburb.setAdapter(adapter)
            }
        }
    }


    private fun setProvinceAutoComplete() {
        context?.let {
            val adapter = AutoCompleteProvinceAdapter(it, provinceList)
            editTextProvince.setAdapter(adapter)
        }
    }

    private fun setUpCityObserver() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Every
        // path, whether success, server error or network failure, dismisses the loader started in
        // fetchListOfCities.
        geoApiViewModel.getGeoLocation().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            geoApiResponse = response
            // Only the first response item and its first province are used. An empty response or
            // provinces list, or a null provinces or cities list, leaves cityList null, which
            // prepareCityAdapter ignores.
            cityList = response.firstOrNull()?.provinces?.firstOrNull()?.cities
            prepareCityAdapter(cityList)
        }
        geoApiViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMsg ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, errorMsg)
        }
        geoApiViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, message)
        }
    }

    override fun handleEmptyResponse(isCacheUpdate: Boolean) {

    }

    /**
     * The progress dialog is shown only while the fragment has a context.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }


    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            unitPrice: Float
        ): RicaESimFragment {
            val fragment = RicaESimFragment()
            // fragmentSwitcher is set directly on the new instance; the cost goes into the
            // arguments, so a form rebuilt by the system reads it back in onCreate.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply { putFloat("cost", unitPrice) }

            return fragment
        }
    }

    /**
     * The cost is read from the arguments. The photo files are restored only when there is saved
     * state; on a first creation the bundle is null and all three stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cost = arguments?.getFloat("cost") ?: 0F
        idDocFile = savedInstanceState?.getSerializable("idDocFile") as File?
        addressDocFile = savedInstanceState?.getSerializable("addressDocFile") as File?
        photoFile = savedInstanceState?.getSerializable("photoFile") as File?
    }

    /**
     * photoFile is saved along with the two accepted photos, so a camera result that arrives after
     * the form is rebuilt still finds its target file.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("idDocFile", idDocFile)
        outState.putSerializable("addressDocFile", addressDocFile)
        outState.putSerializable("photoFile", photoFile)
    }

    private fun startCameraActivityForId() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // newPhotoUri runs before launch and points photoFile at the new file. The "ID" or
        // "ADDRESS" prefix only names the file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri("ID"))
        takeIdPictureLauncher.launch(cameraIntent)
    }

    private fun startCameraActivityForAddress() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri("ADDRESS"))
        takeAddressPictureLauncher.launch(cameraIntent)
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing a single toast. The
     * LinkedHashMap keeps insertion order, so with both name and cellphone empty the message is
     * "Please enter your name".
     */
    private fun validateEntries() {
        val cellphone = editTextCellphone.text.toString()
        val name = editTextName.text.toString()
        val surname = editTextSurname.text.toString()
        val idNumber = editTextIdNumber.text.toString()
        val streetNumber = editTextStreetNumber.text.toString()
        val streetName = editTextStreetName.text.toString()
        val postalCode = editTextPostalCode.text.toString()

        val textFieldsMap = LinkedHashMap<String, String>().apply {
            put("name", name)
            put("surname", surname)
            put("cellphone", cellphone)
            put("street number", streetNumber)
            put("street name", streetName)
        }

        var fieldNotEmpty = true
        for ((fieldName, value) in textFieldsMap.entries) {
            if (value.isEmpty()) {
                fieldNotEmpty = false
                Toast.makeText(
                    context,
                    "Please enter your $fieldName", Toast.LENGTH_SHORT
                ).show()
                break
            }
        }

        if (!fieldNotEmpty) return

        if (idTypeSelected.isEmpty()) {
            Toast.makeText(context, "Please select your ID type", Toast.LENGTH_SHORT).show()
            return
        }

        if (idNumber.isEmpty()) {
            // The message names the selected type, for example "Please enter your RSA ID".
            Toast.makeText(context, "Please enter your $idTypeSelected", Toast.LENGTH_SHORT).show()
            return
        }

        // These three checks read the values captured by the focus listeners, not the current text
        // of the fields.
        if (selectedProvince.isEmpty()) {
            Toast.makeText(context, "Please select your province", Toast.LENGTH_SHORT).show()
            return
        }

        if (selectedCity.isEmpty()) {
            Toast.makeText(context, "Please select your city", Toast.LENGTH_SHORT).show()
            return
        }

        if (selectedSuburb.isEmpty()) {
            Toast.makeText(context, "Please select your suburb", Toast.LENGTH_SHORT).show()
            return
        }

        if (postalCode.isEmpty()) {
            Toast.makeText(context, "Please select your postal code", Toast.LENGTH_SHORT).show()
            return
        }

        // An RSA ID becomes "N"; every other type becomes "P".
        val idType = if (idTypeSelected == rsaId) "N" else "P"

        // prefs is set in onViewCreated, which runs before the submit button can be pressed.
        val bearerToken = prefs.getaccessToken()
        val latitude = AppData.deviceLatittude.toString()
        val longitude = AppData.deviceLongitude.toString()

        // idDocFile and addressDocFile are passed as they are and are null if the matching photo
        // was never taken. The cost comes from the arguments that newInstance sets.
        val request = RicaESimRequest(
            msisdn = cellphone,
            firstname = name,
            lastname = surname,
            idPhoto = idDocFile,
            idType = idType,
            idNumber = idNumber,
            streetNumber = streetNumber,
            streetName = streetName,
            nationality = "South Africa",
            province = selectedProvince,
            city = selectedCity,
            suburb = selectedSuburb,
            postalCode = postalCode,
            addressPhoto = addressDocFile,
            cost = cost,
            accessToken = bearerToken,
            appVersion = appVersion,
            latitude = latitude,
            longitude = longitude,
        )

        // No network submission happens here. The built request is passed on to the confirmation
        // screen through the shared fragmentSwitcher.
        val manageDetailsFragment = ConfirmESimFragment.newInstance(
            fragmentSwitcher, request)
        fragmentSwitcher.openFragment(manageDetailsFragment)

    }

    /**
     * The file name is the category, an underscore, a local timestamp in the pattern
     * yyyyMMdd_HHmmss and ".jpg". Two photos of the same category taken within one second
     * therefore share a path. getExternalFilesDir points inside app-specific storage, and
     * requireActivity throws if the fragment is detached.
     */
    private fun newPhotoUri(fileCategory: String): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "${fileCategory}_$timeStamp.jpg"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(storageDir, imageFileName)
        photoFile = imageFile
        // The camera writes the photo through this content URI of the manifest's FileProvider,
        // whose paths hold this Pictures folder.
        return FileProvider.getUriForFile(requireContext(), "com.IxleVan.provider", imageFile)
    }

    /**
     * Province names with null types are skipped. The check is public, and inside this fragment it
     * is used only by the city focus listener.
     */
    fun isProvinceInList(userEntry: String): Boolean {
        // Iterate through the list and compare each types field
        for (portInIdType in provinceList) {
            // The match is a whole-name test that ignores case, so a partial entry such as "CAPE"
            // or an empty string does not pass.
            if (portInIdType.types != null && portInIdType.types.equals(userEntry, ignoreCase = true)) {
                return true
            }
        }
        return false
    }
}
