package com.IxleVan.basemodules.forgetPin.models;

import com.IxleVan.basemodules.forgetPin.interfaces.ForgetPinContract;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;

import java.util.Objects;

import com.android.volley.NetworkResponse;

/**
 * Sends the confirm-new-PIN request and routes its outcome to the presenter given at construction.
 */
public class ForgetPinImplModel
  extends ForgetPinContract.IForgetPinModel
{
  private static final String TAG = ForgetPinImplModel.class.getCanonicalName();
  private ForgetPinContract.IForgetPinPresenter presenter;
  
  /**
   * The presenter is both the context source for the super constructor and the target of every
   * result callback.
   */
  public ForgetPinImplModel(ForgetPinContract.IForgetPinPresenter paramIForgetPinPresenter)
  {
    super(paramIForgetPinPresenter);
    presenter = paramIForgetPinPresenter;
  }
  
  public void loadForgetPinConfirmationResponse(ConfirmPinRequest paramConfirmPinRequest)
  {
    Objects.toString(paramConfirmPinRequest);
    ApiRequests.confirmNewPin(presenter.getContext(), paramConfirmPinRequest, new CustomRequestListener(ConfirmPinResponse.class)
    {
      public void onResponse(Object paramAnonymousObject)
      {
        // A reply that is null or not a ConfirmPinResponse is reported as empty rather than passed
        // on.
        if ((paramAnonymousObject != null) && ((paramAnonymousObject instanceof ConfirmPinResponse)))
        {
          paramAnonymousObject.toString();
          ConfirmPinResponse localConfirmPinResponse = (ConfirmPinResponse)paramAnonymousObject;
          presenter.onForgetPinResponseReceived(localConfirmPinResponse);
          return;
        }
        presenter.onForgetPinEmptyResponse();
      }
    }, (VolleyError paramVolleyError) ->
    {
      paramVolleyError.getMessage();
      NetworkResponse networkResponse = paramVolleyError.networkResponse;
      // a response body carries the server's error; without one the request never got through
      if ((networkResponse != null) && (networkResponse.data != null))
      {
        Error error = Error.getError(networkResponse.data);
        if (error != null)
        {
          presenter.onForgetPinResponseError(error);
          return;
        }
        presenter.onForgetPinEmptyResponse();
      }
      else
      {
        presenter.onForgetPinResponseError(Error.getNoNetworkError());
      }
    });
  }
}
