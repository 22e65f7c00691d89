/*
 * Model side of the statement download contract, holding the presenter it reports to. Both list
 * getters return a fresh list of three default-constructed items on every call.
 * requestStatementDetails sends a request through ApiRequests with the presenter's context and, on
 * any response, passes an empty list to the presenter. The error callback does nothing.
 */
package com.IxleVan.basemodules.statement.impl;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.statement.interfaces.StatementDownloadContract;
import com.IxleVan.basemodules.statement.models.StatementDownloadItem;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

public class StatementDownloadModelImpl implements StatementDownloadContract.IStatementModel<StatementDownloadContract.IStatementPresenter>
{
    private static final String TAG = StatementDownloadModelImpl.class.getName();

    private ArrayList<StatementDownloadItem> statementsForDownload = new ArrayList<>();
    private ArrayList<StatementDownloadItem> statementsOnDisk = new ArrayList<>();
    /**
     * Null until attachPresenter; requestStatementDetails dereferences it, so attachPresenter must
     * be called first.
     */
    private StatementDownloadContract.IStatementPresenter presenter;

    @Override
    public ArrayList<StatementDownloadItem> getStatementsForDownload()
    {
        // A new list on each call, so changes by a caller do not show up in later calls.
        return new ArrayList<>(Arrays.asList(new StatementDownloadItem(),
                new StatementDownloadItem(),
                new StatementDownloadItem()));
    }

    @Override
    public ArrayList<StatementDownloadItem> getStatementsOnDisk()
    {
        return new ArrayList<>(Arrays.asList(new StatementDownloadItem(),
                new StatementDownloadItem(),
                new StatementDownloadItem()));
    }

    @Override
    public void requestStatementDetails() {
        // The listener is created with ArrayList.class as the expected response type.
        ApiRequests.requestStatementsForDownload(presenter.getContext(), new CustomRequestListener(ArrayList.class) {
            @Override
            public void onResponse(Object response) {
                // The response content is not read; the presenter always receives an empty list.
                presenter.onStatementDetailsReceived(new ArrayList<>());
            }
        }, (VolleyError error) -> {});
    }

    @Override
    public void attachPresenter(StatementDownloadContract.IStatementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public StatementDownloadContract.IStatementPresenter getPresenter() {
        return presenter;
    }
}
