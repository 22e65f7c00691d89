/*
 * Shows the data bundles for one network and passes the chosen bundle to a confirmation screen.
 * newInstance stores the switcher, network and recipient on the instance. onViewCreated then
 * either asks the view model for the bundle list or, when a list is already held, builds the
 * RecyclerView from it straight away. The list LiveData fills dataBundleList and the adapter,
 * while the error and network-failure LiveData show a toast and close the progress dialog. A tap
 * flags the chosen product, redraws the list and opens DataConfirmScreen with the same network and
 * recipient.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.LocalDataAmountListener
import com.IxleVan.basemodules.Airtime.databundles.adapter.LocalDataAmountAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountResponse
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataBundlesViewModel
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataBundlesViewModelFactory
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.Prefs

class LocalDataProductScreen: BaseFragment(), IGeneralView, LocalDataAmountListener {

    private val progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    /**
     * An empty list means nothing has been fetched yet, so onViewCreated fetches. A list that has
     * been filled is reused when the view is created again on this same instance. A fetch that
     * returns no products leaves this empty, so the next view creation fetches again.
     */
    private var dataBundleList: List<LocalDataProduct> = emptyList()
    private lateinit var dataBundlesViewModel: LocalDataBundlesViewModel
    private var recipient: String? = null
    private lateinit var recyclerLocalData: RecyclerView
    private lateinit var dataAdapter: LocalDataAmountAdapter
    /**
     * When this is null, onViewCreated neither fetches nor builds the adapter, and the screen
     * stays empty.
     */
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var prefs: Prefs? = null

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, selectedNetwork: LocalDataNetworkResponse,
                        recipient: String
        ): LocalDataProductScreen {
            // The values are set on the fields directly, not put in the arguments Bundle, so they
            // live only as long as this instance.
            val fragment = LocalDataProductScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.recipient = recipient
            fragment.selectedNetwork = selectedNetwork
            return fragment
        }
    }

    private fun initialiseViews(view: View) {
        recyclerLocalData = view.findViewById(R.id.card_list)
    }

    private fun prepareDataBundleAdapter(myList: List<LocalDataProduct>) {
        // Without a context, nothing is built and dataAdapter stays unset.
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            prefs = Prefs(it)
            // Passing this as the listener routes taps on a row back to onLocalDataItemSelected.
            dataAdapter = LocalDataAmountAdapter(it, myList, prefs!!,this)
            recyclerLocalData.layoutManager = layoutManager
            recyclerLocalData.setHasFixedSize(true)
            recyclerLocalData.adapter = dataAdapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.airtime_unique_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity,"Choose your product")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        // The local copy lets the null check smart-cast, which the mutable property itself does
        // not allow.
        val selectedNetwork = this.selectedNetwork
        if (selectedNetwork != null) {
            if(dataBundleList.isEmpty()){
                showLoadingUI()
                dataBundlesViewModel = ViewModelProvider(
                    this, LocalDataBundlesViewModelFactory(activity)
                )[LocalDataBundlesViewModel::class.java]
                dataBundlesViewModel.fetchLocalDataBundleList(selectedNetwork.shortName)
                // The observers are added after the fetch starts; LiveData still gives a newly
                // added observer its latest value once the view lifecycle is active.
                setUpDataBundleObservers()
            }else{
                prepareDataBundleAdapter(dataBundleList)
            }
        }
    }

    private fun setUpDataBundleObservers() {
        dataBundlesViewModel.localDataBundlesList.observe(viewLifecycleOwner) { dataBundleResponse ->
            // The list is only needed once, so stop observing it
            dataBundlesViewModel.localDataBundlesList.removeObservers(this)
            dismissLoadingUI()
            // Only the first element of the emitted list is read, and it must be a
            // LocalDataAmountResponse.
            val response = dataBundleResponse[0] as LocalDataAmountResponse
            dataBundleList = response.localDataProductList
            prepareDataBundleAdapter(dataBundleList)
        }

        dataBundlesViewModel.errorLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }

        dataBundlesViewModel.networkFailure.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
    }

    /**
     * With no balance query this returns 2. Otherwise a positive qassistTaken gives 3: 0.0 gives
     * 2, while 12.5 gives 3.
     */
    override fun getBalanceViewType(): Int {
        val queryBalance = BalanceUIHelper.getBalanceQuery()
            ?: return 2
        return if (queryBalance.qassistTaken > 0.0f) 3
        else 2
    }

    override fun handleEmptyResponse(fromCache: Boolean) {}

    override fun showLoadingUI() {
        // When the fragment is detached, no dialog is shown.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() { progressBar.hideProgress() }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLocalDataItemSelected(localDataProduct: LocalDataProduct?, index: Int) {
        // A null product is ignored: no flag changes and no navigation.
        localDataProduct?.let {
            for (data in dataBundleList){
                // Each item's flag becomes whether it equals the tapped product. Tapping the
                // second of three gives false, true, false.
                data.isUserSelection = localDataProduct == data
            }
            dataAdapter.notifyDataSetChanged()
            // selectedNetwork and recipient are forwarded as held, so they can be null here.
            fragmentSwitcher.openFragment(
                DataConfirmScreen.newInstance(
                    fragmentSwitcher, selectedNetwork, recipient, localDataProduct
                )
            )
        }
    }
}
