/*
 * Shows a paged list of top-up transactions in a RecyclerView, with a progress dialog while the
 * list refreshes and an empty-state text or a toast when loading fails. onViewCreated binds the
 * views, clears the shared PaginationErrorMessage and then calls fetchTransactionList. That method
 * builds the view model and adapter, attaches a load-state listener and feeds the view model's
 * paging flow into the adapter. The listener reads the error text held by PaginationErrorMessage,
 * so it has to be cleared before loading begins. A menu provider tied to the view lifecycle
 * handles one item by popping the back stack.
 */
package com.IxleVan.basemodules.qwifi.fragment

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qwifi.adapter.QWifiTransactionAdapter
import com.IxleVan.basemodules.qwifi.mvvm.transactions.QWifiTransactionViewModel
import com.IxleVan.basemodules.retrofit.ApiGateway

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QWifiTransactionFragment : BaseFragment(), IGeneralView {
    private lateinit var recyclerTransaction: RecyclerView
    private lateinit var textNoData: TextView
    internal lateinit var transactionAdapter: QWifiTransactionAdapter
    private lateinit var transactionViewModel: QWifiTransactionViewModel
    /**
     * One dialog instance per fragment; showLoadingUI and dismissLoadingUI both act on it.
     */
    private var progressBar = IxleVanProgressDialog()

    /**
     * Needs recyclerTransaction and textNoData bound first, since the listener and layout setup
     * use both; each call builds a fresh view model and adapter.
     */
    private fun fetchTransactionList(activity: FragmentActivity) {
        val authenticationKotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        transactionViewModel = QWifiTransactionViewModel(authenticationKotlinApiService)

        this.transactionAdapter = QWifiTransactionAdapter(activity)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerTransaction.layoutManager = linearLayoutManager

        recyclerTransaction.setHasFixedSize(true)
        recyclerTransaction.adapter = transactionAdapter

        // Runs on every load-state change, but only the source refresh state is checked, so
        // appending further pages never shows the dialog.
        transactionAdapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Loading) {
                showLoadingUI()
            } else {
                dismissLoadingUI()
            }
            when (loadStates.source.refresh) {
                is LoadState.Error -> {
                    // An error whose text is "No data" counts as an empty result and shows the
                    // empty-state text instead of a toast.
                    if (PaginationErrorMessage.getErrorMessage() == "No data") {
                        textNoData.visibility = View.VISIBLE
                        recyclerTransaction.visibility = View.GONE
                    } else {
                        Toast.makeText(context, PaginationErrorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    // Any refresh state other than Error, Loading included, hides the empty-state
                    // text and shows the list again.
                    textNoData.visibility = View.GONE
                    recyclerTransaction.visibility = View.VISIBLE
                }
            }
        }

        // Collection is bound to the view lifecycle and ends when the view is destroyed;
        // collectLatest cancels submitting an older PagingData once a newer one arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            val transactionData = transactionViewModel.transactions
            transactionData.collectLatest { pagingData ->
                transactionAdapter.submitData(pagingData)
            }
        }
    }

    private fun showOptionMenu() {
        // Registered with viewLifecycleOwner, so the menu is removed with the view and is not
        // added twice when the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_wifi, menu)
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_transaction_copy -> {
                        val parentFragmentManager = parentFragmentManager
                        // Index 1 is the second back stack entry; popping to its id with flag 0
                        // removes every entry above it and leaves it on top.
                        val last = parentFragmentManager.getBackStackEntryAt(1)

                        parentFragmentManager.popBackStack(last.id, 0)
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_qwifi_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity, none of the setup runs and the list is never loaded.
        activity?.let { activity ->
            UIHelper.setScreenName(activity, "Top up History")
            showOptionMenu()
            recyclerTransaction  = view.findViewById(R.id.recyclerTransaction)
            textNoData  = view.findViewById(R.id.textNoData)
            // Clears a message left by an earlier load so it is not read by this fragment's
            // listener.
            PaginationErrorMessage.clearErrorMessage()
            fetchTransactionList(activity)
        }
    }

    /**
     * Left empty; an empty result reaches the screen through the listener's "No data" branch.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QWifiTransactionFragment {
            val fragment = QWifiTransactionFragment()
            // Fragments need a no-argument constructor, so the switcher is assigned after
            // construction.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun showLoadingUI() {
        // If the fragment has no context, no dialog is shown.
        context?.let { context ->
            progressBar.showProgress(context)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
