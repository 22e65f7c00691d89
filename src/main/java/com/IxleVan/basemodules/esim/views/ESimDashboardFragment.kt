/*
 * Shows one eSIM product offer, checks its stock and routes the user to buying it or to the
 * transaction history. On view creation it reads the stored balance and shows a progress dialog.
 * It then builds the stock view model with an authenticated API service, starts the stock check
 * and observes three LiveData results. A stock response reveals the product tile and records its
 * unit price, while an error or network failure hides the tile and shows a dialog. A tile tap
 * checks the price against the balance before opening the registration screen.
 */
package com.IxleVan.basemodules.esim.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.model.AvailableESimResponse
import com.IxleVan.basemodules.esim.mvvm.stocks.GetAvailableESimViewModel
import com.IxleVan.basemodules.esim.mvvm.stocks.GetAvailableESimViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class ESimDashboardFragment : BaseFragment(), IGeneralView {
    private var progressBar = IxleVanProgressDialog()

    private lateinit var getAvailableStockViewModel: GetAvailableESimViewModel

    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var dialogStyle: Dialog
    private lateinit var prefs: Prefs
    /**
     * Stays 0 when no balance is stored, so any positive price is refused until a balance is
     * saved.
     */
    private var balance = 0.0f
    /**
     * Replaced by the parsed price on each stock response; if that price is null, buy taps do
     * nothing at all.
     */
    private var unitPrice: Float? = 0.0f

    private lateinit var layoutLocalESim: ConstraintLayout
    private lateinit var layoutHistory: ConstraintLayout
    private lateinit var tvESimName: TextView
    private lateinit var tvESimPrice: TextView

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): ESimDashboardFragment {
            val fragment = ESimDashboardFragment()
            // The switcher is assigned on the instance rather than passed in arguments, so this
            // factory is the way to get a fragment that can navigate.
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.esim_purchase_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Buy eSim")
        initialiseViews(view)
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)

        // The dialog and prefs are set only when a context exists, and both the buy handler and
        // the error handlers rely on them.
        context?.let {
            dialogStyle = Dialog(it, R.style.DialogsThemeTransparent)
            dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

            prefs = Prefs(it)
            // The empty check keeps toFloat from throwing on an empty string.
            if (prefs.getBalance().isNotEmpty()) {
                balance = prefs.getBalance().toFloat()
            }
        }
        // Every observer path below dismisses this dialog, so it stays up until one of the three
        // results arrives.
        showLoadingUI()

        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = GetAvailableESimViewModelFactory(apiService)
        getAvailableStockViewModel = ViewModelProvider(this, factory).get(GetAvailableESimViewModel::class.java)
        // The request starts before the observers attach; LiveData hands its latest value to a new
        // observer, so an early result is still shown.
        getAvailableStockViewModel.checkIfStockAvailable()
        setUpAvailableStockObserver()

        layoutLocalESim.setOnClickListener { onBuyClicked(it) }
        layoutHistory.setOnClickListener { onHistoryClicked(it) }
    }

    private fun displayProduct(response: AvailableESimResponse) {
        tvESimName.text = "MegaTel eSim"
        // The label is the raw value with an R prefix, so a unit price of 99 reads as R99.
        val price = "R${response.unitPrice}"
        unitPrice = response.unitPrice?.toFloat()
        tvESimPrice.text = price
    }

    private fun initialiseViews(view: View) {
        layoutHistory = view.findViewById(R.id.idLayoutHistory)
        layoutLocalESim = view.findViewById(R.id.layoutLocalESim)
        tvESimName = view.findViewById(R.id.tvESimName)
        tvESimPrice = view.findViewById(R.id.tvESimPrice)
    }

    private fun onBuyClicked(view: View) {
        unitPrice?.let {
            // The balance is read again here: a login from the tile stores it after this screen opened.
            if (prefs.getBalance().isNotEmpty()) balance = prefs.getBalance().toFloat()
            // Only a strictly higher price is refused: price 50 against balance 30 shows the
            // dialog, while price 30 against balance 30 proceeds.
            if (it > balance) {
                mIxleVanDialogs.showChashOutDialog(dialogStyle, "Not enough funds")
            } else {
                // The checked unit price is passed on as a Float.
                val esimFragment = RicaESimFragment.newInstance(fragmentSwitcher, it)
                fragmentSwitcher.openFragment(esimFragment)
            }
        }
    }

    private fun onHistoryClicked(view: View) {
        val esimTransactionFragment = ESimTransactionFragment.newInstance(fragmentSwitcher)
        fragmentSwitcher.openFragment(esimTransactionFragment)
    }

    private fun setUpAvailableStockObserver() {
        // Tying observers to the view lifecycle drops them when the view is destroyed, and they
        // are re-added when onViewCreated runs again.
        getAvailableStockViewModel.getAvailableStockResponse().observe(viewLifecycleOwner) {
            showAvailableStock(it)
        }

        getAvailableStockViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            showNetworkFailure(it)
        }

        getAvailableStockViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            showStockError(it)
        }
    }

    private fun showAvailableStock(response: AvailableESimResponse) {
        dismissLoadingUI()
        layoutLocalESim.visibility = View.VISIBLE

        displayProduct(response)
    }

    private fun showStockError(message: String) {
        dismissLoadingUI()
        // Hiding the tile stops a buy tap from using a price from an earlier response.
        layoutLocalESim.visibility = View.GONE
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    private fun showNetworkFailure(message: String) {
        dismissLoadingUI()
        layoutLocalESim.visibility = View.GONE
        mIxleVanDialogs.showChashOutDialog(dialogStyle, message)
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun getBalanceViewType(): Int {
        // A balance query with qassistTaken above 0 gives view type 3. A zero value, or no query
        // at all, gives 2.
        return BalanceUIHelper.getBalanceQuery()?.let {
            if (it.qassistTaken > 0.0f) {
                3
            } else {
                2
            }
        } ?: 2
    }
}
