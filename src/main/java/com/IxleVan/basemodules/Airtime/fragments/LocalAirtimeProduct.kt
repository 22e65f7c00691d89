/*
 * Lists the airtime amounts for a chosen network and lets the user pick one before moving on to a
 * confirmation screen. newInstance supplies the network, the recipient and the discount.
 * onViewCreated binds the views, shows the balance, disables Continue and loads the amounts. The
 * first load builds a view model that fetches by the network's bindId, and its observer stores the
 * list, works out each discounted cost and builds the adapter; later view creations reuse the
 * stored list. Picking a row through the adapter callback marks that row and enables Continue, and
 * Continue opens AirtimeConfirmScreen with the network, the amount and the recipient.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.Airtime.adapters.AirtimeDenominationsAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeDenominationSelection
import com.IxleVan.basemodules.Airtime.localairtime.AirtimeDenominationsViewModel
import com.IxleVan.basemodules.Airtime.localairtime.AirtimeDenominationsViewModelFactory
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import java.util.Objects

class LocalAirtimeProduct : BaseFragment(), IGeneralView, AirtimeDenominationSelection {

    private lateinit var recyclerViewAmount: RecyclerView
    /**
     * Kept on the fragment instance rather than the view, so after the view is recreated an
     * already loaded list is shown again without a new request.
     */
    private var denominationList: MutableList<AirtimeDenominations> = mutableListOf()
    private lateinit var denominationAdapter: AirtimeDenominationsAdapter
    private lateinit var getDenominationsViewModel: AirtimeDenominationsViewModel
    private val progressBar = IxleVanProgressDialog()
    private var recipient: String? = null
    private var airtimeDiscount: Int? = null
    private var selectedNetwork: LocalDataNetworkResponse? = null
    private var selectedDenomination: AirtimeDenominations? = null
    private var currentPosition: Int? = null
    private lateinit var buttonContinue: Button

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            selectedNetwork: LocalDataNetworkResponse,
            recipient: String,
            airtimeDiscount: Int
        ): LocalAirtimeProduct {
            val fragment = LocalAirtimeProduct()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.selectedNetwork = selectedNetwork
            fragment.recipient = recipient
            fragment.airtimeDiscount = airtimeDiscount
            return fragment
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun denominationSelected(item: AirtimeDenominations, position: Int) {
        currentPosition = position
        selectedDenomination = item
        // Only the item equal to the chosen one is flagged, which clears any earlier selection;
        // the whole list is then redrawn because several rows may change.
        denominationList.forEach {
            it.isUserSelection = it == item
        }
        denominationAdapter.notifyDataSetChanged()
        enableContinueButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.network_products_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Choose your product")
        BalanceUIHelper.showBalance(view, balanceViewType, false)
        // Continue starts disabled and is enabled only in denominationSelected, so the user must
        // pick an amount first.
        disableContinueButton()
        fetchListOfDenomination()
        goToNextScreen()
    }

    private fun disableContinueButton() {
        // Styling needs a context for drawables and colours; if the fragment has no activity, the
        // button is left as it is.
        activity?.let {
            buttonContinue.apply {
                isEnabled = false
                background =
                    ContextCompat.getDrawable(it, R.drawable.button_corner_disable_FF240F38)
                setTextColor(ContextCompat.getColor(it, R.color.black_41))
            }
        }

    }

    private fun enableContinueButton() {
        activity?.let {
            buttonContinue.apply {
                isEnabled = true
                background = ContextCompat.getDrawable(it, R.drawable.main_button_corner)
                setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        }

    }

    /**
     * Read as balanceViewType by showBalance in onViewCreated: it returns 3 when a balance exists
     * with qassistTaken above zero, and 2 otherwise, including when no balance is available.
     */
    override fun getBalanceViewType(): Int {
        val balance = BalanceUIHelper.getBalanceQuery()
        return when {
            null == balance -> 2
            balance.qassistTaken > 0 -> 3
            else -> 2
        }
    }

    private fun initialiseViews(view: View) {
        recyclerViewAmount = view.findViewById(R.id.recycler_view_amount)
        buttonContinue = view.findViewById(R.id.button)
    }

    private fun fetchListOfDenomination() {
        val networkInfo = selectedNetwork
        // With no network set, nothing is loaded and the list stays empty.
        networkInfo?.let {
            when {
                denominationList.isEmpty() -> {
                    showLoadingUI()
                    // create the service
                    val webService = ApiGateway.getAuthenticationWebService(activity)
                    val factory = AirtimeDenominationsViewModelFactory(webService)
                    getDenominationsViewModel =
                        ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[AirtimeDenominationsViewModel::class.java]
                    // bindId is converted with toInt before the request; the results arrive
                    // through the LiveData watched in setUpObserver.
                    getDenominationsViewModel.fetchAirtimeDenominations(it.bindId.toInt())
                    setUpObserver(it.iconUrl)
                }

                else -> {
                    prepareAdapter(denominationList, it.iconUrl)
                }
            }
        }

    }

    private fun setUpObserver(iconUrl: String) {
        getDenominationsViewModel.airtimeDenominations.observe(viewLifecycleOwner) {
            tag
            Objects.toString(it)
            // The not-null assertion throws if the view model emits null; the new list replaces
            // any earlier one before costs are added and the adapter is built.
            denominationList = it!!.toMutableList()
            addCost(denominationList)
            dismissLoadingUI()
            prepareAdapter(denominationList, iconUrl)
        }
        getDenominationsViewModel.errorLiveData.observe(viewLifecycleOwner) {
            // Errors and network failures are shown as a short toast and close the progress
            // dialog, leaving the list empty so that a later view creation fetches again.
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
        getDenominationsViewModel.networkFailure.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }
    }

    private fun addCost(myList: MutableList<AirtimeDenominations>?) {
        myList?.forEach {
            airtimeDiscount?.let { discount ->
                val costPrice = it.denomination
                // Dividing by 100.0 keeps the fraction in floating point. For a denomination of 50
                // and a discount of 5, the factor is 1 - 0.05 = 0.95 and the item cost becomes
                // 47.5. With no discount, the cost field is left untouched.
                val cost = 1 - discount / 100.0
                it.cost = costPrice * cost
            }
        }
    }

    private fun prepareAdapter(
        myList: MutableList<AirtimeDenominations>,
        iconUrl: String
    ) {
        context?.let {
            val layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // A new adapter is created on each call with this fragment as the selection callback,
            // and the recycler is given a vertical linear layout.
            denominationAdapter = AirtimeDenominationsAdapter(myList, iconUrl, it, this)
            recyclerViewAmount.layoutManager = layoutManager
            recyclerViewAmount.setHasFixedSize(true)
            recyclerViewAmount.adapter = denominationAdapter
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun showLoadingUI() {
        // The dialog is shown only when a context exists, while dismissal always runs.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    private fun goToNextScreen() {
        buttonContinue.setOnClickListener {
            // Both checks guard against a click before any amount is chosen; recipient may still
            // be null and is passed on as it is.
            if (null != selectedNetwork && null != selectedDenomination) {
                fragmentSwitcher.openFragment(
                    AirtimeConfirmScreen.newInstance(
                        fragmentSwitcher,
                        selectedNetwork!!, selectedDenomination!!, recipient
                    )
                )
            }
        }
    }

}
