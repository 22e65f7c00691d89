/*
 * Shows two three-month tables for the agent, commissionable lines and commission earnings, each
 * fed by its own activity-scoped ViewModel. onViewCreated binds the views, starts both fetches,
 * shows the progress dialog and then subscribes to each ViewModel's result, error and
 * network-failure LiveData, with the view lifecycle as owner. A result handler hands the response
 * to an AgentStatisticAdapter and sums each month's total by position (0 current, 1 previous, 2
 * two months ago). It writes month names and totals into the table's header and footer text views,
 * then marks its half as loaded. The dialog hides once both halves have loaded, or at once when
 * either side reports an error or a network failure.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm.MyEarningsCommEarningsViewModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm.MyEarningsCommEarningsViewModelFactory;
import com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm.MyEarningsCommLineViewModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm.MyEarningsCommLineViewModelFactory;
import com.IxleVan.basemodules.utils.AppData;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public class MyEarningsTab extends BaseFragment {

    private static final String TAG = MyEarningsTab.class.getName();
    /**
     * Placeholder written into all three earnings totals when the earnings request fails; the
     * lines totals use "0" instead, with no currency prefix.
     */
    private static final String DEFAULT_RAND_VALUE = "R0";
    private View view;
    private IxleVanProgressDialog dialog;
    private RecyclerView recyclerViewCommissionLines, recyclerCommissionEarnings;
    private TextView textViewCommissionLinesTwoMonthsAgo, textViewCommissionLinesPreviousMonth,
          textViewCommissionLinesCurrentMonth, textViewCommissionEarningsTwoMonthsAgo,
          textViewCommissionEarningsPreviousMonth, textViewCommissionEarningsCurrentMonth,
          textViewTotalCommissionLinesTwoMonthsAgo, textViewTotalCommissionLinesPreviousMonth,
          textViewTotalCommissionLinesCurrentMonth, textViewTotalCommissionEarningsTwoMonthsAgo,
          textViewTotalCommissionEarningsPreviousMonth, textViewTotalCommissionEarningsCurrentMonth;
    private MyEarningsCommEarningsViewModel myEarningsCommEarningsViewModel;
    private MyEarningsCommLineViewModel myEarningsCommLineViewModel;
    private TextView textViewMyCommLineTitle, textViewMyCommEarningsTitle;
    /**
     * Set by onCommEarningsLoaded and read by onCommLinesLoaded; together with the flag below it
     * decides which of the two load handlers hides the dialog.
     */
    private boolean isMyEarningLoaded = false;
    /**
     * Set by onCommLinesLoaded; whichever load handler finishes second sees the other flag already
     * set and hides the progress dialog.
     */
    private boolean isMyCommLineLoaded = false;

    /**
     * Reads each result's month position and parses its earnings total as an integer into slot 0,
     * 1 or 2, also writing that month's name into the earnings header of the same column. A null
     * response yields an empty array, which the caller treats as nothing to show. For results at
     * positions 0, 1 and 2 with totals "120", "95" and "80" the result is {120, 95, 80}. Positions
     * outside 0 to 2 are skipped, and a repeated position keeps the last value seen. Parsing is
     * not guarded, so a non-integer total throws NumberFormatException.
     */
    private int[] calculateTotalForMyCommEarnings(MyCommEarningsResponse myCommEarningsResponse) {
        if (myCommEarningsResponse == null) {
            return new int[0];
        }
        int[] total = new int[3];
        int totalForCurrentMonth = 0;
        int totalForPreviousMonth = 0;
        int totalForSecondPreviousMonth = 0;
        for (MyCommEarningsResponseResults myCommEarningsResponseResults : myCommEarningsResponse.getResults()) {
            // A null entry or one without earnings ends the loop and returns the array before any
            // slot is filled, so every total comes back as zero even if earlier months were read;
            // headers already written stay as they are.
            if (myCommEarningsResponseResults == null || myCommEarningsResponseResults.getCommEarnings() == null) {
                return total;
            }
            if (myCommEarningsResponseResults.getMonth().getPosition() == 0) {
                totalForCurrentMonth = Integer.parseInt(myCommEarningsResponseResults.getCommEarnings()
                      .getTotal());
                textViewCommissionEarningsCurrentMonth.setText(Helper.getMonthNameFromMonthPosition(
                      myCommEarningsResponseResults.getMonth().getMonth()));
            } else if (myCommEarningsResponseResults.getMonth()
                  .getPosition() == 1) {
                totalForPreviousMonth = Integer.parseInt(myCommEarningsResponseResults.getCommEarnings()
                      .getTotal());
                textViewCommissionEarningsPreviousMonth.setText(Helper.getMonthNameFromMonthPosition(
                      myCommEarningsResponseResults.getMonth().getMonth()));
            } else if (myCommEarningsResponseResults.getMonth().getPosition() == 2) {
                totalForSecondPreviousMonth = Integer.parseInt(myCommEarningsResponseResults.getCommEarnings()
                      .getTotal());
                textViewCommissionEarningsTwoMonthsAgo.setText(Helper.getMonthNameFromMonthPosition(
                      myCommEarningsResponseResults.getMonth().getMonth()));
            }
        }
        // Slots are copied only after the loop finishes, which is why the early return above
        // always hands back zeros.
        total[0] = totalForCurrentMonth;
        total[1] = totalForPreviousMonth;
        total[2] = totalForSecondPreviousMonth;
        return total;
    }

    /**
     * Same scheme as the earnings sum, but takes the FCR total of each result and writes month
     * names into the lines table headers. A null response gives an empty array; otherwise the
     * array always has three slots.
     */
    private int[] calculateTotalForMyCommLines(MyCommLineResponse myCommLineResponse) {
        if (myCommLineResponse == null) {
            return new int[0];
        }
        int[] total = new int[3];
        int totalForCurrentMonth = 0;
        int totalForPreviousMonth = 0;
        int totalForSecondPreviousMonth = 0;
        for (MyCommLineResponseResults myCommLineResponseResults : myCommLineResponse.getResults()) {
            // A null entry or a missing FCR returns all zeros, as in the earnings sum.
            if (myCommLineResponseResults == null || myCommLineResponseResults.getFCR() == null) {
                return total;
            }
            if (myCommLineResponseResults.getMonth().getPosition() == 0) {
                totalForCurrentMonth = Integer.parseInt(myCommLineResponseResults.getFCR()
                      .getTotal());
                textViewCommissionLinesCurrentMonth.setText(Helper.getMonthNameFromMonthPosition(
                      myCommLineResponseResults.getMonth().getMonth()));
            } else if (myCommLineResponseResults.getMonth().getPosition() == 1) {
                totalForPreviousMonth = Integer.parseInt(myCommLineResponseResults.getFCR()
                      .getTotal());
                textViewCommissionLinesPreviousMonth.setText(Helper.getMonthNameFromMonthPosition(
                      myCommLineResponseResults.getMonth().getMonth()));

            } else if (myCommLineResponseResults.getMonth().getPosition() == 2) {
                totalForSecondPreviousMonth = Integer.parseInt(myCommLineResponseResults.getFCR()
                      .getTotal());
                textViewCommissionLinesTwoMonthsAgo.setText(Helper.getMonthNameFromMonthPosition(
                      myCommLineResponseResults.getMonth().getMonth()));
            }
        }
        total[0] = totalForCurrentMonth;
        total[1] = totalForPreviousMonth;
        total[2] = totalForSecondPreviousMonth;
        return total;
    }

    /**
     * Shows an empty earnings table and R0 in every earnings footer. Returns without touching any
     * view when the fragment is no longer attached to an activity, since the adapter needs one.
     */
    private void handleCommEarningsError() {
        if (getActivity() == null) {
            return;
        }
        Commearningsreponse commearningsreponse = new Commearningsreponse();
        AgentStatisticAdapter adapter = new AgentStatisticAdapter(getActivity(), commearningsreponse);
        recyclerCommissionEarnings.setAdapter(adapter);
        // No server months are available here, so the month headers of both tables are rebuilt
        // from the device calendar; this also overwrites headers the lines table may have taken
        // from its own response.
        setMonthFieldNamesInTables();

        textViewTotalCommissionEarningsCurrentMonth.setText(DEFAULT_RAND_VALUE);
        textViewTotalCommissionEarningsPreviousMonth.setText(DEFAULT_RAND_VALUE);
        textViewTotalCommissionEarningsTwoMonthsAgo.setText(DEFAULT_RAND_VALUE);
    }

    /**
     * Lines counterpart of handleCommEarningsError: an empty lines table and 0 in every lines
     * footer, skipped when detached from the activity.
     */
    private void handleCommLineError() {
        if (getActivity() == null) {
            return;
        }
        PerformanceCommissionablelinesresponse commissionablelinesresponse = new PerformanceCommissionablelinesresponse();
        AgentStatisticAdapter adapter = new AgentStatisticAdapter(getActivity(), commissionablelinesresponse);
        recyclerViewCommissionLines.setAdapter(adapter);
        // Rewrites headers in both tables from the calendar, including the earnings headers.
        setMonthFieldNamesInTables();

        textViewTotalCommissionLinesCurrentMonth.setText("0");
        textViewTotalCommissionLinesPreviousMonth.setText("0");
        textViewTotalCommissionLinesTwoMonthsAgo.setText("0");
    }

    private void onCommEarningsLoaded(MyCommEarningsResponse myCommEarningsResponse) {
        myEarningsCommEarningsViewModel.getMyEarningsCommEarnings()
              .removeObservers(this);
        MyCommEarningsResponse commEarningsResponse = myCommEarningsResponse;
        commEarningsResponse.toString();
        // The adapter gets the whole response for the table rows; the footer totals below are
        // derived from the same response.
        AgentStatisticAdapter adapter = new AgentStatisticAdapter(getContext(), commEarningsResponse);
        recyclerCommissionEarnings.setAdapter(adapter);

        int[] result = calculateTotalForMyCommEarnings(commEarningsResponse);
        // An empty array means the response was null, so the footers keep whatever text they had.
        // With totals {120, 95, 80} the footers read R120, R95 and R80.
        if (result.length > 0) {
            textViewTotalCommissionEarningsCurrentMonth.setText(
                  String.format(Locale.getDefault(), "R%d", result[0]));
            textViewTotalCommissionEarningsPreviousMonth.setText(
                  String.format(Locale.getDefault(), "R%d", result[1]));
            textViewTotalCommissionEarningsTwoMonthsAgo.setText(
                  String.format(Locale.getDefault(), "R%d", result[2]));
        }
        // Marks the earnings half done; the dialog is hidden here only if the lines half has
        // already arrived, otherwise onCommLinesLoaded hides it.
        isMyEarningLoaded = true;
        if (isMyCommLineLoaded) {
            dismissLoadingUI();
        }
    }

    /**
     * Resets the earnings table to placeholders and hides the dialog at once, without waiting for
     * the lines request; the message text is not shown.
     */
    private void onCommEarningsError(String message) {
        handleCommEarningsError();
        dismissLoadingUI();
    }

    /**
     * Shows a connection-refused toast and hides the dialog; the earnings table keeps whatever it
     * showed before.
     */
    private void onCommEarningsNetworkFailure(String message) {
        AppData.showShortToast(getResources().getString(R.string.text_connection_refused), getActivity());
        dismissLoadingUI();
    }

    private void onCommLinesLoaded(MyCommLineResponse myCommLineResponse) {
        myEarningsCommLineViewModel.getMyEarningsCommLine()
              .removeObservers(this);
        MyCommLineResponse commLineResponse = myCommLineResponse;
        commLineResponse.toString();
        AgentStatisticAdapter adapter = new AgentStatisticAdapter(getContext(), commLineResponse);
        recyclerViewCommissionLines.setAdapter(adapter);
        // A null response gives an empty array and skips the footer update below.
        int[] result = calculateTotalForMyCommLines(commLineResponse);

        // Line counts are printed as bare integers, so totals {12, 7, 0} show as 12, 7 and 0.
        if (result.length > 0) {
            textViewTotalCommissionLinesCurrentMonth.setText(
                  String.format(Locale.getDefault(), "%d", result[0]));
            textViewTotalCommissionLinesPreviousMonth.setText(
                  String.format(Locale.getDefault(), "%d", result[1]));
            textViewTotalCommissionLinesTwoMonthsAgo.setText(
                  String.format(Locale.getDefault(), "%d", result[2]));
        }

        // Marks the lines half done; the dialog hides here only if the earnings half has already
        // arrived.
        isMyCommLineLoaded = true;
        if (isMyEarningLoaded) {
            dismissLoadingUI();
        }
    }

    /**
     * Resets the lines table to placeholders and hides the dialog without waiting for the earnings
     * request.
     */
    private void onCommLinesError(String message) {
        handleCommLineError();
        dismissLoadingUI();
    }

    /**
     * Same toast and dialog handling as the earnings network failure; the lines table is left
     * unchanged.
     */
    private void onCommLinesNetworkFailure(String message) {
        AppData.showShortToast(getResources().getString(R.string.text_connection_refused), getActivity());
        dismissLoadingUI();
    }

    /**
     * Creates the tab and stores the given switcher on the field it inherits from BaseFragment.
     */
    public static MyEarningsTab newInstance(FragmentSwitcher fragmentSwitcher) {
        MyEarningsTab tab = new MyEarningsTab();
        tab.fragmentSwitcher = fragmentSwitcher;
        return tab;
    }

    /**
     * Registers the three earnings observers against the view lifecycle, so they stop delivering
     * when the view is destroyed and are registered again on the next onViewCreated.
     */
    private void setupCommEarningsObserver() {
        myEarningsCommEarningsViewModel.getMyEarningsCommEarnings().observe(getViewLifecycleOwner(),
              this::onCommEarningsLoaded);
        myEarningsCommEarningsViewModel.getErrorLiveData().observe(getViewLifecycleOwner(),
              this::onCommEarningsError);
        myEarningsCommEarningsViewModel.getNetworkFailureLiveData().observe(getViewLifecycleOwner(),
              this::onCommEarningsNetworkFailure);
    }

    /**
     * Same three registrations for the lines ViewModel, each routed to its own lines handler.
     */
    private void setupCommLineObserver() {
        myEarningsCommLineViewModel.getMyEarningsCommLine().observe(getViewLifecycleOwner(),
              this::onCommLinesLoaded);
        myEarningsCommLineViewModel.getErrorLiveData().observe(getViewLifecycleOwner(),
              this::onCommLinesError);
        myEarningsCommLineViewModel.getNetworkFailureLiveData().observe(getViewLifecycleOwner(),
              this::onCommLinesNetworkFailure);
    }

    /**
     * The null check covers a call that arrives before initialiseViews has created the dialog.
     */
    public void dismissLoadingUI() {
        if (dialog != null) {
            dialog.hideProgress();
        }
    }

    /**
     * Must run before showLoadingUI or any handler, since they all use the dialog and views
     * assigned here. Each table gets its own vertical LinearLayoutManager because a layout manager
     * can be attached to only one RecyclerView.
     */
    public void initialiseViews(View view) {
        dialog = new IxleVanProgressDialog();

        recyclerViewCommissionLines = view.findViewById(R.id.recyclerCommissionableLines);
        recyclerCommissionEarnings = view.findViewById(R.id.recyclerCommissionEarnings);

        // Commission Lines Table
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
              false);
        recyclerViewCommissionLines.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself when its contents change.
        recyclerViewCommissionLines.setHasFixedSize(true);

        // Commission Earnings Table
        LinearLayoutManager linearLayoutManagerCommissionEarnings = new LinearLayoutManager(getContext(),
              LinearLayoutManager.VERTICAL, false);
        recyclerCommissionEarnings.setLayoutManager(linearLayoutManagerCommissionEarnings);
        recyclerCommissionEarnings.setHasFixedSize(true);

        // TextViews
        textViewCommissionLinesTwoMonthsAgo = view.findViewById(R.id.textViewCommissionableLinesTwoMonthsAgo);
        textViewCommissionLinesPreviousMonth = view.findViewById(R.id.textViewCommissionableLinesPreviousMonth);
        textViewCommissionLinesCurrentMonth = view.findViewById(R.id.textViewCommissionableLinesCurrentMonth);
        textViewCommissionEarningsTwoMonthsAgo = view.findViewById(R.id.textViewCommissionEarningsTwoMonthsAgo);
        textViewCommissionEarningsPreviousMonth = view.findViewById(R.id.textViewCommissionEarningsPreviousMonth);
        textViewCommissionEarningsCurrentMonth = view.findViewById(R.id.textViewCommissionEarningsCurrentMonth);
        textViewTotalCommissionLinesTwoMonthsAgo = view.findViewById(
              R.id.textViewTotalCommissionLinesTwoMonthsAgo);
        textViewTotalCommissionLinesPreviousMonth = view.findViewById(
              R.id.textViewTotalCommissionLinesPreviousMonth);
        textViewTotalCommissionLinesCurrentMonth = view.findViewById(
              R.id.textViewTotalCommissionLinesCurrentMonth);
        textViewTotalCommissionEarningsTwoMonthsAgo = view.findViewById(
              R.id.textViewTotalCommissionEarningsTwoMonthsAgo);
        textViewTotalCommissionEarningsPreviousMonth = view.findViewById(
              R.id.textViewTotalCommissionEarningsPreviousMonth);
        textViewTotalCommissionEarningsCurrentMonth = view.findViewById(
              R.id.textViewTotalCommissionEarningsCurrentMonth);
        textViewMyCommLineTitle = view.findViewById(R.id.textViewCommissionableLinesTitle);
        textViewMyCommEarningsTitle = view.findViewById(R.id.perf_title4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_total_earnings_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first; without an activity neither ViewModel can be obtained, so the
        // rest of the setup is skipped.
        initialiseViews(view);
        if (getActivity() == null) {
            return;
        }
        textViewMyCommLineTitle.setText(R.string.my_comm_line);
        textViewMyCommEarningsTitle.setText(R.string.my_comm_earnings);
        // Both ViewModels come from the activity's ViewModelStore, so they outlive this fragment's
        // view and are shared with any other fragment of the same activity that asks for the same
        // class.
        ViewModelProvider ViewModelProvider = new ViewModelProvider(getActivity(),
              new MyEarningsCommLineViewModelFactory(getActivity()));
        myEarningsCommLineViewModel = ViewModelProvider.get(MyEarningsCommLineViewModel.class);
        // The fetch starts before the observers are attached; LiveData hands its latest value to
        // an observer when it becomes active, so a result that arrives first is still delivered.
        myEarningsCommLineViewModel.fetchMyEarningsCommLine();
        showLoadingUI();
        setupCommLineObserver();

        ViewModelProvider ViewModelProvider2 = new ViewModelProvider(getActivity(),
              new MyEarningsCommEarningsViewModelFactory(getActivity()));
        myEarningsCommEarningsViewModel = ViewModelProvider2.get(
              MyEarningsCommEarningsViewModel.class);
        // The earnings fetch is started in the same way; the two requests run independently and
        // may finish in either order, which the loaded flags account for.
        myEarningsCommEarningsViewModel.fetchMyEarningsCommEarnings();
        showLoadingUI();
        setupCommEarningsObserver();
    }

    /**
     * Fills the month headers of both tables from the device clock: %tb formats the abbreviated
     * month name in the default locale. Calendar.add rolls the year as needed, so in January the
     * columns read Nov, Dec and Jan in an English locale. Each Formatter is used once inside
     * try-with-resources and closed afterwards.
     */
    public void setMonthFieldNamesInTables() {
        Formatter formatter;
        Calendar cal1, cal2, cal3;
        cal1 = Calendar.getInstance();
        // Two months back from now; for a current month of March this gives January.
        cal1.add(Calendar.MONTH, -2);
        try (Formatter formatter1 = new Formatter()) {
            formatter = formatter1;
            formatter.format("%tb", cal1);
            textViewCommissionLinesTwoMonthsAgo.setText(formatter.toString());
            textViewCommissionEarningsTwoMonthsAgo.setText(formatter.toString());
        }

        cal2 = Calendar.getInstance();
        // One month back; in January this gives December of the previous year.
        cal2.add(Calendar.MONTH, -1);
        try (Formatter formatter2 = new Formatter()) {
            formatter = formatter2;
            formatter.format("%tb", cal2);
            textViewCommissionLinesPreviousMonth.setText(formatter.toString());
            textViewCommissionEarningsPreviousMonth.setText(formatter.toString());
        }

        cal3 = Calendar.getInstance();

        try (Formatter formatter3 = new Formatter()) {
            formatter = formatter3;
            formatter.format("%tb", cal3);
            textViewCommissionLinesCurrentMonth.setText(formatter.toString());
            textViewCommissionEarningsCurrentMonth.setText(formatter.toString());
        }
    }

    /**
     * Does nothing when the fragment has no context, since the dialog needs one to show; it relies
     * on initialiseViews having created the dialog first.
     */
    public void showLoadingUI() {
        if (getContext() == null) {
            return;
        }
        dialog.showProgress(getContext());
    }

}
