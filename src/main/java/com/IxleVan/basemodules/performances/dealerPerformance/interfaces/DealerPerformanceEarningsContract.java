/*
 * Declares model, presenter and view types for dealer earnings. The model has five fetch methods,
 * each keyed by a dealer code. The presenter has a received, an empty and an error callback for
 * each of five kinds: agent earnings, dealer code earnings, earnings breakdown, profit share and
 * QMart earnings. The view has a display and an error handler for each kind, a loading method for
 * each, and shared showLoadingUI, dismissLoadingUI and handleEmptyResponse methods.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;

import java.util.HashMap;

public abstract interface DealerPerformanceEarningsContract
{
  public static abstract class IDealerPerformanceEarningsModel
    extends ISettlePresenterView
  {
    public IDealerPerformanceEarningsModel(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * Results are not returned; they come back only through the presenter's callbacks.
     */
    public abstract void fetchAgentEarningsData(String dealerCode);
    
    public abstract void fetchDealerPerformanceEarningsData(String dealerCode);
    
    public abstract void fetchEarningsBreakdown(String dealerCode);
    
    public abstract void fetchProfitShareData(String dealerCode);
    
    public abstract void fetchQMartEarningData(String dealerCode);
  }
  
  public static abstract class IDealerPerformanceEarningsPresenter
    extends ISettlePresenterView
  {
    public IDealerPerformanceEarningsPresenter(ISettleTransactionContext context)
    {
      super(context);
    }
    
    public abstract void onAgentEarningEmptyResponse();
    
    /**
     * All received callbacks take EarningsResponse except the profit share one, which takes
     * DealerProfitShareResponse.
     */
    public abstract void onAgentEarningReceived(EarningsResponse response);
    
    public abstract void onDealerCodeEarningsBreakdownEmptyResponse();
    
    public abstract void onDealerCodeEarningsBreakdownReceived(EarningsResponse response);
    
    public abstract void onDealerCodeEarningsEmptyResponse();
    
    public abstract void onDealerCodeEarningsReceived(EarningsResponse response);
    
    public abstract void onDealerProfitShareEmptyResponse();
    
    public abstract void onDealerProfitShareReceived(DealerProfitShareResponse response);
    
    public abstract void onFetchAgentEarningError(Error error);
    
    public abstract void onFetchDealerCodeEarningsBreakdownError(Error error);
    
    public abstract void onFetchDealerCodeEarningsError(Error error);
    
    public abstract void onFetchDealerProfitShareError(Error error);
    
    public abstract void onFetchQMartEarningsError(Error error);
    
    public abstract void onQMartEarningsEmptyResponse();
    
    public abstract void onQMartEarningsReceived(EarningsResponse response);
  }
  
  /**
   * Extends ISettleTransactionContext, so an implementation can be passed to the model and
   * presenter constructors.
   */
  public static abstract interface IDealerPerformanceEarningsView
    extends ISettleTransactionContext
  {
    /**
     * Takes a map of named boolean states whose keys are set by implementations.
     */
    public abstract void dismissLoadingUI(HashMap<String, Boolean> states);
    
    public abstract void displayAgentEarning(EarningsResponse response);
    
    public abstract void displayDealerCodeEarningsBreakdown(EarningsResponse response);
    
    public abstract void displayDealerEarning(EarningsResponse response);
    
    public abstract void displayDealerProfitShare(DealerProfitShareResponse response);
    
    public abstract void displayQMartEarnings(EarningsResponse response);
    
    public abstract void handleAgentEarningError(Error error);
    
    public abstract void handleDealerCodeEarningsBreakdownError(Error error);
    
    public abstract void handleDealerEarningError(Error error);
    
    public abstract void handleDealerProfitShareError(Error error);
    
    /**
     * The boolean's meaning is left to implementations, and the state map has the same type as in
     * dismissLoadingUI.
     */
    public abstract void handleEmptyResponse(boolean flag, HashMap<String, Boolean> states);
    
    public abstract void handleQMartEarningsError(Error error);
    
    /**
     * Five loading methods name a single earnings kind; showLoadingUI names none.
     */
    public abstract void showAgentsEarningsLoadingUI();
    
    public abstract void showDealerCodeEarningsBreakdownLoadingUI();
    
    public abstract void showDealerCodeEarningsLoadingUI();
    
    public abstract void showDealerProfitShareLoadingUI();
    
    public abstract void showLoadingUI();
    
    public abstract void showMyQMartEarningsLoadingUI();
  }
}
