/*
 * Top-level statements screen: a TabLayout paired with a ViewPager of month pages, plus blank and
 * refresh layouts for empty and failed loads. initialise sets the screen name and the progress
 * dialog. Unless Helper reports back-navigation mode, it also creates a StatementMainPresenter and
 * asks it to load statements. The tab adapter is built in onResume, guarded by the initialised
 * flag, and is filled through addTab and onTransactionListReceived. A statement error swaps in the
 * refresh layout, and tapping it hides that layout and asks the presenter to reload.
 */
package com.IxleVan.basemodules.statement.fragment;

import logging.AppLogger;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.statement.adapter.StatementMonthTabAdapter;
import com.IxleVan.basemodules.statement.interfaces.StatementContract;
import com.IxleVan.basemodules.statement.models.MonthTransaction;
import com.IxleVan.basemodules.statement.models.StatementTransaction;
import com.IxleVan.basemodules.statement.presenters.StatementMainPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.SortedSet;

public class StatementMainFragment extends BaseFragment implements StatementContract.IStatementView {

    private static final String TAG = "com.IxleVan.basemodules.statement.fragment.StatementMainFragment";
    TabLayout statementTabLayout;
    ViewPager statementViewpager;
    RelativeLayout relativeTabLayout;
    ConstraintLayout statementsBlankLayout;
    ConstraintLayout statementsRefreshLayout;
    private StatementMonthTabAdapter tabAdapter;
    private StatementMainPresenter presenter;
    private IxleVanProgressDialog progressDialog;
    /**
     * Makes onResume build the adapter only once per fragment instance, so later resumes keep the
     * existing tabs.
     */
    private boolean initialised = false;


    public StatementMainFragment() {
    }

    public static StatementMainFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        StatementMainFragment fragment = StatementMainFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Acts only when a presenter exists. In back-navigation mode initialise never creates one, so
     * a tap then does nothing.
     */
    private void onRefreshClicked(View v) {
        if (presenter != null) {
            statementsRefreshLayout.setVisibility(View.GONE);
            relativeTabLayout.setVisibility(View.VISIBLE);
            presenter.requestAndDisplayStatements();
        }
    }

    private void refreshStatements() {
        statementsRefreshLayout.setOnClickListener(v -> onRefreshClicked(v));
    }

    private void setTabSeparator() {
        // The TabLayout's first child is the strip that holds the tab views. Giving it middle
        // dividers with a 1x1 black drawable and 10px padding draws thin lines between tabs.
        LinearLayout linearLayout = (LinearLayout) statementTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.black));
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);
    }

    private void showRefreshScreen() {

        if (relativeTabLayout.getVisibility() == View.VISIBLE) {
            relativeTabLayout.setVisibility(View.GONE);
        }
        if (statementsBlankLayout.getVisibility() == View.VISIBLE) {
            statementsBlankLayout.setVisibility(View.GONE);
        }
        statementsRefreshLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void addTab(String tabTitle, String monthString) {
        // tabAdapter is created in onResume, so this works only once that has run.
        tabAdapter.addItem(tabTitle, monthString);
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public void displayNoStatementFound() {
        if (relativeTabLayout.getVisibility() == View.VISIBLE) {
            relativeTabLayout.setVisibility(View.GONE);
        }
        statementsBlankLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleEmptyEndpoint() {

    }

    @Override
    public void handleEmptyResponse(boolean mShowResponse) {

    }

    @Override
    public void handleNewPaginationUrl(String nextPage) {

    }

    @Override
    public void handlePaginationEndpointError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {

    }

    @Override
    public void handleStatementError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        showRefreshScreen();
        refreshStatements();
    }

    public void initialise() {
        if (getContext() == null)
            return;

        UIHelper.setScreenName(getActivity(), R.string.statements);

        progressDialog = new IxleVanProgressDialog();

        // In back-navigation mode one is taken off the fragment count and no presenter is made, so
        // no request is sent and presenter stays null.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return;
        }

        presenter = new StatementMainPresenter();
        presenter.attachView(this);
        presenter.requestAndDisplayStatements();
    }

    @Override
    public void initialiseAdapter() {
        // The child fragment manager is used because the month pages live inside this fragment.
        tabAdapter = new StatementMonthTabAdapter(getChildFragmentManager(), fragmentSwitcher, getActivity());
        statementTabLayout.setupWithViewPager(statementViewpager);
        statementTabLayout.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.black_grey));
        statementTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        statementTabLayout.setSelectedTabIndicatorHeight(3);
        statementViewpager.clearOnPageChangeListeners();
        statementViewpager.measure(0, 0);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // months does not recreate them.
        statementViewpager.setOffscreenPageLimit(3);
        statementViewpager.setAdapter(tabAdapter);

        setTabSeparator();

        // Selecting a tab moves the pager to the same position. The page-change listener added
        // below moves the tab when the user swipes, which keeps the two in step.
        statementTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                statementViewpager.setCurrentItem(position);
                String.valueOf(position);
                statementTabLayout.getTabAt(position).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        statementViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(statementTabLayout));
    }

    @Override
    public void onNewTransactionItemsReceived(SortedSet<StatementTransaction> transactions) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialised) {
            // Runs on the first resume, after the views are bound and a context is available, both
            // of which initialiseAdapter uses.
            initialiseAdapter();
            initialised = true;
        }
    }

    @Override
    public void onTransactionListReceived(HashMap<String, SortedSet<StatementTransaction>> monthNewListData) {
        monthNewListData.size();
        // The map of month keys to transaction sets is passed to the tab adapter as it is.
        tabAdapter.notifyNewDataReceived(monthNewListData);
    }

    @Override
    public void showLoadingUI() {
        if (getContext() == null)
            return;
        // Returns early when the fragment has no context; otherwise it shows the dialog created in
        // initialise.
        progressDialog.showProgress(getContext());
    }

    @Override
    public void showSingleStatementView(MonthTransaction monthTransaction) {
        monthTransaction.getDisplay();
    }
}
