/*
 * Shows two three-month tables on one screen, one of earnings and one of commission lines, each
 * loaded through a single shared view model. Once the views are bound, initialise gets that view
 * model scoped to the hosting activity and asks it to fetch both data sets. It then registers
 * observers for success, error and network error on each. A success handler fills its table's
 * list, month headings and totals, then sets its own flag, and the progress dialog is hidden only
 * when both flags are set. Any error handler hides the dialog at once and writes placeholder
 * headings and totals in place of data.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.AgentStatisticAdapter;
import com.IxleVan.basemodules.performances.otherEarnings.OtherEarningsViewModel;
import com.IxleVan.basemodules.performances.otherEarnings.OtherEarningsViewModelFactory;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;

import java.util.Objects;

/**
 * Implementing IGeneralView gives the fragment the showLoadingUI and dismissLoadingUI hooks that
 * the load handlers below call.
 */
public class OtherEarningsTab extends BaseFragment implements IGeneralView {
    private String tag = OtherEarningsTab.class.getName();
    private OtherEarningsViewModel otherEarningsViewModel;

    RecyclerView recyclerViewOtherCommLines;
    RecyclerView recyclerViewOtherEarnings;
    TextView textViewCommLinesHeader;
    TextView textViewOtherEarningsHeader;

    TextView textViewCurrentMonthCommEarningName;
    TextView textViewCommLinesCurrentMonthName;
    TextView textViewPreviousMonthCommEarningName;
    TextView textViewCommLinesPreviousMonthName;
    TextView textViewTwoMonthAgoCommEarningName;
    TextView textViewCommLinesTwoMonthAgoName;

    TextView textViewLastMonthTotalBreakdown;
    TextView textViewCommLinesLastMonthTotalBreakdown;
    TextView textViewPreviousMonthTotalBreakdown;
    TextView textViewCommLinesPreviousMonthTotalBreakdown;
    TextView textViewTwoMonthAgoTotalBreakdown;
    TextView textViewCommLinesTwoMonthAgoTotalBreakdown;

    TextView textViewOtherCommEarningsCouldNotLoadData;
    TextView textViewOtherCommLinesCouldNotLoadData;

    /**
     * Placeholder text written to each earnings total when there is no response or no results.
     */
    private static final String DEFAULT_RAND_VALUE = "R0";
    private IxleVanProgressDialog dialog;
    /**
     * Together with otherCommLineLoaded, this lets each success handler know whether the other
     * data set has already arrived; neither flag is reset anywhere in this class.
     */
    private boolean otherCommEarningLoaded = false;
    private boolean otherCommLineLoaded = false;

    public OtherEarningsTab() {

    }


    /**
     * Called once the views are bound, so the header and table fields are set by now. It returns
     * early without an activity because the view model factory and provider both need one. The
     * dialog must be created here before the setup methods run, since showLoadingUI calls it.
     */
    public void initialise() {
        if (getActivity() == null)
            return;
        dialog = new IxleVanProgressDialog();
        textViewOtherEarningsHeader.setText(R.string.other_earnings);
        textViewCommLinesHeader.setText(R.string.other_comm_lines);

        OtherEarningsViewModelFactory viewModelFactory = new OtherEarningsViewModelFactory(getActivity());
        // With the activity as the owner, any fragment in the same activity that asks for this
        // class gets the same view model instance and its data.
        otherEarningsViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(OtherEarningsViewModel.class);

        otherEarningsViewModel.fetchOtherEarnings();
        setUpOtherEarningsObservers();
        otherEarningsViewModel.fetchOtherCommissionLines();
        setUpOtherCommLinesObserver();
    }

    private void setUpOtherCommLinesObserver() {
        // Each setup call shows the progress dialog; it is hidden by the matching success handler
        // once both sides are done, or by any error handler.
        showLoadingUI();
        // Observers are bound to the view lifecycle owner, so they are active only while this
        // fragment's view exists and its bound view fields are set.
        otherEarningsViewModel.getOtherCommLinesLiveData().observe(getViewLifecycleOwner(), otherCommLinesResponse -> {
            onOtherCommLinesLoaded(otherCommLinesResponse);
        });

        otherEarningsViewModel.getOtherCommLinesErrorResponse().observe(getViewLifecycleOwner(), errorMsg -> {
            onOtherCommLinesError(errorMsg);
        });

        otherEarningsViewModel.getOtherCommLinesNetworkErrorResponse().observe(getViewLifecycleOwner(), errorMsg -> {
            onOtherCommLinesNetworkError(errorMsg);
        });
    }

    private void setUpOtherEarningsObservers() {
        showLoadingUI();
        otherEarningsViewModel.getOtherEarningsResponseLiveData().observe(getViewLifecycleOwner(), this::onOtherEarningsLoaded);

        otherEarningsViewModel.getOtherEarningsErrorResponse().observe(getViewLifecycleOwner(), errorMsg -> {
            onOtherEarningsError(errorMsg);
        });

        otherEarningsViewModel.getNetworkErrorResponse().observe(getViewLifecycleOwner(), errorMsg -> {
            onOtherEarningsNetworkError(errorMsg);
        });
    }

