/*
 * Loads six dealer performance metrics for one dealer code, and each follows the same two steps:
 * read the last stored copy from PerformanceCacheRepository and hand it to the presenter if there
 * is one, then request fresh data through ApiRequests. A typed, non-null server reply goes to the
 * presenter and then replaces the stored copy. A null or wrongly typed reply triggers that
 * metric's empty-response callback and leaves the store as it was. A VolleyError is turned into an
 * Error object by the matching report method. The presenter is the only receiver of results, and
 * every cache read and write is keyed by the dealer code plus a table name read from string
 * resources.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceDetailsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;
import com.IxleVan.basemodules.R;
import com.android.volley.VolleyError;

public class DealerPerformanceImpModel extends DealerPerformanceDetailsContract.IDealerPerformanceModels {
    private static final String TAG = DealerPerformanceImpModel.class.getCanonicalName();
    /**
     * Receives every cached result, fresh result, empty reply and error, and also supplies the
     * Context passed to each request.
     */
    private DealerPerformanceDetailsContract.IDealerPerformancePresenter dealerPerformancePresenter;
    /**
     * One repository instance serves all six metrics; each metric passes its own table name so
     * their cached rows are stored and looked up separately.
     */
    private PerformanceCacheRepository performanceCache = new PerformanceCacheRepository();
    /**
     * These six fields take only the value read from the cache at the start of each fetch, null
     * when nothing was cached; server replies are not written to them.
     */
    private GenericMonthlyDataResponse stockReceivedResponse = null;
    private RicaEfficiencyResponse ricaEfficiencyResponse = null;
    private FirstCallResponse firstCallResponse = null;
    private DealerFirstCallRecharge firstcallrechargeresponse = null;
    private CommissionLinesResponse commissionLinesResponse = null;
    private PortInResponse portInResponse = null;
    // Cache table names, taken from string resources
    private String rica = getContext().getString(R.string.performance_table_rica);
    private String stockReceived = getContext().getString(R.string.performance_table_stock_received);
    private String firstCall = getContext().getString(R.string.performance_table_first_call);
    private String firstCallRecharge = getContext().getString(R.string.performance_table_first_call_recharge);
    private String commissionLines = getContext().getString(R.string.performance_table_commission_lines);
    private String portIn = getContext().getString(R.string.performance_table_port_in);



    /**
     * Keeps its own reference to the presenter as well as passing it to the base class; every
     * callback in this class goes through this field.
     */
    public DealerPerformanceImpModel(DealerPerformanceDetailsContract.IDealerPerformancePresenter dealerPerformancePresenter) {
        super(dealerPerformancePresenter);
        this.dealerPerformancePresenter = dealerPerformancePresenter;
    }

    /**
     * Starts the six fetches one after another with the same dealer code and does not wait on any
     * of them. Each metric reports on its own, so the presenter can get two received callbacks for
     * one metric (cached, then fresh), or an empty or error callback after a cached one was
     * already shown.
     */
    @Override
    public void fetchDealerPerformanceData(String dealerCode) {
        fetchStockReceivedData(dealerCode);
        fetchRicaData(dealerCode);
        fetchFirstCallData(dealerCode);
        fetchFirstCallRechargeData(dealerCode);
        fetchCommissionLineData(dealerCode);
        fetchPortInData(dealerCode);
    }


    @Override
    public void fetchRicaData(String dealerCode) {
        // Show cached data first, then refresh from the server
        RicaEfficiencyResponse response =
                performanceCache.retrieveRicaInformationFromCache(dealerCode, rica);
        // Overwritten on every call, so a dealer with no cached rica data resets this field to
        // null.
        ricaEfficiencyResponse = response;
        // Cached data is pushed before the request is made, so old numbers can be shown while the
        // request is in flight.
        if (response != null) {
            dealerPerformancePresenter.onRicaPerformanceReceived(response);
        }


        // The request is sent whether or not a cached copy was found, so the cache never stops a
        // refresh.
        ApiRequests.fetchRicaPerformance(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(RicaEfficiencyResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // A null or differently typed reply ends here: the presenter gets the
                        // empty callback and the cached copy is kept, even if it was already
                        // shown.
                        if (response == null || !(response instanceof RicaEfficiencyResponse)) {
                            dealerPerformancePresenter.onRicaPerformanceEmptyResponse();
                            return;
                        }

                        RicaEfficiencyResponse res =
                                (RicaEfficiencyResponse) response;

                        // The presenter is told first and the cache is replaced afterwards, so the
                        // next fetch for this dealer starts from this reply.
                        dealerPerformancePresenter
                                .onRicaPerformanceReceived(
                                        res);
                        performanceCache.saveRicaInformationInCache(res, dealerCode, rica);
                    }
                }, error -> reportRicaError(error));
    }

    /**
     * Same cache-then-server sequence as fetchRicaData, applied to commission lines under the
     * commissionLines table name.
     */
    @Override
    public void fetchCommissionLineData(String dealerCode) {
        CommissionLinesResponse response =
                performanceCache.retrieveCommissionLineDataFromCache(dealerCode, commissionLines);
        commissionLinesResponse = response;
        if (response != null) {
            dealerPerformancePresenter.onCommLinesPerformanceReceived(response);
        }


        ApiRequests.fetchCommLineInformation(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(CommissionLinesResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // Empty replies leave the commission-lines cache untouched.
                        if (response == null || !(response instanceof CommissionLinesResponse)) {
                            dealerPerformancePresenter.onCommLinesPerformanceEmptyResponse();
                            return;
                        }

                        CommissionLinesResponse res =
                                (CommissionLinesResponse) response;
                        dealerPerformancePresenter
                                .onCommLinesPerformanceReceived(
                                        res);
                        // Reached only with a typed, non-null reply; error and empty paths never
                        // write this table.
                        performanceCache.saveCommissionLineDataInCache(res, dealerCode, commissionLines);
                    }
                }, error -> reportCommissionLineError(error));
    }

    /**
     * Same cache-then-server sequence, for first-call data under the firstCall table name.
     */
    @Override
    public void fetchFirstCallData(String dealerCode) {
        FirstCallResponse response =
                performanceCache.retrieveFirstCallDataFromCache(dealerCode, firstCall);
        firstCallResponse = response;
        if (response != null) {
            dealerPerformancePresenter.onFirstCallPerformanceReceived(response);
        }

        ApiRequests.fetchFirstCallPerformance(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(FirstCallResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // A null reply fails the instanceof test as well, so both cases share the
                        // empty callback.
                        if (response == null || !(response instanceof FirstCallResponse)) {
                            dealerPerformancePresenter.onFirstCallPerformanceEmptyResponse();
                            return;
                        }

                        FirstCallResponse res =
                                (FirstCallResponse) response;
                        dealerPerformancePresenter
                                .onFirstCallPerformanceReceived(
                                        res);
                        // Replaces the stored first-call data only after the presenter has
                        // received the fresh copy.
                        performanceCache.saveFirstCallDataInCache(res, dealerCode, firstCall);

                    }
                }, error -> reportFirstCallError(error));
    }

    /**
     * Same cache-then-server sequence, for first-call recharge data under the firstCallRecharge
     * table name.
     */
    @Override
    public void fetchFirstCallRechargeData(String dealerCode) {
        DealerFirstCallRecharge response =
                performanceCache.retrieveFirstCallRechargeDataFromCache(dealerCode, firstCallRecharge);
        firstcallrechargeresponse = response;
        if (response != null) {
            dealerPerformancePresenter.onFirstCallRechargePerformanceReceived(response);
        }
        ApiRequests.fetchFirstCallRechargePerformance(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(DealerFirstCallRecharge.class) {
                    @Override
                    public void onResponse(Object response) {
                        if (response == null || !(response instanceof DealerFirstCallRecharge)) {
                            dealerPerformancePresenter.onFirstCallRechargePerformanceEmptyResponse();
                            return;
                        }

                        DealerFirstCallRecharge res =
                                (DealerFirstCallRecharge) response;
                        dealerPerformancePresenter
                                .onFirstCallRechargePerformanceReceived(
                                        res);
                        // The cached recharge copy changes only here, after a typed reply.
                        performanceCache.saveFirstCallRechargeDataInCache(res, dealerCode, firstCallRecharge);
                    }
                }, error -> reportFirstCallRechargeError(error));
    }

    /**
     * Same cache-then-server sequence, for port-in data under the portIn table name.
     */
    @Override
    public void fetchPortInData(String dealerCode) {
        PortInResponse response =
                performanceCache.retrievePortInDataFromCache(dealerCode, portIn);
        portInResponse = response;
        if (response != null) {
            dealerPerformancePresenter.onPortInPerformanceReceived(response);
        }

        ApiRequests.fetchPortInInformation(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(PortInResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // The empty callback may follow a cached port-in result that was already
                        // delivered.
                        if (response == null || !(response instanceof PortInResponse)) {
                            dealerPerformancePresenter.onPortInPerformanceEmptyResponse();
                            return;
                        }

                        PortInResponse res =
                                (PortInResponse) response;
                        dealerPerformancePresenter
                                .onPortInPerformanceReceived(
                                        res);
                        performanceCache.savePortInDataInCache(res, dealerCode, portIn);
                    }
                }, error -> reportPortInError(error));

    }

    /**
     * Every failed port-in request ends in onPortInPerformanceError, with the Error built in one
     * of two ways.
     */
    private void reportPortInError(VolleyError error) {
        error.getMessage();
        // A server response body carries the error details; without one the network is assumed unavailable
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // Example: an HTTP error reply that carries a body is parsed by Error.getError from
            // its raw bytes, while a timeout, which Volley reports without a networkResponse,
            // takes the else branch.
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onPortInPerformanceError(er);
        } else {
            // Also chosen when a networkResponse exists but its data is null.
            dealerPerformancePresenter.onPortInPerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }
    }

    /**
     * Same split between body and no body as reportPortInError, reporting to
     * onFirstCallRechargePerformanceError.
     */
    private void reportFirstCallRechargeError(VolleyError error) {
        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onFirstCallRechargePerformanceError(er);
        } else {
            dealerPerformancePresenter.onFirstCallRechargePerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }

    }

    /**
     * Same split as reportPortInError, reporting to onFirstCallPerformanceError; any cached
     * first-call data delivered earlier stays shown as far as this class is concerned.
     */
    private void reportFirstCallError(VolleyError error) {
        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onFirstCallPerformanceError(er);
        } else {
            dealerPerformancePresenter.onFirstCallPerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }
    }

    /**
     * Same split as reportPortInError, reporting to onCommLinesPerformanceError.
     */
    private void reportCommissionLineError(VolleyError error) {
        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onCommLinesPerformanceError(er);
        } else {
            dealerPerformancePresenter.onCommLinesPerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }

    }

    /**
     * Same split as reportPortInError, reporting to onFetchRicaPerformanceError.
     */
    private void reportRicaError(VolleyError error) {
        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onFetchRicaPerformanceError(er);
        } else {
            dealerPerformancePresenter.onFetchRicaPerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }
    }

    /**
     * Same cache-then-server sequence, for stock-received data under the stockReceived table name;
     * the fresh reply is delivered through onPerformanceStockReceived, the same callback as the
     * cached copy.
     */
    @Override
    public void fetchStockReceivedData(String dealerCode) {
        GenericMonthlyDataResponse response =
                performanceCache.retrieveStockReceivedDataFromCache(dealerCode, stockReceived);
        stockReceivedResponse = response;
        if (response != null) {
            dealerPerformancePresenter.onPerformanceStockReceived(response);
        }


        ApiRequests.fetchPerformanceStockReceived(dealerCode,
                dealerPerformancePresenter.getContext(),
                new CustomRequestListener(GenericMonthlyDataResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // The empty callback does not clear what the cached read already sent.
                        if (response == null || !(response instanceof GenericMonthlyDataResponse)) {
                            dealerPerformancePresenter.onStockReceivedPerformanceEmptyResponse();
                            return;
                        }
                        GenericMonthlyDataResponse res =
                                (GenericMonthlyDataResponse) response;
                        dealerPerformancePresenter
                                .onPerformanceStockReceived(
                                        res);
                        // Saved after delivery, so a later fetch returns this reply from the cache
                        // first.
                        performanceCache.saveStockReceivedInCache(res, dealerCode, stockReceived);
                    }
                }, error -> reportStockReceivedError(error));

    }

    /**
     * Same split as reportPortInError, reporting to onFetchStockReceivedPerformanceError.
     */
    private void reportStockReceivedError(VolleyError error) {
        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error er =
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
            dealerPerformancePresenter.onFetchStockReceivedPerformanceError(er);
        } else {
            dealerPerformancePresenter.onFetchStockReceivedPerformanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
        }
    }
}
