package com.IxleVan.basemodules.megatel_campaign

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

/**
 * Activity that shows a [ZBarScannerView] camera view and hands the scanned
 * barcode contents to [MTLookupFragment].
 */

class MTScannerActivity : AppCompatActivity(), ZBarScannerView.ResultHandler {

    /**
     * A [ZBarScannerView] object.
     */
    private var mScannerView: ZBarScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        mScannerView = ZBarScannerView(this) // Programmatically initialize the scanner view
        setContentView(mScannerView)         // Set the scanner view as the content view
    }

    override fun onResume() {
        super.onResume()
        mScannerView?.let {
            // Registered on every resume, before the camera starts, so results have a handler as
            // soon as scanning runs.
            it.setResultHandler(this) // Register ourselves as a handler for scan results.
            it.startCamera()          // Start camera on resume
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startCamera in onResume, so the camera is released while the activity is in
        // the background.
        mScannerView?.stopCamera()
    }

    /**
     * Called through [ZBarScannerView.ResultHandler] when a scan completes;
     * passes on the barcode contents, if any, and closes the activity.
     */
    override fun handleResult(rawResult: Result?) {
        val resultText = rawResult?.contents
        // Null contents hand nothing on, but the activity still finishes.
        if (resultText != null) {
            MTLookupFragment.setBarcodeText(resultText)
        }
        this@MTScannerActivity.finish()
    }

}
