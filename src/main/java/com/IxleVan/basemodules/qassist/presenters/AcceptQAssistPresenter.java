/*
 * Drives the accept-QAssist screen. acceptQAssist reads the amount from the view, wraps it in a
 * QAssistRequest and hands it to an AcceptQAssistImplModel built with this presenter. The model
 * later calls back one of the three on* methods. Each callback first dismisses the loading UI that
 * acceptQAssist showed, then sends the result to the matching view method.
 */
package com.IxleVan.basemodules.qassist.presenters;

import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistModel;
import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistPresenter;
import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistView;
import com.IxleVan.basemodules.qassist.models.AcceptQAssistImplModel;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistRequest;

import java.util.Objects;

public class AcceptQAssistPresenter extends IAcceptQAssistPresenter {

  private IAcceptQAssistView view;

  private IAcceptQAssistModel model;

  public AcceptQAssistPresenter(IAcceptQAssistView view) {
    super(view);
    this.view = view;
    model = new AcceptQAssistImplModel(this);
  }

  public void acceptQAssist() {
    view.showLoadingUI();
    // The float is boxed into the request's Float field, which is serialized under amount_taken.
    float amount = view.getQAssistAmount();
    QAssistRequest request = new QAssistRequest();
    request.setAmountTaken(amount);
    model.takeAssist(request);
  }

  @Override
  public void onEmptyResponseReceived() {
    view.dismissLoadingUI();
    // Passes false to handleEmptyResponse, as the other presenters' empty handlers do.
    view.handleEmptyResponse(false);
  }

  @Override
  public void onQAssistFailure(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    Objects.toString(error);
    view.dismissLoadingUI();
    view.handleQAssistError(error);
  }

  @Override
  public void onQAssistSuccessful(QAssistAmount qAssistAmount) {
    Objects.toString(qAssistAmount);
    view.dismissLoadingUI();
    view.displaySuccessfulQAssistTransaction(qAssistAmount);
  }
}
