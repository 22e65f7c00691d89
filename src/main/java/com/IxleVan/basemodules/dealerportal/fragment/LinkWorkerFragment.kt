/*
 * Runs the screen where a dealer's salesman searches for an agent by phone number, links that
 * agent to the dealer, views the linked workers and unlinks them. onCreate reads the salesman's
 * name and dealer code from Prefs and builds the shared error dialog, and onViewCreated then binds
 * the views, resets the controls, shows the salesman details, loads the list and wires the
 * listeners. A valid number enables Search, a search result is held in agentDetails and shown with
 * the link button, and linking re-fetches the whole list. Unlinking starts from the adapter's
 * callback, asks for confirmation in a bottom sheet and removes the row on success. Each network
 * action gets a ViewModel from this fragment's viewModelStore, starts the call, then observes its
 * result, network-failure and error LiveData, and every handler first hides the progress dialog.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.LinkedWorkerAdapter
import com.IxleVan.basemodules.dealerportal.listener.DeleteLinkedWorkerListener
import com.IxleVan.basemodules.dealerportal.models.DealerLinkRequest
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse
import com.IxleVan.basemodules.dealerportal.models.LinkedWorkerModel
import com.IxleVan.basemodules.dealerportal.models.LinkedWorkersResponse
import com.IxleVan.basemodules.dealerportal.models.QAgentSearchResponse
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.LinkedNewWorkerViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.LinkedNewWorkerViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.LinkedWorkerViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.LinkedWorkerViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.UnlinkWorkerViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.UnlinkWorkerViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.search.QAgentSearchViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.search.QAgentSearchViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The fragment passes itself to LinkedWorkerAdapter as the DeleteLinkedWorkerListener, so row
 * unlink taps come back to onUnlinkWorker. It also supplies the IGeneralView loading hooks, which
 * are backed by progressBar.
 */
