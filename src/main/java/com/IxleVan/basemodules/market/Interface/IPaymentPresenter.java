/*
 * Presenter contract for checkout: computes the cart total, starts a payment and receives its
 * outcome and the QMoola balance. Success delivers the created orders, while payment failures and
 * QMoola errors deliver the API Error.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PurchaseRequest;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;

import java.util.List;

public abstract class IPaymentPresenter extends IQStoreExpiration {

    public IPaymentPresenter(IAndroidView view) {
        super(view);
    }

    public abstract float calculateTotalCartPrice();

    public abstract void createPayment(PurchaseRequest purchaseRequest);

    public abstract void onPaymentSuccess(List<Order> orders);

    public abstract void onPaymentFailed(Error error);

    public abstract void onQMoolaBalanceInfoReceived(QMoolaInfoResponse qMoolaInfoResponse);

    public abstract void onQMoolaAPIError(Error error);
}
