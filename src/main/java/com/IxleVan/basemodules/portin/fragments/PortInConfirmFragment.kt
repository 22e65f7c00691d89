/*
 * Collects the SIM serial and cellphone number for a port-in, shows the chosen destination and
 * source networks, and sends a SIM verification request before moving on to the OTP step.
 * Arguments read in onCreate fill the two network cards and may pre-fill the serial. Two text
 * watchers keep isPhoneNoValid and isSimSerialValid current and enable the confirm button only
 * when both hold. The confirm click builds the request, re-registers observers on the ViewModel's
 * three LiveData streams and starts verification; whichever stream answers first while
 * isVerifyPending is set ends the wait. A scanned serial held in the companion's barcodeScanned is
 * copied into the field by onResume.
 */
package com.IxleVan.basemodules.portin.fragments

import androidx.core.content.ContextCompat
import imaging.ImageTransformation
import navigation.setFragmentVisibility
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInBarcodeScanActivity
import com.IxleVan.basemodules.portin.PortInOperators
import com.IxleVan.basemodules.portin.PortInVerifySimRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.portin.mvvm.PortInVerifySimViewModel
import com.IxleVan.basemodules.portin.mvvm.PortInVerifySimViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso
import model.util.ModelUtils

class PortInConfirmFragment : BaseFragment(), IGeneralView {

    private lateinit var layoutPortInTo: ConstraintLayout
    private lateinit var imgPortInToNetwork: ImageView
    private lateinit var tvPortInToNetwork: TextView
    private lateinit var editTextSimSerial: EditText
    private lateinit var tvSimErrorMsg: TextView
    private lateinit var layoutPortInFrom: ConstraintLayout
    private lateinit var imgPortInFromNetwork: ImageView
    private lateinit var tvPortInFromLabel: TextView
    private lateinit var tvPortInFromNetwork: TextView
    private lateinit var editTextCellphone: EditText
    private lateinit var tvErrorCellphone: TextView
    private lateinit var buttonConfirm: Button
    private lateinit var buttonScan:Button

    private var portInTo : LocalDataNetworkResponse? = null
    private var portInFrom :PortInOperators? = null
    private var simSerialNo = ""
    /**
     * Both flags must be true for the confirm button to be enabled; each watcher updates its own
     * flag, then checks both.
     */
    var isPhoneNoValid = false
    var isSimSerialValid = false
    /**
     * Exactly ten digits starting with 0: "0123456789" matches, while "123456789" (nine digits)
     * and any number with a leading "+" do not.
     */
    private val phoneNoRegex = Regex("^0[0-9]{9}$")
    private var progressBar = IxleVanProgressDialog()
    private val ixleVanDialog = IxleVanDialogs()
    /**
     * Captured at confirm time so the OTP screen gets the number that was sent, even if the field
     * is edited while the request runs.
     */
    private var msisdn = ""
    /**
     * True only between sending a request and its first answer; all three result handlers ignore
     * anything that arrives while it is false.
     */
    private var isVerifyPending = false
    private lateinit var customDialog: Dialog

