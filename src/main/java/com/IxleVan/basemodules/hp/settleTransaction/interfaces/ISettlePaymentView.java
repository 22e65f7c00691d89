package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.SuccessResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

// payment contract
public interface ISettlePaymentView extends IGeneralView {

    /**
     * show insufficient balance
     */
    void showInsufficientBalance();

    /**
     * navigate user to dashboard
     */
    void navigateToDashboard();

    /**
     * handleHPTransactionPaymentError on response error returned from payment
     */
    void handleHPTransactionPaymentError(Error error);

    /**
     * displayHPTransactionPaymentSuccessful on success response returned from payment
     */
    void displayHPTransactionPaymentSuccessful(SuccessResponse response);

    /**
     * Lets the pay button accept presses again, the counterpart of disablePayButtonPress.
     */
    void enablePayButtonPress();

    void disablePayButtonPress();
}
