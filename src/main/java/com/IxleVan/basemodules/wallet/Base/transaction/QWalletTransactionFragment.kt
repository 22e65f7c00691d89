/*
 * Shows a paged list of wallet transactions in a RecyclerView, fed by a Paging flow from a view
 * model built on the authenticated API service. After binding its views, onViewCreated clears the
 * shared pagination error message and then sets up the adapter, the load-state listener and the
 * flow collection, in that order. Each refresh load state toggles a progress dialog. A refresh
 * error either shows a no-data text or a toast with the message read from PaginationErrorMessage.
 * An options menu item pops the back stack down to its first entry.
 */
package com.IxleVan.basemodules.wallet.Base.transaction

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
import androidx.paging.CombinedLoadStates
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
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.wallet.Base.transaction.mvvm.QWalletTransactionViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QWalletTransactionFragment : BaseFragment(), IGeneralView {

    private lateinit var transactionAdapter: QWalletTransactionAdapter
    private lateinit var transactionViewModel: QWalletTransactionViewModel
    private lateinit var recyclerTransaction: RecyclerView
    private lateinit var textNoData: TextView
    /**
     * One dialog instance per fragment, so every show and hide call acts on the same dialog.
     */
    private val progressBar = IxleVanProgressDialog()

    override fun handleEmptyResponse(fromCache: Boolean) {
        //No need
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transaction_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is detached, nothing is bound or fetched, and the lateinit fields stay
        // unset.
        val activity = activity ?: return
        UIHelper.setScreenName(activity, "Transaction History")
        showOptionMenu()
        recyclerTransaction = view.findViewById(R.id.recycler_transaction)
        textNoData = view.findViewById(R.id.text_no_data)
        // handleLoadStates reads this message on a refresh error, so an earlier value would
        // otherwise decide between the no-data view and the toast.
        PaginationErrorMessage.clearErrorMessage() // Clear pagination error message
        fetchTransactionList(activity)
    }

    private fun fetchTransactionList(activity: FragmentActivity) {
        val authApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // The view model is built directly rather than through a provider, so each new view gets a
        // fresh instance and a fresh load.
        transactionViewModel = QWalletTransactionViewModel(authApiService)

        transactionAdapter = QWalletTransactionAdapter(activity)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerTransaction.layoutManager = layoutManager
        recyclerTransaction.setHasFixedSize(true)
        recyclerTransaction.adapter = transactionAdapter

        // The listener is registered before collection starts, so the first refresh Loading state
        // reaches it.
        transactionAdapter.addLoadStateListener { handleLoadStates(it) }

        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest cancels a pending submitData once newer paging data arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            transactionViewModel.transactions.collectLatest { pagedData ->
                transactionAdapter.submitData(pagedData)
            }
        }
    }

    /**
     * Only source.refresh is checked, so append or prepend errors leave the screen unchanged.
     */
    private fun handleLoadStates(it: CombinedLoadStates) {
        if (it.source.refresh is LoadState.Loading) {
            showLoadingUI()
        } else {
            dismissLoadingUI()
        }
        if (it.source.refresh is LoadState.Error) {
            val errorMessage = PaginationErrorMessage.getErrorMessage()
            // Exact match only. With any other message the toast is shown and the views keep their
            // previous visibility.
            if (errorMessage == "No data") {
                textNoData.visibility = View.VISIBLE
                recyclerTransaction.visibility = View.GONE
            } else {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Every state that isn't an error, Loading included, shows the list and hides the
            // no-data text.
            textNoData.visibility = View.GONE
            recyclerTransaction.visibility = View.VISIBLE
        }
    }

    private fun showOptionMenu() {
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.question_option_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_add) {
                    // Flag 0 pops every entry above the first one and keeps that first entry. It
                    // needs at least one back stack entry, or getBackStackEntryAt(0) throws.
                    parentFragmentManager.popBackStack(
                        parentFragmentManager.getBackStackEntryAt(0).id,
                        0
                    )
                    return true
                }
                return false
            }

            override fun onMenuClosed(menu: Menu) {}
        }, viewLifecycleOwner)
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QWalletTransactionFragment {
            val fragment = QWalletTransactionFragment()
            // The switcher is assigned on the new instance after construction, not passed through
            // arguments.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun showLoadingUI() {
        // Skipped while detached, because the dialog needs a context.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
