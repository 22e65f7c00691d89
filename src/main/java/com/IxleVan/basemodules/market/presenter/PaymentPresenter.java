package com.IxleVan.basemodules.market.presenter;

import logging.AppLogger;

import android.content.Context;

import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.IPaymentPresenter;
import com.IxleVan.basemodules.market.Interface.IPaymentV2View;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import com.IxleVan.basemodules.market.model.PaymentModelImpl;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PurchaseRequest;
import com.IxleVan.basemodules.market.qmart.client.model.Redeem;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter for the checkout payment screen. QWallet and COD are mutually exclusive. QMoola
 * combines with QWallet, and with COD only when the settings allow it.
 */
public class PaymentPresenter extends IPaymentPresenter {

    /**
     * Mode names are compared case-insensitively in constructPaymentRequestObject to choose the
     * request's payment method.
     */
    public static final String QWALLET = "QWALLET";

    public static final String COD = "COD";

    public static final String QMOOLA = "QMOOLA";

    private IPaymentV2View view;

    private CheckoutListener checkoutListener;

    private final PaymentModelImpl model;

    /**
     * These flags stay false until setup() reads the payment settings. Missing settings, or a null
     * field, leave that option off.
     */
    private boolean isQMoolaAllowed = false;

    private boolean isQMoolaAllowedForCOD = false;

    private boolean isCODAllowed = false;

    private String TAG = PaymentPresenter.class.getName();

    public PaymentPresenter(IPaymentV2View view, CheckoutListener listener) {
        super(view);
        this.view = view;
        this.checkoutListener = listener;
        // The model is created with this presenter, so its payment and QMoola callbacks come back
        // here.
        model = new PaymentModelImpl(this);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void onPaymentSuccess(List<Order> orderList) {
        view.dismissLoadingUI();
        view.showPaymentSuccess(orderList);
    }

    @Override
    public void onPaymentFailed(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        view.showErrorMessage(error.getErrorMessage());
    }

    @Override
    public void onQStoreAccessTokenExpired() {
        view.invalidateAccessToken();
    }

    @Override
    public void onQMoolaAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        hideAndDisableQMoolaUI();
    }

    /**
     * Runs after fetchQMoolaInformation. QMoola is auto-checked only when its balance alone covers
     * cart plus shipping, e.g. a balance of 150.00 against a total of 120.00 checks it, 100.00
     * does not.
     */
    @Override
    public void onQMoolaBalanceInfoReceived(QMoolaInfoResponse infoResponse) {
        view.dismissLoadingUI();
        enableOrDisableQMoolaAccordingly();
        enableOrDisableQWalletAccordingly();

        // checking QMoola checkbox accordingly
        if (isQMoolaAllowed && !view.isQMoolaSelected()) {
            if(model.getQMoolaBalanceInRand() >= calculateTotalCartPrice()) {
                view.checkQMoola();
            }
        }

        if(isCODAllowed) {
            view.showCOD();
        } else {
            view.hideCOD();
        }
    }

    /**
     * setup payment interface with given settings from the backend
     */
    private void setup() {
        if (checkoutListener.getPaymentSettings() == null) {
            AppLogger.d(TAG, "*** PaymentSettingsDetails not received ***");
        } else {
            // Each setting is a nullable Boolean. Null is read as false instead of being unboxed,
            // which would throw.
            isQMoolaAllowed = checkoutListener.getPaymentSettings().getDisplayQmoolaDiscount() == null ? false : checkoutListener.getPaymentSettings().getDisplayQmoolaDiscount();
            isQMoolaAllowedForCOD = checkoutListener.getPaymentSettings().getAllowQmoolaForCod() == null ? false : checkoutListener.getPaymentSettings().getAllowQmoolaForCod();
            isCODAllowed = checkoutListener.getPaymentSettings().getDisplayCod() == null ?  false : checkoutListener.getPaymentSettings().getDisplayCod();
        }

        // always have QWallet option checked default
        view.showQWallet();
        // Selection is reset to QWallet only, whatever was checked before, so the balance callback
        // always starts from this state.
        view.checkQWallet();
        view.uncheckQMoola();
        view.uncheckCOD();

        if (isQMoolaAllowed) {
            view.showQMoolaBlock();
        } else {
            view.hideQMoolaBlock();
            view.hideQMoola();
        }

        if(isCODAllowed) {
            view.showCOD();
        } else {
            view.hideCOD();
        }

        // keep QMoola disabled and hidden by default
        view.disableQMoola();
        // This runs after the show branch above, so QMoola stays hidden even when its block is
        // shown. enableOrDisableQMoolaAccordingly reveals it once the balance arrives.
        view.hideQMoola();

        // update cart & shipping prices
        updateCartAndShippingPrice();
        view.updateTotalProductCost(CachedCart.getInstance().getTotalPriceOfCartItems());

        // update balance display
        view.updateWalletBalanceDisplay(model.getWalletBalanceString());

        updateFundsAvailabilityIcon();
    }

