/*
 * Loads a user's statement: it reads the stored transactions, then requests statement pages from
 * the API. The first page of a refresh clears the stored transactions, and every page is saved.
 * Each page's transactions are grouped into newest-first sets keyed by calendar month and handed
 * to the presenter. While a response says an earlier month exists, the previous-month link is
 * fetched in turn, one request after another. All results, errors and the request Context go
 * through the attached presenter, so attachPresenter must be called before any fetch.
 */
package com.IxleVan.basemodules.statement.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.statement.interfaces.StatementContract;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class StatementModelImpl implements StatementContract.IStatementModel {
    private static final String TAG = StatementModelImpl.class.getCanonicalName();
    private StatementContract.IStatementPresenter presenter;
    /**
     * Month keys collected across every page of a fetch chain. The fetch only adds to this set and
     * never clears it.
     */
    private HashSet<String> monthsToDisplay = new HashSet<>();

    @Override
    public void fetchMonthlyStatements(String paginationEndpoint) {
        // A null endpoint marks the first page of a refresh. Recursive calls always pass a built
        // link, so the delete below runs once per chain.
        ApiRequests.fetchStatements(presenter.getContext(), paginationEndpoint, new CustomRequestListener(MonthTransaction.class) {
            @Override
            public void onResponse(final Object response) {
                // The first page of a refresh replaces the locally stored statement.
                if (paginationEndpoint == null) {
                    // The delete runs before the response is checked, so an empty or unparsable
                    // first page still leaves the stored transactions cleared.
                    Delete.table(StatementTransaction.class);
                }
                // An empty or unexpected response ends the chain: nothing is saved and no earlier
                // month is requested.
                if (response == null || !(response instanceof MonthTransaction)) {
                    presenter.onEmptyStatement();
                    return;
                }

                MonthTransaction monthTransaction = (MonthTransaction) response;

                // Rows are saved before grouping, so local storage holds the page even if a
                // presenter callback later fails.
                saveTransactions(monthTransaction);
                HashMap<String, SortedSet<StatementTransaction>> monthTransactionMap = calculateSegmentedTransactionList(monthTransaction.getTransactions());

                for (String month : monthTransactionMap.keySet()) {
                    monthsToDisplay.add(month);
                    // The link is built by appending rel to endpoint. It comes from the page, not
                    // the month, so every month in one page receives the same next URL.
                    String nextUrl = null;
                    if (monthTransaction.getNext() != null) {
                        nextUrl = monthTransaction.getNext().getEndpoint() + monthTransaction.getNext().getRel();
                    }
                    // Called once per distinct month key in the page. The keys come from a
                    // HashMap, so they arrive in no fixed order.
                    presenter.onNewMonthAdded(month, nextUrl);
                }

                presenter.onNewTransactionListReceived(monthTransactionMap);

                // a missing flag means there is no previous month to fetch
                if (Boolean.TRUE.equals(monthTransaction.isHasPreviousMonth())) {
                    Link link = monthTransaction.getPreviousMonthUrl();
                    String periodToFetch = link.getEndpoint() + link.getRel();
                    // Each earlier month costs one more request, and the chain runs until a page
                    // reports no previous month or returns empty.
                    fetchMonthlyStatements(periodToFetch);
                }
            }
        }, error -> handleFetchError(error));
    }

    private void calculateDistinctMonths(SortedSet<StatementTransaction> transactions) {
        monthsToDisplay = new HashSet<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        for (StatementTransaction transaction : transactions) {
            String month = formatter.format(transaction.getDatetime());
            monthsToDisplay.add(month);
        }
    }

    /**
     * Groups transactions by their "yyyy-MM" key, formatted in the device's default time zone and
     * locale. For example, two transactions in one month and one in the next give a map with two
     * keys whose sets hold two items and one item.
     */
    private HashMap<String, SortedSet<StatementTransaction>> calculateSegmentedTransactionList(List<StatementTransaction> transactionList) {
        HashMap<String, SortedSet<StatementTransaction>> monthTransactionMap = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

        for (StatementTransaction transaction : transactionList) {
            String month = formatter.format(transaction.getDatetime());
            // The first transaction seen for a month creates its set, and later ones are added to
            // it.
            if (monthTransactionMap.get(month) == null) {
                // A TreeSet orders by compareTo, newest first. Two transactions with the same
                // datetime are ordered by transaction reference, and both are kept.
                SortedSet<StatementTransaction> statementTransactions = new TreeSet<>();
                statementTransactions.add(transaction);
                monthTransactionMap.put(month, statementTransactions);
            } else {
                monthTransactionMap.get(month).add(transaction);
            }
        }
        return monthTransactionMap;
    }

    /**
     * When the server sent a response body, it is parsed into the error model. In every other
     * case, including a null error, a no-network error is reported instead.
     */
    private void handleFetchError(VolleyError error) {
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                byte[] rawResponse = networkResponse.data;
                if (rawResponse != null) {
                    Error modelError = Error.getError(rawResponse);
                    presenter.onStatementError(modelError);
                    return;
                }
            }
        }
        presenter.onStatementError(Error.getNoNetworkError());
    }

    private void saveTransactions(MonthTransaction monthTransaction) {
        // The month row is saved first. Each transaction then copies the month's currency
        // configuration before it is saved, so stored rows carry it.
        monthTransaction.save();
        for (StatementTransaction transaction : monthTransaction.getTransactions()) {
            transaction.setCurrencyConfiguration(monthTransaction.getCurrencyConfiguration());
            transaction.save();
        }
    }

    @Override
    public void retrieveOrFetchStatementInformation() {
        // Local rows are read first. The table is cleared only when the first page arrives, and
        // the fetch fills it again, page by page.
        retrieveStatementFromLocal();
        fetchMonthlyStatements(null);
    }

    @Override
    public List<StatementTransaction> retrieveStatementFromLocal() {
        // Returns every stored transaction in the order the database gives, with no sorting.
        return StatementTransaction.retrieveAll();
    }

    @Override
    public void attachPresenter(StatementContract.IStatementPresenter presenter) {
        // Must be set before fetching, because every callback and getContext call goes through it.
        this.presenter = presenter;
    }

    @Override
    public StatementContract.IStatementPresenter getPresenter() {
        return presenter;
    }
}
