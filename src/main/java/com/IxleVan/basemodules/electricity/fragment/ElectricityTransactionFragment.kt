/*
 * Shows a paged list of electricity transactions in a vertical RecyclerView and opens a repurchase
 * screen when the details of an item are requested. onViewCreated finds the list view, clears the
 * stored pagination error, registers the toolbar menu, builds the error dialog and then calls
 * fetchTransactionList. That method builds the view model and adapter and streams pages into the
 * adapter. The adapter's load states drive the progress dialog and, when a refresh fails, an error
 * dialog, so dialogStyle must be assigned before the first load state arrives.
 */
package com.IxleVan.basemodules.electricity.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.view.MenuProvider
import androidx.lifecycle.coroutineScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.adapter.ElectricityTransactionAdapter
import com.IxleVan.basemodules.electricity.interfaces.ElectricityTransactionListener
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel
import com.IxleVan.basemodules.electricity.mvvm.ElectricityTransactionViewModel
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDialogs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ElectricityTransactionFragment : BaseFragment(), IGeneralView, ElectricityTransactionListener {

    /**
     * Built in fetchTransactionList with the authenticated API service, so each new view gets a
     * new view model.
     */
    private lateinit var transactionViewModel: ElectricityTransactionViewModel
    /**
     * Takes this fragment as its listener, so item taps come back through showMoreDetails.
     */
    lateinit var transactionAdapter: ElectricityTransactionAdapter
    private lateinit var recyclerViewTransactions: RecyclerView
    /**
     * Assigned only when a context is available in onViewCreated, and it is lateinit, so reading
     * it earlier throws.
     */
    private lateinit var dialogStyle : Dialog

    private var progressBar = IxleVanProgressDialog()

    private val mIxleVanDialogs = IxleVanDialogs()



    companion object{
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) : ElectricityTransactionFragment {
            return ElectricityTransactionFragment().apply {
                 // showMoreDetails later uses this switcher to open the repurchase screen.
                 this.fragmentSwitcher = fragmentSwitcher
            }
        }


        // Reads only the source refresh state, so appending or prepending pages never shows the
        // progress dialog. Loading shows it and any other state hides it, so on an Error the
        // progress is dismissed before the error dialog appears.
        private fun onTransactionListLoadState(
            fragment: ElectricityTransactionFragment,
            combinedLoadStates: CombinedLoadStates
        ) {
            val states = combinedLoadStates.source
            if (states.refresh is LoadState.Loading) {
                fragment.showLoadingUI()
            } else {
                fragment.dismissLoadingUI()
            }
            if (states.refresh is LoadState.Error) {
                // The message comes from PaginationErrorMessage, which onViewCreated clears so a
                // message from an earlier load is not shown again.
                fragment.mIxleVanDialogs.showChashOutDialog(
                    fragment.dialogStyle,
                    PaginationErrorMessage.getErrorMessage()
                )
            }
        }
    }



    private fun fetchTransactionList(context: Context) {
        val apiService: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        transactionViewModel = ElectricityTransactionViewModel(apiService)
        transactionAdapter = ElectricityTransactionAdapter(context, this)
        recyclerViewTransactions.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = transactionAdapter
        }

        // The listener is added before collection starts, so the first Loading state of the
        // initial refresh is handled.
        transactionAdapter.addLoadStateListener { onTransactionListLoadState(this, it) }

        // The scope belongs to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops an unfinished submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            transactionViewModel.electricityTransactions.collectLatest {
                transactionAdapter.submitData(it)
            }
        }
    }

    private fun initializeViews(view: View) {

        recyclerViewTransactions = view.findViewById(R.id.recyclerView_transactions)

    }


    private fun showOptionMenu(){
        // Tied to viewLifecycleOwner, so the provider is removed with the view and re-adding it on
        // the next view does not stack menus.
        requireActivity().addMenuProvider(object:MenuProvider{
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.transction_history_menu,menu)
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuItemSelected(menuItem:MenuItem):Boolean {
                return when(menuItem.itemId){
                    R.id.home->{
                        // Return to the first entry of the back stack
                        this@ElectricityTransactionFragment.parentFragmentManager.popBackStack(
                            this@ElectricityTransactionFragment.parentFragmentManager.getBackStackEntryAt(0).id, 0
                        )
                        true
                    }
                    else->{
                        // Returning false lets other providers or the activity handle the item.
                        false
                    }
                }
            }
            override fun onMenuClosed(menu: Menu) {
            }

        },viewLifecycleOwner)

    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        UIHelper.setScreenName(activity, "Electricity");
        PaginationErrorMessage.clearErrorMessage()
        showOptionMenu()

        // With no context, neither the dialog nor the list is set up.
        context?.let {
            dialogStyle = Dialog(it,R.style.MyCustomTheme)
                .apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
            fetchTransactionList(it)
        }
    }


    override fun showMoreDetails(item: ElectricityTransactionModel) {

        val electricityRepurchaseFragment =
            ElectricityRepurchaseFragment.newInstance(fragmentSwitcher,item)
        fragmentSwitcher.openFragment(electricityRepurchaseFragment)
    }


    override fun showLoadingUI() {
        // With no context, no progress is shown, but dismissLoadingUI still calls hideProgress.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * An empty response gets no special handling here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

}
