/*
 * Confirms and submits the promotion recharge for a SIM that passed the lookup. onViewCreated
 * shows the balance, fills the vendor label, status, product and serial number from the SimInfo
 * given to newInstance, and wires the confirm button to startPurchase. startPurchase builds a
 * purchase request from the SIM's msisdn, obtains an MTRechargeViewModel through its factory,
 * starts the purchase and then subscribes to its three result streams. Success opens
 * MTRechargeSuccess with the same SimInfo, while a network failure or an error message dismisses
 * the progress dialog and shows the message in the shared dialog.
 */
package com.IxleVan.basemodules.megatel_campaign

import com.IxleVan.basemodules.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider

import app.task.RequestHelper

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelPurchaseRequest
import com.IxleVan.basemodules.megatel_campaign.models.SimInfo
import com.IxleVan.basemodules.megatel_campaign.mvvm.MTRechargeViewModel
import com.IxleVan.basemodules.megatel_campaign.mvvm.MTRechargeViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

class MTRechargeFragment : BaseFragment(), IGeneralView {
    private lateinit var tvVendor: TextView
    private lateinit var tvSerialNumber: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvProduct: TextView
    private lateinit var buttonConfirm: Button
    /**
     * Set only by newInstance; without it the detail fields stay empty and the confirm button does
     * nothing.
     */
    private var simInfo: SimInfo? = null
    private var progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var customDialog: Dialog
    /**
     * Created lazily on the first confirm tap rather than in onViewCreated, so observers exist
     * only after a purchase has been started.
     */
    private lateinit var rechargeViewModel: MTRechargeViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_MT_recharge, container, false)
    }


    private fun initialiseViews(view: View) {
        tvVendor = view.findViewById(R.id.tv_vendor)
        tvSerialNumber = view.findViewById(R.id.tv_serialNo)
        tvStatus = view.findViewById(R.id.tvStatus)
        tvProduct = view.findViewById(R.id.tv_product)
        buttonConfirm = view.findViewById(R.id.btn_confirm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Mega Million Promotion")
        initialiseViews(view)
        // The balance view type comes from getBalanceViewType below, and the false is passed
        // straight to BalanceUIHelper.showBalance.
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        showOptionMenu()
        context?.let { customDialog = Dialog(it, R.style.CustomDialogTheme).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) } }

        // fill in data
        simInfo?.let {
            // The vendor and status texts are fixed because MTLookupResult opens this screen only
            // when canRedeem is true.
            tvVendor.text = "MegaTel"
            tvStatus.text = "Qualify"
            tvProduct.text = it.product
            tvSerialNumber.text = it.serialNo
        }

        buttonConfirm.setOnClickListener { startPurchase(it) }

    }


    private fun navigateBackToSpecificFragment() {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 0, false)
    }


    private fun showOptionMenu() {
        // Tied to viewLifecycleOwner so the menu provider is dropped with this fragment's view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_popup, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.give_feedback -> {
                        navigateBackToSpecificFragment()
                        return true
                    }
                }
                return false
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }


    private fun startPurchase(view: View) {
        simInfo?.let { info ->
            info.msisdn?.let {
                showLoadingUI()
                val request = MegaTelPurchaseRequest(it)
                // ViewModelProvider scoped to this fragment returns the same view model instance
                // on later taps instead of building a new one.
                rechargeViewModel =
                    ViewModelProvider(
                        this,
                        MTRechargeViewModelFactory(
                            ApiGateway.getAuthenticationKotlinApiService(activity)
                        )
                    )[MTRechargeViewModel::class.java]
                // The purchase is started before the observers are attached; every outcome below
                // calls dismissLoadingUI to close the progress dialog opened above.
                rechargeViewModel.purchaseMTPromo(request)
                setUpRechargeObserver()

            }


        }

    }

    private fun setUpRechargeObserver() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so results
        // arriving after that do not touch the views.
        rechargeViewModel.getPurchaseResponse().observe(viewLifecycleOwner) {
            openRechargeSuccess(it)
        }
        rechargeViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            showNetworkErrorDialog(it)
        }
        rechargeViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            showPurchaseErrorDialog(it)
        }
    }


    /**
     * The response body is not read; reaching this observer is enough to treat the purchase as
     * done and show the success screen for the same SIM.
     */
    private fun openRechargeSuccess(response: IxleVanDefaultResponse) {
        dismissLoadingUI()
        fragmentSwitcher.openFragment(
            MTRechargeSuccess.newInstance(
                fragmentSwitcher,
                simInfo
            )
        )
    }


    private fun showPurchaseErrorDialog(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(customDialog, message)
    }


    /**
     * Network failures and purchase errors are shown the same way, with the message text as the
     * only difference.
     */
    private fun showNetworkErrorDialog(message: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(customDialog, message)
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun showLoadingUI() {
        // Without a context the progress dialog is not shown, while hideProgress is still called
        // on every result.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun getBalanceViewType(): Int {
        // With qassistTaken 0.5 the type is 3; with 0.0, or when getBalanceQuery returns null, it
        // falls back to 2.
        return BalanceUIHelper.getBalanceQuery()?.let {
            if (it.qassistTaken > 0.0f)
                3 else 2
        } ?: 2
    }


    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            simInfo: SimInfo
        ): MTRechargeFragment {
            val fragment = MTRechargeFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.simInfo = simInfo
            return fragment
        }
    }
}
