/*
 * Collects the details for a port-in: it shows the destination network passed in at creation,
 * takes a SIM serial typed or scanned by the user, and opens an operator picker for the source
 * network. newInstance puts the destination into the arguments, onCreate clears the pending scan
 * and reads that destination back, and onViewCreated binds the views, fills the destination header
 * and wires the click handlers. The scan button starts the barcode scanner activity, and a serial
 * left in the shared companion field, for example through setBarcodeText, is copied into the
 * serial field by onResume and then cleared. The cellphone field is disabled whenever the header
 * is filled.
 */
package com.IxleVan.basemodules.portin.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.task.RequestHelper
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.PortInBarcodeScanActivity
import com.squareup.picasso.Picasso

class PortInDetailsFragment : BaseFragment() {

    private lateinit var layoutPortInTo: ConstraintLayout
    private lateinit var imgPortInToNetwork: ImageView
    private lateinit var tvPortInToNetwork: TextView
    private lateinit var editTextSimSerial: EditText
    private lateinit var tvSimErrorMsg: TextView
    private lateinit var layoutPortInFrom: ConstraintLayout
    private lateinit var imgPortInFromNetwork: ImageView
    private lateinit var tvPortInFromLabel: TextView
    private lateinit var tvPortInFromNetwork: TextView
    private lateinit var editTextCellphone: EditText
    private lateinit var tvErrorCellphone: TextView
    private lateinit var buttonConfirm: Button
    private lateinit var buttonScan: Button
    private lateinit var networkList : List<LocalDataNetworkResponse>

    /**
     * Companion members are static, so barcodeScanned is shared by every instance of this fragment
     * and outlives any one of them.
     */
    companion object {
        // Last scanned SIM serial, shown in the serial field when the screen resumes
        @JvmField
        var barcodeScanned: String = ""

        // An empty string means no scan is pending, and onResume then leaves the serial field as
        // it is.
        @JvmStatic
        fun setBarcodeText(text: String) {
            barcodeScanned = text
        }


        // Call this rather than the constructor so that the switcher is set and the destination
        // reaches onCreate through the arguments.
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            portInTo: LocalDataNetworkResponse,
            networkList: MutableList<LocalDataNetworkResponse>
        ): PortInDetailsFragment {

            // The destination network goes into the arguments, so a fragment rebuilt by the system
            // reads it back in onCreate; networkList is only kept in its field.
            return PortInDetailsFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply { putSerializable("portInTo", portInTo) }
                this.networkList = networkList
            }
        }

    }


    /**
     * Stays null when the arguments hold no "portInTo" entry, and the destination header then
     * keeps its inflated content.
     */
    private var portInTo: LocalDataNetworkResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.IxleVan.basemodules.R.layout.fragment_port_in_details, container, false)
    }

    /**
     * Every lateinit view is bound here, so this has to run before any handler or
     * populatePortInToDetails touches them; onViewCreated calls it first.
     */
    private fun initialiseViews(view: View){
        layoutPortInTo = view.findViewById(R.id.layout_port_into)
        imgPortInToNetwork = view.findViewById(R.id.img_port_into_network)
        tvPortInToNetwork = view.findViewById(R.id.tv_port_into_network_name)

        editTextSimSerial = view.findViewById(R.id.edit_text_port_in_sim_serial)
        tvSimErrorMsg = view.findViewById(R.id.tv_sim_serial_error_message)

        layoutPortInFrom = view.findViewById(R.id.layout_port_in_from)
        imgPortInFromNetwork = view.findViewById(R.id.port_in_from_network_img)
        tvPortInFromLabel = view.findViewById(R.id.tv_select_port_in_from_network)
        tvPortInFromNetwork = view.findViewById(R.id.tv_port_in_from_network_name)

        editTextCellphone = view.findViewById(R.id.edit_text_port_in_cell_number)
        tvErrorCellphone = view.findViewById(R.id.tv_cellphone_error_message)

        buttonConfirm = view.findViewById(R.id.button_port_in_confirm)
        buttonScan = view.findViewById(R.id.button_port_in_scan_qr_code)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing here means a serial left in the shared field by an earlier screen is not
        // written into this new form on its first onResume.
        setBarcodeText("")
        // The cast is to a nullable type, so a missing argument gives null rather than an
        // exception.
        portInTo = arguments?.getSerializable("portInTo") as LocalDataNetworkResponse?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity,"Port-in details")
        populatePortInToDetails()

        layoutPortInTo.setOnClickListener {
            // Pops the activity's back stack, then passes position 1 and false to
            // RequestHelper.setFragmentVisibility with the parent fragment manager.
            navigateBackToSpecificFragment(1)
        }

        layoutPortInFrom.setOnClickListener {
            // Whatever serial is in the field right now, typed or scanned, goes to the operator
            // picker along with the destination network.
            val fSn = editTextSimSerial.text.toString()
            val fragment = PortInOperatorsFragment.newInstance(fragmentSwitcher,portInTo,fSn)
            fragmentSwitcher.openFragment(fragment)
        }

        buttonScan.setOnClickListener {
            // Check if the camera permission is granted
            if(Helper.hasCameraPermission(activity)){
                val intent = Intent(context, PortInBarcodeScanActivity::class.java)
                intent.putExtra("isFromConfirm", false)
                startActivity(intent)
            }
        }
    }

    private fun navigateBackToSpecificFragment(position: Int) {
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(
            parentFragmentManager,
            position,
            false
        )
    }

    private fun populatePortInToDetails(){
        // Runs each time the view is created, so the cellphone field always starts disabled.
        editTextCellphone.isEnabled = false
        portInTo?.let {
            val imageRequest = Picasso.get().load(it.iconUrl)
            // noFade turns off Picasso's fade-in, so the icon appears at once when it loads.
            imageRequest.noFade()
            imageRequest.into(imgPortInToNetwork)
            // The phrase is removed wherever it occurs and the ends are then trimmed, so "Example
            // Mobile South Africa" becomes "Example Mobile".
            tvPortInToNetwork.text = it.operatorName.replace("South Africa","").trim()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from the scanner; the field is only set when a
        // new serial has been scanned, so typed text is kept otherwise.
        if (barcodeScanned.isNotEmpty()) {
            // Overwrites anything typed, then clears the shared field so the same scan is not
            // applied on the next resume.
            editTextSimSerial.setText(barcodeScanned)
            barcodeScanned = ""
        }
    }

}
