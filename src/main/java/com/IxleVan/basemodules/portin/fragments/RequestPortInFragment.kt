/*
 * Shows a read-only summary of a port-in request and, on Confirm, submits it through a view model,
 * then opens a success screen or shows a dialog. newInstance stores the request in the arguments
 * and onCreate reads it back. onViewCreated then fills the text views, builds the full-screen
 * dialog and wires the buttons. The view model is created only when Confirm is tapped, and the
 * observers are attached right after the request is sent. Every response path hides the progress
 * dialog first.
 */
package com.IxleVan.basemodules.portin.fragments

import app.task.RequestHelper
import androidx.core.view.MenuProvider
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.portin.mvvm.PortInRequestViewModel
import com.IxleVan.basemodules.portin.mvvm.PortInRequestViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * Implements IGeneralView so that the loading callbacks drive the progress dialog held in
 * progressBar.
 */
class RequestPortInFragment : BaseFragment(), IGeneralView {

    private var progressBar = IxleVanProgressDialog()
    private lateinit var buttonConfirm : Button
    private lateinit var buttonEdit : Button
    /**
     * Read back in onCreate from the arguments that newInstance fills; when null, the fields stay
     * blank and Confirm does nothing.
     */
    private var request: PortInRequestModel? = null
    private lateinit var tvCustomerName : TextView
    private lateinit var tvCustomerNumber : TextView
    private lateinit var tvIdType : TextView
    private lateinit var tvIdNumber : TextView
    private lateinit var tvAddress : TextView
    private lateinit var portInViewModel : PortInRequestViewModel
    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var customDialog : Dialog

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, request : PortInRequestModel): RequestPortInFragment {
            val fragment = RequestPortInFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            // The request travels as a Serializable under the key "request", the same key onCreate
            // reads. fragmentSwitcher is set directly on the instance, not through the Bundle.
            fragment.arguments = Bundle().apply { putSerializable("request", request) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing argument into null, but a value of another type under
        // this key would throw.
        request = arguments?.getSerializable("request") as PortInRequestModel?
    }

    private fun initialiseViews(view : View){
        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvCustomerNumber = view.findViewById(R.id.tv_customer_number)
        tvIdType = view.findViewById(R.id.tv_id_type)
        tvIdNumber = view.findViewById(R.id.tv_customer_id)
        tvAddress = view.findViewById(R.id.tv_customer_address)
        buttonConfirm = view.findViewById(R.id.btn_confirm)
        buttonEdit = view.findViewById(R.id.btn_edit)
    }

    private fun navigateBackToSpecificFragment(position: Int) {
        // Pops the top entry off the activity's back stack, then passes the given position with
        // visibility false to RequestHelper.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, position, false)
    }

    private fun populatePortInInfo(){
        request?.let {
            tvCustomerName.text = it.name + " " + it.surname
            tvCustomerNumber.text = it.cellphoneNumber
            tvIdType.text = it.idDescription
            tvIdNumber.text = it.idNumber
            tvAddress.text = it.addressLine1 +", "+ it.region+", "+ it.cityTown +", "+ it.suburb +", "+ it.postalCode
        }
    }
    private fun setUpPortInObserver() {
        portInViewModel.getPortInResponse().observe(viewLifecycleOwner, Observer {

            dismissLoadingUI()
            // Success counts only when data?.success is exactly true. Null data or a null or false
            // flag falls through to the dialog with requestStatus.
            if(it.data?.success == true){
                val portInRequest = request
                // The success screen receives the submitted request together with the whole
                // response object.
                val fragment = PortInSuccessScreen.newInstance(fragmentSwitcher,portInRequest,it)

                fragmentSwitcher.openFragment(fragment)
            }else {
                ixleVanDialog.showChashOutDialog(customDialog, it.data?.requestStatus)
            }
        })
        // Error and network-failure emissions take the same path: hide the progress, then show the
        // emitted value in the same dialog.
        portInViewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
        portInViewModel.getNetworkFailure().observe(viewLifecycleOwner, Observer {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        })
    }

    private fun showOptionMenu() {
        // The provider is tied to viewLifecycleOwner, so the menu entry goes away with this
        // fragment's view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.layer_export, menu)
            }
            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns true only for the back item. Any other item returns false, so other
                // handlers can still consume it.
                return when(menuItem.itemId){
                    R.id.back -> {
                        navigateBackToSpecificFragment(0)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onMenuClosed(menu: Menu) {}
        }, viewLifecycleOwner)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_request_port_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showOptionMenu()
        // Must run before populatePortInInfo and the click listeners, since those use the lateinit
        // views assigned here.
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Confirm details")

        populatePortInInfo()
        // customDialog is assigned only when a context exists, and every observer path in
        // setUpPortInObserver uses it.
        context?.let {
            customDialog = Dialog(it, R.style.full_screen_dialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        buttonConfirm.setOnClickListener {
            request?.let {request ->
                showLoadingUI()
                // The provider is scoped to this fragment, so later taps get back the same view
                // model instance. The factory supplies the API service from ApiGateway.
                portInViewModel = ViewModelProvider(
                    this,
                    PortInRequestViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
                ).get(PortInRequestViewModel::class.java)
                portInViewModel.requestPortIn(request)
                setUpPortInObserver()
            }
        }
        buttonEdit.setOnClickListener {
            navigateBackToSpecificFragment(7)
        }
    }

    override fun showLoadingUI() {
        // The progress dialog is shown only while the fragment has a context.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Required by IGeneralView, and empty responses trigger no action here.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

}
