/*
 * Lets the user enter an outlet number, look the outlet up, confirm it in a dialog and link it,
 * then leave the screen. A search click checks for input, shows progress, gets the find view
 * model, starts the lookup and attaches its observers. A found outlet opens a confirmation dialog
 * whose action gets the linking view model, sends a request with the outlet's merchant code and
 * attaches the link observers. Every result, failure and network error handler hides progress
 * first and shows a dialog built on dialogStyle, which is created in onViewCreated. A successful
 * link then clears the input and pops the back stack.
 */
package com.IxleVan.basemodules.vps.cocacola

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkingOutletRequest
import com.IxleVan.basemodules.vps.cocacola.mvvm.FindOutletViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.FindOutletViewModelFactory
import com.IxleVan.basemodules.vps.cocacola.mvvm.LinkingOutletViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.LinkingOutletViewModelFactory

class FindColaOutlet : BaseFragment(), IGeneralView {

    private lateinit var editTextOutletNo: EditText
    private lateinit var buttonSearch: Button

    /**
     * One progress dialog is shared, so each showLoadingUI is paired with a dismissLoadingUI in
     * the result handlers.
     */
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    /**
     * Only assigned in onViewCreated when a context is present; every dialog handler reads it.
     */
    private lateinit var dialogStyle: Dialog

    private lateinit var findOutletViewModel: FindOutletViewModel

    private lateinit var linkOutletViewModel: LinkingOutletViewModel

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): FindColaOutlet {
            val fragment = FindColaOutlet()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Find outlet")
        initializeView(view)
        context?.let {
            // Dialog theme with the title bar removed, reused as the host for all message and
            // confirmation dialogs.
            dialogStyle = Dialog(it, com.IxleVan.basemodules.R.style.Theme_Dialog)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // Set after initializeView, because buttonSearch is lateinit and would throw if read
        // before it is found.
        buttonSearch.setOnClickListener { v: View ->
            onSearchButtonClicked(v)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_find_cola_outlet, container, false
        )
    }



    private fun initializeView(view: View) {
        editTextOutletNo = view.findViewById(R.id.editText_customerNumber)
        buttonSearch = view.findViewById(R.id.button_search)
    }

    private fun onSearchButtonClicked(view: View) {
        context?.let { context ->
            val outletNumber = editTextOutletNo.text.toString()

            // Only the empty case is rejected; whitespace or non-numeric text is sent as typed.
            if (outletNumber.isEmpty()) {
                Toast.makeText(context, "Outlet Number cannot be empty", Toast.LENGTH_SHORT).show()
                return
            }
            showLoadingUI()
            val webService = ApiGateway.getAuthenticationWebService(activity)
            // ViewModelProvider scoped to this fragment returns the same instance on later clicks,
            // so every search goes through one view model.
            findOutletViewModel = ViewModelProvider(
                this,
                FindOutletViewModelFactory(webService)
            )[FindOutletViewModel::class.java]

            findOutletViewModel.findOutlet(outletNumber)
            // Observers attach after the request starts; LiveData still delivers its latest value
            // on attach, so a result set before this call is not lost.
            setUpFindOutletObserver()
        }
    }

    private fun setUpFindOutletObserver() {
        findOutletViewModel.outletDetails.observe(viewLifecycleOwner) { data ->
            showOutletFound(data)
        }

        findOutletViewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            showFindOutletFailure(message)
        }

        findOutletViewModel.networkFailure.observe(viewLifecycleOwner) { message ->
            showFindOutletError(message)
        }
    }


    private fun setUpLinkOutletObserver() {
        linkOutletViewModel.linkingResponse.observe(viewLifecycleOwner) { data ->
            showLinkOutletResult(data)
        }

        linkOutletViewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            showLinkOutletFailure(message)
        }

        linkOutletViewModel.networkFailure.observe(viewLifecycleOwner) { message ->
            showLinkOutletError(message)
        }
    }

    private fun showOutletFound(outlet: LinkedOutletsResponse) {
        dismissLoadingUI()

        mIxleVanDialogs.showCustomDialog(
            dialogStyle,
            "Outlet found \nOutlet Name: ${outlet.merchantName} \n\nDo you want to link this outlet?"
        ) {
            // Runs as the dialog's confirm action, so linking starts only when the user accepts
            // the found outlet.
            confirmLinkOutlet(outlet)

        }
    }


    private fun showFindOutletError(message: String?) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun showFindOutletFailure(message: String?) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun confirmLinkOutlet(outlet: LinkedOutletsResponse) {
        linkOutlet(outlet)
    }

    private fun linkOutlet(outlet: LinkedOutletsResponse) {
        showLoadingUI()
        // The link request carries only the found outlet's merchant code.
        val linkingOutletRequest = LinkingOutletRequest(outlet.merchantCode)
        val webService = ApiGateway.getAuthenticationWebService(activity)
        linkOutletViewModel = ViewModelProvider(
            this,
            LinkingOutletViewModelFactory(webService)
        )[LinkingOutletViewModel::class.java]

        linkOutletViewModel.linkAnOutlet(linkingOutletRequest)
        setUpLinkOutletObserver()
    }


    private fun showLinkOutletResult(result: LinkUnlinkOutletResponse) {
        dismissLoadingUI()
        // Null when the response has no data or no message; the replacement is case-sensitive, so
        // "merchant" in lower case stays.
        var message = result.data?.message?.let { it.replace("Merchant", "Outlet") }
        // The trailing callback clears the input and leaves the screen only for this success
        // result.
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message){
            clearInputAndGoBack()
        }
    }

    private fun clearInputAndGoBack(){
        editTextOutletNo.setText("")
        goBack()
    }

    private fun showLinkOutletFailure(message: String?) {
        dismissLoadingUI()
        // The order matters: "merchantCode" is replaced first, otherwise the second rule would
        // turn it into "OutletCode".
        val refinedMessage = message?.let { it.replace("merchantCode", "Outlet Number") }
            ?.let { it.replace("merchant", "Outlet") }
        mIxleVanDialogs.showChashOutDialog(dialogStyle, refinedMessage)
    }


    private fun showLinkOutletError(message: String?) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun goBack(){
        // Removes the top entry of the parent manager's back stack.
        parentFragmentManager.popBackStack()
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {}

    override fun showLoadingUI() {
        // No progress is shown when the fragment has no context; the later dismiss call then has
        // nothing visible to hide.
        context?.let { progressBar.showProgress(it) }
    }

}
