/*
 * Loads agent first call recharge and RICA performance data for the presenter, first from the
 * cache and then from the network. Each fetch reads AgentPerformanceCache and, when it holds
 * results, hands them to the presenter at once. It then sends a request through ApiRequests and,
 * on a matching response, passes it to the presenter and saves it in the cache for next time. So
 * the presenter can receive the same kind of data twice in one fetch, cached and then fresh.
 * Failures become Error objects routed to that data set's error callback.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.agentPerformanceTables.interfaces.AgentPerformanceContract;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.android.volley.VolleyError;

public class AgentPerformanceImplModels extends AgentPerformanceContract.IAgentPerformanceModels {

    private static final String TAG = AgentPerformanceImplModels.class.getCanonicalName();

    private Firstcallrechargeresponse firstcallrechargeresponse = new Firstcallrechargeresponse();

    private AgentRicaPerformanceResponse agentRicaPerformanceResponse;
    private AgentPerformanceContract.IAgentPerformancePresenter presenter;
    private AgentPerformanceCache agentPerformanceCache = new AgentPerformanceCache();


    /**
     * The presenter also serves as the context handed to the base class, and its getContext
     * supplies the Android context for both requests.
     */
    public AgentPerformanceImplModels(AgentPerformanceContract.IAgentPerformancePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }


    private static final String TABLE_NAME = "agent_first_call_recharge";


    private void onFirstCallRechargeFailure(VolleyError volleyError) {

        volleyError.getMessage();

        // A failure with a response body is turned into an Error by Error.getError; if that
        // returns null, the presenter gets no callback at all. A failure with no response or no
        // body is reported as the no-network error.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            Error error = Error.getError(volleyError.networkResponse.data);

            if (error != null) {
                presenter.onFirstCallRechargeError(error);
            }
        } else {
            presenter.onFirstCallRechargeError(Error.getNoNetworkError());
        }
    }

    /**
     * Same mapping as onFirstCallRechargeFailure, but routed to the RICA error callback.
     */
    private void onRicaFailure(VolleyError volleyError) {

        volleyError.getMessage();

        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            Error error = Error.getError(volleyError.networkResponse.data);

            if (error != null) {
                presenter.onRicaError(error);
            }
        } else {
            presenter.onRicaError(Error.getNoNetworkError());
        }
    }

    @Override
    public void fetchAgentEarningsInformation() {
        // Both requests start here and run independently, so their responses reach the presenter
        // in whatever order they arrive.
        fetchRicaData();
        fetchFirstCallRecharge();
    }

    @Override
    public void fetchFirstCallRecharge() {
        Firstcallrechargeresponse firstcallrechargeresponsex =
                agentPerformanceCache.retrieveFirstCallResponseFromCache();
        firstcallrechargeresponse = firstcallrechargeresponsex;
        // Cached data counts only when its list is present and non-empty; the null the retrieve
        // returns for an empty cache is skipped here too.
        if (firstcallrechargeresponse != null && firstcallrechargeresponse.getResults() != null && !firstcallrechargeresponse.getResults().isEmpty()) {
            presenter.onFirstCallRechargeInformationReceived(firstcallrechargeresponse);


        }

        ApiRequests.fetchFirstCallRecharge(presenter.getContext(),

                new CustomRequestListener(Firstcallrechargeresponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // A null response, or one of another type, is reported as empty, and the
                        // cache keeps its old rows.
                        if (response != null &&
                                response instanceof Firstcallrechargeresponse) {
                            String responseString =
                                    response.toString();
                            firstcallrechargeresponse = (Firstcallrechargeresponse) response;
                            // The presenter gets the fresh data before it is written to the cache;
                            // the saved copy is what the next fetch shows first.
                            presenter.onFirstCallRechargeInformationReceived(firstcallrechargeresponse);
                            agentPerformanceCache.saveFirstCallRecharge(firstcallrechargeresponse, TABLE_NAME);

                        } else {
                            presenter.onEmptyFirstCallRechargeReceived();
                        }
                    }

                }, volleyError -> onFirstCallRechargeFailure(volleyError)
        );
    }

    @Override
    public void fetchRicaData() {


        AgentRicaPerformanceResponse agentRicaPerformanceResponseX =
                agentPerformanceCache.retrieveAgentRicaResponseFromCache();
        agentRicaPerformanceResponse = agentRicaPerformanceResponseX;


        if (agentRicaPerformanceResponse != null && agentRicaPerformanceResponse.getResults() != null && !agentRicaPerformanceResponse.getResults().isEmpty()) {
            presenter.onRicaInformationReceived(agentRicaPerformanceResponse);

        }

        ApiRequests.fetchAgentRicaInformation(presenter.getContext(),

                new CustomRequestListener(AgentRicaPerformanceResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null &&
                                response instanceof AgentRicaPerformanceResponse) {
                            // This local shadows the field, so the field keeps the cached response
                            // rather than the fresh one.
                            AgentRicaPerformanceResponse agentRicaPerformanceResponse = (AgentRicaPerformanceResponse) response;

                            String responseString =
                                    agentRicaPerformanceResponse.toString();

                            presenter.onRicaInformationReceived(agentRicaPerformanceResponse);

                            agentPerformanceCache.saveAgentRicaInformation(agentRicaPerformanceResponse, "agent_rica");

                        } else {
                            presenter.onEmptyRicaInformationReceived();
                        }
                    }

                }, volleyError -> onRicaFailure(volleyError)
        );
    }


}
