/*
 * Declares model, presenter and view types for looking up dealer details. The model takes two
 * strings. The presenter has three outcomes: a DealerDetails result, no dealer code found, or an
 * Error. The view has one method for each of these outcomes.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerDetails;

public abstract interface FetchDealerCodeContract
{
  public static abstract class IDealerCodeModel
    extends ISettlePresenterView
  {
    public IDealerCodeModel(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * The two string parameters are not named, so their roles are left to implementations.
     */
    public abstract void fetchDealerCodeInformation(String first, String second);
  }
  
  public static abstract class IDealerCodePresenter
    extends ISettlePresenterView
  {
    public IDealerCodePresenter(ISettleTransactionContext context)
    {
      super(context);
    }
    
    public abstract void onDealerCodeInformationReceived(DealerDetails dealerDetails);
    
    /**
     * It carries no data; the matching view method is displayNoDealerCodeFound.
     */
    public abstract void onEmptyDealerCodeReceived();
    
    public abstract void onFetchDealerCodeError(Error error);
  }
  
  public static abstract interface IDealerCodeView
    extends IGeneralView
  {
    public abstract void displayDealerCode(DealerDetails dealerDetails);
    
    public abstract void displayNoDealerCodeFound();
    
    public abstract void handleFetchDealerCodeError(Error error);
  }
}
