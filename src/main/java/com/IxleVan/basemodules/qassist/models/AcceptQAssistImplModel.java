/*
 * Sends a take-assist request and turns the outcome into presenter callbacks. takeAssist hands the
 * request to ApiRequests with a listener that expects a QAssistAmount, and routes failures through
 * onTakeAssistError. That method parses the server's error body when there is one and otherwise
 * reports a no-network Error with the default message.
 */
package com.IxleVan.basemodules.qassist.models;

import logging.AppLogger;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistModel;
import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistPresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class AcceptQAssistImplModel extends IAcceptQAssistModel {
    private static final String TAG = AcceptQAssistImplModel.class.getName();

    private IAcceptQAssistPresenter presenter;

    /**
     * The presenter is also the context handed to the superclass, and it is kept for the
     * callbacks.
     */
    public AcceptQAssistImplModel(IAcceptQAssistPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * Only an error that carries a response with a body is parsed. A null error, a missing
     * response or a null body falls through to the no-network Error.
     */
    private void onTakeAssistError(VolleyError error) {
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                byte[] errorBytes = networkResponse.data;
                if (errorBytes != null) {
                    Error err = getError(errorBytes);
                    presenter.onQAssistFailure(err);
                    return;
                }
            }
        }
        Error err = Error.getNoNetworkError();
        // The no-network Error's message is replaced with the localized default text.
        err.setErrorMessage(getContext().getText(R.string.error_default).toString());
        presenter.onQAssistFailure(err);
    }

    /**
     * Starts from a fallback with code -1 and the default message. Both catch blocks return this
     * fallback, because the assignment below happens only after deserialization succeeds.
     */
    private Error getError(byte[] errorBytes) {
        Error error = new Error();
        error.setErrorCode(-1);
        error.setErrorMessage(getContext().getText(R.string.error_default).toString());
        if (errorBytes != null) {
            try {
                // On success the parsed Error replaces the fallback entirely, so its code and
                // message come from the payload.
                error = (Error) JsonUtil.deserializeToObject(new String(errorBytes, "UTF-8"), Error.class);
            } catch (UnsupportedEncodingException e) {
                AppLogger.d(TAG, "" + e);
                return error;
            } catch (JsonSyntaxException e) {
                AppLogger.d(TAG, "" + e);
                return error;

            }
        }
        return error;
    }

    @Override
    public void takeAssist(QAssistRequest qAssistRequest) {
        ApiRequests.takeQAssist(presenter.getContext(), qAssistRequest, new CustomRequestListener
                (QAssistAmount.class) {
            @Override
            public void onResponse(Object dataObject) {
                // A null reply and a reply of another type both count as empty.
                if (dataObject == null) {
                    presenter.onEmptyResponseReceived();
                    return;
                }
                if (!(dataObject instanceof QAssistAmount)) {
                    presenter.onEmptyResponseReceived();
                    return;
                }
                QAssistAmount qAssistAmount = (QAssistAmount) dataObject;

                // Marking the user as recurring needs a context. Without one the mark is skipped,
                // but success is still reported.
                if (presenter.getContext() != null) {
                    Prefs prefs = new Prefs(presenter.getContext());
                    prefs.markAsRecurringQAssistUser();
                }
                presenter.onQAssistSuccessful(qAssistAmount);

            }
        }, error -> onTakeAssistError(error));
    }

}
