/*
 * Shows a form for buying airtime for the network and amount chosen on earlier screens, takes a
 * recipient number, and sends a purchase request through LocalAirtimePurchaseViewModel.
 * newInstance sets the chosen network and denomination, and onViewCreated uses them to fill the
 * form, the request and the recent-recharge lookup. The number comes from typing, the contact
 * picker or a recent-recharge pick, and each path goes through editTextMsisdn's TextWatcher, which
 * validates it and stores it in AirtimeSelectedMsisdn so onResume can restore it. Confirming the
 * purchase dialog posts the request and observes its success, error and network-error results. The
 * success result opens the payment success screen.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.R
import com.IxleVan.basemodules.Airtime.adapters.RecentRechargeAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.RecentRechargeSelection
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseRequest
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModel
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModelFactory
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge
import com.IxleVan.basemodules.Airtime.model.ApiStatus
import com.IxleVan.basemodules.Airtime.mvvm.AirtimeRecentRechargeViewModel
import com.IxleVan.basemodules.Airtime.mvvm.AirtimeRecentRechargeViewModelFactory
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.core.apimodels.QAssistTaken
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.gms.analytics.HitBuilders
import com.onegravity.contactpicker.contact.Contact
import com.onegravity.contactpicker.core.ContactPickerActivity
import imaging.ImageTransformation
import com.squareup.picasso.Picasso

class LocalAirtimePurchase : BaseFragment(), RecentRechargeSelection, IGeneralView {

    /**
     * Set only by newInstance and never reassigned, so each block guarded by it is skipped when
     * the fragment was built another way.
     */
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var selectedDenomination: AirtimeDenominations? = null

    private var imageViewNetwork: ImageView? = null
    private var imageViewNetworkAmount: ImageView? = null
    private var textViewNetwork: TextView? = null
    private var textViewAmount: TextView? = null
    private var editTextMsisdn: EditText? = null
    private var textViewMobileNumberError: TextView? = null
    private var buttonSelectContact: ImageButton? = null
    private var buttonRecentRecharge: ImageButton? = null
    private var buttonPurchase: Button? = null
    private var layoutNetwork: ConstraintLayout? = null
    private var layoutAmount: ConstraintLayout? = null
    /**
     * Filled by the recent-recharge observer, and reset to empty on ERROR; openRecentRecharge
     * opens the dialog only when this is non-empty.
     */
    private var recentRecharge: List<AirtimeRecentRecharge> = emptyList()

    private lateinit var recentRechargeViewModel: AirtimeRecentRechargeViewModel
    private lateinit var purchaseAirtimeViewModel: LocalAirtimePurchaseViewModel

    private lateinit var customDialog: Dialog
    private val ixleVanDialog: IxleVanDialogs by lazy { IxleVanDialogs() }

    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    /**
     * Set when the history button is tapped before any result has arrived, so that a later SUCCESS
     * opens the recent-recharge dialog without a second tap.
     */
    private var autoLunch = false
    /**
     * True only after a SUCCESS with an empty list; ERROR leaves it unchanged, so a tap after an
     * error shows the fetching message again.
     */
    private var noRecord = false

    /**
     * Assigned in displayRecentRechargeDialog and dismissed in userSelection, so userSelection
     * needs the dialog to have been shown first.
     */
    private lateinit var builder: AlertDialog
    private var recentRechargeAdapter: RecentRechargeAdapter? = null

    private lateinit var prefs: Prefs

    /**
     * Filled in three stages: agent and token in onViewCreated, network and amount in
     * populatePurchaseFields, recipient when the purchase is confirmed.
     */
    private var purchaseRequest: LocalAirtimePurchaseRequest = LocalAirtimePurchaseRequest()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        UIHelper.setScreenName(activity, "Local Airtime Purchase")

        // View lookups come first because every later step reads these fields.
        initializeView(view)

        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)

        context?.let {

            customDialog = Dialog(it, R.style.DialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // prefs is assigned only inside this block, and the request fields below read it, so
            // they need the context to be present here.
            prefs = Prefs(it)
        }

        val taskService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = AirtimeRecentRechargeViewModelFactory(taskService)
        recentRechargeViewModel =
            ViewModelProvider(this, factory)[AirtimeRecentRechargeViewModel::class.java]

        // Starts the recent-recharge fetch now, so the list may already be loaded when the history
        // button is tapped.
        setUpRecentRechargeObserver()

        purchaseRequest.qAgentId = prefs.qAgentId
        purchaseRequest.appVersion = "2.7.4"
        purchaseRequest.accessToken = prefs.getaccessToken()

        // The watcher is attached before any text is set, so each later setText from onResume, the
        // contact picker or a recent pick goes through validation.
        addTextWatcherForRecipient()
        populatePurchaseFields()
        selectContact()
        openRecentRecharge()
        openSelectAmount()
        openSelectNetwork()
        purchaseAirtime()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_local_airtime_purchase, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.settle_transaction_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.menu_action_close) {
        navigateBackToSpecificFragment(1)
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Restores the number kept in AirtimeSelectedMsisdn, for example after returning from
        // another screen; setText fires the watcher, which checks the number again.
        if (AirtimeSelectedMsisdn.getMsisdnEntered().isNullOrEmpty().not()) {
            editTextMsisdn?.setText(AirtimeSelectedMsisdn.getMsisdnEntered())
        }
    }

    override fun getBalanceViewType(): Int {
        val balanceQuery: QAssistTaken? = BalanceUIHelper.getBalanceQuery()
        // 3: account and QAssist balance, 2: account balance only
        return if (balanceQuery != null && balanceQuery.qassistTaken.toFloat() > 0) {
            3
        } else {
            2
        }
    }

    private fun initializeView(view: View) {
        editTextMsisdn = view.findViewById(R.id.editTextMsisdn)
        textViewNetwork = view.findViewById(R.id.textViewNetworkTitle)
        textViewAmount = view.findViewById(R.id.textViewAmountTitle)
        imageViewNetwork = view.findViewById(R.id.imageViewNetworkImage)
        imageViewNetworkAmount = view.findViewById(R.id.imageViewNetworkAmount)
        layoutNetwork = view.findViewById(R.id.layoutSelectedNetwork)
        layoutAmount = view.findViewById(R.id.layoutSelectedAmount)
        buttonRecentRecharge = view.findViewById(R.id.imageButtonHistory)
        buttonSelectContact = view.findViewById(R.id.imageButtonPhoneBook)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
        textViewMobileNumberError = view.findViewById(R.id.textViewMobileNumberError)
    }

    @SuppressLint("SetTextI18n")
    private fun populatePurchaseFields() {
        selectedNetwork?.also { network ->
            textViewNetwork?.also {
                // Removes the text "South Africa" from the operator name and trims the spaces left
                // behind, so "X South Africa" shows as "X".
                it.text = network.operatorName?.replace("South Africa", "")?.trim()
            }
            imageViewNetwork?.also {
                setImageIcons(it, network.iconUrl)
            }

            imageViewNetworkAmount?.also {
                setImageIcons(it, network.iconUrl)
            }

            with(purchaseRequest) {
                // The request carries the network's bindId, not its display name.
                this.network = network.bindId
            }
        }

        selectedDenomination?.also { denomination ->
            val fixedAmount = "R" + denomination.denomination

            textViewAmount?.apply {
                text = fixedAmount
            }

            with(purchaseRequest) {
                amount = denomination.denomination
            }
        }
    }

    private fun navigateBackToSpecificFragment(tabToNavigateTo: Int) {
        // Pops one entry from the activity's manager first, then pops the parent manager
        // inclusively back to the entry at the given index, removing that entry and all above it.
        // getBackStackEntryAt throws when the stack holds fewer than index + 1 entries.
        requireActivity().supportFragmentManager.popBackStack()

        this.parentFragmentManager.also {
            it.popBackStack(it.getBackStackEntryAt(tabToNavigateTo).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun addTextWatcherForRecipient() {
        editTextMsisdn?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            @SuppressLint("SetTextI18n", "ResourceAsColor", "UseCompatLoadingForDrawables")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied field clears the stored number, so onResume will not restore it.
                if (s.isNullOrEmpty()) {
                    AirtimeSelectedMsisdn.clearEntry()
                } else {

                    // Rejects any number shorter than 10 characters or not starting with '0':
                    // "082111222" (9 characters) fails, "0821112222" passes. No upper length limit
                    // is applied. Invalid text only disables the button and does not clear the
                    // number stored earlier.
                    if ((s.length in 0..9) or (s[0] != '0')) {
                        textViewMobileNumberError?.visibility = View.VISIBLE
                        disablePurchaseButton()
                    } else {
                        textViewMobileNumberError?.visibility = View.GONE
                        enablePurchaseButton()
                        AirtimeSelectedMsisdn.setMsisdnEntered(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    private fun selectContact() {
        buttonSelectContact?.setOnClickListener {
            // Without the contacts permission the tap does nothing here; whether Helper asks for
            // the permission is up to its own code.
            if (Helper.hasReadContactPermission(activity)) {
                contactPicker()
            }
        }
    }

    private fun openRecentRecharge() {
        buttonRecentRecharge?.setOnClickListener {
            // Three cases: a loaded list opens the dialog now; a known empty result shows a toast;
            // otherwise the fetch is still pending or failed, so autoLunch is set and a SUCCESS
            // opens the dialog.
            if (recentRecharge.isNotEmpty()) {
                autoLunch = false
                displayRecentRechargeDialog()
            } else if (noRecord) {
                context?.also {
                    Toast.makeText(it, "No recent recharge found", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                context?.also {
                    Toast.makeText(it, "Fetching recent recharge", Toast.LENGTH_SHORT)
                        .show()
                }
                noRecord = false
                autoLunch = true
            }
        }
    }

    private fun openSelectAmount() {
        layoutAmount?.setOnClickListener {
            navigateBackToSpecificFragment(3)
        }
    }

    private fun openSelectNetwork() {
        layoutNetwork?.setOnClickListener {
            // Clears the stored number before going back to pick a network, so the number is not
            // brought back onto a screen for another network.
            AirtimeSelectedMsisdn.clearEntry()
            navigateBackToSpecificFragment(2)
        }
    }

    private fun purchaseAirtime() {
        buttonPurchase?.setOnClickListener {

            // ViewModelProvider returns the same instance for this owner on every click, so the
            // response LiveData is shared across attempts.
            purchaseAirtimeViewModel = ViewModelProvider(
                this,
                LocalAirtimePurchaseViewModelFactory(activity),
            )[LocalAirtimePurchaseViewModel::class.java]

            // The recipient is read when the button is clicked, not when the dialog is confirmed;
            // the dialog shows this same value.
            val msisdn = editTextMsisdn?.text.toString()

            val message = StringBuffer().run {
                append("Amount: ").append("R${selectedDenomination?.denomination}").append("\n")
                append("Recipient Phone Number: ").append(msisdn).append("\n\n")
                append("Do you want to proceed?")
                toString()
            }

            ixleVanDialog.showCustomDialog(customDialog, message) {

                showLoadingUI()

                // Called before the new request, ahead of the observers being attached below.
                purchaseAirtimeViewModel.clearDown()

                purchaseRequest.also { request ->
                    request.recipient = msisdn
                }

                purchaseAirtimeViewModel.performLocalAirtimePurchase(purchaseRequest)

                // Observers are attached after the request is posted. The fragment's view
                // lifecycle owner scopes them, so they stop when the view is destroyed.
                setUpPurchaseObserver()
            }
        }
    }

    private fun setUpRecentRechargeObserver() {

        selectedNetwork?.also { network ->

            val observer = recentRechargeViewModel.fetchRecentRecharge(network.bindId.toInt())

            observer.observe(viewLifecycleOwner) { resource ->

                when (resource.status) {

                    // LOADING changes no state; the branch is only an expression.
                    ApiStatus.LOADING -> this@LocalAirtimePurchase.tag

                    ApiStatus.SUCCESS -> {

                        // A null data list counts as an empty list.
                        recentRecharge = resource.data?.toMutableList() ?: arrayListOf()

                        if (recentRecharge.isEmpty()) {
                            context?.also {
                                Toast.makeText(it, "No recent recharge found", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }

                        noRecord = recentRecharge.isEmpty()

                        // Shows the dialog only if the user tapped while the fetch was pending;
                        // autoLunch stays true afterwards until the next tap with a loaded list
                        // sets it false.
                        if (autoLunch) {
                            displayRecentRechargeDialog()
                        }
                    }

                    ApiStatus.ERROR -> {

                        // ERROR empties the list but leaves noRecord and autoLunch as they are.
                        recentRecharge = arrayListOf()

                        context?.also {
                            Toast.makeText(it, "No recent recharge found", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun setUpPurchaseObserver() {

        // Success path: hide the progress dialog, send the analytics event, drop the cached
        // balance so the next balance display fetches it again, then open the success screen with
        // the response detail.
        purchaseAirtimeViewModel.localAirtimePurchaseResponse.observe(viewLifecycleOwner) {
            dismissLoadingUI()

            trackAnalytic()

            BalanceUIHelper.clearBalanceCache()

            val fragment = PaymentSuccessScreen.newInstance(fragmentSwitcher, it.responseDetail)
            fragmentSwitcher.openFragment(fragment)
        }

        // Business errors and network errors are handled the same way, each shown in the shared
        // customDialog.
        purchaseAirtimeViewModel.localAirtimePurchaseError.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }

        purchaseAirtimeViewModel.localAirtimePurchaseNetworkError.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }

    private fun displayRecentRechargeDialog() {

        context?.also { context ->

            selectedNetwork?.also { selectedNetwork ->
                builder = AlertDialog.Builder(context).create()
                val soldToDialog = layoutInflater.inflate(
                    R.layout.custom_dialog_recent_recharge,
                    null,
                    false,
                )
                builder.setView(soldToDialog)

                val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val recyclerView = soldToDialog.findViewById<RecyclerView>(R.id.recyclerRecentRecharge)
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.setHasFixedSize(true)

                // The adapter gets the list as it is at this moment plus the selected network's
                // icon, and reports picks back through userSelection.
                recentRechargeAdapter = RecentRechargeAdapter(
                    myList = recentRecharge,
                    context = context,
                    iconUrl = selectedNetwork.iconUrl,
                    listener = this@LocalAirtimePurchase,
                )

                recyclerView.adapter = recentRechargeAdapter

                builder.show()
            }
        }
    }

    /**
     * The button is greyed as well as disabled; nothing happens if the fragment has no activity.
     */
    private fun disablePurchaseButton() {
        activity?.also { activity ->
            buttonPurchase?.apply {
                isEnabled = false
                background = ContextCompat.getDrawable(activity, R.drawable.round_button_gray)
                setTextColor(ContextCompat.getColor(activity, R.color.light_gray_d9))
            }
        }
    }

    private fun enablePurchaseButton() {
        activity?.also { activity ->
            buttonPurchase?.apply {
                isEnabled = true
                background = ContextCompat.getDrawable(activity, R.drawable.round_button_blue)
                setTextColor(ContextCompat.getColor(activity, R.color.White))
            }
        }
    }

    private fun contactPicker() {
        // Limits the picker to one contact, which the result handler relies on when it reads only
        // the first entry.
        val contactPickerIntent = Intent(activity, ContactPickerActivity::class.java)
            .putExtra(ContactPickerActivity.EXTRA_CONTACT_BADGE_TYPE, "ROUND")
            .putExtra(ContactPickerActivity.EXTRA_SHOW_CHECK_ALL, false)
            .putExtra(ContactPickerActivity.EXTRA_SELECT_CONTACTS_LIMIT, 1)
            .putExtra(ContactPickerActivity.EXTRA_CONTACT_DESCRIPTION, "ADDRESS")
            .putExtra(
                ContactPickerActivity.EXTRA_CONTACT_DESCRIPTION_TYPE,
                2,
            )
            .putExtra(ContactPickerActivity.EXTRA_CONTACT_SORT_ORDER, "AUTOMATIC")

        startForResult.launch(contactPickerIntent)
    }

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the fragment reaches the CREATED state.
     */
    @Suppress("UNCHECKED_CAST")
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // The cast fails if the extra is missing or is not a List, for example when
                // result.data is null.
                val resultData =
                    result.data?.getSerializableExtra(ContactPickerActivity.RESULT_CONTACT_DATA) as List<*>

                if (resultData.isEmpty().not()) {
                    // Only the first contact is used, and its phone is read with getPhone(1).
                    val phoneNo = (resultData[0] as Contact).getPhone(1)

                    // Normalises to a leading 0: "+27821112222" becomes "0821112222" (the first
                    // three characters are replaced), "821112222" becomes "0821112222", and a
                    // number that already starts with 0 is kept. An empty phone shows a toast and
                    // leaves the field unchanged.
                    val number = if (phoneNo.isNullOrEmpty()) {
                        Toast.makeText(context, "Cannot use this contact no.", Toast.LENGTH_SHORT)
                            .show()
                        return@registerForActivityResult
                    } else if (phoneNo.startsWith("+")) {
                        "0" + phoneNo.substring(3)
                    } else if (phoneNo[0] != '0') {
                        "0$phoneNo"
                    } else {
                        phoneNo
                    }

                    // setText fires the watcher, which validates and stores the number.
                    editTextMsisdn?.setText(number)
                }
            }
        }

    private fun setImageIcons(icon: ImageView, path: String) = with(Picasso.get()) {

        // Logging is switched off on the shared Picasso instance, so the setting holds for each
        // later load through Picasso.get().
        isLoggingEnabled = false

        load(path)
            .apply {
                // fit() sizes the image to the ImageView's measured bounds, and
                // ImageTransformation is applied after that.
                fit()
                transform(ImageTransformation())
            }
            .into(icon)
    }

    override fun userSelection(item: AirtimeRecentRecharge) {

        // builder must already hold the dialog from displayRecentRechargeDialog; a lateinit that
        // was never assigned would throw here.
        builder.dismiss()

        val number = item.recipient

        // Replaces a leading "+27" or "27" with "0": "+27821112222" and "27821112222" both become
        // "0821112222"; any other value is used as is.
        val formattedNumber = if (number.startsWith("+27")) {
            "0" + number.substring(3)
        } else if (number.startsWith("27")) {
            "0" + number.substring(2)
        } else {
            item.recipient
        }

        // Re-applies the network and amount from newInstance; the pick changes only the recipient.
        populatePurchaseFields()

        editTextMsisdn?.setText(formattedNumber)

        // Stored directly as well as through setText, so even a picked number that fails the
        // watcher's check is kept for onResume.
        AirtimeSelectedMsisdn.setMsisdnEntered(formattedNumber)
    }

    /**
     * ViewModels created for this fragment get no default extras, so each factory used here has to
     * build its ViewModel without them.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    override fun handleEmptyResponse(canUseOfflineDb: Boolean) {
        // nothing to handle here
    }

    override fun showLoadingUI() {
        context?.also {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Sends only when a network is selected. The custom dimensions are operator name (3), amount
     * (4) and recipient (5). A null denomination is sent as the text "null".
     */
    private fun trackAnalytic() {
        selectedNetwork?.also { network ->
            val msisdn = editTextMsisdn?.text.toString()

            Helper.getTracker(activity?.application)
                .send(
                    HitBuilders.EventBuilder()
                        .setCategory(resources.getString(R.string.GAEVENT_AirtimePinlessScreen))
                        .setAction("Success")
                        .setLabel(prefs.qAgentId)
                        .setCustomDimension(3, network.operatorName)
                        .setCustomDimension(4, (selectedDenomination?.denomination).toString())
                        .setCustomDimension(5, msisdn)
                        .build(),
                )
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            networkSelected: LocalDataNetworkResponse,
            denominationSelected: AirtimeDenominations,
        ): LocalAirtimePurchase {
            // These values are set as plain fields, not as arguments, so an instance recreated by
            // the system starts with them null.
            return LocalAirtimePurchase().also {
                it.fragmentSwitcher = fragmentSwitcher
                it.selectedNetwork = networkSelected
                it.selectedDenomination = denominationSelected
            }
        }
    }
}
