/*
 * Shows a recharge confirmation screen for the SimInfo passed to newInstance and sends the user
 * back through the fragment stack. onViewCreated binds the views, fills in the message when
 * simInfo is present, and wires both buttons to the same back-navigation helper: OK passes index 0
 * and Scan more passes index 1.
 */
package com.IxleVan.basemodules.megatel_campaign

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.task.RequestHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.megatel_campaign.models.SimInfo

class MTRechargeSuccess : BaseFragment() {

    /**
     * This is set only by newInstance. When it is null, tvSuccessMsg keeps the text from the
     * layout.
     */
    private var simInfo: SimInfo? = null
    private lateinit var tvSuccessMsg: TextView
    private lateinit var buttonOk: Button
    private lateinit var buttonScanMore: Button

    private fun initialiseViews(view: View) {
        tvSuccessMsg = view.findViewById(R.id.tvSuccessMsg)
        buttonOk = view.findViewById(R.id.buttonOk)
        buttonScanMore = view.findViewById(R.id.buttonScanMore)
    }

    // Define a function to navigate back to a specific fragment by its position
    private fun navigateBackToSpecificFragment(targetFragmentIndex: Int) {
        // The pop goes to the activity's manager, while setFragmentVisibility gets
        // parentFragmentManager. These can be different managers when this fragment is nested.
        requireActivity().supportFragmentManager.popBackStack()

        RequestHelper.setFragmentVisibility(
            parentFragmentManager,
            targetFragmentIndex, // Navigate to the fragment at the specified index
            false
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, simInfo: SimInfo?) =
            MTRechargeSuccess().apply {
                // fragmentSwitcher is a member of BaseFragment. Both values are plain field
                // assignments made before the fragment is attached.
                this.fragmentSwitcher = fragmentSwitcher
                this.simInfo = simInfo
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.megatel_recharge_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first, because reading any lateinit view field before it throws
        // UninitializedPropertyAccessException.
        initialiseViews(view)
        // For example, product "X" gives "We have loaded, X on", then a line break, then "the
        // scanned Sim."
        simInfo?.let { simInfo ->
            tvSuccessMsg.text = "We have loaded, ${simInfo.product} on\nthe scanned Sim."
        }
        buttonOk.setOnClickListener {
            navigateBackToSpecificFragment(0)
        }
        buttonScanMore.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
    }

}
