/*
 * Shows up to three of the most recent airtime numbers sent from the user's MSISDN, and a tap on
 * one opens the review screen to send it again. Each onResume hands this fragment to AsyncUITask.
 * loadInBackground fills transacNum from the database, and updateUI shows the list or hides
 * everything when it is empty. The list height is set to the sum of its row heights. The switcher
 * and listener given to getInstance are passed on to the review screen.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber;
import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber_Table;
import com.IxleVan.basemodules.Airtime.adapters.NumberListAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import errors.ErrorLogger;
import logging.AppLogger;

public class InternationalAirtimeTransactionFragment extends Fragment implements AsyncUITask.IUIExpensiveTask {

    /**
     * An instance made through the empty constructor has no switcher or listener, and a row tap
     * then needs both.
     */
    public static InternationalAirtimeTransactionFragment getInstance(FragmentSwitcher fragmentSwitcher, CountryListener countryListener) {
        InternationalAirtimeTransactionFragment fragment = new InternationalAirtimeTransactionFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.countryListener = countryListener;
        return fragment;
    }

    private FragmentSwitcher fragmentSwitcher;

    private CountryListener countryListener;
    private ListView listView;
    private LinearLayout latestTransactionsLayout;

    private View mainView;

    /**
     * This same list object is handed to the adapter, and loadInBackground refills it in place
     * rather than replacing it.
     */
    private List<AirtimeTransactedNumber> transacNum = new ArrayList<AirtimeTransactedNumber>();

    private Prefs pref;
    private AirtimeTransactedNumber selectNumber;

    private NumberListAdapter adapterNum;

    /**
     * Each row is measured without limits and the heights are added up; divider heights are not
     * included. Example: three rows of 120 px make the list 360 px tall, so it shows every row
     * without scrolling itself. The adapter must already be set, and with no rows the height
     * becomes 0.
     */
    public void getTotalHeightofListView(ListView listView) {

        Adapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
            AppLogger.log(ErrorLogger.concat(i, "HEIGHT"), String.valueOf(totalHeight));

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight;

        listView.setLayoutParams(params);

        listView.requestLayout();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_international_airtime_transaction, container, false);
        listView = mainView.findViewById(R.id.listViewLatestTransactions);
        latestTransactionsLayout = mainView.findViewById(R.id.latestTransactionsLayout);
        pref = new Prefs(getActivity());
        // The view stays hidden until updateUI finds at least one stored number.
        mainView.setVisibility(View.GONE);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is queried again on every resume, so a number sent in the meantime appears.
        new AsyncUITask(this, 10).execute();

    }

    @Override
    public void preconfigure(int taskType) {

        if (adapterNum != null) {
            adapterNum.notifyDataSetInvalidated();
        }
    }

    @Override
    public void loadInBackground(int taskType) {
        Activity activity = getActivity();
        // When the fragment is detached, transacNum keeps its previous contents.
        if (activity == null) return;

        // At most three numbers transacted from this MSISDN, the latest first
        Where where = new Where(new From(new Select(), AirtimeTransactedNumber.class), AirtimeTransactedNumber_Table.msisdn.eq(pref.getMSISDN()));
        OrderBy orderClause = new OrderBy();
        orderClause.term = AirtimeTransactedNumber_Table.dateTime.getQuery() + " DESC";
        where.orderBy(orderClause);
        where.limit(3);
        List<AirtimeTransactedNumber> list = where.queryList();

        // Clear and addAll keep the list object the adapter holds.
        transacNum.clear();
        transacNum.addAll(list);
    }

    @Override
    public void updateUI(int taskType) {

        // An empty result hides the whole fragment view, not just the list.
        if (transacNum == null || transacNum.isEmpty()) {

            mainView.setVisibility(View.GONE);
            return;
        }

        if (!transacNum.isEmpty())
            latestTransactionsLayout.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);

        // The adapter, click listener and height are set up on the first load with entries and
        // whenever the list view was recreated. Later loads notify the adapter and resize the list.
        if (adapterNum == null || listView.getAdapter() != adapterNum) {

            Context context = getContext();
            // A detached fragment builds no adapter, and the next resume tries again.
            if (context == null) return;

            adapterNum = new NumberListAdapter(context, transacNum);
            listView.setAdapter(adapterNum);
            // The height is measured after setAdapter, because the measurement reads rows from the
            // adapter.
            getTotalHeightofListView(listView);
            listView.setOnItemClickListener((adapterView, view, i, l) -> {

                // The analytics event is sent only while an activity is attached, but the review
                // screen opens either way.
                if (getActivity() != null) {

                    Tracker t = Helper.getTracker(getActivity().getApplication());
                    HitBuilders.EventBuilder builder;
                    String category = getResources().getString(R.string.analytics_category_international_airtime);

                    builder = new HitBuilders.EventBuilder()
                            .setCategory(category + " - UI/UX")
                            .setAction("Send Again Click");
                    AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, t);

                }
                selectNumber = (AirtimeTransactedNumber) adapterView.getItemAtPosition(i);
                InternationAirtimeReviewFragment fragment = InternationAirtimeReviewFragment.getInstance(fragmentSwitcher, countryListener, selectNumber);

                fragmentSwitcher.openFragment(fragment);

            });
        } else {
            adapterNum.notifyDataSetChanged();
            getTotalHeightofListView(listView);
        }
    }
}
