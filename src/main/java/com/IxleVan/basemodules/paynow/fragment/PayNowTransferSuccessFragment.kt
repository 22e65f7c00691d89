/*
 * Shows a success screen after a PayNow transfer and closes it when the user taps OK or presses
 * back. newInstance puts the message and description into the arguments, and onCreate reads them
 * back. onViewCreated then binds the views, fills in the text and wires the button and the back
 * key to closeAllScreens.
 */
package com.IxleVan.basemodules.paynow.fragment

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.task.RequestHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment

internal class PayNowTransferSuccessFragment : BaseFragment() {

    private lateinit var buttonOk: Button
    private lateinit var tvMsg: TextView
    private lateinit var tvMsgDescription: TextView
    private var msg: String? = null
    private var description: String? = null

    companion object {

        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            msg: String,
            msgDescription: String
        ): PayNowTransferSuccessFragment {

            // The values go into the arguments, so a fragment recreated by the system reads them
            // back in onCreate.
            val fragment = PayNowTransferSuccessFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putString("msg", msg)
                putString("description", msgDescription)
            }
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        msg = arguments?.getString("msg")
        description = arguments?.getString("description")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_paynow_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        // The description is shown only when a message exists, so with a null msg both views keep
        // the text from the layout.
        if (msg != null) {
            tvMsg.text = msg
            if (description != null)
                tvMsgDescription.text = description
        }
        backToDashboard()
        handleOnBackPressed()
    }

    private fun initialiseView(view: View) {
        tvMsg = view.findViewById(R.id.tvMsg)
        tvMsgDescription = view.findViewById(R.id.tvMsgDescription)
        buttonOk = view.findViewById(R.id.buttonOk)
    }

    private fun backToDashboard() {
        buttonOk.setOnClickListener {
            closeAllScreens()
        }
    }

    private fun closeAllScreens() {
        // Pops the top entry of the activity's back stack, then passes the parent fragment manager
        // to RequestHelper with 1 and false.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(
            parentFragmentManager,
            1,
            false
        )
    }

    private fun handleOnBackPressed() {
        // The callback is enabled from the start, so it takes over back presses from the default
        // handling.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeAllScreens()
            }
        }
        // Registering against the view lifecycle removes the callback when the view is destroyed,
        // so a recreated view does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }
}
