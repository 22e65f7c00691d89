/*
 * Shows the message from a Wi-Fi purchase and offers two ways back. Both buttons pop the
 * activity's back stack once, then call setFragmentVisibility on parentFragmentManager with index
 * 0 for OK or 1 for More, and false. The response is handed over only through newInstance and is
 * not saved in arguments. A fragment recreated by the system therefore has none and leaves the
 * description as the layout defines it.
 */
package com.IxleVan.basemodules.qwifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse

import navigation.setFragmentVisibility

class QWifiSuccessFragment : BaseFragment() {
    private lateinit var tvDescription: TextView
    private lateinit var buttonMore: Button
    private lateinit var buttonOk: Button
    private var purchaseResponse: PurchaseResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_qwifi_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)

        // Null when the fragment was not built through newInstance; the description text is then
        // left unchanged.
        purchaseResponse?.let {
            tvDescription.text = it.message
        }

        buttonOk.setOnClickListener {
            navigateBackToSpecificFragment(0)
        }

        buttonMore.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
    }

    /**
     * popBackStack is queued rather than run at once, so the visibility call that follows runs
     * before the pop takes effect.
     */
    private fun navigateBackToSpecificFragment(position: Int) {
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        fragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, position, false)
    }

    private fun initialiseViews(view: View) {
        tvDescription = view.findViewById(R.id.tvDescription)
        buttonMore = view.findViewById(R.id.buttonMore)
        buttonOk = view.findViewById(R.id.buttonOk)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            purchaseResponse: PurchaseResponse
        ): QWifiSuccessFragment {
            val fragment = QWifiSuccessFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.purchaseResponse = purchaseResponse
            return fragment
        }
    }
}
