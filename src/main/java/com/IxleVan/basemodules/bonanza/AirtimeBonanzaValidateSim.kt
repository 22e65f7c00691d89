/*
 * Fragment screen for checking a SIM serial, typed or scanned, against a validation service, with
 * a sortable list of earlier campaign scans below it. onViewCreated binds the views, registers the
 * report menu, keeps Search disabled until the serial has at least 10 characters, and loads the
 * scan history unless a list is already held from an earlier view. Search obtains a
 * ValidateSimSerialViewModel, requests the check and observes three LiveData streams. A success
 * opens AirtimeBonanzaGetProduct. A failure shows a dialog and, for a "400" result that carries a
 * product code, an "Invalid" result card. Text given to setBarcodeText sits in a static field:
 * onResume copies it into the serial field, and onDestroy clears it.
 */
package com.IxleVan.basemodules.bonanza

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.bonanza.adapter.BonanzaScanHistoryAdapter
import com.IxleVan.basemodules.bonanza.mvvm.activation.CampaignScanDataViewModel
import com.IxleVan.basemodules.bonanza.mvvm.activation.CampaignScanDataViewModelFactory
import com.IxleVan.basemodules.bonanza.mvvm.validate.ValidateSimSerialViewModel
import com.IxleVan.basemodules.bonanza.mvvm.validate.ValidateSimSerialViewModelFactory
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.HappyHourAllTransactionScreen
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim
import com.IxleVan.basemodules.happyHour.model.CheckSimData
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

import model.util.ModelUtils

/**
 * Implements IGeneralView so the shared loading hooks (showLoadingUI, dismissLoadingUI,
 * handleEmptyResponse) drive the progress dialog for both the history fetch and the SIM check.
 */
class AirtimeBonanzaValidateSim : BaseFragment(), IGeneralView {
    private lateinit var editTextSim: EditText
    private lateinit var buttonScanSim: ImageButton
    private lateinit var buttonFinish: Button
    private lateinit var buttonSearch: Button
    private lateinit var tvErrorMsg: TextView
    private lateinit var customDialog: Dialog
    private lateinit var checkSimViewModel: ValidateSimSerialViewModel
    private lateinit var scanHistoryViewModel: CampaignScanDataViewModel
    /**
     * One dialog helper per fragment; every error and failure path passes it customDialog to show
     * the server or error message.
     */
    private val mIxleVanDialogs = IxleVanDialogs()

    /**
     * One progress dialog instance is reused, so repeated show and hide calls always act on the
     * same dialog.
     */
    private var progressBar = IxleVanProgressDialog()

    private lateinit var imageViewNetwork: ImageView
    private lateinit var layoutSearchResult: ConstraintLayout

    private lateinit var tvSimSerial: TextView
    private lateinit var tvNetworkName: TextView
    private lateinit var tvStatus: TextView

    private lateinit var scanDataHistoryAdapter: BonanzaScanHistoryAdapter
    private lateinit var recyclerViewScans: RecyclerView
    /**
     * Set only by the text watcher, and read straight away to enable or disable Search.
     */
    private var isSimSerialValid = false

    /**
     * Added to the column headers to show the current sort direction; the header starts with no
     * arrow until the first click.
     */
    private val upChevron = "▲"
    private val downChevron = "▼"
    /**
     * True means the next click on the Scan Date header sorts newest first, so the first click
     * sorts descending.
     */
    private var scanDateAsc = true
    private var actionAsc = true
    /**
     * Kept on the fragment instance rather than the view, so a recreated view (for example on
     * return from the back stack) reuses it instead of fetching again. The sort methods replace it
     * with re-sorted copies.
     */
    private var scanHistoryList: List<HappyHourScanData> = emptyList()

