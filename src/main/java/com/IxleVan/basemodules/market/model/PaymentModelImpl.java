/*
 * Keeps the balances used for payment and sends QMoola-balance and purchase requests, reporting
 * results to the payment presenter. The wallet balance is parsed from Prefs once at construction.
 * The QMoola info is cached only after fetchQMoolaInformation succeeds, so hasQMoolaBalance,
 * getQMoolaBalance and getQMoolaBalanceInRand return false or zero until then. placeOrder sends a
 * PurchaseRequest and hands the returned order list to the presenter. Failures of both requests go
 * through private handlers that parse the response body, route error code 510 to the inherited
 * broadcastAndFlagQSTExpiry, and turn a missing response or body into the no-network Error.
 */
package com.IxleVan.basemodules.market.model;

import logging.AppLogger;

import android.text.TextUtils;

import com.IxleVan.basemodules.market.Interface.IPaymentModel;
import com.IxleVan.basemodules.market.Interface.IPaymentPresenter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PurchaseRequest;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class PaymentModelImpl extends IPaymentModel {
    private static final String TAG = PaymentModelImpl.class.getCanonicalName();

    private IPaymentPresenter paymentPresenter;
    /**
     * Stays 0 when the stored balance is not a parseable number.
     */
    private float qwalletBalance = 0;
    /**
     * Null until the first successful fetchQMoolaInformation, and replaced on each later success.
     */
    private QMoolaInfoResponse qmoolaInfo = null;
    private Prefs prefs;


    public PaymentModelImpl(IPaymentPresenter presenter) {
        super(presenter);
        prefs = new Prefs(presenter.getContext());
        paymentPresenter = presenter;
        try {
            qwalletBalance = Float.parseFloat(prefs.getBalance());
        } catch (NumberFormatException nfe) {
            AppLogger.d("paymentImpl", "NumberFormatException " + nfe.getMessage());
        }
    }

    @Override
    public void fetchQMoolaInformation() {

        ApiRequests.fetchMoolaBalance(
                paymentPresenter.getContext(),
                 // success listener.
        new CustomRequestListener(QMoolaInfoResponse.class) {
                    @Override
                    public void onResponse(Object object) {

                        if (object instanceof QMoolaInfoResponse) {
                            // The result is cached before the presenter is notified, so balance
                            // getters called from onQMoolaBalanceInfoReceived already see it.
                            qmoolaInfo = ((QMoolaInfoResponse) object);
                            paymentPresenter.onQMoolaBalanceInfoReceived(qmoolaInfo);

                        } else if (object instanceof Error) {
                            Error error = (Error) object;
                            error.getErrorMessage();
                            paymentPresenter.onQMoolaAPIError(error);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleFetchQMoolaInformationError(error);
                    }
                }

        );
    }

    @Override
    public boolean hasQMoolaBalance() {

        if (qmoolaInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(qmoolaInfo.getCurrentBalance())) {
            return false;
        }

        // Expects a whole-number string: "150" gives true, and "0" or "-5" gives false. A value
        // such as "1.5" makes Integer.valueOf throw NumberFormatException, which propagates to the
        // caller.
        return (Integer.valueOf(qmoolaInfo.getCurrentBalance()) > 0) ? true : false;
    }

    @Override
    public int getQMoolaBalance() {

        // Goes through hasQMoolaBalance, so a missing, empty or non-positive balance yields 0.
        int balanceValueInCents = hasQMoolaBalance() ? Integer.valueOf(qmoolaInfo.getCurrentBalance()) : 0;
        return balanceValueInCents;
    }

    @Override
    public float getQMoolaBalanceInRand() {

        int balanceValueInCents = getQMoolaBalance();
        float conversionRate = UIHelper.getConversionRate();
        // Multiplies the integer balance by the rate from UIHelper. For example, 250 with a rate
        // of 0.01 gives 2.5; with no balance the result is 0 whatever the rate.
        float ranValue = (balanceValueInCents) * conversionRate;
        return ranValue;
    }

    @Override
    public void placeOrder(PurchaseRequest request) {

        ApiRequests.createPayment(request, paymentPresenter.getContext(),
                new CustomRequestListener(Order.class) {
                    @Override
                    public void onResponse(Object object) {

                        // A null response is ignored, and any non-list response, including an
                        // Error object, is only logged, so the presenter hears about success only
                        // through a list of orders.
                        if (object == null) return;
                        if (object instanceof ArrayList) {
                            ArrayList<Order> orders = (ArrayList<Order>) object;
                            paymentPresenter.onPaymentSuccess(orders);

                        } else {
                            AppLogger.d(TAG, "*** create payment ***");
                            AppLogger.d(TAG, object.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        handlePlaceOrderError(error);

                    }
                }

        );
    }

    @Override
    public float getWalletBalance() {
        // Returns the value parsed in the constructor, so later changes to the stored balance are
        // not seen here, unlike in getWalletBalanceString.
        return qwalletBalance;
    }

    public String getWalletBalanceString() {
        // The output is fixed to a "." separator with no grouping whatever the device locale. For
        // example, a stored "1234.5" gives "R 1234.50" and "7" gives "R 7.00".
        DecimalFormat decFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols symbolExt = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        symbolExt.setDecimalSeparator('.');
        decFormat.setGroupingUsed(false);
        decFormat.setDecimalFormatSymbols(symbolExt);
        // Replaces the shared prefs field with a new instance from the inherited context, so the
        // balance is read afresh on each call.
        prefs = new Prefs(getContext());
        try {
            return "R " + decFormat.format(Double.parseDouble(prefs.getBalance()));
        } catch (NumberFormatException nfe) {
            AppLogger.d("getWalletBalanceString", " NumberFormatException " + nfe.getMessage());
        }
        // An unparseable stored balance yields an empty string rather than "R 0.00".
        return "";
    }

    private void handleFetchQMoolaInformationError(VolleyError error) {
        // A null error, response or body each ends in the no-network Error; a body that does not
        // parse produces no callback.
        if (error != null) {
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    Error err = Error.getError(error.networkResponse.data);
                    if (err != null) {
                        if (err.getErrorCode() == 510) {
                            broadcastAndFlagQSTExpiry();
                        } else {
                            paymentPresenter.onQMoolaAPIError(err);
                        }
                    }
                } else {
                    Error err = Error.getNoNetworkError();
                    paymentPresenter.onQMoolaAPIError(err);
                }

            } else {
                Error err = Error.getNoNetworkError();
                paymentPresenter.onQMoolaAPIError(err);
            }
        } else {
            Error err = Error.getNoNetworkError();
            paymentPresenter.onQMoolaAPIError(err);
        }
    }


    private void handlePlaceOrderError(VolleyError error) {

        error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Error err = Error.getError(error.networkResponse.data);
            if (err != null) {
                // Code 510 goes to expiry handling, and any other parsed error reaches
                // onPaymentFailed; a body that does not parse produces no callback.
                if (err.getErrorCode() == 510) {
                    broadcastAndFlagQSTExpiry();
                } else {
                    paymentPresenter.onPaymentFailed(err);
                }
            }

        } else {
            Error err = Error.getNoNetworkError();
            paymentPresenter.onPaymentFailed(err);
        }
    }


}
