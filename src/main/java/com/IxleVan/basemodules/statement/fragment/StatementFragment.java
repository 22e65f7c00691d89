/*
 * Shows one month's statement transactions in a RecyclerView with day headers and scroll-driven
 * paging. After the subclass binds the views it calls initialise, which creates the progress
 * dialog, the day format and a StatementMonthPresenter attached to this view. initialiseAdapter
 * then wires the layout manager, header decoration, adapter and a scroll listener. New items are
 * appended to statementTransactionList, the single list read by both the adapter and the header
 * callback. The loading flag and the static nextURL gate paging, and the empty and error callbacks
 * switch to the blank or refresh layout.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.statement.adapter.RecyclerSectionItemDecoration;
import com.IxleVan.basemodules.statement.adapter.StatementAdapter;
import com.IxleVan.basemodules.statement.interfaces.StatementMonthContract;
import com.IxleVan.basemodules.statement.models.MonthTransaction;
import com.IxleVan.basemodules.statement.models.StatementTransaction;
import com.IxleVan.basemodules.statement.presenters.StatementMonthPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

public class StatementFragment extends BaseFragment implements StatementMonthContract.IStatementView {

    private static final String TAG = "com.IxleVan.basemodules.statement.fragment.StatementFragment";
    /**
     * Being static, the next-page URL belongs to the class and is shared by all instances;
     * newInstance and handleNewPaginationUrl both overwrite it.
     */
    private static String nextURL;
    MenuItem menu_transaction;
    RecyclerView recyclerViewStatementTransactionList;
    ConstraintLayout statementsBlankLayout;
    ConstraintLayout statementsRefreshLayout;
    ConstraintLayout constraintLayoutStatements;
    StatementAdapter statementAdapter;
    /**
     * This same list object is given to the adapter and to the section callback, so items have to
     * be added in place for both to see them; assigning a new list to the field would leave them
     * reading the old one.
     */
    List<StatementTransaction> statementTransactionList = new ArrayList<StatementTransaction>();
    int totalItemCount;
    int pastVisibleItems;
    int visibleItemCount;
    LinearLayoutManager layoutManager;
    RecyclerSectionItemDecoration sectionItemDecoration;
    private IxleVanProgressDialog progressDialog;
    private StatementMonthPresenter statementMonthPresenter;
    private SimpleDateFormat dateFormat;
    private String month;
    /**
     * True while another page may be requested; it starts true so the first scroll to the bottom
     * can fetch.
     */
    private boolean loading = true;


    public StatementFragment() {
    }

    /**
     * Header placement compares each item's day text, produced by dateFormat, with the day text of
     * the item before it. dateFormat is only set in initialise, so this callback must not run
     * before that.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<StatementTransaction> transactions) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if (position == 0) {
                    return true;
                }
                // For two items on one day followed by one on the next day, positions 0 and 2
                // start sections and position 1 does not; equalsIgnoreCase keeps differences in
                // letter case from splitting a day.
                String thisHeader = dateFormat.format(transactions.get(position).getDatetime());
                String lastHeader = dateFormat.format(transactions.get(position - 1).getDatetime());
                return position == 0 || !thisHeader.equalsIgnoreCase(lastHeader);
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // When an item's day text equals today's, the header is relabelled. The quoted
                // 'Today' is literal text in the pattern, so the header shows that word followed
                // by the day and month in parentheses instead of the weekday.
                if (dateFormat.format(transactions.get(position).getDatetime()).equalsIgnoreCase(dateFormat.format(new Date()))) {
                    SimpleDateFormat newDate = new SimpleDateFormat("'Today' (dd MMMM)");
                    return newDate.format(transactions.get(position).getDatetime());
                } else {
                    return dateFormat.format(transactions.get(position).getDatetime());
                }

            }
        };
    }

    /**
     * Instances must come from the subclass builder, because only the subclass binds the views and
     * calls initialise. month and fragmentSwitcher are set directly on the object, and nextPageUrl
     * goes into the class-wide nextURL.
     */
    public static StatementFragment newInstance(FragmentSwitcher fragmentSwitcher, String mtitle, String nextPageUrl) {
        StatementFragment fragment = StatementFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.month = mtitle;
        nextURL = nextPageUrl;
        return fragment;
    }

    private void refreshStatements() {
        // setOnClickListener replaces any earlier listener, so showing the refresh screen
        // repeatedly does not stack handlers.
        statementsRefreshLayout.setOnClickListener(v -> onRefreshClicked(v));
    }

    private void showNoStatementsScreen() {

        // The other two layouts are hidden before the blank one is shown, so only one state is
        // ever visible.
        if (constraintLayoutStatements.getVisibility() == View.VISIBLE) {
            constraintLayoutStatements.setVisibility(View.GONE);
        }
        if (statementsRefreshLayout.getVisibility() == View.VISIBLE) {
            statementsRefreshLayout.setVisibility(View.GONE);
        }
        statementsBlankLayout.setVisibility(View.VISIBLE);
    }

    private void showRefreshScreen() {

        if (constraintLayoutStatements.getVisibility() == View.VISIBLE) {
            constraintLayoutStatements.setVisibility(View.GONE);
        }
        if (statementsBlankLayout.getVisibility() == View.VISIBLE) {
            statementsBlankLayout.setVisibility(View.GONE);
        }
        statementsRefreshLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismissLoadingUI() {
        // Returns early when the fragment has no context; otherwise it hides the dialog created in
        // initialise.
        if (getContext() == null)
            return;
        progressDialog.hideProgress();
    }

    @Override
    public void displayNoStatementFound() {
        showNoStatementsScreen();
        // Clearing loading stops the scroll listener from asking for more pages.
        loading = false;
    }

    public StatementMonthPresenter getAttachedPresenter() {
        return statementMonthPresenter;
    }

    public String getMonth() {
        return month;
    }

    @Override
    public void handleEmptyEndpoint() {
        if (getContext() == null)
            return;
        Toast.makeText(getContext(), "No more statements", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleEmptyResponse(boolean mShowResponse) {
        // An empty response and a statement error are handled the same way: show the refresh
        // screen, arm its click handler, and stop paging.
        showRefreshScreen();
        refreshStatements();
        loading = false;
    }

    @Override
    public void handleNewPaginationUrl(String nextPage) {
        // A new page URL turns paging back on. If nextPage is null, loading becomes true but the
        // scroll listener still skips, because it also checks nextURL.
        nextURL = nextPage;
        loading = true;
    }

    @Override
    public void handlePaginationEndpointError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        error.getErrorMessage();
        if (getContext() == null)
            return;
        Toast.makeText(getContext(), "There is an error fetching more statements", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleStatementError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        showRefreshScreen();
        refreshStatements();
        loading = false;
    }

    public void initialise() {
        // With no activity the fragment is not attached, so setup is skipped and the presenter,
        // dateFormat and progressDialog stay null.
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.statements));
        // This is required for onCreateOptionsMenu to be called at all, which is where the
        // statement menu item is added.
        setHasOptionsMenu(true);
        progressDialog = new IxleVanProgressDialog();
        dateFormat = new SimpleDateFormat("EEE (dd MMMM)");
        statementMonthPresenter = new StatementMonthPresenter();
        statementMonthPresenter.attachView(this);
    }

    @Override
    public void initialiseAdapter() {
        // Each call builds a new layout manager and a new adapter over the same
        // statementTransactionList.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewStatementTransactionList.setLayoutManager(layoutManager);

        // The previous decoration is removed before a new one is added, so repeated calls do not
        // draw the headers twice.
        if (sectionItemDecoration != null)
            recyclerViewStatementTransactionList.removeItemDecoration(sectionItemDecoration);

        sectionItemDecoration =
                new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        getSectionCallback(statementTransactionList));
        recyclerViewStatementTransactionList.addItemDecoration(sectionItemDecoration);
        statementAdapter = new StatementAdapter(getActivity(), statementTransactionList, fragmentSwitcher);
        recyclerViewStatementTransactionList.setAdapter(statementAdapter);
        recyclerViewStatementTransactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. A fetch fires when the first visible position plus
                // the number of visible children reaches the item count. For example, with 20
                // items, 6 on screen and the first visible at 14, the sum is 14 + 6 = 20, which is
                // at least 20.
                if (dy > 0) //check for scroll down
                {

                    if (loading) {
                        if (nextURL != null) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // loading is cleared before the request so that further scroll
                                // events do not send the same URL again. It becomes true again
                                // only through handleNewPaginationUrl.
                                loading = false;
                                statementMonthPresenter.requestMoreData(nextURL);
                            }

                        }

                    }
                }
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_statement, menu);
        menu_transaction = menu.findItem(R.id.menu_statement);
        UIHelper.statementMenuItemClickforDownload(getActivity(), menu_transaction);
    }

    @Override
    public void onNewTransactionItemsReceived(SortedSet<StatementTransaction> transactions) {
        transactions.size();
        // Items from the sorted set are appended in the set's order after the existing ones.
        // notifyDataSetChanged then rebinds every row, and the header callback reads the grown
        // list.
        statementTransactionList.addAll(transactions);
        statementAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTransactionListReceived(HashMap<String, SortedSet<StatementTransaction>> monthNewListData) {
    }

    @Override
    public void showLoadingUI() {
        if (getContext() == null)
            return;
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void showSingleStatementView(MonthTransaction monthTransaction) {
    }

    private void onRefreshClicked(View v) {
        if (statementMonthPresenter != null) {
            // A refresh asks the presenter for data with a null URL rather than the stored
            // nextURL.
            statementMonthPresenter.requestMoreData(null);
        }
    }
}
