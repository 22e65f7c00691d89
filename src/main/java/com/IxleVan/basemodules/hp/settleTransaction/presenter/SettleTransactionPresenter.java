/*
 * Drives the screen that looks up an HP reference. loadHPReferenceDetails shows the loading
 * indicator and asks the model for the details. Each of the three overridden callbacks dismisses
 * that indicator before passing an empty result, an error or the response to the view.
 */
package com.IxleVan.basemodules.hp.settleTransaction.presenter;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionPresenter;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionView;
import com.IxleVan.basemodules.hp.settleTransaction.model.SettleTransactionImplModel;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;

public class SettleTransactionPresenter extends ISettleTransactionPresenter {
  private final static String TAG =
      "com.IxleVan.basemodules.hp.settleTransaction.presenter.SettleTransactionPresenter";
  private ISettleTransactionView iSettleTransactionView;
  private ISettleTransactionModel iSettleTransactionModel;

  public SettleTransactionPresenter(ISettleTransactionView view) {
    super(view);
    this.iSettleTransactionView = view;
    this.iSettleTransactionModel = new SettleTransactionImplModel(this);
  }

  public void loadHPReferenceDetails(ValidateReferenceRequest requestBody) {
    iSettleTransactionView.showLoadingUI();
    // Only the callbacks below dismiss the loading indicator, so every outcome of this request has
    // to reach one of them.
    iSettleTransactionModel.fetchHPTransactionDetails(requestBody);
  }

  @Override
  public void onEmptyHPReferenceDetails() {
    iSettleTransactionView.dismissLoadingUI();
    iSettleTransactionView.handleEmptyResponse(false);
  }

  @Override
  public void onHPReferenceDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    iSettleTransactionView.dismissLoadingUI();
    iSettleTransactionView.handleHPReferenceDetailsError(error);
  }

  @Override
  public void onHPReferenceDetailsReceived(ValidateReferenceResponse response) {
    iSettleTransactionView.dismissLoadingUI();
    iSettleTransactionView.showHPReferenceDetails(response);
  }

  /**
   * Takes the model from the caller instead of building SettleTransactionImplModel. The model is
   * not given this presenter here, so any link back to these callbacks depends on how the caller
   * built the model.
   */
  public SettleTransactionPresenter(ISettleTransactionView view,
      ISettleTransactionModel model) {
    super(view);
    this.iSettleTransactionView = view;
    this.iSettleTransactionModel = model;
  }
}
