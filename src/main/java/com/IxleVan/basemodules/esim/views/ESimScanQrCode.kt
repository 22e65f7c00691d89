/*
 * Shows an eSIM activation QR image and returns to the previous screen from either button. The
 * code string passed to newInstance is loaded with Picasso as an image source into the image view.
 * Finish and back both call the same back-stack pop.
 */
package com.IxleVan.basemodules.esim.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.squareup.picasso.Picasso

class ESimScanQrCode : BaseFragment() {
    private lateinit var imgQrCode: ImageView
    private lateinit var buttonBack: Button
    private lateinit var buttonFinish: Button
    /**
     * Set only by newInstance; when it is null, no image is requested and the view stays empty.
     */
    private var activationQRCode: String? = null

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, qrCode: String): ESimScanQrCode {
            val esimTransactionFragment = ESimScanQrCode()
            esimTransactionFragment.fragmentSwitcher = fragmentSwitcher
            esimTransactionFragment.activationQRCode = qrCode
            return esimTransactionFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.esim_qr_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)

        activationQRCode?.let {
            val requestCreator = Picasso.get().load(it)
            // The image appears at once without Picasso's fade-in. The null callback means load
            // success or failure is not reported here.
            requestCreator.noFade()
            requestCreator.into(imgQrCode, null)
        }

        buttonFinish.setOnClickListener(this::onFinishClicked)
        buttonBack.setOnClickListener(this::onBackClicked)
    }

    private fun goBack() {
        // Pops the top back-stack entry synchronously, returning to whichever screen opened this
        // one.
        parentFragmentManager.popBackStackImmediate()
    }

    private fun initialiseViews(view: View) {
        imgQrCode = view.findViewById(R.id.imgQrCode)
        buttonBack = view.findViewById(R.id.buttonBack)
        buttonFinish = view.findViewById(R.id.buttonFinish)
    }

    private fun onFinishClicked(view: View) {
        goBack()
    }

    private fun onBackClicked(view: View) {
        goBack()
    }
}
