/*
 * Shows five earnings sections on one screen: dealer-code earnings, its breakdown, QMart earnings,
 * profit share and agents' earnings. Each section moves between loading, content and error layouts
 * through the view-contract methods. The show…LoadingUI methods hide content and show a spinner
 * layout. The display methods rebuild the header, list adapter and three month columns. The
 * handle…Error methods, and handleEmptyResponse for false flags, show an error layout whose retry
 * button logs an analytics event and asks the presenter again. initialise must run first, because
 * it reads dealerCode and msisdn from Prefs, creates the presenter, then draws or requests
 * dealer-code earnings and requests the rest.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import app.callbacks.ExceptionLogger;

import analytics.AnalyticsTracker;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.BuildConfig;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerAgentsEarningsAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerCodeEarningsBreakdownAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerCodeEarningsPerformanceAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerProfitShareAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerQmartEarningsAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.MonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.presenters.DealerPerformanceEarningsPresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.commons.lang3.text.WordUtils;

import java.util.Collections;
import java.util.HashMap;

/**
 * This class functionality display the dealer Performance earnings table screen functionality.
 */
public class DealerEarningsTableFragment extends BaseFragment implements DealerPerformanceEarningsContract.IDealerPerformanceEarningsView {


    /**
     * Log tag for the debug-only logging; each log call is guarded by BuildConfig.DEBUG, so
     * release builds skip the string formatting as well.
     */
    private static final String TAG = DealerEarningsTableFragment.class.getCanonicalName();

    /**
     * UI initialisation
     **/

    @BindView(R.id.recyclerViewDealerCodeEarnings)
    RecyclerView recyclerViewDealerCodeEarnings;
    @BindView(R.id.recyclerViewDealerCodeEarningsBreakdownNetwork)
    RecyclerView recyclerViewDealerCodeEarningsBreakdownNetwork;
    @BindView(R.id.recyclerViewDealerProfitShare)
    RecyclerView recyclerViewDealerProfitShare;
    @BindView(R.id.recyclerViewQMartEarnings)
    RecyclerView recyclerViewQMartEarnings;
    @BindView(R.id.recyclerViewAgentsEarnings)
    RecyclerView recyclerViewAgentsEarnings;

    /**
     * Of these layouts, constraintLayoutLine, constraintLayoutMonthProfitShare and
     * constraintLayoutMonthPotentialProfitShare are only tinted by addOverlay. The other layouts
     * are shown or hidden as parts of a section.
     */
    @BindView(R.id.constraintLayoutLine)
    ConstraintLayout constraintLayoutLine;
    @BindView(R.id.constraintLayoutQmart)
    ConstraintLayout constraintLayoutQmart;
    @BindView(R.id.constraintLayoutDealerCodeEarningMonths)
    ConstraintLayout constraintLayoutDealerCodeEarningMonths;
    @BindView(R.id.constraintLayoutMonthProfitShare)
    ConstraintLayout constraintLayoutMonthProfitShare;
    @BindView(R.id.constraintLayoutProfitShareMonths)
    ConstraintLayout constraintLayoutProfitShareMonths;
    @BindView(R.id.constraintLayoutMonthPotentialProfitShare)
    ConstraintLayout constraintLayoutMonthPotentialProfitShare;
    @BindView(R.id.constraintLayoutEarningsBreakdown)
    ConstraintLayout constraintLayoutEarningsBreakdown;
    @BindView(R.id.constraintLayoutMonthProfitShareContainer)
    ConstraintLayout constraintLayoutMonthProfitShareContainer;
    @BindView(R.id.constraintLayoutMonthAgentsEarnings)
    ConstraintLayout constraintLayoutMonthAgentsEarnings;

    /**
     * One loading layout per section. A section's show…LoadingUI makes it visible, and
     * dismissLoadingUI or the section's error method hides it again.
     */
    @BindView(R.id.constraintLayoutQmartLoading)
    ConstraintLayout constraintLayoutQmartLoading;
    @BindView(R.id.constraintLayoutDealerCodeEarningsLoading)
    ConstraintLayout constraintLayoutDealerCodeEarningsLoading;
    @BindView(R.id.constraintLayoutEarningsBreakdownLoading)
    ConstraintLayout constraintLayoutEarningsBreakdownLoading;
    @BindView(R.id.constraintLayoutDealerProfitShareLoading)
    ConstraintLayout constraintLayoutDealerProfitShareLoading;
    @BindView(R.id.constraintLayoutAgentsEarningsLoading)
    ConstraintLayout constraintLayoutAgentsEarningsLoading;

    /**
     * One error layout per section. Each must contain a Button with id buttonRetry, because the
     * error methods look that id up inside the layout and attach the retry listener to it.
     */
    @BindView(R.id.constraintLayoutEarningsErrorScreen)
    ConstraintLayout constraintLayoutEarningsErrorScreen;
    @BindView(R.id.constraintLayoutQmartEarningsErrorScreen)
    ConstraintLayout constraintLayoutQmartEarningsErrorScreen;
    @BindView(R.id.constraintLayoutEarningsBreakdownErrorScreen)
    ConstraintLayout constraintLayoutEarningsBreakdownErrorScreen;
    @BindView(R.id.constraintLayoutProfitShareErrorScreen)
    ConstraintLayout constraintLayoutProfitShareErrorScreen;
    @BindView(R.id.constraintLayoutAgentsEarningsErrorScreen)
    ConstraintLayout constraintLayoutAgentsEarningsErrorScreen;

