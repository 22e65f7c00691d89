/*
 * Shows a screen that fetches VIP rate details through a view model, then fills in eligibility
 * icons, rate captions and an embedded web page for three options (HP, HPay and QMart). On view
 * creation the fragment binds its views, builds a dialog for error messages, shows a progress
 * indicator and starts the fetch. Three LiveData observers route the outcome: success stores the
 * response in vipDetails and renders it, while network failures and errors both hide the progress
 * and show a message in the shared dialog. Tapping an option layout reads its URL from the stored
 * response and loads it into the one WebView.
 */
package com.IxleVan.basemodules.qvip

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qvip.model.QVIPRatesDetailsResponse
import com.IxleVan.basemodules.qvip.mvvm.rates.details.RatesDetailsViewModel
import com.IxleVan.basemodules.qvip.mvvm.rates.details.RatesDetailsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class BecomeVIPFragment : BaseFragment(), IGeneralView {
    private lateinit var imgHp: ImageView
    private lateinit var imgHpDisabled: ImageView
    private lateinit var imgHpQPR: ImageView
    private lateinit var imgHpQPRDisabled: ImageView
    private lateinit var imgQMart: ImageView
    private lateinit var imgQMartDisabled: ImageView

    private lateinit var tvQMartRates: TextView
    private lateinit var hpQPRSelected: ImageView
    private lateinit var qMartSelected: ImageView
    private lateinit var hpSelected: ImageView

    private lateinit var buttonSignUp: ImageButton
    private lateinit var layoutHp: ConstraintLayout
    private lateinit var layoutQMart: ConstraintLayout
    private lateinit var layoutHpQPR: ConstraintLayout
    private lateinit var webViewContent: WebView
    private lateinit var customDialog: Dialog
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private lateinit var ratesDetailsViewModel: RatesDetailsViewModel
    private lateinit var tvHPQPRRates: TextView
    private lateinit var tvHPRates: TextView
    /**
     * Stays null until the first successful response arrives, so the option taps in onViewCreated
     * do nothing before then.
     */
    private var vipDetails: QVIPRatesDetailsResponse? = null

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): BecomeVIPFragment {
            val fragment = BecomeVIPFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_become_vip, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Become a QMart VIP")
        // Views must be bound before the fetch starts, because the observers registered later
        // write to them.
        initialiseViews(view)
        context?.let {
            // The dialog is created before the fetch so the failure and error observers have it
            // ready to show messages in.
            customDialog = Dialog(it, R.style.MaterialDialogSheet)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        fetchRatesDetails()

        // Each tap handler does nothing while vipDetails is null or while that option's URL is
        // null.
        layoutHp.setOnClickListener {
            vipDetails?.data?.viewUrls?.hp?.let {
                displayOptionOne(it)
            }
        }
        layoutHpQPR.setOnClickListener {
            vipDetails?.data?.viewUrls?.hPay?.let {
                displayOptionTwo(it)
            }
        }
        layoutQMart.setOnClickListener {
            vipDetails?.data?.viewUrls?.qmart?.let {
                displayOptionThree(it)
            }
        }
    }

    /**
     * Each displayOption method shows exactly one of the three selection markers, hides the other
     * two, and loads the URL into the shared WebView; the three differ only in which marker is
     * visible.
     */
    private fun displayOptionOne(url: String) {
        hpSelected.visibility = View.VISIBLE
        hpQPRSelected.visibility = View.GONE
        qMartSelected.visibility = View.GONE
        webViewContent.settings.javaScriptEnabled = true
        webViewContent.loadUrl(url)
    }

    private fun displayOptionThree(url: String) {
        hpSelected.visibility = View.GONE
        hpQPRSelected.visibility = View.GONE
        qMartSelected.visibility = View.VISIBLE
        webViewContent.settings.javaScriptEnabled = true
        webViewContent.loadUrl(url)
    }

    private fun displayOptionTwo(url: String) {
        hpSelected.visibility = View.GONE
        hpQPRSelected.visibility = View.VISIBLE
        qMartSelected.visibility = View.GONE
        webViewContent.settings.javaScriptEnabled = true
        webViewContent.loadUrl(url)
    }

    /**
     * The first option is selected automatically once data arrives, so the WebView shows the HP
     * page if the response has that URL.
     */
    private fun displayVIPDetails(details: QVIPRatesDetailsResponse) {
        showEligibility(details)
        displayRates(details)

        details?.data?.viewUrls?.hp?.let {
            displayOptionOne(it)
        }
    }

    /**
     * If ratesTextDisplay is null, all three captions keep whatever text the layout gives them.
     * Otherwise each caption is its label, a newline, then the rate string, so an hpRates of "1
     * ZAR = 0.05" shows as "Bank (QPR)" above "1 ZAR = 0.05".
     */
    private fun displayRates(detailsResponse: QVIPRatesDetailsResponse?) {
        detailsResponse?.data?.ratesTextDisplay?.let {
            // Missing rates fall back to an "N/A" line under the caption
            val hpText = if (it.hpRates == null) "Bank (QPR)\n1 ZAR = N/A" else "Bank (QPR)\n" + it.hpRates
            val hpQPRText = if (it.hPayRates == null) "Merchant (MQPR)\n1 ZAR = N/A" else "Merchant (MQPR)\n" + it.hPayRates
            val qmartRates = if (it.qmartRates == null) "QMart (QVIP)\n1 ZAR = N/A" else "QMart (QVIP)\n" + it.qmartRates
            tvHPRates.text = hpText
            tvHPQPRRates.text = hpQPRText
            tvQMartRates.text = qmartRates
        }
    }

    private fun fetchRatesDetails() {
        // The progress indicator is shown first and hidden by whichever observer fires.
        showLoadingUI()
        val authenticationKotlinApiService =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        // The provider is scoped to this fragment, so it returns the same view model instance
        // while this fragment's ViewModelStore lives, and the factory is only used the first time.
        ratesDetailsViewModel = ViewModelProvider(
            this, RatesDetailsViewModelFactory(authenticationKotlinApiService),
        ).get(RatesDetailsViewModel::class.java)
        ratesDetailsViewModel.fetchRatesDetails()
        // Observers are attached after the request is started; LiveData still hands a value set
        // earlier to an observer once it becomes active.
        setUpRatesObserver()
    }

    private fun initialiseViews(view: View) {
        imgHp = view.findViewById(R.id.img_hp)
        imgHpDisabled = view.findViewById(R.id.img_hp_disabled)
        imgHpQPR = view.findViewById(R.id.img_hpqpr)
        imgHpQPRDisabled = view.findViewById(R.id.img_hp_qpr_disabled)
        imgQMart = view.findViewById(R.id.img_qmart)
        imgQMartDisabled = view.findViewById(R.id.img_qmart_disabled)
        tvHPRates = view.findViewById(R.id.tv_hp_rates)
        tvHPQPRRates = view.findViewById(R.id.tv_hpqpr_rates)
        tvQMartRates = view.findViewById(R.id.tv_qmart_rates)

        hpSelected = view.findViewById(R.id.hp_selected)
        hpQPRSelected = view.findViewById(R.id.hp_qpr_selected)
        qMartSelected = view.findViewById(R.id.qmart_selected)

        buttonSignUp = view.findViewById(R.id.button_sign_up)
        webViewContent = view.findViewById(R.id.webViewContent)

        layoutHp = view.findViewById(R.id.layoutHp)
        layoutHpQPR = view.findViewById(R.id.layoutHpQPR)
        layoutQMart = view.findViewById(R.id.layoutQMart)
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop receiving values when the
     * view is destroyed, and each one dismisses the progress indicator before acting.
     */
    private fun setUpRatesObserver() {
        ratesDetailsViewModel.getRatesDetails().observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                dismissLoadingUI()
                // The response is stored before it is rendered so later taps read the same data
                // that is on screen.
                vipDetails = it
                this.displayVIPDetails(it!!)
            },
        )

        ratesDetailsViewModel.getNetworkFailure().observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                dismissLoadingUI()
                // Network failures and errors are handled the same way: the value is passed with
                // the shared dialog to showChashOutDialog.
                ixleVanDialog.showChashOutDialog(customDialog, it)
            },
        )

        ratesDetailsViewModel.getErrorLiveData().observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                dismissLoadingUI()
                ixleVanDialog.showChashOutDialog(customDialog, it)
            },
        )
    }

    /**
     * For each option, either the enabled or the disabled icon is visible, never both. Only an
     * explicit true counts as eligible, so a null status shows the disabled icon. If ratesStatus
     * itself is null, the icons are left as they were.
     */
    private fun showEligibility(rate: QVIPRatesDetailsResponse?) {
        rate?.data?.ratesStatus?.let {
            if (it.hpStatus == true) {
                imgHpDisabled.visibility = View.GONE
                imgHp.visibility = View.VISIBLE
            } else {
                imgHpDisabled.visibility = View.VISIBLE
                imgHp.visibility = View.GONE
            }
            if (it.hPayStatus == true) {
                imgHpQPRDisabled.visibility = View.GONE
                imgHpQPR.visibility = View.VISIBLE
            } else {
                imgHpQPRDisabled.visibility = View.VISIBLE
                imgHpQPR.visibility = View.GONE
            }
            if (it.qmartStatus == true) {
                imgQMartDisabled.visibility = View.GONE
                imgQMart.visibility = View.VISIBLE
            } else {
                imgQMartDisabled.visibility = View.VISIBLE
                imgQMart.visibility = View.GONE
            }
        }
    }

    /**
     * Required by IGeneralView; an empty response triggers no change on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun showLoadingUI() {
        // The progress indicator is only shown while the fragment is attached to a context.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() =
        progressBar.hideProgress()
}
