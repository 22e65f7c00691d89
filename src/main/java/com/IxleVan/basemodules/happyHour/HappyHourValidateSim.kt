/*
 * A fragment for a timed promotion in which the user enters or scans a SIM serial, checks it
 * against the server and reviews recent scans. On view creation it asks a duration view model for
 * the campaign window and counts down to its end. When the countdown ends or the request fails, it
 * switches the screen into a read-only completed state. The search button sends the typed serial
 * to a sim-check view model: a success opens the products fragment, and a failure shows a dialog
 * and sometimes an invalid-result card. Scan history is fetched while the cached list is empty and
 * is re-sorted locally. Companion fields carry the scanned barcode and the active flag across
 * screens.
 */
package com.IxleVan.basemodules.happyHour

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.adapter.HappyHourScanHistoryAdapter
import com.IxleVan.basemodules.happyHour.api.duration.HappyHourDurationViewModel
import com.IxleVan.basemodules.happyHour.api.duration.HappyHourDurationViewModelFactory
import com.IxleVan.basemodules.happyHour.api.scans.HappyHourScanDataViewModel
import com.IxleVan.basemodules.happyHour.api.scans.HappyHourScanDataViewModelFactory
import com.IxleVan.basemodules.happyHour.api.sim.CheckHHSimViewModel
import com.IxleVan.basemodules.happyHour.api.sim.CheckHHSimViewModelFactory
import com.IxleVan.basemodules.happyHour.contacts.HappyHourRemainingTime
import com.IxleVan.basemodules.happyHour.model.CheckSimData
import com.IxleVan.basemodules.happyHour.model.HappyHourDurationResponse
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso
import extensions.setButtonState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements IGeneralView so the three network flows share one pair of showLoadingUI and
 * dismissLoadingUI hooks around the same progress dialog.
 */
class HappyHourValidateSim : BaseFragment(), IGeneralView {
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * One progress dialog serves all three requests. Each observer branch hides it, so whichever
     * response arrives first dismisses it.
     */
    private var progressBar = IxleVanProgressDialog()
    private lateinit var checkSimViewModel: CheckHHSimViewModel
    private lateinit var scanHistoryViewModel: HappyHourScanDataViewModel
    private lateinit var durationViewModel: HappyHourDurationViewModel

    /**
     * Written only by the text watcher, and only while the promotion is active; it decides whether
     * the search button is enabled.
     */
    private var isSimSerialValid: Boolean = false
    /**
     * Assigned in onViewCreated only when a context is present. Every failure observer passes it
     * to showChashOutDialog.
     */
    private lateinit var customDialog: Dialog
    private lateinit var recyclerViewScans: RecyclerView
    private lateinit var scanDataHistoryAdapter: HappyHourScanHistoryAdapter
    /**
     * Null until a campaign end time is parsed. It is cancelled when the view is destroyed and
     * before the products screen opens.
     */
    private var timer: CountDownTimer? = null

    private lateinit var tvSimSerial: TextView
    private lateinit var buttonSearch: Button
    private lateinit var tvNetworkName: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvErrorMsg: TextView
    private lateinit var layoutSearchResult: ConstraintLayout
    private lateinit var imageViewNetwork: ImageView
    private lateinit var buttonScanSim: ImageButton
    private lateinit var editTextSim: EditText
    private lateinit var tvTotalAmount: TextView
    private lateinit var buttonFinish: Button
    private lateinit var mainCard: CardView
    private lateinit var borderCard: CardView
    private lateinit var tvTitleCard: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvNoSimFound: TextView
    lateinit var tvRemainingTime: TextView
    private lateinit var tvRemainingTimeLabel: TextView
    private lateinit var tvScanDate: TextView
    private lateinit var tvAction: TextView
    private lateinit var lineSeparator: View
    private val upChevron = "▲"
    private val downChevron = "▼"
    /**
     * These flags start true. While true, the next header click sorts descending and shows the
     * down chevron, then the flag flips.
     */
    private var scanDateAsc = true
    private var actionAsc = true
    /**
     * Held on the fragment instance rather than the view, so a recreated view reuses these rows
     * and skips the history request.
     */
    private var scanHistoryList: List<HappyHourScanData> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_happy_hour_validate_sim, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Happy Hour Promotion")

