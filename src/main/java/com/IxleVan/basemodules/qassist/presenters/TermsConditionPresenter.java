/*
 * Loads the QAssist terms and conditions and shows them. loadTermsCondition shows loading and asks
 * TermsConditionImplModel for the terms. Each callback from the model dismisses loading before
 * passing the content, the empty case or the error to the view.
 */
package com.IxleVan.basemodules.qassist.presenters;

import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionModel;
import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionPresenter;
import com.IxleVan.basemodules.qassist.interfaces.ITermsConditionView;
import com.IxleVan.basemodules.qassist.models.QAssistTCs;
import com.IxleVan.basemodules.qassist.models.TermsConditionImplModel;

public class TermsConditionPresenter extends ITermsConditionPresenter {

  private String TAG = TermsConditionPresenter.class.getName();

  private ITermsConditionView view;
  private ITermsConditionModel model;

  public TermsConditionPresenter(ITermsConditionView view) {
    super(view);
    this.view = view;
    model = new TermsConditionImplModel(this);
  }

  public void loadTermsCondition() {
    view.showLoadingUI();
    model.fetchTermsCondition();
  }

  @Override
  public void onEmptyTermsCondition() {
    view.dismissLoadingUI();
    view.handleEmptyTermsCondition();
  }

  @Override
  public void onTermsConditionError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    error.getErrorMessage();
    view.dismissLoadingUI();
    // Every error code goes to handleTermsConditionError, with no special case for 404 as the
    // history screen has.
    view.handleTermsConditionError(error);
  }

  @Override
  public void onTermsConditionsReceived(QAssistTCs response) {
    view.dismissLoadingUI();
      // The response is passed on as received, so its htmlView may be null if the key was missing.
      view.displayTermsCondition(response);
  }
}
