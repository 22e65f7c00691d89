/*
 * Shows a paged list of international airtime transactions in a fragment. onViewCreated finds the
 * RecyclerView, resets the shared pagination error message, builds the view model on an
 * authenticated API service and prepares the dialogs. It does all of this before loadData wires up
 * the adapter. loadData then collects the view model's paging flow into the adapter, while a
 * load-state listener toggles a progress dialog and shows an error dialog when a refresh fails.
 * The dialogs and the view model must exist before loadData runs, because the listener and the
 * collector use them.
 */
package com.IxleVan.basemodules.Airtime.transaction

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.lifecycle.coroutineScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.transaction.mvvm.InternationalAirtimeViewModel
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IntAirtimeTransactionHistory : BaseFragment() {
    private lateinit var customDialog: Dialog
    private lateinit var viewModel: InternationalAirtimeViewModel
    private lateinit var ixleVanDialog: IxleVanDialogs
    private lateinit var dialog: IxleVanProgressDialog
    private var recyclerViewTransaction: RecyclerView? = null
    internal lateinit var transactionAdapter: IntAirtimeTransactionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_airtime_transaction_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeView(view)

        UIHelper.setScreenName(activity, "International Airtime Transaction")

        // Reset before any page loads, because handleError later shows whatever message this
        // holder contains.
        PaginationErrorMessage.clearErrorMessage()

        // Created directly rather than through a provider, so each view creation gets a fresh
        // instance and paging starts over.
        viewModel = InternationalAirtimeViewModel(ApiGateway.getAuthenticationKotlinApiService(activity))

        ixleVanDialog = IxleVanDialogs()
        dialog = IxleVanProgressDialog()
        // customDialog is only initialised when the activity is attached, and handleError depends
        // on it.
        activity?.let {
            customDialog = Dialog(it, R.style.AppTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        context?.let {
            loadData(it)
        }
    }

    private fun initializeView(view: View) {
        recyclerViewTransaction = view.findViewById(R.id.recyclerViewTransaction)
    }

    private fun loadData(context: Context) {
        transactionAdapter = IntAirtimeTransactionAdapter(context)
        val linerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerViewTransaction?.apply {
            layoutManager = linerLayoutManager
            setHasFixedSize(true)
            adapter = transactionAdapter
        }
        // Fires on each load-state change; only the refresh state drives the progress dialog, so
        // appending pages shows no spinner and append errors raise no dialog.
        transactionAdapter.addLoadStateListener { states ->
            if (states.source.refresh is LoadState.Loading) {
                showLoadingUI()
            } else {
                dismissLoadingUI()
            }

            if (states.source.refresh is LoadState.Error) {
                handleError()
            }
        }
        // Bound to the view lifecycle so collection stops when the view is destroyed;
        // collectLatest cancels the previous submitData when a new PagingData is emitted.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.transactions.collectLatest {
                transactionAdapter.submitData(it)
            }
        }
    }

    private fun handleError() {
        customDialog.let { ixleVanDialog.showChashOutDialog(it, PaginationErrorMessage.getErrorMessage()) }
    }
    private fun showLoadingUI(){
        activity?.let { dialog.showProgress(it) }
    }

    private fun dismissLoadingUI() {
        dialog.hideProgress()
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): IntAirtimeTransactionHistory {
            val fragment = IntAirtimeTransactionHistory().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
            return fragment
        }
    }
}
