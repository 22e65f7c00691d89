/*
 * A screen where the user picks a network operator and a recipient phone number, then moves on to
 * airtime, data or deal purchase screens. On view creation it loads the operator list through
 * LocalDataNetworkViewModel and keeps only entries that have a bindId. A valid number, typed or
 * picked from contacts, starts a deals request through CellCDealsViewModel. The deals reply, or
 * its error, sets the discount, resolves matchingNetwork against the loaded list, and shows or
 * hides the unique-deal layouts. The click handlers read the shared fields validMsisdn,
 * matchingNetwork, listOfOffers and airtimeDiscount at click time, and navigate through
 * fragmentSwitcher, which newInstance sets.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.Airtime.adapters.AirtimeNetworkAdapter
import com.IxleVan.basemodules.Airtime.databundles.fragment.CellCDealConfirmScreen
import com.IxleVan.basemodules.Airtime.databundles.fragment.LocalDataProductScreen
import com.IxleVan.basemodules.Airtime.databundles.fragment.UniqueBundleProductScreen
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModel
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModelFactory
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeNetworkSelection
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.Airtime.model.CellCDealsModel
import com.IxleVan.basemodules.Airtime.model.CellDealErrorResponse
import com.IxleVan.basemodules.Airtime.model.CellDealsResponse
import com.IxleVan.basemodules.Airtime.mvvm.celldeals.CellCDealsViewModel
import com.IxleVan.basemodules.Airtime.mvvm.celldeals.CellCDealsViewModelFactory
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.squareup.picasso.Picasso

import java.util.regex.Pattern

import imaging.ImageTransformation

/**
 * Implements IGeneralView for the progress and balance hooks, and AirtimeNetworkSelection so the
 * network dialog's adapter can report a choice back through userSelection.
 */
