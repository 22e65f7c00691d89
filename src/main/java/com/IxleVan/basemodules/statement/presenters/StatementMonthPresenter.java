/*
 * Drives a single-month statement screen: attachView stores the view, creates a fresh month model
 * that reports back to this presenter, and initialises the view's adapter. Requests show a loading
 * indicator, and the model's result, empty and error callbacks dismiss it and forward the data or
 * error to the view. New pagination URLs are passed on to the view, and requestMoreData fetches
 * the page at a given URL.
 */
package com.IxleVan.basemodules.statement.presenters;

import android.content.Context;

import com.IxleVan.basemodules.statement.interfaces.StatementMonthContract;
import com.IxleVan.basemodules.statement.models.StatementMonthModelImpl;

import java.util.HashMap;
import java.util.SortedSet;

/**
 *  This presenter class shall be used in the activity
 *  that contains a only monthly Statements.
*/

public class StatementMonthPresenter implements StatementMonthContract.IStatementPresenter<StatementMonthContract.IStatementView> {

    private static final String TAG = "com.IxleVan.basemodules.statement.presenters.StatementMonthPresenter";


    private StatementMonthContract.IStatementView view;
    private StatementMonthContract.IStatementModel model;

    /**
     * Must run before any request, since model is only created here; calling it again replaces the
     * model with a new one bound to this presenter.
     */
    @Override
    public void attachView(StatementMonthContract.IStatementView view) {
        this.view = view;

        model = new StatementMonthModelImpl();
        model.attachPresenter(this);

        view.initialiseAdapter();
    }

    @Override
    public StatementMonthContract.IStatementView getView() {
        return view;
    }

    @Override
    public void onEmptyPaginatedEndpoint() {
        view.dismissLoadingUI();
        view.handleEmptyEndpoint();
    }

    @Override
    public void onPaginatedEndpointError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        view.handlePaginationEndpointError(error);
    }

    @Override
    public void onNewTransactionItemsReceived(SortedSet transactionItems) {
        view.dismissLoadingUI();
        view.onNewTransactionItemsReceived(transactionItems);
    }

    /**
     * Statement errors reuse the pagination error handler, so the view handles both kinds the same
     * way.
     */
    @Override
    public void onStatementError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        view.handlePaginationEndpointError(error);
    }

    @Override
    public void onNewTransactionListReceived(HashMap sortedTransactionItems) {
        sortedTransactionItems.size();

        view.dismissLoadingUI();
        view.onTransactionListReceived(sortedTransactionItems);
    }

    @Override
    public void onNewPaginationURL(String url) {
        view.handleNewPaginationUrl(url);
    }

    @Override
    public void onEmptyStatement() {
        view.dismissLoadingUI();
        view.displayNoStatementFound();
    }

    @Override
    public void onQStoreAccessTokenExpired() {
    }

    @Override
    public void requestAndDisplayStatements() {
        model.retrieveOrFetchStatementInformation();
        view.showLoadingUI();
    }

    /**
     * Loading is shown before the fetch here, while requestAndDisplayStatements shows it after
     * asking the model.
     */
    @Override
    public void requestMoreData(String url) {
        view.showLoadingUI();
        model.fetchMonthlyStatements(url);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
