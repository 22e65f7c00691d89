/*
 * Fetches one page of QAssist history with Volley and reports the outcome to the presenter given
 * to the constructor. fetchQAssistHistory gives ApiRequests a CustomRequestListener typed to
 * QAssistHistory, along with an error lambda. A parsed page goes to onQAssistHistoryReceived and
 * any other response goes to onEmptyQAssistHistory. Failures pass through handleFetchError.
 */
package com.IxleVan.basemodules.qassist.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.qassist.interfaces.QAssistHistoryContract;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QAssistHistoryImplModel extends QAssistHistoryContract.IQAssistHistoryModel {

  private static final String TAG =
      QAssistHistoryImplModel.class.getName();

  private QAssistHistoryContract.IQAssistHistoryPresenter presenter;

  public QAssistHistoryImplModel(QAssistHistoryContract.IQAssistHistoryPresenter presenter) {
    super(presenter);
    this.presenter = presenter;
  }

  /**
   * When the error has a response body, the body is parsed into an Error model and forwarded. When
   * networkResponse or its data is null, a no-network Error is sent instead. If the body cannot be
   * parsed into a model, the presenter receives no callback at all.
   */
  private void handleFetchError(VolleyError error) {
    error.getMessage();
    NetworkResponse errResponse = error.networkResponse;
    if (errResponse != null && errResponse.data != null) {
      final com.IxleVan.basemodules.market.qmart.client.modelV2.Error errorModel =
          com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(
          errResponse.data);
      if (errorModel != null) {
        presenter.onQAssistHistoryError(errorModel);
      }
    } else {
      presenter.onQAssistHistoryError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
    }
  }

  @Override
  public void fetchQAssistHistory(int pageNumber) {
    ApiRequests.fetchQAssistHistory(pageNumber, presenter.getContext(), new CustomRequestListener(
        QAssistHistory.class) {

      @Override
      public void onResponse(Object response) {
        // The instanceof test already rules out null, so a null or differently typed response is
        // reported as empty rather than as an error.
        if (response != null && response instanceof QAssistHistory) {
          response.toString();
          QAssistHistory data = (QAssistHistory) response;
          presenter.onQAssistHistoryReceived(data);
        } else {
            presenter.onEmptyQAssistHistory();
        }
      }
    }, error -> handleFetchError(error));
  }
}
