/*
 * Declares model, presenter and view types for a dealer's performance details. Each section
 * (commission lines, first call, first call recharge, port in, RICA and stock received) has a
 * presenter callback for data, one for an empty result and one for an Error. The view has matching
 * display and error handlers, plus a loading method for each section. The view extends
 * ISettleTransactionContext, the type that both abstract class constructors take.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;

import java.util.HashMap;

public abstract interface DealerPerformanceDetailsContract
{
  /**
   * Subclasses must pass an ISettleTransactionContext on to ISettlePresenterView.
   */
  public static abstract class IDealerPerformanceModels
    extends ISettlePresenterView
  {
    public IDealerPerformanceModels(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * Each of the seven fetch methods takes only a dealer code and returns nothing, so results can
     * only come back through callbacks.
     */
    public abstract void fetchCommissionLineData(String dealerCode);
    
    public abstract void fetchDealerPerformanceData(String dealerCode);
    
    public abstract void fetchFirstCallData(String dealerCode);
    
    public abstract void fetchFirstCallRechargeData(String dealerCode);
    
    public abstract void fetchPortInData(String dealerCode);
    
    public abstract void fetchRicaData(String dealerCode);
    
    public abstract void fetchStockReceivedData(String dealerCode);
  }
  
  /**
   * Holds eighteen abstract callbacks, three for each of the six sections.
   */
  public static abstract class IDealerPerformancePresenter
    extends ISettlePresenterView
  {
    public IDealerPerformancePresenter(ISettleTransactionContext context)
    {
      super(context);
    }
    
    public abstract void onCommLinesPerformanceEmptyResponse();
    
    public abstract void onCommLinesPerformanceError(Error error);
    
    public abstract void onCommLinesPerformanceReceived(CommissionLinesResponse response);
    
    /**
     * The RICA and stock received errors use onFetch... names; the other four sections use
     * on...Error.
     */
    public abstract void onFetchRicaPerformanceError(Error error);
    
    public abstract void onFetchStockReceivedPerformanceError(Error error);
    
    public abstract void onFirstCallPerformanceEmptyResponse();
    
    public abstract void onFirstCallPerformanceError(Error error);
    
    public abstract void onFirstCallPerformanceReceived(FirstCallResponse response);
    
    public abstract void onFirstCallRechargePerformanceEmptyResponse();
    
    public abstract void onFirstCallRechargePerformanceError(Error error);
    
    public abstract void onFirstCallRechargePerformanceReceived(DealerFirstCallRecharge response);
    
    /**
     * Stock received data comes in as GenericMonthlyDataResponse, not as a type of its own.
     */
    public abstract void onPerformanceStockReceived(GenericMonthlyDataResponse response);
    
    public abstract void onPortInPerformanceEmptyResponse();
    
    public abstract void onPortInPerformanceError(Error error);
    
    public abstract void onPortInPerformanceReceived(PortInResponse response);
    
    public abstract void onRicaPerformanceEmptyResponse();
    
    public abstract void onRicaPerformanceReceived(RicaEfficiencyResponse response);
    
    public abstract void onStockReceivedPerformanceEmptyResponse();
  }
  
  /**
   * Any implementation can also serve as the context given to the model and presenter
   * constructors.
   */
  public static abstract interface IDealerPerformanceView
    extends ISettleTransactionContext
  {
    /**
     * Gets a map of named boolean states; which keys it holds is up to implementations.
     */
    public abstract void dismissLoadingUI(HashMap<String, Boolean> states);
    
    public abstract void displayCommLinesPerformance(CommissionLinesResponse response);
    
    public abstract void displayFirstCallPerformanceDetails(FirstCallResponse response);
    
    public abstract void displayFirstCallRechargePerformance(DealerFirstCallRecharge response);
    
    public abstract void displayPortInPerformance(PortInResponse response);
    
    public abstract void displayRicaPerformance(RicaEfficiencyResponse response);
    
    public abstract void displayStockReceivedPerformance(GenericMonthlyDataResponse response);
    
    public abstract void handleCommLinesPerformanceError(Error error);
    
    /**
     * Uses the same state map type as dismissLoadingUI, plus a boolean whose meaning is left to
     * implementations.
     */
    public abstract void handleEmptyResponse(boolean flag, HashMap<String, Boolean> states);
    
    public abstract void handleFirstCallPerformanceError(Error error);
    
    public abstract void handleFirstCallRechargePerformanceError(Error error);
    
    public abstract void handlePortInPerformanceError(Error error);
    
    public abstract void handleRicaPerformanceError(Error error);
    
    public abstract void handleStockReceivedPerformanceError(Error error);
    
    /**
     * Six loading methods cover one section each, and showLoadingUI has no section in its name.
     */
    public abstract void showCommissionLinesAndEfficiencyLoadingUI();
    
    public abstract void showFirstCallEfficiencyLoadingUI();
    
    public abstract void showFirstCallWithRechargeAndEfficiencyLoadingUI();
    
    public abstract void showLoadingUI();
    
    public abstract void showPortInLoadingUI();
    
    public abstract void showRicaEfficiencyLoadingUI();
    
    public abstract void showStockReceivedLoadingUI();
  }
}
