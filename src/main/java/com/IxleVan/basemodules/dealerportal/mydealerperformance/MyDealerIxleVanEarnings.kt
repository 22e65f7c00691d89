/*
 * Loads IxleVan earnings for the agent stored in Prefs and shows them as a category list. When the
 * view is created, it settles which listener gets the total and reads the agent id. It then reuses
 * the cached categories or asks the view model to fetch them. Three LiveData streams are observed:
 * data, network failure and error. Each stream first dismisses the progress dialog. Data updates
 * the cache, the parent total, the list and the updated-date text; the two failure streams show
 * the value in a dialog. Because the cache is a field, a view rebuilt for the same fragment
 * instance shows the saved list without fetching again.
 */
package com.IxleVan.basemodules.dealerportal.mydealerperformance

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.adapter.MyDealerEarningsAdapter
import com.IxleVan.basemodules.dealerportal.listener.SendTotalToMainTab
import com.IxleVan.basemodules.dealerportal.models.Category
import com.IxleVan.basemodules.dealerportal.mvvm.earnings.IxleVanEarningsViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.earnings.IxleVanEarningsViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * Tab that loads IxleVan earnings for the agent, lists them by category and reports the total to
 * the parent screen.
 */
class MyDealerIxleVanEarnings : BaseFragment(), IGeneralView {

    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var dialogStyle: Dialog
    private lateinit var tvUpdatedDate: TextView
    private lateinit var recyclerViewEarnings: RecyclerView
    private lateinit var earningsAdapter: MyDealerEarningsAdapter
    private lateinit var myDealerEarningsScreen: MyDealerEarningsScreen
    private var progressBar = IxleVanProgressDialog()
    private lateinit var sendTotalListener: SendTotalToMainTab
    private lateinit var earningsViewModel: IxleVanEarningsViewModel
    /**
     * Acts as the fetch cache. If the server returns an empty category list, the cache stays
     * empty, so the next view creation fetches again.
     */
    private var earningsData: List<Category> = emptyList()
    /**
     * Stays empty if context is null in onViewCreated; the fetch then runs with this empty id.
     */
    private var qAgentId: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater.inflate(R.layout.fragment_my_dealer_ixlevan_earnings, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvUpdatedDate = view.findViewById(R.id.tvUpdateDate)
        recyclerViewEarnings = view.findViewById(R.id.recyclerViewEarning)
        context?.let {
            // The failure observers show their dialog in this instance, so it is created before
            // any fetch starts.
            dialogStyle = Dialog(it, R.style.CustomDialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            qAgentId = Prefs(it).qAgentId
            // myDealerEarningsScreen is set only by newInstance. When it is not set, the listener
            // is taken from the parent fragment or the activity.
            sendTotalListener = if (::myDealerEarningsScreen.isInitialized) myDealerEarningsScreen
                else parentFragment as? SendTotalToMainTab ?: activity as SendTotalToMainTab
        }
        // The cached path does not report a total to the parent again.
        if (earningsData.isEmpty()) { fetchEarningsData() } else { prepareEarningsAdapter(earningsData) }
    }

    private fun fetchEarningsData() {
        showLoadingUI()
        val authService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // ViewModelProvider scoped to this fragment returns the same view model on later calls, so
        // the factory is used only on the first fetch.
        earningsViewModel = ViewModelProvider(this, IxleVanEarningsViewModelFactory(authService)).get(IxleVanEarningsViewModel::class.java)
        // The fetch starts before the observers are attached. LiveData hands its latest value to a
        // new observer, so a result posted in between is still delivered.
        earningsViewModel.fetchEarningsData(qAgentId)
        setUpEarningsObserver()
    }

    @SuppressLint("SetTextI18n")
    private fun prepareEarningsAdapter(myList: List<Category>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built on every call instead of updating the old one's list.
            earningsAdapter = MyDealerEarningsAdapter(myList, context = it)
            recyclerViewEarnings.layoutManager = layoutManager
            recyclerViewEarnings.setHasFixedSize(true)
            recyclerViewEarnings.adapter = earningsAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpEarningsObserver() {
        // Bound to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and added again on the next fetch.
        earningsViewModel.getEarningsData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            // A null response or a missing vasEarningsData only dismisses the loader, leaving the
            // list, date and parent total as they were.
            it?.vasEarningsData?.let { vasEarningsData ->
                earningsData = vasEarningsData.categories
                // With no total, the parent keeps whatever IxleVan figure it had before, starting
                // at 0.0.
                vasEarningsData.totalEarnings?.let { total -> sendTotalListener.sendIxleVanEarning(total.toDouble()) }
                // The list is rebuilt only after the total has been sent.
                prepareEarningsAdapter(earningsData)
                tvUpdatedDate.text = vasEarningsData.lastUpdated
            }
        })

        // Network failures and errors are handled the same way: the observed value is shown in the
        // shared dialog.
        earningsViewModel.getNetworkFailure().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        })

        earningsViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        })
    }

    override fun showLoadingUI() {
        // With no context, no progress is shown, but the observers still call hideProgress.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses cause no UI change here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(myDealerEarningsScreen: MyDealerEarningsScreen) =
            MyDealerIxleVanEarnings().apply {
                // Makes the given screen the total listener directly, without the parent or
                // activity lookup.
                this.myDealerEarningsScreen = myDealerEarningsScreen
            }
    }

}
