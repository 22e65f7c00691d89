/*
 * Shows the happy hour transaction history in a fragment. On first view creation it shows a
 * progress dialog, builds a view model over an authenticated API service, asks it to fetch all
 * transactions and observes three LiveData streams: the result, a network failure and an error. A
 * result is kept in transactionList and passed to prepareTransactionAdapter, which switches
 * between the no-data text and the list and attaches a fresh adapter; either failure hides the
 * progress and shows the message in customDialog. Because transactionList lives on the fragment, a
 * recreated view reuses a non-empty list without fetching again. The search menu item pops the
 * back stack.
 */
package com.IxleVan.basemodules.happyHour

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.adapter.HappyHourTransactionAdapter
import com.IxleVan.basemodules.happyHour.api.transactions.HHTransactionViewModel
import com.IxleVan.basemodules.happyHour.api.transactions.HHTransactionViewModelFactory
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class HappyHourAllTransactionScreen : BaseFragment(), IGeneralView {

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): HappyHourAllTransactionScreen {
            val fragment = HappyHourAllTransactionScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    private var progressBar = IxleVanProgressDialog()

    private lateinit var recyclerTransaction: RecyclerView
    private lateinit var textNoData: TextView

    private lateinit var customDialog: Dialog

    private lateinit var transactionViewModel: HHTransactionViewModel

    private lateinit var transactionAdapter: HappyHourTransactionAdapter

    /**
     * Outlives the view, so a recreated view can skip the fetch; an empty list is treated as not
     * loaded, so an empty result is fetched again next time.
     */
    private var transactionList: List<HappyHourTransactionModel> = emptyList()

    private val mIxleVanDialogs = IxleVanDialogs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_happy_hour_transactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(activity, "Transaction History")

        showOptionMenu()

        recyclerTransaction = view.findViewById(R.id.recyclerTransaction)
        textNoData = view.findViewById(R.id.textNoData)

        // The dialog is built only while a context is attached, and the failure observers below
        // show their messages in it.
        context?.let {
            customDialog = Dialog(it, R.style.mystyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        if (transactionList.isEmpty()) {
            showLoadingUI()
            // The provider is scoped to this fragment, so a later lookup from the same fragment
            // gets the same view model back.
            transactionViewModel = ViewModelProvider(
                this,
                HHTransactionViewModelFactory(
                    ApiGateway.getAuthenticationKotlinApiService(activity)
                )
            )[HHTransactionViewModel::class.java]

            // The fetch starts before the observers attach; LiveData hands the latest value to an
            // observer when it becomes active, so an early reply still arrives.
            transactionViewModel.fetchAllTransactions()
            setUpTransactionObserver()
        } else {
            prepareTransactionAdapter(transactionList)
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * Visibility is set before the context check, so the empty or list state still shows if the
     * fragment is detached when the data arrives.
     */
    private fun prepareTransactionAdapter(transactionList: List<HappyHourTransactionModel>) {
        if (transactionList.isEmpty()) {
            textNoData.visibility = View.VISIBLE
            recyclerTransaction.visibility = View.GONE
        } else {
            textNoData.visibility = View.GONE
            recyclerTransaction.visibility = View.VISIBLE
        }
        // With no context no adapter is built, and the list keeps its old adapter, if any.
        val context = this.context ?: return
        val mLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        transactionAdapter = HappyHourTransactionAdapter(
            context = context,
            myList = transactionList
        )
        recyclerTransaction.layoutManager = mLayoutManager
        recyclerTransaction.setHasFixedSize(true)

        // Set the Adapter to the RecyclerView
        recyclerTransaction.adapter = transactionAdapter
    }

    private fun setUpTransactionObserver() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; the !!
        // throws if the view model posts null.
        transactionViewModel.getAllTransactionResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            transactionList = it!!
            prepareTransactionAdapter(transactionList)
        }

        transactionViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }

        transactionViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, error)
        }
    }

    private fun showOptionMenu() {
        // The provider is removed with the view lifecycle, so a recreated view adds its menu again
        // without doubling it.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {}

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_settle, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.actionSearch -> {
                        // Pop back to the second back stack entry
                        val firstBackStackEntry = parentFragmentManager.getBackStackEntryAt(1)
                        // Flag 0 pops every entry above the target and keeps the target, so A, B,
                        // C, D becomes A, B.
                        parentFragmentManager.popBackStack(firstBackStackEntry.getId(), 0)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }

    /**
     * The progress dialog needs a context, so nothing is shown while detached.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
