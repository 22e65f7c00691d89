/*
 * Shows a dealer QR code fetched from the server for the location given to newInstance, together
 * with a PIN and an expiry countdown. generateTextForQrCode sends the rounded coordinates through
 * GenerateQrCodeViewModel and registers observers. onQrCodeGenerated then renders the returned
 * uuid as a bitmap sized to the window, shows the PIN and starts a CountDownTimer. When the
 * countdown ends, a bottom sheet offers a new code through the same request path. The single timer
 * field is cancelled before each new request, on Finish and in onDestroy, and both error LiveData
 * end the loading dialog and show their text in dialogStyle.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.app.Dialog
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.busticket.FormRemainingTime
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.dealerportal.models.GenerateQrCodeResponse
import com.IxleVan.basemodules.dealerportal.models.QrCodeRequestModel
import com.IxleVan.basemodules.dealerportal.mvvm.GenerateQrCodeViewModel
import com.IxleVan.basemodules.dealerportal.mvvm.GenerateQrCodeViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

import qrcode.QrCodeGenerator

import java.util.Locale

class GenerateDealerQR : BaseFragment(), IGeneralView {

    private lateinit var imageViewQrCode: ImageView
    private lateinit var dialogStyle: Dialog
    private lateinit var textViewExpiry: TextView
    private lateinit var textViewPin: TextView
    private lateinit var buttonNewQr: Button
    private lateinit var buttonFinish: Button
    private lateinit var generateQrViewModel: GenerateQrCodeViewModel
    private var progressBar = IxleVanProgressDialog()
    private var qrCodeGenerator: QrCodeGenerator? = null
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Holds the one running countdown; starting a new one replaces it, so callers cancel the old
     * one first or it would still fire its expiry sheet.
     */
    private var timer: CountDownTimer? = null
    private var remainingTime  = 0L
    /**
     * 60,000 ms per unit, so the server's remainingTime is read as minutes: 5 becomes 300,000 ms.
     */
    private var conversionRate = 1000*60L
    /**
     * If newInstance receives null this stays null, and generateTextForQrCode then sends nothing.
     */
    private var currentLocation:Location?=null

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, currentLocation: Location?) = GenerateDealerQR().apply {
            this.fragmentSwitcher = fragmentSwitcher
            this.currentLocation = currentLocation
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frag_generate_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity, "Open QR Code")
        context?.let {
            // dialogStyle is only built when a context is present; both error callbacks later show
            // their message in it.
            dialogStyle = Dialog(it, R.style.DialogStyleNew)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        generateTextForQrCode()

        buttonFinish.setOnClickListener {
            // Stopping the countdown first keeps onFinish from opening the expiry sheet after
            // leaving.
            timer?.cancel()
            goBack()
        }

        buttonNewQr.setOnClickListener {
            // Cancelling here drops the old countdown so only the new code's timer runs.
            timer?.cancel()
            generateTextForQrCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled here too, so a pending tick or onFinish cannot touch views or show a sheet
        // after the fragment is gone.
        timer?.cancel()
    }


    private fun displayQrCode(qrCodeText: String?) {


        // Window size comes from currentWindowMetrics on API 30 and later, and from the default
        // display's metrics before that.
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            displayMetrics.widthPixels = bounds.width()
            displayMetrics.heightPixels = bounds.height()
        } else {
            val display = windowManager.defaultDisplay
            display?.getMetrics(displayMetrics)
        }
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // the QR code is sized to the shorter side of the window
        var dim = if (width >= height) height else width
        // Example: a 1080 x 2340 window gives dim 1080, so the bitmap is 1080 px square.
        qrCodeGenerator = QrCodeGenerator()
        qrCodeGenerator?.dimensionInPixels = dim
        // Data and format are reset before being set; a null or empty input leaves dataToEncode
        // null and useCache false, and caching is only turned on when there is text.
        qrCodeGenerator?.dataToEncode = null
        qrCodeGenerator?.barcodeFormat = null
        qrCodeGenerator?.useCache = false
        qrCodeGenerator?.barcodeFormat = BarcodeFormat.QR_CODE
        if (qrCodeText != null && qrCodeText.isNotEmpty()) qrCodeGenerator?.dataToEncode = qrCodeText

        qrCodeGenerator?.useCache = if (qrCodeGenerator?.dataToEncode != null && qrCodeGenerator?.dataToEncode!!.isNotEmpty())
            true else false

        // A WriterException is only logged, leaving whatever image was shown before.
        try {
            val resultBitmap = qrCodeGenerator?.encodeAsBitmap()
            imageViewQrCode?.setImageBitmap(resultBitmap)
        } catch (e: WriterException) {
            Log.e(tag, e.message)
        }
    }

    private fun generateTextForQrCode() {
        // Runs only with a known location; with null, no loading UI appears and no request is
        // made.
        currentLocation?.let {
            try {
                showLoadingUI()

                // coordinates are formatted with 6 decimals and forced to a '.' separator
                val lat = String.format(Locale.getDefault(), "%.6f", it.latitude).replace(",",".").toDouble()
                val long = String.format(Locale.getDefault(), "%.6f", it.longitude).replace(",",".").toDouble()

                val requestModel = QrCodeRequestModel(lat, long)

                val factory = GenerateQrCodeViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
                // ViewModelProvider scoped to this fragment returns the same
                // GenerateQrCodeViewModel on later calls, so the factory only builds it the first
                // time.
                generateQrViewModel = ViewModelProvider(this, factory).get()

                generateQrViewModel.generateQrCode(request = requestModel)

                // Observers are attached after generateQrCode is called, on every request.
                setUpQrCodeObserver()
            } catch (e: NumberFormatException) {
                Log.e(tag, e.message)
                Toast.makeText(context, "Wrong location coordinates!", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun setUpQrCodeObserver() {
        generateQrViewModel.generatedQrCode.observe(viewLifecycleOwner, this::onQrCodeGenerated)
        generateQrViewModel.networkFailure.observe(viewLifecycleOwner, this::onQrCodeErrorForwarder)
        generateQrViewModel.errorLiveData.observe(viewLifecycleOwner, this::onQrCodeFailed)
    }


    /**
     * Missing fields are tolerated: no uuid leaves the image unchanged, no PIN shows empty text,
     * and no remainingTime starts no timer.
     */
    private fun onQrCodeGenerated(qrCode: GenerateQrCodeResponse) {
        dismissLoadingUI()
        val uuid = qrCode.uuid
        uuid?.let {
            displayQrCode(uuid)
        }
        textViewPin.text = qrCode.dealerPin ?: ""
        qrCode.remainingTime?.let {
            // Example: remainingTime 3 gives 3 * 60,000 = 180,000 ms.
            remainingTime = it.toInt() * conversionRate
            startTimer(remainingTime)
        }
    }

    private fun onQrCodeFailed(errorMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
    }

    /**
     * Network failure text is shown the same way as the error text in onQrCodeFailed.
     */
    private fun onQrCodeErrorForwarder(networkFailureMessage: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, networkFailureMessage)
    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {}

    private fun initialiseView(view: View) {
        textViewExpiry = view.findViewById(R.id.textViewExpiry)
        textViewPin = view.findViewById(R.id.textViewPin)
        imageViewQrCode = view.findViewById(R.id.imageViewQrCode)
        buttonNewQr = view.findViewById(R.id.buttonNewQr)
        buttonFinish = view.findViewById(R.id.buttonFinish)
    }

    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    private fun startTimer(remainingTime: Long) {
        // Ticks every 1000 ms, counting down from the given total.
        timer = object: CountDownTimer(remainingTime, 1000){
            override fun onTick(millisUntilFinished: Long) {
                // Passes the remaining milliseconds to FormRemainingTime on every tick.
                FormRemainingTime.setTimeRemaining(millisUntilFinished)
                // Example: 125,000 ms gives minutes 2 and seconds 5, shown as "2:5" because
                // seconds are not zero-padded.
                val minutes = (millisUntilFinished) / (1000 * 60)
                val seconds = ((millisUntilFinished) % (1000 * 60))/1000

                val timeRemaining = "$minutes:$seconds"
                textViewExpiry.text = timeRemaining
            }

            override fun onFinish() {
                showBottomSheetDialog()
            }
        }.start()
    }

    internal fun showBottomSheetDialog() {
        // Needs an attached context; otherwise nothing is shown.
        context?.let {
            val dialog = BottomSheetDialog(it)
            dialog.setContentView(R.layout.frag_qr_dialog)

            // findViewById on the dialog can return null, hence the safe calls below.
            val buttonClose = dialog.findViewById<Button>(R.id.button_close)
            val buttonAction = dialog.findViewById<Button>(R.id.button_ok)
            val textDialogHeader = dialog.findViewById<TextView>(R.id.text_dialog_header)
            val textDialogText = dialog.findViewById<TextView>(R.id.text_dialog_text)
            val imageButtonClose = dialog.findViewById<ImageButton>(R.id.btn_close)

            buttonAction?.text = getString(R.string.text_generate_new_qr)
            textDialogHeader?.text = "QR Code Expired"
            textDialogText?.text = "Your QR Code has expired, please generate a new QR code"

            buttonClose?.setOnClickListener {
                dialog.dismiss()
            }

            imageButtonClose?.setOnClickListener {
                dialog.dismiss()
            }

            // Dismisses first, then requests a new code through the same path as the New QR
            // button; the countdown has already finished at this point.
            buttonAction?.setOnClickListener {
                dialog.dismiss()
                generateTextForQrCode()
            }
            dialog.show()
        }
    }
}
