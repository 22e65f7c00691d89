/*
 * Shows a terms screen that the user must accept before reaching the dashboard. The Continue
 * button stays disabled until the checkbox is ticked. Tapping the terms text opens a full-screen
 * dialog whose WebView loads the link stored in Prefs, and the shared progress indicator covers
 * each page load. Continue starts the accept request through the view model; the observers
 * attached on the first press route success, network failure and error to handlers that each hide
 * the progress indicator first. Success records acceptance in Prefs and replaces this screen with
 * the dashboard.
 */
package com.IxleVan.basemodules.login

import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.DashboardActivityV2
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.rica.models.RicaAcceptTermsResponse
import com.IxleVan.basemodules.rica.mvvm.tnc.AcceptTnCViewModel
import com.IxleVan.basemodules.rica.mvvm.tnc.AcceptTnCViewModelFactory
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class ActivityReviewTnc : AppCompatActivity(), IGeneralView {

    /**
     * Read from the launching intent's "position" extra (0 if absent) and passed on unchanged to
     * the dashboard as "iconPositionClicked".
     */
    private var iconPositionClicked: Int = 0

    private lateinit var dialogStyle: Dialog
    private var progressBar = IxleVanProgressDialog()
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var tvViewTnc: TextView
    private lateinit var buttonContinue: Button
    private lateinit var checkBoxAccept: CheckBox
    private lateinit var prefs: Prefs
    private lateinit var acceptTnCViewModel: AcceptTnCViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_tnc)
        // One styled dialog serves both error handlers, so each failure message is shown in the
        // same dialog instance.
        dialogStyle = Dialog(this, R.style.style_dialog)
        dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

        prefs = Prefs(this)
        val intent = intent
        iconPositionClicked = intent.getIntExtra("position", 0)

        tvViewTnc = findViewById(R.id.tvViewTnc)
        buttonContinue = findViewById(R.id.btnContinue)
        checkBoxAccept = findViewById(R.id.CBoxAccept)
        // Starts disabled so acceptance cannot be sent before the checkbox is ticked; unticking
        // disables it again.
        disableButtonClick(buttonContinue)
        checkBoxAccept.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableButtonClick(buttonContinue)
            } else {
                disableButtonClick(buttonContinue)
            }
        }

        tvViewTnc.setOnClickListener { prepareTnCDialog() }
        buttonContinue.setOnClickListener { startTnCAcceptance(buttonContinue) }
    }

    private fun disableButtonClick(button: Button) {
        button.isEnabled = false
        button.background = ContextCompat.getDrawable(this, R.drawable.rounded_border_button_grey)
        button.setTextColor(ContextCompat.getColor(this, R.color.dark_white))
    }

    private fun enableButtonClick(button: Button) {
        button.isEnabled = true
        button.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_button_red_fill)
        button.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
    }

    private fun onTnCResponse(response: RicaAcceptTermsResponse) {
        // Only the success observer is removed here; the failure and error observers stay attached
        // while the dashboard is opened.
        acceptTnCViewModel.getTnCResponse().removeObservers(this)
        dismissLoadingUI()
        prefs.setTermsAndConditionsAccepted(true)
        navigateToDashboard()
    }

    private fun showErrorDialog(msg: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(
            dialogStyle,
            msg
        )
    }

    private fun startTnCAcceptance(it: Button) {
        showLoadingUI()
        val apiService = ApiGateway.getAuthenticationKotlinApiService(
            this
        )

        val factory = AcceptTnCViewModelFactory(apiService)
        // Checked before the assignment below: ViewModelProvider returns the same view model for
        // this activity on later presses, so observers are attached only on the first press
        // instead of piling up a new set each tap.
        val observersMissing = !::acceptTnCViewModel.isInitialized
        acceptTnCViewModel = ViewModelProvider(this, factory)[AcceptTnCViewModel::class.java]

        // The request is started before the observers are attached on the first press, so results
        // are handled only through the LiveData getters wired in setUpTnCObserver.
        acceptTnCViewModel.acceptTnC()
        if (observersMissing) setUpTnCObserver()
    }

    private fun showNetworkErrorDialog(msg: String) {
        dismissLoadingUI()
        mIxleVanDialogs.showChashOutDialog(dialogStyle, msg)
    }

    private fun dismissTnCDialog(
        dialog: Dialog,
        it: View
    ) {
        dialog.dismiss()
    }

    private fun navigateToDashboard() {
        // context resolves to this activity through getContext.
        val intent = Intent(context, DashboardActivityV2::class.java)
        intent.putExtra("fromSplash", false)
        val bundle = Bundle()
        bundle.putInt(
            "iconPositionClicked",
            iconPositionClicked
        )
        intent.putExtras(bundle)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from the dashboard does not
        // return to the terms.
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareTnCDialog() {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.tc_dialog_box)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        val btnClose = dialog.findViewById<Button>(R.id.btnClose)
        val webView = dialog.findViewById<WebView>(R.id.webView)

        // Enabling JavaScript here is what the lint suppression on this method covers.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Keep link navigation inside the dialog's WebView
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true after loading the URL in the same view keeps followed links in
                // this dialog instead of passing them to another app.
                view?.loadUrl(request?.url.toString())
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs on every page start, including each followed link, and onPageFinished hides
                // the indicator again.
                showLoadingUI()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoadingUI()
            }
        }

        // The page address comes from Prefs.ricaTnCLink, so this dialog shows whatever link is
        // stored there.
        webView.loadUrl(prefs.ricaTnCLink)

        btnClose.setOnClickListener { dismissTnCDialog(dialog, it) }

        dialog.show()
    }

    private fun setUpTnCObserver() {
        // Each of the three streams has its own handler; network failure and error both end in the
        // styled message dialog.
        acceptTnCViewModel.getTnCResponse().observe(this, ::onTnCResponse)
        acceptTnCViewModel.getNetworkFailure().observe(this, ::showNetworkErrorDialog)
        acceptTnCViewModel.getErrorLiveData().observe(this, ::showErrorDialog)
    }

    override fun getContext(): Context {
        return this
    }

    override fun showLoadingUI() {
        progressBar.showProgress(this)
    }

    /**
     * Required by IGeneralView; an empty response leaves the screen as it is.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
        // do nothing
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