class AirtimeDataMainFragment : BaseFragment(), IGeneralView,
    AirtimeNetworkSelection {
    /**
     * One progress dialog is shared by the operator request and the deals request, and every
     * observer branch of both hides it.
     */
    private val progressBar = IxleVanProgressDialog()
    private lateinit var tvNetworkOperator: TextView
    private lateinit var layoutNetwork: ConstraintLayout
    private lateinit var imgNetworkOperator: ImageView
    private lateinit var layoutSpecialDeals: ConstraintLayout
    private lateinit var layoutDataBundle: ConstraintLayout
    private lateinit var layoutPinLessAirtime: ConstraintLayout
    private lateinit var layoutOneUniqueCellC: ConstraintLayout
    private lateinit var editTextRecipient: EditText
    private lateinit var editTextCustomAirtime: EditText
    private lateinit var buttonCustomAirtime: ImageButton
    private lateinit var buttonOpenContact: ImageButton

    private lateinit var tvUniqueBundleName: TextView
    private lateinit var tvUniqueBundleValue: TextView
    private lateinit var tvErrorMsisdn: TextView
    private lateinit var networkAdapter: AirtimeNetworkAdapter
    private lateinit var getOperatorsViewModel: LocalDataNetworkViewModel
    private lateinit var cellCSpecialViewModel: CellCDealsViewModel


    /**
     * Empty until the operator reply arrives, then replaced wholesale by the filtered list. The
     * network dialog shows it, and extractMatchingNetwork searches it.
     */
    private var networkList = mutableListOf<LocalDataNetworkResponse>().toMutableList()
    /**
     * Offers from the latest successful deals reply. Its first element is the one shown as the
     * unique deal and bought by the unique-deal tile. An error reply clears it, and a network
     * failure leaves it as it was.
     */
    private var listOfOffers: List<CellCDealsModel> = emptyList()
    /**
     * Set either by the user's choice in the dialog or by extractMatchingNetwork. While it is
     * null, the purchase handlers do not navigate.
     */
    private var matchingNetwork: LocalDataNetworkResponse? = null
    /**
     * Written only by the recipient text watcher. That includes text set from code, such as a
     * picked contact.
     */
    private var validMsisdn = false
    /**
     * Discount percentage from the last deals reply, or 0 when the reply carries none.
     */
    private var airtimeDiscount = 0
    /**
     * Set true by a deals error or a network failure, and cleared by a successful reply or a
     * matched network. While true, userSelection keeps the unique-deal layouts hidden.
     */
    private var noOfferNoNetwork = false
    companion object {
        // newInstance constructor for creating fragment with parameters
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher):
                AirtimeDataMainFragment {
            val fragment = AirtimeDataMainFragment()
            // The switcher is stored before the fragment is returned, because every navigation
            // handler calls fragmentSwitcher.openFragment.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    /**
     * Only inflates the layout here. The views are bound later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return inflater.inflate(R.layout.linear_layout_airtime_list, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize all views
        initialiseView(view)
        // The view fields bound just above are lateinit, so every call from here on depends on
        // initialiseView having run first.
        UIHelper.setScreenName(activity, "Buy Local Airtime & Data")
        // Display users balance in view
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        // Start api request for list of network providers
        fetchListOfOperators()
        // Add text watcher for correct contact number/msisdn
        addTextWatcherForRecipient()

        // These calls only attach click listeners. Each listener reads the shared state when it is
        // clicked, so their order here does not matter.
        selectContact()
        buyOneUniqueBundle()
        openPinLessAirtime()
        openCustomAirtime()
        selectNetwork()
        openDataBundle()
        openSpecialDeals()
    }

    private fun addTextWatcherForRecipient() {
        // The watcher fires on every edit, including setText from code. Each text that passes the
        // regex starts a new deals request.
        editTextRecipient.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The parameter named msisdn holds the whole current text of the field, not just the
            // changed part.
            override fun onTextChanged(msisdn: CharSequence?, start: Int, count: Int, after: Int) {
                msisdn?.let {
                    // Check if valid contact number
                    if (phoneNoRegex.matches(msisdn)) {
                        // The regex needs a leading 0 followed by exactly nine digits. For
                        // example, "0821234567" passes, while "821234567" and "082 123 4567" fail.
                        tvErrorMsisdn.visibility = View.GONE
                        validMsisdn = true
                        // Fetch special offer from BE
                        fetchListOfSpecialOffers(msisdn.toString())
                    } else {
                        // Display invalid contact
                        tvErrorMsisdn.visibility = View.VISIBLE
                        // Invalid text only flips the flag and the error label. The resolved
                        // network and the offers from earlier replies stay in place.
                        validMsisdn = false
                    }
                }
            }
        })
    }

    private fun initialiseView(view: View) {
        layoutNetwork = view.findViewById(R.id.layoutNetwork)
        editTextRecipient = view.findViewById(R.id.editTextRecipient)
        buttonOpenContact = view.findViewById(R.id.button_open_contact)
        imgNetworkOperator = view.findViewById(R.id.imgNetworkOperator)
        tvNetworkOperator = view.findViewById(R.id.tvNetworkOperator)
        layoutOneUniqueCellC = view.findViewById(R.id.layoutOneUniqueBundleScreen)
        tvUniqueBundleName = view.findViewById(R.id.tvUniqueBundleName)
        tvUniqueBundleValue = view.findViewById(R.id.tvUniqueBundleValue)
        layoutPinLessAirtime = view.findViewById(R.id.layoutPinLessAirtime)
        editTextCustomAirtime = view.findViewById(R.id.editTextCustomAirtime)
        buttonCustomAirtime = view.findViewById(R.id.button_custom_airtime)
        layoutDataBundle = view.findViewById(R.id.layoutDataBundle)
        layoutSpecialDeals = view.findViewById(R.id.layoutSpecialDeals)
        tvErrorMsisdn = view.findViewById(R.id.tvErrorMsisdn)
    }

    private fun selectNetwork() {
        layoutNetwork.setOnClickListener {
            // Each click builds a new dialog from networkList as it is at that moment. Before the
            // operator reply arrives, the list is empty.
            prepareNetworkAdapter(networkList)
        }
    }

    /**
     * The dialog is built only when the fragment has a context. The adapter receives this fragment
     * as its selection callback, along with the dialog.
     */
    private fun prepareNetworkAdapter(myList: MutableList<LocalDataNetworkResponse>) {
        context?.let {
            val dialog = Dialog(it)
            // set content
            dialog.setContentView(R.layout.layout_recycler_dialog)

            dialog.window?.apply {
                // center the dialog
                attributes?.gravity = Gravity.CENTER

                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val rv = dialog.findViewById(R.id.rv) as RecyclerView
            val done = dialog.findViewById(R.id.btnDismissDialog) as ImageButton
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            // The dismiss button is hidden, so this code gives the dialog no close button of its
            // own.
            done.visibility = View.GONE
            // networkAdapter is replaced on every open, and userSelection notifies whichever
            // adapter was created last.
            networkAdapter = AirtimeNetworkAdapter(myList, it, this, dialog)
            rv.layoutManager = layoutManager
            rv.setHasFixedSize(true)
            rv.adapter = networkAdapter
            dialog.show()
        }
    }

    private fun selectContact() {
        buttonOpenContact.setOnClickListener {
            // The picker opens only when the read-contacts check passes. Otherwise the click does
            // nothing here.
            if (Helper.hasReadContactPermission(activity))
                pickContactLauncher.launch(null)
        }
    }

    private fun buyOneUniqueBundle() {
        layoutOneUniqueCellC.setOnClickListener {
            // Needs both a resolved network and a valid number. Without them the click is ignored
            // silently, with no toast.
            matchingNetwork?.takeIf { validMsisdn }?.let {
                val msisdn = editTextRecipient.text.toString()
                // Uses the same first offer that populateUniqueDeal shows on the tile.
                val selectedProduct = listOfOffers.first()
                val nextFragment =
                    CellCDealConfirmScreen
                        .newInstance(fragmentSwitcher, it, msisdn, selectedProduct)

                fragmentSwitcher.openFragment(nextFragment)
            }
        }
    }

    private fun setUpNetworkObserver() {
        // Entries with a null bindId are dropped. For example, a reply of five operators with one
        // null bindId leaves four in networkList.
        getOperatorsViewModel.localDataNetworkOperators.observe(viewLifecycleOwner) { localDataNetworkOperators ->
            // Remove networks without a bind id
            networkList = localDataNetworkOperators!!.filter { network ->
                network.bindId != null
            }.toMutableList()
            // Hide progress
            dismissLoadingUI()
        }
        // Observe the LiveData you're interested in
        getOperatorsViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMessage ->
            // Display error message
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
            // Hide progress
            dismissLoadingUI()
        }
        // Observe the LiveData you're interested in
        getOperatorsViewModel.noNetworkLiveData.observe(viewLifecycleOwner) { failureMessage ->
            // Display failure message
            Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show()
            // Hide progress
            dismissLoadingUI()
        }
    }

    /**
     * The name shows shortDescriptionLang1, falling back to shortDescriptionLang2 when the first
     * is null or empty. The price is shown with an "R " prefix.
     */
    private fun populateUniqueDeal(listOfOffers: List<CellCDealsModel>) {
        // unique bundle object search
        listOfOffers.first().also { unique ->
            tvUniqueBundleName.text = if (unique.shortDescriptionLang1.isNullOrEmpty()) {
                unique.shortDescriptionLang2
            } else {
                unique.shortDescriptionLang1
            }
            tvUniqueBundleValue.text = "R ${unique.priceOfProduct}"
        }
    }

    private fun setUpSpecialDealsObserver() {
        cellCSpecialViewModel.cellCDeals.observe(viewLifecycleOwner) { response ->
            showUniqueDeals()
            noOfferNoNetwork = false
            // A null discount becomes 0, so the custom-airtime cost then equals the face value.
            airtimeDiscount = response.airtimeDiscount ?: 0
            // Resolves the network from the reply's operator id and name against networkList.
            extractMatchingNetwork(response.operatorId, response.operatorName)

            // An empty offers list clears listOfOffers and hides the unique-deal layouts.
            listOfOffers = response.offers
            if (listOfOffers.isNotEmpty())
                populateUniqueDeal(listOfOffers)
            else
                hideUniqueDeals()
            // Hide progress
            dismissLoadingUI()
        }
        // An error reply clears the offers but may still carry a discount and an operator, so the
        // network can still be resolved. The toast falls back to "No offer found" when there is no
        // message.
        cellCSpecialViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMessage: CellDealErrorResponse ->
            hideUniqueDeals()
            noOfferNoNetwork = true
            listOfOffers = emptyList()
            airtimeDiscount = errorMessage.airtimeDiscount ?: 0
            extractMatchingNetwork(errorMessage.operatorId, errorMessage.operator)
            Toast.makeText(context, errorMessage.message ?: "No offer found", Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
        // On a transport failure, only the layouts and the flag change. The offers, discount and
        // matchingNetwork keep their earlier values.
        cellCSpecialViewModel.networkFailure.observe(viewLifecycleOwner) { failureMessage ->
            hideUniqueDeals()
            noOfferNoNetwork = true
            Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
    }

    private fun openPinLessAirtime() {
        layoutPinLessAirtime.setOnClickListener {
            // The network is checked before the number. With no network the user sees "Select a
            // network", and with an invalid number "Enter a valid msisdn".
            matchingNetwork?.let {
                val msisdn = editTextRecipient.text.toString()
                // Passes the current airtimeDiscount on, so the product screen gets the value from
                // the latest deals reply.
                if (validMsisdn){
                    val nextFragment = LocalAirtimeProduct
                        .newInstance(
                            fragmentSwitcher,
                            it,
                            msisdn,
                            airtimeDiscount
                        )
                    fragmentSwitcher.openFragment(nextFragment)
                } else {
                    Toast.makeText(context, "Enter a valid msisdn", Toast.LENGTH_SHORT).show()
                }
            } ?: Toast.makeText(context, "Select a network", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openSpecialDeals() {
        layoutSpecialDeals.setOnClickListener {
            // Unlike the other purchase handlers, a null network gives no toast here.
            matchingNetwork?.let {
                val msisdn = editTextRecipient.text.toString()
                // Special deals need a valid recipient and a non-empty offers list.
                if (validMsisdn && listOfOffers.isNotEmpty()){
                    val nextFragment = UniqueBundleProductScreen
                        .newInstance(
                            fragmentSwitcher,
                            it,
                            msisdn,
                            listOfOffers
                        )
                    fragmentSwitcher.openFragment(nextFragment)
                } else {
                    Toast.makeText(context, "Cannot get unique bundle", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun openDataBundle() {
        layoutDataBundle.setOnClickListener {
            // Checks the network and then the number, in the same order as the pinless airtime
            // handler.
            matchingNetwork?.let {
                val msisdn = editTextRecipient.text.toString()
                if (validMsisdn){
                    val nextFragment = LocalDataProductScreen
                        .newInstance(
                            fragmentSwitcher,
                            it,
                            msisdn
                        )
                    fragmentSwitcher.openFragment(nextFragment)
                } else {
                    Toast.makeText(context, "Enter a valid msisdn", Toast.LENGTH_SHORT).show()
                }
            } ?: Toast.makeText(context, "Select a network", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCustomAirtime() {
        buttonCustomAirtime.setOnClickListener {
            matchingNetwork?.let {
                val recipient = editTextRecipient.text.toString()
                // The amount is parsed before the number is checked, so a bad amount is reported
                // even when the number is also invalid.
                try{
                    // toInt throws NumberFormatException for empty text, non-digits or values
                    // beyond Int range, and the catch below turns that into a toast.
                    val value = editTextCustomAirtime.text.toString().toInt()
                    // Applies the discount as a percentage. For example, a discount of 5 and a
                    // value of 100 give (1 - 0.05) * 100 = 95.0, and a discount of 0 gives 100.0.
                    val realAmount = (1 - (airtimeDiscount.toDouble() / 100.00)) * value
                    val denomination = AirtimeDenominations()
                    denomination.denomination = value
                    denomination.cost = realAmount
                    if (validMsisdn){
                        val nextFragment = AirtimeConfirmScreen
                            .newInstance(
                                fragmentSwitcher,
                                it,
                                denomination,
                                recipient
                            )
                        fragmentSwitcher.openFragment(nextFragment)
                    } else {
                        Toast.makeText(context, "Enter a valid msisdn", Toast.LENGTH_SHORT).show()
                    }
                }catch (e: NumberFormatException) {
                   Toast.makeText(context, "Enter a valid amount", Toast.LENGTH_SHORT).show()
                }

            } ?: Toast.makeText(context, "Select a network", Toast.LENGTH_SHORT).show()
        }
    }

    private fun fetchListOfOperators() {
        // The request and its observers are set up only while networkList is empty. Once the list
        // holds operators, calling this again does nothing.
        if (networkList.isEmpty()) {
            // Show progress
            showLoadingUI()
            val viewModelFactory = LocalDataNetworkViewModelFactory(activity)
            getOperatorsViewModel =
                ViewModelProvider(this, viewModelFactory)[LocalDataNetworkViewModel::class.java]
            getOperatorsViewModel.getNetworkOperator("ZAF")

            setUpNetworkObserver()
        }
    }

    /**
     * Called from the text watcher and from handlePickedPhone. Each call shows progress, asks for
     * deals for the given number and registers the deals observers.
     */
    private fun fetchListOfSpecialOffers(msisdn: String) {
        // Show progress
        showLoadingUI()
        val cellCDealsService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = CellCDealsViewModelFactory(cellCDealsService)
        cellCSpecialViewModel =
            ViewModelProvider(this, viewModelFactory)[CellCDealsViewModel::class.java]
        cellCSpecialViewModel.fetchCellCDeals(msisdn)

        setUpSpecialDealsObserver()
    }

    /**
     * Hides both the special-deals tile and the unique-bundle tile together.
     */
    private fun hideUniqueDeals() {
        layoutSpecialDeals.visibility = View.GONE
        layoutOneUniqueCellC.visibility = View.GONE
    }

    /**
     * Shows both tiles together, mirroring hideUniqueDeals.
     */
    private fun showUniqueDeals() {
        layoutSpecialDeals.visibility = View.VISIBLE
        layoutOneUniqueCellC.visibility = View.VISIBLE
    }


    /**
     * Called back through AirtimeNetworkSelection when a row in the network dialog is picked.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun userSelection(item: LocalDataNetworkResponse, position: Int) {
        // Display network selection
        displayNetworkSelection(item)
        // Operational purposes to set current selected network to true
        for (network in networkList) {
            // Comparing each entry with == to the picked item leaves isUserSelection true only on
            // entries equal to the item.
            network.isUserSelection = (network == item)
        }
        // Matching network will be used for filtering products
        matchingNetwork = item
        // Check if unique bundle
        when (item.bindId) {
            // For bindId 1 or 2, the tiles show only if the last deals reply succeeded with
            // offers. Any other bindId hides them.
            1, 2 -> {
                if (!noOfferNoNetwork && listOfOffers.isNotEmpty())
                    showUniqueDeals()
                else
                    hideUniqueDeals()
            }
            else -> {
                hideUniqueDeals()
            }
        }

        // Redraws every row so the updated isUserSelection flags show.
        networkAdapter.notifyDataSetChanged()
    }

    private fun displayNetworkSelection(item: LocalDataNetworkResponse) {
        // Display network selection
        tvNetworkOperator.text = item.operatorName.replace("South Africa", "").trim()
        // Loads the operator icon with no fade, through ImageTransformation, into the operator
        // image.
        Picasso.get()
                .load(item.iconUrl)
                .noFade()
                .transform(ImageTransformation())
                .into(imgNetworkOperator)
    }

    private fun extractMatchingNetwork(operatorId: Int?, operatorName: String?) {
        // The local copy of context lets the null check below smart-cast it for getDrawable.
        val context = context
        // A null operator name resets the label, icon and matchingNetwork. If
        // context is null, a null name falls through to the matching below instead.
        if (context != null && operatorName == null) {
            matchingNetwork = null
            tvNetworkOperator.text = "Select a network"
            imgNetworkOperator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_network_grey))
        } else {
            // A match needs both operatorId and operatorName to be equal. If there is no match,
            // matchingNetwork is cleared. If several entries match, the last one wins.
            matchingNetwork = null
            // A match needs both the id and the name to be equal. A null operatorId matches only
            // entries whose operatorId is also null.
            if(networkList.isNotEmpty()){
                networkList.forEach { operator ->
                    if (operator.operatorId == operatorId && operator.operatorName == operatorName) {
                        matchingNetwork = operator
                    }
                }
            }
            // Display network selection
            matchingNetwork?.let {
                // A match clears the flag even on the error path, which had just set it true. The
                // error path has emptied listOfOffers, though, so userSelection still hides the
                // tiles.
                noOfferNoNetwork = false
                tvNetworkOperator.text =
                    it.operatorName.replace("South Africa", "").trim()
                Picasso.get()
                    .load(it.iconUrl)
                    .noFade()
                    .transform(ImageTransformation())
                    .into(imgNetworkOperator)
            }
        }
    }

    /* Contact picking */

    private val pickContactLauncher =
        registerForActivityResult(ActivityResultContracts.PickContact()) { result ->
            if (result == null) {
                // The launcher is registered while the fragment is being constructed, as
                // registerForActivityResult requires before the fragment starts. The result is
                // null when the picker closes without a choice.
                Toast.makeText(context, "No contact selected", Toast.LENGTH_SHORT).show()
            } else {
                // The picked contact's Uri is resolved to a phone number in two queries.
                readContactPhone(result)
            }
        }

    /**
     * Initialised with the fragment, so it is ready before the text watcher is attached.
     */
    private val phoneNoRegex = Regex("^0\\d{9}$")

    /**
     * First reads the contact's _ID from the picked Uri, then looks up the phone rows with that
     * contact id.
     */
    private fun readContactPhone(contactUri: Uri) {
        val resolver = requireContext().contentResolver
        var contactId: String? = null
        // Query the client contact id
        val cursor1 = resolver.query(contactUri, arrayOf(ContactsContract.Contacts._ID), null, null, null)
        // use closes the cursor even when reading it throws. A null cursor or an empty result
        // leaves contactId null.
        cursor1?.use {
            if (it.moveToFirst()) {
                val contactIdColumn = it.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                contactId = it.getString(contactIdColumn)
            }
        }
        // With no contact id, nothing further happens and no message is shown.
        contactId?.let { id ->
            val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
            // The id is passed as a bound selection argument rather than placed into the selection
            // text.
            val selectionArgs = arrayOf(id)

            val cursor2 = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                selection,
                selectionArgs,
                null
            )

            cursor2?.use {
                // Only the first phone row is used when the contact has several numbers. With no
                // rows, nothing happens.
                if (it.moveToFirst()) {
                    val numberColumn = it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val phone = it.getString(numberColumn)
                    handlePickedPhone(phone)
                }
            }
        }
    }

    /**
     * Strips every non-digit, then normalises the length to ten digits with a leading 0.
     */
    private fun handlePickedPhone(phone: String) {
        val numericOnly = Pattern.compile("[^0-9]")
        val phoneNo = numericOnly.matcher(phone).replaceAll("")
        val formatted = when (phoneNo.length) {
            // Nine digits get a 0 in front. For example, "821234567" becomes "0821234567".
            9 -> "0$phoneNo"
            // For ten digits, the first digit is replaced by 0. For example, "5123456789" becomes
            // "0123456789".
            10 -> "0${phoneNo.substring(1)}"
            // For eleven digits, the first two are replaced by 0. For example, "12345678901"
            // becomes "0345678901". Any other length is kept as it is and then fails the regex.
            11 -> "0${phoneNo.substring(2)}"
            else -> phoneNo
        }

        if (phoneNoRegex.matches(formatted)) {
            // setText also fires the text watcher, which sets validMsisdn and starts its own deals
            // request for the same number.
            editTextRecipient.setText(formatted)
            fetchListOfSpecialOffers(formatted)
        } else {
            Toast.makeText(context, "Incorrect format for this contact number", Toast.LENGTH_SHORT)
                .show()
            // Clearing the field fires the watcher with empty text, which shows the error label
            // and sets validMsisdn to false.
            editTextRecipient.setText("")
        }
    }

    /* Progress loading */
    override fun showLoadingUI() {
        // Shows progress only while the fragment has a context. Otherwise nothing is shown.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /* Balance */

    override fun handleEmptyResponse(fromCache: Boolean) {}

    /**
     * Returns 3 only when a balance query exists and its qassistTaken is above 0. Returns 2 when
     * the query is null or the amount is 0 or less.
     */
    override fun getBalanceViewType(): Int {
        val queryResponse = BalanceUIHelper.getBalanceQuery()
        // View type passed to BalanceUIHelper.showBalance
        return if (queryResponse == null) {
            2
        } else {
            if (queryResponse.qassistTaken > 0f) {
                3
            } else {
                2
            }
        }
    }
}
