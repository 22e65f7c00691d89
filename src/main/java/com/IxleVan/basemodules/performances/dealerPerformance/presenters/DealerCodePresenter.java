/*
 * Fetches dealer details for a dealer code and terminal id through DealerCodeImplModel and turns
 * the outcome into view updates. retrieveDealerCodeInformation shows the loading UI and starts the
 * fetch. The model reports back through the received, empty or error callback. A cache flag
 * records that details were shown, so later errors are ignored. After updateDismissApiCalls, all
 * callbacks leave the view untouched.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.FetchDealerCodeContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerCodeImplModel;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerDetails;

public class DealerCodePresenter extends FetchDealerCodeContract.IDealerCodePresenter {

    FetchDealerCodeContract.IDealerCodeModel model;
    FetchDealerCodeContract.IDealerCodeView view;

    /**
     * Set only when a response with at least one result is displayed, and never reset.
     */
    private boolean isDealerDetailsCache = false;
    private boolean isAPICallNotNeeded = false;
    private static final String TAG = DealerCodePresenter.class.getCanonicalName();

    public DealerCodePresenter(FetchDealerCodeContract.IDealerCodeView v) {
        super(v);
        this.view = v;
        model = new DealerCodeImplModel(this);
    }

    @Override
    public void onDealerCodeInformationReceived(DealerDetails dealerCode) {
        if (!isAPICallNotNeeded) {
            view.dismissLoadingUI();
            // An empty results list counts as "not found" and does not set the cache flag.
            // getResults must return non-null here, or the size call throws NullPointerException.
            if (dealerCode.getResults().size() == 0) {
                view.displayNoDealerCodeFound();
            } else {
                isDealerDetailsCache = true;
                view.displayDealerCode(dealerCode);
            }
        }
    }

    @Override
    public void onEmptyDealerCodeReceived() {
        if (!isAPICallNotNeeded) {
            view.dismissLoadingUI();
            // Passes whether details were shown earlier, so the view can react to an empty reply
            // differently in each case.
            view.handleEmptyResponse(isDealerDetailsCache);
        }
    }

    @Override
    public void onFetchDealerCodeError(Error error) {
        error.getErrorMessage();
        // Errors arriving after details were displayed are ignored, keeping those details visible.
        if (!isAPICallNotNeeded && !isDealerDetailsCache) {
            view.dismissLoadingUI();
            view.handleFetchDealerCodeError(error);
        }
    }

    public void retrieveDealerCodeInformation(String dealerCode, String terminalId) {
        view.showLoadingUI();
        model.fetchDealerCodeInformation(dealerCode, terminalId);

    }


    public void updateDismissApiCalls() {
        isAPICallNotNeeded = true;
    }

}
