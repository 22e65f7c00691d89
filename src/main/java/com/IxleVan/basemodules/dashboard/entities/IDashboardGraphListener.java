/*
 * Receives results from the dashboard graph fetch tasks. Each metric has a success callback and an
 * error callback, and the error carries a parsed server Error or null. The interface also declares
 * a totals calculation for each response type and a display hook that says whether the data came
 * from the cache.
 */
package com.IxleVan.basemodules.dashboard.entities;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;

public interface IDashboardGraphListener {

    void onFirstcallRechargeDataReceived(Firstcallrechargeresponse response);

    void onRicaDataReceived(AgentRicaPerformanceResponse response);

    void onFetchRicaDataError(Error error);

    void onFetchFirstcallRechargeDataError(Error error);

    int[] calculateTotalForRica(AgentRicaPerformanceResponse response);

    int[] calculateTotalForFirstCallRecharge(Firstcallrechargeresponse response);

    void displayGraphData(boolean fromCache);
}
