/*
 * Buys the eSIM passed to newInstance as soon as the view is created, showing a progress dialog
 * until the view model reports back. initiatePurchase builds the request from the eSIM's id and
 * msisdn, gets the fragment-scoped view model, starts the purchase and then attaches observers to
 * three LiveData streams. On success, the balance cache is cleared, the balance is redrawn and the
 * success screen opens. A network failure or an error instead shows a bottom sheet whose retry
 * button runs initiatePurchase again with the same eSIM.
 */
package com.IxleVan.basemodules.esim.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.model.PurchaseESimRequest
import com.IxleVan.basemodules.esim.model.RicaESimResponse
import com.IxleVan.basemodules.esim.mvvm.purchase.PurchaseESimViewModel
import com.IxleVan.basemodules.esim.mvvm.purchase.PurchaseESimViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.google.android.material.bottomsheet.BottomSheetDialog

class PurchaseESimFragment : BaseFragment(), IGeneralView {


        /**
         * The dialog needs a context, so nothing is shown while the fragment is detached.
         */
        override fun showLoadingUI() {
            context?.let { progressBar.showProgress(it) }
        }

        override fun dismissLoadingUI() {
            progressBar.hideProgress()
        }

        override fun handleEmptyResponse(fromCache: Boolean) = Unit


    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            eSim: RicaESimResponse
        ): PurchaseESimFragment {
            val pickUpESimFragment = PurchaseESimFragment()
            // Both values are kept only in fields, not in the arguments bundle. A fragment rebuilt
            // by the system through the empty constructor therefore has a null eSim.
            pickUpESimFragment.fragmentSwitcher = fragmentSwitcher
            pickUpESimFragment.eSim = eSim
            return pickUpESimFragment
        }
    }

    private var eSim: RicaESimResponse? = null

    private lateinit var purchaseESimViewModel: PurchaseESimViewModel

    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_esim, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initiatePurchase()
    }

    private fun initiatePurchase() {
        // With no eSim, this returns before the loading UI is shown or any request is sent, so the
        // screen stays idle.
        val esim = eSim ?: return

        // Show loading UI
        showLoadingUI()

        // Make the API call to initiate the eSIM purchase
        val pickUpESimRequest = PurchaseESimRequest(esim.eSimId, esim.msisdn)

        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = PurchaseESimViewModelFactory(apiService)
        // ViewModelProvider scoped to this fragment returns the same view model on a retry. The
        // factory is only used the first time, so the apiService built on later calls goes unused.
        purchaseESimViewModel = ViewModelProvider(this, factory)[PurchaseESimViewModel::class.java]

        // The request starts before the observers are attached. LiveData keeps its latest value
        // and passes it to an observer once that observer becomes active.
        purchaseESimViewModel.purchaseESim(pickUpESimRequest)

        setUpPurchaseObserver()
    }


    private fun setUpPurchaseObserver() {
        // Observer for successful eSIM purchase
        purchaseESimViewModel.getPurchaseResponse().observe(
            viewLifecycleOwner,
            { response ->
                dismissLoadingUI()
                purchaseESimViewModel.getPurchaseResponse().removeObservers(this)
                // The cache is cleared before showBalance, so the redrawn balance is not taken
                // from the value stored before the purchase.
                BalanceUIHelper.clearBalanceCache()
                BalanceUIHelper.showBalance(view, balanceViewType, false)
                // The `!!` assumes a success emission always carries a response; a null one throws
                // here.
                fragmentSwitcher.openFragment(
                    ESimSuccessScreen.newInstance(fragmentSwitcher, response!!)
                )
            })

        // Observer for network failure
        purchaseESimViewModel.getNetworkFailure().observe(
            viewLifecycleOwner, { message ->
                dismissLoadingUI()
                // The warning only appears if the fragment is still attached when the failure
                // arrives.
                context?.let { showWarningDialog(message!!, it) }
            })

        // Observer for error
        purchaseESimViewModel.getErrorLiveData().observe(
            viewLifecycleOwner, { error ->
                dismissLoadingUI()
                context?.let { showWarningDialog(error!!, it) }
            })


    }

    /**
     * Both buttons dismiss the sheet; only retry also calls initiatePurchase, which shows the
     * loading UI and sends the same request again.
     */
    private fun showWarningDialog(response: String, context: Context) {
        val bottomSheetDialog =
            BottomSheetDialog(context)
        bottomSheetDialog.setContentView(R.layout.warning_dialog_layout)

        val cancelBtn = bottomSheetDialog.findViewById<Button>(R.id.button_cancel)
        val retryBtn = bottomSheetDialog.findViewById<Button>(R.id.button_retry)
        val name = bottomSheetDialog.findViewById<TextView>(R.id.popup_title)
        val description = bottomSheetDialog.findViewById<TextView>(R.id.popuup_des)
        val warningTitle = "eSim Purchase failed"
        name?.text = warningTitle

        description?.text = response
        retryBtn?.text = "Retry"

        cancelBtn?.setOnClickListener {
            bottomSheetDialog.dismiss()

        }
        retryBtn?.setOnClickListener {
            bottomSheetDialog.dismiss()
            initiatePurchase()
        }
        bottomSheetDialog.show()

    }


}