    private lateinit var tvScanDate: TextView
    private lateinit var tvAction: TextView
    private lateinit var tvNoSimFound: TextView

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) = AirtimeBonanzaValidateSim().apply {
            this.fragmentSwitcher = fragmentSwitcher
        }

        /**
         * A companion field, so one value is shared by every instance of this fragment; it stays
         * set until onDestroy clears it.
         */
        @JvmField
        var barcodeScanned = ""

        @JvmStatic
        fun setBarcodeText(text: String) {
            barcodeScanned = text
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bonanza_validate_sim, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared barcode so a new instance of this screen does not start with a stale
        // serial.
        barcodeScanned = ""
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while a barcode is held, so it overwrites anything typed since.
        // setText also fires the text watcher, which enables Search when the barcode is 10 or more
        // characters long.
        if (barcodeScanned.isNotEmpty()) {
            editTextSim.setText(barcodeScanned)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Airtime Bonanza")
        initialiseViews(view)
        initMenuItem()

        // Search starts disabled. The watcher added next enables it only when the field changes,
        // so a freshly created view cannot search an empty serial.
        disableButtonClick()
        addTextWatcherSimSerial()
        clearSearchResult()
        // An empty history, whether never fetched or fetched with no rows, triggers a new fetch. A
        // non-empty cached list is only re-bound to the new RecyclerView.
        if (scanHistoryList.isEmpty()) {
            fetchScanHistoryData()
        } else {
            prepareScanDataAdapter(scanHistoryList)
        }

        tvScanDate.setOnClickListener { onSortScanDateClick(it) };
        tvAction.setOnClickListener { onSortActionClick(it) };

        // customDialog is lateinit and is assigned only when a context exists; the error paths
        // read it later.
        context?.let {
            customDialog = Dialog(it, R.style.FullScreenDialogStyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        buttonSearch.setOnClickListener { onSearchButtonClick(it) };
        buttonScanSim.setOnClickListener { onScanButtonClick(it) };
        buttonFinish.setOnClickListener { handleBackClick(it) };
    }

    private fun initialiseViews(view: View) {
        editTextSim = view.findViewById(R.id.et_SearchBySim)
        buttonScanSim = view.findViewById(R.id.btn_ScanSim)
        buttonFinish = view.findViewById(R.id.btn_Finish)
        buttonSearch = view.findViewById(R.id.btn_Search)
        tvErrorMsg = view.findViewById(R.id.tv_ErrorMsg)

        imageViewNetwork = view.findViewById(R.id.imageView_NetworkColor)
        layoutSearchResult = view.findViewById(R.id.layout_SearchResult)

        tvSimSerial = view.findViewById(R.id.tv_SimSerial)
        tvNetworkName = view.findViewById(R.id.tv_NetworkName)
        tvStatus = view.findViewById(R.id.tv_Status)

        recyclerViewScans = view.findViewById(R.id.recyclerView_scanHistory)

        tvScanDate = view.findViewById(R.id.r_tv_scandate)
        tvAction = view.findViewById(R.id.r_tv_action)
        tvNoSimFound = view.findViewById(R.id.tv_NoSimFound)
    }

    private fun onSortScanDateClick(view: View) {
        sortScanDate();
    }

    private fun onSortActionClick(view: View) {
        sortAction();
    }
    private fun initMenuItem() {
        // Bound to viewLifecycleOwner, so the provider is removed when the view is destroyed, and
        // a recreated view does not add a second Report item.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_item, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_report) {
                    // Navigate to AirtimeBonanzaReport Page
                    fragmentSwitcher.openFragment(AirtimeBonanzaReportScreen.newInstance(fragmentSwitcher));
                    return true
                }
                // Returning false leaves any other menu item to other providers or the host
                // activity.
                return false
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuClosed(menu: Menu) {

            }
        }, viewLifecycleOwner)
    }

    private fun onSearchButtonClick(view: View) {
        showLoadingUI()
        val simSerial = editTextSim.text.toString()
        val service =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = ValidateSimSerialViewModelFactory(service)
        // ViewModelProvider returns the same view model for this fragment on later searches, so
        // the factory only takes effect on the first click.
        checkSimViewModel =
            ViewModelProvider(this, factory)[ValidateSimSerialViewModel::class.java]
        // Sends the trimmed-free raw text of the field as the serial. The same "2" is passed to
        // fetchScanData for the history.
        checkSimViewModel.checkSimSerial(simSerial, "2")

        // Observers are attached after the request starts. LiveData still hands a new observer its
        // latest value once it is active, so a fast reply is not lost.
        setUpCheckSimObserver()
    }

    private fun onScanButtonClick(view: View) {
        // If Helper.hasCameraPermission reports false, the click does nothing more here.
        if (!Helper.hasCameraPermission(activity)) {
            return
        }
        startActivity(Intent(context, AirtimeBonanzaScannerActivity::class.java))
    }

    private fun clearSearchResult() {
        layoutSearchResult.visibility = View.GONE
        tvSimSerial.text = ""
        tvNetworkName.text = ""
        tvStatus.text = ""
        tvErrorMsg.visibility = View.GONE
    }

    private fun setUpCheckSimObserver() {
        checkSimViewModel.getSimCheckResponse().observe(viewLifecycleOwner) { result ->
            handleCheckSimResponse(result)
        }
        checkSimViewModel.getNetworkFailure().observe(viewLifecycleOwner) { errorMsg ->
            onCheckSimNetworkFailure(errorMsg)
        }
        checkSimViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMsg ->
            onCheckSimError(errorMsg)
        }
    }

    // ---------------- Check SIM Observer Callbacks ----------------
    private fun handleCheckSimResponse(response: ValidateHHSimResponse) {
        dismissLoadingUI()
        Log.d(tag, response.toString())

        // success is compared with false, so a null success takes the else branch and opens the
        // product screen like a true one.
        if (response.success == false) {
            // Only a "400" code with a non-null productCode shows the result card; any other
            // failure clears the card and shows the message alone.
            if (response.data?.code == "400" && response.data?.productCode != null) {
                mIxleVanDialogs.showChashOutDialog(customDialog, response.data?.message)
                setInvalidSearchResult(response.data)
            } else {
                clearSearchResult()
                mIxleVanDialogs.showChashOutDialog(customDialog, response.data?.message)
            }
        } else {
            clearSearchResult()
            // The whole response is handed to the product screen, which is opened through
            // fragmentSwitcher rather than popping this fragment.
            val product = AirtimeBonanzaGetProduct.newInstance(fragmentSwitcher, response)
            fragmentSwitcher.openFragment(product)

        }
    }

    private fun onCheckSimError(message: String) {
        // Error and network failure are handled alike: the card is hidden, loading is dismissed
        // and the message goes to the dialog.
        clearSearchResult()
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(customDialog, message)
    }

    private fun onCheckSimNetworkFailure(message: String) {
        clearSearchResult()
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(customDialog, message)
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
        // Nothing to be implemented
    }

    private fun disableButtonClick() {
        // With no attached context the button state is left as it is.
        context?.let {
            ModelUtils.setButtonState(
                buttonSearch,
                false,
                it,
                R.drawable.button_disabled
            )
            buttonSearch.setTextColor(ContextCompat.getColor(it, R.color.a5d6a7))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(
                buttonSearch,
                true,
                it,
                R.drawable.button_primary_small
            )
            buttonSearch.setTextColor(ContextCompat.getColor(it, R.color.darkGreen))
        }
    }

    private fun addTextWatcherSimSerial() {
        editTextSim.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // The isNotEmpty check is covered by the length test. For example, 9 characters
                // show the error and keep Search disabled, while 10 hide the error and enable it.
                // Clearing the field also shows the error.
                if (text.isNotEmpty() && text.length >= 10) {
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

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun fetchScanHistoryData() {
        showLoadingUI()

        val service =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = CampaignScanDataViewModelFactory(service)
        // Same view model lookup as the SIM check, scoped to this fragment, so a later fetch
        // reuses the instance.
        scanHistoryViewModel =
            ViewModelProvider(this, factory)[CampaignScanDataViewModel::class.java]
        scanHistoryViewModel.fetchScanData("2")

        setUpScanDataObserver()
    }
    private fun setUpScanDataObserver() {
        scanHistoryViewModel.scanData.observe(viewLifecycleOwner) { result ->
            onScanDataLoaded(result)
        }
        scanHistoryViewModel.networkFailure.observe(viewLifecycleOwner) { errorMsg ->
            onScanDataNetworkFailure(errorMsg)
        }
        scanHistoryViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMsg ->
            onScanDataErrorLive(errorMsg)
        }
    }

    // ---------------- Scan Data Observer Callbacks ----------------
    private fun onScanDataLoaded(scanList: List<HappyHourScanData>) {
        dismissLoadingUI()
        // Cached before binding, so the sort methods and a later recreated view work on this list.
        scanHistoryList = scanList
        prepareScanDataAdapter(scanList)
    }

    private fun onScanDataErrorLive(message: String) {
        dismissLoadingUI()
        // The message is not shown; both history failure paths show the same fixed text in place
        // of the list.
        hideSimDetails("No Pending transactions")
    }

    private fun onScanDataNetworkFailure(message: String) {
        dismissLoadingUI()
        hideSimDetails("No Pending transactions")
    }
    private fun sortScanDate() {
        // Sorting an empty list does nothing, not even changing the header arrow.
        if (scanHistoryList.isNotEmpty()) {
            if (scanDateAsc) {
                // For example, scans created on days 1, 3 and 2 become 3, 2, 1 after the first
                // click and 1, 2, 3 after the second.
                scanHistoryList = scanHistoryList.sortedByDescending { it.createdDate }
                scanDateAsc = false
                tvScanDate.text = "Scan Date $downChevron";
            } else {
                scanHistoryList = scanHistoryList.sortedBy { it.createdDate }
                scanDateAsc = true
                tvScanDate.text = "Scan Date $upChevron";
            }

            // The Action header keeps its arrow and flag when the dates are sorted, so the two
            // indicators can disagree with the current order.
            prepareScanDataAdapter(scanHistoryList)
        }
    }

    private fun sortAction() {
        if (scanHistoryList.isNotEmpty()) {
            if (actionAsc) {
                // Same toggle as sortScanDate, keyed on status with its own flag, so each column
                // remembers its own next direction.
                scanHistoryList = scanHistoryList.sortedByDescending { it.status }
                actionAsc = false;
                tvAction.text = "Action $downChevron";
            } else {
                scanHistoryList = scanHistoryList.sortedBy { it.status }
                actionAsc = true;
                tvAction.text = "Action $upChevron";
            }

            prepareScanDataAdapter(scanHistoryList)
        }
    }

    private fun prepareScanDataAdapter(scanList: List<HappyHourScanData>) {
        // A new layout manager and adapter are built on every call (initial load, cached reload
        // and each sort) rather than updating the existing adapter.
        context?.let {
            // Undoes hideSimDetails, so a later successful load brings the list back.
            tvNoSimFound.visibility = View.GONE
            recyclerViewScans.visibility = View.VISIBLE
            recyclerViewScans.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            scanDataHistoryAdapter = BonanzaScanHistoryAdapter(it, scanList)
            recyclerViewScans.setHasFixedSize(true);
            recyclerViewScans.adapter = scanDataHistoryAdapter
        }
    }

    /**
     * Called only for the "400" failure case, which is why the status is always set to "Invalid".
     */
    private fun setInvalidSearchResult(result: CheckSimData?) {
        layoutSearchResult.visibility = View.VISIBLE

        result?.apply {
            // The icon and network name are derived from productCode; if it is null, both values
            // stay null.
            val icon: String? = productCode?.let { KotlinHelper.getNetworkIconByLongCode(it) };
            Picasso.get().load(icon).into(imageViewNetwork, null)

            tvSimSerial.text = msisdn
            tvNetworkName.text =
                productCode?.let { KotlinHelper.getNetworkNameByCode(it) };

            tvStatus.text = "Invalid"
        }
    }

    private fun hideSimDetails(myText: String) {
        // Shows the given text in place of the list; prepareScanDataAdapter reverses this.
        tvNoSimFound.visibility = View.VISIBLE
        tvNoSimFound.text = myText
        recyclerViewScans.visibility = View.GONE
    }


    private fun goBack() {
        parentFragmentManager.popBackStack()
    }
    private fun handleBackClick(view: View) {
        // When HappyHourValidateSim reports an active happy hour, Finish pops the back stack;
        // otherwise it opens the all-transactions screen on top.
        if (HappyHourValidateSim.isHappyHourActive) {
            goBack()
            return
        }
        fragmentSwitcher.openFragment(HappyHourAllTransactionScreen.newInstance(fragmentSwitcher))
    }

    override fun showLoadingUI() {
        // Needs an attached context to show; dismissLoadingUI hides without that check, so a
        // dismiss after detach still reaches the progress dialog.
        context?.let {
            progressBar.showProgress(it);
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

}
