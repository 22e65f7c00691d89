/*
 * Shows a balance screen. onCreateView hides the content and starts a balance request through
 * ApiRequests. When the response arrives, it fills a header, an HTML description and a three-bar
 * monthly chart. The response is stored in qmoolaBalance, and customiseHeader and addDataOnGraph
 * read it, so they run only after a successful response. On failure the content is hidden, an
 * error layout is shown, and a tap on the refresh layout repeats the request; the toolbar refresh
 * item does the same. The redeem button and the transaction text open other screens through the
 * fragmentSwitcher given to getInstance.
 */
package com.IxleVan.basemodules.moola.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import analytics.AnalyticsTracker;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.fragment.MarketDashboardFragment;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.moola.decoration.valueFormatter;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Objects;

import logging.AppLogger;

public class MoolaFragment extends BaseFragment {

    /**
     * All views are assigned only in onCreateView, after its early returns, so they stay null if
     * that method returned null.
     */
    private LinearLayout moola_container, refresh, border, description, errorLayout;
    private TextView currentEarning, currentEarningAmount, qmoola_question, qmoola_answer, transaction;
    /**
     * Holds the last successful response. It is null until the first response arrives and keeps
     * its old value when a later fetch fails.
     */
    private QMoolaInfoResponse qmoolaBalance;
    private Prefs prefs;
    private IxleVanProgressDialog dialog;
    private Button redeemButton;
    private BarChart barChart;

    /**
     * Sets the fragmentSwitcher field that the redeem and transaction clicks use to open other
     * screens.
     */
    public static MoolaFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        MoolaFragment moolaFragment = new MoolaFragment();
        moolaFragment.fragmentSwitcher = fragmentSwitcher;
        return moolaFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode the fragment count is decremented and no view is returned, so no
        // request is made and no listeners are attached.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_moola, container, false);
        // This check runs after inflating, but returning here still leaves every view field unset.
        if (getActivity() == null) {
            return null;
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.q_moola);
        ((IxleVanApplicationClass)getActivity().getApplication()).trackScreenView(R.string.qmoola_screen_name);

        prefs = new Prefs(getActivity());
        dialog = new IxleVanProgressDialog();

