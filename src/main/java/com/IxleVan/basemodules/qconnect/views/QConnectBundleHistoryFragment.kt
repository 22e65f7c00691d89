/*
 * Shows a paged transaction history list inside a screen driven by a FragmentSwitcher. When the
 * view is created, the fragment looks up its views, adds an options menu and clears the shared
 * pagination error message. It then builds a view model and an adapter and streams the view
 * model's paging data into the adapter for as long as the view lives. A load-state listener shows
 * or hides the progress dialog and picks between the list, an empty-data label or a toast. Tapping
 * a row opens a details fragment through the same switcher.
 */
package com.IxleVan.basemodules.qconnect.views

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
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.adapter.QConnectTransactionAdapter
import com.IxleVan.basemodules.qconnect.listener.TransactionListener
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel
import com.IxleVan.basemodules.qconnect.mvvm.history.QConnectTransactionViewModel
import com.IxleVan.basemodules.retrofit.ApiGateway
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QConnectBundleHistoryFragment : BaseFragment(), IGeneralView, TransactionListener {
    private lateinit var transactionViewModel: QConnectTransactionViewModel
    lateinit var transactionAdapter: QConnectTransactionAdapter
    private lateinit var recyclerHistory: RecyclerView
    private lateinit var textNoData: TextView
    /**
     * One dialog instance for the fragment's life, shown and hidden only through showLoadingUI and
     * dismissLoadingUI from the load-state listener.
     */
    private val progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QConnectBundleHistoryFragment {
            // This factory sets fragmentSwitcher, which onTransactionSelected and the details
            // fragment rely on.
            return QConnectBundleHistoryFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        // If the fragment is not attached to an activity, nothing below runs, so the list is never
        // loaded.
        activity?.let {
            UIHelper.setScreenName(it, "Top up History")
            showOptionMenu()
            // Cleared before the first load so that a message left over from earlier cannot decide
            // the empty-label or toast choice in the listener.
            PaginationErrorMessage.clearErrorMessage()
            fetchTransactionList(it)
        }
    }

    /**
     * Needs initialiseViews to have run first, because recyclerHistory and textNoData are
     * lateinit. Each time the view is created, a new view model and adapter are built.
     */
    private fun fetchTransactionList(activity: FragmentActivity) {
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        transactionViewModel = QConnectTransactionViewModel(apiService)
        transactionAdapter = QConnectTransactionAdapter(activity, this)

        recyclerHistory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerHistory.setHasFixedSize(true)
        recyclerHistory.adapter = transactionAdapter
        // Runs on every load-state change but checks only the source refresh state, so errors from
        // appending later pages show neither the label nor a toast.
        transactionAdapter.addLoadStateListener { loadState ->
            // Handle the loading state
            if (loadState.source.refresh is LoadState.Loading) {
                showLoadingUI()
            } else {
                dismissLoadingUI()
            }
            // Handle the error state
            if (loadState.source.refresh is LoadState.Error) {
                // The error kind is read from the stored message, not from the exception. "No
                // data" swaps the list for the label, and any other message is toasted while the
                // list stays as it is.
                if (PaginationErrorMessage.getErrorMessage() == "No data") {
                    textNoData.visibility = View.VISIBLE
                    recyclerHistory.visibility = View.GONE
                } else {
                    Toast.makeText(context, PaginationErrorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show()
                }
            } else {
                textNoData.visibility = View.GONE
                recyclerHistory.visibility = View.VISIBLE
            }
        }
        // Observe the pager data (transactions)
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            transactionViewModel.transactions.collectLatest { pagingData ->
                transactionAdapter.submitData(pagingData)
            }
        }
    }

    private fun initialiseViews(root: View) {
        recyclerHistory = root.findViewById(R.id.recycler_history)
        textNoData = root.findViewById(R.id.text_no_data)
    }

    /**
     * Called by the adapter, which received this fragment as its listener when it was created.
     */
    override fun onTransactionSelected(item: QConnectTransactionModel) {
        val details = QConnectTransactionDetails.newInstance(fragmentSwitcher, item)
        fragmentSwitcher.openFragment(details)
    }

    private fun showOptionMenu() {
        // Registering with viewLifecycleOwner removes the provider when the view is destroyed, so
        // recreated views don't stack duplicate menu items.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) {
                    menuInflater.inflate(R.menu.boosting_option_menu_item, menu)
                }

                // Handle item selection here
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    when (menuItem.itemId) {
                        R.id.item_important -> {
                            val fm = parentFragmentManager
                            // Flag 0 pops every entry above the one at index 1 and keeps that
                            // entry. For example, a stack A, B, C, D becomes A, B. This needs at
                            // least two back-stack entries.
                            fm.popBackStack(fm.getBackStackEntryAt(1).id, 0)
                            true
                        }

                        else -> {
                            false
                        }
                    }

                override fun onPrepareMenu(menu: Menu) {
                }

                override fun onMenuClosed(menu: Menu) {
                }
            },
            viewLifecycleOwner,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_q_connect_bundle_history, container, false)
    }

    override fun showLoadingUI() {
        // Skipped when the fragment has no context.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
