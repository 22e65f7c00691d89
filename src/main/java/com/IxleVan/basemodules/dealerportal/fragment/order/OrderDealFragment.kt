/*
 * Shows a list of direct-sales deals with an optional banner, and opens a detail screen for the
 * deal the user taps. On the first view creation it builds a DirectSalesDealViewModel from an API
 * service and starts the fetch. It then observes three LiveData streams: the success response
 * fills the RecyclerView and banner, and the two error streams show a dialog. The fetched list and
 * response are kept in fields, so if the view is rebuilt while this instance survives, the cached
 * deals are shown again without a new request. The location given to newInstance is read in
 * onCreate and passed on with the selected deal.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.content.Context
import android.location.Location
import android.os.Bundle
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
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealsResponse
import com.IxleVan.basemodules.dealerportal.mvvm.agent.DirectSalesDealViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.DirectSalesDealViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class OrderDealFragment : BaseFragment(), IGeneralView, DealItemListener {

    private lateinit var recyclerView: RecyclerView
    /**
     * Created eagerly and shared by showLoadingUI and dismissLoadingUI, so a hide always targets
     * the same dialog that was shown.
     */
    private var progressBar = IxleVanProgressDialog()
    private lateinit var dealsViewModel: DirectSalesDealViewModel
    private var currentLocation: Location? = null
    private lateinit var imageViewBanner: ImageView
    /**
     * Set only when a context exists in onViewCreated, and used by the error observers as the
     * container for the error dialog.
     */
    private lateinit var dialogStyle: Dialog
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Cache that outlives the view; onViewCreated checks whether it is empty to choose between
     * fetching and reusing.
     */
    private var deals: List<DirectSalesDealModel> = emptyList()
    private var dealsResponse: DirectSalesDealsResponse? = null
    private lateinit var dealsAdapter: DealsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_deal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Place Order")
        recyclerView = view.findViewById(R.id.dealiRecyclerView)
        imageViewBanner = view.findViewById(R.id.imageViewBanner)
        // The banner stays hidden until displayBanner receives a non-null URL, so an empty list or
        // a response without a banner shows no image area.
        imageViewBanner.visibility = View.GONE
        context?.let {
            // Built before fetchListOfDeals runs, so it exists by the time an error observer
            // passes it to the dialog helper.
            dialogStyle = Dialog(it, R.style.full_screen_dialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // Check if deals are already available
        if (deals.isEmpty()) {
            // An empty list also results when the server returned no deals, so that case fetches
            // again every time the view is recreated.
            fetchListOfDeals()
        } else {
            prepareDealsAdapter(deals)
            // Update banner if necessary
            dealsResponse?.dynamicDealBannerUrl?.let {
                displayBanner(it)
            }
        }
    }

    private fun displayBanner(url: String?) {
        url?.let {
            imageViewBanner.visibility = View.VISIBLE
            Picasso.get().load(it).into(imageViewBanner)
        }
    }

    private fun fetchListOfDeals() {
        showLoadingUI()
        val authenticationKotlinApiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = DirectSalesDealViewModelFactory(authenticationKotlinApiService)
        // The ViewModel is scoped to this fragment's viewModelStore, so the factory is used only
        // on the first creation and later calls return the same instance.
        dealsViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)[DirectSalesDealViewModel::class.java]
        // The request starts before the observers are attached; LiveData hands its latest value to
        // a newly active observer, so a reply that lands first is still delivered.
        dealsViewModel.fetchDirectSalesDeal()
        setUpDealObserver()
    }

    /**
     * Builds a fresh adapter on every call, on both the cached path and each new response,
     * replacing any previous adapter.
     */
    private fun prepareDealsAdapter(items: List<DirectSalesDealModel>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            dealsAdapter = DealsAdapter(items, it, this)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = dealsAdapter
        }
    }

    private fun setUpDealObserver() {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // They are registered only from fetchListOfDeals, never on the cached path.
        dealsViewModel.getDealsResponse().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // Both the list and the whole response are stored, so a later view can restore the
            // list and the banner URL without a request.
            deals = response.deals
            dealsResponse = response
            prepareDealsAdapter(response.deals)
            displayBanner(response.dynamicDealBannerUrl)
        }

        dealsViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            // Network failures and server errors are handled the same way: the progress dialog is
            // hidden and the error is shown in the full-screen dialog.
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }

        dealsViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }
    }

    override fun onDealSelected(item: DirectSalesDealModel) {
        // Forwards the location read in onCreate, which may be null.
        fragmentSwitcher.openFragment(OrderDealDetailFragment.newInstance(fragmentSwitcher, item, currentLocation))
    }

    override fun showLoadingUI() {
        // Without a context no progress dialog is shown, but dismissLoadingUI still calls
        // hideProgress.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            currentLocation: Location?
        ): OrderDealFragment {
            // The location goes into the arguments Bundle, so a fragment rebuilt by the system
            // reads it back in onCreate.
            val fragment = OrderDealFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply { putParcelable("currentLocation", currentLocation) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The location is null when the argument was absent or null.
        currentLocation = arguments?.getParcelable("currentLocation")
    }
}
