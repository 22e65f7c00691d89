/*
 * Shows the message from a finished purchase and offers two ways back. newInstance stores the
 * response and the switcher. onViewCreated binds the views, copies the response message into the
 * description and wires both buttons to navigateBackToSpecificFragment. That method pops the
 * current back stack entry, then asks RequestHelper to set fragment visibility for position 0 (Ok)
 * or 1 (More).
 */
package com.IxleVan.basemodules.qconnect.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.task.RequestHelper
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class QConnectSuccessScreen : BaseFragment() {
    /**
     * When this is null, the description keeps the text from the layout.
     */
    private var purchaseResponse: IxleVanDefaultResponse? = null
    private lateinit var tvDescription: TextView
    private lateinit var buttonMore: Button
    private lateinit var buttonOk: Button

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qconnect_purchase_success, container, false)
    }

    private fun initialiseViews(view: View) {
        tvDescription = view.findViewById<TextView>(R.id.tvDescription)
        buttonMore = view.findViewById<Button>(R.id.btnMore)
        buttonOk = view.findViewById<Button>(R.id.btnOk)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        purchaseResponse?.let {
            tvDescription.text = it.message
        }
        // popBackStack only enqueues the pop on the activity's manager, so the visibility call
        // runs before the pop is carried out. The two calls also use different managers: the
        // activity's, and this fragment's parent.
        buttonOk.setOnClickListener {
            navigateBackToSpecificFragment(0)
        }

        buttonMore.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
    }

    // Reusable function to navigate back to a specific fragment
    private fun navigateBackToSpecificFragment(pos: Int) {
        // Step 1: Pop the top back stack entry
        requireActivity().supportFragmentManager.popBackStack()

        // Step 2: Show the fragment at the given position
        RequestHelper.setFragmentVisibility(parentFragmentManager, pos, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            purchaseResponse: IxleVanDefaultResponse
        ): QConnectSuccessScreen {
            val qconnectSucessFragment = QConnectSuccessScreen()
            qconnectSucessFragment.fragmentSwitcher = fragmentSwitcher
            qconnectSucessFragment.purchaseResponse = purchaseResponse
            return qconnectSucessFragment
        }
    }
}
