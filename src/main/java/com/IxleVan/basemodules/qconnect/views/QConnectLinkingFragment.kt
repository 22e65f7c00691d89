/*
 * Lets the user enter a cell number, request that it be linked, and shows linking stats when the
 * screen opens. A text watcher checks each edit against a ten-digit pattern and turns the submit
 * button on or off. Submitting builds a linking request, gets a view model through a factory and
 * observes its response, network-failure and error streams. A success flag of true opens the alias
 * screen with the captured number, while a false flag or an error message opens a bottom sheet
 * that can lead to the query screen. Both requests share one progress dialog, shown before each
 * call and hidden by every result handler.
 */
package com.IxleVan.basemodules.qconnect.views

import model.util.ModelUtils

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.model.DeviceLinkingResponse
import com.IxleVan.basemodules.qconnect.model.QConnectLinkStatsModel
import com.IxleVan.basemodules.qconnect.model.QConnectLinkingRequest
import com.IxleVan.basemodules.qconnect.mvvm.linking.QConnectLinkingViewModel
import com.IxleVan.basemodules.qconnect.mvvm.linking.QConnectLinkingViewModelFactory
import com.IxleVan.basemodules.qconnect.mvvm.stats.QConnectLinkingStatsViewModel
import com.IxleVan.basemodules.qconnect.mvvm.stats.QConnectLinkingStatsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.CommonHelper
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog

class QConnectLinkingFragment : BaseFragment(), IGeneralView {
    private lateinit var editTextMsisdn: EditText
    private lateinit var buttonSubmit: Button
    private lateinit var customDialog: Dialog
    private lateinit var linkingViewModel: QConnectLinkingViewModel
    private lateinit var statsViewModel: QConnectLinkingStatsViewModel
    private lateinit var layoutResult: ConstraintLayout
    private lateinit var layoutNoResult: ConstraintLayout
    private lateinit var tvMsisdn: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvMsgTitle: TextView
    private lateinit var tvMsgDescription: TextView
    /**
     * Written only by the text watcher and read right away to choose between the enabled and
     * disabled button state.
     */
    private var isPhoneNoValid = false
    /**
     * Captured at submit time so the alias screen gets the number that was sent, even if the field
     * is edited while the request is running.
     */
    private var msisdn = ""
    private var isApproved = false
    /**
     * Needs a leading zero followed by exactly nine digits: "0821234567" passes, while "821234567"
     * (nine characters) or "08212345678" (eleven characters) fails.
     */
    private val phoneNoRegex = "^0[0-9]{9}$".toRegex()
    private val ixleVanDialog = IxleVanDialogs()
    /**
     * One dialog instance serves both the stats call and the linking call, so whichever handler
     * runs first hides it.
     */
    private var progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QConnectLinkingFragment {
            return QConnectLinkingFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_th_qconnect_linking, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Add a number")
        // The field starts empty, so the button stays off until the first valid input reaches the
        // watcher.
        disableButtonClick()
        // The full-screen dialog exists only when a context is attached, and the linking
        // network-failure handler later draws into it.
        context?.let {
            customDialog = Dialog(it, R.style.full_screen_dialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        addTextWatcherCellphone()
        // Runs once each time the view is created, so the progress dialog is up from the start of
        // the screen.
        fetchLinkingStats()
        buttonSubmit.setOnClickListener {
            handleSubmitClick()
        }
    }

    private fun initialiseViews(view: View?) {
        view?.apply {
            editTextMsisdn = findViewById(R.id.editTextNumber)
            buttonSubmit = findViewById(R.id.submit_qconnect_linking_btn)
            layoutNoResult = findViewById(R.id.layout_no_result)
            layoutResult = findViewById(R.id.layout_result)
            tvMsisdn = findViewById(R.id.tv_msisdn)
            tvStatus = findViewById(R.id.tv_status)
            tvMsgTitle = findViewById(R.id.tv_msg_title)
            tvMsgDescription = findViewById(R.id.tv_msg_description)
        }
    }

    private fun addTextWatcherCellphone() {
        editTextMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The whole current text is checked on every change, not only the typed characters, so
            // pasting or deleting is handled the same way.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s.toString()
                if (input.matches(phoneNoRegex)) {
                    editTextMsisdn.error = null // Clear any previous error
                    isPhoneNoValid = true
                } else {
                    editTextMsisdn.error = "Invalid phone number"
                    isPhoneNoValid = false
                }
                if (isPhoneNoValid) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun handleSubmitClick() {
        context?.let { CommonHelper.hideKeyboard(it, buttonSubmit) }
        msisdn = editTextMsisdn.text.toString()
        // The second argument is a fixed string sent unchanged with every request.
        val linkingRequest = QConnectLinkingRequest(msisdn, "HMSP")
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = QConnectLinkingViewModelFactory(apiService)
        // Scoped to this fragment, so later submits get the same view model instance back from the
        // provider instead of building a new one.
        linkingViewModel = ViewModelProvider(this, factory)[QConnectLinkingViewModel::class.java]
        linkingViewModel.linkNewDevice(linkingRequest)
        // Observing after the call still delivers a result that is already set, because LiveData
        // hands its latest value to a newly active observer.
        setUpLinkingObserver()
    }

    private fun setUpLinkingObserver() {
        // Bound to the view lifecycle, so these callbacks stop when the view is destroyed and
        // never touch detached widgets.
        linkingViewModel.getLinkingResponse().observe(viewLifecycleOwner) {
            onLinkingResponse(it)
        }
        linkingViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            onLinkingErrorDialog(it)
        }
        linkingViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            onLinkingFailureMessage(it)
        }
    }

    private fun onLinkingResponse(response: DeviceLinkingResponse) {
        dismissLoadingUI()
        // Nothing is shown when the response carries no success flag
        val success = response.data?.success ?: return
        // True leads straight to the alias screen. False shows the bottom sheet, using the server
        // message as its heading when one exists.
        if (success) {
            fragmentSwitcher.openFragment(
                UpdateAliasFragment.newInstance(
                fragmentSwitcher, msisdn, "Add Number"))
        } else {
            // Used only when the flag is false but no message was returned.
            val heading = response.data?.message ?: "Something went wrong!"
            showBottomSheetDialog(heading, "If your number is a HelloMobile cell number, log a request and upload a photo of the sim. We will get back to you!")
        }
    }

    private fun onLinkingFailureMessage(message: String?) {
        dismissLoadingUI()
        // Uses the same help text as a negative response, with the error text as the heading.
        showBottomSheetDialog(message!!, "If your number is a HelloMobile cell number, log a request and upload a photo of the sim. We will get back to you!")
    }

    private fun onLinkingErrorDialog(errorMessage: String?) {
        dismissLoadingUI()
        // Network failures use the full-screen dialog made in onViewCreated instead of the bottom
        // sheet.
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun fetchLinkingStats() {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = QConnectLinkingStatsViewModelFactory(apiService)
        statsViewModel = ViewModelProvider(this, factory)[QConnectLinkingStatsViewModel::class.java]
        statsViewModel.fetchLinkingStats()
        setUpStatsObserver()
    }

    private fun setUpStatsObserver() {
        // The returned heading and message replace the text of the title and description views on
        // the screen.
        statsViewModel.linkingStats.observe(viewLifecycleOwner) {
            updateStatsContent(it)
        }
        statsViewModel.networkFailure.observe(viewLifecycleOwner) {
            onStatsFailure(it)
        }
        statsViewModel.errorLiveData.observe(viewLifecycleOwner) {
            onStatsError(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatsContent(linkingStats: QConnectLinkStatsModel) {
        dismissLoadingUI()
        tvMsgTitle.text = linkingStats.heading
        tvMsgDescription.text = linkingStats.message
    }

    /**
     * Only the progress dialog is hidden, so the title and description keep whatever text the
     * layout gave them.
     */
    private fun onStatsFailure(message: String?) {
        dismissLoadingUI()
        tag
    }

    private fun onStatsError(errMessage: String?) {
        dismissLoadingUI()
        tag
    }

    @SuppressLint("InflateParams")
    private fun showBottomSheetDialog(heading : String, message: String) {
        context?.let {
            val bottomSheetDialog = BottomSheetDialog(it)
            bottomSheetDialog.setContentView(R.layout.layout_th_qconnect_bottom_sheet)

            // The view with id cancel_btn is labelled "Comment" and opens the query screen. The
            // view with id query_btn takes the query string and only dismisses the sheet.
            val btnQuery: Button? = bottomSheetDialog.findViewById(R.id.cancel_btn)
            val btnCancel: Button? = bottomSheetDialog.findViewById(R.id.query_btn)
            val tvTitle: TextView? = bottomSheetDialog.findViewById(R.id.tv_msg_title)
            val tvMessage: TextView? = bottomSheetDialog.findViewById(R.id.tv_msg_description)
            val btnClose: ImageButton? = bottomSheetDialog.findViewById(R.id.btnClose)

            btnQuery?.text = "Comment"
            btnCancel?.text = getString(R.string.query)
            tvTitle?.text = heading
            // Overrides the title size from the sheet layout so long server messages fit.
            tvTitle?.textSize = 14f
            tvMessage?.text = message

            btnCancel?.setOnClickListener { dismissSheetOnClose(bottomSheetDialog, it) }
            btnClose?.setOnClickListener { dismissSheetOnCancel(bottomSheetDialog, it) }
            btnQuery?.setOnClickListener{
                openQueryFragment(bottomSheetDialog, it)
            }

            bottomSheetDialog.show()
        }
    }

    private fun dismissSheetOnClose(bottomSheetDialog: BottomSheetDialog, it: View?) {
        bottomSheetDialog.dismiss()
    }

    private fun dismissSheetOnCancel(bottomSheetDialog: BottomSheetDialog, it: View?) {
        bottomSheetDialog.dismiss()
    }

    /**
     * The sheet is dismissed before navigating, so it does not stay over the new fragment.
     */
    private fun openQueryFragment(bottomSheetDialog: BottomSheetDialog, it: View?) {
        bottomSheetDialog.dismiss()
        fragmentSwitcher.openFragment(QConnectQueryFragment.newInstance(fragmentSwitcher))
    }

    private fun enableButtonClick() {
        context?.let {
            // Passes the enabled flag and the active background to the shared helper, and the text
            // colour is set right after it.
            ModelUtils.setButtonState(buttonSubmit, true, it, R.drawable.rounded_btn_bg)
            buttonSubmit.setTextColor(ContextCompat.getColor(it, R.color.colorWhite))
        }
    }

    private fun disableButtonClick() {
        context?.let {
            ModelUtils.setButtonState(
                buttonSubmit,
                false,
                it,
                R.drawable.rounded_btn_bg_disabled
            )
            buttonSubmit.setTextColor(ContextCompat.getColor(it, R.color.colorGrey9)) }
    }

    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Skipped when no context is attached, so a call after detaching shows nothing.
     */
    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Required by IGeneralView, but an empty response has no effect on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

}
