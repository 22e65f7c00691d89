/*
 * Lists mobile network operators at the start of a port-in flow and opens the details screen for
 * the one the user taps. On first display, onViewCreated creates a LocalDataNetworkViewModel,
 * shows the progress dialog, requests operators for "ZAF" and observes three LiveData streams.
 * Operator results without a bindId are dropped, and the rest go to prepareAdapter, which moves
 * bindId 6 and 7 to the top and binds a PortInToAdapter. The adapter calls back into
 * userSelection, which marks the tapped item and opens PortInDetailsFragment. An options menu item
 * opens PortInMainFragment instead.
 */
package com.IxleVan.basemodules.portin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModel
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModelFactory
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeNetworkSelection
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.adapters.PortInToAdapter

class PortInToFragment : BaseFragment(), IGeneralView, AirtimeNetworkSelection {

    /**
     * The list starts empty, and onViewCreated treats that as the signal to fetch. Because it is a
     * fragment field, it outlives a destroyed view, so coming back from the back stack rebinds
     * this list without a new request.
     */
    private var networkList: List<LocalDataNetworkResponse> = mutableListOf()
    /**
     * This is assigned only in the fetch branch of onViewCreated, and setUpNetworkObserver must
     * run after that assignment.
     */
    private lateinit var getOperatorsViewModel: LocalDataNetworkViewModel
    private var progressBar = IxleVanProgressDialog()
    private lateinit var portInToAdapter: PortInToAdapter
    private lateinit var recyclerViewNetworks: RecyclerView

    private fun initialiseView(view: View) {
        recyclerViewNetworks = view.findViewById(R.id.recycler_view_networks)
    }

    /**
     * This is a stable partition: each group keeps its input order. For example, bindIds [3, 7, 1,
     * 6] become [7, 6, 3, 1]. The adapter gets this new list, while networkList keeps the original
     * order.
     */
    private fun prepareAdapter(myList: List<LocalDataNetworkResponse>) {

        // Separate networks with bindId 6 or 7 from the rest
        val onTopNetworks = mutableListOf<LocalDataNetworkResponse>()
        val nonOnTopNetworks = mutableListOf<LocalDataNetworkResponse>()

        myList.forEach { network ->
            if (network.bindId == 6 || network.bindId == 7) {
                onTopNetworks.add(network)
            } else {
                nonOnTopNetworks.add(network)
            }
        }

        // Combine: bindId 6 or 7 first, then the rest
        val combinedList = mutableListOf<LocalDataNetworkResponse>()
        combinedList.addAll(onTopNetworks)
        combinedList.addAll(nonOnTopNetworks)

        // If the fragment has no context, nothing is bound.
        val mContext = context ?: return
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        portInToAdapter = PortInToAdapter(combinedList, mContext, this)
        recyclerViewNetworks.layoutManager = layoutManager
        recyclerViewNetworks.setHasFixedSize(true)
        recyclerViewNetworks.adapter = portInToAdapter
    }

    private fun setUpNetworkObserver() {

        with(getOperatorsViewModel) {
            // Each emission replaces networkList with only the entries whose bindId is non-null.
            // The whole adapter is then rebuilt from that list.
            localDataNetworkOperators.observe(viewLifecycleOwner) {
                networkList = it.filter { networks ->
                    networks.bindId != null
                }
                dismissLoadingUI()
                prepareAdapter(networkList)

            }

            // Both failure streams show their message as a toast and close the dialog, leaving any
            // list already shown unchanged.
            getErrorLiveData().observe(viewLifecycleOwner) {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                dismissLoadingUI()
            }

            noNetworkLiveData.observe(viewLifecycleOwner) {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                dismissLoadingUI()

            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_port_in_to, container, false)
    }

    private fun showOptionMenu() {

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
        // later onViewCreated does not add the menu a second time.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {}
            override fun onMenuClosed(menu: Menu) {}

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.prepaid_electricity, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true consumes the click; false leaves other menu items to other
                // handlers.
                return when (menuItem.itemId) {
                    R.id.vouchers -> {
                        val portInMainFragment =
                            PortInMainFragment.newInstance(fragmentSwitcher)
                        fragmentSwitcher.openFragment(portInMainFragment)

                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        showOptionMenu()
        UIHelper.setScreenName(activity, "Port-in to")

        if (networkList.isEmpty()) {

            val localNetworkFactory = LocalDataNetworkViewModelFactory(activity)
            getOperatorsViewModel =
                ViewModelProvider(
                    this,
                    localNetworkFactory,
                )[LocalDataNetworkViewModel::class.java]

            // The observers are registered after the request is made. LiveData hands its latest
            // value to a new observer, so a result posted earlier is still delivered.
            showLoadingUI()
            getOperatorsViewModel.getNetworkOperator("ZAF")
            setUpNetworkObserver()

        } else {
            prepareAdapter(networkList)

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): PortInToFragment {
            val fragment = PortInToFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {}


    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun showLoadingUI() {
        // The dialog is shown only while a context is available. dismissLoadingUI hides the same
        // dialog instance.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    /**
     * The equality check sets isUserSelection to true only on entries equal to item and clears it
     * on all the others. Only the tapped row is redrawn, and position refers to the adapter's
     * reordered list. The details fragment gets a new list that holds the same item objects.
     */
    override fun userSelection(item: LocalDataNetworkResponse, position: Int) {
        networkList.forEach {
            it.isUserSelection = it == item
        }
        portInToAdapter.notifyItemChanged(position)

        //open PortInDetailsFragment
        val portInDetailsFragment =
            PortInDetailsFragment.newInstance(fragmentSwitcher, item, networkList.toMutableList())
        fragmentSwitcher.openFragment(portInDetailsFragment)
    }
}
