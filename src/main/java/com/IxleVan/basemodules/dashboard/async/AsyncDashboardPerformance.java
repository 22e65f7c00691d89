/*
 * Fetches the agent's RICA performance data off the main thread and reports it to an
 * IDashboardGraphListener. doInBackground wraps the reply in a CustomRequestListener and calls
 * ApiRequests.fetchAgentRicaInformation, with handleFetchError as the failure route. A valid
 * AgentRicaPerformanceResponse is passed to the listener and then saved under the agent_rica table
 * via AgentPerformanceCache. Other outcomes reach onFetchRicaDataError with a parsed Error or
 * null. The constructor also gathers agent id, app version and access token from Prefs into a
 * parameter map.
 */
package com.IxleVan.basemodules.dashboard.async;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.dashboard.entities.IDashboardGraphListener;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.AgentPerformanceCache;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Objects;

/**
 * Description: Use this class to fetch data.
 * Implement Async execute methods
 */

public class AsyncDashboardPerformance extends AsyncTask<Void, Void, AgentRicaPerformanceResponse> {


    /**
     * Table key given to saveAgentRicaInformation for each successful response.
     */
    private static final String RICA_TABLE_NAME = "agent_rica";

    Context mContext;
    /**
     * Set only by the request callback and checked again when doInBackground returns.
     */
    private AgentRicaPerformanceResponse ricaresponse;
    private IDashboardGraphListener listener;
    private AgentPerformanceCache agentPerformanceCache = new AgentPerformanceCache();
    private Prefs prefs;
    /**
     * Request parameters built once in the constructor: qagentid, appVersion and AccessToken.
     */
    private HashMap<String, String> hmap;

    public AsyncDashboardPerformance(Context context, IDashboardGraphListener listener) {
        mContext = context;
        this.listener = listener;

        // Values are read at construction, so a token that changes later is not reflected in hmap.
        prefs = new Prefs(mContext);
        hmap = new HashMap<String, String>();
        hmap.put("qagentid", prefs.getQAgentId());
        hmap.put("appVersion", CommonHelper.getAppVersion(mContext));
        hmap.put("AccessToken", prefs.getaccessToken());
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public AgentRicaPerformanceResponse doInBackground(Void... params) {

        try {

            // Constructed with the expected class; onResponse re-checks the type before casting,
            // sending null or mismatched replies to the error callback.
            CustomRequestListener requestListener = new CustomRequestListener(AgentRicaPerformanceResponse.class) {
                @Override
                public void onResponse(Object response) {
                    if (response != null && response instanceof AgentRicaPerformanceResponse) {
                        ricaresponse = (AgentRicaPerformanceResponse) response;
                        // Listener first, cache second: the dashboard gets the data even if the
                        // save throws.
                        listener.onRicaDataReceived(ricaresponse);
                        agentPerformanceCache.saveAgentRicaInformation(ricaresponse, RICA_TABLE_NAME);
                        Objects.toString(ricaresponse);
                    } else {
                        listener.onFetchRicaDataError(null);
                    }
                }
            };

            ApiRequests.fetchAgentRicaInformation(mContext, requestListener, this::handleFetchError);
        } catch (Exception e) {
            AppLogger.d("Error ", e.getMessage());
        }

        // Gives back the response only when one is stored and its results list is empty; otherwise
        // null, which onPostExecute does not use.
        if (ricaresponse != null && ricaresponse.getResults().isEmpty()) {
            return ricaresponse;
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(AgentRicaPerformanceResponse result) {

        super.onPostExecute(result);

    }

    private void handleFetchError(VolleyError error) {

        error.getMessage();

        Error errorModel;
        // Only a reply carrying both a network response and a body is parsed into an Error; other
        // failures report null.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            errorModel = Error.getError(error.networkResponse.data);
            listener.onFetchRicaDataError(errorModel);
        } else {
            listener.onFetchRicaDataError(null);
        }
    }


}
