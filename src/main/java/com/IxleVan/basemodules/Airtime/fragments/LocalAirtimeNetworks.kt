/*
 * Shows the list of local airtime network operators and forwards the user's choice to the amount
 * screen. When the view is created with no list yet, it creates the view model, shows a loading
 * dialog, requests operators for "ZAF" and observes three LiveData results; success, error and
 * no-network each dismiss the dialog. A successful result fills both networkList and originalList
 * and builds the adapter. The sort button swaps networkList between a sorted copy and
 * originalList, rebuilding the adapter each time. Picking a row flags that item and opens
 * LocalAirtimeAmount through fragmentSwitcher.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.R
import com.IxleVan.basemodules.Airtime.adapters.AirtimeNetworkAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModel
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModelFactory
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeNetworkSelection
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class LocalAirtimeNetworks : BaseFragment(), AirtimeNetworkSelection, IGeneralView {
    private var recyclerViewNetworks: RecyclerView? = null
    private lateinit var networkAdapter: AirtimeNetworkAdapter
    /**
     * Holds the rows currently shown; it is replaced by a sorted copy or by originalList on each
     * sort click.
     */
    private var networkList: List<LocalDataNetworkResponse> = mutableListOf()
    /**
     * Keeps the operators in the order received, so the unsorted view can be restored.
     */
    private var originalList: List<LocalDataNetworkResponse> = mutableListOf()
    private lateinit var getOperatorsViewModel: LocalDataNetworkViewModel
    private var buttonSort: ImageButton? = null
    /**
     * True while the received order is shown; each sort click flips it.
     */
    private var unSorted = true
    private var progressBar = IxleVanProgressDialog()

    companion object {
        // Sets fragmentSwitcher, which userSelection needs to open the amount screen.
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) = LocalAirtimeNetworks().apply { this.fragmentSwitcher = fragmentSwitcher }
    }

    private fun initializeView(view: View) {
        recyclerViewNetworks = view.findViewById(R.id.recyclerNetworkSelectionTypes)
        buttonSort = view.findViewById(R.id.imageButtonSort)
    }

    override fun handleEmptyResponse(shouldShowEmptyData: Boolean) {
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settle_transaction_menu, menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_close -> {
                // Flag 0 pops every entry above back-stack index 1 and keeps that entry;
                // getBackStackEntryAt throws if there are fewer than two entries.
                parentFragmentManager.popBackStack(parentFragmentManager.getBackStackEntryAt(1).id, 0)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new adapter on every call instead of updating the old one; does nothing while
     * context is null.
     */
    private fun prepareAdapter(list: List<LocalDataNetworkResponse>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            networkAdapter =
                AirtimeNetworkAdapter(list, it, this)
            recyclerViewNetworks?.apply {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                adapter = networkAdapter
            }
        }
    }

    private fun setUpNetworkObserver() {
        // The same list object is stored as both the shown and the original list.
        getOperatorsViewModel.localDataNetworkOperators.observe(viewLifecycleOwner) {
            networkList = it
            originalList = it
            dismissLoadingUI()
            prepareAdapter(networkList)
        }

        // Both failure streams show their message as a toast and end the loading dialog.
        getOperatorsViewModel.errorLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
        getOperatorsViewModel.noNetworkLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_local_airtime_networks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        UIHelper.setScreenName(activity, "Choose a network provider")
        initializeView(view)
        // Resets AirtimeSelectedMsisdn each time the view is created.
        AirtimeSelectedMsisdn.clearEntry()
        // A retained list, for example when returning to this screen, is shown again without a new
        // request; an empty result leads to a new request next time.
        if (networkList.isEmpty()) {
            getOperatorsViewModel =
                ViewModelProvider(this, LocalDataNetworkViewModelFactory(activity)).get(
                    LocalDataNetworkViewModel::class.java,
                )
            showLoadingUI()
            // Observers are attached after the request, but LiveData still delivers its latest
            // value once they become active.
            getOperatorsViewModel.getNetworkOperator("ZAF")
            setUpNetworkObserver()
        } else {
            prepareAdapter(networkList)
        }
        // Toggles between sorting by short name and the order as received
        buttonSort?.setOnClickListener {
            if (unSorted) {
                // sortedBy returns a new list and leaves originalList untouched; names "b","a"
                // become "a","b".
                networkList = networkList.sortedBy { it.shortName }.toMutableList()
                prepareAdapter(networkList)
                unSorted = false
            } else {
                networkList = originalList
                prepareAdapter(networkList)
                unSorted = true
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun userSelection(networkResponse: LocalDataNetworkResponse, position: Int) {
        // Items are compared with ==, so every item equal to the chosen one is flagged and all
        // others are cleared. A sorted list holds the same objects, so the flags reach
        // originalList too.
        networkList.forEach { item ->
            item.isUserSelection = item == networkResponse
        }
        // Redraws every row so the new selection is shown before navigating.
        networkAdapter.notifyDataSetChanged()
        val localAirtimeAmount =
            LocalAirtimeAmount.newInstance(fragmentSwitcher, networkResponse)
        fragmentSwitcher.openFragment(localAirtimeAmount)
    }

    override fun showLoadingUI() {
        // Shown only while attached; hiding is always attempted.
        context?.let { progressBar.showProgress(it) }
    }
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
