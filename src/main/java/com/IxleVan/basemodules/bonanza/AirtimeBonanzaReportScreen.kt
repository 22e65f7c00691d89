/*
 * Lists recent campaign transactions fetched through CampaignHistoryViewModel and lets the user
 * leave with an OK button. On view creation the fragment fetches only while transactionList is
 * empty. The observer stores the returned products in that field, so when the view is recreated on
 * the same instance the stored list is bound at once without a new request. The success,
 * network-failure and error LiveData each close the progress dialog first, then either bind the
 * list or show a message in the shared customDialog. The observers are tied to viewLifecycleOwner,
 * so they stop when the view is destroyed.
 */
package com.IxleVan.basemodules.bonanza

import app.task.RequestHelper

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.bonanza.adapter.BonanzaReportAdapter
import com.IxleVan.basemodules.bonanza.mvvm.history.CampaignHistoryViewModel
import com.IxleVan.basemodules.bonanza.mvvm.history.CampaignHistoryViewModelFactory
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.happyHour.model.HistoryProduct
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDialogs

class AirtimeBonanzaReportScreen : BaseFragment(), IGeneralView {

    private lateinit var recyclerReports: RecyclerView
    private lateinit var transactionAdapter: BonanzaReportAdapter
    private lateinit var buttonOk: Button
    private lateinit var layoutTotal: CardView

    private lateinit var transactionViewModel: CampaignHistoryViewModel
    private var transactionModel: HappyHourTransactionResponse? = null
    /**
     * Starts empty, which triggers the first fetch; an empty result from the server also leaves it
     * empty, so the next view creation fetches again.
     */
    private var transactionList: List<HistoryProduct> = mutableListOf()


    private val mIxleVanDialogs: IxleVanDialogs = IxleVanDialogs()
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    private lateinit var customDialog: Dialog

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): AirtimeBonanzaReportScreen {
            val fragment = AirtimeBonanzaReportScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_hh_transaction_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Airtime Bonanza Summary")
        initialiseViews(view = view)
        // The totals card stays hidden on this screen whatever the response contains.
        layoutTotal.visibility = View.GONE
        context?.let {
            // Built before the fetch because every observer path shows its messages in this
            // dialog.
            customDialog = Dialog(it, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        if (transactionList.isEmpty()) {
            // Shown before the request starts; each observer branch below closes it.
            showLoadingUI()
            val apiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            val viewModelFactory = CampaignHistoryViewModelFactory(apiService)
            // Scoped to this fragment, so the same view model instance comes back if the view is
            // created again while the fragment lives.
            transactionViewModel = ViewModelProvider(this, viewModelFactory).get(
                CampaignHistoryViewModel::class.java
            )
            transactionViewModel.fetchTransactions("2")
            // The observers are attached right after the fetch call. LiveData delivers a value
            // that was set before observation once the owner is active, so a fast response is not
            // lost.
            setUpTransactionObserver()
        } else {
            prepareTransactionAdapter(transactionList)
        }


        buttonOk.setOnClickListener {
            // Pops this screen off the activity's back stack, then updates the visibility through
            // RequestHelper using the parent fragment manager.
            requireActivity()
                .supportFragmentManager
                .popBackStack()
            RequestHelper.setFragmentVisibility(parentFragmentManager, 1, false)
        }

    }

    private fun initialiseViews(view: View) {
        layoutTotal = view.findViewById(R.id.layoutTotal)
        recyclerReports = view.findViewById(R.id.recyclerReports)
        buttonOk = view.findViewById(R.id.buttonOk)
    }


    private fun prepareTransactionAdapter(productList: List<HistoryProduct>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            transactionAdapter = BonanzaReportAdapter(it, productList)
            recyclerReports.layoutManager = layoutManager
            recyclerReports.setHasFixedSize(true)
            recyclerReports.adapter = transactionAdapter
        }
    }


    private fun setUpTransactionObserver() {
        transactionViewModel.transactionResponse.observe(viewLifecycleOwner) { transactionModel ->
            dismissLoadingUI()
            this.transactionModel = transactionModel
            // Kept here so the else branch in onViewCreated can rebind the list without fetching
            // again.
            this.transactionList = transactionModel.products
            if (this.transactionList.isEmpty()) {
                // An empty list still reaches prepareTransactionAdapter below, so the list is
                // cleared behind the message.
                mIxleVanDialogs.showChashOutDialog(customDialog, "No recent transaction found!")
            }
            prepareTransactionAdapter(transactionModel.products)
        }

        // Both failure streams carry the message text, which is shown to the user as is.
        transactionViewModel.networkFailure.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }

        transactionViewModel.errorLiveData.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }


}
