/*
 * Shows the user's QAssist transaction history as a paged list. initialise creates the presenter,
 * which calls back into the view methods here. populateQAssistHistoryAdapter appends each
 * delivered page, and the page's next-page number is kept in nextPage. A scroll listener asks for
 * that page once the last item comes into view. The loading flag lets at most one request through
 * per appended page. Errors and empty responses swap the list for a refresh layout, and clicking
 * it reloads the current offset. The QAssistHistoryFragment_ subclass looks up the views and calls
 * initialise once the view exists.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qassist.adapters.QAssistHistoryAdapter;
import com.IxleVan.basemodules.qassist.interfaces.QAssistHistoryContract;
import com.IxleVan.basemodules.qassist.models.QAssistHistory;
import com.IxleVan.basemodules.qassist.models.QAssistTransactions;
import com.IxleVan.basemodules.qassist.presenters.QAssistHistoryPresenter;
import com.IxleVan.R;

import java.util.ArrayList;
import java.util.List;

public class QAssistHistoryFragment extends BaseFragment implements QAssistHistoryContract.IQAssistHistoryView {

    private static final String TAG = QAssistHistoryFragment.class.getName();

    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewQAssistHistory;
    ConstraintLayout qassistHistoryBlankLayout;
    ConstraintLayout qassistHistoryRefreshLayout;
    QAssistHistoryAdapter qAssistHistoryAdapter;
    /**
     * Every page received so far, in arrival order. It is handed to the adapter when the adapter
     * is created, and later pages are appended to it before the adapter is notified.
     */
    ArrayList<QAssistTransactions> qAssistTransactionsArrayList = new ArrayList<>();
    /**
     * Scratch values refreshed on each downward scroll and read only inside the scroll listener.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    private QAssistHistoryPresenter presenter;
    /**
     * When true, the next scroll to the end may request a page. It is cleared once a scroll
     * reaches the end or a load fails, and set again only when a page is appended.
     */
    private boolean loading;
    /**
     * Page number from the last displayed response. It is null until one arrives, and while it is
     * null scrolling requests nothing.
     */
    private Integer nextPage;
    /**
     * Page last requested. Scrolling only ever moves it forward to nextPage, and a retry reloads
     * it unchanged.
     */
    private int offset;

    IxleVanProgressDialog ixleVanProgressDialog;

    public QAssistHistoryFragment() {
        // Starts at the shared first offset, with loading set so that scrolling may page once a
        // next page is known.
        offset = Definitions.qassistHistoryOffset;
        loading = true;
    }

    public static QAssistHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        // Built through the subclass builder so the instance carries the view wiring that calls
        // initialise. The switcher is set on the object only, not in its arguments.
        QAssistHistoryFragment qAssistHistoryFragment = QAssistHistoryFragment_.builder().build();
        qAssistHistoryFragment.fragmentSwitcher = fragmentSwitcher;
        return qAssistHistoryFragment;
    }

    public void initialise() {

        // Without an activity, the screen name, analytics and presenter are all skipped, so no
        // load starts.
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_qassist_history));

        setScreenViewedAnalytics(getContext().getResources().getString(R.string.screen_qassist_history));

        ixleVanProgressDialog = new IxleVanProgressDialog();
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewQAssistHistory.setLayoutManager(linearLayoutManager);
        presenter = new QAssistHistoryPresenter(this);
        // First page request, issued before the scroll listener is attached.
        presenter.loadQAssistHistory(offset);

        // Requests the next page once the list is scrolled down to its last item
        recyclerViewQAssistHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Upward scrolls and zero moves (dy <= 0) never trigger paging.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when the first visible position plus the visible row
                        // count covers the item count. For example, first visible 15 with 5 rows
                        // shown and 20 items gives 20 >= 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before nextPage is checked. Even when no page is requested,
                            // no further request happens until a page is appended.
                            loading = false;

                            if (nextPage != null) {
                                // Only a larger page number is requested. For example, offset 1
                                // with nextPage 2 loads page 2, while nextPage equal to offset
                                // requests nothing.
                                if (offset < nextPage) {
                                    offset = nextPage;
                                    presenter.loadQAssistHistory(offset);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void handleQAssistHistoryError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // The refresh layout replaces the list and serves as the retry button. Clearing loading
        // means scrolling sends no page requests while the error is shown.
        showRefreshScreen();
        refreshQAssistHistory();
        loading = false;
    }

    @Override
    public void handleEmptyResponse(boolean empty) {
        showRefreshScreen();
        refreshQAssistHistory();
        loading = false;
    }

    @Override
    public void displayQAssistHistory(QAssistHistory qAssistHistory) {

        // These views are null once the view is destroyed, so a response arriving then is dropped.
        if (qassistHistoryRefreshLayout == null || recyclerViewQAssistHistory == null) {
            return;
        }

        // Restores the list when a retry succeeds after an error state.
        if (qassistHistoryRefreshLayout.getVisibility() == View.VISIBLE) {
            qassistHistoryRefreshLayout.setVisibility(View.GONE);
            recyclerViewQAssistHistory.setVisibility(View.VISIBLE);
        }

        populateQAssistHistoryAdapter(qAssistHistory.getTransactions());
        // Stored after appending, so the listener sees it on the next scroll.
        nextPage = qAssistHistory.getNextPage();
    }

    @Override
    public void displayNoQAssistHistoryFound() {
        // Loading is also cleared on this early return, so no paging follows.
        if (qassistHistoryRefreshLayout == null || recyclerViewQAssistHistory == null) {
            loading = false;
            return;
        }

        if (qassistHistoryRefreshLayout.getVisibility() == View.VISIBLE) {
            qassistHistoryRefreshLayout.setVisibility(View.GONE);
        }

        // Hides the list even if earlier pages had been shown.
        showNoQAssistHistoryScreen();
        loading = false;
    }

    @Override
    public void showLoadingUI() {

        // Guarded on the fragment's context, although the dialog is shown with the presenter's
        // context.
        if (getContext() == null) {
            return;
        }

        ixleVanProgressDialog.showProgress(presenter.getContext());
    }

    @Override
    public void dismissLoadingUI() {
        ixleVanProgressDialog.hideProgress();
    }

    private void refreshQAssistHistory() {
        // Attached again on each error. Setting a click listener replaces the previous one, so
        // clicks do not stack.
        if (qassistHistoryRefreshLayout != null) qassistHistoryRefreshLayout.setOnClickListener(this::loadHistoryOnRefresh);
    }

    private void loadHistoryOnRefresh(View view) {
        if (presenter != null) {
            // Reloads the current offset. If a later page failed, the offset has already moved to
            // that failed page.
            presenter.loadQAssistHistory(offset);
        }
    }

    /**
     * Appends to the accumulated list, so each page adds to the earlier ones. The first page sets
     * the adapter on the list; later pages only notify their inserted rows, so the list keeps its
     * scroll position. Loading is re-armed for the next scroll.
     */
    public void populateQAssistHistoryAdapter(List<QAssistTransactions> historyList) {
        // Index where the new rows begin. For example, 10 existing items plus a page of 10
        // notifies the range starting at 10 with count 10.
        int oldSize = qAssistTransactionsArrayList.size();
        qAssistTransactionsArrayList.addAll(historyList);
        qAssistTransactionsArrayList.size();
        // No adapter means the first page, or a view created again; the new adapter then shows the
        // whole accumulated list.
        if (recyclerViewQAssistHistory.getAdapter() == null) {
            qAssistHistoryAdapter = new QAssistHistoryAdapter(getActivity(), qAssistTransactionsArrayList);
            recyclerViewQAssistHistory.setAdapter(qAssistHistoryAdapter);
        } else {
            qAssistHistoryAdapter.notifyItemRangeInserted(oldSize, historyList.size());
        }
        loading = true;
    }


    private void setScreenViewedAnalytics(String title) {

        if (getContext() == null) {
            return;
        }

        // Requires the application object to be an IxleVanApplicationClass, otherwise the cast
        // throws ClassCastException.
        IxleVanApplicationClass application =
                (IxleVanApplicationClass) getActivity().getApplicationContext();
        application.trackScreenView(title);
    }

    private void showNoQAssistHistoryScreen() {
        recyclerViewQAssistHistory.setVisibility(View.GONE);
        qassistHistoryBlankLayout.setVisibility(View.VISIBLE);
    }

    private void showRefreshScreen() {
        // Each view is null-checked, because an error may arrive after the view is destroyed.
        if (recyclerViewQAssistHistory != null) recyclerViewQAssistHistory.setVisibility(View.GONE);
        if (qassistHistoryRefreshLayout != null) qassistHistoryRefreshLayout.setVisibility(View.VISIBLE);
    }
}
