/*
 * Lists PayNow transfer history in a paged RecyclerView. onViewCreated sets the screen name,
 * registers the options menu, finds the list and clears the shared pagination error, then calls
 * fetchAllTransaction. That method builds the view model and adapter, adds a load-state listener
 * that drives the progress dialog and error toasts, and feeds transactionData into the adapter
 * while the view exists. The menu's stats item pops the back stack to its second entry.
 * newInstance is the only shown place that sets fragmentSwitcher.
 */
package com.IxleVan.basemodules.paynow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.core.view.MenuProvider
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
import com.IxleVan.basemodules.paynow.adapter.PayNowTransferHistoryAdapter
import com.IxleVan.basemodules.paynow.mvvm.transferhistory.PayNowTransferHistoryViewModel
import com.IxleVan.basemodules.retrofit.ApiGateway

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PayNowTransferHistoryFragment : BaseFragment(), IGeneralView {

    /**
     * A single dialog instance is reused for every show and hide.
     */
    private var progressBar = IxleVanProgressDialog()
    private lateinit var recyclerTransaction: RecyclerView
    /**
     * Assigned only in fetchAllTransaction after its context check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionAdapter: PayNowTransferHistoryAdapter
    private lateinit var transactionViewModel: PayNowTransferHistoryViewModel


    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): PayNowTransferHistoryFragment {
            val fragment = PayNowTransferHistoryFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.payment_transaction_history_fragment,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Transfer History")
        showOptionMenu()
        recyclerTransaction = view.findViewById(R.id.published_transactions)
        // The load-state listener reads this shared message when a refresh fails, so it is cleared
        // before the first load begins.
        PaginationErrorMessage.clearErrorMessage()
        fetchAllTransaction()

    }

    private fun fetchAllTransaction() {
        // If the fragment is already detached, nothing is set up and the adapter and view model
        // stay unassigned.
        val context = context ?: return

        // The view model is built directly rather than through a ViewModelProvider, so each new
        // view gets a fresh instance, and paging starts over whenever the view is created again.
        transactionViewModel =
            PayNowTransferHistoryViewModel(
                ApiGateway.getAuthenticationKotlinApiService(activity)
            )
        transactionAdapter = PayNowTransferHistoryAdapter(context)
        recyclerTransaction.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerTransaction.setHasFixedSize(true)
        recyclerTransaction.adapter = transactionAdapter
        // Only the source refresh state counts, so appending pages never shows the dialog. A
        // refresh that is Loading shows it, and any other refresh state hides it, even when the
        // listener fires for a change in append state.
        transactionAdapter.addLoadStateListener {
            if (it.source.refresh is LoadState.Loading)
                showLoadingUI()
            else
                dismissLoadingUI()

            if (it.source.refresh is LoadState.Error) {
                // On a failed refresh whose stored message is exactly "No data", the user sees "No
                // records found"; any other message, including an empty one after clearing, is
                // shown as it stands.
                if (PaginationErrorMessage.getErrorMessage() == "No data")
                    Toast.makeText(
                        context,
                        "No records found",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    Toast.makeText(
                        context,
                        PaginationErrorMessage.getErrorMessage(),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }
        // The scope is tied to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest cancels a pending submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            transactionViewModel.transactionData.collectLatest { purchaseList ->
                transactionAdapter.submitData(purchaseList)
            }
        }

    }


    private fun showOptionMenu() {
        // Registering with viewLifecycleOwner removes the menu when the view is destroyed, so
        // returning to this screen does not add it a second time.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(@NonNull menu: Menu, @NonNull menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.paynow_option_menu, menu)
            }

            override fun onPrepareMenu(@NonNull menu: Menu) {
            }

            // Needs at least two back stack entries, because getBackStackEntryAt(1) throws
            // otherwise. popBackStack with flags 0 removes everything above that entry and leaves
            // it on top. Any other item returns false so other handlers can take it.
            override fun onMenuItemSelected(@NonNull menuItem: MenuItem): Boolean {

                /**
                 * Switch to fragment when clicked on
                 * stats menu item
                 */
                return if (menuItem.itemId == R.id.btnStats) {
                    //go back to stats fragment
                    parentFragmentManager.popBackStack(
                        parentFragmentManager.getBackStackEntryAt(1).id,
                        0
                    )
                    true
                } else false
            }

            override fun onMenuClosed(@NonNull menu: Menu) {
            }
        }
            , viewLifecycleOwner)
    }

    override fun showLoadingUI() {
        // When the fragment is detached no dialog is shown, while hideProgress below is still
        // called.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty; the no-data case is handled by the load-state listener instead.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