    /**
     * Month-name and total text views come in triples per section, named for the two-months-ago,
     * previous and last-month columns. After sorting, totals index 0, 1 and 2 land in those
     * columns in that order, in every section.
     */
    @BindView(R.id.textViewPrePreviousMonthEarnings)
    TextView textViewPrePreviousMonthEarnings;
    @BindView(R.id.textViewPreviousMonthEarnings)
    TextView textViewPreviousMonthEarnings;
    @BindView(R.id.textViewLastMonthEarnings)
    TextView textViewLastMonthEarnings;

    @BindView(R.id.textViewTwoMonthAgoTotalEarnings)
    TextView textViewTwoMonthAgoTotalEarnings;
    @BindView(R.id.textViewPreviousMonthTotalEarnings)
    TextView textViewPreviousMonthTotalEarnings;
    @BindView(R.id.textViewLastMonthTotalEarnings)
    TextView textViewLastMonthTotalEarnings;
    @BindView(R.id.textViewDealerCodeEarningsHeader)
    TextView textViewDealerCodeEarningsHeader;

    @BindView(R.id.textViewQMartEarningsTwoMonthAgoTotal)
    TextView textViewQMartEarningsTwoMonthAgoTotal;
    @BindView(R.id.textViewQMartEarningsPreviousMonthTotal)
    TextView textViewQMartEarningsPreviousMonthTotal;
    @BindView(R.id.textViewQMartEarningsLastMonthTotal)
    TextView textViewQMartEarningsLastMonthTotal;
    @BindView(R.id.textViewQMartEarningsTwoMonthAgo)
    TextView textViewQMartEarningsTwoMonthAgo;
    @BindView(R.id.textViewQMartEarningsPreviousMonth)
    TextView textViewQMartEarningsPreviousMonth;
    @BindView(R.id.textViewQMartEarningsLastMonth)
    TextView textViewQMartEarningsLastMonth;
    @BindView(R.id.textViewQMartEarningsHeader)
    TextView textViewQMartEarningsHeader;

    @BindView(R.id.textViewTwoMonthAgoTotalBreakdown)
    TextView textViewTwoMonthAgoTotalBreakdown;
    @BindView(R.id.textViewPreviousMonthTotalBreakdown)
    TextView textViewPreviousMonthTotalBreakdown;
    @BindView(R.id.textViewLastMonthTotalBreakdown)
    TextView textViewLastMonthTotalBreakdown;
    @BindView(R.id.textViewLastMonthBreakdown)
    TextView textViewLastMonthBreakdown;
    @BindView(R.id.textViewPreviousMonthBreakdown)
    TextView textViewPreviousMonthBreakdown;
    @BindView(R.id.textViewTwoMonthAgoBreakdown)
    TextView textViewTwoMonthAgoBreakdown;
    @BindView(R.id.textViewDealerCodeEarningsBreakdownHeader)
    TextView textViewDealerCodeEarningsBreakdownHeader;

    /**
     * Profit-share summary row, filled in displayDealerProfitShare from the first two entries of
     * getFirstItems.
     */
    @BindView(R.id.textViewMonthPotentialProfitAmount)
    TextView textViewMonthPotentialProfitAmount;
    @BindView(R.id.textViewMonthCommTargetAmount)
    TextView textViewMonthCommTargetAmount;
    @BindView(R.id.textViewMonthCommTarget)
    TextView textViewMonthCommTarget;
    @BindView(R.id.textViewDealerProfitShareLastMonthTotal)
    TextView textViewDealerProfitShareLastMonthTotal;
    @BindView(R.id.textViewDealerProfitSharePreviousMonthTotal)
    TextView textViewDealerProfitSharePreviousMonthTotal;
    @BindView(R.id.textViewDealerProfitShareTwoMonthAgoTotal)
    TextView textViewDealerProfitShareTwoMonthAgoTotal;
    @BindView(R.id.textViewDealerProfitShareLastMonth)
    TextView textViewDealerProfitShareLastMonth;
    @BindView(R.id.textViewDealerProfitSharePreviousMonth)
    TextView textViewDealerProfitSharePreviousMonth;
    @BindView(R.id.textViewDealerProfitShareTwoMonthAgo)
    TextView textViewDealerProfitShareTwoMonthAgo;
    @BindView(R.id.textViewDealerProfitShareHeader)
    TextView textViewDealerProfitShareHeader;

    @BindView(R.id.textViewAgentEarningLastMonthTotal)
    TextView textViewAgentEarningLastMonthTotal;
    @BindView(R.id.textViewAgentEarningPreviousMonthTotal)
    TextView textViewAgentEarningPreviousMonthTotal;
    @BindView(R.id.textViewAgentEarningTwoMonthAgoTotal)
    TextView textViewAgentEarningTwoMonthAgoTotal;

    @BindView(R.id.textViewAgentEarningTwoMonthAgo)
    TextView textViewAgentEarningTwoMonthAgo;
    @BindView(R.id.textViewAgentEarningPreviousMonth)
    TextView textViewAgentEarningPreviousMonth;
    @BindView(R.id.textViewAgentEarningLastMonth)
    TextView textViewAgentEarningLastMonth;
    @BindView(R.id.textViewAgentEarningHeader)
    TextView textViewAgentEarningHeader;

    /**
     * Both are read from Prefs in initialise. dealerCode goes into three section headers and into
     * every presenter request. msisdn, regrouped into spaced digits, appears only in the QMart
     * header.
     */
    private String dealerCode, msisdn;
    /**
     * Created in initialise and handed to AnalyticsTracker by the retry analytics; it is null
     * until initialise has run.
     */
    private Prefs prefs;

