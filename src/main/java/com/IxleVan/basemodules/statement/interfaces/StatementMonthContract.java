/*
 * Declares the three MVP roles for a monthly statement screen. The model retrieves or fetches
 * statements, either by URL or from local storage. The presenter requests data and receives
 * results, pagination URLs, and empty and error signals. The view shows them, with a view method
 * matching each presenter callback, such as onNewTransactionItemsReceived or onStatementError.
 */
package com.IxleVan.basemodules.statement.interfaces;

import com.IxleVan.basemodules.core.interfaces.IGeneralModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.Interface.IAndroidPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.statement.models.MonthTransaction;
import com.IxleVan.basemodules.statement.models.StatementTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

/**
 * Contract interface for implementing Presenter, View, Model
 * following MVP design.
 */

public interface StatementMonthContract {

    /**
     * T is left open so that a sub-contract can bind the presenter type that the model attaches to
     * and returns.
     */
    interface IStatementModel<T> extends IGeneralModel {
        void attachPresenter(T presenter);
        T getPresenter();
        void retrieveOrFetchStatementInformation();
        void fetchMonthlyStatements(String url);
        List<StatementTransaction> retrieveStatementFromLocal();
        }

    interface IStatementView extends IGeneralView {
        void initialiseAdapter();
        void displayNoStatementFound();
        void handleNewPaginationUrl(String nextUrl);
        void onNewTransactionItemsReceived(SortedSet<StatementTransaction> items);
        void handlePaginationEndpointError(Error error);
        void handleEmptyEndpoint();
        void showSingleStatementView(MonthTransaction monthlyStatement);
        void handleStatementError(Error error);
        /**
         * Transactions arrive here keyed by string, with each key holding its own sorted set.
         */
        void onTransactionListReceived(HashMap<String, SortedSet<StatementTransaction>> transactionList);
        }

    /**
     * V is the view type the presenter attaches to; StatementContract binds it to its own view.
     */
    interface IStatementPresenter<V> extends IAndroidPresenter {
        void attachView(V view);
        V getView();
        void requestAndDisplayStatements();
        void requestMoreData(String url);
        void onNewTransactionItemsReceived(SortedSet<StatementTransaction> items);
        void onNewPaginationURL(String url);
        void onEmptyStatement();
        void onEmptyPaginatedEndpoint();
        void onPaginatedEndpointError(Error error);
        void onStatementError(Error error);
        void onNewTransactionListReceived(HashMap<String, SortedSet<StatementTransaction>> transactionList);
        }

}
