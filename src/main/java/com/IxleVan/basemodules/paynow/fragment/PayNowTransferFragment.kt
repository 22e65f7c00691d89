/*
 * Shows a summary of a PayNow balance and, when the button is tapped, sends that balance to be
 * transferred to the wallet. `newInstance` sets the switcher and balance. `onViewCreated` then
 * binds the views and fills in the cellphone number from `Prefs`, the amount and the current date
 * and time. A tap builds the view model, starts the transfer, shows the progress dialog and
 * observes three results. Success opens the success fragment, while an error or a network failure
 * closes the progress dialog and shows its message in `customDialog`.
 */
package com.IxleVan.basemodules.paynow.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.IxleVan.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.paynow.model.PayNowTransferRequest
import com.IxleVan.basemodules.paynow.mvvm.transfer.PayNowTransferViewModel
import com.IxleVan.basemodules.paynow.mvvm.transfer.PayNowTransferViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class PayNowTransferFragment : BaseFragment(), IGeneralView {

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher, balance: Double?
        ): PayNowTransferFragment {
            // The switcher and balance are stored as plain fields on this instance, not in an
            // arguments bundle.
            val fragment = PayNowTransferFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.balance = balance
            return fragment
        }
    }

    /**
     * When this is null, the amount label is left unset and tapping transfer does nothing.
     */
    private var balance: Double? = null
    private lateinit var tvDate: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvAmount: TextView
    private lateinit var buttonTransfer: Button

    private lateinit var transferViewModel: PayNowTransferViewModel

    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()

    /**
     * Created only in `populateDataOnScreen`, and only when a context is attached; the error and
     * network-failure observers both show their messages in it.
     */
    private lateinit var customDialog: Dialog
    private lateinit var prefs: Prefs

    private fun initialiseView(root: View) {
        tvDate = root.findViewById(R.id.textViewDate)
        tvCellphone = root.findViewById(R.id.textViewCellphone)
        tvAmount = root.findViewById(R.id.textViewTransferAmount)
        buttonTransfer = root.findViewById(R.id.buttonTransfer)
    }

    private fun populateDataOnScreen() {
        context?.let {
            prefs = Prefs(it)
            customDialog = Dialog(it, R.style.DialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            tvCellphone.text = prefs.getMsisdn()
        }

        balance?.let {
            // The `Double` is converted to `Float` before `Helper` formats it, and the result is
            // prefixed with "R ".
            val formattedPrice = "R ${Helper.getFormattedPrice(it.toFloat())}"
            tvAmount.text = formattedPrice
        }
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Splitting on the single space in the pattern gives the date at index 0 and the time at
        // index 1, which are shown joined by " | ".
        val dateTime = LocalDateTime.now().format(formatter).split(" ")
        val date = dateTime[0]
        val time = dateTime[1]

        tvDate.text = "$date | $time"
    }

    /**
     * Needs API 26 because `populateDataOnScreen` and `transferToWallet` use `java.time`.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_pay_now_transfer, container, false)
        return view
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Summary")
        // Must run before `populateDataOnScreen`, which writes to these `lateinit` views.
        initialiseView(view)
        populateDataOnScreen()
        buttonTransfer.setOnClickListener {
            transferToWallet()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun transferToWallet() {
        balance?.let {
            val request = PayNowTransferRequest(it)
            val service = ApiGateway.getAuthenticationKotlinApiService(activity)
            val factory = PayNowTransferViewModelFactory(service)
            // The provider is scoped to this fragment, so the factory builds the view model only
            // on the first tap, and later taps get the stored instance.
            transferViewModel = ViewModelProvider(this, factory)[PayNowTransferViewModel::class.java]

            // The request is started before the observers are attached; `LiveData` passes its
            // latest value to an observer when it is added, so an early result still reaches them.
            transferViewModel.transferToWallet(request)
            showLoadingUI()
            setUpTransferObserver()
        }
    }

    @SuppressLint("IxleVanSwitchMethodFragmentWithNamedFragment")
    private fun setUpTransferObserver() {
        transferViewModel.transferResponse.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            fragmentSwitcher.openFragment(
                PayNowTransferSuccessFragment.newInstance(
                    fragmentSwitcher,
                    "Successfully Transferred",
                    "The PayNow amount was successfully transferred to your QWallet"
                )
            )
        }

        transferViewModel.errorLiveData.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }

        transferViewModel.networkFailure.observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }

    /**
     * Empty extras mean the view model gets no default arguments and is built only from the
     * factory's service.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun handleEmptyResponse(isServiceCall: Boolean) {
    }

    override fun showLoadingUI() {
        // The progress dialog appears only while a context is attached; `dismissLoadingUI` hides
        // it unconditionally.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
