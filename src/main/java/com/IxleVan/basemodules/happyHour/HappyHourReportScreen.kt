/*
 * Lists the user's happy hour transactions and their total amount. On the first view, it builds an
 * HHTransactionViewModel from an authenticated API service, asks it to fetch, and observes three
 * streams. The transaction response fills the list and total, while a network failure or an error
 * shows a dialog. The fetched list and response stay in fields, so when the view is rebuilt on the
 * same fragment instance they are shown again without a new request. The OK button closes the
 * screen.
 */
package com.IxleVan.basemodules.happyHour

import navigation.setFragmentVisibility

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.adapter.HappyHourReportAdapter
import com.IxleVan.basemodules.happyHour.api.transactions.HHTransactionViewModel
import com.IxleVan.basemodules.happyHour.api.transactions.HHTransactionViewModelFactory
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.happyHour.model.HistoryProduct
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class HappyHourReportScreen : BaseFragment(), IGeneralView {
    private lateinit var transactionAdapter: HappyHourReportAdapter
    private lateinit var customDialog: Dialog
    private lateinit var tvTotalAmount: TextView
    private lateinit var recyclerReports: RecyclerView
    private lateinit var transactionViewModel: HHTransactionViewModel
    private lateinit var buttonOk: Button

    /**
     * Utility for showing alert dialogs
     */
    private val mIxleVanDialogs = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    private var transactionModel: HappyHourTransactionResponse? = null
    /**
     * onViewCreated uses its emptiness to decide whether to fetch; a response with no products
     * also leaves it empty, so the next view fetches again.
     */
    private var transactionList: MutableList<HistoryProduct> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): HappyHourReportScreen {
            val fragment = HappyHourReportScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    private fun initialiseViews(view: View) {
        tvTotalAmount = view.findViewById(R.id.tv_amount)
        recyclerReports = view.findViewById(R.id.recycler_view_reports)
        buttonOk = view.findViewById(R.id.button_ok)
    }

    private fun prepareTransactionAdapter(productList: MutableList<HistoryProduct>) {
        context?.let {
            val mLayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            transactionAdapter = HappyHourReportAdapter(it, productList)
            recyclerReports.apply {
                layoutManager = mLayoutManager
                setHasFixedSize(true)
                adapter = transactionAdapter
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_happy_hour_report_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Happy Hour Summary")
        initialiseViews(view)
        context?.let {
            customDialog = Dialog(it, R.style.NoTitleDialog)
            // This is the dialog the failure observers hand to showChashOutDialog, and it is only
            // created when a context exists.
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        if (transactionList.isEmpty()) {
            // Each of the three observers hides this progress dialog again when it fires.
            showLoadingUI()
            val factory = HHTransactionViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
            // A ViewModelProvider scoped to this fragment returns the existing view model while
            // the fragment lives, and uses the factory only to create the first one.
            transactionViewModel = ViewModelProvider(this, factory)[HHTransactionViewModel::class.java]
            transactionViewModel.fetchTransactions()
            // The observers are tied to viewLifecycleOwner, so they are dropped with the view. A
            // result that arrives before they register is still delivered, since LiveData hands
            // its latest value to a new active observer.
            setUpTransactionObserver()
        } else {
            prepareTransactionAdapter(transactionList)
            // Reuses the stored response to restore the total without calling the API.
            this@HappyHourReportScreen.transactionModel?.let { setTotal(it) }
        }
        buttonOk.setOnClickListener {
            // Pops the activity's back stack, then updates fragment visibility on this fragment's
            // parent manager.
            requireActivity().supportFragmentManager.popBackStack()
            parentFragmentManager.setFragmentVisibility(1, false)

        }
    }

    private fun setUpTransactionObserver() {
        transactionViewModel.getTransactionResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            transactionModel = it
            // The products are copied into a mutable list kept in transactionList for reuse when
            // the view is recreated.
            transactionList = it!!.products.toMutableList()
            prepareTransactionAdapter(transactionList)
            setTotal(it)
        }
        transactionViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }
        transactionViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }
    }

    private fun setTotal(it: HappyHourTransactionResponse) {
        // A totalTransactions of 150 becomes 150.0 for Helper.getFormattedPrice and is prefixed
        // with "R ". A null total makes the text "R null", since Kotlin string concatenation
        // prints null.
        tvTotalAmount.text = "R " + it.totalTransactions?.let { total -> Helper.getFormattedPrice(total.toDouble()) }
    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
