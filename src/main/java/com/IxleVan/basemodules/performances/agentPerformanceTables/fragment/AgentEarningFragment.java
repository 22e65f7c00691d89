/*
 * Shows an agent's earnings for the current month and the two before it, as a recycler list, three
 * monthly totals, a header amount and a bar chart. On view creation a summary request fills the
 * shared agentEarning response, then the activity-scoped view model fetches commission earnings.
 * When those arrive, calculateTotalForDashboard writes prepaid SIM values and new per-month totals
 * into the response, then displayDashboardInformation binds it. A view-model error or network
 * failure binds the summary as received. Fetch failures show a tap-to-refresh panel, and an
 * all-null set of totals swaps the chart for a tappable error panel.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import logging.AppLogger;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.performances.ValueFormatter;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.AgentEarningAdapter;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommEarningsViewModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommEarningsViewModelFactory;
import com.IxleVan.basemodules.performances.model.AgentEarning;
import com.IxleVan.basemodules.performances.model.DashboardPerformanceResponse;
import com.IxleVan.basemodules.performances.model.ScreenIntent;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's row-click callback so list rows can open drill-down screens, and the
 * loading-UI contract that drives the progress dialog.
 */
public class AgentEarningFragment extends BaseFragment implements AgentEarningAdapter.ViewSimDetails, IGeneralView {

    /**
     * Creates the fragment and stores the switcher that onItemClick later uses to open the SIM
     * earnings and statistic screens.
     */
    public static AgentEarningFragment getInstance(FragmentSwitcher inFragmentSwitcher) {
        AgentEarningFragment fragment = new AgentEarningFragment();
        fragment.fragmentSwitcher = inFragmentSwitcher;
        return fragment;
    }

    /**
     * Progress dialog created in onCreateView; showLoadingUI and dismissLoadingUI skip it when the
     * fragment has no activity.
     */
    private IxleVanProgressDialog dialog;
    private LinearLayout linearLayoutContainer;
    private LinearLayout linearLayoutRefreshScreen;
    private LinearLayout linearLayoutPerformanceData;
    private ConstraintLayout constraintLayoutAgentsBarChartErrorScreen;
    private RecyclerView recyclerViewAgentEarning;
    private AgentEarningAdapter adapterAgentEarning;
    /**
     * Holds the one summary response this screen works on. It is set by the fetch callback,
     * mutated in place by calculateTotalForDashboard, and read by the adapter, header, totals row,
     * graph and onResume.
     */
    private DashboardPerformanceResponse agentEarning;
    private BarChart barChart;
    private TextView textViewSecondLastMonth;
    private TextView textViewLastMonth;
    private TextView textViewCurrentMonth;
    private TextView textViewTotalSecondLastMonth;
    private TextView textViewTotalLastMonth;
    private TextView textViewTotalCurrentMonth;
    private TextView textViewCurrentEarning;
    private TextView textViewCurrentEarningAmount;
    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * shared with anything else in the same activity that asks for it.
     */
    private TotalEarningsCommEarningsViewModel commEarningsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // In navigate-back mode no view is inflated. Because the view is null, the framework skips
        // onViewCreated, so no fetch starts.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        View view = inflater.inflate(R.layout.dashboard_performance_tables, container, false);

        // The cast assumes an AppCompatActivity host, and requireNonNull throws if that activity
        // has no support action bar.
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(R.string.menu_label_agent_earning);
        // Records this screen in the ScreenIntent singleton so other code can tell which
        // performance screen is active.
        ScreenIntent.getInstance().setScreenSelected("SCREEN_AGENT_EARNING");
        dialog = new IxleVanProgressDialog();

        // Scoping to getActivity() rather than the fragment keeps the commission data across
        // fragment recreation within the same activity.
        TotalEarningsCommEarningsViewModelFactory viewModelFactory = new TotalEarningsCommEarningsViewModelFactory(getActivity());
        commEarningsViewModel = new ViewModelProvider(getActivity(), viewModelFactory)
                .get(TotalEarningsCommEarningsViewModel.class);

