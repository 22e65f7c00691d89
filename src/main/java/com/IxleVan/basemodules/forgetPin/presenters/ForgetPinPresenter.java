/*
 * Connects the forgot-PIN view to its model. A request shows the loading UI, and each of the
 * model's three callbacks hides it again before telling the view what happened. Errors and empty
 * replies always reach the view, but a received reply is passed on only when its code is 200.
 */
package com.IxleVan.basemodules.forgetPin.presenters;

import com.IxleVan.basemodules.forgetPin.interfaces.ForgetPinContract;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinRequest;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinResponse;
import com.IxleVan.basemodules.forgetPin.models.ForgetPinImplModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public class ForgetPinPresenter
  extends ForgetPinContract.IForgetPinPresenter
{
  private static final String TAG = ForgetPinPresenter.class.getCanonicalName();
  ForgetPinContract.IForgetPinModel model;
  ForgetPinContract.IForgetPinView view;
  
  public ForgetPinPresenter(ForgetPinContract.IForgetPinView view)
  {
    super(view);
    this.view = view;
    // The model is given this presenter, so its callbacks come back to the methods below.
    model = new ForgetPinImplModel(this);
  }
  
  public void onForgetPinEmptyResponse()
  {
    view.dismissLoadingUI();
    view.handleEmptyResponse(false);
  }
  
  public void onForgetPinResponseError(Error error)
  {
    view.dismissLoadingUI();
    view.handleForgetPinError(error);
  }
  
  public void onForgetPinResponseReceived(ConfirmPinResponse response)
  {
    view.dismissLoadingUI();
    // Only code 200 counts as a reset; any other code just hides the loading UI with no further
    // call to the view.
    if ((response != null) && (response.getResponseCode().intValue() == 200)) {
      view.handleForgetPinSuccessReset(response);
    }
  }
  
  public void retrieveForgetPinConfirmationResponse(ConfirmPinRequest request)
  {
    // Loading is shown before the call, and every outcome callback above dismisses it.
    view.showLoadingUI();
    model.loadForgetPinConfirmationResponse(request);
  }
}