        // Views must be bound first because every later step touches them. The search button
        // starts disabled until the watcher accepts a serial, and any stale result card is hidden.
        initialiseViews(view)
        disableButtonClick()
        checkCampaignDuration()
        addTextWatcherSimSerial()
        clearSearchResult()

        // An empty list also covers the case where the server returned no rows, so history is
        // requested again whenever the list is empty.
        if (scanHistoryList.isEmpty()) {
            fetchScanHistoryData()
        } else {
            prepareScanDataAdapter(scanHistoryList)
        }
        tvScanDate.setOnClickListener {
            sortScanDate()
        }
        tvAction.setOnClickListener {
            sortAction()
        }
        // The dialog is built after the duration and history requests have started. Their failure
        // observers then show it with the error text.
        context?.let {
            customDialog =
                Dialog(
                    it,
                    R.style.dialog_no_border_no_background_style,
                ).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
        }
        // Each click takes the serial as typed, fetches the fragment-scoped view model
        // (ViewModelProvider returns the same instance for this fragment), starts the check and
        // attaches the response observers.
        buttonSearch.setOnClickListener {
            showLoadingUI()
            val serial = editTextSim.text.toString()
            val apiService =
                ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = CheckHHSimViewModelFactory(apiService)
            checkSimViewModel =
                ViewModelProvider(this, factory).get(
                    CheckHHSimViewModel::class.java,
                )
            checkSimViewModel.checkSimSerial(serial)
            setUpCheckSimObserver()
        }

        // Without camera permission the click does nothing. The scanned result comes back through
        // the companion's barcodeScanned field, which onResume copies into the edit text.
        buttonScanSim.setOnClickListener {
            if (!Helper.hasCameraPermission(activity)) {
                return@setOnClickListener
            }

            val intent = Intent(context, HHScannerActivity::class.java)
            startActivity(intent)
        }