    /**
     * Created in initialise. The retry handlers call it without a null check, so a retry before
     * initialise would throw; onPause does check it.
     */
    private DealerPerformanceEarningsPresenter presenter;
    /**
     * Optional preloaded dealer-code earnings from getInstance. When non-null, initialise draws it
     * directly instead of requesting it, and it also seeds the first QMart adapter.
     */
    private EarningsResponse dealerCodeEarningsResponse;
    /**
     * Each adapter is replaced by a new one whenever its display method runs with at least three
     * totals, so a list always reflects the latest response it was given.
     */
    private DealerCodeEarningsPerformanceAdapter dealerCodeEarningsPerformanceAdapter;
    private DealerCodeEarningsBreakdownAdapter dealerCodeEarningsBreakdownAdapter;
    private DealerProfitShareAdapter dealerProfitShareAdapter;
    private DealerQmartEarningsAdapter dealerQmartEarningsAdapter;
    private DealerAgentsEarningsAdapter dealerAgentsEarningsAdapter;

    /**
     * Builds the fragment through DealerEarningsTableFragment_'s builder and attaches the switcher
     * and an optional response before the fragment is shown. A null response makes initialise
     * request dealer-code earnings itself.
     */
    public static DealerEarningsTableFragment getInstance(FragmentSwitcher fragmentSwitcher, EarningsResponse dealerCodeEarningsResponse) {
        DealerEarningsTableFragment frag = DealerEarningsTableFragment_.builder().build();
        frag.fragmentSwitcher = fragmentSwitcher;
        frag.dealerCodeEarningsResponse = dealerCodeEarningsResponse;
        return frag;
    }

    // Entry points used by the retry button click listeners
    public static void onDealerCodeEarningsRetry(DealerEarningsTableFragment fragment, View view) {
        // Static forwarders like this one let outside code trigger the private retry handlers;
        // each acts exactly like pressing that section's retry button, analytics event included.
        fragment.retryDealerCodeEarningsClicked(view);
    }

    public static void onDealerProfitShareRetry(DealerEarningsTableFragment fragment, View view) {
        fragment.retryDealerProfitShareClicked(view);
    }

    public static void onQMartEarningsRetry(DealerEarningsTableFragment fragment, View view) {
        fragment.retryQMartEarningsClicked(view);
    }

    public static void onAgentsEarningsRetry(DealerEarningsTableFragment fragment, View view) {
        fragment.retryAgentsEarningsClicked(view);
    }

    public static void onDealerCodeEarningsBreakdownRetry(DealerEarningsTableFragment fragment, View view) {
        fragment.retryDealerCodeEarningsBreakdownClicked(view);
    }