    private void onOtherCommLinesLoaded(OtherCommLinesResponse otherCommLinesResponse) {
        Objects.toString(otherCommLinesResponse);
        otherEarningsViewModel.getOtherCommLinesLiveData().removeObservers(this);
        // Fills the list, then the month headings and totals, all from the same response.
        populateOtherCommLinesAdapter(otherCommLinesResponse);
        populateMonthsHeadersForCommLines(otherCommLinesResponse);
        populateTotalsForCommLines(otherCommLinesResponse);
        // The flag is set before it is checked, so whichever response arrives second hides the
        // dialog. For example, lines arrive first: this flag becomes true, the earnings flag is
        // still false, and the dialog stays. When earnings arrive, they see this flag set and
        // dismiss the dialog.
        otherCommLineLoaded = true;
        if (otherCommEarningLoaded)
            dismissLoadingUI();
    }


    /**
     * A server error shows its message as a long toast, and the line headings and totals fall back
     * to "0". Unlike the earnings error path, this one leaves the lines list and its
     * could-not-load text as they are. The dialog is hidden at once, even if earnings are still
     * loading.
     */
    private void onOtherCommLinesError(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
        populateMonthsHeadersForCommLines(null);
        populateTotalsForCommLines(null);
        dismissLoadingUI();
    }

    /**
     * Network failures for commission lines are handled the same way as onOtherCommLinesError.
     */
    private void onOtherCommLinesNetworkError(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
        populateMonthsHeadersForCommLines(null);
        populateTotalsForCommLines(null);
        dismissLoadingUI();
    }


    /**
     * Mirrors onOtherCommLinesLoaded for the earnings table and hides the dialog only if the lines
     * side has already finished.
     */
    private void onOtherEarningsLoaded(OtherCommEarningsResponse otherCommEarningsResponse) {
        Objects.toString(otherCommEarningsResponse);
        otherEarningsViewModel.getOtherEarningsResponseLiveData().removeObservers(this);
        populateOtherEarningsAdapter(otherCommEarningsResponse);
        populateMonthsHeaders(otherCommEarningsResponse);
        populateTotals(otherCommEarningsResponse);
        otherCommEarningLoaded = true;
        if (otherCommLineLoaded)
            dismissLoadingUI();
    }

    /**
     * On an earnings failure the earnings list is hidden and its could-not-load text is shown. The
     * headings fall back to "-", the totals to "R0", and the dialog is hidden at once.
     */
    private void onOtherEarningsError(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
        populateMonthsHeaders(null);
        populateTotals(null);
        recyclerViewOtherEarnings.setVisibility(View.GONE);
        textViewOtherCommEarningsCouldNotLoadData.setVisibility(View.VISIBLE);
        dismissLoadingUI();
    }

    /**
     * Network failures for earnings are handled the same way as onOtherEarningsError.
     */
    private void onOtherEarningsNetworkError(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
        populateMonthsHeaders(null);
        populateTotals(null);
        recyclerViewOtherEarnings.setVisibility(View.GONE);
        textViewOtherCommEarningsCouldNotLoadData.setVisibility(View.VISIBLE);
        dismissLoadingUI();
    }

    /**
     * Building through OtherEarningsTab_ returns the subclass that binds the views and calls
     * initialise. The switcher is stored in the fragmentSwitcher field inherited from
     * BaseFragment.
     */
    public static OtherEarningsTab newInstance(FragmentSwitcher fragmentSwitcher) {
        OtherEarningsTab totalEarningsTab = OtherEarningsTab_.builder().build();
        totalEarningsTab.fragmentSwitcher = fragmentSwitcher;
        return totalEarningsTab;
    }