    /**
     * update visibility of the funds available/insufficient icon
     */
    public void updateFundsAvailabilityIcon() {
        if (calculateTotalCartPrice() > model.getWalletBalance()) {
            view.showFundsInsufficientIcon();
        } else {
            view.showFundsAvailableIcon();
        }
    }

    /**
     * load necessary information to process payment
     */
    public void loadQMoolaInformation() {
        view.showLoadingUI();
        // setup() resets the UI before the fetch starts. The fetch result then adjusts that known
        // state through onQMoolaBalanceInfoReceived.
        setup();
        model.fetchQMoolaInformation();
    }

    @Override
    public void createPayment(PurchaseRequest purchaseRequest) {
        view.showLoadingUI();
        model.placeOrder(purchaseRequest);
    }

    /**
     * Does nothing unless QMoola is allowed. A selected QMoola stays checked only if its balance
     * covers the whole total, and an unselected one is checked.
     */
    public void handleQMoolaClicked() {
        if (isQMoolaAllowed) {
            enableOrDisableQMoolaAccordingly();
            if (view.isQMoolaSelected()) {
                if(model.getQMoolaBalanceInRand() >= calculateTotalCartPrice()) {
                    updateCartAndShippingPrice();
                    view.checkQMoola();
                } else {
                    view.uncheckQMoola();
                }
            } else {
                view.checkQMoola();
            }
        }
    }

    public void handleQMoolaStateChanged() {
        boolean qMoolaChecked = view.isQMoolaSelected();

        // QMoola and COD may stay together only when isQMoolaAllowedForCOD is set. Otherwise
        // checking QMoola moves payment back to QWallet.
        if(qMoolaChecked && view.isCODselected() && !isQMoolaAllowedForCOD) {
            view.uncheckCOD();
            view.checkQWallet();
        }

        if(isCODAllowed) {
            view.showCOD();
        } else {
            view.hideCOD();
        }
        updateCartAndShippingPrice();
    }

    /**
     * Switches the payment mode between QWallet and COD; only one of them can be selected at a time.
     */
    public void handleQWalletClicked() {
        if (isCODAllowed) {
            if (view.isCODselected()) {
                view.uncheckCOD();
                view.checkQWallet();
                view.changePaymentButtonText("PAY");
            } else {
                view.checkCOD();
                view.uncheckQWallet();
                view.changePaymentButtonText("CREATE ORDER");
            }

            // update QMoola state according to the selected mode
            enableOrDisableQMoolaAccordingly();
        } else {
            // if only QWallet is allowed
            view.changePaymentButtonText("PAY");
            if (view.isQWalletSelected()) {
                view.checkQWallet();
            } else {
                view.uncheckQWallet();
            }
        }
    }

    public void handleQWalletStateChanged() {
        updateCartAndShippingPrice();
    }

    public void handleCODClicked() {
        if (view.isCODselected()) {
            view.uncheckCOD();
            view.checkQWallet();
        } else {
            view.checkCOD();
            view.uncheckQWallet();
        }

        enableOrDisableQMoolaAccordingly();
    }

    public void handleCODStateChanged() {
        boolean codSelected = view.isCODselected();
        if (codSelected) {
            view.changePaymentButtonText("CREATE ORDER");

            // With COD selected, QMoola is dropped unless the settings allow it for COD.
            if (view.isQMoolaSelected() && isQMoolaAllowed) {
                if (!isQMoolaAllowedForCOD) {
                    view.uncheckQMoola();
                    enableOrDisableQMoolaAccordingly();
                }
            }
        } else {
            view.changePaymentButtonText("PAY");

            // Leaving COD re-enables and checks QMoola only when its balance covers the full
            // total, e.g. 120.00 against 120.00 qualifies.
            if(isQMoolaAllowed && model.getQMoolaBalanceInRand() >= calculateTotalCartPrice()) {
                view.enableQMoola();
                view.checkQMoola();
            }
        }

        updateCartAndShippingPrice();
    }

