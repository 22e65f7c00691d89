/*
 * Presenter that links the statement download view to a model. attachView stores the view, creates
 * a new model and attaches itself to that model, so it must be called before the other methods. A
 * display request goes to the model, whose callback comes back through onStatementDetailsReceived
 * and reaches the view.
 */
package com.IxleVan.basemodules.statement.impl;

import android.content.Context;

import com.IxleVan.basemodules.statement.adapter.StatementDownloadAdapter;
import com.IxleVan.basemodules.statement.interfaces.StatementDownloadContract;
import com.IxleVan.basemodules.statement.models.StatementDownloadItem;

import java.util.ArrayList;

public class StatementDownloadPresenterImpl implements StatementDownloadContract.IStatementPresenter
{
    private StatementDownloadContract.IStatementView view;
    private StatementDownloadContract.IStatementModel model;

    @Override
    public void attachView(StatementDownloadContract.IStatementView view) {
        this.view = view;
        // Each attachView call replaces the model with a new one bound to this presenter.
        this.model = new StatementDownloadModelImpl();
        this.model.attachPresenter(StatementDownloadPresenterImpl.this);
    }

    @Override
    public void displayStatementsAvailableForDownload() {
        model.requestStatementDetails();
    }

    @Override
    public void onQStoreAccessTokenExpired() {

    }

    @Override
    public void onStatementDetailsReceived(ArrayList<Object> statementObjects)
    {
        ArrayList<Object> statementDownloadItems = statementObjects;
        // The same list instance the model delivered is passed on without copying.
        this.view.onStatementListReceived(statementDownloadItems);
    }

    @Override
    public void initialiseDisplay() {
        // The adapter is given the model itself rather than a list.
        view.initialiseAdapter(new StatementDownloadAdapter(model));
    }

    @Override
    public Context getContext() {
        return null;
    }
}
