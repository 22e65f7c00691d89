/*
 * Shows an "Incomplete Order" screen with the message given to newInstance and an OK button that
 * leaves it. The message travels in the arguments Bundle, is read in onCreate, and is put into the
 * description once onViewCreated has found the views. Tapping OK pops the activity's fragment back
 * stack and then calls RequestHelper.setFragmentVisibility with the parent fragment manager.
 */
package com.IxleVan.basemodules.dealerportal.fragment.order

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

class PlaceOrderFailure: BaseFragment() {

    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    /**
     * Defaults to empty, so the description is blank until onCreate reads the argument.
     */
    private var message: String = ""
    private lateinit var buttonOk: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_error_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the title, description and click listener are set on them.
        initialiseViews(view)
        tvTitle.text = "Incomplete Order"
        tvDescription.text = message

        buttonOk.setOnClickListener {
            navigateBackToSpecificFragment()
        }
    }

    private fun initialiseViews(view: View){
        tvTitle = view.findViewById(R.id.tvTitle)
        tvDescription = view.findViewById(R.id.tvDescription)
        buttonOk = view.findViewById(R.id.btnOk)
    }

    private fun navigateBackToSpecificFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        // popBackStack only queues the pop, so the RequestHelper call on the next line runs before
        // the back stack actually changes.
        fragmentManager.popBackStack()
        // Uses parentFragmentManager, which is not necessarily the activity's
        // supportFragmentManager used for the pop above.
        RequestHelper.setFragmentVisibility(parentFragmentManager, 1, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            message: String
        ): PlaceOrderFailure {
            val fragment = PlaceOrderFailure()
            fragment.fragmentSwitcher = fragmentSwitcher
            // Put in the arguments Bundle, so a fragment rebuilt by the system reads it back in
            // onCreate.
            fragment.arguments = Bundle().apply { putString("message", message) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument falls back to an empty message.
        message = arguments?.getString("message") ?: ""
    }
}