    /**
     * Validates the balances for the selected payment mode and places the order
     */
    public void processPayment() {
        view.disableButtonPress();

        if (view.isQMoolaSelected()) {
            String paymentMode = QWALLET;

            float walletBalance = model.getWalletBalance();
            float qMoolaAmount = model.getQMoolaBalanceInRand();
            float totalAmount = walletBalance + qMoolaAmount;
            float cartTotalPrice = calculateTotalCartPrice();
            // Same value as qMoolaAmount: the full QMoola balance in rand.
            float qMoolaSliderAmount = model.getQMoolaBalanceInRand();
            float paymentAmount = model.getWalletBalance();

            // Subsequent payment checks based on what user has selected
            // validate if balance is still available when user tries to pay
            // handle Wallet checked
            if(cartTotalPrice > totalAmount && !view.isCODselected()) {
                // if wallet amount is not enough
                view.showInsufficientBalance();
                return;
            } else {
                // If QMoola alone falls short, QWallet (or COD when selected) is the method and the
                // whole QMoola balance is redeemed: total 90 with QMoola 30 redeems 30.00 and leaves
                // 60 for the wallet or the delivery. Otherwise QMoola pays exactly the total.
                if(cartTotalPrice > qMoolaSliderAmount) {
                    paymentMode = view.isCODselected() ? COD : QWALLET;
                    paymentAmount = qMoolaSliderAmount;
                } else {
                    // if the total amount is less than equal to QMoolaSlider value
                    paymentMode = QMOOLA;
                    paymentAmount = cartTotalPrice;
                }

                PurchaseRequest purchaseRequest = constructPaymentRequestObject(paymentMode, paymentAmount);
                createPayment(purchaseRequest);
            }

        } else if(view.isCODselected()) {
            String paymentMode = COD;
            // COD and plain QWallet pass 0 because the amount is only used for a QMoola redeem.
            PurchaseRequest purchaseRequest = constructPaymentRequestObject(paymentMode, 0);
            createPayment(purchaseRequest);

        } else if(view.isQWalletSelected()) {
            float walletBalance = model.getWalletBalance();
            float walletBalanceRequired = calculateTotalCartPrice();
            if(walletBalanceRequired > walletBalance) {
                // if wallet amount is not enough
                view.showInsufficientBalance();
                return;
            }

            String paymentMode = QWALLET;
            PurchaseRequest purchaseRequest = constructPaymentRequestObject(paymentMode, 0);
            createPayment(purchaseRequest);
        }
    }

    /**
     * create the request object for the given payment mode
     * @param paymentMode - QMOOLA, COD, QWALLET
     * @param amountNeeded - amount to be paid via QMoola
     * @return the purchase request
     */
    private PurchaseRequest constructPaymentRequestObject(String paymentMode, float amountNeeded) {
        PurchaseRequest purchaseRequest = new PurchaseRequest();
        purchaseRequest.setCarrierId(checkoutListener.getCarrierID());

        Redeem redeem = new Redeem();

        if (paymentMode.equalsIgnoreCase(QMOOLA)) {
            purchaseRequest.setPaymentMethod(PurchaseRequest.PaymentModeEnum.QMOOLA);
            redeem.setType(Redeem.TypeEnum.QMOOLA);
            // Locale.US keeps a dot separator and two decimals whatever the device locale, e.g.
            // 30.5f becomes "30.50".
            redeem.setValue(String.format(Locale.US, "%.2f", amountNeeded));
            JsonUtil.serialize(redeem);
            List<Redeem> redeemList = new ArrayList<>();
            redeemList.add(redeem);
            purchaseRequest.setRedeems(redeemList);
        }
        else if (paymentMode.equalsIgnoreCase(QWALLET) || paymentMode.equalsIgnoreCase(COD)) {
            purchaseRequest.setPaymentMethod(paymentMode.equalsIgnoreCase(COD)
                    ? PurchaseRequest.PaymentModeEnum.COD : PurchaseRequest.PaymentModeEnum.QWALLET);
            // A redeem is attached only when QMoola is checked and has a balance (with COD, when
            // the settings allow QMoola for it; the rest is paid on delivery). Otherwise the
            // request carries no redeems.
            if(view.isQMoolaSelected() && model.hasQMoolaBalance()) {
                redeem.setType(Redeem.TypeEnum.QMOOLA);
                redeem.setValue(String.format(Locale.US, "%.2f", amountNeeded));
                JsonUtil.serialize(redeem);
                List<Redeem> redeemList = new ArrayList<>();
                redeemList.add(redeem);
                purchaseRequest.setRedeems(redeemList);
            }
        }

        // Customers and carts are set only when non-empty. Empty lists leave those request fields
        // unset.
        if(CustomerResponseUpdated.retrieveCustomer().size() != 0) {
            // set customer information
            purchaseRequest.setCustomers(CustomerResponseUpdated.retrieveCustomer());
        }

        List<ShoppingCartResponse> carts = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
        if(carts.size() != 0) {
            // set cart information
            purchaseRequest.setCarts(carts);
        }

        return purchaseRequest;
    }

