/*
 * Drives a dealer earnings screen made of five independent sections: agent earnings, earnings
 * breakdown, QMart earnings, dealer-code earnings and profit share. Dealer-code earnings come from
 * DealerCodeEarningsImpModel, the rest from DealerPerformanceEarningsImpModel. Each retrieve
 * method shows its section's loading UI and starts that fetch, and the model answers through
 * matching received, empty or error callbacks. Each callback that gets past its guard records in
 * one shared map whether its section has data and passes the whole map to the view's
 * dismissLoadingUI. Per-section cache flags stop an error or empty reply from replacing a section
 * already shown, and updateDismissApiCalls silences every later callback.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerCodeEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerCodeEarningsImpModel;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceEarningsImpModel;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;

import java.util.HashMap;

public class DealerPerformanceEarningsPresenter extends DealerPerformanceEarningsContract.IDealerPerformanceEarningsPresenter {
    DealerPerformanceEarningsContract.IDealerPerformanceEarningsView earningsView;
    DealerPerformanceEarningsContract.IDealerPerformanceEarningsModel dealerPerformanceEarningsModel;
    DealerCodeEarningsContract.IDealerCodeEarningsModel dealerCodeEarningsModel;
    /**
     * Keys are "AgentsEarnings", "DealerCodeEarningsBreakdown", "DealerCodeEarnings",
     * "DealerProfitShare" and "QMartEarnings". A key is absent until its section first answers,
     * true after data and false after an empty reply or error. The same map object goes to the
     * view on every call, so it always holds the latest state of all sections.
     */
    private HashMap<String, Boolean> dealerEarningsTablesHashMap = new HashMap<>();
    private static final String TAG = DealerPerformanceEarningsPresenter.class.getCanonicalName();
    /**
     * These five flags only mirror the map value; each is assigned just before being put into the
     * map.
     */
    private boolean isAgentsEarnings;
    private boolean isEarningsBreakdown;
    private boolean isQMartEarnings;
    private boolean isEarnings;
    private boolean isProfitShare;
    /**
     * Cache flags become true on a section's first data and are never reset. After that, that
     * section's empty and error callbacks do nothing, while newer data still replaces the old.
     */
    private boolean isDealerCodeEarningsCache;
    private boolean isAgentsEarningsCache;
    private boolean isDealerCodeEarningsBreakdownCache;
    private boolean isQMartEarningsCache;
    private boolean isProfitShareCache;
    private boolean isApiCallNotNeeded = false;

    public DealerPerformanceEarningsPresenter(DealerPerformanceEarningsContract.IDealerPerformanceEarningsView v) {
        super(v);
        earningsView = v;
        dealerPerformanceEarningsModel = new DealerPerformanceEarningsImpModel(this);
        // Both models receive this presenter, so dealer-code earnings callbacks arrive here
        // alongside the other sections'.
        dealerCodeEarningsModel = new DealerCodeEarningsImpModel(this);
    }


    public void retrievePerformanceEarningsData(String dealerCode) {
        earningsView.showLoadingUI();
        dealerPerformanceEarningsModel.fetchDealerPerformanceEarningsData(dealerCode);

    }


    public void retrieveQMartData(String dealerCode) {
        earningsView.showMyQMartEarningsLoadingUI();
        dealerPerformanceEarningsModel.fetchQMartEarningData(dealerCode);
    }

    public void retrieveAgentsEarningData(String dealerCode) {
        earningsView.showAgentsEarningsLoadingUI();
        dealerPerformanceEarningsModel.fetchAgentEarningsData(dealerCode);
    }

    public void retrieveDealerEarnings(String dealerCode) {
        earningsView.showDealerCodeEarningsLoadingUI();
        // Passes true, where DealerCodeEarningsPresenter passes false for the same fetch.
        dealerCodeEarningsModel.fetchDealerCodeEarning(dealerCode, true);
    }

    public void retrieveDealerCodeEarningsBreakdownData(String dealerCode) {
        earningsView.showDealerCodeEarningsBreakdownLoadingUI();
        dealerPerformanceEarningsModel.fetchEarningsBreakdown(dealerCode);
    }

    public void retrieveProfitShareData(String dealerCode) {
        earningsView.showDealerProfitShareLoadingUI();
        dealerPerformanceEarningsModel.fetchProfitShareData(dealerCode);
    }


    /**
     * The guard requires the cache flag to be false, so handleEmptyResponse always receives false
     * from this method.
     */
    @Override
    public void onAgentEarningEmptyResponse() {
        if (!isAgentsEarningsCache && !isApiCallNotNeeded) {
            isAgentsEarnings = false;
            dealerEarningsTablesHashMap.put("AgentsEarnings", isAgentsEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleEmptyResponse(isAgentsEarningsCache, dealerEarningsTablesHashMap);
        }
    }

    @Override
    public void onAgentEarningReceived(EarningsResponse agentEarnings) {
        // A reply counts as empty only when both items and totals are empty. For example, no items
        // but one total is still displayed. Empty replies go through onAgentEarningEmptyResponse,
        // so its cache and dismiss guards apply too.
        if (agentEarnings.getItems().size() == 0 && agentEarnings.getTotals().size() == 0) {
            onAgentEarningEmptyResponse();
        } else {
            // The dismiss flag is checked here only for the data path; the empty path checks it
            // inside the empty handler.
            if (!isApiCallNotNeeded) {
                isAgentsEarnings = true;
                isAgentsEarningsCache = true;
                dealerEarningsTablesHashMap.put("AgentsEarnings", isAgentsEarnings);
                earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
                earningsView.displayAgentEarning(agentEarnings);
            }
        }
    }

    @Override
    public void onDealerCodeEarningsBreakdownEmptyResponse() {
        if (!isDealerCodeEarningsBreakdownCache && !isApiCallNotNeeded) {
            isEarningsBreakdown = false;
            dealerEarningsTablesHashMap.put("DealerCodeEarningsBreakdown", isEarningsBreakdown);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleEmptyResponse(isDealerCodeEarningsBreakdownCache, dealerEarningsTablesHashMap);
        }
    }

    @Override
    public void onDealerCodeEarningsBreakdownReceived(EarningsResponse earningsBreakdown) {
        // Same emptiness rule as agent earnings: both lists must be empty to take the empty path.
        if (earningsBreakdown.getItems().size() == 0 && earningsBreakdown.getTotals().size() == 0) {
            onDealerCodeEarningsBreakdownEmptyResponse();
        } else {
            if (!isApiCallNotNeeded) {
                isEarningsBreakdown = true;
                isDealerCodeEarningsBreakdownCache = true;
                dealerEarningsTablesHashMap.put("DealerCodeEarningsBreakdown", isEarningsBreakdown);
                earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
                earningsView.displayDealerCodeEarningsBreakdown(earningsBreakdown);
            }
        }
    }

    @Override
    public void onDealerCodeEarningsEmptyResponse() {
        if (!isDealerCodeEarningsCache && !isApiCallNotNeeded) {
            isEarnings = false;
            dealerEarningsTablesHashMap.put("DealerCodeEarnings", isEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleEmptyResponse(isDealerCodeEarningsCache, dealerEarningsTablesHashMap);
        }
    }

    @Override
    public void onDealerCodeEarningsReceived(EarningsResponse dealerEarnings) {
        // Same rule for dealer-code earnings; a non-empty reply marks the section true and sets
        // its cache flag before display.
        if (dealerEarnings.getItems().size() == 0 && dealerEarnings.getTotals().size() == 0) {
            onDealerCodeEarningsEmptyResponse();
        } else {
            if (!isApiCallNotNeeded) {
                isEarnings = true;
                isDealerCodeEarningsCache = true;
                dealerEarningsTablesHashMap.put("DealerCodeEarnings", isEarnings);
                earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
                earningsView.displayDealerEarning(dealerEarnings);
            }
        }
    }

    @Override
    public void onDealerProfitShareEmptyResponse() {
        if (!isProfitShareCache && !isApiCallNotNeeded) {
            isProfitShare = false;
            dealerEarningsTablesHashMap.put("DealerProfitShare", isProfitShare);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleEmptyResponse(isProfitShareCache, dealerEarningsTablesHashMap);
        }

    }

    @Override
    public void onDealerProfitShareReceived(DealerProfitShareResponse dealerProfitShare) {
        // Profit share has three lists, and the reply is treated as empty only when items, first
        // items and totals are all empty.
        if (dealerProfitShare.getItems().size() == 0 && dealerProfitShare.getFirstItems().size() == 0 && dealerProfitShare.getTotals().size() == 0) {
            onDealerProfitShareEmptyResponse();
        } else {
            if (!isApiCallNotNeeded) {
                isProfitShare = true;
                isProfitShareCache = true;
                dealerEarningsTablesHashMap.put("DealerProfitShare", isProfitShare);
                earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
                earningsView.displayDealerProfitShare(dealerProfitShare);
            }
        }
    }

    /**
     * Marks the section false so the view can clear its loading state, then shows the error,
     * unless agent earnings were already displayed.
     */
    @Override
    public void onFetchAgentEarningError(Error error) {
        if (!isAgentsEarningsCache && !isApiCallNotNeeded) {
            isAgentsEarnings = false;
            dealerEarningsTablesHashMap.put("AgentsEarnings", isAgentsEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleAgentEarningError(error);
        }
    }

    @Override
    public void onFetchDealerCodeEarningsBreakdownError(Error error) {
        if (!isDealerCodeEarningsBreakdownCache && !isApiCallNotNeeded) {
            isEarningsBreakdown = false;
            dealerEarningsTablesHashMap.put("DealerCodeEarningsBreakdown", isEarningsBreakdown);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleDealerCodeEarningsBreakdownError(error);
        }
    }

    @Override
    public void onFetchDealerCodeEarningsError(Error error) {
        if (!isDealerCodeEarningsCache && !isApiCallNotNeeded) {
            isEarnings = false;
            dealerEarningsTablesHashMap.put("DealerCodeEarnings", isEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleDealerEarningError(error);
        }
    }

    @Override
    public void onFetchDealerProfitShareError(Error error) {
        if (!isProfitShareCache && !isApiCallNotNeeded) {
            isProfitShare = false;
            dealerEarningsTablesHashMap.put("DealerProfitShare", isProfitShare);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleDealerProfitShareError(error);
        }
    }


    /**
     * QMart errors follow the same cache and dismiss guards as the other sections.
     */
    @Override
    public void onFetchQMartEarningsError(Error error) {
        if (!isQMartEarningsCache && !isApiCallNotNeeded) {
            isQMartEarnings = false;
            dealerEarningsTablesHashMap.put("QMartEarnings", isQMartEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleQMartEarningsError(error);
        }

    }

    @Override
    public void onQMartEarningsEmptyResponse() {
        if (!isQMartEarningsCache && !isApiCallNotNeeded) {
            isQMartEarnings = false;
            dealerEarningsTablesHashMap.put("QMartEarnings", isQMartEarnings);
            earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
            earningsView.handleEmptyResponse(isQMartEarningsCache, dealerEarningsTablesHashMap);
        }
    }

    @Override
    public void onQMartEarningsReceived(EarningsResponse qMartEarnings) {
        // Same emptiness rule: only empty items and empty totals together count as an empty QMart
        // reply.
        if (qMartEarnings.getItems().size() == 0 && qMartEarnings.getTotals().size() == 0) {
            onQMartEarningsEmptyResponse();
        } else {
            if (!isApiCallNotNeeded) {
                isQMartEarnings = true;
                isQMartEarningsCache = true;
                dealerEarningsTablesHashMap.put("QMartEarnings", isQMartEarnings);
                earningsView.dismissLoadingUI(dealerEarningsTablesHashMap);
                earningsView.displayQMartEarnings(qMartEarnings);
            }
        }
    }

    /**
     * No method resets this flag, so after the call no callback reaches the view again.
     */
    public void updateDismissApiCalls() {
        isApiCallNotNeeded = true;
    }
}