    /**
     * Result indexes 0, 1 and 2 fill the current, previous and two-months-ago columns. Each month
     * number is turned into a display name by Helper.getMonthNameFromMonthPosition. A null
     * response or empty results writes "-" to all three headings.
     */
    private void populateMonthsHeaders(OtherCommEarningsResponse otherCommEarningsResponse) {
        if (otherCommEarningsResponse == null || otherCommEarningsResponse.getResults().isEmpty()) {
            textViewCurrentMonthCommEarningName.setText("-");
            textViewPreviousMonthCommEarningName.setText("-");
            textViewTwoMonthAgoCommEarningName.setText("-");
            return;
        }

        textViewCurrentMonthCommEarningName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommEarningsResponse.getResults().get(0).getMonth().getMonth()));
        textViewPreviousMonthCommEarningName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommEarningsResponse.getResults().get(1).getMonth().getMonth()));
        textViewTwoMonthAgoCommEarningName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommEarningsResponse.getResults().get(2).getMonth().getMonth()));
    }

    /**
     * Uses the same index-to-column mapping as populateMonthsHeaders, but writes "0" as the
     * fallback heading for a null response or empty results.
     */
    private void populateMonthsHeadersForCommLines(OtherCommLinesResponse otherCommLinesResponse) {
        if (otherCommLinesResponse == null || otherCommLinesResponse.getResults().isEmpty()) {
            textViewCommLinesCurrentMonthName.setText("0");
            textViewCommLinesPreviousMonthName.setText("0");
            textViewCommLinesTwoMonthAgoName.setText("0");
            return;
        }

        textViewCommLinesCurrentMonthName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommLinesResponse.getResults().get(0).getMonth().getMonth()));
        textViewCommLinesPreviousMonthName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommLinesResponse.getResults().get(1).getMonth().getMonth()));
        textViewCommLinesTwoMonthAgoName.setText(
                Helper.getMonthNameFromMonthPosition(otherCommLinesResponse.getResults().get(2).getMonth().getMonth()));
    }

    /**
     * Each call creates a new layout manager and adapter, replacing whatever the list showed
     * before, and passes the whole response to AgentStatisticAdapter.
     */
    private void populateOtherCommLinesAdapter(OtherCommLinesResponse otherCommLinesResponse) {
        LinearLayoutManager otherCommLinesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewOtherCommLines.setLayoutManager(otherCommLinesLayoutManager);
        recyclerViewOtherCommLines.setHasFixedSize(true);
        AgentStatisticAdapter otherCommLinesAdapter = new AgentStatisticAdapter(getContext(), otherCommLinesResponse);
        recyclerViewOtherCommLines.setAdapter(otherCommLinesAdapter);
    }

    private void populateOtherEarningsAdapter(OtherCommEarningsResponse otherCommEarningsResponse) {
        LinearLayoutManager otherEarningsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewOtherEarnings.setLayoutManager(otherEarningsLayoutManager);
        recyclerViewOtherEarnings.setHasFixedSize(true);
        AgentStatisticAdapter otherEarningsAdapter = new AgentStatisticAdapter(getContext(), otherCommEarningsResponse);
        recyclerViewOtherEarnings.setAdapter(otherEarningsAdapter);
    }


    /**
     * A null response and null or empty results both write "R0" to all three totals. Otherwise
     * each column shows "R" followed by the string form of getFCR().getTotal() for the matching
     * result. For example, a total that prints as 1250.5 shows "R1250.5".
     */
    public void populateTotals(OtherCommEarningsResponse otherCommEarningsResponse) {
        if (otherCommEarningsResponse == null) {
            textViewLastMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewPreviousMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewTwoMonthAgoTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewLastMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewPreviousMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewTwoMonthAgoTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            return;
        }
        if (otherCommEarningsResponse.getResults() == null || otherCommEarningsResponse.getResults().isEmpty()) {
            textViewLastMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewPreviousMonthTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            textViewTwoMonthAgoTotalBreakdown.setText(String.format("%s", DEFAULT_RAND_VALUE));
            return;
        }
        textViewLastMonthTotalBreakdown.setText(String.format("R%s", otherCommEarningsResponse
                .getResults().get(0).getFCR().getTotal()));
        textViewPreviousMonthTotalBreakdown.setText(String.format("R%s", otherCommEarningsResponse
                .getResults().get(1).getFCR().getTotal()));
        textViewTwoMonthAgoTotalBreakdown.setText(String.format("R%s", otherCommEarningsResponse
                .getResults().get(2).getFCR().getTotal()));
    }

    /**
     * Follows the same steps as populateTotals for the lines table, but the placeholder is "0" and
     * totals are printed with no prefix, so a total of 42 shows "42".
     */
    public void populateTotalsForCommLines(OtherCommLinesResponse otherCommLinesResponse) {
        if (otherCommLinesResponse == null) {
            textViewCommLinesLastMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesPreviousMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesTwoMonthAgoTotalBreakdown.setText(String.format("0"));
            textViewCommLinesLastMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesPreviousMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesTwoMonthAgoTotalBreakdown.setText(String.format("0"));
            return;
        }
        if (otherCommLinesResponse.getResults() == null || otherCommLinesResponse.getResults().isEmpty()) {
            textViewCommLinesLastMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesPreviousMonthTotalBreakdown.setText(String.format("0"));
            textViewCommLinesTwoMonthAgoTotalBreakdown.setText(String.format("0"));
            return;
        }
        textViewCommLinesLastMonthTotalBreakdown.setText(String.format("%s", otherCommLinesResponse
                .getResults().get(0).getFCR().getTotal()));
        textViewCommLinesPreviousMonthTotalBreakdown.setText(String.format("%s", otherCommLinesResponse
                .getResults().get(1).getFCR().getTotal()));
        textViewCommLinesTwoMonthAgoTotalBreakdown.setText(String.format("%s", otherCommLinesResponse
                .getResults().get(2).getFCR().getTotal()));
    }

    /**
     * Shows nothing while the fragment has no context. This relies on initialise having created
     * the dialog first.
     */
    @Override
    public void showLoadingUI() {
        if (getContext() == null)
            return;
        dialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        // The null check covers calls made before initialise has created the dialog.
        if (dialog != null)
            dialog.hideProgress();
    }

    /**
     * Required by IGeneralView; this tab takes no action on it.
     */
    @Override
    public void handleEmptyResponse(boolean isEmpty) {

    }

}
