/*
 * Sends a settlement payment request through the shared API client and reports each outcome to the
 * presenter as success, a transaction error or an empty response. A parsed reply reaches the
 * listener's onResponse, where a null reply, an Error object and a SuccessResponse whose code is
 * not "00" are each mapped before success is reported. Volley failures go to handlePaymentError
 * instead. The wallet balance is read from preferences once, in the constructor, and
 * fetchWalletBalance returns that cached value, so later changes to the stored balance are not
 * seen by this instance.
 */
package com.IxleVan.basemodules.hp.settleTransaction.model;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SettlePaymentImplModel extends ISettlePaymentModel {

    private static final String TAG = SettlePaymentImplModel.class.getName();
    private ISettlePaymentPresenter presenter;
    private float qwalletBalance;
    private Prefs prefs;


    public SettlePaymentImplModel(ISettlePaymentPresenter presenter) {
        super(presenter);
        // Prefs is built from the presenter's context and must exist before the balance is read on
        // the next lines.
        this.prefs= new Prefs(presenter.getContext());
        this.presenter = presenter;
        // Float.parseFloat throws if the stored balance is null or not numeric, so construction
        // fails rather than falling back to zero.
        this.qwalletBalance = Float.parseFloat(prefs.getBalance());

    }

    @Override
    public void makeHPTransactionPayment(ValidateReferenceRequest request) {

        // The method returns nothing; its result arrives only through the presenter callbacks made
        // by these two listeners.
        ApiRequests.settleHPTransaction(presenter.getContext(), request, new CustomRequestListener(SuccessResponse.class) {
            @Override
            public void onResponse(Object o) {
                if (o == null) {
                    presenter.onHPPaymentEmptyResponseReceived();
                    return;
                } else if (o instanceof Error) {
                    Error error = (Error) o;
                    presenter.onHPPaymentTransactionError(error);
                    return;
                } else if (o instanceof SuccessResponse) {
                    SuccessResponse responce = (SuccessResponse) o;
                    // Only "00", compared ignoring case, counts as success. Any other code becomes
                    // an Error built from the code, when it is numeric, and the description. Server rejections
                    // and transport failures therefore reach the presenter through the same error
                    // callback.
                    if(!"00".equalsIgnoreCase(responce.getResponseCode())){
                        Error error = new Error();
                        try {
                            error.setErrorCode(Integer.parseInt(responce.getResponseCode()));
                        } catch (NumberFormatException e) {
                            // Missing or non-numeric code: keep the default error code.
                        }
                        error.setErrorMessage(responce.getResponseDescription());
                        presenter.onHPPaymentTransactionError(error);
                        return;
                    }else {
                        presenter.onHPPaymentTransactionSuccess(responce);
                    }
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handlePaymentError(error);
            }
        });
    }




    /**
     * When the failure carries a response body, that body is parsed into an Error and reported. A
     * body that does not parse is reported as an empty response, whereas the reference lookup in
     * SettleTransactionImplModel reports the no-network error in that case. A failure with no
     * networkResponse or no data is reported as the no-network error.
     */
    private void handlePaymentError(VolleyError volleyError) {
        Error error;
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            error = Error.getError(volleyError.networkResponse.data);
            if (error != null) {
                presenter.onHPPaymentTransactionError(error);
            } else {
                presenter.onHPPaymentEmptyResponseReceived();
            }
            return;
        }
        error = Error.getNoNetworkError();
        presenter.onHPPaymentTransactionError(error);
    }

    @Override
    public float fetchWalletBalance() {

        // Returns the value parsed at construction and does not read preferences again.
        return this.qwalletBalance;
    }
}