class LinkWorkerFragment: BaseFragment(), DeleteLinkedWorkerListener, IGeneralView {
    private val progressBar= IxleVanProgressDialog()
    private lateinit var searchQAgentViewModel : QAgentSearchViewModel
    private lateinit var dialogStyle: Dialog
    /**
     * Cached linked workers. A non-empty load replaces it and a successful unlink removes an item
     * from it. When it is non-empty, fetchLinkedWorkers rebuilds the adapter from it without
     * calling the network.
     */
    private var linkedWorker: MutableList<LinkedWorkerModel>  = mutableListOf()
    /**
     * Only the text watcher sets this, and onSearchClicked does nothing while it is false.
     */
    private var validMsisdn: Boolean = false
    // Leading 0 followed by nine digits
    private val phoneNoRegex=  Regex("^0\\d{9}$")
    private lateinit var editTextMsisdn: EditText
    private lateinit var tvErrorMsisdn: TextView
    private lateinit var buttonSearch: Button
    private lateinit var buttonLinkWorker: ImageButton
    /**
     * Holds the last successful search response and stays null until one arrives. While it is
     * null, tapping the link button does nothing. It is not cleared when the user types again, so
     * linking uses the last searched agent's msisdn.
     */
    private var agentDetails: QAgentSearchResponse? = null
    private lateinit var tvResultName: TextView
    private lateinit var tvResultNumber: TextView
    private lateinit var linkAgentViewModel: LinkedNewWorkerViewModel
    private lateinit var linkedWorkerViewModel: LinkedWorkerViewModel
    private lateinit var unlinkViewModel: UnlinkWorkerViewModel
    private lateinit var recyclerLinkedWorker: RecyclerView
    private lateinit var linkedWorkerAdapter: LinkedWorkerAdapter
    private lateinit var tvSalesmanName: TextView
    private lateinit var tvSalesmanDealerCode: TextView
    private lateinit var prefs: Prefs
    /**
     * Filled in onCreate from Prefs and shown by populateSalesmanInfo. The dealer code is also the
     * key used to fetch linked workers.
     */
    private var salesmanName: String = ""
    private var salesmanDealerCode: String = ""
    private val mIxleVanDialogs = IxleVanDialogs()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): LinkWorkerFragment {
            val f = LinkWorkerFragment()
            f.fragmentSwitcher = fragmentSwitcher
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_linked_worker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Link a worker")
        // Views must be bound first, since every later step touches the lateinit view fields. The
        // two calls after it put the screen into its starting state: Search is disabled and the
        // result area is hidden until a valid number and a search result exist.
        initialiseViews(view)
        disableButtonClick()
        hideDealerSearchResult()
        populateSalesmanInfo()
        fetchLinkedWorkers()
        addTextWatcherForRecipient()
        searchForQAgent()
        linkAgentToDealer()

    }

    private fun addTextWatcherForRecipient() {
        editTextMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit. For example, "0712345678" matches, so the error hides and Search
            // turns on, while "071234567" shows the error and turns Search off. The setText("") in
            // populateQAgentInfo also lands here, and an empty string fails the pattern, so Search
            // is disabled again after each result.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (phoneNoRegex.matches(s)) {
                        tvErrorMsisdn.visibility = View.GONE
                        validMsisdn = true
                        enableButtonClick()
                    } else {
                        tvErrorMsisdn.visibility = View.VISIBLE
                        validMsisdn = false
                        disableButtonClick()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Turns off clicks and gives the button the grey background and hint text colour. It returns
     * silently when the fragment has no context.
     */
    private fun disableButtonClick() {
        val ctx = context ?: return
        buttonSearch.apply {
        isEnabled = false
        background = ContextCompat.getDrawable(ctx, R.drawable.button_background)
        setTextColor(ContextCompat.getColor(ctx, R.color.colorHint))
        }
    }

    private fun enableButtonClick() {
        val ctx = context ?: return
        buttonSearch.apply {
            isEnabled = true
            background = ContextCompat.getDrawable(ctx, R.drawable.button_background_enabled)
            setTextColor(ContextCompat.getColor(ctx, R.color.colorWhite))
        }
    }

    private fun searchForQAgent(){
        buttonSearch.setOnClickListener { onSearchClicked(it) }
    }

    /**
     * The ViewModel is scoped to this fragment's viewModelStore, so repeated searches get the same
     * instance back. Observers are attached after the request starts; LiveData hands its latest
     * value to a newly active observer.
     */
    private fun onSearchClicked(view: View) {
            if (validMsisdn) {
                showLoadingUI()
                val value = editTextMsisdn.text.toString()

                val networkService = ApiGateway.getAuthenticationKotlinApiService(activity)
                val searchQAgent = QAgentSearchViewModelFactory(networkService)
                searchQAgentViewModel = ViewModelProvider(
                    viewModelStore,
                    searchQAgent,
                    defaultViewModelCreationExtras
                )[QAgentSearchViewModel::class.java]
                searchQAgentViewModel.searchQAgent(value)
                setUpSearchAgentObserver()
            }
    }

    private fun setUpSearchAgentObserver() {
        searchQAgentViewModel.getSearchResult().observe(viewLifecycleOwner) { response -> onSearchResult(response) }
        searchQAgentViewModel.getNetworkFailure().observe(viewLifecycleOwner) { onSearchAgentFailed(it) }
        searchQAgentViewModel.getErrorLiveData().observe(viewLifecycleOwner) { onSearchAgentError(it) }
    }

    /**
     * Keeps the response for onLinkAgentClicked and then fills in the result views.
     */
    private fun onSearchResult(response: QAgentSearchResponse?) {
        dismissLoadingUI()
        agentDetails = response
       populateQAgentInfo(response!!)
    }

    /**
     * Server-side error message. Like the other error handlers that use dialogStyle, it shows the
     * text in the one shared Dialog.
     */
    private fun onSearchAgentError(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    /**
     * Network failure is shown the same way as a server error.
     */
    private fun onSearchAgentFailed(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    private fun linkAgentToDealer(){
        buttonLinkWorker.setOnClickListener { onLinkAgentClicked(it) }
    }

    /**
     * Builds the request from the found agent's msisdn and the signed-in user's msisdn from Prefs,
     * in that order.
     */
    private fun onLinkAgentClicked(view: View){
        agentDetails?.let { response ->
            val agentNumber = response.msisdn
          val recipientNumber = prefs.getMsisdn()
            val linkAgent = DealerLinkRequest(agentNumber, recipientNumber)
            showLoadingUI()
            val networkService = ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = LinkedNewWorkerViewModelFactory(networkService)
            linkAgentViewModel = ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras
            )[LinkedNewWorkerViewModel::class.java]
            linkAgentViewModel.linkAgent(linkAgent)
            setUpLinkAgentObserver()
        }
    }

    private fun setUpLinkAgentObserver() {
        linkAgentViewModel.getLinkingResponse().observe(viewLifecycleOwner) { response -> onLinkAgentSucceeded(response) }
        linkAgentViewModel.getNetworkFailure().observe(viewLifecycleOwner) { onLinkAgentError(it) }
        linkAgentViewModel.getErrorLiveData().observe(viewLifecycleOwner) { onLinkAgentErrorDialog(it) }
    }

    /**
     * The response body is not read. The full list is fetched again from the server instead of
     * inserting the new worker locally.
     */
    private fun onLinkAgentSucceeded(response: LinkedUnlinkResponse) {
        dismissLoadingUI()
        fetchLinkedWorker()
    }

    private fun onLinkAgentError(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    private fun onLinkAgentErrorDialog(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    /**
     * The cache check avoids a network call when the fragment instance outlives its view and the
     * list is already loaded.
     */
    private fun fetchLinkedWorkers(){
        if (linkedWorker.isEmpty()){
            fetchLinkedWorker()
        }else{
            prepareLinkedWorkerAdapter(linkedWorker)
        }
    }

    /**
     * The request is keyed by salesmanDealerCode, so it relies on onCreate having already read
     * that value from Prefs.
     */
    private fun fetchLinkedWorker(){
        showLoadingUI()
        val networkService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val linkedWorkerFactory = LinkedWorkerViewModelFactory(networkService)
        linkedWorkerViewModel = ViewModelProvider(
            viewModelStore,
            linkedWorkerFactory,
            defaultViewModelCreationExtras
        )[LinkedWorkerViewModel::class.java]
        linkedWorkerViewModel.fetchLinkedWorker( salesmanDealerCode)
        setUpLinkedWorkerObserver()
    }

    private fun setUpLinkedWorkerObserver() {
        linkedWorkerViewModel.getLinkedWorkerResponse().observe(viewLifecycleOwner, ::onLinkedWorkersLoaded)
        linkedWorkerViewModel.getNetworkFailure().observe(viewLifecycleOwner) { onLinkedWorkerNetworkError(it) }
        linkedWorkerViewModel.getErrorLiveData().observe(viewLifecycleOwner) { onLinkedWorkerErrorMessage(it) }
    }

    /**
     * An empty worker list leaves both the cached list and the adapter as they were.
     */
    private fun onLinkedWorkersLoaded(response: LinkedWorkersResponse) {
        dismissLoadingUI()
        if (response.workers.isNotEmpty()) {
            linkedWorker = response.workers.toMutableList()
            prepareLinkedWorkerAdapter(linkedWorker)
        }
    }

    /**
     * Unlike search, link and unlink errors, list-loading problems are shown as a short Toast, not
     * the dialog.
     */
    private fun onLinkedWorkerNetworkError(errorMessage: String) {
        dismissLoadingUI()
        Toast.makeText(
            context,
            errorMessage,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onLinkedWorkerErrorMessage(errorMessage: String) {
        dismissLoadingUI()
        Toast.makeText(
            context,
            errorMessage,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Builds a new adapter and layout manager on every call and passes this fragment as the unlink
     * listener. It returns early when the fragment is detached, which keeps the requireContext
     * call from being reached without a context.
     */
    private fun prepareLinkedWorkerAdapter(myList: List<LinkedWorkerModel>) {
        context ?: return
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        linkedWorkerAdapter = LinkedWorkerAdapter(myList, requireContext(), this)
        recyclerLinkedWorker.layoutManager = layoutManager
        recyclerLinkedWorker.setHasFixedSize(true)
        recyclerLinkedWorker.adapter = linkedWorkerAdapter
    }

    /**
     * Clearing the field after showing the result also re-runs the text watcher, which disables
     * Search.
     */
    private fun populateQAgentInfo(search: QAgentSearchResponse) {
        tvResultName.text = search.name
        tvResultNumber.text = search.msisdn
        editTextMsisdn.setText("")
        showDealerSearchResult()
    }

    /**
     * Shows the agent's name and number and makes the link button visible and tappable.
     */
    private fun showDealerSearchResult() {
        buttonLinkWorker.visibility = View.VISIBLE
        buttonLinkWorker.isEnabled = true
        tvResultNumber.visibility = View.VISIBLE
        tvResultName.visibility = View.VISIBLE
    }

    /**
     * The link button is made INVISIBLE, so it keeps its layout space, while the result texts are
     * GONE and collapse.
     */
    private fun hideDealerSearchResult() {
        buttonLinkWorker.visibility = View.INVISIBLE
        buttonLinkWorker.isEnabled = false
        tvResultNumber.visibility = View.GONE
        tvResultName.visibility = View.GONE
    }

    private fun initialiseViews(view: View) {
        tvSalesmanName = view.findViewById(R.id.tvSalesmanName)
        tvSalesmanDealerCode = view.findViewById(R.id.tvSalesmanDealerCode)
        editTextMsisdn = view.findViewById(R.id.editTextMsisdn)
        tvErrorMsisdn = view.findViewById(R.id.tvErrorMsisdn)
        tvResultName = view.findViewById(R.id.tvResultName)
        tvResultNumber = view.findViewById(R.id.tvResultNumber)
        buttonLinkWorker = view.findViewById(R.id.buttonLinkWorker)
        recyclerLinkedWorker = view.findViewById(R.id.recyclerLinkedWorker)
        buttonSearch = view.findViewById(R.id.buttonSearch)
    }

    private fun populateSalesmanInfo() {
        tvSalesmanName.text = salesmanName
        tvSalesmanDealerCode.text = salesmanDealerCode
    }

    /**
     * Does nothing without a context. dismissLoadingUI calls hideProgress either way.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Reads the salesman name and dealer code once, and creates the shared error dialog.
     * onViewCreated later uses both values, so this must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context ?: return
        prefs = Prefs(context!!)
        // This single Dialog is reused for every error message shown through mIxleVanDialogs.
        dialogStyle = Dialog(context!!, R.style.AppTheme_QScreensAlertDialogStyle)
        // Android requires window features to be requested before any content is set on the
        // dialog.
        dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        salesmanName = prefs.salesmanName
        salesmanDealerCode = prefs.dealerCode
    }


    /**
     * The adapter supplies the tapped item and its position, and both are carried through to the
     * success handler.
     */
    override fun onUnlinkWorker(item: LinkedWorkerModel, position: Int) {
       showDeLinkConfirmationDialog(item, position)
    }

    /**
     * Builds a fresh bottom sheet for each request, with a fixed title and message. The close icon
     * only dismisses it.
     */
    private fun showDeLinkConfirmationDialog(item: LinkedWorkerModel, position: Int) {
        context ?: return
            val bottomSheetDialog = BottomSheetDialog(context!!)
            bottomSheetDialog.setContentView(R.layout.de_link_worker_bottom_view)
            val buttonYes = bottomSheetDialog.findViewById<Button>(R.id.buttonYes)
            val buttonNo = bottomSheetDialog.findViewById<Button>(R.id.buttonNo)
            val tvTitle = bottomSheetDialog.findViewById<TextView>(R.id.tvAlertTitle)
            val tvMessage = bottomSheetDialog.findViewById<TextView>(R.id.tvAlertMessage)
            val closeDialogBtn = bottomSheetDialog.findViewById<ImageButton>(R.id.buttonclosedialog)
            buttonNo?.text = getString(R.string.no_label)
            buttonYes?.text = getString(R.string.yes_label)
            tvTitle?.text = "De-link Agent"
            tvMessage?.text = "Are you sure you want to de-link the agent?"
            closeDialogBtn?.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            buttonYes?.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            buttonNo?.setOnClickListener {
                // The unlink call uses only the worker's msisdn. If that msisdn is null, nothing
                // happens and the sheet stays open.
                item.msisdn?.let {
                    bottomSheetDialog.dismiss()
                    showLoadingUI()
                    val networkService = ApiGateway.getAuthenticationKotlinApiService(activity)
                    val factory = UnlinkWorkerViewModelFactory(networkService)
                    unlinkViewModel = ViewModelProvider(
                        viewModelStore,
                        factory,
                        defaultViewModelCreationExtras
                    )[UnlinkWorkerViewModel::class.java]
                    unlinkViewModel.unlinkAgent(it)
                    setUpUnlinkObserver(item, position)
                }
            }
            bottomSheetDialog.show()
        }

    /**
     * Captures item and position so the success handler can remove that exact row.
     */
    private fun setUpUnlinkObserver(item: LinkedWorkerModel, position: Int) {
        unlinkViewModel.getUnlinkResponse().observe(viewLifecycleOwner) { response ->
            onUnlinkSucceeded(item, position, response)
        }
        unlinkViewModel.getNetworkFailure().observe(viewLifecycleOwner) { onUnlinkNetworkError(it) }
        unlinkViewModel.getErrorLiveData().observe(viewLifecycleOwner) { onUnlinkErrorMessage(it) }
    }

    /**
     * Removes the item from the cached list by equality and tells the adapter which position went
     * away. For example, unlinking position 1 out of three workers leaves two in linkedWorker and
     * animates the removal at index 1.
     */
    private fun onUnlinkSucceeded(
        item: LinkedWorkerModel,
        position: Int,
        response: LinkedUnlinkResponse
    ) {
        dismissLoadingUI()
        linkedWorker.remove(item)
        linkedWorkerAdapter.notifyItemRemoved(position)
    }

    private fun onUnlinkErrorMessage(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    private fun onUnlinkNetworkError(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }
}
