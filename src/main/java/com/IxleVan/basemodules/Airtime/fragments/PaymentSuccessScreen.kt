/*
 * Shows a success message on a fragment screen and returns the user when they tap OK. newInstance
 * stores the switcher and the message in fields before the fragment is attached. onViewCreated
 * then binds the views, fills in the text and wires the button. The click pops the activity's back
 * stack and then calls RequestHelper.setFragmentVisibility.
 */
package com.IxleVan.basemodules.Airtime.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import app.task.RequestHelper

class PaymentSuccessScreen : BaseFragment() {

    private var successMessage: String? = null
    private var textViewMessage: TextView? = null
    private var buttonOk: Button? = null

    companion object {

        @JvmStatic
        fun newInstance(
            fragmentSwitch: FragmentSwitcher,
            displayedMsg: String
        ): PaymentSuccessScreen {
            // The message is set only here, so a fragment built any other way shows whatever text
            // the layout holds.
            val fragment = PaymentSuccessScreen()
            fragment.fragmentSwitcher = fragmentSwitch
            fragment.successMessage = displayedMsg
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_payment_success_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView(view)
        // A null message leaves the text view unchanged.
        successMessage?.let { textViewMessage?.text = it }
        buttonOk?.setOnClickListener { navigateBackToSpecificFragment() }
    }

    private fun initializeView(view: View) {
        textViewMessage = view.findViewById(R.id.tv_success_message)
        buttonOk = view.findViewById(R.id.btn_ok)
    }

    private fun navigateBackToSpecificFragment() {
        // The back stack is popped first, and the visibility call with 1 and false runs only after
        // that.
        requireActivity().supportFragmentManager.popBackStack()
        val fragmentManager = parentFragmentManager
        RequestHelper.setFragmentVisibility(fragmentManager, 1, false)
    }
}
