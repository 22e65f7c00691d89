/*
 * Declares the three roles of the forgot-PIN flow. The model sends a confirm request, the
 * presenter receives one of three outcomes, and the view shows an error or a successful reset.
 * Model and presenter both extend ISettlePresenterView and take a context in their constructors.
 */
package com.IxleVan.basemodules.forgetPin.interfaces;

import com.IxleVan.basemodules.forgetPin.models.ConfirmPinRequest;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinResponse;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public interface ForgetPinContract
{
  public static abstract class IForgetPinModel
    extends ISettlePresenterView
  {
    public IForgetPinModel(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * Sends the request; the implementation answers through the presenter's callbacks.
     */
    public abstract void loadForgetPinConfirmationResponse(ConfirmPinRequest request);
  }
  
  public static abstract class IForgetPinPresenter
    extends ISettlePresenterView
  {
    public IForgetPinPresenter(ISettleTransactionContext context)
    {
      super(context);
    }
    
    /**
     * Called when the reply has no usable body or cannot be parsed into an error.
     */
    public abstract void onForgetPinEmptyResponse();
    
    public abstract void onForgetPinResponseError(Error error);
    
    /**
     * Receives the parsed reply; the presenter decides whether it counts as a success.
     */
    public abstract void onForgetPinResponseReceived(ConfirmPinResponse response);
  }
  
  public static abstract interface IForgetPinView
    extends IGeneralView
  {
    public abstract void handleForgetPinError(Error error);
    
    public abstract void handleForgetPinSuccessReset(ConfirmPinResponse response);
  }
}
