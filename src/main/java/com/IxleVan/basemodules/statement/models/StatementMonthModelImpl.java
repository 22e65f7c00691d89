/*
 * Fetches one page of statement transactions at a time for a paginated list. Each response is
 * saved, its transactions are put in a single newest-first set, and that set is handed to the
 * presenter together with the next page's URL, or null when there is none. Unlike the full
 * statement loader, it deletes no stored rows and follows no previous-month links, so the caller
 * drives paging by passing back the URL it received. A presenter must be attached before fetching.
 */
package com.IxleVan.basemodules.statement.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.statement.interfaces.StatementMonthContract;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class StatementMonthModelImpl implements StatementMonthContract.IStatementModel<StatementMonthContract.IStatementPresenter> {
    private static final String TAG = StatementMonthModelImpl.class.getCanonicalName();
    private StatementMonthContract.IStatementPresenter presenter;

    @Override
    public void fetchMonthlyStatements(String paginationEndpoint) {
        ApiRequests.fetchStatements(presenter.getContext(), paginationEndpoint, new CustomRequestListener(MonthTransaction.class) {
            @Override
            public void onResponse(final Object response) {
                if (response == null || !(response instanceof MonthTransaction)) {
                    // An empty or unexpected response reports an empty page, saves nothing and
                    // gives no next URL.
                    presenter.onEmptyPaginatedEndpoint();
                    return;
                }

                MonthTransaction monthTransaction = (MonthTransaction) response;

                // Each transaction receives the month's currency configuration before it is saved.
                saveTransactions(monthTransaction);

                SortedSet<StatementTransaction> monthTransactions = calculateSegmentedTransactionList(monthTransaction.getTransactions());
                presenter.onNewTransactionItemsReceived(monthTransactions);

                // A null URL tells the presenter that this was the last page.
                String nextUrl = null;
                if (monthTransaction.getNext() != null) {
                    nextUrl = monthTransaction.getNext().getEndpoint() + monthTransaction.getNext().getRel();
                }

                presenter.onNewPaginationURL(nextUrl);
            }
        }, error -> handleFetchError(error));
    }

    private SortedSet<StatementTransaction> calculateSegmentedTransactionList(List<StatementTransaction> transactionList) {
        // There is no month grouping. All transactions go into one newest-first set, and equal
        // datetimes are ordered by transaction reference.
        SortedSet<StatementTransaction> statementTransactions = new TreeSet<>();

        for (StatementTransaction transaction : transactionList) {
            statementTransactions.add(transaction);
        }

        return statementTransactions;
    }

    /**
     * When a response body exists, it is parsed into the error model. Otherwise the no-network
     * error is reported, including when the error itself is null.
     */
    private void handleFetchError(VolleyError error) {
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                byte[] rawResponse = networkResponse.data;
                if (rawResponse != null) {
                    Error modelError = Error.getError(rawResponse);
                    presenter.onPaginatedEndpointError(modelError);
                    return;
                }
            }
        }
        presenter.onPaginatedEndpointError(Error.getNoNetworkError());
    }

    private void saveTransactions(MonthTransaction monthTransaction) {
        monthTransaction.save();
        for (StatementTransaction transaction : monthTransaction.getTransactions()) {
            transaction.setCurrencyConfiguration(monthTransaction.getCurrencyConfiguration());
            transaction.save();
        }
    }


    @Override
    public void retrieveOrFetchStatementInformation() {

    }

    @Override
    public List<StatementTransaction> retrieveStatementFromLocal() {
        return null;
    }

    @Override
    public void attachPresenter(StatementMonthContract.IStatementPresenter presenter) {
        // Must be set before fetchMonthlyStatements, because the request Context and all callbacks
        // come from it.
        this.presenter = presenter;
    }

    @Override
    public StatementMonthContract.IStatementPresenter getPresenter() {
        return presenter;
    }
}
