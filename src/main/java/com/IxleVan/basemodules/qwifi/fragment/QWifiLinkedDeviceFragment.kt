/*
 * Shows the QWIFI list of linked Wi-Fi devices, loading it through GetWifiDeviceViewModel the
 * first time and reusing the kept list when the view is rebuilt. onViewCreated creates the dialog
 * and prefs, finds the views, shows the banner and the empty-state card, then either starts a
 * fetch or rebuilds the adapter at once. Fetch results come back through three LiveData observers.
 * Each of them hides the progress dialog and switches between the list and the empty card. Tapping
 * an active device opens QWifiBuyVoucherFragment through fragmentSwitcher, which newInstance must
 * set before any navigation.
 */
package com.IxleVan.basemodules.qwifi.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qwifi.adapter.LinkedWifiAdapter
import com.IxleVan.basemodules.qwifi.contract.WifiDeviceSelected
import com.IxleVan.basemodules.qwifi.contract.WifiProductSelected
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel
import com.IxleVan.basemodules.qwifi.mvvm.getLinkedDevices.GetWifiDeviceViewModel
import com.IxleVan.basemodules.qwifi.mvvm.getLinkedDevices.GetWifiDeviceViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class QWifiLinkedDeviceFragment : BaseFragment(), IGeneralView , WifiDeviceSelected,
    WifiProductSelected {
    private lateinit var recyclerDevices: RecyclerView
    private lateinit var cardViewNoDevice: CardView
    private lateinit var layoutHistory: ConstraintLayout
    private lateinit var getDevicesViewModel: GetWifiDeviceViewModel
    private lateinit var wifiAdapter: LinkedWifiAdapter
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private lateinit var customDialog: Dialog
    private lateinit var imageViewBanner: ImageView
    private var prefs: Prefs? = null
    private val ixleVanDialog: IxleVanDialogs = IxleVanDialogs()
    /**
     * Kept as a fragment field, so it outlives the view; coming back from the back stack reuses it
     * without a new request. An empty list, including an empty server result, causes a fresh fetch
     * each time.
     */
    private var linkedDevices: List<LinkedWifiModel> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_qwifi_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, view lookups included, runs only while a context is attached; without one the
        // lateinit views stay unset.
        context?.let {
            UIHelper.setScreenName(requireActivity(), "QWIFI")
            customDialog = Dialog(it, R.style.PauseDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
            initialiseViews(view)
            showBanner()
            // The empty card is shown first so the list stays hidden while loading or after a
            // failure; showLinkDevice reverses this.
            showNoLinkDevice()
            if (linkedDevices.isEmpty()) {
                fetchLinkedDevices()
            } else {
                showLinkDevice()
                prepareWifiAdapter(linkedDevices)
            }

            layoutHistory.setOnClickListener {
                val fragment = QWifiTransactionFragment.newInstance(fragmentSwitcher)
                fragmentSwitcher.openFragment(fragment)
            }
        }
    }

    /**
     * The progress dialog is shown before the request, and only the observers hide it again.
     */
    private fun fetchLinkedDevices() {
        showLoadingUI()
        val apiService: KotlinApiService =
            com.IxleVan.basemodules.retrofit.ApiGateway.getAuthenticationKotlinApiService(activity)

        val factory = GetWifiDeviceViewModelFactory(apiService)
        // With this fragment as owner, the provider returns the same ViewModel instance for as
        // long as this fragment's scope lives.
        getDevicesViewModel = ViewModelProvider(
            this,
            factory
        )[GetWifiDeviceViewModel::class.java]
        getDevicesViewModel.fetchLinkedDevices()

        // Observers are attached after the fetch starts; LiveData still hands a newly attached
        // active observer its latest value, so a quick result is not lost.
        setUpGetDeviceObserver()
    }

    private fun initialiseViews(view: View) {
        recyclerDevices = view.findViewById(R.id.recyclerDevices)
        cardViewNoDevice = view.findViewById(R.id.cardViewNoDevice)
        imageViewBanner = view.findViewById(R.id.imageViewBanner)
        layoutHistory = view.findViewById(R.id.layoutHistory)
    }

    /**
     * Every call builds a new adapter that replaces the previous one, passing this fragment as the
     * selection callback.
     */
    private fun prepareWifiAdapter(deviceList: List<LinkedWifiModel>) {
        context?.let {
            val linearLayoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)

            wifiAdapter = LinkedWifiAdapter(it, deviceList, this)
            recyclerDevices.layoutManager = linearLayoutManager
            recyclerDevices.setHasFixedSize(true)
            recyclerDevices.adapter = wifiAdapter
        }
    }

    /**
     *  This function create and show the loading bar (Progress Bar) on the UI
     */
    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed.
     */
    private fun setUpGetDeviceObserver() {
        getDevicesViewModel.getLinkedDevices().observe(viewLifecycleOwner, {
            dismissLoadingUI()
            showLinkDevice()

            // The success path always switches to the list view and keeps the result for the next
            // view creation, whatever its size.
            linkedDevices = it
            prepareWifiAdapter(it)
        })

        // A network failure and a server error are handled the same way: the message is shown in
        // customDialog and the empty card returns.
        getDevicesViewModel.getNetworkFailure().observe(viewLifecycleOwner, {
            dismissLoadingUI()
            showNoLinkDevice()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })

        getDevicesViewModel.getErrorLiveData().observe(viewLifecycleOwner, {
            dismissLoadingUI()
            showNoLinkDevice()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * The image loads only when prefs exist and the stored URL is non-empty; the return leaves
     * showBanner itself, because let is inline.
     */
    private fun showBanner() {
        prefs?.qWifiBannerUrl?.let {
            if (it.isEmpty()) return
            Picasso.get().load(it).into(imageViewBanner)
        }
    }

    private fun showLinkDevice() {
        recyclerDevices.visibility = RecyclerView.VISIBLE
        cardViewNoDevice.visibility = View.GONE
    }

    private fun showNoLinkDevice() {

        recyclerDevices.visibility = RecyclerView.GONE
        cardViewNoDevice.visibility = View.VISIBLE
    }

    /**
     *  This function dismiss the loading bar (Progress Bar) from the UI
     */
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    companion object {
        /**
         * fragmentSwitcher is set here rather than passed in arguments, so a fragment created
         * another way has none.
         */
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QWifiLinkedDeviceFragment {
            val fragment = QWifiLinkedDeviceFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onUserSelection(wifi: LinkedWifiModel) {
        // Only an explicit false blocks the device; a null status is treated as active.
        if (wifi.status == false) {
            ixleVanDialog.showChashOutDialog(customDialog, "This device is inactive.")
            return
        }

        val fragment =
            QWifiBuyVoucherFragment.newInstance(fragmentSwitcher, wifi)
        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * The body reads two values and discards them, so selecting a product has no effect here.
     */
    override fun onUserSelection(product: QWifiBundleModel) {
        tag
        product.toString()
    }
}
