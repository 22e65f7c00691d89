/*
 * Fetches the QAssist terms and conditions with Volley and reports the outcome to the presenter
 * given to the constructor. fetchTermsCondition gives ApiRequests a CustomRequestListener typed to
 * QAssistTCs. A parsed result goes to onTermsConditionsReceived and any other response goes to
 * onEmptyTermsCondition. Volley errors are turned into Error models by handleFetchError.
 */
package com.IxleVan.basemodules.qassist.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionModel;
import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionPresenter;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class TermsConditionImplModel extends ITermsConditionModel {

  private static final String TAG =
      TermsConditionImplModel.class.getName();

  private ITermsConditionPresenter presenter;

  public TermsConditionImplModel(ITermsConditionPresenter presenter) {
    super(presenter);
    this.presenter = presenter;
  }

  /**
   * A response body is parsed into an Error and forwarded, and a missing response or body produces
   * the no-network Error. If the body does not parse, onTermsConditionError is not called.
   */
  private void handleFetchError(VolleyError error) {
    error.getMessage();
    NetworkResponse errResponse = error.networkResponse;
    if (errResponse != null && errResponse.data != null) {
      final com.IxleVan.basemodules.market.qmart.client.modelV2.Error errorModel =
          com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(
          errResponse.data);
      if (errorModel != null) {
        presenter.onTermsConditionError(errorModel);
      }
    } else {
      presenter.onTermsConditionError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
    }
  }

  @Override
  public void fetchTermsCondition() {
      ApiRequests.fetchQAssistTermsCondition(presenter.getContext(), new CustomRequestListener(
        QAssistTCs.class) {
      @Override
      public void onResponse(Object response) {
        // A null response fails the instanceof test, so null and unexpected types both count as
        // empty.
        if (response != null && response instanceof QAssistTCs) {
          response.toString();
          QAssistTCs data = (QAssistTCs) response;
          presenter.onTermsConditionsReceived(data);
        } else {
            presenter.onEmptyTermsCondition();
        }
      }
    }, (error) -> handleFetchError(error));
  }
}
