/*
 * Shows the dealer portal menu and sends each tap to another screen. Two entries need a device
 * location fix, and one needs a dealer profile loaded from the network. onCreate builds the menu
 * from stored preferences. onViewCreated sets up the list and the location callback, then either
 * requests a high-accuracy fix or asks the user to turn location on in system settings, which
 * onResume checks again when the user comes back. One progress dialog stays up while the code
 * waits for a location or profile and is hidden when a result or error arrives.
 */
package com.IxleVan.basemodules.dealerportal.fragment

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

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.MenuItemAdapter
import com.IxleVan.basemodules.dealerportal.fragment.history.PlaceOrderHistoryFragment
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealFragment
import com.IxleVan.basemodules.dealerportal.listener.MenuItemListener
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.dealerportal.models.MenuItemModel
import com.IxleVan.basemodules.dealerportal.mvvm.dealerprofile.DealerProfileViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.dealerprofile.DealerProfileViewModelFactory
import com.IxleVan.basemodules.dealerportal.mydealerperformance.MyDealerEarningsScreen
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Implements MenuItemListener so the adapter can report taps here, and IGeneralView so loading
 * show and hide calls go through this fragment's progress dialog.
 */
class DealerPortalFragment : BaseFragment(),MenuItemListener, IGeneralView {


    /**
     * The list order is the display order, and each id picks a branch in onMenuItemSelected.
     * onCreate adds to this list, so the full list is 1, 3, optionally 4, then 5, 6 and 7.
     */
    private val menuItems = mutableListOf(
        MenuItemModel(1, R.drawable.ic_menu_item_bill, "Generate a visit code")
    )


    private lateinit var pref: Prefs
    private lateinit var menuItemAdapter: MenuItemAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Set to true only by openLocationSettings. It tells onResume that the user is returning from
     * the settings screen and that location must be checked again.
     */
    private var isLocationSettingsLaunch = false
    private lateinit var locationCallback: LocationCallback
    /**
     * Stays null until the first fix arrives. Items 1 and 6 do nothing while it is null.
     */
    private var currentLocation: Location? = null
    private val progressBar = IxleVanProgressDialog()
    /**
     * Copied from preferences in onViewCreated and sent with the profile request.
     */
    private var dealerCode  = ""
    /**
     * Caches the first profile response, so later Accept Stock taps open the screen directly
     * without fetching again.
     */
    private var dealerProfileInfo: DealerProfileResponse? = null
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var profileViewModel: DealerProfileViewModel


