/*
 * Shows the outcome of a cash-in payment and credits the wallet. The fragment is built with a
 * payment link response. Once its view exists, it sends that response's session id and payment
 * reference to a view model that checks the payment and credits the wallet. A loading indicator is
 * shown before the request. Three observed LiveData streams then dismiss it and fill the title,
 * description and icon with a success or failure result, and failures also open a dialog. The okay
 * button and the back press both leave through the same navigation step. Views and the dialog must
 * exist before any observer fires.
 */
package com.IxleVan.basemodules.creditcard.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInStatusRequest
import com.IxleVan.basemodules.creditcard.mvvm.wallet.CreditWalletViewModel
import com.IxleVan.basemodules.creditcard.mvvm.wallet.CreditWalletViewModelFactory
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs
import navigation.setFragmentVisibility

class CashToWalletFragment() : BaseFragment(), IGeneralView {
    /**
     * Set only by newInstance; when it is null no status check is made and the screen keeps its
     * layout defaults.
     */
    private var paymentInfo: CashInPaymentLinkResponse? = null
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var cashInViewModel: CreditWalletViewModel
    private var progressBar = IxleVanProgressDialog()
    /**
     * Assigned in onViewCreated only when a context is present; the failure observers hand it to
     * showChashOutDialog.
     */
    private lateinit var customDialog: Dialog
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var buttonOkay: Button
    private lateinit var imageSuccess: ImageView

    companion object {
        /** Create new instance exposed to Java */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            paymentInfo: CashInPaymentLinkResponse?,
        ): CashToWalletFragment {
            // The switcher and payment info are assigned on the instance after construction, not
            // passed through an arguments bundle.
            val fragment = CashToWalletFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.paymentInfo = paymentInfo
            return fragment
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

    override fun handleEmptyResponse(fromCache: Boolean) {
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.layout_cash_in_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        context?.let {
            // Created before the request starts, so it already exists when a failure result
            // arrives.
            customDialog = Dialog(it, R.style.AppTheme_Dialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }
        paymentInfo?.let {
            // Only the session id and payment reference are copied into the status request.
            checkAndCreditWallet(CashInStatusRequest().apply {
                sessionId=it.sessionId
                paymentReference=it.paymentReference
            })
        }
        buttonOkay.setOnClickListener {
            navigateBackToSpecificFragment()
        }

        // Registered last, after the views and click listener are set up.
        handleOnBackPressed()
    }

    /**
     * Creates the API service for the current activity, obtains the view model through the
     * factory, starts the check, and then attaches the result observers.
     */
    private fun checkAndCreditWallet(checkStatusRequest: CashInStatusRequest) {
        showLoadingUI();
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = CreditWalletViewModelFactory(apiService)
        // The key has the same form as ViewModelProvider's default key, so the view model is held
        // in this fragment's own store.
        cashInViewModel = ViewModelProvider(
            this.viewModelStore,
            factory,
            this.defaultViewModelCreationExtras
        ).get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (CreditWalletViewModel::class.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")),
            CreditWalletViewModel::class.java
        )
        cashInViewModel.checkAndCreditWallet(checkStatusRequest)
        // Observers are attached after the call starts; LiveData hands its latest value to a newly
        // active observer, so a result posted in between is still delivered.
        setUpCashInObserver()
    }


    private fun handleOnBackPressed() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackToSpecificFragment()
                }
            }
        // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvDescription = view.findViewById(R.id.tv_desc)
        buttonOkay = view.findViewById(R.id.button_okay)
        imageSuccess = view.findViewById(R.id.iv_failed)
    }


    /**
     * Pops the activity-level fragment manager's back stack, then calls setFragmentVisibility on
     * the parent manager with the values shown.
     */
    private fun navigateBackToSpecificFragment() {
        val childFragmentManager = requireActivity().supportFragmentManager
        childFragmentManager.popBackStack()

        setFragmentVisibility(parentFragmentManager, 1, false)
    }

    /**
     * Shares its layout with setSuccessScreen; only the icon drawable differs.
     */
    private fun setFailureScreen(title: String, msg: String) {
        context?.let {
            imageSuccess.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cancel))
        }
        tvTitle.text = title
        tvDescription.text = msg
    }

    private fun setSuccessScreen(title: String, msg: String) {
        context?.let {
            imageSuccess.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_check_circle))
        }
        tvTitle.text = title
        tvDescription.text = msg
    }
    private fun setUpCashInObserver() {
        // On success the fixed heading is shown, with the response message as the description.
        cashInViewModel.getCreditWalletResponse().observe(viewLifecycleOwner) {

            dismissLoadingUI()
            setSuccessScreen("Congratulations!\nCash-in was successful.",
                it.message.toString())
        }
        // Network failures and error messages are handled the same way: they open the dialog and
        // show the failure screen with the same text.
        cashInViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
            setFailureScreen("Cash-in failed",it)
        }
        cashInViewModel.getErrorLiveData().observe(viewLifecycleOwner) {

            dismissLoadingUI()
            setFailureScreen("Cash-in failed",it)
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }
    }
}
