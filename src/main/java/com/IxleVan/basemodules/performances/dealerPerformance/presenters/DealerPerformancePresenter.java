/*
 * Presenter that asks the model to fetch six dealer performance tables and routes each
 * asynchronous result back to the view. Each retrieve method shows that table's loading UI and
 * then asks the model, which was given this presenter as its callback target. The model answers
 * with one of the received, empty or error callbacks. A received result with any items or totals
 * marks the table as cached and records true under its key in a shared map. The view then
 * dismisses loading and shows the data. Empty and error results record false, unless that table
 * has already shown data, and once updateDismissApiCalls runs every callback does nothing.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.presenters;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceDetailsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;

import java.util.HashMap;
import java.util.Objects;

public class DealerPerformancePresenter extends DealerPerformanceDetailsContract.IDealerPerformancePresenter {

    private static final String TAG = DealerPerformancePresenter.class.getName();

    DealerPerformanceDetailsContract.IDealerPerformanceModels dealerPerformanceModels;
    DealerPerformanceDetailsContract.IDealerPerformanceView dealerPerformanceView;

    /**
     * Each cache flag starts false and is only ever set to true here, when that table's data has
     * been displayed; after that, empty and error callbacks for the same table are ignored.
     */
    private boolean isStockReceivedCache;
    private boolean isStockReceived;
    private boolean isRicaEfficiency;
    private boolean isRicaAndRicaEfficiencyCache;
    private boolean isPortIn;
    private boolean isPortInCache;
    private boolean isFirstCallEfficiency;
    private boolean isFirstCallAndFirstCallEfficiencyCache;
    private boolean isFirstCallWithRechargeAndEfficiency;
    private boolean isFirstCallRechargeAndFirstCallRechargeEfficiencyCache;
    private boolean isCommissionLinesAndEfficiency;
    private boolean isCommLineAndCommLineEfficiencyCache;
    /**
     * Holds one entry per table key ("CommissionLinesAndEfficiency", "RicaEfficiency",
     * "StockReceived", "FirstCallEfficiency", "FirstCallWithRechargeAndEfficiency", "PortIn"),
     * true when that table has data. A key stays absent until its first callback arrives, and the
     * whole map is handed to the view so it sees every table's state at once.
     */
    private HashMap<String, Boolean> dealerPerformanceTablesHashMap = new HashMap<>();
    /**
     * Once true it is never reset in this class, so every result that arrives later is dropped.
     */
    private boolean isAPICallNotNeeded = false;

    /**
     * The model is built with this presenter, so the model's callbacks land in the on* methods
     * below; the view is kept both in the superclass and in this field.
     */
    public DealerPerformancePresenter(DealerPerformanceDetailsContract.IDealerPerformanceView dealerPerformanceView) {
        super(dealerPerformanceView);
        this.dealerPerformanceView = dealerPerformanceView;
        this.dealerPerformanceModels = new DealerPerformanceImpModel(this);
    }

    @Override
    public void onCommLinesPerformanceEmptyResponse() {
        // With the cache set, a later empty result cannot overwrite a table already showing data.
        // For example, after commission lines were displayed, this returns and the map keeps
        // CommissionLinesAndEfficiency = true.
        if (isCommLineAndCommLineEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isCommissionLinesAndEfficiency = false;
        dealerPerformanceTablesHashMap.put("CommissionLinesAndEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        // The view receives the full map, which already includes this table's false entry.
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    @Override
    public void onCommLinesPerformanceError(Error error) {
        // Same guard as the empty case: an error after a successful display leaves the shown data
        // and its true map entry in place.
        if (isCommLineAndCommLineEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isCommissionLinesAndEfficiency = false;
        dealerPerformanceTablesHashMap.put("CommissionLinesAndEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleCommLinesPerformanceError(error);
    }

    @Override
    public void onCommLinesPerformanceReceived(CommissionLinesResponse commissionLinesResponse) {
        // Only both lists being empty counts as empty. Items size 0 with one totals entry still
        // goes to the display branch.
        if (commissionLinesResponse.getItems().size() == 0 && commissionLinesResponse.getTotals().size() == 0) {
            onCommLinesPerformanceEmptyResponse();
        } else {
            // Checked only in this branch because the empty handler applies the same flag itself,
            // so both paths honour a dismissal.
            if (isAPICallNotNeeded) {
                return;
            }

            // The cache flag and map entry are set before the view calls, so the map given to
            // dismissLoadingUI already shows this table as true.
            isCommLineAndCommLineEfficiencyCache = true;
            isCommissionLinesAndEfficiency = true;
            dealerPerformanceTablesHashMap.put("CommissionLinesAndEfficiency", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayCommLinesPerformance(commissionLinesResponse);
        }

    }

    /**
     * Rica errors and Rica empty results share the RicaEfficiency key and the same cache flag.
     */
    @Override
    public void onFetchRicaPerformanceError(Error error) {
        if(isRicaAndRicaEfficiencyCache || isAPICallNotNeeded){
            return;
        }
        isRicaEfficiency = false;
        dealerPerformanceTablesHashMap.put("RicaEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleRicaPerformanceError(error);
    }

    @Override
    public void onFetchStockReceivedPerformanceError(Error error) {
        // The stock received error is skipped once stock data has been displayed or calls were
        // dismissed.
        if(isStockReceivedCache || isAPICallNotNeeded){
            return;
        }
        isStockReceived = false;
        dealerPerformanceTablesHashMap.put("StockReceived", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleStockReceivedPerformanceError(error);
    }

    @Override
    public void onFirstCallPerformanceEmptyResponse() {
        // The first call empty result uses the same guard-then-record pattern, keyed on
        // FirstCallEfficiency.
        if (isFirstCallAndFirstCallEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isFirstCallEfficiency = false;
        dealerPerformanceTablesHashMap.put("FirstCallEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    @Override
    public void onFirstCallPerformanceError(Error error) {
        if (isFirstCallAndFirstCallEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isFirstCallEfficiency = false;
        dealerPerformanceTablesHashMap.put("FirstCallEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleFirstCallPerformanceError(error);
    }

    @Override
    public void onFirstCallPerformanceReceived(FirstCallResponse firstCallResponse) {
        // Empty means items and totals both have size 0; anything else is displayed unless calls
        // were dismissed.
        if (firstCallResponse.getItems().size() == 0 && firstCallResponse.getTotals().size() == 0) {
            onFirstCallPerformanceEmptyResponse();
        } else {
            if (isAPICallNotNeeded)
                return;

            isFirstCallAndFirstCallEfficiencyCache = true;
            isFirstCallEfficiency = true;
            dealerPerformanceTablesHashMap.put("FirstCallEfficiency", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayFirstCallPerformanceDetails(firstCallResponse);
        }
    }

    @Override
    public void onFirstCallRechargePerformanceEmptyResponse() {
        // The guard uses the recharge cache flag, so first call and first call recharge tables are
        // cached independently.
        if (isFirstCallRechargeAndFirstCallRechargeEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isFirstCallWithRechargeAndEfficiency = false;
        dealerPerformanceTablesHashMap.put("FirstCallWithRechargeAndEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    @Override
    public void onFirstCallRechargePerformanceError(Error error) {
        if (isFirstCallRechargeAndFirstCallRechargeEfficiencyCache || isAPICallNotNeeded) {
            return;
        }
        isFirstCallWithRechargeAndEfficiency = false;
        dealerPerformanceTablesHashMap.put("FirstCallWithRechargeAndEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleFirstCallRechargePerformanceError(error);
    }

    @Override
    public void onFirstCallRechargePerformanceReceived(DealerFirstCallRecharge dealerFirstCallRecharge) {
        // This tests totals before items, but the result matches the other tables, since both must
        // be empty.
        if (dealerFirstCallRecharge.getTotals().size() == 0 && dealerFirstCallRecharge.getItems().size() == 0) {
            onFirstCallRechargePerformanceEmptyResponse();
        } else {
            if (isAPICallNotNeeded) {
                return;
            }
            isFirstCallRechargeAndFirstCallRechargeEfficiencyCache = true;
            isFirstCallWithRechargeAndEfficiency = true;
            dealerPerformanceTablesHashMap.put("FirstCallWithRechargeAndEfficiency", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayFirstCallRechargePerformance(dealerFirstCallRecharge);
        }
    }

    @Override
    public void onPerformanceStockReceived(GenericMonthlyDataResponse genericMonthlyDataResponse) {
        // Stock data arrives as a GenericMonthlyDataResponse; when it is empty, the stock empty
        // handler decides whether to record anything.
        if (genericMonthlyDataResponse.getItems().size() == 0 && genericMonthlyDataResponse.getTotals().size() == 0) {
            onStockReceivedPerformanceEmptyResponse();
        } else {
            if (isAPICallNotNeeded)
                return;
            isStockReceivedCache = true;
            isStockReceived = true;
            dealerPerformanceTablesHashMap.put("StockReceived", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayStockReceivedPerformance(genericMonthlyDataResponse);
        }
    }

    @Override
    public void onPortInPerformanceEmptyResponse() {
        if (isPortInCache || isAPICallNotNeeded) {
            return;
        }
        isPortIn = false;
        dealerPerformanceTablesHashMap.put("PortIn", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    @Override
    public void onPortInPerformanceError(Error error) {
        Objects.toString(error);
        // Port-in errors are dropped after port-in data was displayed or calls were dismissed.
        if (isPortInCache || isAPICallNotNeeded) {
            return;
        }
        isPortIn = false;
        dealerPerformanceTablesHashMap.put("PortIn", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handlePortInPerformanceError(error);
    }

    @Override
    public void onPortInPerformanceReceived(PortInResponse portInResponse) {
        // The same emptiness rule applies: a response with items but no totals is still displayed.
        if (portInResponse.getItems().size() == 0 && portInResponse.getTotals().size() == 0) {
            onPortInPerformanceEmptyResponse();
        } else {
            if (isAPICallNotNeeded)
                return;

            isPortInCache = true;
            isPortIn = true;
            dealerPerformanceTablesHashMap.put("PortIn", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayPortInPerformance(portInResponse);
        }
    }

    @Override
    public void onRicaPerformanceEmptyResponse() {
        if(isRicaAndRicaEfficiencyCache || isAPICallNotNeeded){
            return;
        }
        isRicaEfficiency = false;
        dealerPerformanceTablesHashMap.put("RicaEfficiency", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    @Override
    public void onRicaPerformanceReceived(RicaEfficiencyResponse ricaEfficiencyResponse) {
        // An empty Rica response is delegated, so the cache and dismissal checks live in one
        // place.
        if (ricaEfficiencyResponse.getItems().size() == 0 && ricaEfficiencyResponse.getTotals().size() == 0) {
            onRicaPerformanceEmptyResponse();
        } else {
            // Dismissal is checked before any state changes, so a dropped result leaves the cache
            // flag and map untouched.
            if(isAPICallNotNeeded){return;}
            isRicaAndRicaEfficiencyCache = true;
            isRicaEfficiency = true;
            dealerPerformanceTablesHashMap.put("RicaEfficiency", true);
            dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
            dealerPerformanceView.displayRicaPerformance(ricaEfficiencyResponse);
        }
    }

    @Override
    public void onStockReceivedPerformanceEmptyResponse() {
        // Stock received empty and stock received error share the StockReceived key and the
        // isStockReceivedCache guard.
        if(isStockReceivedCache || isAPICallNotNeeded){
            return;
        }
        isStockReceived = false;
        dealerPerformanceTablesHashMap.put("StockReceived", false);
        dealerPerformanceView.dismissLoadingUI(dealerPerformanceTablesHashMap);
        dealerPerformanceView.handleEmptyResponse(false, dealerPerformanceTablesHashMap);
    }

    /**
     * The loading UI is shown before the fetch, so even a model that answers synchronously
     * dismisses loading after it appears.
     */
    public void retrieveCommissionLineData(String dealerId){
        dealerPerformanceView.showCommissionLinesAndEfficiencyLoadingUI();
        dealerPerformanceModels.fetchCommissionLineData(dealerId);
    }

    /**
     * This only triggers the fetch; the outcome arrives later through
     * onFirstCallPerformanceReceived, EmptyResponse or Error.
     */
    public void retrieveFirstCallData(String dealerId){
        dealerPerformanceView.showFirstCallEfficiencyLoadingUI();
        dealerPerformanceModels.fetchFirstCallData(dealerId);
    }

    /**
     * First call recharge results come back as a DealerFirstCallRecharge through the recharge
     * callbacks.
     */
    public void retrieveFirstCallRechargeData(String dealerId){
        dealerPerformanceView.showFirstCallWithRechargeAndEfficiencyLoadingUI();
        dealerPerformanceModels.fetchFirstCallRechargeData(dealerId);
    }

    /**
     * Shows the general loading UI rather than a per-table one before asking the model for dealer
     * performance data.
     */
    public void retrievePerformanceData(String dealerId) {
        dealerPerformanceView.showLoadingUI();
        dealerPerformanceModels.fetchDealerPerformanceData(dealerId);
    }

    /**
     * Port-in results return through the three onPortIn callbacks.
     */
    public void retrievePortInData(String dealerId){
        dealerPerformanceView.showPortInLoadingUI();
        dealerPerformanceModels.fetchPortInData(dealerId);
    }

    /**
     * Rica results return through onRicaPerformanceReceived, onRicaPerformanceEmptyResponse or
     * onFetchRicaPerformanceError.
     */
    public void retrieveRicaData(String dealerId){
        dealerPerformanceView.showRicaEfficiencyLoadingUI();
        dealerPerformanceModels.fetchRicaData(dealerId);
    }

    /**
     * Stock results return through onPerformanceStockReceived,
     * onStockReceivedPerformanceEmptyResponse or onFetchStockReceivedPerformanceError.
     */
    public void retrieveStockReceivedData(String dealerId){
        dealerPerformanceView.showStockReceivedLoadingUI();
        dealerPerformanceModels.fetchStockReceivedData(dealerId);
    }

    /**
     * Setting the flag does not cancel fetches already started; their results still arrive but
     * every callback returns at its first check. No method here clears the flag, so the presenter
     * stays silent from then on.
     */
    public void updateDismissApiCalls(){
        this.isAPICallNotNeeded = true;
    }

}
