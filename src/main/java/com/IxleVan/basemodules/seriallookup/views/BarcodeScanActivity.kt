package com.IxleVan.basemodules.seriallookup.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

/**
 * Scans a SIM serial for the serial lookup: the text read goes to SerialLookupFragment, which
 * shows it when it resumes.
 */
class BarcodeScanActivity : AppCompatActivity(), ZBarScannerView.ResultHandler {

    private var mScannerView: ZBarScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        mScannerView = ZBarScannerView(this)
        setContentView(mScannerView)
    }

    override fun onResume() {
        super.onResume()
        mScannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        rawResult?.contents?.let { SerialLookupFragment.setBarcodeFromScan(it) }
        finish()
    }
}
