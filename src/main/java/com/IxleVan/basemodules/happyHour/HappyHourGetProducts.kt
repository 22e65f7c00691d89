/*
 * Shows the happy hour products a validated SIM can buy, with a live countdown of how long the
 * promotion lasts. The ValidateHHSimResponse given to newInstance travels through the arguments
 * into searchResult, and onViewCreated fills the network logo, number, operator and product list
 * from its data. A CountDownTimer seeded from HappyHourRemainingTime writes each tick back there.
 * When it runs out, it marks happy hour inactive and closes the screen. Picking a product in the
 * adapter calls back onProductSelected, which stops the timer and opens HappyHourConfirmScreen
 * with that product and the same search result.
 */
package com.IxleVan.basemodules.happyHour

import imaging.ImageTransformation

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.adapter.HappyHourProductAdapter
import com.IxleVan.basemodules.happyHour.contacts.HappyHourRemainingTime
import com.IxleVan.basemodules.happyHour.contacts.ProductSelected
import com.IxleVan.basemodules.happyHour.model.Product
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class HappyHourGetProducts : BaseFragment(), IGeneralView, ProductSelected {
    private lateinit var productAdapter: HappyHourProductAdapter
    private var timer: CountDownTimer? = null
    private var searchResult: ValidateHHSimResponse? = null
    private var customDialog: Dialog? = null
    private lateinit var tvSimSerial: TextView
    private lateinit var tvNetworkName: TextView
    private lateinit var imageViewNetwork: ImageView
    private lateinit var tvRemainingTime: TextView
    private lateinit var tvStatus: TextView
    private lateinit var recyclerViewProducts: RecyclerView

    /**
     * Utility for showing alert dialogs
     */
    private val mIxleVanDialogs = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, result: ValidateHHSimResponse): HappyHourGetProducts {
            val fragment = HappyHourGetProducts()
            fragment.fragmentSwitcher = fragmentSwitcher
            // Kept in the arguments, so a screen rebuilt by the system reads it back in onCreate.
            // When it is null, onViewCreated leaves the SIM fields and product list empty.
            fragment.arguments = Bundle().apply { putSerializable("searchResult", result) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves searchResult null, while a stored value of another type would
        // throw ClassCastException here.
        searchResult = arguments?.getSerializable("searchResult") as ValidateHHSimResponse?
    }

    private fun initialiseViews(view: View) {
        imageViewNetwork = view.findViewById(R.id.iw_network_logo_main)
        tvSimSerial = view.findViewById(R.id.tv_sim_no)
        tvNetworkName = view.findViewById(R.id.tv_network_name)
        tvRemainingTime = view.findViewById(R.id.tv_remaining_time)
        recyclerViewProducts = view.findViewById(R.id.recycler_view_products)
        tvStatus = view.findViewById(R.id.tv_status)
    }

    private fun prepareProductAdapter(productList: List<Product>) {
        context?.let {
            val mLayoutManager: LinearLayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            // The fragment itself is passed as the ProductSelected listener, so a tapped row comes
            // back to onProductSelected; nothing is set up when the fragment has no context.
            productAdapter = HappyHourProductAdapter(it, productList, this)
            recyclerViewProducts.apply {
                layoutManager = mLayoutManager
                setHasFixedSize(true)
                adapter = productAdapter
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_happy_hour_get_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Happy Hour Promotion")
        initialiseViews(view)
        // Started before the SIM data is read, so the countdown runs even when searchResult or its
        // data is null.
        startTimer(HappyHourRemainingTime.getRemaining())
        context?.let { customDialog = Dialog(it, R.style.NoTitleDialog) }
        // The title feature is requested before any content is set on the dialog, which Android
        // requires.
        customDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        searchResult?.let { simResponse ->
            simResponse.data?.let { data ->
                val resId =
                    data.operatorName?.let { KotlinHelper.getNetworkIconByName(it) }

                val imageRequest = Picasso.get().load(resId)
                imageRequest.transform(ImageTransformation())
                imageRequest.into(imageViewNetwork, null)
                tvSimSerial.text = data.msisdn
                // Drops the words "South Africa" and the surrounding spaces from the operator name
                // for display.
                tvNetworkName.text = data.operatorName?.replace("South Africa", "")?.trim()
                tvStatus.text = "Qualify"
                prepareProductAdapter(data.productList)
            }
        }
    }

    // Counts down the remaining happy hour time as minutes:seconds, ticking every second
    private fun startTimer(time: Long) {
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(remaining: Long) {
                // Each tick's remaining milliseconds go to HappyHourRemainingTime, the same store
                // whose getRemaining seeds this timer in onViewCreated.
                HappyHourRemainingTime.setTimeRemaining(remaining)
                val min = remaining / (60 * 1000L)
                // For 125000 ms left, min is 2 and sec is 5000 / 1000 = 5, so the text reads
                // "2:5".
                val sec = remaining % (60 * 1000L) / 1000L
                val timeString = "$min:$sec"
                tvRemainingTime.text = timeString
            }

            override fun onFinish() {
                HappyHourValidateSim.setIsHappyHourActive(false)
                // parentFragmentManager throws IllegalStateException once the fragment is no
                // longer attached, so the pop only runs while it is still added and not being
                // removed.
                if (isAdded && !isDetached && !isRemoving) {
                    parentFragmentManager.popBackStackImmediate()
                }
            }
        }.start()
    }


    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun onProductSelected(product: Product) {
        // Stopped first so onFinish cannot pop the back stack or clear the happy hour flag while
        // the confirm screen is open.
        timer?.cancel()
        val fragment: BaseFragment = HappyHourConfirmScreen.newInstance(fragmentSwitcher, product, searchResult)
        fragmentSwitcher.openFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onViewCreated starts a new timer, so without this cancel an older one would keep
        // ticking against a view that is gone.
        timer?.cancel()
    }
}
