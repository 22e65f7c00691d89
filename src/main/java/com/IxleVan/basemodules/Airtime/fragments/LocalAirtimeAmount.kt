/*
 * Shows the airtime amounts offered for one network and lets the user pick one or type a custom
 * amount, then opens the purchase screen with that choice. newInstance sets the switcher and the
 * network. onViewCreated then either reuses a list it already holds or builds the view model,
 * shows a progress dialog, requests denominations by the network's bindId and observes the result
 * to fill the adapter. Tapping a row or pressing enter builds an AirtimeDenominations and passes
 * it, with the network, to LocalAirtimePurchase through fragmentSwitcher.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.R
import com.IxleVan.basemodules.Airtime.adapters.AirtimeDenominationsAdapter
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeDenominationSelection
import com.IxleVan.basemodules.Airtime.localairtime.AirtimeDenominationsViewModel
import com.IxleVan.basemodules.Airtime.localairtime.AirtimeDenominationsViewModelFactory
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway

class LocalAirtimeAmount : BaseFragment(), IGeneralView, AirtimeDenominationSelection {

    /**
     * Set only by newInstance; while it is null, nothing is fetched and neither the row tap nor
     * the enter button opens a screen.
     */
    private var selectedNetwork: LocalDataNetworkResponse? = null
    /**
     * Empty until the first denominations arrive. onViewCreated uses its emptiness to choose
     * between fetching and reusing, so a view rebuilt on the same instance redraws from this list
     * without a new request.
     */
    private var denominationList: List<AirtimeDenominations> = ArrayList()
    /**
     * Assigned only in the fetch branch of onViewCreated, so setUpObserver must run after that
     * assignment.
     */
    private lateinit var getDenominationsViewModel: AirtimeDenominationsViewModel

    /**
     * Created in prepareAdapter; denominationSelected calls notifyDataSetChanged on it, which
     * relies on rows being tappable only after the adapter exists.
     */
    private lateinit var denominationAdapter: AirtimeDenominationsAdapter
    private var recyclerViewAmounts: RecyclerView? = null
    private var editTextCustomAmount: EditText? = null
    private var imageButtonEnter: ImageButton? = null

    private val progressBar = IxleVanProgressDialog()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_local_airtime_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        UIHelper.setScreenName(activity, "Choose a recharge amount")
        initializeView(view)
        BalanceUIHelper.showBalance(view, balanceViewType, false)

        // With no network nothing is shown in the list, but the text watcher and enter button are
        // still wired below.
        selectedNetwork?.let {
            if (denominationList.isEmpty()) {
                // fetch the denominations for the selected network
                val webService = ApiGateway.getAuthenticationWebService(activity)
                val factory = AirtimeDenominationsViewModelFactory(webService)
                getDenominationsViewModel =
                    ViewModelProvider(this, factory)[AirtimeDenominationsViewModel::class.java]
                showLoadingUI()
                // The network's bindId is converted with toInt and sent as the request key.
                getDenominationsViewModel.fetchAirtimeDenominations(it.bindId.toInt())
                // The observers are registered after the request starts; LiveData hands the latest
                // value to a new active observer, so a fast reply is not lost.
                setUpObserver(it.iconUrl)
            } else {
                prepareAdapter(denominationList, it.iconUrl)
            }
        }

        addTextWatcherEditTextAmount()
        confirmAmount()

    }

    private fun addTextWatcherEditTextAmount() {
        editTextCustomAmount?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The enter button is shown only while the field has text, so an empty field
                    // cannot be confirmed.
                    if (s.isNullOrEmpty()) {
                        imageButtonEnter?.visibility = View.GONE
                    } else if (s.isNotEmpty()) {
                        imageButtonEnter?.visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
    }

    private fun confirmAmount() {
        imageButtonEnter?.setOnClickListener {
            Helper.hideSoftKeyboard(view, activity)
            val amount = editTextCustomAmount?.text.toString()
            // This AirtimeDenominations is built fresh from the typed whole number and is not part
            // of denominationList, so no list row becomes marked as selected.
            val airtimeDenominations = AirtimeDenominations().apply {
                denomination = amount.toInt()
            }


            selectedNetwork?.let {
                val fragment =
                    LocalAirtimePurchase.newInstance(fragmentSwitcher,it,airtimeDenominations)
                fragmentSwitcher.openFragment(fragment)
            }
        }
    }

    private fun initializeView(view: View) {
        recyclerViewAmounts = view.findViewById(R.id.recyclerAmount)
        editTextCustomAmount = view.findViewById(R.id.editTextAmount)
        imageButtonEnter = view.findViewById(R.id.imageButtonEnter)
    }


    override fun handleEmptyResponse(isFirstTry: Boolean) {
        // No empty page for this fragment
    }

    /**
     * Does nothing if the fragment has no context, for example after it is detached.
     */
    private fun prepareAdapter(list: List<AirtimeDenominations>, iconUrl: String) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            denominationAdapter = AirtimeDenominationsAdapter(list, iconUrl, it, this)
            recyclerViewAmounts?.apply {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                adapter = denominationAdapter
            }
        }
    }


    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }



    /**
     * Clears any typed amount so the two inputs do not disagree. It then marks with == only the
     * tapped item; with three amounts and the second tapped, only that one gets isUserSelection
     * true. Finally it redraws the list before opening the purchase screen.
     */
    override fun denominationSelected(item: AirtimeDenominations, position: Int) {
        editTextCustomAmount?.setText("")
        denominationList.forEach {
            it.isUserSelection = it == item
        }
        denominationAdapter.notifyDataSetChanged()

        selectedNetwork?.let {
            val fragment =
                LocalAirtimePurchase.newInstance(fragmentSwitcher, it, item)
            fragmentSwitcher.openFragment(fragment)
        }
    }

    /**
     * All three observers are bound to the view's lifecycle, so they stop when the view is
     * destroyed, and every outcome dismisses the progress dialog.
     */
    private fun setUpObserver(iconUrl: String) {
        getDenominationsViewModel.airtimeDenominations.observe(viewLifecycleOwner) { list ->
            denominationList = list
            dismissLoadingUI()
            prepareAdapter(denominationList, iconUrl)
        }

        getDenominationsViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMsg ->
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }

        getDenominationsViewModel.networkFailure.observe(viewLifecycleOwner) { errorCode ->
            Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show()
            dismissLoadingUI()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_action_close) {
            parentFragmentManager.let {
                // Pops the back stack entry at index 1 together with everything above it, leaving
                // only the first entry.
                it.popBackStack(it.getBackStackEntryAt(1).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settle_transaction_menu, menu)
    }


    /**
     * Returns 3 when qassistTaken, read as a float, is above zero, and 2 otherwise. For example,
     * 15.5 gives 3, 0 gives 2, and a missing balance query also gives 2.
     */
    override fun getBalanceViewType() =
        BalanceUIHelper.getBalanceQuery()?.let { if (it.qassistTaken.toFloat() > 0) 3 else 2 } ?: 2

    /**
     * Empty extras, so the view model is created by the supplied factory with no default
     * arguments.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, selectedNetwork: LocalDataNetworkResponse) : LocalAirtimeAmount{
            // The switcher and network are set as fields on this instance rather than in the
            // arguments Bundle, so they exist only in this object.
            return LocalAirtimeAmount().apply {
                this.fragmentSwitcher = fragmentSwitcher
               this.selectedNetwork = selectedNetwork

            }
        }
    }
}
