/*
 * Loads one dealer code's earnings through DealerCodeEarningsImpModel and relays the outcome to
 * the view. loadDealerCodeEarnings shows the loading UI and starts the fetch. The model then
 * answers through one of three callbacks, which dismiss the loading UI and show data, the empty
 * state or an error. Two flags gate those callbacks: after updateDismissApiCalls, all of them are
 * ignored, and once earnings have been shown, an error no longer replaces them.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerCodeEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerCodeEarningsImpModel;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;

public class DealerCodeEarningsPresenter extends DealerCodeEarningsContract.IDealerCodeEarningsPresenter {

    DealerCodeEarningsContract.IDealerCodeEarningsModel dealerCodeEarningsModel;
    DealerCodeEarningsContract.IDealerCodeEarningsView dealerCodeEarningsView;
    private static final String TAG = DealerCodeEarningsPresenter.class.getCanonicalName();
    /**
     * Becomes true on the first received response and is never cleared. It is passed to the view
     * on an empty response and blocks error handling.
     */
    private boolean isDealerCodeEarningsCached = false;
    /**
     * One-way switch set by updateDismissApiCalls. All three callbacks check it first and return
     * without touching the view.
     */
    private boolean isAPICallNotNeeded = false;

    public DealerCodeEarningsPresenter(DealerCodeEarningsContract.IDealerCodeEarningsView v) {
        super(v);
        dealerCodeEarningsView = v;
        dealerCodeEarningsModel = new DealerCodeEarningsImpModel(this);
    }


    public void loadDealerCodeEarnings(String dealerCode) {

        dealerCodeEarningsView.showLoadingUI();
        // Passes false as the second argument, where DealerPerformanceEarningsPresenter passes
        // true for the same fetch.
        dealerCodeEarningsModel.fetchDealerCodeEarning(dealerCode, false);
    }

    @Override
    public void onDealerCodeEarningsEmptyResponse() {
        if (!isAPICallNotNeeded) {
            dealerCodeEarningsView.dismissLoadingUI();
            dealerCodeEarningsView.handleEmptyDealerCodeEarningsResponse(isDealerCodeEarningsCached);
        }
    }

    @Override
    public void onDealerCodeEarningsReceived(EarningsResponse earningsResponse) {
        if (!isAPICallNotNeeded) {
            dealerCodeEarningsView.dismissLoadingUI();
            isDealerCodeEarningsCached = true;
            dealerCodeEarningsView.displayDealerCodeEarnings(earningsResponse);
        }
    }

    @Override
    public void onFetchDealerCodeEarningsError(Error error) {
        // An error is dropped if earnings were already displayed, so the earlier data stays on
        // screen.
        if (!isAPICallNotNeeded && !isDealerCodeEarningsCached) {
            dealerCodeEarningsView.dismissLoadingUI();
            dealerCodeEarningsView.handleDealerCodeEarningsError(error);
        }
    }

    public void updateDismissApiCalls() {
        isAPICallNotNeeded = true;
    }
}
