/*
 * Shows a weekly bonus-performance screen: a list of network providers plus first- and
 * second-recharge totals for one Monday-to-Sunday week, with buttons to step a week back or
 * forward. initialise finds the week containing today, computes its week number and asks an
 * activity-scoped view model to fetch data for it. setUpObservers then waits on the view model's
 * result, error and network-failure streams. A non-empty result fills the list and totals, an
 * empty result or an error shows a no-items panel, and a network failure shows a retry panel.
 * strDate, enDate and weekNumber are shared state that the week buttons shift and every fetch
 * reads.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import org.threeten.bp.format.DateTimeFormatter;

import org.threeten.bp.temporal.WeekFields;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.xtendaBonus.Adapter.XtendaNetworkProviderAdapter;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaperformanceresponseTotals;
import com.IxleVan.basemodules.xtendaBonus.xtendaBonusNetworkProvider.GetXtendaBonusNetworkProviderViewModelFactory;
import com.IxleVan.basemodules.xtendaBonus.xtendaBonusNetworkProvider.GetXtendaBonusNetworkProvidersViewModel;
import com.IxleVan.basemodules.R;

import java.util.Locale;
import java.util.Objects;

import logging.AppLogger;

public class XtendaPerformanceFragment extends BaseFragment implements IGeneralView {

    private static final String TAG = XtendaPerformanceFragment.class.getName();

    /**
     * View references are assigned when the view is created and set back to null when it is
     * destroyed by the XtendaPerformanceFragment_ subclass, so they can only be used between those
     * two points.
     */
    RecyclerView recyclerViewXtendaPerformanceProviders;
    ConstraintLayout constraintLayoutError;
    ConstraintLayout constraintLayoutParent;
    ConstraintLayout constraintLayoutFirstRow;
    ConstraintLayout constraintLayoutTotal;
    ConstraintLayout constraintLayoutNoItems;
    LinearLayout layoutError;
    TextView textViewDate;
    TextView textView1stRecharge;
    TextView textView2ndRecharge;
    TextView tryAgain;
    TextView textViewNoDealerCodeFound;
    TextView textViewDealerContact;
    TextView textViewDealerWebsite;
    TextView textViewPaid;
    TextView textViewFirstRecharge;
    TextView textViewSecondRecharge;
    private IxleVanProgressDialog ixleVanProgressDialog;
    private GetXtendaBonusNetworkProvidersViewModel xtendaBonusNetworkProvidersViewModel;
    /**
     * Week rules of the default locale; weekOfWeekBasedYear taken from these yields every week
     * number sent to the view model.
     */
    private WeekFields weekFields;
    private LocalDate today;
    /**
     * Monday and Sunday that bound the displayed week; the week buttons move both by exactly seven
     * days, so they stay a Monday-to-Sunday pair.
     */
    private LocalDate strDate;
    private LocalDate enDate;
    /**
     * Pattern for the range label: abbreviated month name, then a two-digit day of month.
     */
    private String dateFormat = "MMM dd";
    /**
     * weekNumber is the week being shown and fetched; currentWeekNumber is the week containing
     * today, fixed in initialise and compared with weekNumber to choose the "this week" label and
     * the unpaid layout of the totals.
     */
    private int weekNumber;
    private int currentWeekNumber;
    /**
     * Latest response delivered by the result observer; populateNetworkProvidersRecyclerView reads
     * it, so it must be assigned before that call.
     */
    private XtendaPerformanceResponse xtendaPerformanceResponse;


    /**
     * The instance is created through the XtendaPerformanceFragment_ subclass, which binds the
     * views and click handlers and then calls initialise; fragmentSwitcher is the inherited field
     * set after building.
     */
    public static XtendaPerformanceFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        XtendaPerformanceFragment fragment = XtendaPerformanceFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public void showLoadingUI() {
        // Showing the dialog needs an attached activity; when the fragment is detached nothing is
        // shown.
        if(getActivity() == null) return;
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // ixleVanProgressDialog is created in initialise, so this must not run before it.
        ixleVanProgressDialog.hideProgress();
    }

    public void onRechargeSimsLayoutClicked() {

    }

    /**
     * Moves the displayed week back seven days. Both bounds shift together, and the week number is
     * recomputed from the new Monday using the locale's week rules. The label reads "this week"
     * only when that number equals currentWeekNumber; otherwise it shows the Monday and Sunday
     * joined by " to ". A fetch for the new week follows, and observers are reattached because
     * each handler detaches itself after one delivery.
     */
    public void onImageButtonBackwardClicked() {
        LocalDate strXtendaBonusWeekDate = strDate.plusWeeks(-1);
        LocalDate endXtendaBonusWeekDate = enDate.plusWeeks(-1);
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(dateFormat);
        String strStr = fmt.format(strXtendaBonusWeekDate);
        String endStr = fmt.format(endXtendaBonusWeekDate);
        String dateRangeStr = "";

        strDate = strXtendaBonusWeekDate;
        enDate = endXtendaBonusWeekDate;

        weekNumber = strDate.get(weekFields.weekOfWeekBasedYear());

        dateRangeStr = strStr + " to " + endStr;

        if (currentWeekNumber == weekNumber) {
            textViewDate.setText(R.string.this_week);
        } else {
            textViewDate.setText(dateRangeStr);
        }

        xtendaBonusNetworkProvidersViewModel.fetchListOfNetworkProviders(weekNumber);
        setUpObservers();
    }

    /**
     * Mirror of onImageButtonBackwardClicked, shifting seven days forward. No upper limit is kept,
     * so weeks after the current one can be requested; they are labelled with their date range.
     */
    public void onImageButtonForwardClicked() {
        LocalDate strXtendaBonusWeekDate = strDate.plusWeeks(1);
        LocalDate endXtendaBonusWeekDate = enDate.plusWeeks(1);

        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(dateFormat);
        String strStr = fmt.format(strXtendaBonusWeekDate);
        String endStr = fmt.format(endXtendaBonusWeekDate);
        String dateRangeStr = "";

        strDate = strXtendaBonusWeekDate;
        enDate = endXtendaBonusWeekDate;

        weekNumber = strDate.get(weekFields.weekOfWeekBasedYear());

        dateRangeStr = strStr + " to " + endStr;

        if (currentWeekNumber == weekNumber) {
            textViewDate.setText(R.string.this_week);
        } else {
            textViewDate.setText(dateRangeStr);
        }

        xtendaBonusNetworkProvidersViewModel.fetchListOfNetworkProviders(weekNumber);
        setUpObservers();
    }

    /**
     * Runs each time the view is bound. It returns early without an activity, leaving the dialog
     * and view model unset, so later handlers depend on an activity having been present here.
     */
    public void initialise() {
        if (getActivity() == null) return;
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_xtenda_performance));
        ixleVanProgressDialog = new IxleVanProgressDialog();

        GetXtendaBonusNetworkProviderViewModelFactory getXtendaBonusNetworkProviderViewModelFactory =
                new GetXtendaBonusNetworkProviderViewModelFactory(this.getActivity());

        // With the activity as owner, the view model is shared with other fragments of that
        // activity and outlives this fragment's view.
        xtendaBonusNetworkProvidersViewModel = new ViewModelProvider(getActivity(),
                getXtendaBonusNetworkProviderViewModelFactory).get(GetXtendaBonusNetworkProvidersViewModel.class);

        xtendaBonusNetworkProvidersViewModel.clearDown();

        LinearLayoutManager llm = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
        recyclerViewXtendaPerformanceProviders.setLayoutManager(llm);
        recyclerViewXtendaPerformanceProviders.setHasFixedSize(true);

        today = LocalDate.now();
        weekFields = WeekFields.of(Locale.getDefault());
        setCalendarDateForDisplay();
        // The week number comes from the Monday found by setCalendarDateForDisplay and is saved as
        // the reference for "this week".
        weekNumber = strDate.get(weekFields.weekOfWeekBasedYear());
        currentWeekNumber = weekNumber;

        textViewDate.setText(R.string.this_week);
        xtendaBonusNetworkProvidersViewModel.fetchListOfNetworkProviders(weekNumber);
        setUpObservers();
    }

    /**
     * Hides the list and the three summary layouts. The list is hidden without a null check, so it
     * must still be bound.
     */
    private void hideScreenLayouts(){
        recyclerViewXtendaPerformanceProviders.setVisibility(View.GONE);
        if (constraintLayoutParent != null && constraintLayoutParent.getVisibility() == View.VISIBLE) {
            constraintLayoutParent.setVisibility(View.GONE);
        }
        if (constraintLayoutFirstRow != null && constraintLayoutFirstRow.getVisibility() == View.VISIBLE) {
            constraintLayoutFirstRow.setVisibility(View.GONE);
        }
        if (constraintLayoutTotal != null && constraintLayoutTotal.getVisibility() == View.VISIBLE) {
            constraintLayoutTotal.setVisibility(View.GONE);
        }
    }


    @Override
    public void handleEmptyResponse(boolean shouldAttemptLoad) {
        dismissLoadingUI();
        constraintLayoutError.setVisibility(View.VISIBLE);
        //shouldAttemptLoad is true if it wasn't a network failure

        if(shouldAttemptLoad){
            hideScreenLayouts();

            if (layoutError != null && layoutError.getVisibility() == View.VISIBLE) {
                layoutError.setVisibility(View.GONE);
            }
            textViewDealerWebsite.setVisibility(View.GONE);
            textViewDealerContact.setVisibility(View.GONE);
            constraintLayoutNoItems.setVisibility(View.VISIBLE);
            textViewNoDealerCodeFound.setTextSize(getResources().getDimension(R.dimen.no_dealer_code_text_size));
            textViewNoDealerCodeFound.setText(getResources().getString(R.string.xtenda_no_dealer_code));
        }
        else{
            hideScreenLayouts();

            if (constraintLayoutNoItems != null && constraintLayoutNoItems.getVisibility() == View.VISIBLE) {
                constraintLayoutNoItems.setVisibility(View.GONE);
            }
            layoutError.setVisibility(View.VISIBLE);
            // Setting the listener again on each failure leaves one handler. weekNumber is read
            // from the field at click time, so a week change made before retrying is honoured.
            tryAgain.setOnClickListener(view -> {
                showLoadingUI();
                xtendaBonusNetworkProvidersViewModel.fetchListOfNetworkProviders(weekNumber);
                setUpObservers();
            });
        }
    }

    /**
     * Builds a new adapter on every call and passes both week numbers so rows can tell the current
     * week from a past one, then writes the totals. For the current week the totals are plain
     * counts, such as "12". For any other week the column titles gain a "(Paid)" line and the
     * totals add amounts; for example, count 12 and amount 340 give "12 (R340)".
     */
    private void populateNetworkProvidersRecyclerView() {
        if (getContext() == null) return;

        showScreenLayouts();

        XtendaNetworkProviderAdapter xtendaNetworkProviderAdapter =
                new XtendaNetworkProviderAdapter(getContext(), xtendaPerformanceResponse, currentWeekNumber, weekNumber);

        recyclerViewXtendaPerformanceProviders.setAdapter(xtendaNetworkProviderAdapter);
        XtendaperformanceresponseTotals xtendaperformanceresponseTotals = xtendaPerformanceResponse.getTotals();
        String firstSts = "1st Recharge";
        String secondSts = "2nd Recharge";
        String firstRechCountTotal;
        String secondRechCountTotal;

        if (currentWeekNumber == weekNumber){
            if (textViewPaid.getVisibility() == View.VISIBLE){
                textViewPaid.setVisibility(View.GONE);
            }
            firstRechCountTotal = String.format(Locale.getDefault(), "%d", xtendaperformanceresponseTotals.getFirstRechargeCountTotal());
            secondRechCountTotal = String.format(Locale.getDefault(), "%d", xtendaperformanceresponseTotals.getSecondRechargeCountTotal());
        }
        else{
            textViewPaid.setVisibility(View.VISIBLE);
            firstSts = firstSts+"\n"+"(Paid)";
            secondSts = secondSts+"\n"+"(Paid)";
            textViewFirstRecharge.setText(firstSts);
            textViewSecondRecharge.setText(secondSts);
            firstRechCountTotal = String.format(Locale.getDefault(), "%d (R%d)",
                    xtendaperformanceresponseTotals.getFirstRechargeCountTotal(),
                    xtendaperformanceresponseTotals.getFirstRechargeAmountTotal());

            secondRechCountTotal = String.format(Locale.getDefault(),"%d (R%d)",
                    xtendaperformanceresponseTotals.getSecondRechargeCountTotal(),
                    xtendaperformanceresponseTotals.getSecondRechargeAmountTotal());
        }

        textViewFirstRecharge.setText(firstSts);
        textViewSecondRecharge.setText(secondSts);
        textView1stRecharge.setText(firstRechCountTotal);
        textView2ndRecharge.setText(secondRechCountTotal);

        dismissLoadingUI();
    }

    /**
     * Shows the loading dialog and subscribes to the three view-model streams for this view's
     * lifecycle. Each handler first removes every observer of its own stream for that lifecycle,
     * so it reacts to only one delivery; that is why each fetch is followed by another call here.
     * A LiveData that already holds a value passes it to a new observer at once.
     */
    private void setUpObservers() {
        showLoadingUI();
        xtendaBonusNetworkProvidersViewModel.getListOfNetworkProviders().observe(getViewLifecycleOwner(), xtendaPerformanceResponse -> {
            xtendaBonusNetworkProvidersViewModel.getListOfNetworkProviders().removeObservers(getViewLifecycleOwner());
            Objects.toString(xtendaPerformanceResponse);
            this.xtendaPerformanceResponse = xtendaPerformanceResponse;
            // A null response, or one with no results, is treated as empty rather than as an
            // error.
            if (xtendaPerformanceResponse != null && !xtendaPerformanceResponse.getResults().isEmpty()) {
                populateNetworkProvidersRecyclerView();

            } else {
                handleEmptyResponse(true);
            }
        });

        xtendaBonusNetworkProvidersViewModel.getErrorLiveDataForNetworkProviders().observe(getViewLifecycleOwner(), errorMessage -> {
            xtendaBonusNetworkProvidersViewModel.getErrorLiveDataForNetworkProviders().removeObservers(getViewLifecycleOwner());
            AppLogger.d(TAG, "getErrorLiveDataForNetworkProviders " + errorMessage);
            handleEmptyResponse(true);
        });

        xtendaBonusNetworkProvidersViewModel.getNetworkFailureForNetworkProviders().observe(getViewLifecycleOwner(), networkFailureMessage -> {
            xtendaBonusNetworkProvidersViewModel.getNetworkFailureForNetworkProviders().removeObservers(getViewLifecycleOwner());
            AppLogger.d(TAG, "setUpObservers " + networkFailureMessage);
            handleEmptyResponse(false);
        });
    }

    /**
     * Reverses hideScreenLayouts and also hides the error and no-items panels. Each check skips
     * views that are unbound or already in the target state.
     */
    private void showScreenLayouts(){
        if (constraintLayoutError != null && constraintLayoutError.getVisibility() == View.VISIBLE){
            constraintLayoutError.setVisibility(View.GONE);
        }
        if (constraintLayoutNoItems != null && constraintLayoutNoItems.getVisibility() == View.VISIBLE){
            constraintLayoutNoItems.setVisibility(View.GONE);
        }
        if (recyclerViewXtendaPerformanceProviders != null && recyclerViewXtendaPerformanceProviders.getVisibility() == View.GONE){
            recyclerViewXtendaPerformanceProviders.setVisibility(View.VISIBLE);
        }
        if (constraintLayoutParent != null && constraintLayoutParent.getVisibility() == View.GONE) {
            constraintLayoutParent.setVisibility(View.VISIBLE);
        }
        if (constraintLayoutFirstRow != null && constraintLayoutFirstRow.getVisibility() == View.GONE) {
            constraintLayoutFirstRow.setVisibility(View.VISIBLE);
        }
        if (constraintLayoutTotal != null && constraintLayoutTotal.getVisibility() == View.GONE) {
            constraintLayoutTotal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets strDate to the latest Monday on or before today and enDate to the earliest Sunday on or
     * after it. On a Wednesday that is two days back and four days forward; on a Monday, strDate
     * is today itself. It also sets weekNumber from today, and initialise then overwrites that
     * value from strDate.
     */
    private void setCalendarDateForDisplay(){
        today = LocalDate.now();
        weekNumber = today.get(weekFields.weekOfWeekBasedYear());

        strDate = today;
        while (strDate.getDayOfWeek() != DayOfWeek.MONDAY)
            strDate = strDate.plusDays(-1);

        enDate = today;
        while (enDate.getDayOfWeek() != DayOfWeek.SUNDAY)
            enDate = enDate.plusDays(1);

        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(dateFormat);
        String strToday = fmt.format(today);

        fmt = DateTimeFormatter.ofPattern(dateFormat);
        String strStr = fmt.format(strDate);

        fmt = DateTimeFormatter.ofPattern(dateFormat);
        String endStr = fmt.format(enDate);
    }
}
