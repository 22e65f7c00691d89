/*
 * Shows the confirmation screen after a port-in request has been submitted. newInstance puts the
 * request and response models into the arguments Bundle and sets fragmentSwitcher. onCreate reads
 * the models back before any view exists, so they are ready when onViewCreated builds the message.
 * The message combines the request's cellphone number with the port-in reference from the response
 * data. The back button pops the activity's back stack and then updates fragment visibility
 * through the parent fragment manager.
 */
package com.IxleVan.basemodules.portin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import navigation.setFragmentVisibility

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.portin.models.PortInResponse

class PortInSuccessScreen : BaseFragment() {
    private lateinit var tvDescription: TextView
    private lateinit var buttonBack: Button
    /**
     * Both fields are read back in onCreate from the arguments Bundle that newInstance fills, so a
     * fragment rebuilt by the system keeps them.
     */
    private var portInRequest: PortInRequestModel? = null
    private var portInResponse: PortInResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts are to nullable types, so a missing arguments Bundle or a missing key gives
        // null here rather than an exception.
        portInRequest = arguments?.getSerializable("portInRequest") as PortInRequestModel?
        portInResponse = arguments?.getSerializable("portInResponse") as PortInResponse?
    }

    private fun initialiseViews(view: View) {
        tvDescription = view.findViewById(R.id.tv_description)
        buttonBack = view.findViewById(R.id.button_back)
    }

    /**
     * Two different managers are used: the pop goes to the activity's supportFragmentManager,
     * while the visibility call goes to this fragment's parentFragmentManager, with index 0 and
     * backToMenu set to false.
     */
    private fun navigateBackToSpecificFragment() {
        val fragmentManger = requireActivity().supportFragmentManager
        fragmentManger.popBackStack()
        parentFragmentManager.setFragmentVisibility(0, backToMenu = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_port_in_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views have to be bound before tvDescription and buttonBack are used below, because
        // both are lateinit and would throw if read unassigned.
        initialiseViews(view)

        val portInNumber = portInRequest?.cellphoneNumber
        val portInReference = portInResponse?.data?.portInRef
        val messageText =
            "Your port request for $portInNumber have been submitted for approval. Please don\u2019t use the new SIM until the port-in process have been completed. Activation may take up to 72 hours. Your port-in reference number is $portInReference"
        tvDescription.text = messageText

        buttonBack.setOnClickListener {
            navigateBackToSpecificFragment()
        }

    }

    companion object {

        /**
         * The request may be null but the response may not; each is stored under the same key that
         * onCreate reads.
         */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            portInRequest: PortInRequestModel?,
            portInResponse: PortInResponse,
        ): PortInSuccessScreen {
            val fragment = PortInSuccessScreen()
            fragment.arguments = Bundle().apply {
                putSerializable("portInRequest", portInRequest)
                putSerializable("portInResponse", portInResponse)
            }
            // Unlike the two models, the switcher is kept as a field on this instance and is not
            // put in the arguments Bundle.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }
}
