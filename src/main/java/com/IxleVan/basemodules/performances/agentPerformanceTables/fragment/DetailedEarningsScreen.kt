/*
 * Shows a breakdown of commissionable earnings for the number stored in Prefs, with the month, a
 * list of rows and summed totals. onViewCreated binds the views and starts fetchDetailedEarnings,
 * which gets a DetailedEarningsViewModel and registers observers on its three LiveData streams. A
 * successful result flows through setSelectedMonth, then preparePerformanceAdapter, then
 * calculateTotal. Error and network-failure results open a dialog instead. showNoDataMessage and
 * hideNoDataMessage switch between the list layouts and the error layout. The progress dialog is
 * opened before the request and closed by whichever observer fires.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.DetailedEarningsAdapter
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedCommStats
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedEarningsResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings.DetailedEarningsViewModel
import com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings.DetailedEarningsViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDialogs

class DetailedEarningsScreen : BaseFragment(), IGeneralView {

    /**
     * The lateinit views are assigned in initialiseViews, which must run before any of them is
     * read, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerViewPerformance : RecyclerView
    private lateinit var tvTotalCommLine: TextView
    private lateinit var tvTotalCommRate: TextView
    private lateinit var tvTotalCommPaid: TextView
    private lateinit var layoutHeader: ConstraintLayout
    private lateinit var layoutTotal: ConstraintLayout
    private lateinit var layoutErrorMessage: ConstraintLayout
    private lateinit var detailedEarningsAdapter: DetailedEarningsAdapter
    private lateinit var detailedEarningsViewModel: DetailedEarningsViewModel
    /**
     * Both customDialog and prefs are created in onViewCreated only when a context is available.
     */
    private lateinit var customDialog: Dialog
    private lateinit var prefs: Prefs
    /**
     * Holds the most recent successful response from the success observer.
     */
    private var detailedEarningResponse: DetailedEarningsResponse? = null
    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var tvTitle: TextView
    private lateinit var tvMonthDescription: TextView
    private lateinit var tvMonth: TextView
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): DetailedEarningsScreen {
            val fragment = DetailedEarningsScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.detailed_commission_fragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step sits inside this block, so with no context nothing is bound and no
        // request is made.
        context?.let {
            customDialog = Dialog(it, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
            initialiseViews(view)
            // This runs after initialiseViews because tvTitle is only bound there.
            tvTitle.text = "${prefs.getMSISDN()} - Commissionable Earnings"
            fetchDetailedEarnings()
        }
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvMonth = view.findViewById(R.id.tv_month)
        tvMonthDescription = view.findViewById(R.id.tv_month_description)
        recyclerViewPerformance = view.findViewById(R.id.recycler_view_detailed_commission_list)
        tvTotalCommLine = view.findViewById(R.id.tv_total_comm_line)
        tvTotalCommRate = view.findViewById(R.id.tv_total_comm_rate)
        tvTotalCommPaid = view.findViewById(R.id.tv_total_comm_paid)
        layoutHeader = view.findViewById(R.id.layout_header)
        layoutTotal = view.findViewById(R.id.layout_total)
        layoutErrorMessage = view.findViewById(R.id.layout_error_message)
    }

    private fun fetchDetailedEarnings() {
        showLoadingUI()
        // ViewModelProvider scoped to this fragment returns the same view model while the
        // fragment's store lives, so the factory builds only the first instance.
        detailedEarningsViewModel = ViewModelProvider(
            this@DetailedEarningsScreen,
            DetailedEarningsViewModelFactory(
                ApiGateway.getAuthenticationKotlinApiService(
                    this.activity
                )
            )
        ).get(DetailedEarningsViewModel::class.java)
        detailedEarningsViewModel.fetchDetailedEarnings()
        // The observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed
        // rather than the fragment itself.
        setUpDetailedEarningsObserver()
    }

    private fun setUpDetailedEarningsObserver() {
        detailedEarningsViewModel.getDetailedEarnings().observe(viewLifecycleOwner) { data ->
            dismissLoadingUI()
            detailedEarningResponse = data
            hideNoDataMessage()
            setSelectedMonth(data!!)//displays the selected month from the earnings list
        }

        detailedEarningsViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            // An error response also swaps the list for the no-data layout.
            ixleVanDialog.showChashOutDialog(customDialog, error)
            showNoDataMessage()
        }

        // A network failure closes the loader and shows the dialog but leaves the layout
        // visibility as it was.
        detailedEarningsViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, error)
        }
    }


    private fun setSelectedMonth(detailedEarningsResponse: DetailedEarningsResponse) {
        // For example, monthName "March" and year "2024" give "March 2024".
        tvMonth.text = "${detailedEarningsResponse.monthName} ${detailedEarningsResponse.year}"
        tvMonthDescription.text = "Commission Month"
        preparePerformanceAdapter(detailedEarningsResponse)
    }

    private fun preparePerformanceAdapter(data: DetailedEarningsResponse) {
        context?.let { context ->
            //For the Detailed Breakdown
            if (data.commData?.isEmpty() == true) showNoDataMessage() else hideNoDataMessage()
            val commDataList = data.commData
            val commDataBreakDownList = data.commBreakdown

            // The adapter and totals are set only when both lists are present. Otherwise the
            // RecyclerView keeps any earlier adapter and the total labels keep their text.
            if (commDataList != null && commDataBreakDownList != null) {
                val layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                detailedEarningsAdapter = DetailedEarningsAdapter(
                    commDataList,
                    commDataBreakDownList,
                    context
                )
                recyclerViewPerformance.layoutManager = layoutManager
                // setHasFixedSize tells the RecyclerView that item changes do not resize the
                // RecyclerView itself.
                recyclerViewPerformance.setHasFixedSize(true)
                recyclerViewPerformance.adapter = detailedEarningsAdapter
                // Totals come only from commData; the breakdown list goes to the adapter alone.
                calculateTotal(commDataList)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateTotal(result: List<DetailedCommStats>) {
        // Rows are summed one by one, and null fields count as zero. For example, lines "3" and
        // "5" with earnings "10.5" and "4.25" give 8 lines and 14.75 paid, shown as "R" plus
        // Helper's formatting of 14.75.
        try {
            var totalCommPaid = 0f
            //when calculating total comm paid add the amounts
            var totalComLines = 0
            for (commData in result) {
                totalComLines += commData.totalCommLines?.toInt() ?: 0
                totalCommPaid += commData.totalCommEarning?.toFloat() ?: 0f
            }

            tvTotalCommLine.text = totalComLines.toString()
            // No combined rate is computed, so a dash is shown.
            tvTotalCommRate.text = "-"
            tvTotalCommPaid.text = "R${Helper.getFormattedPrice(totalCommPaid)}"

        } catch (ex: NumberFormatException) {
            // If any conversion throws, none of the three labels is updated and a short toast is
            // shown.
            Toast.makeText(context, "Cannot calculate totals", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is the exact inverse of hideNoDataMessage: it hides the header, list and totals and
     * shows the error layout.
     */
    private fun showNoDataMessage() {
        this.layoutHeader.visibility = View.GONE
        this.recyclerViewPerformance.visibility = View.GONE
        this.layoutTotal.visibility = View.GONE
        this.layoutErrorMessage.visibility = View.VISIBLE
    }

    private fun hideNoDataMessage() {
        this.layoutHeader.visibility = View.VISIBLE
        this.recyclerViewPerformance.visibility = View.VISIBLE
        this.layoutTotal.visibility = View.VISIBLE
        this.layoutErrorMessage.visibility = View.GONE
    }

    override fun showLoadingUI() {
        // The loader needs a context, so nothing is shown once the fragment is detached.
        context?.let {
            progressBar.showProgress(it)
        }
    }

    /**
     * Empty data is handled in preparePerformanceAdapter through commData, so this callback does
     * nothing.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}
