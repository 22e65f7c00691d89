/*
 * Runs a cash-out screen: the user enters a reference number and an amount, requests an OTP, then
 * submits the cash out with that OTP. Limits, balance and fee are read from Prefs strings in
 * onViewCreated. Three text watchers keep the flags validAccountNumber, validAmount and
 * isOtpEntered, and they enable the cash-out button only when their flags hold. The button works
 * in two stages, chosen by otpSent and isOtpEntered, and each stage has a ViewModel whose LiveData
 * observers update the UI and reset those flags. A paged transaction list and a dialog of recent
 * cash outs, which fills the reference field through userSelection, complete the screen.
 */
package com.IxleVan.basemodules.wallet.CashOut

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.Airtime.model.ApiStatus
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutListener
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutModel
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpCashOutOtpViewModel
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpCashOutOtpViewModelFactory
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpCashOutViewModel
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpCashOutViewModelFactory
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpRecentCashOutViewModel
import com.IxleVan.basemodules.wallet.CashOut.mvvm.HpRecentCashOutViewModelFactory
import com.IxleVan.basemodules.wallet.CashOut.transaction.HpCashOutTransactionAdapter
import com.IxleVan.basemodules.wallet.CashOut.transaction.HpCashOutTransactionViewModel
import com.IxleVan.basemodules.wallet.model.HpCashOutRequest
import kotlin.math.floor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The fragment serves as its own IGeneralView for the progress dialog and as the
 * HpRecentCashOutListener handed to RecentCashOutAdapter, so a pick in the recent dialog arrives
 * in userSelection.
 */
class HpCashOutFragment : BaseFragment(), IGeneralView, HpRecentCashOutListener {

