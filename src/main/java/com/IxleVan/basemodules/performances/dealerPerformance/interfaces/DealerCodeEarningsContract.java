/*
 * Declares a model, presenter and view for dealer code earnings. Model and presenter are abstract
 * classes that extend ISettlePresenterView and pass an ISettleTransactionContext to its
 * constructor. The presenter has one callback for each outcome of a fetch: a response, an empty
 * result, or an Error. The view has matching display, error and empty handlers.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;

public abstract interface DealerCodeEarningsContract
{
  public static abstract class IDealerCodeEarningsModel
    extends ISettlePresenterView
  {
    public IDealerCodeEarningsModel(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * The meaning of the boolean is left to implementations.
     */
    public abstract void fetchDealerCodeEarning(String dealerCode, boolean flag);
  }
  
  public static abstract class IDealerCodeEarningsPresenter
    extends ISettlePresenterView
  {
    public IDealerCodeEarningsPresenter(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * It takes no argument, while the view's empty handler needs a boolean, so an implementation
     * must supply that value itself.
     */
    public abstract void onDealerCodeEarningsEmptyResponse();
    
    public abstract void onDealerCodeEarningsReceived(EarningsResponse response);
    
    public abstract void onFetchDealerCodeEarningsError(Error error);
  }
  
  public static abstract interface IDealerCodeEarningsView
    extends IGeneralView
  {
    /**
     * Receives the same EarningsResponse type that the presenter's received callback gets.
     */
    public abstract void displayDealerCodeEarnings(EarningsResponse response);
    
    public abstract void handleDealerCodeEarningsError(Error error);
    
    public abstract void handleEmptyDealerCodeEarningsResponse(boolean flag);
  }
}
