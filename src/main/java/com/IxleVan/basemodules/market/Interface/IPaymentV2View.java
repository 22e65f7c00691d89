/*
 * Checkout screen contract that extends the cart view. It adds price display updates, a payment
 * button label, success and customer-detail error screens, balance indicators, and show, hide,
 * check and uncheck controls for the QWallet, QMoola and COD payment options.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;

import java.util.List;

public interface IPaymentV2View extends ICartView{
    void initialiseViews();
    void updateSubTotalDisplay(float subTotal);
    void updateShippingPrice(float shippingPrice);
    void updateTotalProductCost(float totalProductCost);
    void updateTotalCartPriceDisplay(float totalCartPrice);
    void updateWalletBalanceDisplay(String walletBalance);
    void changePaymentButtonText(String buttonText);
    void showPaymentSuccess(List<Order> orders);
    void customerDetailsError();

    void showFundsInsufficientIcon();

    void showFundsAvailableIcon();

    void showInsufficientBalance();

    void showQMoolaBlock();

    void hideQMoolaBlock();

    void checkQWallet();

    void showQWallet();

    void hideQWallet();

    void uncheckQWallet();

    void checkQMoola();

    void showQMoola();

    /**
     * isQWalletSelected, isQMoolaSelected and isCODselected let the presenter read the current
     * payment choice back from the screen.
     */
    boolean isQWalletSelected();

    void hideQMoola();

    boolean isQMoolaSelected();

    void uncheckQMoola();

    void checkCOD();

    void showCOD();

    boolean isCODselected();

    void hideCOD();

    void uncheckCOD();

    void enableQMoola();

    void disableQMoola();

    void showQMoolaBalance(int balance);
}
