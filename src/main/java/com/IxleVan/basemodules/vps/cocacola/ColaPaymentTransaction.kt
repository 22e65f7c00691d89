/*
 * Fragment that shows a paged list of payment transactions in a RecyclerView. On view creation it
 * binds its views, sets the screen name and clears the shared pagination error. It then builds the
 * view model and adapter and collects paging data for as long as the view exists. The adapter's
 * load-state listener drives the progress dialog and chooses between the list, an empty-state
 * label and a toast, using the message held in PaginationErrorMessage.
 */
package com.IxleVan.basemodules.vps.cocacola

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.mvvm.ColaTransactionsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ColaPaymentTransaction : BaseFragment(), IGeneralView {
    private val progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private var textViewNoTransaction: TextView? = null
    private lateinit var paymentTransactionViewModel: ColaTransactionsViewModel
    private lateinit var recyclerViewPayments: RecyclerView

    lateinit var paymentTransactionAdapter: ColaTransactionAdapter

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
        ): ColaPaymentTransaction {
            val fragment = ColaPaymentTransaction()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    /**
     * Left empty because empty results are handled by the load-state listener's "No data" branch.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
        // Implement if you want to handle empty responses
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.payment_transactions, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initializeView(view)
        UIHelper.setScreenName(activity, "Payment History")
        // Cleared before loading so that a message left from earlier cannot be mistaken for the
        // result of this screen's first refresh.
        PaginationErrorMessage.clearErrorMessage()
        fetchAllTransactions()
    }

    private fun fetchAllTransactions() {
        // If the fragment has no context, nothing is created, and the lateinit view model and
        // adapter stay unset.
        val context = context ?: return

        val api: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // Built directly rather than through a ViewModelProvider, so a new view model and a new
        // request come with every view creation.
        paymentTransactionViewModel = ColaTransactionsViewModel(api)

        paymentTransactionAdapter = ColaTransactionAdapter(context)

        recyclerViewPayments.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Tells the RecyclerView that its own size does not change with the adapter's content, so
        // it can skip relayout when items change.
        recyclerViewPayments.setHasFixedSize(true)
        recyclerViewPayments.adapter = paymentTransactionAdapter

        // Set up the load state listener
        paymentTransactionAdapter.addLoadStateListener { loadState ->
            when (loadState.source.refresh) {
                is LoadState.Loading -> showLoadingUI()
                else -> dismissLoadingUI()
            }
            // Only the source refresh state is checked, so errors while appending further pages
            // are not shown here. For example, a refresh Error with the message "No data" hides
            // the list and shows the label. Any other message is shown in a toast and leaves
            // visibility as it was.
            when (loadState.source.refresh) {
                is LoadState.Error -> {
                    if (PaginationErrorMessage.getErrorMessage() == "No data") {
                        textViewNoTransaction?.visibility = View.VISIBLE
                        recyclerViewPayments.visibility = View.GONE
                    } else {
                        Toast.makeText(
                            context,
                            PaginationErrorMessage.getErrorMessage(),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }

                else -> {
                    textViewNoTransaction?.visibility = View.GONE
                    recyclerViewPayments.visibility = View.VISIBLE
                }
            }
        }

        // Observe paging data from the ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an older PagingData when a newer one arrives, and the coroutine
            // ends when the view's lifecycle is destroyed.
            paymentTransactionViewModel.transactions.collectLatest { pagingData ->
                paymentTransactionAdapter.submitData(pagingData)
            }
        }
    }

    private fun initializeView(view: View) {
        recyclerViewPayments = view.findViewById(R.id.recyclerview_paymentTransaction)
        textViewNoTransaction = view.findViewById(R.id.no_transaction)
    }
}
