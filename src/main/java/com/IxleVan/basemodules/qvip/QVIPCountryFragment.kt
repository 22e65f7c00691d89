/*
 * Lets the user pick a country from a server-fetched list, narrow the list by search text, and
 * submit the chosen country code. onViewCreated binds the views, builds the shared customDialog
 * and calls fetchCountry, which shows progress and observes the GetCountryViewModel results. A
 * successful load stores the list and builds the adapter, whose row taps come back through
 * onCountrySelected. The confirm button then starts UpdateCountryViewModel and observes its
 * result. Every error and network failure message from both view models is shown in customDialog,
 * and the fragment pops itself off the back stack only after the user acknowledges a successful
 * update.
 */
package com.IxleVan.basemodules.qvip

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qvip.adapter.VIPCountryAdapter
import com.IxleVan.basemodules.qvip.contract.VIPCountryListener
import com.IxleVan.basemodules.qvip.model.CountryModel
import com.IxleVan.basemodules.qvip.model.VIPCountryResponse
import com.IxleVan.basemodules.qvip.mvvm.countries.GetCountryViewModel
import com.IxleVan.basemodules.qvip.mvvm.countries.GetCountryViewModelFactory
import com.IxleVan.basemodules.qvip.mvvm.countries.UpdateCountryViewModel
import com.IxleVan.basemodules.qvip.mvvm.countries.UpdateCountryViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

class QVIPCountryFragment : BaseFragment(), IGeneralView, VIPCountryListener {
    private lateinit var recyclerCountry: RecyclerView
    private lateinit var searchBox: SearchView
    private lateinit var buttonConfirm: Button
    private lateinit var countryAdapter: VIPCountryAdapter
    private lateinit var customDialog: Dialog
    private lateinit var countryViewModel: GetCountryViewModel
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    /**
     * The full, unfiltered list from the last successful load; search always filters from this,
     * and selection flags are set on its items.
     */
    private var countryList = listOf<CountryModel>()
    /**
     * Stays null until a row is tapped; the confirm button rejects a null selection or one with a
     * null countryCode.
     */
    private var selectedCountry: CountryModel? = null
    private lateinit var updateCountryViewModel: UpdateCountryViewModel

    private fun fetchCountry() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetCountryViewModelFactory(apiService)
        // The provider is keyed to this fragment's own viewModelStore, so the factory builds the
        // view model only when the store has none yet; later lookups return the stored instance.
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        countryViewModel = provider[GetCountryViewModel::class.java]
        countryViewModel.fetchCountry()
        // Observers are attached after the request is started, and every callback first hides the
        // progress shown above.
        setUpCountryObserver()
    }

    /**
     * Case-insensitive substring match against countryList, so "ke" matches "Kenya". Countries
     * with a null name never match, and an empty query matches every named country, which restores
     * the full list.
     */
    private fun filterCountryList(filteredText: String) {
        val filteredList = mutableListOf<CountryModel>()
        countryList.forEach { item ->
            if (item.countryName?.lowercase()?.contains(filteredText.lowercase()) == true) {
                filteredList.add(item)
            }
        }

        // On no match the adapter keeps its previous rows and only a toast is shown.
        if (filteredList.isEmpty()) {
            Toast.makeText(context, "$filteredText not found", Toast.LENGTH_SHORT).show()
        } else {
            countryAdapter.setFilteredList(filteredList)
        }
    }

    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCountrySelected(country: CountryModel, position: Int) {
        selectedCountry = country
        countryList.forEach { item ->
            item.selected = item == country
        }
        countryAdapter.notifyDataSetChanged()
    }

    private fun initialiseViews(view: View) {
        recyclerCountry = view.findViewById(R.id.recyclerCountry)
        buttonConfirm = view.findViewById(R.id.buttonConfirm)
        searchBox = view.findViewById(R.id.searchBox)
    }

    /**
     * Runs only while a context is attached. The search listener is installed here, so filtering
     * is only possible after the first successful load.
     */
    private fun prepareAdapter(countries: List<CountryModel>) {
        context?.let {
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            countryAdapter = VIPCountryAdapter(countries, it, this)
            searchBox.clearFocus()
            searchBox.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Returning false leaves submit handling to SearchView, because filtering
                    // already happens on every text change.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        filterCountryList(newText)
                    }
                    return true
                }
            })
            recyclerCountry.layoutManager = layoutManager
            recyclerCountry.setHasFixedSize(true)
            recyclerCountry.adapter = countryAdapter
        }
    }

    private fun setUpCountryObserver() {
        // Each successful response replaces countryList and builds a fresh adapter from that same
        // list.
        countryViewModel.getCountries().observe(viewLifecycleOwner) { response: VIPCountryResponse ->
            dismissLoadingUI()
            countryList = response.data
            prepareAdapter(response.data)
        }
        // Network failures and error responses are both reported through the shared dialog.
        countryViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, message)
        }
        countryViewModel.getErrorLiveData().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, message)
        }
    }

    private fun setUpUpdateCountryObserver() {
        // On success the result message is shown, and goBack runs only from the dialog's
        // confirmation callback.
        updateCountryViewModel.getUpdateCountryResponse().observe(viewLifecycleOwner) { response: IxleVanDefaultResponse ->
            dismissLoadingUI()
            // Leave the screen once the user confirms the result dialog
            ixleVanDialog.showRegiostrationLoginConfirmations(customDialog, response.message) {
                goBack()
            }
        }
        updateCountryViewModel.getNetworkFailure().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, message)
        }
        updateCountryViewModel.getErrorLiveData().observe(viewLifecycleOwner) { message ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, message)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses get no special handling here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.q_mobile_fragment_select_country, container, false)
    }

    /**
     * Views must be bound and customDialog created before fetchCountry, because prepareAdapter
     * uses searchBox and recyclerCountry and the error observers use customDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(activity, "Select country")
        initialiseViews(view)
        context?.let {
            customDialog = Dialog(it, R.style.CustomAlertDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        fetchCountry()
        buttonConfirm.setOnClickListener { it ->
            if (selectedCountry?.countryCode == null) {
                ixleVanDialog.showChashOutDialog(customDialog, "Cannot update to that country!")
                return@setOnClickListener
            }
            selectedCountry?.countryCode?.let { country ->
                showLoadingUI()
                val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
                val factory = UpdateCountryViewModelFactory(apiService)
                val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                // Built through the same viewModelStore provider, so repeated taps reuse one
                // UpdateCountryViewModel instance.
                updateCountryViewModel = provider[UpdateCountryViewModel::class.java]
                updateCountryViewModel.updateCountry(country)
                setUpUpdateCountryObserver()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) =
            QVIPCountryFragment().apply {
                // fragmentSwitcher is inherited from BaseFragment and is set before the fragment
                // is attached.
                this.fragmentSwitcher = fragmentSwitcher
            }
    }

    override fun showLoadingUI() {
        // Progress is shown only while a context is attached.
        context?.let {
            progressBar.showProgress(it)
        }
    }
}
