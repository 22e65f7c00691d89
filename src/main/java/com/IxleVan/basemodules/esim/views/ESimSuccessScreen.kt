/*
 * Shows the confirmation screen after an eSim purchase, built from the PurchaseESimResponse handed
 * to newInstance. The response is saved in the fragment arguments and read back in onCreate.
 * onViewCreated then puts the serial number into the description and wires the three buttons. Scan
 * opens the QR code screen through fragmentSwitcher, and Send shares the QR link as text; both do
 * nothing unless qrCodeUrl is non-null. OK and the system Back button share one exit path, which
 * pops the activity's back stack and then calls RequestHelper.setFragmentVisibility.
 */
package com.IxleVan.basemodules.esim.views

import app.task.RequestHelper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.model.PurchaseESimResponse
import com.IxleVan.basemodules.market.fragment.BaseFragment

class ESimSuccessScreen : BaseFragment() {
    /**
     * Null until onCreate runs, and it stays null when the arguments hold no "eSimDetails" entry.
     */
    private var eSimDetails: PurchaseESimResponse? = null
    private lateinit var tvDescription: TextView
    private lateinit var buttonOk: Button
    private lateinit var buttonScan: Button
    private lateinit var buttonSend: Button

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            eSimDetails: PurchaseESimResponse
        ): ESimSuccessScreen {
            val fragment = ESimSuccessScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            // Kept in the arguments, so a fragment the system recreates reads it back in onCreate.
            // Without it the null checks below leave the layout's own description and make Scan
            // and Send do nothing.
            fragment.arguments = Bundle().apply { putSerializable("eSimDetails", eSimDetails) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing entry into null, but a value of another type would
        // throw ClassCastException.
        eSimDetails = arguments?.getSerializable("eSimDetails") as PurchaseESimResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_esim_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        // The text is only replaced when details exist, so with no details the layout's own
        // description stays.
        eSimDetails?.let { details ->
            val description = """
                The Local Skylink eSim
                (${details.serialNumber})
                was successfully purchased.
                Please scan the QR Code to activate.
            """.trimIndent()
            tvDescription.text = description
        }
        buttonOk.setOnClickListener { onOkClick(it) }
        buttonScan.setOnClickListener { onScanClick(it) }
        buttonSend.setOnClickListener { onSendClick(it) }
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        // It is created enabled, so every Back press goes to navigateBackToSpecificFragment
        // instead of the default pop.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment()
            }
        }
        // The callback is bound to viewLifecycleOwner, so it is removed with the view, and each
        // new view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initialiseViews(view: View) {
        tvDescription = view.findViewById(R.id.tvDescription)
        buttonOk = view.findViewById(R.id.buttonOk)
        buttonScan = view.findViewById(R.id.buttonScan)
        buttonSend = view.findViewById(R.id.buttonSend)
    }

    private fun onOkClick(view: View) {
        navigateBackToSpecificFragment()
    }

    private fun onScanClick(view: View) {
        val qrCodeUrl = eSimDetails?.qrCodeUrl
        if (qrCodeUrl != null) {
            val qrCodeFragment =
                ESimScanQrCode.newInstance(fragmentSwitcher, qrCodeUrl)
            fragmentSwitcher.openFragment(qrCodeFragment)
        }
    }

    private fun onSendClick(view: View) {
        val qrCodeUrl = eSimDetails?.qrCodeUrl
        if (qrCodeUrl != null) {
            val msg =
                "Hi, here is your Shopwise eSim QR code link for activation. Please keep the link for future use should you change your handset. $qrCodeUrl"
            // The intent is implicit with a text/plain type, so the system lets any app that
            // accepts shared text receive the message.
            val shareIntent = Intent().apply {
                type = "text/plain"
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, "Copy or share eSim QR code link")
                putExtra(Intent.EXTRA_TEXT, msg)
            }
            startActivity(shareIntent)
        }
    }

    private fun navigateBackToSpecificFragment() {
        // The pop goes through the activity's support fragment manager, while the visibility call
        // below uses this fragment's parentFragmentManager.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 0, false)
    }
}
