/*
 * Shows a dealer's earnings screen. It fetches the dealer codes for the stored MSISDN and agent
 * id, then picks the remembered code or the first one. It requests that code's earnings and draws
 * one bar per month, with the third total as the current amount. DealerCodePresenter and
 * DealerCodeEarningsPresenter report back through the view callbacks here, and only the
 * dealer-code result or a retry starts an earnings request. The last dealer details and earnings
 * response are cached in fields, so onResume can redraw without fetching again. Failures and empty
 * results show either a refresh screen whose tap fetches the codes again or an error layout on the
 * chart whose tap retries the earnings.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.ValueFormatter;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerPerformanceTableOptionAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.MonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerCodeEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.FetchDealerCodeContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerDetails;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.presenters.DealerCodeEarningsPresenter;
import com.IxleVan.basemodules.performances.dealerPerformance.presenters.DealerCodePresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Each view field below is bound by the DealerPerformanceTableOptionFragment_ subclass, which also
 * sets them to null when the view is destroyed; the refresh helpers check for null because of
 * that.
 */
@EFragment(R.layout.fragment_dealer_performance_table_option)
public class DealerPerformanceTableOptionFragment extends BaseFragment implements FetchDealerCodeContract.IDealerCodeView,
        DealerCodeEarningsContract.IDealerCodeEarningsView {

    private static final String TAG = DealerPerformanceTableOptionFragment.class.getName();

    @ViewById(R.id.fragment_dealer_performance_table_recycler_view)
    RecyclerView dealerTableSelectorRecycler;

    @ViewById(R.id.fragment_dealer_code_selector_container)
    ConstraintLayout constraintLayoutDealerCode;

    @ViewById(R.id.dealer_earnings_container_layout)
    ConstraintLayout constraintLayoutContainer;

    @ViewById(R.id.dealer_information_refresh_layout)
    ConstraintLayout constraintLayoutRefreshLayout;

    @ViewById(R.id.layout_redeem_bar_chart_container)
    ConstraintLayout constraintLayoutGraph;

    @ViewById(R.id.dealer_bar_graph_error_layout)
    ConstraintLayout constraintLayoutBarChartErrorScreen;

    @ViewById(R.id.dealer_code_no_information_layout)
    ConstraintLayout constraintLayoutNoDealerCode;

    @ViewById(R.id.dealer_per_code_earnings_bar_chart)
    BarChart barChart;

    @ViewById(R.id.fragment_dealer_performance_table_option_dealer_code)
    TextView textViewDealerCode;

    @ViewById(R.id.fragment_dealer_performance_table_information_amount)
    TextView textViewEarningAmount;

    @ViewById(R.id.fragment_dealer_performance_table_arrow)
    ImageView imageViewNext;

    private DealerPerformanceTableOptionAdapter dealerPerformanceAdapter;
    /**
     * Row titles for the selector list, cleared and refilled with two entries by
     * populateDetailedInformation.
     */
    private List<String> dealerPerformanceTableInformationList = new ArrayList<>();
    private Prefs prefs;
    private String msisdn, qid;
    private DealerCodePresenter presenter;
    private DealerCodeEarningsPresenter earningsPresenter;
    /**
     * Cached from the last dealer-code result so onResume can redraw the code and the selector
     * state.
     */
    private DealerDetails dealerDetails;
    /**
     * The code whose earnings are shown; it is kept in Prefs so the choice outlives this fragment.
     */
    private String selectedDealerCode;
    private List<TotalsResponse> totalsResponseList;
    /**
     * monthNameList and dealerCodeEarningsTotalList are filled together, so index i in both
     * describes the same TotalsResponse.
     */
    private ArrayList<String> monthNameList = new ArrayList<>();
    private ArrayList<Integer> dealerCodeEarningsTotalList = new ArrayList<>();
    private int count = 0;
    /**
     * Total at index 2 of the sorted totals; it keeps its last value when a response has fewer
     * than three totals.
     */
    private int currentEarnings;
    /**
     * Last earnings response; while it is null, displayDealerCode creates an earnings presenter
     * and requests the earnings.
     */
    private EarningsResponse response;
    private IxleVanProgressDialog progressDialog;

    /**
     * Builds the fragment through the subclass's builder, so view binding and initialise run, then
     * stores the given switcher on it.
     */
    public static DealerPerformanceTableOptionFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        DealerPerformanceTableOptionFragment dealerPerformanceTableOptionFragment = DealerPerformanceTableOptionFragment_.builder().build();
        dealerPerformanceTableOptionFragment.fragmentSwitcher = fragmentSwitcher;
        return dealerPerformanceTableOptionFragment;

    }

    /**
     * Reads the MSISDN and agent id once, and later refreshes reuse them. The dialog used by
     * showLoadingUI and dismissLoadingUI is created here, before the first dealer-code fetch.
     */
    @AfterViews
    public void initialise() {

        // Without an activity neither Prefs nor the dialog can be built, so nothing is fetched.
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.dealer_performance_tracker_label));

        prefs = new Prefs(getActivity());
        msisdn = prefs.getMSISDN();
        qid = prefs.getQAgentId();
        progressDialog = new IxleVanProgressDialog();

        // The presenter gets this fragment as its view, so its results arrive through the view
        // callbacks below.
        presenter = new DealerCodePresenter(this);
        presenter.retrieveDealerCodeInformation(msisdn, qid);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Earnings are redrawn before the dealer code, so response is already non-null when
        // displayDealerCode runs and no second earnings request starts.
        if (response != null) {
            displayDealerCodeEarnings(response);
        }

        if (dealerDetails != null) {
            displayDealerCode(dealerDetails);
        }
    }

    @Override
    public void showLoadingUI() {

        if (getActivity() == null) {
            return;
        }

        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {

        // progressDialog stays null if initialise returned early without an activity.
        if (progressDialog != null) {
            progressDialog.hideProgress();
        }
    }

    @Override
    public void handleFetchDealerCodeError(Error error) {
        error.getErrorMessage();
        // A fetch failure hides the earnings container behind the refresh screen and sets up its
        // tap listener, so the user can fetch the codes again.
        showRefreshScreen();
        refreshDealerCodes();
    }

    @Override
    public void handleEmptyResponse(boolean isBasicUser) {
        // Basic users get no refresh screen; the current layout is left as it is.
        if (!isBasicUser) {
            showRefreshScreen();
            refreshDealerCodes();
        }
    }

    @Override
    public void handleEmptyDealerCodeEarningsResponse(boolean isBasicUser) {
        // An empty earnings result replaces the whole earnings container, so a tap fetches the
        // dealer codes again rather than just the earnings.
        if (!isBasicUser) {
            showRefreshScreen();
            refreshDealerCodes();
        }
    }

    @Override
    public void handleDealerCodeEarningsError(Error error) {
        String errorMessage = error.getErrorMessage();
        // Clearing the cached response makes the next displayDealerCode call, for example from
        // onResume, request the earnings again.
        response = null;

        // INVISIBLE keeps the chart's place in the layout while the error layout is shown.
        barChart.setVisibility(View.INVISIBLE);
        constraintLayoutBarChartErrorScreen.setVisibility(View.VISIBLE);

        // Tapping the graph area retries loading the earnings
        constraintLayoutGraph.setOnClickListener(this::retryDealerCodeEarnings);
    }

    /**
     * Reuses the earnings presenter created in displayDealerCode and the last selected code; the
     * chart is shown again before the result arrives.
     */
    private void retryDealerCodeEarnings(View view) {
        constraintLayoutBarChartErrorScreen.setVisibility(View.GONE);
        earningsPresenter.loadDealerCodeEarnings(selectedDealerCode);
        barChart.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayDealerCodeEarnings(EarningsResponse earningsResponse) {
        String testString = Objects.toString(earningsResponse);
        // Cached before the empty check, so onResume replays even a response with no totals.
        this.response = earningsResponse;
        totalsResponseList = earningsResponse.getTotals();

        // With no totals, the chart and the amount keep whatever the previous response drew.
        if (totalsResponseList.size() == 0) {
            return;
        }

        Collections.sort(totalsResponseList, new MonthComparator());

        // Both lists are cleared, so a repeated call such as one from onResume replaces the bars
        // instead of appending to them.
        if (monthNameList.size() != 0) {
            monthNameList.clear();
        }

        if (dealerCodeEarningsTotalList.size() != 0) {
            dealerCodeEarningsTotalList.clear();
        }

        for (TotalsResponse totalsResponse : totalsResponseList) {
            int monthNumber = totalsResponse.getMonth();
            String monthString = Helper.getMonthName(monthNumber);
            monthNameList.add(monthString);

            Integer incomingIndividualEarnings = totalsResponse.getTotal();
            int currentEarnings = incomingIndividualEarnings.intValue();
            dealerCodeEarningsTotalList.add(incomingIndividualEarnings);
        }

        displayGraphInformation();
    }

    /**
     * Populates the bar chart with the monthly earnings totals and shows the third month's total as the current
     * earnings
     */
    private void displayGraphInformation() {

        ArrayList<String> currentMonthNames = new ArrayList<>();
        if (currentMonthNames.size() != 0) {
            currentMonthNames.clear();
        }

        for (int i = 0; i < monthNameList.size(); i++) {
            currentMonthNames.add(monthNameList.get(i));
            String names = monthNameList.get(i);
        }


        ArrayList<BarEntry> currentTotals = new ArrayList<>();
        if (currentTotals.size() != 0) {
            currentTotals.clear();
        }

        // Each bar's x value is its index, because count is set to i and post-incremented. For
        // totals [100, 250, 400, 50] the bars are (0,100), (1,250), (2,400) and (3,50), and the
        // amount text shows the label followed by 400.
        for (int i = 0; i < dealerCodeEarningsTotalList.size(); i++) {
            count = i;
            currentTotals.add(new BarEntry(count++, dealerCodeEarningsTotalList.get(i)));
            String numbers = String.valueOf(dealerCodeEarningsTotalList.get(i));

            // Index 2 is the third entry after sorting; with fewer than three totals the amount
            // text is not changed.
            if (i == 2) {
                currentEarnings = dealerCodeEarningsTotalList.get(i);
                textViewEarningAmount.setText(String.format("%s%s", getResources().getString(R.string.dealer_earnings_amount_label), String.valueOf(currentEarnings)));
            }
        }

        // Axis colours are read through ContextCompat with getContext(), so the fragment must
        // still be attached when this runs.
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.beige_bdg_beige));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.white_two));
        xAxis.setEnabled(true);


        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.beige_bdg_beige));


        // The null label, together with the legend disabled below, leaves the single data set
        // unnamed.
        BarDataSet barDataSet = new BarDataSet(currentTotals, null);
        barDataSet.setBarSize(40f);
        barDataSet.setColor(getResources().getColor(R.color.black_two));
        barDataSet.setValueTextSize(12f);

        BarData data = new BarData(barDataSet);
        barChart.setData(data);

        barChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_two));
        barChart.getLegend().setEnabled(false);
        barChart.setDescription(null);

        // Touch stays on while scaling is off in both directions, so the bars react to touch but
        // cannot be zoomed.
        barChart.setTouchEnabled(true);
        barChart.setDrawValueAboveBar(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        // Value text colour and size are applied through the chart data's data sets, which here
        // hold only barDataSet.
        for (IBarDataSet barDataSets : data.getDataSets()) {
            barDataSets.setValueTextColor(Color.WHITE);
        }

        for (IBarDataSet barDataSets : data.getDataSets()) {
            barDataSets.setValueTextSize(12f);
        }

        // Bar values are formatted by the app's ValueFormatter, set on both the data and the data
        // set.
        data.setValueFormatter(new ValueFormatter());
        barDataSet.setValueFormatter(new ValueFormatter());

        // The right axis is switched off entirely, so only the left axis draws values.
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);
    }

    @Override
    public void displayNoDealerCodeFound() {
        // Hides the earnings and refresh layouts, so the no-code message is the only one of the
        // three shown.
        if (constraintLayoutContainer.getVisibility() == View.VISIBLE) {
            constraintLayoutContainer.setVisibility(View.GONE);
        }

        if (constraintLayoutRefreshLayout.getVisibility() == View.VISIBLE) {
            constraintLayoutRefreshLayout.setVisibility(View.GONE);
        }

        constraintLayoutNoDealerCode.setVisibility(View.VISIBLE);
        // The application context is cast to the app class to record the screen view;
        // getActivity() must be non-null here.
        IxleVanApplicationClass application = ((IxleVanApplicationClass) getActivity().getApplicationContext());
        String screenName = getContext().getResources().getString(R.string.screen_dealer_performance_table);
        application.trackScreen(screenName);
    }

    @Override
    public void displayDealerCode(DealerDetails dealerDetails) {

        // Results can arrive after the fragment is detached; without an activity nothing is shown
        // or stored.
        if (getActivity() == null) {
            return;
        }

        String list = Objects.toString(dealerDetails.getResults());
        this.dealerDetails = dealerDetails;

        // A code chosen earlier wins. An empty stored value falls back to the first result, which
        // needs at least one entry in the results list, and that choice is saved.
        selectedDealerCode = prefs.getSelectedDealerCode();
        if (selectedDealerCode.equalsIgnoreCase("")) {
            selectedDealerCode = ((DetailsObj) dealerDetails.getResults().get(0)).getDealerCode();
            prefs.setSelectedDealerCode(selectedDealerCode);
        }

        // Earnings are requested only when the code text is visible and no response is cached, so
        // a redraw after a successful load reuses the cached response.
        if (selectedDealerCode != null && textViewDealerCode.getVisibility() == View.VISIBLE) {
            textViewDealerCode.setText(selectedDealerCode);

            if (response == null) {
                earningsPresenter = new DealerCodeEarningsPresenter(this);
                earningsPresenter.loadDealerCodeEarnings(selectedDealerCode);
            }

        }

        // A dealer-code result always brings back the earnings container and hides the refresh and
        // no-code layouts, whatever was shown before.
        if (constraintLayoutRefreshLayout.getVisibility() == View.VISIBLE) {
            constraintLayoutRefreshLayout.setVisibility(View.GONE);
        }

        if (constraintLayoutNoDealerCode.getVisibility() == View.VISIBLE) {
            constraintLayoutNoDealerCode.setVisibility(View.GONE);
        }

        if (constraintLayoutContainer.getVisibility() == View.GONE) {
            constraintLayoutContainer.setVisibility(View.VISIBLE);
        }

        // With a single dealer code there is nothing to choose, so the selector is made
        // unclickable and its arrow hidden; with more codes the layout's own settings stay.
        if (dealerDetails.getResults().size() == 1) {
            constraintLayoutDealerCode.setClickable(false);
            imageViewNext.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the selector with two rows, the detailed-information and tracker labels, and passes
     * the earnings response to the adapter; the list is cleared first so repeated calls still give
     * two rows.
     */
    private void populateDetailedInformation(EarningsResponse earningsResponse) {
        dealerPerformanceTableInformationList.clear();
        dealerPerformanceTableInformationList.add(getResources().getString(R.string.dealer_performance_detailed_information));
        dealerPerformanceTableInformationList.add(getResources().getString(R.string.dealer_performance_tracker_label));

        dealerTableSelectorRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dealerTableSelectorRecycler.setLayoutManager(linearLayoutManager);
        dealerPerformanceAdapter = new DealerPerformanceTableOptionAdapter(getActivity(), dealerPerformanceTableInformationList, this, earningsResponse);
        dealerTableSelectorRecycler.setAdapter(dealerPerformanceAdapter);
    }

    private void retrieveDealerCodeInformationOnRefresh(View view) {
        // Does nothing if initialise never created a presenter.
        if (presenter != null) {
            // A fresh presenter, because onPause leaves the old one ignoring every callback.
            presenter = new DealerCodePresenter(this);
            presenter.retrieveDealerCodeInformation(msisdn, qid);
        }
    }

    private void refreshDealerCodes() {

        // The layout is null after onDestroyView, when a late presenter result may still reach
        // this method.
        if (constraintLayoutRefreshLayout == null) {
            return;
        }

        // Tapping the refresh screen fetches the dealer codes again
        constraintLayoutRefreshLayout.setOnClickListener(this::retrieveDealerCodeInformationOnRefresh);
    }

    private void showRefreshScreen() {
        // The null checks let late results arrive after the views were released without throwing.
        if (constraintLayoutContainer != null && constraintLayoutContainer.getVisibility() == View.VISIBLE) {
            constraintLayoutContainer.setVisibility(View.GONE);
        }

        if (constraintLayoutRefreshLayout != null) {
            constraintLayoutRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both presenters are told to dismiss their API calls, but only once the earnings
        // presenter exists, which is after displayDealerCode has requested earnings.
        if (presenter != null && earningsPresenter != null) {
            presenter.updateDismissApiCalls();
            earningsPresenter.updateDismissApiCalls();
        }
    }
}
