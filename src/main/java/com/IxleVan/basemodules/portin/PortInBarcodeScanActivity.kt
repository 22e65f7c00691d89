/*
 * Shows a full-screen ZBar camera view and passes the first decoded barcode's text to
 * PortInConfirmFragment or PortInDetailsFragment through setBarcodeText, then closes. The
 * isFromConfirm intent extra picks the receiver. The camera runs only from onResume to onPause.
 */
package com.IxleVan.basemodules.portin

import android.os.Bundle

import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment
import com.IxleVan.basemodules.portin.fragments.PortInDetailsFragment

import androidx.appcompat.app.AppCompatActivity

import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

class PortInBarcodeScanActivity : AppCompatActivity(), ZBarScannerView.ResultHandler {

    private var scannerView: ZBarScannerView? = null
    private var isFromConfirm = true

    override fun handleResult(rawResult: Result?) {
        // A null result or null contents passes nothing on, but the activity still finishes.
        rawResult?.contents?.let {
            if (isFromConfirm)
                PortInConfirmFragment.setBarcodeText(it)
            else
                PortInDetailsFragment.setBarcodeText(it)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = ZBarScannerView(this)
        setContentView(scannerView)
        // If the extra is missing, it defaults to true, so the text goes to PortInConfirmFragment.
        isFromConfirm = intent.getBooleanExtra("isFromConfirm", true)
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        scannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }
}