        moola_container = (LinearLayout) rootView.findViewById(R.id.moola_container_layout);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout_retry);
        refresh = (LinearLayout) rootView.findViewById(R.id.refreshing);
        barChart = (BarChart) rootView.findViewById(R.id.moola_bar_chart);
        currentEarning = (TextView) rootView.findViewById(R.id.text_current_balance);
        currentEarningAmount = (TextView) rootView.findViewById(R.id.current_balance_amount);
        qmoola_question = (TextView) rootView.findViewById(R.id.text_questions1);
        qmoola_answer = (TextView) rootView.findViewById(R.id.answers1);
        redeemButton = (Button) rootView.findViewById(R.id.redeem_btn);
        border = (LinearLayout) rootView.findViewById(R.id.border);
        description = (LinearLayout) rootView.findViewById(R.id.desc);
        transaction = (TextView) rootView.findViewById(R.id.transactions);

        // The description and its border start collapsed, and onQuestionClicked always shows or
        // hides the two together.
        border.setVisibility(View.GONE);
        description.setVisibility(View.GONE);

        // INVISIBLE keeps the content's space in the layout while loading; a response sets it to
        // VISIBLE and an error sets it back to INVISIBLE.
        moola_container.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.GONE);

        // The request is asynchronous, so the listeners attached by the next call are in place
        // before any response can arrive.
        fetchQmoola();
        clickOnButton();

        return rootView;
    }

    /**
     * Shows the progress dialog, then issues a new request each time it is called; the response
     * handler or handleFetchError hides the dialog again.
     */
    public void fetchQmoola() {
        Objects.toString(qmoolaBalance);
        showLoadingUI();
        ApiRequests.fetchMoolaBalance(getActivity(), new CustomRequestListener(QMoolaInfoResponse.class) {
            @Override
            public void onResponse(Object response) {

                response.toString();

                hideLoadingUI();

                // The cast relies on CustomRequestListener having parsed the body into
                // QMoolaInfoResponse, the class passed to its constructor.
                qmoolaBalance = (QMoolaInfoResponse) response;

                // Make the moola_container layout visible
                moola_container.setVisibility(View.VISIBLE);
                // Clears the error state left by an earlier failed fetch when a retry succeeds.
                if (errorLayout.getVisibility() == View.VISIBLE){
                    errorLayout.setVisibility(View.GONE);
                }
                qmoola_answer.setText(Html.fromHtml(qmoolaBalance.getDescription()));

                // Both methods read qmoolaBalance, so they must come after its assignment above.
                customiseHeader();
                addDataOnGraph();
            }
        }, error -> handleFetchError(error));

    }

    /**
     * qmoolaBalance is left unchanged. The refresh listener is attached here on each failure, so
     * the refresh layout does nothing until the first error.
     */
    private void handleFetchError(VolleyError error) {
        hideLoadingUI();
        AppLogger.d("fetchMoolaBalance ", "error " + error.getMessage());
        errorLayout.setVisibility(View.VISIBLE);
        if (moola_container.getVisibility() == View.VISIBLE) {
            moola_container.setVisibility(View.INVISIBLE);
        }
        setRefresh();
    }

    public void setRefresh(){
        refresh.setOnClickListener(v -> onRefreshClicked(v));
    }

    /**
     * Skipped while the fragment is detached, because showProgress needs the activity.
     */
    private void showLoadingUI() {
        if (getActivity() == null) {
            return;
        }
        dialog.showProgress(getActivity());
    }

    /**
     * If the fragment is already detached when the callback arrives, the dialog is not touched.
     */
    private void hideLoadingUI() {
        if (getActivity() == null) {
            return;
        }
        dialog.hideProgress();
    }

    /**
     * Called once from onCreateView, after the view fields are assigned.
     */
    public void clickOnButton() {
        qmoola_question.setOnClickListener(v -> onQuestionClicked(v));
        redeemButton.setOnClickListener(v -> onRedeemClicked(v));
        transaction.setOnClickListener(v -> openTransactionHistory(v));
    }

    /**
     * Toggles the description. An open description slides up and is hidden along with its border;
     * a closed one first sends an analytics event labelled with the agent id, then slides down.
     * Visibility changes right after the animation starts.
     */
    private void onQuestionClicked(View v) {
        if (description.getVisibility() == View.VISIBLE) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            description.startAnimation(slideUpAnimation);
            border.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        } else {

            Tracker tracker = Helper.getTracker(getContext());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.q_moola))
                    .setAction("WhatisQM?")
                    .setLabel(prefs.getQAgentId())
                    .build());
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
            description.startAnimation(slideDownAnimation);
            border.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        }

    }

    private void onRefreshClicked(View v) {
        fetchQmoola();
    }

    public void customiseHeader() {
        if (getActivity() == null) {
            return;
        }

        // Indexes 8 to 16 cover "Earnings": "Current" takes 0–6 and the newline is 7. So only the
        // second word is enlarged 1.5x and coloured white.
        String current = "Current\nEarnings";
        SpannableString spannableString = new SpannableString(current);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 8, 16, 0); // set size
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 16, 0);// set color

        currentEarning.setText(spannableString);

        // A null balance is shown as "QM 0". Otherwise the text is "QM " plus the value as
        // returned, and in both cases the span 0–2 colours only "QM".
        if(qmoolaBalance.getCurrentBalance() == null){
            String notEnough = "QM 0";

            SpannableString spannableStringNot = new SpannableString(notEnough);
            spannableStringNot.setSpan(new ForegroundColorSpan( getActivity().getResources().getColor(R.color.main_text_color)), 0, 2, 0);
            currentEarningAmount.setText(spannableStringNot);

        } else {

            String currentBalance = "QM " + qmoolaBalance.getCurrentBalance();
            SpannableString spannableStringQ = new SpannableString(currentBalance);
            spannableStringQ.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.main_text_color)), 0, 2, 0);
            currentEarningAmount.setText(spannableStringQ);

        }

    }

    /**
     * Sends a "Redeem" event through AnalyticsTracker with prefs, then opens the market dashboard
     * through the same switcher.
     */
    private void onRedeemClicked(View v) {

        Tracker tracker = Helper.getTracker(getContext());
        AnalyticsTracker
                .sendEvent(prefs, new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.q_moola))
                    .setAction("Redeem"), tracker );

        MarketDashboardFragment marketFragment = MarketDashboardFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(marketFragment);
    }

    /**
     * Builds three bars at x 0, 1 and 2 for two months ago, last month and this month. A null
     * amount gives a zero bar, and a non-numeric string makes Float.parseFloat throw
     * NumberFormatException out of this method.
     */
    public void addDataOnGraph() {

        if (getActivity() == null) {
            return;
        }

        barChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        barChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.getLegend().setEnabled(false);

        // Each label is the full month name in the default locale, upper-cased below. For example,
        // a date in March gives JANUARY, FEBRUARY, MARCH, and because Calendar.add rolls the year,
        // a date in January gives NOVEMBER, DECEMBER, JANUARY.
        Formatter twoMonthAgo = new Formatter();
        Calendar twoMonthsAgoCalendar = Calendar.getInstance();
        twoMonthsAgoCalendar.add(Calendar.MONTH, -2);
        twoMonthAgo.format("%tB", twoMonthsAgoCalendar);

        Formatter oneMonthAgo = new Formatter();
        Calendar oneMonthAgoCalendar = Calendar.getInstance();
        oneMonthAgoCalendar.add(Calendar.MONTH, -1);
        oneMonthAgo.format("%tB", oneMonthAgoCalendar);

        Formatter currentMonth = new Formatter();
        Calendar currentCalendar = Calendar.getInstance();
        currentMonth.format("%tB", currentCalendar);


        // The label order must match the bar x values 0, 1 and 2, because IndexAxisValueFormatter
        // maps each x value to the list entry at that index.
        ArrayList<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.add(twoMonthAgo.toString().toUpperCase());
        xAxisLabel.add(oneMonthAgo.toString().toUpperCase());
        xAxisLabel.add(currentMonth.toString().toUpperCase());

        ArrayList<BarEntry> entries = new ArrayList<>();

        String amountInTwoMonth = qmoolaBalance.getTwoMonthAgo();
        String amountInOneMonth = qmoolaBalance.getOneMonthAgo();
        String amountInThisMonth = qmoolaBalance.getCurrentMonth();

        if (amountInTwoMonth != null) {
            entries.add(new BarEntry(0, Float.parseFloat(amountInTwoMonth)));
        } else {
            entries.add(new BarEntry(0, 0));
        }

        if (amountInOneMonth != null) {
            entries.add(new BarEntry(1, Float.parseFloat(amountInOneMonth)));
        } else {
            entries.add(new BarEntry(1, 0));
        }

        if (amountInThisMonth != null) {
            entries.add(new BarEntry(2, Float.parseFloat(amountInThisMonth)));
        } else {
            entries.add(new BarEntry(2, 0));
        }

        BarDataSet bardataset = new BarDataSet(entries, "");
        bardataset.setBarSize(40f);
        bardataset.setColor(Color.parseColor("#00DDFF"));
        bardataset.setHighLightColor(Color.parseColor("#FF0C4068"));

        BarData data = new BarData(bardataset);
        barChart.setData(data);

        // The data holds only the one set built above, so this makes its value text white.
        for (IBarDataSet set : data.getDataSets())
            set.setValueTextColor(Color.WHITE);

        // With values drawn inside the bars, the white text sits on the bar colour rather than the
        // background.
        barChart.setDrawValueAboveBar(false);

        data.setValueFormatter(new valueFormatter());

        bardataset.setValueFormatter(new valueFormatter());

        // The right axis is fully disabled, so only the left axis shows a scale.
        YAxis yAxis2 = barChart.getAxisRight();
        yAxis2.setDrawLabels(false);
        yAxis2.setDrawAxisLine(false);
        yAxis2.setDrawGridLines(false);
        yAxis2.setEnabled(false);


        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setTextColor(Color.WHITE);
        yAxis.setAxisLineColor(Color.parseColor("#01AEF0"));
        // Starting the axis at 0 keeps bars for zero or missing amounts flat on the baseline
        // instead of letting the range shift.
        yAxis.setAxisMinimum(0f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.parseColor("#01AEF0"));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGridColor(Color.parseColor("#276797"));
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        // Granularity 1 keeps x-axis labels on whole positions, so each bar gets exactly one month
        // name from the list.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

    }



    /**
     * Only the refresh action is handled here; it starts a new fetch with the progress dialog.
     * Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            fetchQmoola();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the transaction history through the same switcher used by the redeem button.
     */
    private void openTransactionHistory(View v){
       TransactionHistoryFragment transactions = TransactionHistoryFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(transactions);
    }




}
