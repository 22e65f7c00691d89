/*
 * Collects a one-time PIN for a port-in session, sends it to the server for checking, and opens
 * PortInOtpSuccessFragment when the server reports success. The session id, operators, msisdn and
 * SIM serial enter through the arguments Bundle, are read back in onCreate, and are passed on
 * unchanged. Verifying and resending follow the same pattern: show the progress dialog, get the
 * view model from a factory, start the request, then attach LiveData observers. Each observer
 * callback hides the progress dialog and then moves on, shows a toast, or fills the shared
 * customDialog with a message.
 */
package com.IxleVan.basemodules.portin.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInOperators
import com.IxleVan.basemodules.portin.PortInResendOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifyOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.portin.mvvm.PortInVerifyOtpViewModel
import com.IxleVan.basemodules.portin.mvvm.PortInVerifyOtpViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.andrognito.pinlockview.IndicatorDots
import com.andrognito.pinlockview.PinLockListener
import com.andrognito.pinlockview.PinLockView

class PortInOtpFragment : BaseFragment(), IGeneralView {

    private lateinit var pinLockView: PinLockView
    private lateinit var pinIndicatorView: IndicatorDots
    private lateinit var buttonContinue: Button
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    /**
     * Assigned in onViewCreated only while a context is present, and reused by every failure
     * callback to show its message, so it must exist before any response arrives.
     */
    private lateinit var customDialog: Dialog
    private lateinit var buttonResend: Button
    /**
     * Assigned on the first PIN completion or resend tap; the setUp…Observer methods read it, so
     * they may only run after one of those assignments.
     */
    private lateinit var otpViewModel: PortInVerifyOtpViewModel
    private var sessionId: String = ""
    private var portInFrom: PortInOperators? = null
    private var portInTo: LocalDataNetworkResponse? = null
    private var msisdn = ""
    private var simSerial = ""

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            sessionId: String,
            portInFrom: PortInOperators?,
            msisdn: String,
            portInTo: LocalDataNetworkResponse?,
            simSerial: String
        ): PortInOtpFragment {
            // The values go into the arguments Bundle, so a fragment rebuilt by the system reads
            // them back in onCreate.
            val otpFragment = PortInOtpFragment()
            otpFragment.fragmentSwitcher = fragmentSwitcher
            otpFragment.arguments = Bundle().apply {
                putString("sessionId", sessionId)
                putSerializable("portInFrom", portInFrom)
                putString("msisdn", msisdn)
                putSerializable("portInTo", portInTo)
                putString("simSerial", simSerial)
            }
            return otpFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis fallback keeps the field non-null: missing arguments give an empty session id,
        // which still goes into both request models.
        sessionId = arguments?.getString("sessionId") ?: ""
        // A missing entry casts to null; an entry of another type would throw ClassCastException
        // here.
        portInFrom = arguments?.getSerializable("portInFrom") as PortInOperators?
        msisdn = arguments?.getString("msisdn") ?: ""
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
        simSerial = arguments?.getString("simSerial") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Verify OTP")
        context?.let {
            // A title-less dialog in the FullHeightDialog style, which showChashOutDialog uses as
            // the container for error text.
            customDialog = Dialog(it, R.style.FullHeightDialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }
        setUpPinView()
        // A bound method reference, so the click View is passed into onResendButtonClick, which
        // ignores it.
        buttonResend.setOnClickListener(::onResendButtonClick)
    }

    private fun initialiseViews(view: View) {
        pinLockView = view.findViewById(R.id.pin_lock_view)
        pinIndicatorView = view.findViewById(R.id.indicator_dots)
        buttonContinue = view.findViewById(R.id.button_continue)
        buttonResend = view.findViewById(R.id.button_resend)
    }

    private fun onResendButtonClick(view: View) {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = PortInVerifyOtpViewModelFactory(apiService)
        // ViewModelProvider keeps one instance per fragment, so the factory is only used on the
        // first call; later calls get the same view model and its existing LiveData.
        otpViewModel =
            ViewModelProvider(
                this, viewModelFactory
            )[PortInVerifyOtpViewModel::class.java]
        val requestModel = PortInResendOtpRequest(sessionId)
        otpViewModel.resendOtp(requestModel)
        // Observers are attached after the request starts; a LiveData delivers its current value
        // to a newly attached observer, so a reply posted before this line still reaches
        // onResendOtpResponse.
        setUpResendOtpObserver()
    }

    /**
     * Only onComplete acts: once the pad reaches its configured length, the full PIN starts
     * verification. Clearing or editing digits does nothing.
     */
    private val pinLockViewListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            verifyOtp(pin)
        }

        override fun onEmpty() {

        }

        override fun onPinChange(pinLength: Int, intermediatePin: String?) {

        }
    }

    private fun setUpPinView() {
        context?.let {
            pinLockView.apply {
                // Links the dots to the pad so they fill as digits are entered; the delete key
                // uses the backspace icon from resources.
                attachIndicatorDots(pinIndicatorView)
                setDeleteButtonDrawable(ContextCompat.getDrawable(it, R.drawable.ic_backspace))
                setPinLockListener(pinLockViewListener)
            }
        }
    }

    private fun setUpResendOtpObserver() {
        // Bound to viewLifecycleOwner, so callbacks stop once the fragment's view is destroyed and
        // cannot touch released views.
        otpViewModel.resendOtp.observe(viewLifecycleOwner, this::onResendOtpResponse)
        // errorLiveData and networkFailure are the same streams the verify flow observes; this
        // handler and the verify handler both hide progress and show the message.
        otpViewModel.errorLiveData.observe(viewLifecycleOwner, this::onResendOtpError)
        otpViewModel.networkFailure.observe(viewLifecycleOwner, this::onResendOtpNetworkFailure)
    }

    private fun onResendOtpResponse(response: PortInVerifySimResponse?) {
        dismissLoadingUI()
        // A null response, null data or null flag all count as failure; for example, a reply with
        // data = null gives false and shows the resend failure dialog.
        val isSuccess = response?.data?.success ?: false
        if (isSuccess) {
            Toast.makeText(context, "OTP Resent", Toast.LENGTH_SHORT).show()
        } else {
            ixleVanDialog.showChashOutDialog(customDialog, "Failed to resend OTP")
        }
    }

    private fun onResendOtpError(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onResendOtpNetworkFailure(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun setUpVerifyOtpObserver() {
        otpViewModel.verifyOtpResponse.observe(viewLifecycleOwner, this::onVerifyOtpResponse)
        otpViewModel.errorLiveData.observe(viewLifecycleOwner, this::onVerifyOtpError)
        otpViewModel.networkFailure.observe(viewLifecycleOwner, this::onVerifyOtpNetworkFailure)
    }

    private fun onVerifyOtpResponse(response: PortInVerifySimResponse?) {
        dismissLoadingUI()
        // The same null-to-false rule as the resend reply, so only an explicit true success moves
        // forward.
        val isSuccess = response?.data?.success ?: false
        if (isSuccess) {
            //Open OTP Success Fragment
            val fragment = PortInOtpSuccessFragment.newInstance(
                fragmentSwitcher,
                sessionId,
                portInFrom,
                msisdn,
                portInTo,
                simSerial
            )
            // Navigation goes through the fragmentSwitcher set in newInstance, and the six values
            // are forwarded exactly as received.
            fragmentSwitcher.openFragment(fragment)
        } else {
            ixleVanDialog.showChashOutDialog(customDialog, "OTP verification failed!")
        }
    }


    private fun onVerifyOtpError(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun onVerifyOtpNetworkFailure(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun verifyOtp(otp: String) {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory = PortInVerifyOtpViewModelFactory(apiService)
        otpViewModel =
            ViewModelProvider(
                this, viewModelFactory
            )[PortInVerifyOtpViewModel::class.java]
        // Pairs the session id from the arguments with the PIN just entered.
        val requestModel = PortInVerifyOtpRequest(sessionId, otp)
        otpViewModel.verifyOtp(requestModel)
        setUpVerifyOtpObserver()
    }

    override fun showLoadingUI() {
        // Progress is only shown when a context is attached, while hiding it never checks a
        // context.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty, so an empty-response signal changes nothing on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}
