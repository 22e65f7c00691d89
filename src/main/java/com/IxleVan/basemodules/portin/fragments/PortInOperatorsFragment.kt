/*
 * Lists the networks a user can pick as their current one and opens a confirmation screen for the
 * one they tap. newInstance puts the target network and SIM serial in the arguments, and onCreate
 * reads them back. onViewCreated either reuses a list this instance already loaded or builds the
 * view model, shows the progress dialog, starts the fetch and subscribes to the success, error and
 * failure streams, each of which hides the dialog. A tap flags the chosen operator, refreshes its
 * row and moves on only if a target network was supplied.
 */
package com.IxleVan.basemodules.portin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInOperators
import com.IxleVan.basemodules.portin.PortInResponses
import com.IxleVan.basemodules.portin.adapters.PortInCurrentAdapter
import com.IxleVan.basemodules.portin.listeners.PortInOperatorSelection
import com.IxleVan.basemodules.portin.mvvm.PortInOperatorsViewModel
import com.IxleVan.basemodules.portin.mvvm.PortInOperatorsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInOperatorsFragment : BaseFragment(), IGeneralView, PortInOperatorSelection {

    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private lateinit var tvMainTitle: TextView
    private lateinit var recyclerViewNetworks: RecyclerView
    private lateinit var getOperatorsViewModel: PortInOperatorsViewModel
    private lateinit var portInToAdapter: PortInCurrentAdapter
    private var networkList: List<LocalDataNetworkResponse> = arrayListOf()
    /**
     * Stays null when the argument is missing, and then a tap only updates the selection and does
     * not navigate.
     */
    private var portInTo: LocalDataNetworkResponse? = null
    /**
     * Falls back to an empty string when the argument is absent, and is passed unchanged to the
     * confirmation screen.
     */
    private var simSerial: String = ""
    private lateinit var currentNetworkList: List<PortInOperators>

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, portInTo: LocalDataNetworkResponse?, simSerial: String): PortInOperatorsFragment {
            // The network and serial go into the arguments, so a fragment rebuilt by the system
            // reads them back in onCreate.
            val fragment = PortInOperatorsFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("portInTo", portInTo)
                putString("simSerial", simSerial)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
        simSerial = arguments?.getString("simSerial") ?: ""
    }

    /**
     * Runs at construction, so the list starts empty rather than uninitialised. It is held by the
     * fragment, not its view, so a view rebuilt on the same instance skips the network call.
     */
    init {
        currentNetworkList = ArrayList()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_process_port_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity,"Current network")
        tvMainTitle.text = "Select your current network"

        if (currentNetworkList.isEmpty()) {
            val repository: KotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = PortInOperatorsViewModelFactory(repository)
            // The view model is scoped to this fragment's store, and the factory hands it the
            // authenticated API service.
            getOperatorsViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[PortInOperatorsViewModel::class.java]
            showLoadingUI()
            getOperatorsViewModel.fetchPortInOperators()
            // LiveData gives an observer its latest value once it becomes active, so subscribing
            // after the fetch call still receives the result.
            setUpNetworkObserver()
} else {
        prepareAdapter(currentNetworkList)
        }
    }

    private fun initialiseView(view: View) {
        tvMainTitle = view.findViewById(R.id.tvMainTitle)
        recyclerViewNetworks = view.findViewById(R.id.recyclerViewNetworks)



    }

    private fun prepareAdapter(currentNetworkList: List<PortInOperators>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            portInToAdapter = PortInCurrentAdapter(currentNetworkList, it, this)
            recyclerViewNetworks.layoutManager = layoutManager
            recyclerViewNetworks.setHasFixedSize(true)
            recyclerViewNetworks.adapter = portInToAdapter
        }
    }
    private fun setUpNetworkObserver() {
        getOperatorsViewModel.getPortInOperators().observe(viewLifecycleOwner) { networks: PortInResponses ->
            val networkList = networks.data?.toMutableList()
            dismissLoadingUI()
            if (networkList != null) {
                currentNetworkList =  networkList
                prepareAdapter(currentNetworkList)
            }
        }
        // An error message and a network failure each show a short toast and close the dialog, and
        // the list stays as it was.
        getOperatorsViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
        getOperatorsViewModel.getNetworkFailure().observe(viewLifecycleOwner) { failureMessage ->
            Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
    }
    override fun showLoadingUI() {
        // With no attached context the dialog is not shown, while hideProgress is still called
        // later without a context.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun userSelection(item: PortInOperators, position: Int) {
        // Only the tapped operator stays marked as selected
        for (network in currentNetworkList) {
            // Matching uses equals, so tapping the third of four operators sets its flag to true
            // and the other three to false.
            network.userSelection = network == item
        }
        // Only the tapped position is redrawn.
        portInToAdapter.notifyItemChanged(position)
        portInTo?.let {
            // The confirmation screen gets the switcher, the target network, the chosen operator
            // and the SIM serial.
            val fragment = PortInConfirmFragment.newInstance(fragmentSwitcher, it, item, simSerial)
            fragmentSwitcher.openFragment(fragment)
        }
    }
}
