/*
 * Shows the user's eSim transaction history as a paged list with a progress dialog and a no-data
 * message. onViewCreated sets the screen name and adds a back-to-home menu. It also finds the
 * views and clears the shared PaginationErrorMessage, then calls fetchTransactionList. That method
 * builds a view model on the authenticated API service, attaches a paging adapter and collects the
 * view model's PagingData into the adapter for as long as the view lives. Every load state change
 * passes through onLoadStateChanged. Depending on the refresh state, it shows the list, shows the
 * no-data text, or toasts the error text held in PaginationErrorMessage.
 */
package com.IxleVan.basemodules.esim.views

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.adapter.ESimTransactionAdapter
import com.IxleVan.basemodules.esim.mvvm.transactions.ESimTransactionViewModel
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ESimTransactionFragment : BaseFragment(), IGeneralView {
    private lateinit var transactionAdapter: ESimTransactionAdapter
    private lateinit var transactionViewModel: ESimTransactionViewModel
    private lateinit var recyclerTransaction: RecyclerView
    private lateinit var textNoData: TextView
    /**
     * One dialog per fragment instance; the refresh state decides when it is shown and hidden.
     */
    private var progressBar = IxleVanProgressDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_esim_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment returns here before any view or adapter is set up.
        val activity = activity ?: return
        UIHelper.setScreenName(activity, "eSim QR History")
        showOptionMenu()
        recyclerTransaction = view.findViewById(R.id.recyclerTransaction)
        textNoData = view.findViewById(R.id.textNoData)
        // Cleared before the first load, so the message that onLoadStateChanged later reads comes
        // from a load started after this point.
        PaginationErrorMessage.clearErrorMessage()
        fetchTransactionList(activity)
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty results are handled through the "No data" error path in onLoadStateChanged instead.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    private fun showOptionMenu() {
        // Passing viewLifecycleOwner removes the menu provider when this view is destroyed, so
        // menu items do not pile up.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_back_to_home, menu)
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.item_back_to_home -> {
                        // With flags 0, the pop is not inclusive: every entry above index 1 is
                        // removed and the second entry ends up on top. This needs at least two
                        // entries on the back stack.
                        parentFragmentManager.popBackStack(parentFragmentManager.getBackStackEntryAt(1).id, 0)
                        true
                    }

                    else -> false
                }
            }

            override fun onMenuClosed(menu: Menu) {
            }

        }, viewLifecycleOwner)
    }


    private fun fetchTransactionList(activity: FragmentActivity) {
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // The view model is built directly instead of through a provider, so every new view gets a
        // fresh one and paging starts again from the first page.
        transactionViewModel = ESimTransactionViewModel(apiService)
        transactionAdapter = ESimTransactionAdapter(activity, fragmentSwitcher)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerTransaction.let {
            it.layoutManager = layoutManager
            it.setHasFixedSize(true)
            it.adapter = transactionAdapter
        }

        // The listener is registered before collection starts, so the first refresh's Loading
        // state is already seen.
        transactionAdapter.addLoadStateListener { loadState ->
            onLoadStateChanged(loadState)
        }

        // This scope is cancelled when the view is destroyed, and collectLatest cancels a pending
        // submitData whenever newer PagingData arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            transactionViewModel.transactions.collectLatest { data ->
                transactionAdapter.submitData(data)
            }
        }
    }

    private fun onLoadStateChanged(loadState: CombinedLoadStates) {
        // Only source refresh is checked, so loading further pages while scrolling never brings up
        // the dialog.
        val isShimmerVisible = loadState.source.refresh is LoadState.Loading
        if (isShimmerVisible) showLoadingUI() else dismissLoadingUI()

        if (loadState.source.refresh is LoadState.Error) {
            // This needs an exact string match; any other message is shown as a toast, and the
            // list and no-data text keep their current visibility.
            if (PaginationErrorMessage.getErrorMessage() == "No data") {
                textNoData.visibility = View.VISIBLE
                recyclerTransaction.visibility = View.GONE
            } else {
                Toast.makeText(context, PaginationErrorMessage.getErrorMessage(), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // Both Loading and NotLoading refresh states reach this branch, so the list reappears
            // as soon as a reload starts.
            textNoData.visibility = View.GONE
            recyclerTransaction.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): ESimTransactionFragment {
            val fragment = ESimTransactionFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }
}
