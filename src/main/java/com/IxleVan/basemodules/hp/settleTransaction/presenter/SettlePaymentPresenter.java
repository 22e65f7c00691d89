/*
 * Runs the settle-payment screen between a view and SettlePaymentImplModel. processPayment locks
 * the pay button and checks the wallet balance. It then either reports insufficient funds or,
 * through performHPTransactionPayment, shows a loading indicator and hands the request to the
 * model. The three overridden callbacks each dismiss that indicator, unlock the pay button and
 * pass the outcome (empty, error or success) to the view.
 */
package com.IxleVan.basemodules.hp.settleTransaction.presenter;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentPresenter;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentView;
import com.IxleVan.basemodules.hp.settleTransaction.model.SettlePaymentImplModel;
import com.IxleVan.basemodules.hp.settleTransaction.model.SuccessResponse;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;

public class SettlePaymentPresenter extends ISettlePaymentPresenter {
  private ISettlePaymentView iSettlePaymentView;
  private ISettlePaymentModel iSettlePaymentModel;

  private String TAG = SettlePaymentPresenter.class.getName();

  public SettlePaymentPresenter(ISettlePaymentView view) {
    super(view);
    this.iSettlePaymentView = view;
    // The model is built here with this presenter passed in, so callers of this constructor cannot
    // supply a different model.
    this.iSettlePaymentModel = new SettlePaymentImplModel(this);
  }

  @Override
  public void onHPPaymentEmptyResponseReceived() {
    iSettlePaymentView.dismissLoadingUI();
    iSettlePaymentView.enablePayButtonPress();
    iSettlePaymentView.handleEmptyResponse(false);
  }

  @Override
  public void onHPPaymentTransactionError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    iSettlePaymentView.dismissLoadingUI();
    iSettlePaymentView.enablePayButtonPress();
    iSettlePaymentView.handleHPTransactionPaymentError(error);
  }

  @Override
  public void onHPPaymentTransactionSuccess(SuccessResponse response) {
    iSettlePaymentView.dismissLoadingUI();
    iSettlePaymentView.enablePayButtonPress();
    iSettlePaymentView.displayHPTransactionPaymentSuccessful(response);
  }

  public void performHPTransactionPayment(ValidateReferenceRequest validateReferenceRequest) {
    // The loading indicator shown here is dismissed only by one of the three callbacks above, so
    // the model request must end in one of them.
    iSettlePaymentView.showLoadingUI();
    iSettlePaymentModel.makeHPTransactionPayment(validateReferenceRequest);
  }

  public void processPayment(ValidateReferenceRequest validateReferenceRequest,
      float amountToPay) {
    iSettlePaymentView.disablePayButtonPress();
    // The comparison is strict: with a balance of 100.0, paying 100.0 goes ahead, while paying
    // 100.01 shows insufficient balance and re-enables the button at once.
    float walletBalance = iSettlePaymentModel.fetchWalletBalance();
    if (amountToPay > walletBalance) {
      iSettlePaymentView.showInsufficientBalance();
      iSettlePaymentView.enablePayButtonPress();
    } else {
      performHPTransactionPayment(validateReferenceRequest);
    }
  }

  /**
   * The balance is read fresh from the model on every call, because the presenter keeps no copy of
   * it.
   */
  public float retrieveCurrentBalance() {
    return iSettlePaymentModel.fetchWalletBalance();
  }
}