    /**
     * Recalculates cart price by adding shipping price
     * @return - recalculated cart total price, 0 when no carrier is selected
     */
    @Override
    public float calculateTotalCartPrice() {
        // Without a positive carrier ID the total is 0, so every balance >= total check in this
        // class succeeds.
        if (checkoutListener.getCarrierID() > 0) {
            float shippingPrice = checkoutListener.getShippingPrice();
            float totalPrice = CachedCart.getInstance().getTotalPriceOfCartItems();
            // e.g. items 100.00 + shipping 25.50 = 125.50.
            float cartTotalPrice = totalPrice + shippingPrice;

            return cartTotalPrice;
        }
        return 0.0f;
    }

    /**
     * updates the shipping price tag when shipping cost is received and also switches QMoola state/total amount need
     * when QWallet state changes and QMoola is present
     */
    public void updateCartAndShippingPrice() {
        view.updateShippingPrice(checkoutListener.getShippingPrice());

        if (view.isQWalletSelected()) {
            if (view.isQMoolaSelected()) {
                // With QWallet and QMoola both selected, the shown subtotal is the part left after
                // QMoola, e.g. 125.50 − 30.00 = 95.50.
                float qmoolaAmount = calculateTotalCartPrice() - model.getQMoolaBalanceInRand();
                view.updateSubTotalDisplay(qmoolaAmount);
            } else {
                view.updateTotalCartPriceDisplay(calculateTotalCartPrice());
            }
        } else {
            view.updateTotalCartPriceDisplay(calculateTotalCartPrice());
        }
    }

    /**
     * Hides QWallet when the QMoola balance covers the cart total, otherwise shows it.
     */
    private void enableOrDisableQWalletAccordingly() {
        float qMoolaBalance = model.getQMoolaBalanceInRand();
        float cartPrice = calculateTotalCartPrice();
        // A balance equal to the total counts as covering it and hides QWallet.
        boolean isValidGiftCardBalance = qMoolaBalance >= cartPrice;

        if (isValidGiftCardBalance) {
            view.hideQWallet();
        } else {
            view.showQWallet();
        }
    }

    /**
     * This method will check the QMoola balance information and based on the users QMoola allowance and QMoola amount availability,
     * "QMoolaBlock(header view + QMoola layout), QMoola" view will be hidden or revealed for user's interaction
     */
    private void enableOrDisableQMoolaAccordingly() {
        boolean isCODChecked = view.isCODselected();

        if(isQMoolaAllowed) {
            // QMoola is enabled first. The checks below may disable it again, so this call has to
            // stay ahead of them.
            showAndEnableQMoolaUI();
            if (model.hasQMoolaBalance()) {
                // QMoola based component can be shown in this step if balance available
                view.showQMoolaBalance(model.getQMoolaBalance());
            }

            // When allowed for COD, only the balance decides. Otherwise a checked COD forces
            // QMoola off whatever the balance is.
            if(isQMoolaAllowedForCOD) {
                // if QMoola is allowed for COD, enable QMoola interaction only when there is a QMoola balance
                if(model.hasQMoolaBalance()) {
                    view.enableQMoola();
                } else {
                    view.uncheckQMoola();
                    view.disableQMoola();
                }
            } else {
                // if not allowed for COD
                if(isCODChecked) {
                    // uncheck and disable qmoola if cod is checked
                    view.uncheckQMoola();
                    view.disableQMoola();
                }
            }

        } else {
            hideAndDisableQMoolaUI();
        }
    }

    /**
     * hide and disable all components that are part of QMoola UI
     */
    private void hideAndDisableQMoolaUI() {
        AppLogger.log(TAG, "hideAndDisableQMoolaUI");
        view.hideQMoolaBlock();
        view.hideQMoola();
        view.disableQMoola();
    }

    private void showAndEnableQMoolaUI() {
        view.showQMoolaBlock();
        view.showQMoola();
        view.enableQMoola();
    }

}
