/*
 * Shows a dealer's portal: the dealer code, the number of linked workers, sales rep and office
 * contacts, three tabs, and four action buttons that open other screens through the fragment
 * switcher. In onCreate, flags and the dealer code are read from Prefs. In onViewCreated, the
 * views are bound, then the profile is either reused from a cached field or loaded through a
 * ViewModel whose LiveData observers fill the views. A single device location fix is also
 * requested, and the QR button needs it. If location providers are off, a dialog sends the user to
 * system settings, and onResume checks again when the user comes back.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.adapter.DealerPortalTabAdapter
import com.IxleVan.basemodules.dealerportal.models.Dealer
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.dealerportal.models.Office
import com.IxleVan.basemodules.dealerportal.models.SalesRep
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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Also implements IGeneralView so the shared loading callbacks drive the IxleVanProgressDialog;
 * handleEmptyResponse is left empty.
 */
class DealerPortalFragmentV2 : BaseFragment(), IGeneralView {

    /**
     * Set by the profile observer and kept on the fragment instance, so a view rebuilt from the
     * back stack reuses it instead of fetching again; it may still be null when passed to
     * ActiveOrderFragment.
     */
    private var dealerProfileInfo: DealerProfileResponse? = null
    /**
     * Stays null until the location callback delivers a fix; while null, the QR button does
     * nothing.
     */
    private var currentLocation: Location? = null
    /**
     * Created in onViewCreated and shared by every dialog this fragment shows, including the error
     * dialogs raised by the profile observers.
     */
    private lateinit var dialogStyle: Dialog

    private lateinit var tabLayout:TabLayout
    private lateinit var viewPager:ViewPager2

    private lateinit var tabAdapter: DealerPortalTabAdapter

    private lateinit var tvDealerCode:TextView
    private lateinit var tvLinkedWorkers:TextView
    private lateinit var tvSalesRep:TextView
    private lateinit var tvSRWhatsAppNumber:TextView
    private lateinit var tvSRCellNumber:TextView
    private lateinit var tvOFWhatsAppNumber:TextView
    private lateinit var tvOFCellNumber:TextView
    private lateinit var tvOFEmail:TextView

    private lateinit var buttonScanQr:ImageView
    private lateinit var buttonLinkWorker:ImageView
    private lateinit var buttonMyPerformance:ImageView
    private lateinit var buttonReceiveStock:ImageView

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Set true only when system location settings are opened; onResume uses it so the provider
     * check runs again only after returning from settings.
     */
    private var isLocationSettingsLaunch = false
    private lateinit var locationCallback: LocationCallback

    /**
     * True only when Prefs reports both isShop and isActiveDealer; otherwise the link-worker
     * button shows a "Not available" toast.
     */
    private var isLinkWorkerEnable = false
    private lateinit var pref: Prefs

    private lateinit var profileViewModel: DealerProfileViewModel
    /**
     * Empty until onCreate copies it from Prefs; fetchDealerProfile sends whatever value it holds.
     */
    private var dealerCode = ""
    private var progressBar = IxleVanProgressDialog()

    private val mIxleVanDialogs = IxleVanDialogs()

