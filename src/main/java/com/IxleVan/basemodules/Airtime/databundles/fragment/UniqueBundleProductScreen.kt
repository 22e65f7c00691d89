/*
 * Lists special deals that the caller has already loaded and passes the chosen deal to
 * CellCDealConfirmScreen. Nothing is fetched here: newInstance stores the deal list, network and
 * recipient. Each onViewCreated builds the adapter from that stored list. A tap flags the chosen
 * deal in the list, redraws it and opens the confirm screen with the same network and recipient.
 */
package com.IxleVan.basemodules.Airtime.databundles.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.adapters.CellCSpecialAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.CellCSpecialSelection
import com.IxleVan.basemodules.Airtime.model.CellCDealsModel
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.Prefs

class UniqueBundleProductScreen : BaseFragment(), CellCSpecialSelection{

    /**
     * Only newInstance fills this list. If the list is empty, the RecyclerView shows no rows.
     */
    private var uniqueBundleList: List<CellCDealsModel> = emptyList()
    private var recipient: String? = null
    private lateinit var recyclerUniqueDeals: RecyclerView
    private lateinit var uniqueDealAdapter: CellCSpecialAdapter
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var prefs: Prefs? = null

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher, selectedNetwork: LocalDataNetworkResponse,
            recipient: String, dealList: List<CellCDealsModel>
        ): UniqueBundleProductScreen {
            val fragment = UniqueBundleProductScreen()
            // The caller's list is kept by reference, so onUserSelection changes the userSelection
            // flags on the caller's deal objects.
            fragment.uniqueBundleList = dealList
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.recipient = recipient
            fragment.selectedNetwork = selectedNetwork
            return fragment
        }
    }

    private fun initialiseViews(view: View) {
        recyclerUniqueDeals = view.findViewById(R.id.card_list)
    }

    private fun prepareSpecialDealsAdapter(myList: List<CellCDealsModel>) {
        // Without a context, no adapter is set and uniqueDealAdapter stays unset.
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            prefs = Prefs(it)
            // Passing this as the selection callback sends taps back to onUserSelection.
            uniqueDealAdapter = CellCSpecialAdapter(myList, it, prefs!!, this)
            recyclerUniqueDeals.layoutManager = layoutManager
            recyclerUniqueDeals.setHasFixedSize(true)
            recyclerUniqueDeals.adapter = uniqueDealAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is the same one LocalDataProductScreen inflates, and both screens look up the
        // card_list RecyclerView in it.
        return inflater.inflate(R.layout.airtime_unique_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Choose your product")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        prepareSpecialDealsAdapter(uniqueBundleList)
    }

    /**
     * With no balance query this returns 2. Otherwise a positive qassistTaken gives 3 and zero
     * gives 2.
     */
    override fun getBalanceViewType(): Int {
        val queryBalance = BalanceUIHelper.getBalanceQuery()
            ?: return 2
        return if (queryBalance.qassistTaken > 0.0f) 3
        else 2
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUserSelection(item: CellCDealsModel) {
        // Every deal equal to the tapped item is flagged and all others are cleared; tapping the
        // first of two gives true, false.
        for (data in uniqueBundleList){
            data.userSelection = data == item
        }
        // The whole list is redrawn so the old and new selections both update.
        uniqueDealAdapter.notifyDataSetChanged()
        fragmentSwitcher.openFragment(
            CellCDealConfirmScreen.newInstance(
                fragmentSwitcher, selectedNetwork, recipient, item
            )
        )
    }
}
