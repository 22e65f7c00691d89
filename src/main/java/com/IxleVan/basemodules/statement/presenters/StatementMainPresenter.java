/*
 * Drives the tabbed statement screen: the constructor creates the statement model and registers
 * itself as its listener, the view is attached afterwards, and model callbacks become view calls.
 * A request shows a loading indicator, and the result, empty and error callbacks dismiss it before
 * handing data or the error to the view. Each new month adds a tab, with the adapter set up before
 * the first one. Pagination, token-expiry and per-item callbacks do nothing in this presenter.
 */
package com.IxleVan.basemodules.statement.presenters;

import android.content.Context;

import com.IxleVan.basemodules.statement.interfaces.StatementContract;
import com.IxleVan.basemodules.statement.models.StatementModelImpl;
import com.IxleVan.basemodules.statement.models.StatementTransaction;

import java.util.HashMap;
import java.util.SortedSet;

/**
 *  This presenter class shall be used in the activity
 *  that contains multiple tabs with monthly Statements.
*/

public class StatementMainPresenter implements StatementContract.IStatementPresenter {

    private static final String TAG = "com.IxleVan.basemodules.statement.presenters.StatementMainPresenter";

    private StatementContract.IStatementView view;
    private StatementContract.IStatementModel model;

    /**
     * Becomes true on the first month so initialiseAdapter runs once, before the first addTab.
     */
    private boolean adapterInitialised = false;

    /**
     * The model holds this presenter from construction, but view stays null until attachView; a
     * model callback arriving before that would throw NullPointerException.
     */
    public StatementMainPresenter() {
        model = new StatementModelImpl();
        model.attachPresenter(this);
    }

    @Override
    public void attachView(StatementContract.IStatementView view) {
        this.view = view;
    }

    @Override
    public StatementContract.IStatementView getView() {
        return view;
    }

    @Override
    public void onNewPaginationURL(String url) {

    }

    @Override
    public void onNewMonthAdded(String monthInformation, String paginatedUrl) {
        if (adapterInitialised == false) {
            view.initialiseAdapter();
            adapterInitialised = true;
        }

        view.addTab(monthInformation, paginatedUrl);
    }

    @Override
    public void onQStoreAccessTokenExpired() {
    }

    @Override
    public void onEmptyPaginatedEndpoint() {
    }

    @Override
    public void onPaginatedEndpointError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    }

    @Override
    public void onNewTransactionItemsReceived(SortedSet<StatementTransaction> transactionItems) {
    }

    @Override
    public void onStatementError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        view.handleStatementError(error);
    }

    @Override
    public void onNewTransactionListReceived(HashMap<String, SortedSet<StatementTransaction>> sortedTransactionItems) {
        view.dismissLoadingUI();
        sortedTransactionItems.keySet().size();

        view.onTransactionListReceived(sortedTransactionItems);
    }

    @Override
    public void onEmptyStatement() {
        view.dismissLoadingUI();
        view.displayNoStatementFound();
    }

    @Override
    public void requestAndDisplayStatements() {
        // Asks the model for data and then shows loading; the result, empty and error callbacks in
        // this class each dismiss it.
        model.retrieveOrFetchStatementInformation();
        view.showLoadingUI();
    }

    @Override
    public void requestMoreData(String url) {
    }

    @Override
    public Context getContext() {
        // Delegates to the view, so attachView must have been called first.
        return view.getContext();
    }
}
