/*
 * Loads the dealer details list for a presenter, answering first from the cached DetailsObj rows
 * and then from the network. fetchDealerCodeInformation rebuilds a DealerDetails from the cache
 * and delivers it if any rows exist, then requests fresh details with the security token and
 * dealer code. A typed reply is delivered and replaces the whole cached table. The presenter may
 * therefore receive onDealerCodeInformationReceived twice, or the cached result followed by an
 * empty or error callback.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.raizlabs.android.dbflow.sql.language.Delete;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.FetchDealerCodeContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerDetails;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.android.volley.VolleyError;

import java.util.List;

import com.android.volley.Response;

public class DealerCodeImplModel extends FetchDealerCodeContract.IDealerCodeModel {

    private static final String TAG = DealerCodeImplModel.class.getName();
    private FetchDealerCodeContract.IDealerCodePresenter presenter;
    private DealerDetails dealerDetailsResponse;

    public DealerCodeImplModel(FetchDealerCodeContract.IDealerCodePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * With an empty cache only the network outcome reaches the presenter. A null or
     * non-DealerDetails body is reported through onEmptyDealerCodeReceived, and the cache is left
     * as it was.
     */
    @Override
    public void fetchDealerCodeInformation(String securityToken, String dealerCode) {

        dealerDetailsResponse = retrieveDealerDetailsFromCache();
        if (dealerDetailsResponse != null) {
            presenter.onDealerCodeInformationReceived(dealerDetailsResponse);
        }

        ApiRequests.fetchDealerCode(securityToken, dealerCode, presenter.getContext(),
                new CustomRequestListener(DealerDetails.class) {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null && (response instanceof DealerDetails)) {
                            response.toString();
                            dealerDetailsResponse = (DealerDetails) response;
                            presenter.onDealerCodeInformationReceived(dealerDetailsResponse);
                            saveDealerCodes(dealerDetailsResponse);
                        } else {
                            presenter.onEmptyDealerCodeReceived();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorContent = error.getMessage();
                        com.IxleVan.basemodules.market.qmart.client.modelV2.Error fetchDealerCodeError = null;
                        // If error.networkResponse and error.networkResponse.data are non-null, the error is built from b.
                        // Otherwise it is reported as a no-network error.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            // The result of getError is passed to the presenter exactly as
                            // returned, with no fallback to the no-network error.
                            fetchDealerCodeError = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
                            presenter.onFetchDealerCodeError(fetchDealerCodeError);
                        } else {
                            presenter.onFetchDealerCodeError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                        }
                    }
                });
    }

    /**
     * Returns null when the table is empty. Otherwise it wraps every cached row, whatever dealer
     * code is being requested, in a response marked successful.
     */
    private DealerDetails retrieveDealerDetailsFromCache() {
        List<DetailsObj> dealerDetailObjectList = DetailsObj.retrieveDealerCodes();
        if (dealerDetailObjectList.size() == 0) {
            return null;
        }
        DealerDetails dealerDetails = new DealerDetails();
        dealerDetails.setSuccess(true);
        dealerDetails.setResults(dealerDetailObjectList);

        return dealerDetails;
    }

    /**
     * An empty result list returns early so the old cache survives. Otherwise the whole DetailsObj
     * table is wiped and refilled, so afterwards it holds only the latest reply's rows.
     */
    private void saveDealerCodes(DealerDetails dealerDetailsResponse) {
        List<DetailsObj> dealerDetailsObjectList = dealerDetailsResponse.getResults();
        if (dealerDetailsObjectList.size() == 0) {
            return;
        }

        // Clear the previously cached dealer codes before saving the new ones
        Delete.table(DetailsObj.class);
        for (DetailsObj dealerDetailsObject : dealerDetailsObjectList) {
            dealerDetailsObject.save();
        }
    }
}
