/*
 * Runs a one-time-code check before an order is placed, then confirms the order. When its view is
 * created it asks the server to send a code to the wallet number. Finishing the pin entry sends
 * that code for verification. A verified code triggers the order confirmation, which opens the
 * success or failure screen. All three calls go through ViewModels whose LiveData observers are
 * tied to the view's lifecycle, and a single progress dialog is shown and hidden around each call.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.dealerportal.models.placeOrder.SendOtpRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.VerifyOtpRequest
import com.IxleVan.basemodules.dealerportal.mvvm.agent.ConfirmOrderViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.agent.ConfirmOrderViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.otp.SendOtpViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.otp.SendOtpViewModelFactory
import com.IxleVan.basemodules.dealerportal.mvvm.otp.VerifyOtpViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.otp.VerifyOtpViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.andrognito.pinlockview.IndicatorDots
import com.andrognito.pinlockview.PinLockListener
import com.andrognito.pinlockview.PinLockView

/**
 * Each of the three steps starts only from the previous step's observer, so verification cannot
 * begin before a code request and confirmation cannot begin before verification.
 */
class PlaceOrderOtp :
    BaseFragment(),
    IGeneralView {
    private lateinit var pinLockView: PinLockView
    private lateinit var indicatorDots: IndicatorDots
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Shared by all three network steps; each step's observers hide it again on any outcome.
     */
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    /**
     * Built in onViewCreated and reused as the container for every error dialog on this screen.
     */
    private lateinit var dialogStyle: Dialog
    private lateinit var sendOtpViewModel: SendOtpViewModel
    /**
     * Supplies the wallet number for all requests, the order id for verification, and the body of
     * the confirm call.
     */
    private var orderRequest: ConfirmOrderRequest? = null
    /**
     * Supplies only the order id for the send-code request; otherwise it is just passed on to the
     * success screen.
     */
    private var orderResponse: PlaceOrderResponse? = null
    private lateinit var verifyOtpViewModel: VerifyOtpViewModel
    private lateinit var confirmOrderViewModel: ConfirmOrderViewModel
    private lateinit var tvMsisdn: TextView

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            orderDetails: ConfirmOrderRequest?,
            orderResponse: PlaceOrderResponse?,
        ): PlaceOrderOtp {
            // Either order argument may be null. Requests built from it then carry null ids or
            // numbers. Both go into the arguments, so a fragment rebuilt by the system reads them
            // back in onCreate.
            val placeOrderOtp = PlaceOrderOtp()
            placeOrderOtp.fragmentSwitcher = fragmentSwitcher
            placeOrderOtp.arguments = Bundle().apply {
                putSerializable("orderRequest", orderDetails)
                putSerializable("orderResponse", orderResponse)
            }
            return placeOrderOtp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts are to nullable types, so a missing argument leaves the field null instead of
        // throwing.
        orderRequest = arguments?.getSerializable("orderRequest") as ConfirmOrderRequest?
        orderResponse = arguments?.getSerializable("orderResponse") as PlaceOrderResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.layout_fragment_place_order_otp, container, false)
    }

    private fun initializeViews(view: View) {
        tvMsisdn = view.findViewById(R.id.tvMsisdn)
        pinLockView = view.findViewById(R.id.pinLockView)
        indicatorDots = view.findViewById(R.id.indicatorDots)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "OTP")
        initializeViews(view)
        // Setup runs only while a context is attached, and dialogStyle is assigned nowhere else.
        context?.run {
            dialogStyle = Dialog(this, R.style.primaryDialogStyle)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Links the dots so each digit entered lights one dot and a delete clears one.
            pinLockView.attachIndicatorDots(indicatorDots)
            pinLockView.setDeleteButtonDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_backspace_light),
            )
            tvMsisdn.text = orderRequest?.walletMsisdn

            pinLockView.setPinLockListener(pinLockViewListener)
        }
        // Runs on every view creation, so a recreated view sends a fresh code.
        sendOtp()
    }

    private val pinLockViewListener: PinLockListener =
        object : PinLockListener {
            // Receives the full pin string once the view reports the entry complete.
            override fun onComplete(otp: String) {
                verifyOtp(otp)
            }

            // Clearing the pin needs no action on this screen.
            override fun onEmpty() {
            }

            override fun onPinChange(
                pinLength: Int,
                intermediatePin: String,
            ) {
                tag
            }
        }

    private fun sendOtp() {
        showLoadingUI()
        val request =
            SendOtpRequest(
                orderId = orderResponse?.orderId,
                walletMsisdn = orderRequest?.walletMsisdn,
            )
        // The provider is scoped to this fragment, so it returns the existing instance on later
        // calls and uses the factory only on the first.
        sendOtpViewModel =
            ViewModelProvider(this, SendOtpViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity)))[SendOtpViewModel::class.java]
        sendOtpViewModel.sendOtp(request)
        // Observers are attached after the call is made; LiveData hands its latest value to a new
        // observer, so a result posted earlier still arrives.
        setUpSendOtpObserver()
    }

    private fun setUpSendOtpObserver() {
        sendOtpViewModel.otpResponse.observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // On success the server's message is only shown as a toast, and the user stays here to
            // type the code.
            Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
        }
        // Network failures and server errors are handled the same way, with a dialog and no change
        // of screen.
        sendOtpViewModel.networkFailure.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }
        sendOtpViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }
    }

    private fun setUpVerifyOtpObserver() {
        // The emitted value is not inspected; any emission counts as a verified code and moves on
        // to confirmation.
        verifyOtpViewModel.otpResponse.observe(viewLifecycleOwner) {
            // stop listening for OTP results before the order is confirmed
            verifyOtpViewModel.otpResponse.removeObservers(viewLifecycleOwner)
            dismissLoadingUI()
            confirmOrder()
        }
        verifyOtpViewModel.networkFailure.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
            // Clearing the entry lets the user type the code again, and completing it calls
            // verifyOtp once more.
            pinLockView.resetPinLockView()
        }
        verifyOtpViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
            pinLockView.resetPinLockView()
        }
    }

    private fun verifyOtp(otp: String) {
        showLoadingUI()
        val request =
            VerifyOtpRequest(
                otp = otp,
                orderId = orderRequest?.orderId,
                walletMsisdn = orderRequest?.walletMsisdn,
            )
        verifyOtpViewModel =
            ViewModelProvider(this, VerifyOtpViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity)))[VerifyOtpViewModel::class.java]
        verifyOtpViewModel.verifyOtp(request)
        setUpVerifyOtpObserver()
    }

    private fun confirmOrder() {
        // With no request the loading UI stays dismissed and the user remains on this screen with
        // no message.
        if (null != orderRequest) {
            showLoadingUI()
            confirmOrderViewModel =
                ViewModelProvider(
                    this,
                    ConfirmOrderViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity)),
                )[ConfirmOrderViewModel::class.java]
            confirmOrderViewModel.confirmOrder(orderRequest!!)
            setUpConfirmObserver()
        }
    }

    private fun setUpConfirmObserver() {
        // On success both order objects move to the success screen, which replaces this one
        // through the fragment switcher.
        confirmOrderViewModel.getConfirmOrderResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            val success = PlaceOrderSuccess.newInstance(fragmentSwitcher, orderRequest, orderResponse)
            fragmentSwitcher.openFragment(success)
        }
        // A network failure keeps the user here with a dialog, whereas a server error below leaves
        // for the failure screen.
        confirmOrderViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(dialogStyle, error)
        }
        confirmOrderViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            val failure = PlaceOrderFailure.newInstance(fragmentSwitcher, error!!)
            fragmentSwitcher.openFragment(failure)
        }
    }

    override fun showLoadingUI() {
        // The dialog is shown only when a context is attached, while dismissLoadingUI calls
        // hideProgress in every case.
        context?.run {
            progressBar.showProgress(this)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Required by IGeneralView; none of this screen's calls lead here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
