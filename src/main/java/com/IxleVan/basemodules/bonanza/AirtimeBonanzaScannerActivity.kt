/*
 * A full-screen camera barcode scanner that passes a decoded result to AirtimeBonanzaValidateSim
 * and then closes itself.
 */
package com.IxleVan.basemodules.bonanza

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

class AirtimeBonanzaScannerActivity : AppCompatActivity(), ZBarScannerView.ResultHandler {

    /**
     * Finishes even when the result or its contents are null, so the user goes back to the
     * previous screen with nothing passed along.
     */
    override fun handleResult(rawResult: Result?) {
        if (rawResult != null) {
            rawResult.contents?.let { AirtimeBonanzaValidateSim.setBarcodeText(it) }
        }
        finish()
    }

    private var mScannerView: ZBarScannerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScannerView = ZBarScannerView(this)
        setContentView(mScannerView)
    }

    override fun onResume() {
        super.onResume()
        val scannerView = mScannerView
        // The handler is registered before the camera starts on every resume, and onPause stops
        // the camera, so it runs only while the activity is in the foreground.
        if (scannerView != null) {
            scannerView.setResultHandler(this)
            scannerView.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        val scannerView = mScannerView
        if (scannerView != null) {
            scannerView.stopCamera()
        }
    }

}
