/*
 * Shows one active stock order to a dealer, lists its scanned stock and lets the dealer accept or
 * decline it. The order and dealer profile arrive as serialized arguments that onCreate reads
 * back. onViewCreated then binds the views, fills in the dealer fields and reads the dealer code
 * from Prefs. It either fetches the scanned-stock summary for the order id or reuses one already
 * held in stockSummary. Both buttons send an AcceptStockRequest through AcceptStockViewModel,
 * differing only in transactionStatusId, and lifecycle-bound LiveData observers hide the progress
 * dialog and then open a result fragment or show an error in dialogStyle.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.ScannedStockSummaryAdapter
import com.IxleVan.basemodules.dealerportal.models.AcceptStockRequest
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.dealerportal.models.GetScannedStockSummaryResponse
import com.IxleVan.basemodules.dealerportal.models.SummaryData
import com.IxleVan.basemodules.dealerportal.mvvm.acceptstock.AcceptStockViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.acceptstock.AcceptStockViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetScannedStockSummaryViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.stock.GetScannedStockSummaryViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.paynow.fragment.PayNowTransferSuccessFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * IGeneralView supplies the loading hooks overridden at the end of the class; this fragment calls
 * them itself around each request it starts.
 */
class AcceptStockFragment : BaseFragment(), IGeneralView {

    private lateinit var tvDealerCellNumber: TextView
    private lateinit var tvDealerCode: TextView
    private lateinit var tvStockType: TextView
    private lateinit var dialogStyle: Dialog
    private lateinit var stockDetailViewModel: GetScannedStockSummaryViewModel
    private lateinit var acceptStockViewModel: AcceptStockViewModel
    private lateinit var recyclerStocks: RecyclerView
    private lateinit var buttonAccept: Button
    private lateinit var buttonDecline: Button
    private var dealerProfile: DealerProfileResponse? = null
    /**
     * Holds the last summary received. It lives on the fragment instance rather than on the view,
     * so a view rebuilt while the fragment survives shows this list again without a new request.
     */
    private var stockSummary: GetScannedStockSummaryResponse? = null
    private var progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Set from stockOrder in onViewCreated. It stays null when the order or its id is null, and
     * both requests send it as it is.
     */
    private var orderId: Int? = null
    /**
     * Filled from Prefs in onViewCreated; it keeps this default only when no context was attached
     * at that point.
     */
    private var customerCode: String = ""
    private var stockOrder: ActiveStockOrder? = null
    /**
     * Sent as transactionStatusId: acceptStatus for the accept button and declineStatus for the
     * decline button. The rest of the request body is identical.
     */
    private val acceptStatus = 6
    private val declineStatus = 7

