/*
 * Loads four earnings sections for a dealer code (earnings breakdown, QMart earning, profit share
 * and agent earning), each by showing a cached copy first and then refreshing it from the network.
 * Each fetch method looks up the cache by dealer code plus a label string, hands any hit to the
 * presenter, then sends a Volley request through ApiRequests. The request's listeners pass the
 * fresh result, an empty-response signal or an Error to the presenter, and rewrite the cache only
 * on success. The presenter can therefore receive the same callback twice per fetch: once from the
 * cache and once from the network.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.android.volley.VolleyError;

import com.android.volley.Response;

public class DealerPerformanceEarningsImpModel
        extends DealerPerformanceEarningsContract.IDealerPerformanceEarningsModel {
    
    private static final String TAG = DealerPerformanceImpModel.class.getName();
    private DealerPerformanceEarningsContract.IDealerPerformanceEarningsPresenter dealerPerformanceEarningsPresenter;
    /**
     * One cache repository is shared by all four fetch methods; their entries are kept apart by
     * the dealer code plus one of the label strings below.
     */
    private EarningsCacheRepository earningsCacheRepository = new EarningsCacheRepository();
    /**
     * Scratch slot for the cache lookup in the breakdown, QMart and agent fetches, each of which
     * overwrites it; the network callbacks use their own locals, so this field never receives
     * server data.
     */
    private EarningsResponse earningsResponse = null;
    private DealerProfitShareResponse dealerProfitShareResponse = null;
    /**
     * These resource strings are the second half of each cache key. Java runs field initializers
     * after the super constructor returns, so the getContext() calls here need the superclass to
     * already supply a context at that point.
     */
    private String earningsBreakdown = getContext().getString(R.string.earnings_breakdown);
    private String qMartEarning = getContext().getString(R.string.qmart_earning);
    private String profitShare = getContext().getString(R.string.profit_share);
    private String agentEarning = getContext().getString(R.string.agent_earning);
    
    /**
     * Keeps its own reference to the presenter, which was also passed to the superclass, and uses
     * it both for callbacks and for the context that each request needs.
     */
    public DealerPerformanceEarningsImpModel(
            DealerPerformanceEarningsContract.IDealerPerformanceEarningsPresenter dealerPerformanceEarningsPresenter) {
        super(dealerPerformanceEarningsPresenter);
        this.dealerPerformanceEarningsPresenter = dealerPerformanceEarningsPresenter;
    }
    
    /**
     * Starts the four fetches one after another without waiting, so callbacks for different
     * sections can reach the presenter in any order.
     */
    @Override
    public void fetchDealerPerformanceEarningsData(String dealerCode) {
        fetchEarningsBreakdown(dealerCode);
        fetchQMartEarningData(dealerCode);
        fetchProfitShareData(dealerCode);
        fetchAgentEarningsData(dealerCode);
    }
    
    @Override
    public void fetchEarningsBreakdown(String dealerCode) {
        // A cache hit is delivered before the request is sent, so the screen can show older
        // numbers at once and have them replaced when the network answers; on a miss the presenter
        // hears nothing until the request finishes or fails.
        earningsResponse = null;
        earningsResponse = earningsCacheRepository.retrieveDataFromCache(dealerCode, earningsBreakdown);
        if (earningsResponse != null) {
            dealerPerformanceEarningsPresenter.onDealerCodeEarningsBreakdownReceived(earningsResponse);
        }
        
        ApiRequests.fetchDealerEarningsBreakdown(dealerCode, dealerPerformanceEarningsPresenter.getContext(),
                new CustomRequestListener(EarningsResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // A null result, or a result of another type, is reported as an empty
                        // response, and the cache is left unchanged, so the earlier cached entry
                        // stays available for the next call.
                        if (response != null && response instanceof EarningsResponse) {
                            EarningsResponse evaluationResponse = (EarningsResponse) response;
                            // Fresh data goes to the presenter first and is then stored under the
                            // same dealer-code-and-label key read above, so the next call for this
                            // dealer starts from it.
                            dealerPerformanceEarningsPresenter
                                    .onDealerCodeEarningsBreakdownReceived(evaluationResponse);
                            earningsCacheRepository.saveDataInCache(evaluationResponse, dealerCode, earningsBreakdown);
                        } else {
                            dealerPerformanceEarningsPresenter.onDealerCodeEarningsBreakdownEmptyResponse();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // The error is built from error.networkResponse.data only when both error.networkResponse and error.networkResponse.data
                        // are set. Every other failure is reported to the presenter as a
                        // no-network error.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Error fetchingError = Error.getError(error.networkResponse.data);
                            dealerPerformanceEarningsPresenter.onFetchDealerCodeEarningsBreakdownError(fetchingError);
                        } else {
                            Error fetchingError = Error.getNoNetworkError();
                            dealerPerformanceEarningsPresenter.onFetchDealerCodeEarningsBreakdownError(fetchingError);
                        }
                    }
                });
    }
    
    @Override
    public void fetchQMartEarningData(String dealerCode) {
        // Same cache-then-network flow as the breakdown fetch, keyed by the QMart label, and it
        // overwrites the shared earningsResponse field.
        earningsResponse = null;
        earningsResponse = earningsCacheRepository.retrieveDataFromCache(dealerCode, qMartEarning);
        if (earningsResponse != null) {
            dealerPerformanceEarningsPresenter.onQMartEarningsReceived(earningsResponse);
        }
        
        ApiRequests.fetchQMartEarning(dealerCode, dealerPerformanceEarningsPresenter.getContext(),
                new CustomRequestListener(EarningsResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null && response instanceof EarningsResponse) {
                            EarningsResponse evaluationResponse = (EarningsResponse) response;
                            dealerPerformanceEarningsPresenter.onQMartEarningsReceived(evaluationResponse);
                            earningsCacheRepository.saveDataInCache(evaluationResponse, dealerCode, qMartEarning);
                        } else {
                            dealerPerformanceEarningsPresenter.onQMartEarningsEmptyResponse();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // A server body becomes a parsed Error, and any other failure becomes the
                        // no-network Error, reported through the QMart error callback.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Error fetchingError = Error.getError(error.networkResponse.data);
                            dealerPerformanceEarningsPresenter.onFetchQMartEarningsError(fetchingError);
                        } else {
                            Error fetchingError = Error.getNoNetworkError();
                            dealerPerformanceEarningsPresenter.onFetchQMartEarningsError(fetchingError);
                        }
                    }
                });
    }
    
    @Override
    public void fetchProfitShareData(String dealerCode) {
        // Profit share has its own response type, so it uses the separate profit-share cache
        // methods and field rather than earningsResponse; on a cache miss that field is simply set
        // to null.
        dealerProfitShareResponse = earningsCacheRepository.retrieveProfitShareFromCache(dealerCode, profitShare);
        if (dealerProfitShareResponse != null) {
            dealerPerformanceEarningsPresenter.onDealerProfitShareReceived(dealerProfitShareResponse);
        }
        
        ApiRequests.fetchDealerProfitShare(dealerCode, dealerPerformanceEarningsPresenter.getContext(),
                new CustomRequestListener(DealerProfitShareResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // An empty or mistyped result gives the empty-response callback and keeps
                        // the old cache entry, as in the other sections.
                        if (response != null && response instanceof DealerProfitShareResponse) {
                            response.toString();
                            // This local variable hides the field with the same name, so a network
                            // success never updates the field; the field keeps only what the cache
                            // lookup returned.
                            DealerProfitShareResponse dealerProfitShareResponse = (DealerProfitShareResponse) response;
                            dealerPerformanceEarningsPresenter.onDealerProfitShareReceived(dealerProfitShareResponse);
                            earningsCacheRepository
                                    .saveProfitShareInCache(dealerProfitShareResponse, dealerCode, profitShare);
                        } else {
                            dealerPerformanceEarningsPresenter.onDealerProfitShareEmptyResponse();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // Same error split as the other sections: a body in the network response
                        // is parsed into an Error, and otherwise the no-network Error goes to the
                        // profit-share error callback.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Error fetchingError = Error.getError(error.networkResponse.data);
                            dealerPerformanceEarningsPresenter.onFetchDealerProfitShareError(fetchingError);
                        } else {
                            Error fetchingError = Error.getNoNetworkError();
                            dealerPerformanceEarningsPresenter.onFetchDealerProfitShareError(fetchingError);
                        }
                    }
                });
    }
    
    @Override
    public void fetchAgentEarningsData(String dealerCode) {
        // Agent earnings follow the same pattern: a cache read under the agent-earning label, an
        // immediate presenter callback on a hit, then the network request.
        earningsResponse = null;
        earningsResponse = earningsCacheRepository.retrieveDataFromCache(dealerCode, agentEarning);
        if (earningsResponse != null) {
            dealerPerformanceEarningsPresenter.onAgentEarningReceived(earningsResponse);
        }
        
        ApiRequests.fetchAgentsEarnings(dealerCode, dealerPerformanceEarningsPresenter.getContext(),
                new CustomRequestListener(EarningsResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // On success the presenter gets the agent data before it is cached; a null
                        // or mistyped response only triggers the empty-response callback.
                        if (response != null && response instanceof EarningsResponse) {
                            EarningsResponse evaluationResponse = (EarningsResponse) response;
                            dealerPerformanceEarningsPresenter.onAgentEarningReceived(evaluationResponse);
                            earningsCacheRepository.saveDataInCache(evaluationResponse, dealerCode, agentEarning);
                        } else {
                            dealerPerformanceEarningsPresenter.onAgentEarningEmptyResponse();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // A failure with a response body is reported as the parsed server Error,
                        // and any other failure as the no-network Error, both through the
                        // agent-earning error callback.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Error fetchingError = Error.getError(error.networkResponse.data);
                            dealerPerformanceEarningsPresenter.onFetchAgentEarningError(fetchingError);
                        } else {
                            Error fetchingError = Error.getNoNetworkError();
                            dealerPerformanceEarningsPresenter.onFetchAgentEarningError(fetchingError);
                        }
                    }
                });
    }
}