        linearLayoutContainer = view.findViewById(R.id.linear_layout_container_id);
        linearLayoutRefreshScreen = view.findViewById(R.id.linear_layout_error_screen);
        linearLayoutPerformanceData = view.findViewById(R.id.linear_layout_performance_data);
        constraintLayoutAgentsBarChartErrorScreen = view.findViewById(R.id.constraint_layout_agents_bar_chart_error_screen);

        textViewTotalSecondLastMonth = view.findViewById(R.id.text_view_total_second_last_month);
        textViewTotalLastMonth = view.findViewById(R.id.text_view_total_last_month);
        textViewTotalCurrentMonth = view.findViewById(R.id.text_view_total_current_month);

        recyclerViewAgentEarning = view.findViewById(R.id.recycler_view_agent_earning);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewAgentEarning.setLayoutManager(linearLayoutManager);

        textViewSecondLastMonth = view.findViewById(R.id.text_view_second_last_month);
        textViewLastMonth = view.findViewById(R.id.text_view_last_month);
        textViewCurrentMonth = view.findViewById(R.id.text_view_current_month);
        barChart = view.findViewById(R.id.agent_earning_bar_chart);

        // The chart shows this text only while it holds no data, before addDataOnGraph has run.
        barChart.setNoDataText("Tap here to refresh");

        textViewCurrentEarning = view.findViewById(R.id.tv_current_earning);
        textViewCurrentEarningAmount = view.findViewById(R.id.tv_agent_earning_amount);

