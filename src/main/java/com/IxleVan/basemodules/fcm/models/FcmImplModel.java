/*
 * Sends an FCMRequest through ApiRequests.registerFcmToken, using the Context reached through the
 * presenter. On error, a response body, when present, is turned into an Error whose message is
 * logged; otherwise the VolleyError's own message is logged if it has one. Nothing is passed back
 * to the presenter.
 */
package com.IxleVan.basemodules.fcm.models;

import logging.AppLogger;

import com.IxleVan.basemodules.fcm.interfaces.IFcmModel;
import com.IxleVan.basemodules.fcm.interfaces.IFcmPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.android.volley.VolleyError;

import com.android.volley.NetworkResponse;

public class FcmImplModel extends IFcmModel {
    private static final String TAG = FcmImplModel.class.getName();
    private IFcmPresenter presenter;

    public FcmImplModel(IFcmPresenter iFcmPresenter) {
        super(iFcmPresenter);
        this.presenter = iFcmPresenter;
    }

    public static void handleRegistrationError(VolleyError volleyError) {
        logRegistrationError(volleyError);
    }

    private static void logRegistrationError(VolleyError volleyError) {
        String tag = TAG;
        AppLogger.d(tag, "FCM Registration response error");
        // Either networkResponse or its data can be absent, for example when no response arrived,
        // so each is checked before parsing.
        NetworkResponse response = volleyError != null ? volleyError.networkResponse : null;
        byte[] data = response != null ? response.data : null;
        if (data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error error = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(data);
            if (error != null) {
                AppLogger.d(tag, error.getErrorMessage());
                return;
            }
            // When getError returns null, only the first log line is written, and the VolleyError
            // message is not tried.
            return;
        }
        String message = volleyError.getMessage();
        if (message != null) {
            AppLogger.d(tag, message);
        }
    }

    @Override
    public void registerFcmToken(FCMRequest request) {
        ApiRequests.registerFcmToken(this.presenter.getContext(), request, new CustomRequestListener(FCMRequest.class) {
            @Override
            public void onResponse(Object response) {
            }
        }, volleyError -> handleRegistrationError(volleyError));
    }
}
