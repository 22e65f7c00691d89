/*
 * Confirms that the OTP was accepted and, when continue is tapped, forwards the port-in data to
 * PortInRicaFragment. It stores the same five argument keys as PortInOtpFragment and reads them
 * back in onCreate. Unlike the other fields, the session id stays nullable, and that null check
 * decides whether continue does anything.
 */
package com.IxleVan.basemodules.portin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInOperators

class PortInOtpSuccessFragment : BaseFragment() {

    private var sessionId: String? = ""
    private var portInFrom: PortInOperators? = null
    private var portInTo: LocalDataNetworkResponse? = null
    private var msisdn = ""
    private var simSerial = ""

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            sessionId: String?,
            portInFrom: PortInOperators?,
            msisdn: String,
            portInTo: LocalDataNetworkResponse?,
            simSerial: String

        ): PortInOtpSuccessFragment {
            // The values go into the arguments Bundle, so a fragment rebuilt by the system reads
            // them back in onCreate.
            val fragment = PortInOtpSuccessFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putString("sessionId", sessionId)
                putSerializable("portInFrom", portInFrom)
                putString("msisdn", msisdn)
                putSerializable("portInTo", portInTo)
                putString("simSerial", simSerial)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No fallback is given here, so a missing session id stays null instead of becoming an
        // empty string.
        sessionId = arguments?.getString("sessionId")
        portInFrom = arguments?.getSerializable("portInFrom") as PortInOperators?
        msisdn = arguments?.getString("msisdn") ?: ""
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
        simSerial = arguments?.getString("simSerial") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_otp_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's continue button is looked up directly rather than kept in a field, because
        // only its click listener is needed.
        view.findViewById<Button>(R.id.button_continue).setOnClickListener(::onNextButtonClick)
    }

    private fun onNextButtonClick(view: View) {
        // The let block skips navigation entirely when the session id is null, so tapping continue
        // then has no visible effect; any non-null value is passed on as a non-null String.
        sessionId?.let {
            val fragment = PortInRicaFragment.newInstance(fragmentSwitcher, it, portInFrom, msisdn,portInTo,simSerial)
            fragmentSwitcher.openFragment(fragment)
        }
    }
}
