/*
 * Shows the bus-ticket transaction history as a paged list and opens a detail screen when a row is
 * picked. Once the view exists, a view model streams paged data into the adapter, and the
 * adapter's load-state changes are sent to a companion function. That function toggles the
 * progress dialog and switches between the list, a no-data label and an error toast, reading the
 * message shared through PaginationErrorMessage. The fragment also adds a menu whose single
 * handled item pops the back stack.
 */
package com.IxleVan.basemodules.busticket.fragment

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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.adapters.BusTicketTransactionAdapter
import com.IxleVan.basemodules.busticket.listeners.BusTransactionListener
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel
import com.IxleVan.basemodules.busticket.mvvm.transactions.BusTransactionViewModel
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BusTicketTransaction : BaseFragment(), IGeneralView, BusTransactionListener {
    private lateinit var recyclerTransaction: RecyclerView
    lateinit var transactionAdapter: BusTicketTransactionAdapter
    private lateinit var textNoData: TextView
    private lateinit var transactionViewModel: BusTransactionViewModel
    /**
     * Created once per fragment instance and reused for every show and hide.
     */
    private val progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_bus_ticket_transaction, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity nothing is set up, so the lateinit views and adapter stay
        // unassigned.
        activity?.let { activity ->
            UIHelper.setScreenName(activity, "Transaction History")
            showOptionMenu()
            recyclerTransaction = view.findViewById(R.id.recycler_transaction)
            textNoData = view.findViewById(R.id.textNoData)
            // Cleared before loading because loadStateChanged decides between the no-data view and
            // a toast by reading this shared message.
            PaginationErrorMessage.clearErrorMessage()
            fetchTransactionList(activity)
        }
    }

    /**
     * Builds a fresh view model and adapter on each call and connects the adapter's load states
     * and paged data to this fragment.
     */
    private fun fetchTransactionList(activity: FragmentActivity) {
        val service = ApiGateway.getAuthenticationKotlinApiService(activity)
        transactionViewModel = BusTransactionViewModel(service)

        transactionAdapter = BusTicketTransactionAdapter(activity, this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerTransaction.layoutManager = linearLayoutManager
        recyclerTransaction.setHasFixedSize(true)
        recyclerTransaction.adapter = transactionAdapter
        // The listener passes this fragment explicitly because loadStateChanged lives in the
        // companion object and has no instance of its own.
        transactionAdapter.addLoadStateListener { loadStateChanged(this@BusTicketTransaction, it) }
        // Collection is tied to the view lifecycle and stops when the view is destroyed;
        // collectLatest cancels a pending submitData when newer paged data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            transactionViewModel.getTransactions().collectLatest {
                transactionAdapter.submitData(it)
            }
        }
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Depends on fragmentSwitcher already being set, which newInstance does before returning the
     * fragment.
     */
    override fun itemSelected(item: BusTicketTransactionModel) {
        val busTicketTransactionDetails = BusTicketTransactionDetails.newInstance(fragmentSwitcher, item)
        fragmentSwitcher.openFragment(busTicketTransactionDetails)
    }

    /**
     * Adds the options menu to the host activity.
     */
    private fun showOptionMenu() {
        // Passing viewLifecycleOwner removes the menu provider when this fragment's view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater,
            ) {
                menuInflater.inflate(R.menu.home_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    R.id.blinkinglabel -> {
                        val fragmentManager = parentFragmentManager
                        // Pops every entry above the second back-stack entry and keeps that entry
                        // because the flags are 0; with entries A, B, C, D the stack ends as A, B.
                        val entry = fragmentManager.getBackStackEntryAt(1)
                        fragmentManager.popBackStack(entry.id, 0)
                        true
                    }
                    else -> false
                }

            override fun onMenuClosed(menu: Menu) {}
        }, viewLifecycleOwner)
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): BusTicketTransaction {
            val busTicketFragment = BusTicketTransaction()
            busTicketFragment.fragmentSwitcher = fragmentSwitcher
            return busTicketFragment
        }

        /**
         * Reads only the source load states, and only their refresh state, so append and prepend
         * loading never changes the dialog or the visible views.
         */
        private fun loadStateChanged(
            transaction: BusTicketTransaction,
            it: CombinedLoadStates,
        ) {
            val state = it.source

            // A Loading refresh shows the dialog, and every other refresh state hides it.
            if (state.refresh is LoadState.Loading) {
                // show progress bar during initial data load
                transaction.showLoadingUI()
            } else {
                // hide progress bar once data is loaded
                transaction.dismissLoadingUI()
            }

            // error UI or other state handling
            if (state.refresh is LoadState.Error) {
                // Only the exact message "No data" swaps the list for the empty label; any other
                // error shows a toast and leaves both views as they were.
                if (PaginationErrorMessage.getErrorMessage() == "No data") {
                    transaction.textNoData.visibility = View.VISIBLE
                    transaction.recyclerTransaction.visibility = View.GONE
                } else {
                    Toast
                        .makeText(
                            transaction.context,
                            PaginationErrorMessage.getErrorMessage(),
                            Toast.LENGTH_SHORT,
                        ).show()
                }
            } else {
                // Any refresh that is not an error restores the list and hides the empty label.
                transaction.textNoData.visibility = View.GONE
                transaction.recyclerTransaction.visibility = View.VISIBLE
            }
        }
    }
}
