/*
 * Presenter between the agent performance view and its model. Each fetch shows the matching
 * loading indicator, then asks the model for data. The model answers through the on... callbacks,
 * which hide the indicator and then display data, an empty state or a could-not-load text. RICA
 * and first-call-recharge are handled separately, so one section can fail while the other
 * displays.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.presenters;

import com.IxleVan.basemodules.performances.agentPerformanceTables.interfaces.AgentPerformanceContract;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.AgentPerformanceImplModels;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;

import java.util.Objects;

public class AgentPerformancePresenter extends AgentPerformanceContract.IAgentPerformancePresenter {

    private static final String TAG = AgentPerformancePresenter.class.getName();

    AgentPerformanceContract.IAgentPerformanceView view;
    AgentPerformanceContract.IAgentPerformanceModels model;

    public AgentPerformancePresenter(AgentPerformanceContract.IAgentPerformanceView view) {
        super(view);
        this.view = view;
        // The model gets this presenter so that its results come back through the callbacks below.
        this.model = new AgentPerformanceImplModels(this);
    }

    @Override
    public void fetchFCRData() {
        view.showFcrLoading();
        model.fetchFirstCallRecharge();
    }

    @Override
    public void fetchRicaData() {
        view.showRicaLoading();
        model.fetchRicaData();
    }

    @Override
    public void onEmptyFirstCallRechargeReceived() {
        view.hideFcrLoading();
        view.handleEmptyResponse(false);
    }

    @Override
    public void onEmptyRicaInformationReceived() {
        view.hideRicaLoading();
        // An empty RICA result goes to the view's RICA error handler with a null argument, not to
        // the empty-response handler the first-call-recharge path uses.
        view.handleFetchRicaError(null);
    }

    @Override
    public void onFirstCallRechargeError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        error.getErrorMessage();
        view.hideFcrLoading();
        view.showCouldNotLoadFCRText();
    }

    @Override
    public void onFirstCallRechargeInformationReceived(Firstcallrechargeresponse firstcallrechargeresponse) {
        Objects.toString(firstcallrechargeresponse);
        // Both branches hide the first-call-recharge indicator, the empty one through
        // onEmptyFirstCallRechargeReceived, and the response is displayed afterwards even when its
        // results are null or empty. The response itself must not be null.
        if (firstcallrechargeresponse.getResults() != null && firstcallrechargeresponse.getResults().size() != 0) {
            view.hideFcrLoading();
        } else {
            onEmptyFirstCallRechargeReceived();
        }
        view.displayFirstCallRechargeInformation(firstcallrechargeresponse);
    }

    @Override
    public void onRicaError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        error.getErrorMessage();

        view.hideRicaLoading();
        view.showCouldNotLoadRicaText();
    }

    @Override
    public void onRicaInformationReceived(AgentRicaPerformanceResponse ricaPerformanceResponse) {
        Objects.toString(ricaPerformanceResponse);

        // Only non-empty results reach the view; the indicator is hidden after either branch, so
        // on the empty path it is hidden twice.
        if (ricaPerformanceResponse.getResults() != null && ricaPerformanceResponse.getResults().size() != 0) {
            view.displayRicaInformation(ricaPerformanceResponse);
        } else {
            onEmptyRicaInformationReceived();
        }
        view.hideRicaLoading();

    }

    /**
     * Shows both indicators before a single model request; hiding them is left to the callbacks.
     */
    public void retrieveAgentPerformanceTableInformation() {
        view.showRicaLoading();
        view.showFcrLoading();
        model.fetchAgentEarningsInformation();
    }
}