        // Without this the fragment would not receive onOptionsItemSelected for the refresh item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item reruns the whole chain: summary request, commission fetch, totals and
        // display.
        if (item.getItemId() == R.id.menu_item_refresh) {
            fetchAgentEarning();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // agentEarning is still null on the first resume because the request has not returned. On
        // later resumes the header is redrawn, and the chart only when at least one total exists.
        if (agentEarning != null) {
            customiseHeader();
            if (agentEarning.getTotal_second_last_month() != null
                    || agentEarning.getTotal_last_month() != null
                    || agentEarning.getTotal_current_month() != null) {
                addDataOnGraph();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the fetch only once a view exists, because the fetch callbacks touch the layout
        // fields bound in onCreateView.
        fetchAgentEarning();
        setCalendarMonth();
    }

    /**
     * Binds the current state of agentEarning to the screen. The adapter receives the whole
     * response, each total gets an "R" prefix or "-" when null, then the header and either the
     * chart or the chart error panel are shown.
     */
    private void displayDashboardInformation() {
        adapterAgentEarning = new AgentEarningAdapter(getActivity(), this, agentEarning);
        recyclerViewAgentEarning.setAdapter(adapterAgentEarning);

        String total_second_last_month;
        String total_last_month;
        String total_current_month;
        if (agentEarning.getTotal_second_last_month() != null) {
            total_second_last_month = "R" + agentEarning.getTotal_second_last_month();
            textViewTotalSecondLastMonth.setText(total_second_last_month);
        } else {
            textViewTotalSecondLastMonth.setText("-");
        }
        if (agentEarning.getTotal_last_month() != null) {
            total_last_month = "R" + agentEarning.getTotal_last_month();
            textViewTotalLastMonth.setText(total_last_month);
        } else {
            textViewTotalLastMonth.setText("-");
        }
        if (agentEarning.getTotal_current_month() != null) {
            total_current_month = "R" + agentEarning.getTotal_current_month();
            textViewTotalCurrentMonth.setText(total_current_month);
        } else {
            textViewTotalCurrentMonth.setText("-");
        }

        customiseHeader();

        // The chart is replaced by the error panel only when all three totals are null. If at
        // least one is present, the chart is drawn and null months simply have no bar.
        if (agentEarning.getTotal_second_last_month() == null
                && agentEarning.getTotal_last_month() == null
                && agentEarning.getTotal_current_month() == null) {
            agentsGraphError();
        } else {
            addDataOnGraph();
        }

    }



    /**
     * getViewLifecycleOwner throws when the fragment has no view, so this returns early in that
     * case. Observers are tied to the view lifecycle and are dropped when the view is destroyed.
     */
    private void setUpCommEarningsObserver() {
        if (getView() == null) return;
        commEarningsViewModel.getCommEarnings().observe(getViewLifecycleOwner(), this::onCommEarningsReceived);
        commEarningsViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onErrorReceived);
        commEarningsViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), this::onNetworkFailureReceived);
    }

    /**
     * First step of the load chain. It shows the progress dialog, and only a successful summary
     * moves on to loadData; a failure goes to onFetchErrorReceived.
     */
    private void fetchAgentEarning() {
        showLoadingUI();

        ApiRequests.fetchSummary(this.getActivity(),
                new CustomRequestListener(DashboardPerformanceResponse.class) {

                    @Override
                    public void onResponse(Object response) {
                        response.toString();
                        dismissLoadingUI();
                        // Swaps the refresh panel for the data layout in case an earlier failed
                        // fetch left the refresh panel showing.
                        linearLayoutRefreshScreen.setVisibility(View.GONE);
                        linearLayoutPerformanceData.setVisibility(View.VISIBLE);
                        agentEarning = (DashboardPerformanceResponse) response;
                        // agentEarning must be assigned before loadData, because every commission
                        // callback reads or mutates it.
                        loadData();
                    }
                }, this::onFetchErrorReceived);
    }

    /**
     * Starts the commission fetch, then subscribes. LiveData hands an observer the latest value
     * when it attaches, so a result that arrives before observe is still delivered.
     */
    private void loadData() {
        commEarningsViewModel.fetchCommEarnings();
        if (getView() != null) showLoadingUI();
        setUpCommEarningsObserver();
    }

    /**
     * Hides the data layout and shows the refresh panel, then makes the container clickable so a
     * tap retries the summary request.
     */
    private void onFetchErrorReceived(VolleyError error) {
        dismissLoadingUI();
        linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
        linearLayoutPerformanceData.setVisibility(View.GONE);
        setRefreshScreen();
        AppLogger.debug("fetchAgentEarning ", " " + error.getMessage());
    }

    /**
     * Fills the three month headings with abbreviated month names from %tb in the default locale.
     * Calendar.add rolls the year back, so in January the headings read Nov, Dec, Jan.
     */
    public void setCalendarMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2); // 2 months past
        Formatter formatter = new Formatter();
        String montTxt = formatter.format("%tb", calendar).toString();
        textViewSecondLastMonth.setText(montTxt);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, -1);
        Formatter formatter1 = new Formatter();
        String montTxt1 = formatter1.format("%tb", calendar1).toString();
        textViewLastMonth.setText(montTxt1);

        Calendar calendar2 = Calendar.getInstance();
        Formatter formatter2 = new Formatter();
        String montTxt2 = formatter2.format("%tb", calendar2).toString();
        textViewCurrentMonth.setText(montTxt2);
    }

    /**
     * Redraws the bar chart from the three total strings in agentEarning, with x positions 0, 1
     * and 2 for second-last, last and current month.
     */
    public void addDataOnGraph() {
        agentEarning.toString();
        barChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.performance_header_background_color));
        barChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.performance_header_background_color));
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.getLegend().setEnabled(false);

        // The axis labels use the full month name from %tB, upper-cased below. In March they would
        // be JANUARY, FEBRUARY, MARCH.
        Formatter formatter1 = new Formatter();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, -2); // 2 months past
        formatter1.format("%tB", calendar1);

        Formatter formatter2 = new Formatter();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.MONTH, -1);
        formatter2.format("%tB", calendar2);

        Formatter formatter3 = new Formatter();
        Calendar calendar3 = Calendar.getInstance();
        formatter3.format("%tB", calendar3);

        List<String> labels = new ArrayList<>();

        labels.add(formatter1.toString().toUpperCase());
        labels.add(formatter2.toString().toUpperCase());
        labels.add(formatter3.toString().toUpperCase());

        ArrayList<BarEntry> entries = new ArrayList<>();

        String total_second_last_month = agentEarning.getTotal_second_last_month();
        String total_last_month = agentEarning.getTotal_last_month();
        String total_current_month = agentEarning.getTotal_current_month();

        // Every "R" is stripped before parsing, so both "R171" and "171" parse to 171. A value
        // that is still non-numeric after stripping makes Float.parseFloat throw.
        String second_last_month = total_second_last_month == null ? null : total_second_last_month.replace("R", "");
        String last_month = total_last_month == null ? null : total_last_month.replace("R", "");
        String current_month = total_current_month == null ? null : total_current_month.replace("R", "");

        // Null months are skipped, but x stays fixed per month, so a missing last month leaves a
        // gap at x=1 and the labels stay aligned.
        if (second_last_month != null) entries.add(new BarEntry(0, Float.parseFloat(second_last_month)));
        if (last_month != null) entries.add(new BarEntry(1, Float.parseFloat(last_month)));
        if (current_month != null) entries.add(new BarEntry(2, Float.parseFloat(current_month)));

        BarDataSet bardataset = new BarDataSet(entries, "");
        BarData data = new BarData(bardataset);
        data.setValueFormatter(new ValueFormatter());
        bardataset.setValueFormatter(new ValueFormatter());
        barChart.setData(data);

        // A single bar colour is taken from resources, so every bar is drawn in that colour.
        int[] COLORS = {ContextCompat.getColor(getContext(), R.color.bar_chart_bar_color)};

        bardataset.setColors(ColorTemplate.createColors(new int[]{COLORS[0]}));
        bardataset.setValueTextColor(Color.BLACK);
        bardataset.setValueTextSize(16f);
        barChart.getDescription().setEnabled(false);
        // Value labels are drawn inside the bars instead of above them, in black at size 16.
        barChart.setDrawValueAboveBar(false);

        // hide right y axis
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        // change left y axiz
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setTextColor(Color.WHITE); // for modifying the color of grid values on Y axis
        yAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.performance_bar_chart_text_color));
        // Anchoring the y axis at zero keeps bar heights proportional instead of starting from the
        // smallest value.
        yAxis.setAxisMinimum(0f);

        // change bottom
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(Color.WHITE); // for modifying the color of grid values on X axis
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.performance_bar_chart_text_color));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.performance_header_background_color));
        xAxis.setEnabled(true);
        // IndexAxisValueFormatter maps each x value to labels at that index, so x=0 shows the
        // second-last month's name.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // A granularity of 1 keeps labels on whole x values only, which stops month names from
        // repeating between bars.
        xAxis.setGranularity(1f); // change the interval between months
        xAxis.setGranularityEnabled(true);

        // Extra space below the chart keeps the month labels from being clipped at the bottom
        // edge.
        barChart.setExtraBottomOffset(15f);
    }

    /**
     * INVISIBLE hides the chart but keeps its space in the layout, so the error panel can show in
     * its place. Tapping the panel starts a retry.
     */
    public void agentsGraphError() {
        barChart.setVisibility(View.INVISIBLE);
        constraintLayoutAgentsBarChartErrorScreen.setVisibility(View.VISIBLE);
        constraintLayoutAgentsBarChartErrorScreen.setOnClickListener(view -> onErrorScreenClicked(view));
    }

    /**
     * Restores the chart before refetching. If the totals are still all null,
     * displayDashboardInformation will call agentsGraphError again.
     */
    private void onErrorScreenClicked(View view) {
        constraintLayoutAgentsBarChartErrorScreen.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        fetchAgentEarning();
    }

    @Override
    public void onItemClick(AgentEarning agentEarning, int position) {
        switch (position) {
            case 0:
                ScreenIntent.getInstance().setRowSelected("ROW_PREPAID_SIM");
                SimEarningsTabFragment simEarningsFragment = SimEarningsTabFragment.newInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(simEarningsFragment);
                break;
            case 1:
                ScreenIntent.getInstance().setRowSelected("ROW_PREPAID_SIM");
                AgentStatisticFragment agentStatisticFragment_prepaid_sims = AgentStatisticFragment.getInstance(fragmentSwitcher);
                agentStatisticFragment_prepaid_sims.toString();
                fragmentSwitcher.openFragment(agentStatisticFragment_prepaid_sims);
                break;
            case 2:
                ScreenIntent.getInstance().setRowSelected("ROW_PREPAID_AIRTIME");
                AgentStatisticFragment agentStatisticFragment_prepaid_airtime = AgentStatisticFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(agentStatisticFragment_prepaid_airtime);
                break;
            case 3:
                ScreenIntent.getInstance().setRowSelected("ROW_HP");
                AgentStatisticFragment agentStatisticFragment_hp = AgentStatisticFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(agentStatisticFragment_hp);
                break;
            case 4:
                ScreenIntent.getInstance().setRowSelected("ROW_PREPAID_ELEC");
                AgentStatisticFragment agentStatisticFragment_prepaid_elec = AgentStatisticFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(agentStatisticFragment_prepaid_elec);
                break;
            case 5:
                ScreenIntent.getInstance().setRowSelected("ROW_BILL_PAYMENTS");
                AgentStatisticFragment agentStatisticFragment_bill = AgentStatisticFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(agentStatisticFragment_bill);
                break;
            case 6:
                ScreenIntent.getInstance().setRowSelected("ROW_TRAFFIC_FINES");
                AgentStatisticFragment agentStatisticFragment_fine = AgentStatisticFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(agentStatisticFragment_fine);
                break;
        }
    }

    /**
     * Fills the earnings header. The label comes from a string resource with a span, and the
     * amount is the current-month total as stored.
     */
    public void customiseHeader() {
        String currentEarning = getResources().getString(R.string.current_earnings);
        SpannableString spannableString = new SpannableString(currentEarning);
        // Characters 8 to 15 of the current_earnings resource are enlarged 1.5 times and drawn
        // white. setSpan throws IndexOutOfBoundsException if that string is shorter than 16
        // characters.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 8, 16, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 16, 0);
        textViewCurrentEarning.setText(spannableString);

        // A null current total shows the _null resource. Otherwise the raw stored string is shown,
        // which after calculateTotalForDashboard has no "R" prefix.
        if (agentEarning.getTotal_current_month() == null) {
            textViewCurrentEarningAmount.setText(R.string._null);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);

            textViewCurrentEarningAmount.setText(agentEarning.getTotal_current_month());
        }
    }

    private void onRefreshScreenClicked(View view) {
        fetchAgentEarning();
    }

    /**
     * The listener sits on the whole container, so a tap anywhere in it retries the fetch.
     */
    public void setRefreshScreen() {
        linearLayoutContainer.setOnClickListener(view -> onRefreshScreenClicked(view));
    }

    @Override
    public void showLoadingUI() {
        // Callbacks can arrive after the fragment is detached. With no activity there is nothing
        // to host the dialog, so the call is skipped.
        if (getActivity() == null) return;
        dialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        if (getActivity() == null) return;
        if (dialog != null) dialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean isShowEmptyUI) {

    }

    /*helper live data*/
    private void onCommEarningsReceived(Commearningsreponse response) {
        commEarningsViewModel.getCommEarnings().removeObservers(this);
        dismissLoadingUI();
        calculateTotalForDashboard(response);
    }

    /**
     * On a view-model error the screen is still bound, using whatever totals the summary response
     * already held.
     */
    private void onErrorReceived(String s) {
        dismissLoadingUI();
        displayDashboardInformation();
    }

    /**
     * A network failure takes the same path as an error, showing the summary without recalculated
     * totals.
     */
    private void onNetworkFailureReceived(String s) {
        dismissLoadingUI();
        displayDashboardInformation();
    }

    /**
     * Rebuilds the three monthly totals. Commission totals by month position go into the prepaid
     * SIM fields, and each total is the sum of SIMs, airtime, HP, electricity, bill and fine for
     * that month, truncated to an int.
     */
    private void calculateTotalForDashboard(Commearningsreponse response) {
        try {
            List<CommearningsreponseResults> responses = response.getResults();

            float prepaidSimsMonth0 = 0;
            float prepaidSimsMonth1 = 0;
            float prepaidSimsMonth2 = 0;

            // A later result with the same month position overwrites an earlier one. Positions
            // outside 0 to 2 are ignored, and a month with no result stays 0.
            for (CommearningsreponseResults item : responses) {
                int month = item.getMonth().getPosition();

                // Position 0 is the current month, 1 the last month and 2 the second-last month,
                // matching the setters below.
                switch (month) {
                    case 0:
                        prepaidSimsMonth0 = Float.parseFloat(item.getCommEarnings().getTotal());
                        break;
                    case 1:
                        prepaidSimsMonth1 = Float.parseFloat(item.getCommEarnings().getTotal());
                        break;
                    case 2:
                        prepaidSimsMonth2 = Float.parseFloat(item.getCommEarnings().getTotal());
                        break;
                    default:
                        String TAG = getTag();
                        break;
                }

            }

            // The cast to int truncates toward zero, so a commission total of "123.9" is stored as
            // "R123".
            agentEarning.setPrepaidsims_current_month("R" + (int) prepaidSimsMonth0);
            agentEarning.setPrepaidsims_last_month("R" + (int) prepaidSimsMonth1);
            agentEarning.setPrepaidsims_second_last_month("R" + (int) prepaidSimsMonth2);

            // Each category string has its "R" stripped and is trimmed before parsing, so " R50.3
            // " becomes 50.3.
            float airtime_month_0 = Float.parseFloat(agentEarning.getAirtime_current_month().replace("R", "").trim());
            float airtime_month_1 = Float.parseFloat(agentEarning.getAirtime_last_month().replace("R", "").trim());
            float airtime_month_2 = Float.parseFloat(agentEarning.getAirtime_second_last_month().replace("R", "").trim());

            float hp_month_0 = Float.parseFloat(agentEarning.getHp_current_month().replace("R", "").trim());
            float hp_month_1 = Float.parseFloat(agentEarning.getHp_last_month().replace("R", "").trim());
            float hp_month_2 = Float.parseFloat(agentEarning.getHp_second_last_month().replace("R", "").trim());

            float electricity_month_0 = Float.parseFloat(agentEarning.getElectricity_current_month().replace("R", "").trim());
            float electricity_month_1 = Float.parseFloat(agentEarning.getElectricity_last_month().replace("R", "").trim());
            float electricity_month_2 = Float.parseFloat(agentEarning.getElectricity_second_last_month().replace("R", "").trim());

            float bill_month_0 = Float.parseFloat(agentEarning.getBill_current_month().replace("R", "").trim());
            float bill_month_1 = Float.parseFloat(agentEarning.getBill_last_month().replace("R", "").trim());
            float bill_month_2 = Float.parseFloat(agentEarning.getBill_second_last_month().replace("R", "").trim());

            float fine_month_0 = Float.parseFloat(agentEarning.getFine_current_month().replace("R", "").trim());
            float fine_month_1 = Float.parseFloat(agentEarning.getFine_last_month().replace("R", "").trim());
            float fine_month_2 = Float.parseFloat(agentEarning.getFine_second_last_month().replace("R", "").trim());

            // Example: SIMs 100.4, airtime 50.3, HP 0, electricity 20.6, bill 0 and fine 0 sum to
            // 171.3, which is stored as 171.
            int currentMonthTotal = (int) (prepaidSimsMonth0 + 0 + airtime_month_0 + hp_month_0 + electricity_month_0 + bill_month_0 + fine_month_0);
            int lastMonthTotal = (int) (prepaidSimsMonth1 + 0 + airtime_month_1 + hp_month_1 + electricity_month_1 + bill_month_1 + fine_month_1);
            int secondLastMonthTotal = (int) (prepaidSimsMonth2 + 0 + airtime_month_2 + hp_month_2 + electricity_month_2 + bill_month_2 + fine_month_2);

            // Totals are stored without an "R". displayDashboardInformation adds one for the
            // totals row, while the header shows the bare number.
            agentEarning.setTotal_current_month(String.valueOf(currentMonthTotal));
            agentEarning.setTotal_last_month(String.valueOf(lastMonthTotal));
            agentEarning.setTotal_second_last_month(String.valueOf(secondLastMonthTotal));

            displayDashboardInformation();

        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "There was an error while calculating Performance values", Toast.LENGTH_SHORT).show();
        }
    }

}
