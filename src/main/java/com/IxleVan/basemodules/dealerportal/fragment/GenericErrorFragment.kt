/*
 * Shows an error title and description passed through newInstance, and leaves the screen on either
 * the OK button or system back. Both routes go through closeAllScreens, which pops the activity's
 * back stack and then calls setFragmentVisibility on the parent fragment manager with 1 and false.
 */
package com.IxleVan.basemodules.dealerportal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.market.fragment.BaseFragment

import navigation.setFragmentVisibility

class GenericErrorFragment : BaseFragment() {

    private lateinit var tvMsg: TextView
    private lateinit var tvMsgDescription: TextView
    private lateinit var buttonOk: Button
    /**
     * Read back in onCreate from the arguments that newInstance fills, so a recreated instance
     * keeps them.
     */
    private var msg: String? = null
    private var description: String? = null

    companion object {
        @JvmStatic
        fun newInstance(msg: String, msgDescription: String) = GenericErrorFragment().apply {
            // The values go into the arguments Bundle under "msg" and "description", the keys
            // onCreate reads back.
            arguments = Bundle().apply {
                putString("msg", msg)
                putString("description", msgDescription)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        msg = arguments?.getString("msg")
        description = arguments?.getString("description")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.frag_generic_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)

        // The description is only applied when a message exists; otherwise both views keep their
        // layout text.
        if (msg != null){
            tvMsg.text = msg!!
            if (description != null)
                tvMsgDescription.text = description!!
        }

        backToDashboard()
        handleOnBackPressed()

    }


    private fun initialiseView(view: View) {
        tvMsg = view.findViewById(R.id.tvMsg)
        tvMsgDescription = view.findViewById(R.id.tvMsgDescription)
        buttonOk = view.findViewById(R.id.button_ok)
    }


    private fun backToDashboard(){
        buttonOk.setOnClickListener {
            closeAllScreens()
        }
    }

    private fun closeAllScreens() {
        // Pops the activity-level back stack, not the parent manager's, before the visibility
        // call.
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, 1, false)
    }

    private fun handleOnBackPressed() {
        // Enabled from the start, so it takes over back presses; because it is registered with
        // viewLifecycleOwner, it is removed when this view is destroyed.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeAllScreens()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


}
