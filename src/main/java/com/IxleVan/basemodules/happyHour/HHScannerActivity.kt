package com.IxleVan.basemodules.happyHour

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

/**
 * Scans one barcode, hands its text to HappyHourValidateSim.setBarcodeText, and closes.
 */
class HHScannerActivity : AppCompatActivity(), ZBarScannerView.ResultHandler {
    private var mScannerView: ZBarScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScannerView = ZBarScannerView(this) // Programmatically initialize the scanner view
        setContentView(mScannerView) // Set the scanner view as the content view
    }

    override fun onResume() {
        super.onResume()
        mScannerView?.setResultHandler(this)
        // The camera is held only between onResume and onPause.
        mScannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result or null contents leaves the previous scanned code in place, but the
        // activity still finishes.
        rawResult?.contents?.let { HappyHourValidateSim.setBarcodeText(it) }

        // Close the scanner view and return to the previous activity
        finish()

    }
}
