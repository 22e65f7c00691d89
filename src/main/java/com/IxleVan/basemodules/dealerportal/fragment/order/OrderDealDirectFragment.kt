/*
 * Shows a list of direct-sales deals, but only after getting a location fix for the device.
 * onViewCreated builds the location callback and checks whether a provider is on. If one is, it
 * requests high-accuracy updates. If not, it shows a dialog that opens the system location
 * settings, and onResume restarts the request when the user comes back with location on. When a
 * location arrives, it is stored, updates stop, and deals are fetched through a view model or
 * taken from the cached list. Tapping a deal opens a detail fragment with that deal and the stored
 * location.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.DealsAdapter
import com.IxleVan.basemodules.dealerportal.listener.DealItemListener
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.DirectSalesDealViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.DirectSalesDealViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.squareup.picasso.Picasso

/**
 * Passes itself to DealsAdapter as the DealItemListener, so taps on a row come back to
 * onDealSelected.
 */
class OrderDealDirectFragment : BaseFragment(), IGeneralView, DealItemListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var dealsAdapter: DealsAdapter
    private lateinit var dealsViewModel: DirectSalesDealViewModel
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    /**
     * Stays null until the location callback fires. A view rebuilt on the same fragment instance
     * reuses it and skips the location request.
     */
    private var currentLocation: Location? = null
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Holds the last fetched deals across view rebuilds. An empty list means they still have to be
     * fetched.
     */
    private var deals: List<DirectSalesDealModel> = emptyList()
    /**
     * Built anew in each onViewCreated and used by the error dialogs in setUpDealObserver.
     */
    private lateinit var dialogStyle: Dialog
    private lateinit var imageViewBanner: ImageView
    private var progressBar = IxleVanProgressDialog()
    /**
     * Set only by openLocationSettings. It tells onResume that the user is coming back from the
     * settings screen.
     */
    private var isLocationSettingsLaunch: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): OrderDealDirectFragment {
            return OrderDealDirectFragment().apply {
                // fragmentSwitcher is set on the new instance and is later used to open the detail
                // screen.
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dealer_order_deal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity,"Place Order")

        // Initialize views
        recyclerView = view.findViewById(R.id.rvDeals)
        imageViewBanner = view.findViewById(R.id.imageBanner)
        // Stays hidden unless the deals response carries a non-null banner URL.
        imageViewBanner.visibility = View.GONE
        // The callback must exist before requestLocationUpdate hands it to the client and before
        // onDestroyView removes it.
        fetchLocationResult()

        context?.let { context ->
            dialogStyle = Dialog(context, R.style.dialog_style)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // With no stored location, deals wait for a fix. Otherwise the list is loaded or
            // rebuilt right away.
            if (currentLocation == null) {
                if (isLocationEnabled(context)) {
                    isLocationSettingsLaunch = false
                    requestLocationUpdate(context)
                } else {
                    // Confirming the dialog opens the settings screen and sets
                    // isLocationSettingsLaunch for onResume.
                    mIxleVanDialogs.showRegiostrationLoginConfirmations(
                        dialogStyle,
                        "You must enable GPS location to proceed"
                    ) { openLocationSettings(context) }
                }
            } else {
                if (deals.isEmpty()) {
                    fetchListOfDeals()
                } else {
                    prepareDealsAdapter(deals)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let { context ->
            if (isLocationSettingsLaunch && isLocationEnabled(context)) {
                isLocationSettingsLaunch = false
                requestLocationUpdate(context)
            }
        }
    }

    override fun onDestroyView() {
        // The client is only set once startLocationUpdates has run. If location was never enabled
        // there is nothing to remove.
        if (::fusedLocationProviderClient.isInitialized) {
            dismissLoadingUI()
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
        super.onDestroyView()
    }

    override fun onDealSelected(item: DirectSalesDealModel) {
        val fragment = OrderDealDetailFragment.newInstance(fragmentSwitcher, item, currentLocation)
        fragmentSwitcher.openFragment(fragment)
    }

    private fun fetchListOfDeals() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // Tied to the fragment's viewModelStore, so the view model outlives a view rebuild. The
        // factory gives it the authenticated API service.
        dealsViewModel = ViewModelProvider(viewModelStore, DirectSalesDealViewModelFactory(apiService), defaultViewModelCreationExtras)[DirectSalesDealViewModel::class.java]
        dealsViewModel.fetchDirectSalesDeal()
        setUpDealObserver()
    }

    private fun setUpDealObserver() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Each
        // one hides the progress dialog first.
        dealsViewModel.getDealsResponse().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // Caches the deals so a rebuilt view can reuse them through prepareDealsAdapter
            // without a new request.
            deals = response.deals
            prepareDealsAdapter(deals)
            displayBanner(response.dynamicDealBannerUrl)
        }
        dealsViewModel.getNetworkFailure().observe(viewLifecycleOwner) { errorMessage ->
            dismissLoadingUI()
            // Network failures and API errors show the same dialog with the message they received.
            mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
        }
        dealsViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
        }
    }

    private fun displayBanner(url: String?) {
        // A null URL leaves the banner hidden.
        url?.let {
            imageViewBanner.visibility = View.VISIBLE
            Picasso.get().load(it).into(imageViewBanner)
        }
    }

    private fun prepareDealsAdapter(deals: List<DirectSalesDealModel>) {
       context?.let {
            val mLayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // Creates a new adapter each time, with this fragment as the listener for taps.
            dealsAdapter = DealsAdapter(deals, it, this)
            recyclerView.apply {
                layoutManager = mLayoutManager
                setHasFixedSize(true)
                adapter = dealsAdapter
            }
        }
    }

    private fun fetchLocationResult() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // A result can arrive after the view is destroyed. Returning early avoids touching
                // views or viewLifecycleOwner, which would throw.
                if (view == null) return
                locationResult.locations.forEach { location ->
                    currentLocation = location
                    // Only one fix is needed, so updates stop and the progress dialog closes as
                    // soon as a location is received.
                    stopLocationUpdates()
                    if (deals.isEmpty()) fetchListOfDeals() else prepareDealsAdapter(deals)
                }
            }
        }
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either the GPS provider or the network provider counts as enabled. For example, GPS off
        // with network on returns true.
        return gpsEnabled || networkEnabled
    }

    private fun openLocationSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        isLocationSettingsLaunch = true
    }

    private fun requestLocationUpdate(context: Context) {
        // High accuracy with a 10000 ms interval. Only the first result is used, since updates
        // stop after it.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build()
        startLocationUpdates(context)
    }

    private fun startLocationUpdates(context: Context) {
        showLoadingUI()
        // The client is fetched again on every start, so onDestroyView removes the callback from
        // the latest client.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        dismissLoadingUI()
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    override fun showLoadingUI() {
        // With no context attached, no progress dialog is shown.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling here, whether or not they came from the cache.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
        // Do nothing
    }
}