    /**
     * Reveals each section whose flag in hmApiSuccessInit is true and hides its loading layout;
     * sections flagged false are left as they are, for handleEmptyResponse to turn into error
     * states. The map must hold all five keys, since get returns null for a missing key and the
     * equals call then throws NullPointerException.
     */
    @Override
    public void dismissLoadingUI(HashMap<String, Boolean> hmApiSuccessInit) {
        if (hmApiSuccessInit.get("DealerCodeEarnings").equals(true)) {
            recyclerViewDealerCodeEarnings.setVisibility(View.VISIBLE);
            // The months header is only switched on when it is GONE, so a header set to INVISIBLE
            // stays INVISIBLE.
            if (constraintLayoutDealerCodeEarningMonths.getVisibility() == View.GONE) {
                constraintLayoutDealerCodeEarningMonths.setVisibility(View.VISIBLE);
            }
            constraintLayoutDealerCodeEarningsLoading.setVisibility(View.GONE);
        }
        if (hmApiSuccessInit.get("DealerCodeEarningsBreakdown").equals(true)) {
            recyclerViewDealerCodeEarningsBreakdownNetwork.setVisibility(View.VISIBLE);
            constraintLayoutEarningsBreakdown.setVisibility(View.VISIBLE);
            constraintLayoutEarningsBreakdownLoading.setVisibility(View.GONE);
        }
        if (hmApiSuccessInit.get("QMartEarnings").equals(true)) {
            constraintLayoutQmart.setVisibility(View.VISIBLE);
            recyclerViewQMartEarnings.setVisibility(View.VISIBLE);
            constraintLayoutQmartLoading.setVisibility(View.GONE);
        }
        if (hmApiSuccessInit.get("DealerProfitShare").equals(true)) {
            constraintLayoutMonthProfitShareContainer.setVisibility(View.VISIBLE);
            recyclerViewDealerProfitShare.setVisibility(View.VISIBLE);
            constraintLayoutProfitShareMonths.setVisibility(View.VISIBLE);
            constraintLayoutDealerProfitShareLoading.setVisibility(View.GONE);
        }
        if (hmApiSuccessInit.get("AgentsEarnings").equals(true)) {
            constraintLayoutMonthAgentsEarnings.setVisibility(View.VISIBLE);
            recyclerViewAgentsEarnings.setVisibility(View.VISIBLE);
            constraintLayoutAgentsEarningsLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the agents' earnings section only when totals hold at least three months and items is
     * non-empty; otherwise it returns with the views unchanged, so the previous loading or content
     * state remains. It has no getActivity guard like the other display methods, so it must be
     * called while the fragment is attached, as getResources needs that.
     */
    @Override
    public void displayAgentEarning(EarningsResponse getAgentsEarningsRes) {
        if (BuildConfig.DEBUG) Log.d(TAG, String.format("displayAgentEarning: %s", getAgentsEarningsRes));

        String agentsEarning = getResources().getString(R.string.agents_earnings);
        String secondMonthLabel;
        if (getAgentsEarningsRes.getTotals().size() >= 3) {
            Collections.sort(getAgentsEarningsRes.getTotals(), new MonthComparator()); // sort the totals by month
            // At least three totals are present here. Index 2 supplies the month in the header,
            // and indexes 0 to 2 fill the three month columns below.
            secondMonthLabel = Helper.getMonthName(getAgentsEarningsRes.getTotals().get(2).getMonth());
            // The header year comes from the first result of the first item, so that item must
            // carry at least one result. With no items the method returns before the header or the
            // list changes, although the totals were already sorted.
            int monthlyByCodeYear;
            if (!getAgentsEarningsRes.getItems().isEmpty()) {
                monthlyByCodeYear = getAgentsEarningsRes.getItems().get(0).getResults().get(0).getYear();
            } else {
                return;
            }
            // Header shape is the label followed directly by the month and year in parentheses.
            // Example: a month name "MARCH" and year Y give label + "(March Y)", with no space
            // before the parenthesis; capitalizeFully lower-cases every letter except the first of
            // each word.
            agentsEarning += "(" + WordUtils.capitalizeFully(secondMonthLabel) + " " + monthlyByCodeYear + ")";
            textViewAgentEarningHeader.setText(agentsEarning);

            //DISPLAY RECYCLER VIEW
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewAgentsEarnings.setLayoutManager(layoutManager);

            // A fresh adapter per call replaces any earlier one, and the layout manager is
            // likewise recreated each time.
            dealerAgentsEarningsAdapter = new DealerAgentsEarningsAdapter(getActivity(), getAgentsEarningsRes);
            recyclerViewAgentsEarnings.setAdapter(dealerAgentsEarningsAdapter);

            // -------------- Month names
            // ----- month 1
            ExceptionLogger.setMonthTotal(getAgentsEarningsRes.getTotals().get(0), textViewAgentEarningTwoMonthAgo);
            // ---- month 2
            ExceptionLogger.setMonthTotal(getAgentsEarningsRes.getTotals().get(1), textViewAgentEarningPreviousMonth);
            // ---- month 3
            ExceptionLogger.setMonthTotal(getAgentsEarningsRes.getTotals().get(2), textViewAgentEarningLastMonth);
            // --------------- Total SUM fields

            // ---- month 1
            textViewAgentEarningTwoMonthAgoTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getAgentsEarningsRes.getTotals().get(0).getTotal()));
            // ---- month 2
            textViewAgentEarningPreviousMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getAgentsEarningsRes.getTotals().get(1).getTotal()));
            // ---- month 3
            textViewAgentEarningLastMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getAgentsEarningsRes.getTotals().get(2).getTotal()));
        }
    }

    /**
     * Sends the agents' section to the same error path that handleEmptyResponse uses when the
     * agents flag is false.
     */
    @Override
    public void handleAgentEarningError(final Error error) {
        agentsEarningsError();
    }

    @Override
    public void handleDealerCodeEarningsBreakdownError(final Error error) {
        dealerCodeEarningsBreakdownError();
    }

    /**
     * Switches the breakdown section to its error layout by hiding its list, header row and
     * loading layout first. The retry listener is set again on each call, replacing the previous
     * one, so repeated errors never stack listeners.
     */
    private void dealerCodeEarningsBreakdownError() {


        recyclerViewDealerCodeEarningsBreakdownNetwork.setVisibility(View.GONE);
        constraintLayoutEarningsBreakdown.setVisibility(View.GONE);
        constraintLayoutEarningsBreakdownLoading.setVisibility(View.GONE);

        constraintLayoutEarningsBreakdownErrorScreen.setVisibility(View.VISIBLE);

        // The button is looked up inside this error layout rather than the whole view because
        // every section's error layout holds a button with the same id.
        Button retry = constraintLayoutEarningsBreakdownErrorScreen.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(this::retryDealerCodeEarningsBreakdownClicked);

    }

    @Override
    public void handleDealerEarningError(final Error error) {
        dealerCodeEarningsError();
    }

    /**
     * Same pattern for the dealer-code section; its retry button leads to
     * presenter.retrieveDealerEarnings.
     */
    private void dealerCodeEarningsError() {
        recyclerViewDealerCodeEarnings.setVisibility(View.GONE);
        // Hidden only when VISIBLE, mirroring the GONE check in dismissLoadingUI; an INVISIBLE
        // header is left alone.
        if (constraintLayoutDealerCodeEarningMonths.getVisibility() == View.VISIBLE) {
            constraintLayoutDealerCodeEarningMonths.setVisibility(View.GONE);
        }
        constraintLayoutDealerCodeEarningsLoading.setVisibility(View.GONE);

        constraintLayoutEarningsErrorScreen.setVisibility(View.VISIBLE);

        Button retry = constraintLayoutEarningsErrorScreen.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(this::retryDealerCodeEarningsClicked);

    }

    @Override
    public void handleDealerProfitShareError(final Error error) {
        dealerProfitShareError();
    }

    /**
     * Profit-share error state hides four views (container, list, months row, loading) before
     * showing the error layout and wiring its retry button.
     */
    private void dealerProfitShareError() {
        constraintLayoutMonthProfitShareContainer.setVisibility(View.GONE);
        recyclerViewDealerProfitShare.setVisibility(View.GONE);
        constraintLayoutProfitShareMonths.setVisibility(View.GONE);
        constraintLayoutDealerProfitShareLoading.setVisibility(View.GONE);

        constraintLayoutProfitShareErrorScreen.setVisibility(View.VISIBLE);

        Button retry = constraintLayoutProfitShareErrorScreen.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(this::retryDealerProfitShareClicked);

    }

    /**
     * Turns every section whose flag is false into its error state by reusing the private error
     * methods; true flags change nothing here. Example: only QMartEarnings false shows just the
     * QMart error layout. Like dismissLoadingUI, it needs all five keys present in the map.
     */
    @Override
    public void handleEmptyResponse(boolean isEmptyResponse, HashMap<String, Boolean> hmApiSuccessInit) {
        if (hmApiSuccessInit.get("DealerCodeEarnings").equals(false)) {
            dealerCodeEarningsError();
        }
        if (hmApiSuccessInit.get("DealerCodeEarningsBreakdown").equals(false)) {
            dealerCodeEarningsBreakdownError();
        }
        if (hmApiSuccessInit.get("QMartEarnings").equals(false)) {
            qMartEarningsError();
        }
        if (hmApiSuccessInit.get("DealerProfitShare").equals(false)) {
            dealerProfitShareError();
        }
        if (hmApiSuccessInit.get("AgentsEarnings").equals(false)) {
            agentsEarningsError();
        }
    }

    @Override
    public void handleQMartEarningsError(final Error error) {
        qMartEarningsError();
    }

    /**
     * QMart error state: hides the months row, list and loading layout, then shows the error
     * layout with a retry that calls retrieveQMartData.
     */
    private void qMartEarningsError() {
        constraintLayoutQmart.setVisibility(View.GONE);
        recyclerViewQMartEarnings.setVisibility(View.GONE);
        constraintLayoutQmartLoading.setVisibility(View.GONE);

        constraintLayoutQmartEarningsErrorScreen.setVisibility(View.VISIBLE);

        Button retry = constraintLayoutQmartEarningsErrorScreen.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(this::retryQMartEarningsClicked);

    }

    /**
     * Agents error state, also reached from handleAgentEarningError; the retry leads to
     * retrieveAgentsEarningData.
     */
    private void agentsEarningsError() {
        constraintLayoutMonthAgentsEarnings.setVisibility(View.GONE);
        recyclerViewAgentsEarnings.setVisibility(View.GONE);
        constraintLayoutAgentsEarningsLoading.setVisibility(View.GONE);

        constraintLayoutAgentsEarningsErrorScreen.setVisibility(View.VISIBLE);

        Button retry = constraintLayoutAgentsEarningsErrorScreen.findViewById(R.id.buttonRetry);
        retry.setOnClickListener(this::retryAgentsEarningsClicked);
    }

    /**
     * Hides the months row and list and shows the loading layout. The error layout is not touched
     * here; retryAgentsEarningsClicked hides it before requesting again.
     */
    @Override
    public void showAgentsEarningsLoadingUI() {
        constraintLayoutMonthAgentsEarnings.setVisibility(View.GONE);
        recyclerViewAgentsEarnings.setVisibility(View.GONE);
        constraintLayoutAgentsEarningsLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the breakdown section when at least three totals exist; with fewer, the views keep
     * their current state. It returns early when detached, because getResources and the adapter
     * need an activity.
     */
    @Override
    public void displayDealerCodeEarningsBreakdown(EarningsResponse getDealerCodeEarningsRes) {
        if (getActivity() == null) return;
        if (BuildConfig.DEBUG) Log.d(TAG, String.format("displayDealerCodeEarningsBreakdown: %s", getDealerCodeEarningsRes));

        if (getDealerCodeEarningsRes.getTotals().size() >= 3) {
            Collections.sort(getDealerCodeEarningsRes.getTotals(), new MonthComparator()); // sort the totals by month

            // The header reuses the label of displayDealerEarning, so both sections read label + "
            // - " + dealerCode; for dealer code D1 that is label + " - D1".
            String breakdown = getResources().getString(R.string.my_dealer_code_earnings);

            breakdown += " - " + dealerCode;

            textViewDealerCodeEarningsBreakdownHeader.setText(breakdown);

            // DISPLAY RECYCLER VIEW
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewDealerCodeEarningsBreakdownNetwork.setLayoutManager(layoutManager);

            // Unlike the agents and profit-share adapters, this one also receives the fragment
            // itself.
            dealerCodeEarningsBreakdownAdapter = new DealerCodeEarningsBreakdownAdapter(getActivity(), getDealerCodeEarningsRes,this);
            recyclerViewDealerCodeEarningsBreakdownNetwork.setAdapter(dealerCodeEarningsBreakdownAdapter);

            // -------------- Month names
            // ----- month 1
            ExceptionLogger.setMonthTotal(getDealerCodeEarningsRes.getTotals().get(2), textViewLastMonthBreakdown);
            // ---- month 2
            ExceptionLogger.setMonthTotal(getDealerCodeEarningsRes.getTotals().get(1), textViewPreviousMonthBreakdown);
            // ---- month 3
            ExceptionLogger.setMonthTotal(getDealerCodeEarningsRes.getTotals().get(0), textViewTwoMonthAgoBreakdown);

            // --------------- Total SUM fields

            // ---- month 1
            textViewLastMonthTotalBreakdown.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getDealerCodeEarningsRes.getTotals().get(2).getTotal()));
            // ---- month 2
            textViewPreviousMonthTotalBreakdown.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getDealerCodeEarningsRes.getTotals().get(1).getTotal()));
            // ---- month 3
            textViewTwoMonthAgoTotalBreakdown.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", getDealerCodeEarningsRes.getTotals().get(0).getTotal()));
        }
    }

    /**
     * Draws the dealer-code earnings table, both from initialise with a preloaded response and on
     * later calls through the contract. dealerCode must be read before this runs; initialise does
     * that first, otherwise Java string concatenation would end the header with " - null".
     */
    @Override
    public void displayDealerEarning(EarningsResponse dealerCodeEarningsRes) {
        if (getActivity() == null) return;

        if (dealerCodeEarningsRes.getTotals().size() >= 3) {
            Collections.sort(dealerCodeEarningsRes.getTotals(), new MonthComparator()); // sort the totals by month

            String str = getResources().getString(R.string.my_dealer_code_earnings);

            str += " - " + dealerCode;

            textViewDealerCodeEarningsHeader.setText(str);

            // DISPLAY RECYCLER VIEW
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewDealerCodeEarnings.setLayoutManager(layoutManager);

            // Replaces the adapter from any earlier call; the fragment is passed in as well as the
            // response.
            dealerCodeEarningsPerformanceAdapter = new DealerCodeEarningsPerformanceAdapter(getActivity(), dealerCodeEarningsRes,this);
            recyclerViewDealerCodeEarnings.setAdapter(dealerCodeEarningsPerformanceAdapter);

            // -------------- Month names
            // ----- month 1
            ExceptionLogger.setMonthTotal(dealerCodeEarningsRes.getTotals().get(2), textViewLastMonthEarnings);
            // ---- month 2
            ExceptionLogger.setMonthTotal(dealerCodeEarningsRes.getTotals().get(1), textViewPreviousMonthEarnings);
            // ---- month 3
            ExceptionLogger.setMonthTotal(dealerCodeEarningsRes.getTotals().get(0), textViewPrePreviousMonthEarnings);

            // --------------- Total SUM fields

            // ---- month 1
            textViewTwoMonthAgoTotalEarnings.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerCodeEarningsRes.getTotals().get(0).getTotal()));
            // ---- month 2
            textViewPreviousMonthTotalEarnings.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerCodeEarningsRes.getTotals().get(1).getTotal()));
            // ---- month 3
            textViewLastMonthTotalEarnings.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerCodeEarningsRes.getTotals().get(2).getTotal()));
        }
    }

    /**
     * Draws the profit-share section. The debug log runs before the detach check, so it still logs
     * for a detached fragment.
     */
    @Override
    public void displayDealerProfitShare(DealerProfitShareResponse dealerProfitShareRes) {
        if (BuildConfig.DEBUG) Log.d(TAG, String.format("displayDealerProfitShare: %s", dealerProfitShareRes));

        if (getActivity() == null) return;

        // Nothing is drawn unless firstItems is non-empty and totals hold at least three months.
        // Beyond that, firstItems needs at least two entries, or the indexed reads below throw.
        if (!dealerProfitShareRes.getFirstItems().isEmpty() && dealerProfitShareRes.getTotals().size() >= 3) {

            Collections.sort(dealerProfitShareRes.getTotals(), new MonthComparator()); // sort dealerProfitShareRes.getTotals() of type list

            // Tints three row backgrounds with the darkBorder colour, each with a different
            // Porter-Duff mode, before the data is bound.
            addOverlay(constraintLayoutMonthProfitShare, PorterDuff.Mode.SRC_IN, "whiteRow");
            addOverlay(constraintLayoutMonthPotentialProfitShare, PorterDuff.Mode.OVERLAY, "greyRow");
            addOverlay(constraintLayoutLine, PorterDuff.Mode.SRC_OVER, "darkBorder");

            // DISPLAY RECYCLER VIEW
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewDealerProfitShare.setLayoutManager(layoutManager);

            dealerProfitShareAdapter = new DealerProfitShareAdapter(getActivity(), dealerProfitShareRes);
            recyclerViewDealerProfitShare.setAdapter(dealerProfitShareAdapter);

            String profitShareStr = getResources().getString(R.string.profit_share);

            profitShareStr += " - " + dealerCode;
            textViewDealerProfitShareHeader.setText(profitShareStr);

            // Entry 0 supplies the target name and amount, and entry 1 the potential profit. The
            // potential amount is the currency label followed by the number with no space, for
            // example label + "1500", while the totals below put a space between them.
            textViewMonthCommTarget.setText(dealerProfitShareRes.getFirstItems().get(0).getName());
            textViewMonthCommTargetAmount.setText(String.format("%d", dealerProfitShareRes.getFirstItems().get(0).getValue()));
            textViewMonthPotentialProfitAmount.setText(getResources().getString(R.string.earnings_ksh) + String.format("%d", dealerProfitShareRes.getFirstItems().get(1).getValue()));

            // -------------- Month names
            // ----- month 1
            ExceptionLogger.setMonthTotal(dealerProfitShareRes.getTotals().get(2), textViewDealerProfitShareLastMonth);
            // ---- month 2
            ExceptionLogger.setMonthTotal(dealerProfitShareRes.getTotals().get(1), textViewDealerProfitSharePreviousMonth);
            // ---- month 3
            ExceptionLogger.setMonthTotal(dealerProfitShareRes.getTotals().get(0), textViewDealerProfitShareTwoMonthAgo);

            // --------------- Total SUM fields

            // ---- month 1
            textViewDealerProfitShareLastMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerProfitShareRes.getTotals().get(2).getTotal()));
            // ---- month 2
            textViewDealerProfitSharePreviousMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerProfitShareRes.getTotals().get(1).getTotal()));
            // ---- month 3
            textViewDealerProfitShareTwoMonthAgoTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", dealerProfitShareRes.getTotals().get(0).getTotal()));
        }
    }

    /**
     * Draws the QMart section when at least three totals exist, with the same column mapping as
     * the other sections; it returns early when detached.
     */
    @Override
    public void displayQMartEarnings(EarningsResponse qMartEarningsRes) {
        if (getActivity() == null) return;

        if (qMartEarningsRes.getTotals().size() >= 3) {
            Collections.sort(qMartEarningsRes.getTotals(), new MonthComparator()); // sort the totals by month

            String headerText = getResources().getString(R.string.qmart_earnings);

            // msisdn here is the grouped form built in initialise, so a stored 1234567890 shows as
            // "123 456 7890".
            headerText += " - " + msisdn;

            textViewQMartEarningsHeader.setText(headerText);

            //DISPLAY RECYCLER VIEW
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerViewQMartEarnings.setLayoutManager(layoutManager);

            // Replaces the placeholder adapter that initialise built from the dealer-code
            // response.
            dealerQmartEarningsAdapter = new DealerQmartEarningsAdapter(getActivity(), qMartEarningsRes,this);
            recyclerViewQMartEarnings.setAdapter(dealerQmartEarningsAdapter);

            // -------------- Month names
            // ----- month 1
            ExceptionLogger.setMonthTotal(qMartEarningsRes.getTotals().get(2), textViewQMartEarningsLastMonth);
            // ---- month 2
            ExceptionLogger.setMonthTotal(qMartEarningsRes.getTotals().get(1), textViewQMartEarningsPreviousMonth);
            // ---- month 3
            ExceptionLogger.setMonthTotal(qMartEarningsRes.getTotals().get(0), textViewQMartEarningsTwoMonthAgo);
            // --------------- Total SUM fields
            // ---- month 1
            textViewQMartEarningsLastMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", qMartEarningsRes.getTotals().get(2).getTotal()));
            // ---- month 2
            textViewQMartEarningsPreviousMonthTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", qMartEarningsRes.getTotals().get(1).getTotal()));
            // ---- month 3
            textViewQMartEarningsTwoMonthAgoTotal.setText(getResources().getString(R.string.earnings_ksh) + " " + String.format("%d", qMartEarningsRes.getTotals().get(0).getTotal()));
        }
    }

    /**
     * Hides only content and shows loading; the breakdown error layout is hidden by its retry
     * handler instead.
     */
    @Override
    public void showDealerCodeEarningsBreakdownLoadingUI() {
        recyclerViewDealerCodeEarningsBreakdownNetwork.setVisibility(View.GONE);
        constraintLayoutEarningsBreakdown.setVisibility(View.GONE);
        constraintLayoutEarningsBreakdownLoading.setVisibility(View.VISIBLE);
    }

    /**
     * This is the only loading method that also hides its section's error layout. showLoadingUI
     * does not call it, so this section enters loading only through direct calls.
     */
    @Override
    public void showDealerCodeEarningsLoadingUI() {
        recyclerViewDealerCodeEarnings.setVisibility(View.GONE);
        constraintLayoutEarningsErrorScreen.setVisibility(View.GONE);
        constraintLayoutDealerCodeEarningMonths.setVisibility(View.GONE);
        constraintLayoutDealerCodeEarningsLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDealerProfitShareLoadingUI() {
        constraintLayoutMonthProfitShareContainer.setVisibility(View.GONE);
        recyclerViewDealerProfitShare.setVisibility(View.GONE);
        constraintLayoutProfitShareMonths.setVisibility(View.GONE);
        constraintLayoutDealerProfitShareLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the breakdown, QMart, profit-share and agents sections into loading in one call; the
     * dealer-code earnings section is not changed here.
     */
    @Override
    public void showLoadingUI() {
        showDealerCodeEarningsBreakdownLoadingUI();
        showMyQMartEarningsLoadingUI();
        showDealerProfitShareLoadingUI();
        showAgentsEarningsLoadingUI();
    }

    @Override
    public void showMyQMartEarningsLoadingUI() {
        constraintLayoutQmart.setVisibility(View.GONE);
        recyclerViewQMartEarnings.setVisibility(View.GONE);
        constraintLayoutQmartLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Setting the overlay for contraint layots
     **/

    private void addOverlay(ConstraintLayout constraintLayout, PorterDuff.Mode type, String pageValue) {
        // Applies the darkBorder colour as a filter on the layout's existing background drawable
        // using the given mode. The layout must have a background, or getBackground returns null
        // and this throws.
        constraintLayout.getBackground().setColorFilter(getResources().getColor(R.color.darkBorder), type);
    }

    /**
     * Retry handler for dealer-code earnings. It logs an event whose action is the section label +
     * " Table" + the from_api string, hides the error layout, then asks the presenter again for
     * the same dealer code. presenter must exist, so initialise must have run.
     */
    private void retryDealerCodeEarningsClicked(View buttonRetry) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.dealerCodeEarnings) + " Table" + getResources().getString(R.string.from_api));

        // Hide the error screen
        constraintLayoutEarningsErrorScreen.setVisibility(View.GONE);

        presenter.retrieveDealerEarnings(dealerCode);
    }

    /**
     * Same sequence for the breakdown. No loading layout is shown here, so content, loading and
     * error layouts all stay hidden until the next contract call changes them.
     */
    private void retryDealerCodeEarningsBreakdownClicked(View buttonRetry) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.DealerCodeEarningsBreakdown) + " Table" + getResources().getString(R.string.from_api));

        // Hide the error screen
        constraintLayoutEarningsBreakdownErrorScreen.setVisibility(View.GONE);

        presenter.retrieveDealerCodeEarningsBreakdownData(dealerCode);
    }

    /**
     * Same sequence for profit share, calling retrieveProfitShareData with dealerCode.
     */
    private void retryDealerProfitShareClicked(View buttonRetry) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.profit_share) + " Table" + getResources().getString(R.string.from_api));

        // Hide the error screen
        constraintLayoutProfitShareErrorScreen.setVisibility(View.GONE);

        presenter.retrieveProfitShareData(dealerCode);
    }

    /**
     * Same sequence for QMart; the request is keyed by dealerCode, not by msisdn.
     */
    private void retryQMartEarningsClicked(View buttonRetry) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.qmart_earnings) + " Table" + getResources().getString(R.string.from_api));

        // Hide the error screen
        constraintLayoutQmartEarningsErrorScreen.setVisibility(View.GONE);

        presenter.retrieveQMartData(dealerCode);

    }

    /**
     * Same sequence for agents' earnings, calling retrieveAgentsEarningData.
     */
    private void retryAgentsEarningsClicked(View buttonRetry) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.agents_earnings) + " Table" + getResources().getString(R.string.from_api));

        // Hide the error screen
        constraintLayoutAgentsEarningsErrorScreen.setVisibility(View.GONE);

        presenter.retrieveAgentsEarningData(dealerCode);
    }

    /**
     * Tells the presenter the screen is pausing; the null check covers a pause that happens before
     * initialise created the presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.updateDismissApiCalls();
    }

    /**
     * Must run after the views are bound, since it configures the lists, and does nothing when
     * detached. Order matters: prefs and dealerCode are read before the presenter exists and
     * before displayDealerEarning builds its header.
     */
    public void initialise() {
        if (getActivity() == null) return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.dealer_earnings_screen));

        DealerEarningsScreenViewed();

        prefs = new Prefs(getActivity());

        dealerCode = prefs.getSelectedDealerCode();

        msisdn = prefs.getMSISDN();
        // Groups exactly ten digits as 3-3-4, so "1234567890" becomes "123 456 7890"; any other
        // form, such as a leading plus or a different length, is left unchanged. A null from
        // getMSISDN would throw here.
        msisdn = msisdn.replaceAll("^(\\d{3})(\\d{3})(\\d{4})$", "$1 $2 $3");

        // set the widget's setHasFixedSize to true in order to improve the performance of your RecyclerView.
        // When you set that to true, it tells the RecyclerView to avoid an extra layout pass by setting a fixed width and height scrolling.
        recyclerViewDealerCodeEarnings.setHasFixedSize(true);
        recyclerViewDealerCodeEarningsBreakdownNetwork.setHasFixedSize(true);
        recyclerViewDealerProfitShare.setHasFixedSize(true);
        recyclerViewQMartEarnings.setHasFixedSize(true);
        recyclerViewAgentsEarnings.setHasFixedSize(true);

        // With nested scrolling off, the enclosing scrolling parent handles all scrolling, so the
        // five lists move with the page instead of scrolling on their own.
        recyclerViewDealerCodeEarnings.setNestedScrollingEnabled(false);
        recyclerViewDealerCodeEarningsBreakdownNetwork.setNestedScrollingEnabled(false);
        recyclerViewDealerProfitShare.setNestedScrollingEnabled(false);
        recyclerViewQMartEarnings.setNestedScrollingEnabled(false);
        recyclerViewAgentsEarnings.setNestedScrollingEnabled(false);

        presenter = new DealerPerformanceEarningsPresenter(this);

        // DISPLAY RECYCLER VIEW
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Sets up a QMart adapter from dealerCodeEarningsResponse, which may be null, before any
        // QMart data arrives; displayQMartEarnings later replaces it.
        recyclerViewQMartEarnings.setLayoutManager(layoutManager);

        dealerQmartEarningsAdapter = new DealerQmartEarningsAdapter(getActivity(), dealerCodeEarningsResponse,this);
        recyclerViewQMartEarnings.setAdapter(dealerQmartEarningsAdapter);

        if (BuildConfig.DEBUG) Log.d(TAG, String.format("initialise: earningsRes is null: %s", dealerCodeEarningsResponse));

        // A preloaded response skips the dealer-code request. In both branches the remaining
        // sections are then requested through retrievePerformanceEarningsData.
        if (dealerCodeEarningsResponse == null) {
            presenter.retrieveDealerEarnings(dealerCode);
        } else {
            displayDealerEarning(dealerCodeEarningsResponse);
        }
        presenter.retrievePerformanceEarningsData(dealerCode);
    }

    /**
     * Reports a screen view under the performance_screen name, while initialise sets the screen
     * name from dealer_earnings_screen.
     */
    private void DealerEarningsScreenViewed() {
        if (getActivity() == null) return;
        String screenName = getActivity().getResources().getString(R.string.performance_screen);
        // The cast requires the app's Application to be IxleVanApplicationClass. Any other class
        // throws ClassCastException.
        IxleVanApplicationClass application = (IxleVanApplicationClass) getActivity().getApplicationContext();
        application.trackScreenView(screenName);
    }

    /**
     * Sends one analytics event per retry: the category is performance_screen + " - UI/UX" and the
     * action is the message built by the retry handler. It is skipped when detached, and the event
     * goes through the prefs instance set in initialise.
     */
    private void captureRetryButtonClickAnalyticsEvents(String message) {
        if (getActivity() == null) return;
        Tracker tracker = Helper.getTracker(getActivity());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getActivity().getResources().getString(R.string.performance_screen) + " - " + "UI/UX")
                .setAction(message);
        AnalyticsTracker.sendEvent(prefs, eventBuilder, tracker);
    }

}
