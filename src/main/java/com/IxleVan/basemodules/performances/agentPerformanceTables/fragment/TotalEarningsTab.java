/*
 * Shows an agent's commissionable lines and commission earnings for the current month and the two
 * months before it, as two recycler tables with a total per month. onViewCreated binds the views,
 * gets two activity-scoped view models, starts both fetches, shows a progress dialog and observes
 * each model's data, error and network-failure LiveData. Each success handler fills its table,
 * sums the totals by month position and sets the month headers. The dialog closes when both
 * success flags are true, or on any error or network failure.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.AgentStatisticAdapter;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommEarningsViewModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommEarningsViewModelFactory;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommLineViewModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.totalearningsmvvm.TotalEarningsCommLineViewModelFactory;
import com.IxleVan.basemodules.utils.AppData;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public class TotalEarningsTab extends BaseFragment {

    /**
     * Fallback text for the three earnings totals when the earnings fetch reports an error; its R
     * prefix matches the "R%d" format used on success.
     */
    private static final String DEFAULT_RAND_VALUE = "R0";

    private RecyclerView recyclerViewCommissionLines,
            recyclerCommissionEarnings;

    private TextView textViewTotalCommissionLinesTwoMonthsAgo,
        textViewTotalCommissionLinesPreviousMonth,
        textViewTotalCommissionLinesCurrentMonth,
        textViewCommissionLinesTwoMonthsAgo,
        textViewCommissionLinesPreviousMonth,
        textViewCommissionLinesCurrentMonth,
        textViewCommissionEarningsTwoMonthsAgo,
        textViewCommissionEarningsPreviousMonth,
        textViewCommissionEarningsCurrentMonth,
        textViewTotalCommissionEarningsTwoMonthsAgo,
        textViewTotalCommissionEarningsPreviousMonth,
        textViewTotalCommissionEarningsCurrentMonth;

    private TotalEarningsCommLineViewModel commLineViewModel;

    private TotalEarningsCommEarningsViewModel commEarningsViewModel;
    /**
     * Each success handler sets its own flag and then checks the other one, so whichever response
     * arrives second closes the dialog. Neither flag is reset in this class.
     */
    private boolean isEarningLoaded = false;
    private boolean isCommLineLoaded = false;

    /**
     * Created in initialiseViews, so showLoadingUI depends on initialiseViews having run first;
     * dismissLoadingUI checks for null instead.
     */
    private IxleVanProgressDialog dialog;

    public TotalEarningsTab() {
    }

    /**
     * fragmentSwitcher is inherited from BaseFragment and is set only here. An instance the
     * framework recreates through the empty constructor does not get it.
     */
    public static TotalEarningsTab newInstance(FragmentSwitcher fragmentSwitcher) {
        TotalEarningsTab homeFragment = new TotalEarningsTab();
        homeFragment.fragmentSwitcher = fragmentSwitcher;
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_total_earnings_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before initialiseRecyclers, which uses the recycler fields assigned here.
        initialiseViews(view);

        initialiseRecyclers(); //initialise the recyclers

        // Both view models are scoped to the activity, so without one nothing is fetched, observed
        // or shown.
        if (getActivity() == null) return;

        // With the activity as owner, every fragment in that activity shares this instance and it
        // outlives this fragment's view; the fetch is still started each time the view is created.
        commLineViewModel = new ViewModelProvider(getActivity(), new TotalEarningsCommLineViewModelFactory(getActivity())).get(TotalEarningsCommLineViewModel.class);
        commLineViewModel.fetchTotalEarningCommLine();

        showLoadingUI();
        // Observers are bound to the view lifecycle owner, so they stop receiving updates when
        // this view is destroyed.
        setUpCommLineObserver();

        commEarningsViewModel = new ViewModelProvider(getActivity(), new TotalEarningsCommEarningsViewModelFactory(getActivity())).get(TotalEarningsCommEarningsViewModel.class);
        commEarningsViewModel.fetchCommEarnings();

        showLoadingUI();
        setUpCommEarningsObserver();
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because one layout manager instance can
     * be attached to only one RecyclerView.
     */
    private void initialiseRecyclers(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerViewCommissionLines.setLayoutManager(layoutManager);
        recyclerViewCommissionLines.setHasFixedSize(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerCommissionEarnings.setLayoutManager(layoutManager2);
        recyclerCommissionEarnings.setHasFixedSize(true);
    }

    private void initialiseViews(View v){

        dialog = new IxleVanProgressDialog();

        recyclerViewCommissionLines = v.findViewById(R.id.recyclerCommissionableLines);
        recyclerCommissionEarnings = v.findViewById(R.id.recyclerCommissionEarnings);

        textViewTotalCommissionLinesTwoMonthsAgo = v.findViewById(R.id.textViewTotalCommissionLinesTwoMonthsAgo);
        textViewTotalCommissionLinesPreviousMonth = v.findViewById(R.id.textViewTotalCommissionLinesPreviousMonth);
        textViewTotalCommissionLinesCurrentMonth = v.findViewById(R.id.textViewTotalCommissionLinesCurrentMonth);

        textViewCommissionLinesTwoMonthsAgo = v.findViewById(R.id.textViewCommissionableLinesTwoMonthsAgo);
        textViewCommissionLinesPreviousMonth = v.findViewById(R.id.textViewCommissionableLinesPreviousMonth);
        textViewCommissionLinesCurrentMonth = v.findViewById(R.id.textViewCommissionableLinesCurrentMonth);

        textViewCommissionEarningsTwoMonthsAgo = v.findViewById(R.id.textViewCommissionEarningsTwoMonthsAgo);
        textViewCommissionEarningsPreviousMonth = v.findViewById(R.id.textViewCommissionEarningsPreviousMonth);
        textViewCommissionEarningsCurrentMonth = v.findViewById(R.id.textViewCommissionEarningsCurrentMonth);

        textViewTotalCommissionEarningsTwoMonthsAgo = v.findViewById(R.id.textViewTotalCommissionEarningsTwoMonthsAgo);
        textViewTotalCommissionEarningsPreviousMonth = v.findViewById(R.id.textViewTotalCommissionEarningsPreviousMonth);
        textViewTotalCommissionEarningsCurrentMonth = v.findViewById(R.id.textViewTotalCommissionEarningsCurrentMonth);
    }

    /**
     * Fills the month header cells of both tables from the device calendar; it is called only from
     * the error handlers, because on success the headers come from the months in the response.
     * "%tb" gives the short month name in the default locale, and Calendar.add rolls over the
     * year, so in January the "two months ago" cell shows November. A new Formatter is used per
     * month because format appends to its buffer, and reusing one would join the names together.
     */
    public void setMonthFieldNamesInTables(){

        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        try(Formatter fmt = new Formatter()) {
            fmt.format("%tb", twoMonthsAgo);
            textViewCommissionLinesTwoMonthsAgo.setText(fmt.toString());
            textViewCommissionEarningsTwoMonthsAgo.setText(fmt.toString());
        }

        Calendar oneMonthAgo = Calendar.getInstance();
        oneMonthAgo.add(Calendar.MONTH, -1);
        try(Formatter fmt = new Formatter()){
            fmt.format("%tb", oneMonthAgo);
            textViewCommissionLinesPreviousMonth.setText(fmt.toString());
            textViewCommissionEarningsPreviousMonth.setText(fmt.toString());
        }

        Calendar currentMonth = Calendar.getInstance();
        try(Formatter fmt = new Formatter()){
            fmt.format("%tb", currentMonth);
            textViewCommissionLinesCurrentMonth.setText(fmt.toString());
            textViewCommissionEarningsCurrentMonth.setText(fmt.toString());
        }

    }

    /**
     * Without a context no dialog is shown, and a later dismiss only reaches hideProgress on the
     * existing dialog.
     */
    public void showLoadingUI(){
        if (getContext() == null) return;
        dialog.showProgress(getContext());
    }

    public void dismissLoadingUI(){
        if (dialog != null){
            dialog.hideProgress();
        }
    }

    private void setUpCommLineObserver() {
        commLineViewModel.getTotalEarningsCommLine()
                .observe(getViewLifecycleOwner(), this::onCommLinesChanged);
        commLineViewModel.getErrorLiveData()
                .observe(getViewLifecycleOwner(), this::onCommLinesError);
        commLineViewModel.getNetworkFailure()
                .observe(getViewLifecycleOwner(), this::onCommLinesNetworkFailure);
    }

    private void setUpCommEarningsObserver(){
        commEarningsViewModel.getCommEarnings()
                .observe(getViewLifecycleOwner(), this::onCommEarningsChanged);
        commEarningsViewModel.getErrorLiveData()
                .observe(getViewLifecycleOwner(), this::onCommEarningsError);
        commEarningsViewModel.getNetworkFailure()
                .observe(getViewLifecycleOwner(), this::onCommEarningsNetworkFailure);
    }

    private void onCommLinesChanged(PerformanceCommissionablelinesresponse performanceCommissionablelinesresponse) {

        commLineViewModel.getTotalEarningsCommLine().removeObservers(this);

        performanceCommissionablelinesresponse.toString();

        // The adapter receives the whole response and works out the rows itself; the totals below
        // are computed separately from the same results.
        AgentStatisticAdapter recyclerAdapter = new AgentStatisticAdapter(getContext(), performanceCommissionablelinesresponse);
        recyclerViewCommissionLines.setAdapter(recyclerAdapter);

        // calculate the sums
        int[] sums = calculateTotalForCommLines(performanceCommissionablelinesresponse);
        // An empty array means the response was null, and the total cells keep their old text.
        // Otherwise index 0 is the current month, 1 the previous and 2 two months ago. For
        // example, results at positions 0, 1 and 2 with totals "12", "9" and "4" give the cells
        // "12", "9" and "4".
        if (sums.length > 0) {
            textViewTotalCommissionLinesCurrentMonth.setText(String.format(Locale.getDefault(), "%d", sums[0]));
            textViewTotalCommissionLinesPreviousMonth.setText(String.format(Locale.getDefault(), "%d", sums[1]));
            textViewTotalCommissionLinesTwoMonthsAgo.setText(String.format(Locale.getDefault(), "%d", sums[2]));
        }

        // Marks lines as done; the dialog closes only if earnings already arrived, otherwise
        // onCommEarningsChanged closes it.
        isCommLineLoaded = true;
        if (isEarningLoaded) {
            dismissLoadingUI();
        }
    }

    /**
     * Shows an empty lines table with zero totals and closes the dialog at once, even if the
     * earnings fetch is still running.
     */
    private void onCommLinesError(String error) {
        handlerCommLineError();
        dismissLoadingUI();
    }

    private void onCommLinesNetworkFailure(String failure) {
        // A network failure only shows a toast; the table and totals keep whatever they held
        // before.
        AppData.showShortToast(getResources().getString(R.string.text_connection_refused), getActivity());
        dismissLoadingUI();
    }

    private void onCommEarningsChanged(Commearningsreponse commearningsreponse) {

        commEarningsViewModel.getCommEarnings().removeObservers(this);

        AgentStatisticAdapter recyclerAdapter = new AgentStatisticAdapter(getContext(), commearningsreponse);
        recyclerCommissionEarnings.setAdapter(recyclerAdapter);

        // calculate the sums
        int[] sums = calculateTotalForCommEarnings(commearningsreponse);
        if (sums.length > 0) {
            // Totals are shown with an R prefix and no grouping, so 1500 becomes "R1500".
            textViewTotalCommissionEarningsCurrentMonth.setText(String.format(Locale.getDefault(), "R%d", sums[0]));
            textViewTotalCommissionEarningsPreviousMonth.setText(String.format(Locale.getDefault(), "R%d", sums[1]));
            textViewTotalCommissionEarningsTwoMonthsAgo.setText(String.format(Locale.getDefault(), "R%d", sums[2]));
        }

        // Mirror of the lines flag: the dialog closes here only if the lines response has already
        // been handled.
        isEarningLoaded = true;
        if (isCommLineLoaded) {
            dismissLoadingUI();
        }
    }

    /**
     * Shows an empty earnings table with R0 totals, then closes the dialog regardless of the lines
     * fetch.
     */
    private void onCommEarningsError(String error) {
        handlerCommEarningsError();
        dismissLoadingUI();
    }

    private void onCommEarningsNetworkFailure(String failure) {
        // Same as the lines network failure: a toast, then the dialog closes, with the earnings
        // table left unchanged.
        AppData.showShortToast(getResources().getString(R.string.text_connection_refused), getActivity());
        dismissLoadingUI();
    }

    private void handlerCommLineError() {
        // The empty adapter needs the activity as its context, so nothing changes once the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        } else {

            // Just show empty list
            PerformanceCommissionablelinesresponse performanceCommissionablelinesresponse = new PerformanceCommissionablelinesresponse();
            AgentStatisticAdapter recyclerAdapter = new AgentStatisticAdapter(getActivity(), performanceCommissionablelinesresponse);
            recyclerViewCommissionLines.setAdapter(recyclerAdapter);

            // Without a response there are no server months, so the headers fall back to calendar
            // month names.
            setMonthFieldNamesInTables();

            // Just use default value for the sums
            textViewTotalCommissionLinesCurrentMonth.setText("0");
            textViewTotalCommissionLinesPreviousMonth.setText("0");
            textViewTotalCommissionLinesTwoMonthsAgo.setText("0");
        }
    }
    private void handlerCommEarningsError() {
        if (getActivity() == null) {
            return;
        } else {

            // Just show empty list
            Commearningsreponse commearningsreponse = new Commearningsreponse();
            // The earnings table is given an adapter over a fresh response, with the activity as
            // its context.
            AgentStatisticAdapter recyclerAdapter = new AgentStatisticAdapter(getActivity(), commearningsreponse);
            recyclerCommissionEarnings.setAdapter(recyclerAdapter);

            setMonthFieldNamesInTables();

            // Just use default value for the sums
            textViewTotalCommissionEarningsCurrentMonth.setText(DEFAULT_RAND_VALUE);
            textViewTotalCommissionEarningsPreviousMonth.setText(DEFAULT_RAND_VALUE);
            textViewTotalCommissionEarningsTwoMonthsAgo.setText(DEFAULT_RAND_VALUE);
        }
    }

    /**
     * Reads one total per month from the results, choosing the slot by month position: 0 is
     * current, 1 previous, 2 two months ago. Other positions are ignored. A later item with the
     * same position overwrites the earlier one rather than adding to it. As a side effect it sets
     * each lines header cell from the month number in the response. A null item or a null FCR
     * stops the loop and returns all zeros, dropping totals already read but keeping headers
     * already set. A total that is not an integer makes parseInt throw.
     */
    private int[] calculateTotalForCommLines(PerformanceCommissionablelinesresponse performanceCommissionablelinesresponse){

        // Returning an empty array rather than zeros tells onCommLinesChanged to leave the total
        // cells unchanged.
        if (performanceCommissionablelinesresponse == null) return new int[0];

        int[] sums = new int[3];
        int currentMonth = 0, previousMonth = 0, twoMonthAgo = 0;
        for (PerformancecommissionablelinesresponseResults item : performanceCommissionablelinesresponse.getResults()){
            if (item != null && item.getFCR() != null){

                if (item.getMonth().getPosition() == 0){
                    currentMonth = Integer.parseInt(item.getFCR().getTotal());
                    textViewCommissionLinesCurrentMonth.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }else if (item.getMonth().getPosition() == 1){
                    previousMonth = Integer.parseInt(item.getFCR().getTotal());
                    textViewCommissionLinesPreviousMonth.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }else if (item.getMonth().getPosition() == 2){
                    twoMonthAgo = Integer.parseInt(item.getFCR().getTotal());
                    textViewCommissionLinesTwoMonthsAgo.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }

            } else {
                // Totals cannot be calculated, just use default value
                return sums;
            }
        }

        // This order fixes the meaning of the indexes that onCommLinesChanged reads.
        sums[0] = currentMonth;
        sums[1] = previousMonth;
        sums[2] = twoMonthAgo;
        return sums;
    }

    /**
     * Same position-based rules as calculateTotalForCommLines, applied to the commEarnings totals
     * and the earnings header cells. A null item or null commEarnings returns all zeros, which
     * show as "R0" in each cell. For example, positions 0 and 2 with totals "300" and "120" and no
     * position 1 give {300, 0, 120}.
     */
    private int[] calculateTotalForCommEarnings(Commearningsreponse commearningsreponse){

        // A null response yields an empty array, so onCommEarningsChanged skips the total cells.
        if (commearningsreponse == null) return new int[0];

        int[] sums = new int[3];
        int currentMonth = 0, previousMonth = 0, twoMonthAgo = 0;
        for (CommearningsreponseResults item : commearningsreponse.getResults()){
            if (item != null && item.getCommEarnings() != null){
                if (item.getMonth().getPosition() == 0){
                    currentMonth = Integer.parseInt(item.getCommEarnings().getTotal());
                    textViewCommissionEarningsCurrentMonth.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }else if (item.getMonth().getPosition() == 1){
                    previousMonth = Integer.parseInt(item.getCommEarnings().getTotal());
                    textViewCommissionEarningsPreviousMonth.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }else if (item.getMonth().getPosition() == 2){
                    twoMonthAgo = Integer.parseInt(item.getCommEarnings().getTotal());
                    textViewCommissionEarningsTwoMonthsAgo.setText(Helper.getMonthNameFromMonthPosition((int)item.getMonth().getMonth()));
                }
            } else {
                // Totals cannot be calculated, just use default value
                return sums;
            }
        }

        // Index order must match the cells that onCommEarningsChanged fills from sums[0], sums[1]
        // and sums[2].
        sums[0] = currentMonth;
        sums[1] = previousMonth;
        sums[2] = twoMonthAgo;
        return sums;
    }

}