    /**
     * The flag is set after the settings screen is launched, so the next onResume can see it.
     */
    private fun openLocationSettings(mContext: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        mContext.startActivity(intent)
        isLocationSettingsLaunch = true
    }

    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun prepareMenuItemAdapter() {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            menuItemAdapter = MenuItemAdapter(menuItems, it, this)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = menuItemAdapter
        }
    }

    /**
     * Location counts as enabled if either the GPS or the network provider is on.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }

    private fun requestLocationUpdate(mContext: Context) {
        // Asks for a fix every 10000 ms. The callback stops updates on its first result, so in
        // practice only one fix is taken.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build()
        startLocationUpdates(mContext)
    }


    private fun fetchLocationResult() {
        // Each location in a result batch overwrites currentLocation, so the last one wins.
        // stopLocationUpdates runs once per location, which hides the dialog and removes the
        // callback again.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    currentLocation = location
                    stopLocationUpdates()
                }
            }
        }
    }

    private fun startLocationUpdates(mContext: Context) {
        // The progress dialog opened here is closed by stopLocationUpdates when the first result
        // arrives.
        showLoadingUI()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext)
        // Results are delivered on the main looper, so currentLocation and the progress dialog are
        // changed on the UI thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback, Looper.getMainLooper()
        )
    }


    /**
     * This only runs from the location callback, which fires only after startLocationUpdates has
     * assigned the client.
     */
    private fun stopLocationUpdates() {
        dismissLoadingUI()
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pref is assigned here and read later in onViewCreated, so onViewCreated depends on
        // onCreate having run with a context. The Link/De-link entry appears only when the user is
        // both a shop and an active dealer.
        context?.let {
            pref =  Prefs(it)
            menuItems.add(MenuItemModel(3, R.drawable.ic_dealers_performance, "My Dealer Performance"))
            if(pref.isShop && pref.isActiveDealer){
                menuItems.add(MenuItemModel(4, R.drawable.ic_menu_link, "Link/De-link Worker"))
            }
            val acceptStockItem = MenuItemModel(5, R.drawable.ic_accept_stock, "Accept Stock")
            val orderNowModel = MenuItemModel(6, R.drawable.ic_order_now, "Order Sims")
            val orderHistoryModel = MenuItemModel(7, R.drawable.ic_menu_bill, "Order History")
            menuItems.add(acceptStockItem)
            menuItems.add(orderNowModel)
            menuItems.add(orderHistoryModel)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dealer_portal, container, false)
    }

    override fun onDestroyView() {
        // The client is only assigned once updates have started, so the check avoids touching an
        // unset lateinit. Removing the callback stops a late fix from arriving after the view is
        // gone.
        if (::fusedLocationProviderClient.isInitialized) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "My Dealer Portal")
        recyclerView = view.findViewById(R.id.recyclerView)
        prepareMenuItemAdapter()
        // The callback must exist before requestLocationUpdate, because the request passes it to
        // the client.
        fetchLocationResult()
        context?.let {
            // dialogStyle is created here and shared by the location prompts and the error
            // dialogs. onResume and the profile observers both use it after this point.
            dialogStyle = Dialog(it, R.style.Theme_Dialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dealerCode = pref.dealerCode
            // The fragment instance keeps currentLocation when its view is recreated, so returning
            // to this screen does not request a new fix.
            if (currentLocation == null) {
                if (isLocationEnabled(it)) {
                    isLocationSettingsLaunch = false
                    requestLocationUpdate(it)
                } else {
                    mIxleVanDialogs.showRegiostrationLoginConfirmations(
                        dialogStyle,
                        "You must enable GPS location to proceed"
                    ) {
                        // The dialog's action opens system location settings, and onResume then
                        // re-checks when the user comes back.
                        openLocationSettings(it)
                    }
                }
            }
        }
    }

    /**
     * Items 1 and 6 are ignored without any message until a fix exists. Item 5 needs the profile.
     * The other ids open their screens straight away.
     */
    override fun onMenuItemSelected(item: MenuItemModel) {
        when(item.id) {
            1 -> {
                currentLocation?.let { location ->
                    val dealerQRFragment = GenerateDealerQR.newInstance(fragmentSwitcher, location)
                    fragmentSwitcher.openFragment(dealerQRFragment)
                }
            }
            3 ->{
                val fragment = MyDealerEarningsScreen.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(fragment)

            }
            4 -> {
                val linkWorkerFragment = LinkWorkerFragment.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(linkWorkerFragment)
            }
            5 ->{
                dealerProfileInfo?.let {
                    val fragment = ActiveOrderFragment.newInstance(fragmentSwitcher, it)
                    fragmentSwitcher.openFragment(fragment)
                } ?: run {
                    fetchDealerProfile()
                }
            }
            6 -> {
                currentLocation?.let { location ->
                    val orderProduct= OrderDealFragment.newInstance(fragmentSwitcher, location)
                    fragmentSwitcher.openFragment(orderProduct)
                }
            }
            7 -> {
                val orderProduct= PlaceOrderHistoryFragment.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(orderProduct)
            }
            else ->{
                // Unknown ids are only logged.
                logDebug { "" }
            }
        }
    }

    private lateinit var dialogStyle: Dialog


    /**
     * ViewModelProvider with this fragment as owner returns the same ViewModel on later calls. The
     * factory is only used the first time.
     */
    private fun fetchDealerProfile() {
        showLoadingUI()
        val identityService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = DealerProfileViewModelFactory(identityService)
        profileViewModel = ViewModelProvider(this, factory)[DealerProfileViewModel::class.java]
        profileViewModel.fetchDealerProfile(dealerCode)
        setUpProfileObserver()
    }


    private fun setUpProfileObserver() {
        // Observers are tied to the view lifecycle and are removed when the view is destroyed. A
        // successful response hides the progress dialog, caches the profile and opens the Accept
        // Stock screen.
        profileViewModel.getDealerProfileResponse().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            dealerProfileInfo = response
            val fragment = ActiveOrderFragment.newInstance(fragmentSwitcher, response)
            fragmentSwitcher.openFragment(fragment)

        }
        // Server errors and network failures both hide the progress dialog first, then show the
        // message in a dialog.
        profileViewModel.getErrorLiveData().observe(viewLifecycleOwner) { errorMessage ->
            showCashOutDialogFromMessage(errorMessage)
        }
        profileViewModel.getNetworkFailure().observe(viewLifecycleOwner) { failureMessage ->
            showCashOutDialogFromString(failureMessage)
        }
    }
    /**
     * Does nothing while the fragment is detached from a context.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(isFromCash: Boolean) {
    }

    /**
     * This only acts after openLocationSettings. If location is still off, the dialog's action
     * pops this screen. The flag stays true in that case, so each later resume shows the dialog
     * again.
     */
    override fun onResume() {
        super.onResume()
        context?.let { mContext ->
            if (isLocationSettingsLaunch) {
                if (isLocationEnabled(mContext)) {
                    isLocationSettingsLaunch = false
                    requestLocationUpdate(mContext)
                }else{
                    mIxleVanDialogs.showRegiostrationLoginConfirmations(
                        dialogStyle,
                        "You cannot use this feature without Location turn on"
                    ) { goBack() }
                }
            }
        }
    }



    private fun showCashOutDialogFromString(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }
    private fun showCashOutDialogFromMessage(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    /**
     * Navigation for every menu item goes through the fragmentSwitcher set on the instance here.
     */
    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): DealerPortalFragment {

            val fragment = DealerPortalFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

}
