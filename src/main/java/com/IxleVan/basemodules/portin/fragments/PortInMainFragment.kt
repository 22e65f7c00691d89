/*
 * Shows a paged list of the user's port-in transactions. onViewCreated binds the recycler, sets
 * the screen name, clears the shared pagination error message and then calls fetchAllTransaction.
 * That method builds the API service, view model and adapter, attaches the adapter to the
 * recycler, and adds a load-state listener that shows or hides the progress dialog and toasts
 * refresh errors. A coroutine tied to the view's lifecycle feeds each PagingData from the view
 * model into the adapter. The IGeneralView loading callbacks map onto a single
 * IxleVanProgressDialog.
 */
package com.IxleVan.basemodules.portin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.adapters.PortInTransactionAdapter
import com.IxleVan.basemodules.portin.mvvm.PortInTransactionViewModel
import com.IxleVan.basemodules.retrofit.ApiGateway
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PortInMainFragment : BaseFragment(), IGeneralView {
    private lateinit var transactionViewModel: PortInTransactionViewModel
    /**
     * Assigned again every time fetchAllTransaction runs, so it is only set once onViewCreated has
     * run.
     */
    lateinit var transactionAdapter: PortInTransactionAdapter
    private lateinit var recyclerTransaction: RecyclerView
    /**
     * One dialog per fragment instance, so show and hide always act on the same object.
     */
    private val progressBar = IxleVanProgressDialog()


    companion object {

        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher
        ): PortInMainFragment {

            val fragment = PortInMainFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.IxleVan.basemodules.R.layout.fragment_port_in_main, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity,"Port-in history")
        // Clearing before the fetch means a message left by an earlier load is not toasted for
        // this screen's refresh errors.
        PaginationErrorMessage.clearErrorMessage()
        fetchAllTransaction()

    }
    private fun fetchAllTransaction() {
        // Returns before building anything if the fragment is not attached, and the list then
        // stays empty.
        val context = this.context ?: return
        val apiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        // Built directly with the API service, so each call creates a new view model and its data
        // stream starts over.
        transactionViewModel = PortInTransactionViewModel(apiService)

        transactionAdapter = PortInTransactionAdapter(context)
        // Vertical list layout
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        recyclerTransaction.layoutManager = layoutManager
        recyclerTransaction.setHasFixedSize(true)
        recyclerTransaction.adapter = transactionAdapter


        transactionAdapter.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.source.refresh is LoadState.Loading) {
                showLoadingUI()
            } else {
                dismissLoadingUI()
            }

            if (combinedLoadStates.source.refresh is LoadState.Error) {
                // Handle error state here by showing the error message.
                if (PaginationErrorMessage.getErrorMessage() == "No data") {
                    Toast.makeText(context, "No records found", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        context,
                        PaginationErrorMessage.getErrorMessage(),
                        Toast.LENGTH_SHORT
                    ).show()

                }

            }
        }

        // The view lifecycle scope cancels collection when the view is destroyed, and
        // collectLatest drops an unfinished submitData when a newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            transactionViewModel.transactionData.collectLatest { pagingData ->
                transactionAdapter.submitData(pagingData)
            }
        }
    }

    private fun initialiseView(view: View) {
        recyclerTransaction = view.findViewById(com.IxleVan.basemodules.R.id.recycler_transaction_view)
    }

    override fun showLoadingUI() {
        // Only shown while the fragment is attached; a call made when it is detached does nothing.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

}
