/*
 * Drives the eligibility check screen. performSimsRequestEligibilityCheck shows the loading UI and
 * asks the model, and each model callback dismisses the loading UI before passing the outcome to
 * the view. The presenter builds its own model with itself as the callback target.
 */
package com.IxleVan.basemodules.stockOrderAutomation.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.SimRequestEligibilityContract;
import com.IxleVan.basemodules.stockOrderAutomation.models.SimsRequestEligibilityImplModel;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequeststatus;

public class SimsRequestEligibilityPresenter extends SimRequestEligibilityContract.ICheckSimRequestEligibilityPresenter {
    private static final String TAG = "com.IxleVan.basemodules.stockOrderAutomation.presenters.SimsRequestEligibilityPresenter";

    SimRequestEligibilityContract.ICheckSimRequestEligibilityView view;
    SimRequestEligibilityContract.ICheckSimRequestEligibilityModel model;

    public SimsRequestEligibilityPresenter(SimRequestEligibilityContract.ICheckSimRequestEligibilityView view) {
        super(view);
        this.view = view;
        this.model = new SimsRequestEligibilityImplModel(this);
    }

    public void performSimsRequestEligibilityCheck(){
        view.showLoadingUI();
        model.checkIfEligibleForSimsRequest();
    }

    @Override
    public void onEligibleForSimsRequest(Stockordersimrequeststatus stockordersimrequeststatus) {
        view.dismissLoadingUI();
        // Only an explicit true counts as pending, so a false or missing isPending shows the
        // eligible screen. Boolean.TRUE.equals also avoids the NullPointerException that unboxing
        // a null would raise.
        if (Boolean.TRUE.equals(stockordersimrequeststatus.getIsPending()))
            view.displayProcessingSIMsRequest(stockordersimrequeststatus);
        else
            view.displayEligibleForSimsRequest();
    }

    @Override
    public void onCheckEligibleForSimsRequestError(Error error) {
        view.dismissLoadingUI();
        view.handleCheckSimRequestEligibilityError(error);
    }

    @Override
    public void onEmptyResponseReceived() {
        view.dismissLoadingUI();
        // An empty reply uses the general view's empty-response handling and not the eligibility
        // error handler.
        view.handleEmptyResponse(false);
    }
}
