/*
 * Shows a dealer's SIM earnings as a list with totals for commission lines, payout amount and last
 * pay date. When the view is created it binds the views, builds a no-title dialog for messages,
 * picks the listener that receives the payout total and reads the msisdn from Prefs. If nothing is
 * loaded yet it shows a progress dialog and asks a fragment-scoped view model to fetch data for
 * that msisdn. It then observes three LiveData streams: success, network failure and error. The
 * results are kept in fields that outlive the view, so a rebuilt view is refilled from them
 * without another request.
 */
package com.IxleVan.basemodules.dealerportal.mydealerperformance

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dealerportal.adapter.MyDealerSimEarningsAdapter
import com.IxleVan.basemodules.dealerportal.listener.SendTotalToMainTab
import com.IxleVan.basemodules.dealerportal.models.SimEarningsModel
import com.IxleVan.basemodules.dealerportal.mvvm.earnings.MyDealerSimEarningsViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.earnings.MyDealerSimEarningsViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * Implements IGeneralView so the loading callbacks below drive the progress dialog.
 */
class MyDealerSimsEarnings: BaseFragment(), IGeneralView {

    companion object {
        @JvmStatic
        fun newInstance(myDealerEarningsScreen: MyDealerEarningsScreen) =
            MyDealerSimsEarnings().apply {
                // Set only here. A fragment the system recreates takes its listener from the parent
                // fragment or the activity instead.
                this.myDealerEarningsScreen = myDealerEarningsScreen
            }
    }

    private lateinit var recyclerViewSimEarnings : RecyclerView
    private lateinit var simEarningsAdapter : MyDealerSimEarningsAdapter
    private lateinit var simEarningsViewModel: MyDealerSimEarningsViewModel
    private val mIxleVanDialogs = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var tvUpdatedDate :TextView
    private lateinit var tvTotalCommLine :TextView
    private lateinit var tvTotalPayoutAmount :TextView
    /**
     * Stays uninitialized when the fragment was not built through newInstance; onViewCreated
     * checks this with isInitialized.
     */
    private lateinit var myDealerEarningsScreen: MyDealerEarningsScreen
    private lateinit var dialogStyle: Dialog
    /**
     * An empty list doubles as the "not loaded" marker, so a response with no rows leads to a new
     * fetch the next time the view is created.
     */
    private var simEarningData : List<SimEarningsModel> = emptyList()
    private var msisdn = ""
    private var lastPayoutDate = ""
    /**
     * Both totals stay at 0 until a response carries a non-null value. A later response that omits
     * a value keeps the earlier one.
     */
    private var totalCommLine = 0
    private var totalPayOut = 0.0
    private lateinit var sendTotalListener: SendTotalToMainTab

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       return inflater.inflate(R.layout.my_sims_earning_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        context?.let { ctx ->
            dialogStyle = Dialog(ctx, R.style.ThemeDialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Falls back to the parent fragment and then the activity. The final cast is a hard
            // cast, so it throws ClassCastException if the activity does not implement
            // SendTotalToMainTab.
            sendTotalListener = if (::myDealerEarningsScreen.isInitialized) myDealerEarningsScreen
                else parentFragment as? SendTotalToMainTab ?: activity as SendTotalToMainTab
            msisdn = Prefs(ctx).getMsisdn()
        }
        // Reuse already loaded data when the view is recreated
        if (simEarningData.isEmpty()){
            fetchSimEarningsData()
        }else{
            // Fills the list and labels from the cached fields without calling the API.
            prepareSimEarningsAdapter(simEarningData)
            populateTotal()
        }
    }

    private fun fetchSimEarningsData() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = MyDealerSimEarningsViewModelFactory(apiService)
        // Uses this fragment's own viewModelStore, so the view model is scoped to this fragment
        // and the factory gives it the API service.
        simEarningsViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras).get(MyDealerSimEarningsViewModel::class.java)
        simEarningsViewModel.fetchSimEarningsData(msisdn)
        // The fetch starts before the observers are attached. LiveData still hands a newly active
        // observer its latest value, so an early result is not lost.
        setUpSimEarningsObserver()
    }

    private fun initializeViews(view : View) {
        tvUpdatedDate = view.findViewById(R.id.tvUpdateDate)
        recyclerViewSimEarnings = view.findViewById(R.id.recyclerViewEarnings)
        tvTotalCommLine = view.findViewById(R.id.tvTotalCommLine)
        tvTotalPayoutAmount = view.findViewById(R.id.tvTotalPayoutAmount)
    }

    private fun populateTotal(){
        // Prefixes the formatted price with "R", so a payout of 0.0 shows as "R" plus the helper's
        // formatting of zero.
        tvTotalPayoutAmount.text = "R"+ Helper.getFormattedPrice(totalPayOut)
        tvTotalCommLine.text = totalCommLine.toString()
        tvUpdatedDate.text = lastPayoutDate
    }

    private fun prepareSimEarningsAdapter(myList: List<SimEarningsModel>) {
        context?.let { ctx ->
            val manager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            // Builds a new adapter on each call instead of updating the existing one.
            simEarningsAdapter = MyDealerSimEarningsAdapter(myList, ctx)
            recyclerViewSimEarnings.run {
                layoutManager = manager
                setHasFixedSize(true)
                adapter = simEarningsAdapter
            }
        }
    }

    private fun setUpSimEarningsObserver(){
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // does not touch stale views.
        simEarningsViewModel.getSimEarningsData().observe(viewLifecycleOwner){
            dismissLoadingUI()
            simEarningData = it.simEarnings
            if (simEarningData.isEmpty()) {
                // The empty-data message is only a notice. Totals, the adapter and the labels are
                // still updated below.
                mIxleVanDialogs.showChashOutDialog(dialogStyle, "No data found!")
            }
            it.totalCommLines?.let { value ->
                totalCommLine = value
            }
            it.totalPayoutAmount?.let { value ->
                totalPayOut = value
                // The parent is notified only when the response includes a payout amount.
                sendTotalListener.sendSimEarningsTotal(value)
            }
            it.lastPayDate?.let { value ->
                lastPayoutDate = value
            }
            prepareSimEarningsAdapter(simEarningData)
            populateTotal()
        }
        // Network failures and server errors both dismiss the progress dialog and show their
        // message in the same dialog.
        simEarningsViewModel.getNetworkFailure().observe(viewLifecycleOwner){
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
        simEarningsViewModel.getErrorLiveData().observe(viewLifecycleOwner){
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }

    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Unlike showLoadingUI, this needs no context, so it also runs after the fragment is detached.
     */
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

}
