/*
 * Drives the SIM request screen. makeSimRequest shows the loading UI and starts the model's
 * request, and each callback dismisses the loading UI before telling the view. A success shows the
 * returned request, while a server error, a no-network error or an empty reply all go to
 * handleSimsRequestError.
 */
package com.IxleVan.basemodules.stockOrderAutomation.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.RequestSimsContract;
import com.IxleVan.basemodules.stockOrderAutomation.models.SimsRequestImpModel;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequest;

public class SimsRequestPresenter extends RequestSimsContract.IRequestSimsPresenter {
    private static final String TAG = "com.IxleVan.basemodules.stockOrderAutomation.presenters.SimsRequestPresenter";

    RequestSimsContract.IRequestSimsView view;
    RequestSimsContract.IRequestSimsModel model;


    public SimsRequestPresenter(RequestSimsContract.IRequestSimsView view) {
        super(view);
        this.view = view;
        this.model = new SimsRequestImpModel(this);
    }

    public void makeSimRequest() {
        view.showLoadingUI();
        model.requestSims();
    }

    @Override
    public void onSimsRequestSuccess(Stockordersimrequest stockordersimrequest) {
        view.dismissLoadingUI();
        view.displaySimsRequestSuccessfulScreen(stockordersimrequest);
    }

    @Override
    public void onSimsRequestError(Error error) {
        view.dismissLoadingUI();
        view.handleSimsRequestError(error);
    }

    @Override
    public void onEmptyResponseReceived() {
        view.dismissLoadingUI();
        // An empty reply carries no server error to show, so a fresh Error is sent down the same
        // path as a failed request.
        view.handleSimsRequestError(new Error());

    }
}
