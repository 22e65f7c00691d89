/*
 * Sends the confirm-new-PIN request and turns each result into exactly one presenter callback. A
 * reply of the expected type goes to onForgetPinResponseReceived. A reply of any other kind, or a
 * null one, goes to onForgetPinEmptyResponse. Network failures split on whether a response body
 * came back.
 */
package com.IxleVan.basemodules.forgetPin.models;

import com.IxleVan.basemodules.forgetPin.interfaces.ForgetPinContract;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;

import java.util.Objects;

import com.android.volley.NetworkResponse;

public class ForgetPinImplModel
  extends ForgetPinContract.IForgetPinModel
{
  private static final String TAG = ForgetPinImplModel.class.getCanonicalName();
  /**
   * Kept as its own field because the callbacks need the presenter's typed methods, not just the
   * base class.
   */
  private ForgetPinContract.IForgetPinPresenter presenter;
  
  public ForgetPinImplModel(ForgetPinContract.IForgetPinPresenter presenter)
  {
    super(presenter);
    this.presenter = presenter;
  }
  
  public void loadForgetPinConfirmationResponse(ConfirmPinRequest request)
  {
    Objects.toString(request);
    // The listener is given ConfirmPinResponse.class, which it uses for the reply type that
    // onResponse tests for below.
    ApiRequests.confirmNewPin(presenter.getContext(), request, new CustomRequestListener(ConfirmPinResponse.class)
    {
      public void onResponse(Object response)
      {
        // Null or a reply of any other type counts as empty rather than an error.
        if ((response != null) && ((response instanceof ConfirmPinResponse)))
        {
          response.toString();
          ConfirmPinResponse confirmPinResponse = (ConfirmPinResponse)response;
          presenter.onForgetPinResponseReceived(confirmPinResponse);
          return;
        }
        presenter.onForgetPinEmptyResponse();
      }
    }, (VolleyError volleyError) ->
    {
      volleyError.getMessage();
      NetworkResponse networkResponse = volleyError.networkResponse;
      // a response body carries the server's error; without one the request never got through
      if ((networkResponse != null) && (networkResponse.data != null))
      {
        // Parses the body into an Error; a body that does not parse gives null, which is reported
        // as an empty response.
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
        // With no status or body at all, the failure is shown as a no-network error.
        presenter.onForgetPinResponseError(Error.getNoNetworkError());
      }
    });
  }
}