    companion object {
        // The switcher is assigned directly on the instance rather than through an arguments
        // Bundle, so it is only present on instances created through this method.
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): DealerPortalFragmentV2 {
            val mFragment = DealerPortalFragmentV2()
            mFragment.fragmentSwitcher = fragmentSwitcher
            return mFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let {
            pref = Prefs(it)
            if (pref.isShop && pref.isActiveDealer) {
                isLinkWorkerEnable = true
            }
            dealerCode = pref.dealerCode
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dealer_portal_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIHelper.setScreenName(activity, "My Dealer Portal")
        initialiseView(view)

        // Fetches the profile only when no cached copy exists, so returning to the screen does not
        // hit the network again.
        dealerProfileInfo?.let {
            populateDealerInfo(it)
        } ?: fetchDealerProfile()


        // Must run before requestLocationUpdate, because startLocationUpdates and
        // stopLocationUpdates read the lateinit locationCallback this creates.
        fetchLocationResult()

        context?.let {
            dialogStyle = Dialog(it, R.style.TransparentProgressDialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Location is requested only while no fix is held, so a view rebuilt after a fix was
            // obtained skips the request and the GPS prompt.
            if (currentLocation == null) {
                if (isLocationEnabled(it)) {
                    isLocationSettingsLaunch = false
                    requestLocationUpdate(it)
                } else
                    mIxleVanDialogs.showRegiostrationLoginConfirmations(
                        dialogStyle,
                        "You must enable GPS location to proceed"
                    ) { openLocationSettings(it) }
            }
        }

        this.selectAnOption()
        this.generateTabLayout()
    }

    private fun fetchDealerProfile(){
        showLoadingUI()
        val repository = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = DealerProfileViewModelFactory(repository)
        // The ViewModel is scoped to this fragment, so it and its LiveData outlive view
        // recreation.
        profileViewModel = ViewModelProvider(this, factory)[DealerProfileViewModel::class.java]

        profileViewModel.fetchDealerProfile(dealerCode)
        // Observers are attached after the fetch starts; LiveData hands its latest value to a new
        // observer, so a response that arrives first is still delivered.
        this.setUpProfileObserver()

    }

    private fun setUpProfileObserver(){
        // Tied to viewLifecycleOwner so the observers are removed when the view is destroyed and
        // never touch stale TextViews.
        profileViewModel.getDealerProfileResponse().observe(viewLifecycleOwner){
            dismissLoadingUI()
            dealerProfileInfo = it
            populateDealerInfo(it)
        }

        // Both error streams dismiss the progress dialog first, so a failed fetch never leaves the
        // spinner showing.
        profileViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }

        profileViewModel.getNetworkFailure().observe(viewLifecycleOwner){
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, it)
        }
    }