    companion object {
        @JvmStatic
        fun newInstance(
                fragmentSwitcher: FragmentSwitcher,
                activeOrder: ActiveStockOrder,
                dealerProfile: DealerProfileResponse?
        ) =
                AcceptStockFragment().apply {
                    // The order and profile go into the arguments, so a fragment rebuilt by the
                    // system reads them back in onCreate.
                    this.fragmentSwitcher = fragmentSwitcher
                    arguments = Bundle().apply {
                        putSerializable("stockOrder", activeOrder)
                        putSerializable("dealerProfile", dealerProfile)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A nullable cast, so a missing argument yields null rather than an exception.
        // populateDealerDetail and the fetch in onViewCreated both skip their work on null.
        stockOrder = arguments?.getSerializable("stockOrder") as ActiveStockOrder?
        dealerProfile = arguments?.getSerializable("dealerProfile") as DealerProfileResponse?
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_accept_phone_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseViews(view)
        populateDealerDetail()
        // Without an attached context none of this block runs: no dialog is built, no dealer code
        // is read and nothing is fetched.
        context?.let {
            dialogStyle = Dialog(it, R.style.MaterialAlertDialogTheme)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            val prefs = Prefs(it)
            customerCode = prefs.getDealerCode()

            // Example: an order id of 42 sets orderId to 42 and, on first display, calls
            // fetchScannedStock(42).
            stockOrder?.orderId?.let { id ->
                val intValue = id.toInt()
                orderId = intValue
                // Copying the mutable field into a local val lets the null check smart-cast it for
                // prepareStockAdapter.
                val summary = stockSummary
                if (summary == null) {
                    fetchScannedStock(intValue)
                } else {
                    prepareStockAdapter(summary.summaryData)
                }
            }
        }

        // Progress is shown first; only the observers registered after the request hide it again.
        buttonAccept.setOnClickListener {
            showLoadingUI()
            val acceptPhoneOrderRequest =
                    AcceptStockRequest(
                            customerCode = customerCode,
                            orderId = orderId,
                            transactionStatusId = acceptStatus
                    )
            // ViewModelProvider returns the AcceptStockViewModel already held in this fragment's
            // viewModelStore, so the factory builds one only on the first click of either button.
            acceptStockViewModel =
                    ViewModelProvider(
                            viewModelStore,
                            AcceptStockViewModelFactory(
                                    ApiGateway.getAuthenticationKotlinApiService(
                                            activity
                                    )
                            ),
                            defaultViewModelCreationExtras
                    )[AcceptStockViewModel::class.java]
            acceptStockViewModel.acceptStock(acceptPhoneOrderRequest)
            // Registering after the call still catches the result, because LiveData hands an
            // active observer its latest value.
            setUpAcceptStockObserver()
        }
        buttonDecline.setOnClickListener {
            showLoadingUI()
            val acceptPhoneOrderRequest =
                    AcceptStockRequest(
                            customerCode = customerCode,
                            orderId = orderId,
                            transactionStatusId = declineStatus
                    )
            acceptStockViewModel =
                    ViewModelProvider(
                            viewModelStore,
                            AcceptStockViewModelFactory(
                                    ApiGateway.getAuthenticationKotlinApiService(
                                            activity
                                    )
                            ),
                            defaultViewModelCreationExtras
                    )[AcceptStockViewModel::class.java]
            acceptStockViewModel.declineStock(acceptPhoneOrderRequest)
            setUpAcceptStockObserver()
        }
    }

    /**
     * Gets or reuses the summary view model from the same store, requests the summary for the
     * given order and registers observers that store and display the result.
     */
    private fun fetchScannedStock(orderId: Int) {
        showLoadingUI()
        stockDetailViewModel =
                ViewModelProvider(
                        viewModelStore,
                        GetScannedStockSummaryViewModelFactory(
                                ApiGateway.getAuthenticationKotlinApiService(
                                        activity
                                )
                        ),
                        defaultViewModelCreationExtras
                )[GetScannedStockSummaryViewModel::class.java]
        stockDetailViewModel.fetchScannedSummary(orderId)
        setUpScannedSummaryObserver()
    }

    private fun initialiseViews(view: View) {
        tvDealerCellNumber = view.findViewById(R.id.tvDealerCellNumber)
        tvDealerCode = view.findViewById(R.id.tvDealerCode)
        tvStockType = view.findViewById(R.id.tvStockType)
        recyclerStocks = view.findViewById(R.id.recyclerStockSummary)
        buttonAccept = view.findViewById(R.id.buttonAccept)
        buttonDecline = view.findViewById(R.id.buttonDecline)
    }

    private fun populateDealerDetail() {
        dealerProfile?.let {
            tvDealerCellNumber.text = it.salesRep?.cell
            // The stock type label is fixed text and is not taken from the profile.
            tvStockType.text = "SIM"
            tvDealerCode.text = it.dealer?.dealerCode
        }
    }

    /**
     * Sets a new layout manager and adapter on each call, so a later summary fully replaces the
     * earlier list. Nothing happens without a context.
     */
    private fun prepareStockAdapter(summaryData: List<SummaryData>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            val adapter = ScannedStockSummaryAdapter(summaryData, context = it)
            recyclerStocks.apply {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }
    }

    private fun setUpAcceptStockObserver() {
        // Accept success opens the transfer success screen with the server message. Kotlin's
        // toString turns a null message into the text "null".
        acceptStockViewModel.acceptStockResponse.observe(viewLifecycleOwner) { response: IxleVanDefaultResponse ->
            dismissLoadingUI()
            val fragment =
                    PayNowTransferSuccessFragment.newInstance(
                            fragmentSwitcher,
                            "Successfully Allocated",
                            response.message.toString()
                    )
            fragmentSwitcher.openFragment(fragment)
        }
        // Decline success ignores the response body and shows fixed text in GenericErrorFragment.
        acceptStockViewModel.declineStockResponse.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            val fragment =
                    GenericErrorFragment.newInstance(
                            "Order Declined Successfully",
                            "The Order has been declined successfully"
                    )
            fragmentSwitcher.openFragment(fragment)
        }
        // Server errors and network failures end the same way. Progress is hidden and the message
        // is shown in dialogStyle, leaving the user on this screen.
        acceptStockViewModel.errorLiveData.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
        acceptStockViewModel.networkFailure.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
    }

    private fun setUpScannedSummaryObserver() {
        stockDetailViewModel.getScannedSummaryResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // Stored so that a rebuilt view can skip the fetch; see the stockSummary check in
            // onViewCreated.
            stockSummary = it
            prepareStockAdapter(it.summaryData)
        }
        stockDetailViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
        stockDetailViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
    }

    /**
     * No-op: this screen does nothing special for an empty response.
     */
    override fun handleEmptyResponse(fromCache: Boolean) = Unit

    override fun showLoadingUI() {
        // With no context no progress dialog is shown, while dismissLoadingUI still calls
        // hideProgress unconditionally.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