    private lateinit var cashOutViewModel: HpCashOutViewModel
    private lateinit var otpViewModel: HpCashOutOtpViewModel
    private lateinit var transactionViewModel: HpCashOutTransactionViewModel
    private lateinit var recentCashOutViewModel: HpRecentCashOutViewModel
    internal lateinit var transactionAdapter: HpCashOutTransactionAdapter
    private var btnMin: Button? = null
    private var btnMax: Button? = null
    private var editTextHpAccountNumber: EditText? = null
    private var editTextAmount: EditText? = null
    private var btnCashOut: Button? = null
    private var btnRefreshTransaction: ImageButton? = null
    private var recyclerTransaction: RecyclerView? = null
    private var textViewHpRefError: TextView? = null
    private var textViewAmountError: TextView? = null
    /**
     * Stays null until checkBalance parses the stored balance; while it is null, cashOut skips its
     * insufficient-balance check.
     */
    private var availableBalance: Int? = null
    /**
     * minValue and maxValue are the inclusive bounds the amount watcher tests against;
     * checkBalance sets both to 0 when the stored limits fail to parse.
     */
    private var minValue: Int = 0
    private var maxValue: Int = 0
    /**
     * Number of leading characters that userSelection strips from a recent reference before
     * putting it in the account field.
     */
    private val removePrefix = 5
    private var buttonRecent1: ImageButton? = null
    /**
     * Holds the dialog most recently built by displayRecentCashOutDialog; userSelection dismisses
     * it, so a selection can only follow a shown dialog.
     */
    private lateinit var builder: AlertDialog
    private var recentCashOutAdapter: RecentCashOutAdapter? = null
    private var textViewOtp: TextView? = null
    private var textViewFee: TextView? = null
    private var editTextOtp: EditText? = null
    /**
     * isOtpEntered and otpSent together decide whether a button click submits the cash out or
     * requests a new OTP.
     */
    private var isOtpEntered = false
    private var otpSent: Boolean = false
    private var validAmount: Boolean = false
    private var validAccountNumber: Boolean = false
    /**
     * When true, the next successful recent-cash-out fetch opens the dialog by itself.
     */
    private var autoLunch = false
    /**
     * Starts true, so tapping the recent button before any fetch finishes shows the "No recent
     * cash out found" toast.
     */
    private var noRecord = true
    private var recentCashOut: List<HpRecentCashOutModel> = arrayListOf()
    private var ixleVanDialog = IxleVanDialogs()
    /**
     * Set only when a context exists in onViewCreated; handleError and every cash-out observer
     * reuse this one dialog.
     */
    private lateinit var customDialog: Dialog
    private lateinit var prefs: Prefs
    private lateinit var progressDialog: IxleVanProgressDialog

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): HpCashOutFragment {
            return HpCashOutFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.hp_cash_out_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: every later step reads the view fields, and showLoadingUI needs the
        // progressDialog created here.
        initializeViews(view)
        UIHelper.setScreenName(getActivity(), "HelloPaisa Bank Cash Out")
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
        PaginationErrorMessage.clearErrorMessage()
        // The button starts disabled and only the watchers enable it, once both fields are valid.
        disableButtonClick()

        val context = context
        if (context != null) {
            ixleVanDialog = IxleVanDialogs()
            customDialog = Dialog(context, R.style.AppTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            prefs = Prefs(context)
        }

        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        // Created before loadData, because loadData collects its transactions flow.
        transactionViewModel = HpCashOutTransactionViewModel(apiService)

        context?.let {
            loadData(it)
            // Fills minValue, maxValue and availableBalance, which the amount watcher and cashOut
            // rely on.
            checkBalance(it)
        }

        // Reads prefs, which is assigned only in the context branch above.
        setTransactionFee()
        fetchRecentCashOut()
        addTextWatcherAccountNumber()
        addTextWatcherAmount()
        addTextWatcherOtp()
        buttonSetMin()
        buttonSetMax()
        cashOut()
        refreshTransaction()
        buttonRecentCashOut1()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
        // no empty response handling in this context
    }

    override fun showLoadingUI() {
        context?.let {
            progressDialog.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressDialog.hideProgress()
    }

    /**
     * Returns 3 only when a balance query exists with qassistTaken above 0, for example 1; a
     * missing query or 0 gives 2.
     */
    override fun getBalanceViewType(): Int {
        val balanceQuery = BalanceUIHelper.getBalanceQuery()
        return if (balanceQuery == null) {
            2
        } else {
            if (balanceQuery.qassistTaken > 0) {
                3
            } else {
                2
            }
        }
    }

    override fun userSelection(item: HpRecentCashOutModel) {
        builder.dismiss()
        // Drops the first removePrefix characters, for example "ABCDE12345678901" becomes
        // "12345678901"; a reference shorter than five characters makes substring throw.
        val accountNumber = item.hpReferenceNumber?.substring(removePrefix)
        // Setting the text fires the account watcher, which revalidates the field and updates the
        // button.
        editTextHpAccountNumber?.setText(accountNumber)
    }

    private fun handleError(message: String) {
        ixleVanDialog.showChashOutDialog(customDialog, message)
    }

    /**
     * disableButtonClick and enableButtonClick switch the enabled state together with the matching
     * background and text colour, and do nothing while no context is attached.
     */
    private fun disableButtonClick() {
        context?.let { currentContext ->
            btnCashOut?.isEnabled = false
            btnCashOut?.background = ContextCompat.getDrawable(currentContext, R.drawable.defaulbutton)
            btnCashOut?.setTextColor(ContextCompat.getColor(currentContext, R.color.colorRipple))
        }
    }

    private fun enableButtonClick() {
        context?.let { currentContext ->
            btnCashOut?.isEnabled = true
            btnCashOut?.background = ContextCompat.getDrawable(currentContext, R.drawable.mybutton)
            btnCashOut?.setTextColor(ContextCompat.getColor(currentContext, R.color.colorWhite))
        }
    }

    private fun enableOtpField() {
        editTextOtp?.visibility = View.VISIBLE
        textViewOtp?.visibility = View.VISIBLE
    }

    private fun disableOtpField() {
        editTextOtp?.visibility = View.GONE
        // Clearing the text fires the OTP watcher, which sets isOtpEntered to false and disables
        // the button.
        editTextOtp?.setText("")
        textViewOtp?.visibility = View.GONE
    }

    private fun buttonRecentCashOut1() {
        buttonRecent1?.setOnClickListener {
            // A loaded list opens the dialog at once, and an empty list with noRecord set shows a
            // toast.
            if (recentCashOut.isNotEmpty()) {
                autoLunch = false
                displayRecentCashOutDialog()
            } else if (noRecord) {
                context?.let {
                    Toast.makeText(it, "No recent cash out found", Toast.LENGTH_SHORT).show()
                }
            } else {
                context?.let {
                    Toast.makeText(it, "Fetching recent cash out", Toast.LENGTH_SHORT).show()
                }
                // Reached when the list is empty and noRecord is false; autoLunch then lets the
                // next successful fetch open the dialog.
                noRecord = false
                autoLunch = true
            }
        }
    }

    private fun buttonSetMin() {
        btnMin?.setOnClickListener {
            setMinValue()
        }
    }

    private fun buttonSetMax() {
        btnMax?.setOnClickListener {
            setMaxValue()
        }
    }

    private fun addTextWatcherAccountNumber() {
        editTextHpAccountNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { inputText ->
                    when {
                        // A blank field invalidates the number but leaves the error text's
                        // visibility as it was.
                        inputText.isBlank() -> validAccountNumber = false
                        // Needs at least 11 characters: a 10-character entry shows the error and
                        // stays invalid, an 11-character one hides it.
                        inputText.length > 10 -> {
                            textViewHpRefError?.visibility = View.GONE
                            validAccountNumber = true
                        }
                        else -> {
                            textViewHpRefError?.visibility = View.VISIBLE
                            validAccountNumber = false
                        }
                    }
                }
                // Checked again on every change, so editing either field can turn the button on or
                // off.
                if (validAccountNumber && validAmount) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun addTextWatcherAmount() {
        editTextAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    s?.let { inputText ->
                        when {
                            // Blank input invalidates the amount without showing the range error.
                            inputText.isBlank() -> validAmount = false
                            else -> {
                                // Input too large for Int, such as "99999999999", throws
                                // NumberFormatException, and the catch below marks the amount
                                // invalid.
                                val balance = inputText.toString().toInt()
                                // Both bounds are inclusive: with min 50 and max 1000, 50 and 1000
                                // pass while 49 and 1001 show the error.
                                if (balance > maxValue || minValue > balance) {
                                    textViewAmountError?.visibility = View.VISIBLE
                                    validAmount = false
                                } else {
                                    textViewAmountError?.visibility = View.INVISIBLE
                                    validAmount = true
                                }
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    validAmount = false
                }
                if (validAccountNumber && validAmount) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun addTextWatcherOtp() {
        editTextOtp?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The OTP watcher enables the button only for an OTP of exactly 5 characters
                // with a valid amount and account number.
                isOtpEntered = s.toString().length == 5
                if (isOtpEntered && validAmount && validAccountNumber) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun cashOut() {
        // The first stage requests an OTP; the second, reached only after an OTP was sent and five
        // characters were typed, submits the cash out.
        btnCashOut?.setOnClickListener {
            if (otpSent && isOtpEntered) {
                val apiService = ApiGateway.getAuthenticationWebService(activity)
                val cashOutViewModelFactory = HpCashOutViewModelFactory(apiService)
                // ViewModelProvider scoped to this fragment returns the same instance on later
                // clicks, so the factory is used only the first time.
                cashOutViewModel = ViewModelProvider(this, cashOutViewModelFactory)[HpCashOutViewModel::class.java]

                availableBalance?.let {
                    // Amounts above availableBalance stop here with an error dialog and send
                    // nothing; for example, 800 against a balance of 500.
                    val enteredAmount = editTextAmount?.text.toString().toInt()
                    if (enteredAmount > it) {
                        handleError("Insufficient balance")
                        return@setOnClickListener
                    }
                }

                showLoadingUI()
                val hpAccountNumber = editTextHpAccountNumber?.text.toString()
                val amount = editTextAmount?.text.toString().toInt()
                val otp = editTextOtp?.text.toString()

                // Carries the reference, amount and OTP as typed, with a fixed channel string.
                val hpCashOutRequest = HpCashOutRequest(hpAccountNumber, amount, "QMART", otp)

                cashOutViewModel.clearDown()
                cashOutViewModel.performHpCashOut(hpCashOutRequest)
                // The response observers are attached after the request is issued and report
                // through the shared progress and custom dialogs.
                setupCashOutObserver()

            } else {
                // The button stays disabled while the OTP request runs; resetOtp enables it again
                // if the request fails.
                disableButtonClick()
                showLoadingUI()
                val apiService = ApiGateway.getAuthenticationWebService(activity)
                val otpViewModelFactory = HpCashOutOtpViewModelFactory(apiService)
                otpViewModel = ViewModelProvider(this, otpViewModelFactory)[HpCashOutOtpViewModel::class.java]

                otpViewModel.clearDown()
                otpViewModel.sendOtp()
                setUpOtpObserver()
            }
        }
    }

    private fun refreshTransaction() {
        btnRefreshTransaction?.setOnClickListener {
            // Reloads the paged list; the load-state listener in loadData spins the button while
            // the refresh runs.
            transactionAdapter.refresh()
        }
    }

    private fun initializeViews(view: View) {
        btnMin = view.findViewById(R.id.buttonMin)
        btnMax = view.findViewById(R.id.buttonMax)
        editTextHpAccountNumber = view.findViewById(R.id.editTextHpRefNumber)
        editTextAmount = view.findViewById(R.id.editTextAmount)
        btnCashOut = view.findViewById(R.id.buttonCashOut)
        btnRefreshTransaction = view.findViewById(R.id.btnRefreshTransaction)
        recyclerTransaction = view.findViewById(R.id.recyclerTransaction)
        textViewHpRefError = view.findViewById(R.id.textViewRefError)
        textViewAmountError = view.findViewById(R.id.textViewAmountError)
        buttonRecent1 = view.findViewById(R.id.buttonRecent)
        textViewOtp = view.findViewById(R.id.textViewInfo)
        editTextOtp = view.findViewById(R.id.editTextOtp)
        textViewFee = view.findViewById(R.id.textViewFee)
        // Created here so showLoadingUI and dismissLoadingUI work from the first click onward.
        progressDialog = IxleVanProgressDialog()
    }

    private fun checkBalance(context: Context) {
        try {
            val prefs = Prefs(context)
            // Stored strings are parsed and floored, for example a limit of "1500.75" becomes 1500
            // and a balance of "499.99" becomes 499.
            val balance = prefs.maxHpCashOutAllowed.toDouble()
            maxValue = floor(balance).toInt()
            minValue = prefs.minHpCashOutAllowed.toInt()
            availableBalance = floor(prefs.balance.toDouble()).toInt()
            // The error text is set only after a successful parse.
            updateErrorMessage(minValue, maxValue)
        } catch (e: NumberFormatException) {
            // A parse failure at any step resets both limits to 0, so only an amount of 0 passes
            // the range check; availableBalance keeps its previous value.
            maxValue = 0
            minValue = 0
        }
    }

    private fun displayRecentCashOutDialog() {
        context?.let { currentContext ->
            builder = AlertDialog.Builder(currentContext).create()
            val viewLayout = layoutInflater.inflate(R.layout.recent_cash_out_dialog, null, false)
            builder.setView(viewLayout)

            val layoutManager = LinearLayoutManager(currentContext, LinearLayoutManager.VERTICAL, false)
            val recyclerView = viewLayout.findViewById<RecyclerView>(R.id.recyclerViewRecent)
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)

            // Passing this fragment as the listener routes a tapped row to userSelection.
            recentCashOutAdapter = RecentCashOutAdapter(recentCashOut, currentContext, this)
            recyclerView.adapter = recentCashOutAdapter

            builder.show()
        }
    }

    private fun setTransactionFee() {
        try {
            // A fee string that is not a number is only logged, and the fee text stays as the
            // layout set it.
            val fee = prefs.hpCashOutFee.toDouble()
            val formattedFee = Helper.getFormattedPrice(fee)
            val displayText = "Please note that a transaction fee of R $formattedFee is payable"
            textViewFee?.text = displayText
        } catch (e: NumberFormatException) {
            Log.e(tag, e.message.toString())
        }
    }

    private fun updateErrorMessage(min: Int, max: Int) {
        val errorMessage = "Min Amount is $min and Maximum Amount is $max"
        textViewAmountError?.text = errorMessage
    }

    private fun setMinValue() {
        editTextAmount?.setText(minValue.toString())
        // Setting the text already runs the amount watcher; this line then forces the flag to true
        // whatever that check decided.
        validAmount = true
    }

    private fun setMaxValue() {
        editTextAmount?.setText(maxValue.toString())
        validAmount = true
    }

    private fun loadData(context: Context) {
        val currentActivity = activity
        // The adapter, list and flow collection are set up only when an activity is attached.
        if (currentActivity != null) {
            transactionAdapter = HpCashOutTransactionAdapter(context)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            recyclerTransaction?.apply {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                adapter = transactionAdapter
            }

            // The rotation runs only while the source's refresh is Loading; every other state
            // stops it.
            transactionAdapter.addLoadStateListener { loadState ->
                if (loadState.source.refresh is LoadState.Loading) {
                    animateTransactionButton(currentActivity)
                } else {
                    btnRefreshTransaction?.clearAnimation()
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest runs in the view lifecycle scope, so collection stops when the
                // view is destroyed, and each new PagingData replaces the previous one in the
                // adapter.
                transactionViewModel.transactions.collectLatest {
                    transactionAdapter.submitData(it)
                }
            }
        }
    }

    private fun setUpOtpObserver() {
        otpViewModel.getOtpResponse().observe(viewLifecycleOwner) { response ->
            otpSent = response?.success == true
            dismissLoadingUI()
            if (otpSent) {
                enableOtpField()
                context?.let {
                    Toast.makeText(it, "An OTP has been sent to your mobile number", Toast.LENGTH_SHORT).show()
                }
            } else {
                // resetOtp clears both OTP flags and enables the button again, so the next click
                // requests a fresh OTP.
                resetOtp()
            }
        }

        // A network failure hides and clears the OTP field, drops both OTP flags and enables the
        // button for a retry.
        otpViewModel.getNetworkFailure().observe(viewLifecycleOwner) { cashOutFailed ->
            Toast.makeText(context, cashOutFailed, Toast.LENGTH_SHORT).show()
            otpSent = false
            disableOtpField()
            resetOtp()
            dismissLoadingUI()
        }

        // An error hides the OTP field but does not call resetOtp, so the button stays disabled
        // until an edit lets a watcher enable it.
        otpViewModel.getErrorLiveData().observe(viewLifecycleOwner) { cashOutMessage ->
            Toast.makeText(context, cashOutMessage, Toast.LENGTH_SHORT).show()
            otpSent = false
            disableOtpField()
            dismissLoadingUI()
        }
    }

    private fun setupCashOutObserver() {
        cashOutViewModel.getHpCashOutResponse().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            // The cached balance is cleared before showBalance, so the header shows the balance
            // after the cash out.
            BalanceUIHelper.clearBalanceCache()
            BalanceUIHelper.showBalance(view, getBalanceViewType(), false)
            // The steps in this callback run only after the confirmation dialog is dismissed:
            // refetch recent cash outs, clear the form, then lower the limit to the new balance.
            ixleVanDialog.showRegiostrationLoginConfirmations(customDialog, response.responseDescription) {
                fetchRecentCashOut()
                clearFields()
                context?.let { updateBalance(it) }
            }
        }

        cashOutViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            ixleVanDialog.showChashOutDialog(customDialog, error)
            // Clearing the OTP text makes the OTP watcher disable the button, and the next line
            // enables it again; otpSent stays true but isOtpEntered is false, so the next click
            // requests a new OTP.
            disableOtpField()
            enableButtonClick()
            dismissLoadingUI()
            refreshTransaction()
        }

        cashOutViewModel.getNetworkFailure().observe(viewLifecycleOwner) { networkFailure ->
            ixleVanDialog.showChashOutDialog(customDialog, networkFailure)
            dismissLoadingUI()
        }
    }

    private fun updateBalance(context: Context) {
        try {
            // Reads the balance stored after the cash out, floored like in checkBalance.
            val updatedBalance = floor(Prefs(context).balance.toDouble()).toInt()
            // A balance above the current limit leaves both the limit and availableBalance
            // unchanged.
            if (updatedBalance > maxValue) return
            availableBalance = updatedBalance
            // Works out to maxValue = updatedBalance: with max 1000 and balance 600, 1000 - (1000
            // - 600) gives 600.
            maxValue -= (maxValue - updatedBalance)
            updateErrorMessage(minValue, maxValue)
        } catch (e: NumberFormatException) {
            // A parse failure resets only the upper limit, so amounts above minValue become
            // invalid.
            maxValue = 0
        }
    }

    private fun fetchRecentCashOut() {
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)!!
        val recentCashOutViewModelFactory = HpRecentCashOutViewModelFactory(apiService)
        // Returns the same fragment-scoped ViewModel when called again after a cash out, and then
        // observes it again.
        recentCashOutViewModel = ViewModelProvider(this, recentCashOutViewModelFactory)[HpRecentCashOutViewModel::class.java]
        setUpRecentCashOutObserver()
    }

    private fun setUpRecentCashOutObserver() {
        recentCashOutViewModel.fetchRecentCashOut().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ApiStatus.SUCCESS -> {
                    // Copies the data into a new list, and null data becomes an empty list.
                    recentCashOut = (resource.data as List<HpRecentCashOutModel>?)?.toList() ?: arrayListOf()
                    if (recentCashOut.isEmpty()) {
                        context?.let {
                            Toast.makeText(it, "No recent cash out found", Toast.LENGTH_SHORT).show()
                        }
                        noRecord = true
                    } else {
                        noRecord = false
                    }
                    // Opens the dialog for a tap that came while the fetch was pending, even when
                    // the list came back empty.
                    if (autoLunch) {
                        displayRecentCashOutDialog()
                    }
                }
                ApiStatus.ERROR -> {
                    // An error empties the list and sets noRecord, so the recent button then only
                    // shows the toast.
                    recentCashOut = arrayListOf()
                    context?.let {
                        Toast.makeText(it, "No recent cash out found", Toast.LENGTH_SHORT).show()
                    }
                    noRecord = true
                }
                // Loading changes no state, and the previous list stays in use.
                ApiStatus.LOADING -> {
                }
            }
        }
    }

    private fun clearFields() {
        // Each cleared field fires its watcher, which resets the matching validity flag to false.
        editTextAmount?.setText("")
        editTextHpAccountNumber?.setText("")
        editTextOtp?.setText("")
        disableOtpField()
        disableButtonClick()
    }

    private fun resetOtp() {
        isOtpEntered = false
        otpSent = false
        // Enabled even when the fields are invalid, so a click always allows a fresh OTP request.
        enableButtonClick()
    }

    private fun animateTransactionButton(activity: Activity) {
        val rotation = AnimationUtils.loadAnimation(activity, R.anim.rotate)
        // The animation repeats until the load-state listener in loadData calls clearAnimation.
        rotation.repeatCount = Animation.INFINITE
        btnRefreshTransaction?.startAnimation(rotation)
    }
}
