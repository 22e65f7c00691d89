/*
 * Fetches first-call-recharge figures off the main thread and reports them to an
 * IDashboardGraphListener. doInBackground builds a CustomRequestListener and passes it, together
 * with handleFetchError, to ApiRequests.fetchFirstCallRecharge. A valid response goes to the
 * listener and is then saved through AgentPerformanceCache under the agent_first_call_recharge
 * table. A missing or wrong-typed response, or a request error, reaches the listener's error
 * callback with a parsed Error or null. The response field is shared between the request callback
 * and the return check at the end of doInBackground.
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
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.android.volley.VolleyError;

import java.util.Objects;

/**
 * Description: Use this class to fetch data.
 * Implement Async execute methods
 */

public class AsyncDashboardFetchAgentFc extends AsyncTask<Void, Void, Firstcallrechargeresponse> {

    /**
     * Table key passed to saveFirstCallRecharge on every successful response.
     */
    private static final String FC_TABLE_NAME = "agent_first_call_recharge";
    /**
     * Written only by the request callback; doInBackground reads it after the request has been
     * issued.
     */
    private Firstcallrechargeresponse firstcallrechargeresponse;
    private Context mContext;
    private IDashboardGraphListener listener;
    private AgentPerformanceCache agentPerformanceCache = new AgentPerformanceCache();

    public AsyncDashboardFetchAgentFc(Context context, IDashboardGraphListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Firstcallrechargeresponse doInBackground(Void... params) {

        try {
            // Built with the expected response class; onResponse still checks with instanceof
            // before casting, so null or any other object takes the error path.
            CustomRequestListener requestListener = new CustomRequestListener(Firstcallrechargeresponse.class) {
                @Override
                public void onResponse(Object response) {
                    if (response != null && response instanceof Firstcallrechargeresponse) {
                        firstcallrechargeresponse = (Firstcallrechargeresponse) response;
                        Objects.toString(firstcallrechargeresponse);
                        // The listener is notified before the cache write, so it already has the
                        // data if saving throws.
                        listener.onFirstcallRechargeDataReceived(firstcallrechargeresponse);
                        agentPerformanceCache.saveFirstCallRecharge(firstcallrechargeresponse, FC_TABLE_NAME);
                    } else {
                        // Null Error here means the reply was absent or of the wrong type, so
                        // there is no server body to parse.
                        listener.onFetchFirstcallRechargeDataError(null);
                    }
                }
            };
            ApiRequests.fetchFirstCallRecharge(mContext, requestListener, this::handleFetchError);
        } catch (Exception e) {
            AppLogger.d("Error ", e.getMessage());
        }

        // Returns the stored response only when one is present and its results list is empty;
        // every other case gives null, and onPostExecute ignores the value.
        if (firstcallrechargeresponse != null && firstcallrechargeresponse.getResults().isEmpty()) {
            return firstcallrechargeresponse;
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(Firstcallrechargeresponse result) {

        super.onPostExecute(result);

    }

    private void handleFetchError(VolleyError error) {

        error.getMessage();

        Error errorModel;
        // The error body is parsed into an Error only when both the network response and its data
        // exist; errors without a server reply give the listener null.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            errorModel = Error.getError(error.networkResponse.data);
            listener.onFetchFirstcallRechargeDataError(errorModel);
        } else {
            listener.onFetchFirstcallRechargeDataError(null);
        }
    }
}
