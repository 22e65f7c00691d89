/*
 * Payment model contract to place an order from a PurchaseRequest, fetch QMoola information, and
 * report QMoola and wallet balances. The QMoola balance is exposed both as an int and as a float
 * amount in Rand.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.PurchaseRequest;

public abstract class IPaymentModel extends IAndroidModel {

    public IPaymentModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void placeOrder(PurchaseRequest purchaseRequest);

    public abstract void fetchQMoolaInformation();

    public abstract boolean hasQMoolaBalance();

    public abstract int getQMoolaBalance();

    public abstract float getQMoolaBalanceInRand();

    public abstract float getWalletBalance();

}