    private lateinit var verifySimViewModel:  PortInVerifySimViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_port_in_confirm, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any scan left in the shared companion field by an earlier instance, so onResume
        // cannot apply a stale serial.
        barcodeScanned = ""
        // Either network may be null when the argument is missing; the populate methods then leave
        // that card unfilled.
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
        portInFrom = arguments?.getSerializable("portInFrom") as PortInOperators?
        simSerialNo = arguments?.getString("simSerial") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Port-in details")
        context?.let {
            customDialog = Dialog(it,R.style.DialogActionTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Order matters: views are bound by initialiseViews before any of these calls, and the
        // populate steps run before the watchers are attached.
        populatePortInToDetails()
        populatePortInFromDetails()
        addTextWatcherSimSerial()
        addTextWatcherCellphone()
        verifySim()

        layoutPortInTo.setOnClickListener(this::onPortInToClick)
        layoutPortInFrom.setOnClickListener(this::onPortInFromClick)
        scanSerial()
    }

    override fun onResume() {
        super.onResume()
        // Applies a scanned serial only when none came in the arguments. setText fires the SIM
        // watcher, which marks the serial valid and refreshes the button. Clearing it afterwards
        // stops the same scan from being reapplied on the next resume.
        if (simSerialNo.isEmpty() && barcodeScanned.isNotEmpty()) {
            editTextSimSerial.setText(barcodeScanned)
            barcodeScanned = ""
        }
    }

    private fun addTextWatcherSimSerial() {
        editTextSimSerial.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text counts as a valid serial; no length or format is checked.
                if (s.toString().isNotEmpty()) {
                    editTextSimSerial.error = null
                    isSimSerialValid = true
                } else {
                    editTextSimSerial.error = "Invalid Sim Serial"
                    isSimSerialValid = false
                }
                // Re-evaluated on every change, so emptying either field disables the button
                // again.
                if(isPhoneNoValid && isSimSerialValid){
                    enableButtonClick()
                }
                else{
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun disableButtonClick() {
        // Both button-state helpers do nothing while the fragment has no context.
        context?.let {
            ModelUtils.setButtonState(buttonConfirm,false,
                it, R.drawable.disabled_button_background)
            buttonConfirm.setTextColor(ContextCompat.getColor(it,R.color.grey_dark))
        }
    }

    private fun enableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(buttonConfirm,true,
                it, R.drawable.button_select_network_background)
            buttonConfirm.setTextColor(ContextCompat.getColor(it,R.color.white))
        }
    }

    private fun addTextWatcherCellphone() {
        editTextCellphone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phoneNo = s.toString()
                // For example, typing "012345678" leaves the flag false, and the tenth digit makes
                // it true.
                if (phoneNo.matches(phoneNoRegex)) {
                    editTextCellphone.error = null
                    isPhoneNoValid = true
                } else {
                    editTextCellphone.error = "Invalid phone number"
                    isPhoneNoValid = false
                }
                if(isPhoneNoValid && isSimSerialValid){
                    enableButtonClick()
                }
                else{
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun verifySim() {
        // Only wires the click listener; verification itself starts in onConfirmClick.
        buttonConfirm.setOnClickListener(this::onConfirmClick)
    }



    private fun onConfirmClick(view : View) {
        val simSerial = editTextSimSerial.text.toString()
        msisdn = editTextCellphone.text.toString()
        // Null when no source operator was passed, in which case the request carries a null code.
        val portOpCode = portInFrom?.opCode
        showLoadingUI()
        val request = PortInVerifySimRequest(simSerial,msisdn, portOpCode)
        val authenticationKotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)

        // ViewModelProvider returns the same ViewModel for this fragment on later clicks, so its
        // LiveData may still hold the previous attempt's result.
        verifySimViewModel = ViewModelProvider(this, PortInVerifySimViewModelFactory(authenticationKotlinApiService)).get(
            PortInVerifySimViewModel::class.java)

        // Pending stays false while observers are attached because LiveData hands its current
        // value to a new active observer at once; the handlers drop that stale result. Only after
        // that is pending set and the request sent.
        isVerifyPending = false
        setUpVerifySimObserver()
        isVerifyPending = true
        verifySimViewModel.verifySimSerial(request)
    }

    private fun setUpVerifySimObserver() {
        // Removing earlier observers first stops repeated confirm clicks from stacking several
        // handlers on the same LiveData.
        verifySimViewModel.verifySimResponse.removeObservers(viewLifecycleOwner)
        verifySimViewModel.errorLiveData.removeObservers(viewLifecycleOwner)
        verifySimViewModel.networkFailure.removeObservers(viewLifecycleOwner)
        verifySimViewModel.verifySimResponse.observe(viewLifecycleOwner){ result ->
            onVerifySimResponse(result)
        }

        verifySimViewModel.errorLiveData.observe(viewLifecycleOwner){ errorMessage ->
            onVerifySimError(errorMessage)
        }

        verifySimViewModel.networkFailure.observe(viewLifecycleOwner){ message ->
            onNetworkFailure(message)
        }
    }

    private fun onNetworkFailure(message: String) {
        // Clearing the flag before anything else means any later answer for the same request is
        // ignored.
        if (!isVerifyPending) return
        isVerifyPending = false
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog,message)

    }

    private fun onVerifySimError(errorMessage: String) {
        if (!isVerifyPending) return
        isVerifyPending = false
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }


    private fun onVerifySimResponse(response: PortInVerifySimResponse) {
        if (!isVerifyPending) return
        isVerifyPending = false
        dismissLoadingUI()

        // Navigation needs both success and a sessionId. Success without a sessionId shows no
        // dialog and stays on this screen. Any other answer, including null data, shows the
        // failure dialog.
        if (response.data?.success == true) {
            response.data?.sessionId?.let { sessionId ->
                val navigateToOtpFragment = PortInOtpFragment.newInstance(
                    fragmentSwitcher,
                    sessionId,
                    portInFrom,
                    msisdn,
                    portInTo,
                    editTextSimSerial.text.toString()
                )
                // Uses msisdn as captured at click time, but reads the serial from the field when
                // the response arrives.
                fragmentSwitcher.openFragment(navigateToOtpFragment)
            }
        }
        else{
            ixleVanDialog.showChashOutDialog(customDialog, "Port In request failed!")
        }
    }



    private fun initialiseViews(view: View) {
        layoutPortInTo = view.findViewById(R.id.layout_port_in_to)
        imgPortInToNetwork = view.findViewById(R.id.imgPortInTo)
        tvPortInToNetwork = view.findViewById(R.id.tvPortInToNetwork)
        editTextSimSerial = view.findViewById(R.id.etSimSerial)
        tvSimErrorMsg = view.findViewById(R.id.tvSimErrorMsg)
        layoutPortInFrom = view.findViewById(R.id.layout_port_in_from)
        imgPortInFromNetwork = view.findViewById(R.id.imgPortIn)
        tvPortInFromLabel = view.findViewById(R.id.tvPortInLabel)
        tvPortInFromNetwork = view.findViewById(R.id.tvPortInNetwork)
        editTextCellphone = view.findViewById(R.id.etCellphone)
        tvErrorCellphone = view.findViewById(R.id.tvMsisdnError)
        buttonConfirm = view.findViewById(R.id.btnSubmit)
        buttonScan = view.findViewById(R.id.btnScan)
    }

    private fun populatePortInToDetails() {
        portInTo?.let {
            // ImageTransformation is applied to the icon before Picasso puts it into the
            // ImageView.
            val requestCreator = Picasso.get().load(it.iconUrl).noFade()
            requestCreator.transform(ImageTransformation())
            requestCreator.into(imgPortInToNetwork)
            val networkName = it.operatorName
            // Drops the country suffix, so "Acme South Africa" becomes "Acme"; a name without the
            // suffix is only trimmed.
            tvPortInToNetwork.text = networkName.replace("South Africa","").trim()

        }
        if(simSerialNo.isNotEmpty()){
            editTextSimSerial.setText(simSerialNo)
            // Set by hand because the SIM watcher is not attached yet when setText runs. The
            // button stays disabled until a valid phone number is typed; the phone watcher then
            // finds this flag already true.
            isSimSerialValid = true
        }

    }

    private fun populatePortInFromDetails() {
        portInFrom?.let {
            val requestCreator = Picasso.get().load(it.iconUrl).noFade()
            requestCreator.transform(ImageTransformation())
            requestCreator.into(imgPortInFromNetwork)
            tvPortInFromLabel.text = "From your Current Network"
            tvPortInFromNetwork.text = it.opName
        }
    }

    private fun onPortInToClick(view: View){
        navigateBackToSpecificFragment(1)
    }

    private fun onPortInFromClick(view: View){
        navigateBackToSpecificFragment(3)
    }

    private fun navigateBackToSpecificFragment(position: Int) {
        // This fragment is popped, then every entry above the one at the given position; the
        // position is read before either pop runs, so it counts this fragment's own entry.
        val fragmentManager = parentFragmentManager
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(fragmentManager,position,false)
    }

    override fun showLoadingUI() {
        // The progress dialog is shown only when a context is available, while dismissLoadingUI
        // hides it without that check.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    private fun scanSerial() {
        buttonScan.setOnClickListener(this::onScanButtonClick)

    }

    private fun onScanButtonClick(view: View) {
        val isPersmissionGranted =
            Helper.hasCameraPermission(activity)
        // Without camera permission the click does nothing; this method does not ask for the
        // permission.
        if (!isPersmissionGranted) return

        val intent = Intent(context, PortInBarcodeScanActivity::class.java)

        intent.putExtra("isFromConfirm",true)

        // startActivity returns no result here; a scanned value reaches this screen only through
        // the companion's barcodeScanned, read in onResume.
        startActivity(intent) // Start the barcode scan activity

    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }
    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher, portInTo: LocalDataNetworkResponse,
            portInFrom: PortInOperators, simSerial : String
        ): PortInConfirmFragment {
            // The networks and serial go into the arguments, so a fragment rebuilt by the system
            // reads them back in onCreate.
            val fragment = PortInConfirmFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("portInTo", portInTo)
                putSerializable("portInFrom", portInFrom)
                putString("simSerial", simSerial)
            }
            return fragment
        }

        /**
         * One static value shared by all instances. setBarcodeText writes it, and onCreate clears
         * it, as does onResume after applying it.
         */
        @JvmField
        var barcodeScanned = ""

        /**
         * Static, so a scan result can be stored without a reference to the fragment instance.
         */
        @JvmStatic
        fun setBarcodeText(text: String) {
            barcodeScanned = text
        }
    }
}
