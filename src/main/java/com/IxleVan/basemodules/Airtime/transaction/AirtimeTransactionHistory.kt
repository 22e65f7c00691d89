/*
 * Lists the user's local airtime transactions in a paged RecyclerView. A progress dialog shows
 * while loading, and a full-screen dialog appears on failure or when there are no entries.
 * onViewCreated builds the view model, adapter and dialogs and registers observers; list updates
 * are submitted to the adapter, and progress states dismiss the loader. Once a list is present,
 * onResume invalidates its data source so the data is fetched again, and it registers observers
 * again only for a view that lacks them.
 */
package com.IxleVan.basemodules.Airtime.transaction

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.transaction.mvvm.AirtimeTransactionViewModel
import com.IxleVan.basemodules.Airtime.transaction.mvvm.AirtimeTransactionViewModelFactory
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.models.NetworkModelResponse
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class AirtimeTransactionHistory : BaseFragment()
{
    private lateinit var viewModel: AirtimeTransactionViewModel
    private var recyclerViewTransaction: RecyclerView? = null
    private lateinit var ixleVanDialog: IxleVanDialogs
    private lateinit var customDialog: Dialog
    private lateinit var transactionAdapter: AirtimeTransactionAdapter
    private lateinit var dialog: IxleVanProgressDialog
    /**
     * Holds the view lifecycle owner the observers were last registered with. It is compared by
     * identity so the same view never registers twice.
     */
    private var observedViewOwner: LifecycleOwner? = null

    companion object {

        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): AirtimeTransactionHistory {
            val fragment =
                AirtimeTransactionHistory()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transaction_history, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        // Runs only once the adapter already holds a list. It then reloads the data and registers
        // the observers if this view does not have them yet.
        if (transactionAdapter.currentList != null)
        {
            // Invalidate the current data source so the list is reloaded
            transactionAdapter.currentList?.dataSource?.invalidate()
            // Reattaching the adapter and notifying a full change makes the RecyclerView rebind
            // all visible rows to the list it holds.
            recyclerViewTransaction?.adapter = transactionAdapter
            transactionAdapter.notifyDataSetChanged()
            setUpTransactionObserver()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerViewTransaction = view?.findViewById(R.id.recyclerViewTransaction)
        ixleVanDialog = IxleVanDialogs()
        dialog = IxleVanProgressDialog()
        PaginationErrorMessage.clearErrorMessage()

        activity?.let {
            UIHelper.setScreenName(it, "Local Airtime Transaction")
            // This full-screen, untitled dialog is reused for every failure and empty-list
            // message.
            customDialog = Dialog(it, R.style.AppTheme_NoActionBar)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Shown before the view model is fetched, and dismissed only by the LOADED, FAILURE or
            // EMPTY progress states; any other state leaves it on screen.
            showLoadingUI()

            val factory = AirtimeTransactionViewModelFactory(
                ApiGateway.getAuthenticationWebService(it)

            )

            // Scoped to the activity rather than this fragment, so the same view model and its
            // data outlive this fragment and are shared with any other fragment in the activity
            // that asks for it.
            viewModel = ViewModelProvider(
                it,
                factory
            ).get(AirtimeTransactionViewModel::class.java)

            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            transactionAdapter = AirtimeTransactionAdapter(it)

            recyclerViewTransaction?.apply {

                this.layoutManager = layoutManager
                // Declares that adapter changes do not alter the RecyclerView's own size, so it
                // can skip relaying itself out on updates.
                setHasFixedSize(true)
                this.adapter = transactionAdapter

            }

            setUpTransactionObserver()
        }

    }

    private fun showLoadingUI() {
        activity?.let {
            dialog.showProgress(it)
        }
    }

    private fun dismissLoadingUI()
    {
        dialog.hideProgress()
    }


    private fun setUpTransactionObserver()
    {
        // A recreated view has a new viewLifecycleOwner, so it registers again. Repeated calls
        // from onResume on the same view return here.
        if (observedViewOwner === viewLifecycleOwner) return
        observedViewOwner = viewLifecycleOwner
        viewModel.transactionData.observe(viewLifecycleOwner) {

            transactionAdapter.submitList(it)
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) {

            if (it == NetworkModelResponse.LOADED)
            {
                dismissLoadingUI()

            }
            else if (it == NetworkModelResponse.FAILURE)
            {
                // Shows the text held by PaginationErrorMessage, which onViewCreated cleared
                // before loading began.
                ixleVanDialog.showChashOutDialog(customDialog, PaginationErrorMessage.getErrorMessage())
                dismissLoadingUI()
            }else if (it == NetworkModelResponse.EMPTY)
            {
                ixleVanDialog.showChashOutDialog(customDialog, "You don't have any transaction.")
                dismissLoadingUI()
            }
        }
    }

}