        // While the promotion is active, Finish pops back to the previous screen. After it ends,
        // the same button, relabelled in handleHappyHourCompleted, opens the all-transactions
        // screen instead.
        buttonFinish.setOnClickListener {
            if (isHappyHourActive) {
                goBack()
            } else {
                val allTransactionScreen = HappyHourAllTransactionScreen.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(allTransactionScreen)
            }
        }
    }

    /**
     * Shows the loader, builds the view model from an authenticated API service, starts the
     * request and then attaches the observers that handle its outcome.
     */
    private fun checkCampaignDuration() {
        showLoadingUI()
        val apiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = HappyHourDurationViewModelFactory(apiService)
        durationViewModel =
            ViewModelProvider(this, factory).get(
                HappyHourDurationViewModel::class.java,
            )
        durationViewModel.checkCampaignDuration()
        setUpCampaignDurationObserver()
    }

    private fun fetchScanHistoryData() {
        showLoadingUI()
        val apiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = HappyHourScanDataViewModelFactory(apiService)
        scanHistoryViewModel =
            ViewModelProvider(
                this,
                factory,
            ).get(HappyHourScanDataViewModel::class.java)
        scanHistoryViewModel.fetchHappyHourData()
        setUpScanDataObserver()
    }

    /**
     * A non-null refund total is shown whatever the outcome. Success true marks the promotion
     * active and starts the countdown. False or null moves to the completed state and appends the
     * server's message to the description.
     */
    private fun setUpCampaignDurationObserver() {
        durationViewModel.apply {
            campaignDuration.observe(viewLifecycleOwner) { campaign ->
                dismissLoadingUI()
                val totalAmount = campaign.totalRefundAmount

                totalAmount?.let {
                    setTotalPurchase(totalAmount.toDouble())
                }

                if (campaign.success == true) {
                    setIsHappyHourActive(true)
                    calculateRemainingTime(campaign)
                } else {
                    handleHappyHourCompleted(campaign)
                }
            }
            // On a network failure or an error, the screen is treated as completed with no server
            // message, and the error is also shown in the dialog.
            networkFailure.observe(viewLifecycleOwner) {
                dismissLoadingUI() // Disable loading state
                handleHappyHourCompleted(null)
                mIxleVanDialogs.showChashOutDialog(
                    customDialog,
                    it,
                )
            }
            errorLiveData.observe(viewLifecycleOwner) {
                dismissLoadingUI() // Disable loading state
                handleHappyHourCompleted(null)
                mIxleVanDialogs.showChashOutDialog(customDialog, it)
            }
        }
    }

    /**
     * A successful response replaces the cached list and rebuilds the adapter, so later sorts work
     * on the fresh rows.
     */
    private fun setUpScanDataObserver() {
        scanHistoryViewModel.apply {
            getHappyHourData().observe(viewLifecycleOwner) { recentSims ->
                dismissLoadingUI()
                scanHistoryList = recentSims
                prepareScanDataAdapter(scanHistoryList)
            }
            // Both failure paths show the same fixed text in place of the list.
            getNetworkFailure().observe(viewLifecycleOwner) {
                dismissLoadingUI()
                hideSimDetails("No Pending transactions")
            }
            getErrorLiveData().observe(viewLifecycleOwner) {
                dismissLoadingUI()
                hideSimDetails("No Pending transactions")
            }
        }
    }

    /**
     * Only an explicit success of false counts as a failure, so a null success also opens the
     * products screen.
     */
    private fun setUpCheckSimObserver() {
        checkSimViewModel.apply {
            getSimCheckResponse().observe(viewLifecycleOwner) { checkSimResponse ->
                dismissLoadingUI()
                if (checkSimResponse.success != null && checkSimResponse.success == false) {
                    // Code "400" together with a product code means the server identified the SIM
                    // but rejected it. In that case the result card shows its network, number and
                    // "Invalid". Every other failure clears the card.
                    if (checkSimResponse.data?.code == "400" && checkSimResponse.data?.productCode != null) {
                        mIxleVanDialogs.showChashOutDialog(
                            customDialog,
                            checkSimResponse.data?.message,
                        )
                        setInvalidSearchResult(checkSimResponse.data)
                    } else {
                        clearSearchResult()
                        mIxleVanDialogs.showChashOutDialog(
                            customDialog,
                            checkSimResponse.data?.message,
                        )
                    }
                } else {
                    clearSearchResult()
                    // Cancelling stops the ticks from writing the shared remaining time and the
                    // label while the products fragment is shown. onFinish is not called after a
                    // cancel.
                    timer?.cancel()
                    val products = HappyHourGetProducts.newInstance(fragmentSwitcher, checkSimResponse)
                    fragmentSwitcher.openFragment(products)
                }
            }
            getNetworkFailure().observe(viewLifecycleOwner) {
                clearSearchResult()
                dismissLoadingUI() // Disable loading state
                mIxleVanDialogs.showChashOutDialog(customDialog, it)
            }
            getErrorLiveData().observe(viewLifecycleOwner) {
                clearSearchResult()
                dismissLoadingUI() // Disable loading state
                mIxleVanDialogs.showChashOutDialog(customDialog, it)
            }
        }
    }

    /**
     * This method initialises the views.
     *
     * @param view The root view of the fragment.
     */
    private fun initialiseViews(view: View) {
        tvRemainingTime = view.findViewById(R.id.tvRemainingTime)
        tvRemainingTimeLabel = view.findViewById(R.id.tvRemainingTimeLabel)
        tvDescription = view.findViewById(R.id.tv_description)
        lineSeparator = view.findViewById(R.id.lineSeparator)
        editTextSim = view.findViewById(R.id.editText_sim)
        buttonScanSim = view.findViewById(R.id.button_cash_out)
        tvTotalAmount = view.findViewById(R.id.tv_total_amount)
        buttonFinish = view.findViewById(R.id.buttonFinish)
        buttonSearch = view.findViewById(R.id.button_search)
        tvErrorMsg = view.findViewById(R.id.tv_error)
        imageViewNetwork = view.findViewById(R.id.image_view_network)
        layoutSearchResult = view.findViewById(R.id.layout_search_result)
        tvSimSerial = view.findViewById(R.id.tv_sim_serial_no)
        tvNetworkName = view.findViewById(R.id.tv_network_name)
        tvStatus = view.findViewById(R.id.tv_status)
        mainCard = view.findViewById(R.id.main_card)
        borderCard = view.findViewById(R.id.border_card)
        tvTitleCard = view.findViewById(R.id.tvTitleCard)
        recyclerViewScans = view.findViewById(R.id.rv_recent_scans)
        tvScanDate = view.findViewById(R.id.tvScanDate)
        tvAction = view.findViewById(R.id.tvAction)
        tvNoSimFound = view.findViewById(R.id.tv_no_sim_found)
    }

    /**
     * Parses endTime with the pattern shown and stores the gap to now. For example, an end of
     * 10:30:00.000 at a current time of 10:00:00.000 gives 1,800,000 ms. A null endTime starts no
     * timer. A malformed string makes SimpleDateFormat.parse throw ParseException.
     */
    private fun calculateRemainingTime(timeRemaining: HappyHourDurationResponse) {
        // Define the date-time format according to your input string format
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

        // Get the current time
        val currentTime = Date()

        // Parse the endTime string into a Date object
        val endTime = timeRemaining.endTime?.let { dateFormat.parse(it) }

        endTime?.let { time ->
            // Calculate the difference in milliseconds
            val diffMillis = time.time - currentTime.time
            HappyHourRemainingTime.setTimeRemaining(diffMillis)
            // An end time already in the past gives a non-positive value, and CountDownTimer then
            // calls onFinish at once when started.
            startTimer(diffMillis)
        }
    }

    /**
     * Ticks every second and mirrors each remaining value into HappyHourRemainingTime so other
     * screens can read it.
     */
    private fun startTimer(diffMillis: Long) {
        timer = object : CountDownTimer(diffMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                HappyHourRemainingTime.setTimeRemaining(millisUntilFinished)
                val minutes = millisUntilFinished / (60 * 1000)
                // For example, 125,000 ms gives minutes 2 and seconds 5, displayed as "2:5",
                // because seconds are not zero-padded.
                val seconds = (millisUntilFinished % (60 * 1000)) / 1000
                val remainingTime = "$minutes:$seconds"
                tvRemainingTime.text = remainingTime
            }

            // Clears the global active flag so that the text watcher and the Finish button switch
            // to their completed behaviour.
            override fun onFinish() {
                isHappyHourActive = false
                handleHappyHourCompleted(null)
            }
        }.start()
    }

    /**
     * Public and reached from the duration observers and the timer. A non-null response appends
     * its message after the base text. The method then turns off the active flag, locks the input,
     * hides the countdown and clears any result card.
     */
    fun handleHappyHourCompleted(timeRemaining: HappyHourDurationResponse?) {
        val transactionRemaining =
            getString(R.string.hh_view_transactions_promotion_no_longer_valid)
        // Build the final message from the base text and the optional server message
        val finalMessage =
            StringBuffer().apply {
                append(transactionRemaining)
                timeRemaining?.message?.let {
                    append(" $it")
                }
            }
        tvDescription.text = finalMessage.toString()
        setIsHappyHourActive(false)
        disableButtonClick()
        // Resources and colours are read only while the fragment is attached. The other view
        // changes below run either way.
        context?.let {
            buttonFinish.text = getString(R.string.hh_view_all_transactions)
            setCardColor()
            tvTitleCard.text = getString(R.string.hh_view_transactions_current_promotion)
        }
        editTextSim.isEnabled = false
        buttonScanSim.isEnabled = false
        lineSeparator.visibility = View.GONE
        tvRemainingTime.visibility = View.GONE
        tvRemainingTimeLabel.visibility = View.GONE
        clearSearchResult()
    }

    /**
     * This method sets up the EditText text change listener.
     */
    private fun addTextWatcherSimSerial() {
        // Text changes are ignored once the promotion is over, so a barcode set into the disabled
        // field cannot re-enable search.
        this.editTextSim.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (!isHappyHourActive) return
                val length = s.toString()
                // A serial needs at least ten characters. With nine, the error shows and search
                // stays disabled; the tenth character hides the error and enables search.
                if (length.isNotEmpty() && length.length >= 10) {
                    isSimSerialValid = true
                    tvErrorMsg.visibility = View.GONE
                } else {
                    tvErrorMsg.visibility = View.VISIBLE
                    isSimSerialValid = false
                }
                if (isSimSerialValid) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * This method prepares the adapter for the recycler view which
     * holds the recent SIM scans.
     *
     * @param simList The scans to add to the adapter.
     */
    private fun prepareScanDataAdapter(simList: List<HappyHourScanData>) {
        // A new adapter and layout manager are built on every call instead of updating the
        // existing one. Nothing is done if the fragment is detached.
        context?.let {
            tvNoSimFound.visibility = View.GONE
            recyclerViewScans.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            scanDataHistoryAdapter = HappyHourScanHistoryAdapter(it, simList)
            recyclerViewScans.layoutManager = layoutManager
            recyclerViewScans.setHasFixedSize(true)
            recyclerViewScans.adapter = scanDataHistoryAdapter
        }
    }

    /**
     * Swaps the list for a message; prepareScanDataAdapter reverses this when data next arrives.
     */
    private fun hideSimDetails(myText: String) {
        tvNoSimFound.visibility = View.VISIBLE
        tvNoSimFound.text = myText
        recyclerViewScans.visibility = View.GONE
    }

    /**
     * Uses the setButtonState extension to disable the button and set its drawable, and greys the
     * text. Skipped without a context.
     */
    private fun disableButtonClick() {
        context?.let {
            buttonSearch.setButtonState(false, it, R.drawable.layout_btn_scan_type_4_cs_disabled)
            buttonSearch.setTextColor(ContextCompat.getColor(it, R.color.text_color_black_5))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            buttonSearch.setButtonState(true, it, R.drawable.layout_btn_scan_type_4_cs)
            buttonSearch.setTextColor(ContextCompat.getColor(it, R.color.pure_white))
        }
    }

    /**
     * Pops this fragment's parent manager back stack; used only while the promotion is active.
     */
    private fun goBack() = parentFragmentManager.popBackStack()

    private fun setCardColor() {
        this.context?.let {
            borderCard.setBackgroundColor(ContextCompat.getColor(it, R.color.quick_access_orange))
            mainCard.setBackgroundColor(ContextCompat.getColor(it, R.color.greenish_blue))
        }
    }

    /**
     * The card becomes visible even when the details are null, and then keeps whatever text it
     * had. The product code supplies both the network icon, loaded by Picasso, and the network
     * name.
     */
    private fun setInvalidSearchResult(simDetails: CheckSimData?) {
        layoutSearchResult.visibility = View.VISIBLE
        simDetails?.let {
            Picasso.get().load(simDetails.productCode?.let {
                KotlinHelper.getNetworkIconByLongCode(
                    it,
                )
            })
                .into(imageViewNetwork, null)
            tvSimSerial.text = simDetails.msisdn
            tvNetworkName.text =
                simDetails.productCode?.let { it1 -> KotlinHelper.getNetworkNameByCode(it1) }
            tvStatus.text = "Invalid"
        }
    }

    /**
     * Hides the card and empties its text fields, so a later invalid result starts blank; also
     * hides the serial-length error.
     */
    private fun clearSearchResult() {
        layoutSearchResult.visibility = View.GONE
        tvSimSerial.text = ""
        tvNetworkName.text = ""
        tvStatus.text = ""
        tvErrorMsg.visibility = View.GONE
    }

    /**
     * Prefixes the helper-formatted amount with a fixed currency label.
     */
    private fun setTotalPurchase(totalPurchaseAmount: Double) {
        val currency = "R "
        val price = Helper.getFormattedPrice(totalPurchaseAmount)
        tvTotalAmount.text = currency + price
    }

    /**
     * Sorts the cached list by createdDate, alternating direction on each click. The first click
     * is descending with "▼", the next ascending with "▲". The rebuilt adapter shows the new
     * order, and an empty list leaves the header unchanged.
     */
    private fun sortScanDate() {
        if (scanHistoryList.isEmpty()) {
            return
        }
        val isAscending = scanDateAsc
        scanHistoryList =
            if (isAscending) {
                scanHistoryList.sortedByDescending { it.createdDate }
            } else {
                scanHistoryList.sortedBy { it.createdDate }
            }
        val scanDate =
            if (isAscending) {
                scanDateAsc = false
                downChevron
            } else {
                scanDateAsc = true
                upChevron
            }
        val chevron = "Scan Date $scanDate"
        tvScanDate.text = chevron
        prepareScanDataAdapter(scanHistoryList)
    }

    /**
     * Same toggling as the date sort but keyed on status, with its own flag. The two sorts do not
     * reset each other's chevrons.
     */
    private fun sortAction() {
        if (scanHistoryList.isEmpty()) {
            return
        }

        val isAscending = actionAsc
        scanHistoryList =
            if (isAscending) {
                scanHistoryList.sortedByDescending { it.status }
            } else {
                scanHistoryList.sortedBy { it.status }
            }

        val scanDate =
            if (isAscending) {
                actionAsc = false
                downChevron
            } else {
                actionAsc = true
                upChevron
            }

        val chevron = "Action $scanDate"
        tvAction.text = chevron
        prepareScanDataAdapter(scanHistoryList)
    }

    /**
     * Companion state is process-wide, so every instance of this fragment shares it, and so does
     * any class that calls these setters.
     */
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): HappyHourValidateSim {
            return HappyHourValidateSim().apply {
                // fragmentSwitcher comes from BaseFragment; the Finish button and the sim-check
                // success path both use it to open the next screen.
                this.fragmentSwitcher = fragmentSwitcher
            }
        }

        @JvmField
        var barcodeScanned = ""

        /**
         * Starts true and stays false once set, until something calls setIsHappyHourActive(true),
         * such as a successful duration response.
         */
        @JvmField
        var isHappyHourActive = true

        @JvmStatic
        fun setBarcodeText(text: String) {
            barcodeScanned = text
        }

        @JvmStatic
        fun setIsHappyHourActive(isActive: Boolean) {
            isHappyHourActive = isActive
        }
    }

    /**
     * Runs on the way back from the scanner activity. Setting the text fires the watcher, which
     * validates the length while the promotion is active.
     */
    override fun onResume() {
        super.onResume()
        if (barcodeScanned.isNotEmpty()) {
            editTextSim.setText(barcodeScanned)
        }
    }

    /**
     * The barcode is cleared only when the fragment itself is destroyed, so it survives view
     * recreation and is re-applied by onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        barcodeScanned = ""
    }

    /**
     * The timer holds the view's text views, so it stops with the view. A recreated view starts a
     * new timer from the next duration response.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty: this screen takes no action on an empty response.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