    private fun fetchLocationResult(){
        // Each location in a batch overwrites currentLocation, so the last one wins, and updates
        // are removed after the first batch, which in practice yields one fix per request.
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

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(context: Context) {
        // The progress dialog stays up until the first fix arrives; it is dismissed in
        // stopLocationUpdates.
        showLoadingUI()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        // Callbacks run on the main looper, so currentLocation is written on the UI thread that
        // the click listeners read it from.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        dismissLoadingUI()
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    private fun requestLocationUpdate(context: Context) {
        // High-accuracy priority with a 10000 ms interval; because updates stop after the first
        // result, the interval only matters while waiting for that first fix.
        locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            10000L).build()
        startLocationUpdates(context)
    }

    /**
     * Returns true if either provider is on; for example, GPS off but network location on still
     * counts as enabled.
     */
    private fun isLocationEnabled(mContext: Context): Boolean {
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return gps_enabled || network_enabled
    }

    private fun openLocationSettings(context: Context) {
        // This action string opens the system location source settings screen; the flag is set
        // afterwards so onResume knows to check again.
        context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        isLocationSettingsLaunch = true
    }

    private fun goBack() {
        // Used when the user declines to turn location on, closing this screen.
        parentFragmentManager.popBackStack()
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun showLoadingUI() {
        // Does nothing when the fragment is detached, since the dialog needs a Context.
        context?.let { progressBar.showProgress(it) }
    }

    private fun initialiseView(view: View){
        this.tvDealerCode = view.findViewById(R.id.tvDealerCode)
        this.buttonScanQr = view.findViewById(R.id.btnScanQR)
        this.buttonLinkWorker = view.findViewById(R.id.btnLinkWorker)
        this.buttonMyPerformance = view.findViewById(R.id.btnMyPerformance)
        this.buttonReceiveStock = view.findViewById(R.id.btnReceivedStock)

        this.viewPager = view.findViewById(R.id.viewPager)
        this.tabLayout = view.findViewById(R.id.tabLayout)

        this.tvLinkedWorkers = view.findViewById(R.id.tvLinkedWorkers)
        this.tvSalesRep = view.findViewById(R.id.tvSalesRep)
        this.tvSRWhatsAppNumber = view.findViewById(R.id.tvSRWhatsAppNumber)
        this.tvSRCellNumber = view.findViewById(R.id.tvSRCellNumber)
        this.tvOFWhatsAppNumber = view.findViewById(R.id.tvOFWhatsAppNumber)
        this.tvOFCellNumber = view.findViewById(R.id.tvOFCellNumber)
        this.tvOFEmail = view.findViewById(R.id.tvOFEmail)
    }

    private fun generateTabLayout(){
        tabAdapter = DealerPortalTabAdapter(this, fragmentSwitcher)

        // Titles are indexed by tab position, so position 1 shows "FCR"; the array has three
        // entries, and any adapter position beyond 2 would index past its end.
        val tabTitle = arrayOf("Allocated", "FCR", "Commissions")
        viewPager.adapter = tabAdapter

        // Disable swiping between pages
        viewPager.isUserInputEnabled = false

        // Tabs remain the only way to change pages because swiping is disabled; attach must follow
        // setting the adapter so the mediator can create one tab per page.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tabTitle, tab, position)
        }.attach()
    }

    private fun configureTab(tabTitle: Array<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitle[position]
    }

    private fun selectAnOption() {
        this.buttonScanQr.setOnClickListener {
            // Opening the QR screen needs a location fix; taps made before one arrives are ignored
            // with no message.
            if (currentLocation != null) {
                val existingFragment = GenerateDealerQR.newInstance(fragmentSwitcher, currentLocation)
                fragmentSwitcher.openFragment(existingFragment)
            }
        }

        this.buttonLinkWorker.setOnClickListener {
            if (isLinkWorkerEnable) {
                val existingFragment = LinkWorkerFragment.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(existingFragment)
            }else
                Toast.makeText(context, "Not available", Toast.LENGTH_SHORT).show()
        }

        this.buttonMyPerformance.setOnClickListener {
            val existingFragment = MyDealerEarningsScreen.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(existingFragment)
        }

        this.buttonReceiveStock.setOnClickListener {
            // The profile is passed as it stands, so it is null if the fetch has not finished or
            // failed.
            ActiveOrderFragment.newInstance(fragmentSwitcher, dealerProfileInfo).let { newFragment ->
                fragmentSwitcher.openFragment(newFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            // The recheck runs only after a trip to settings; if location is still off, confirming
            // the dialog pops this fragment.
            if (isLocationSettingsLaunch) {
                if (isLocationEnabled(it)) {
                    isLocationSettingsLaunch = false
                    requestLocationUpdate(it)
                } else {
                    mIxleVanDialogs.showRegiostrationLoginConfirmations(
                        dialogStyle,
                        "You cannot use this feature without Location turn on"
                    ) { goBack() }
                }
            }
        }
    }

    /**
     * Empty-response events are ignored on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * A null profile leaves the views as they are; a missing dealer, sales rep or office gives a
     * null value, which clears the related TextViews.
     */
    private fun populateDealerInfo(dealerProfile: DealerProfileResponse?){
        dealerProfile?.let { profile->
            val dealer: Dealer?  = profile.dealer
            val salesRep: SalesRep? = profile.salesRep
            val office: Office? = profile.office
            tvDealerCode.text = dealer?.dealerCode
            tvLinkedWorkers.text = "${dealer?.linkedWorkers}"
            // The label is always prefixed, so a missing rep shows the prefix followed by "null".
            tvSalesRep.text = "Your SalesRep: ${salesRep?.repName}"
            tvSRWhatsAppNumber.text = salesRep?.whatsApp
            tvSRCellNumber.text = salesRep?.cell
            tvOFWhatsAppNumber.text = office?.whatsApp
            tvOFCellNumber.text = office?.telephone
            tvOFEmail.text = office?.email
        }
    }

}
