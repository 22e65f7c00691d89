/*
 * Sends the SIM serial number check through ApiRequests and turns each outcome into a presenter
 * callback. Successful replies go to onResponse and failures to handleValidationError. The
 * presenter passed in serves both as the callback target and as the context for the base class and
 * the request.
 */
package com.IxleVan.basemodules.qhunt.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntModel;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntPresenter;
import com.android.volley.VolleyError;

import com.android.volley.NetworkResponse;

public class QHuntImplModel extends IQHuntModel {

    private static final String TAG = QHuntImplModel.class.getName();

    private IQHuntPresenter presenter;

    public QHuntImplModel(IQHuntPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void validateSimSerialNumber(QHuntRequest qHuntRequest) {
        // The listener is typed with QHuntResponse.class, so a parsed reply arrives as that type.
        // A non-null reply of any other type is ignored and triggers no callback.
        ApiRequests.validateQHuntSerialNumber(presenter.getContext(), qHuntRequest, new CustomRequestListener(QHuntResponse.class) {
            @Override
            public void onResponse(Object response) {
                if (response == null) {
                    presenter.onEmptySimStatus();
                    return;
                }

                if (response instanceof QHuntResponse) {
                    response.toString();
                    QHuntResponse simStatusResponse = (QHuntResponse) response;
                    presenter.onSimStatusReceived(simStatusResponse);
                }

            }
        }, this::handleValidationError);
    }

    private void handleValidationError(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse.data != null) {
                // A 403 carries a SIM status body instead of an error
                if (networkResponse.statusCode == 403) {
                    QHuntResponse simStatusResponse = QHuntResponse.getError(networkResponse.data);
                    presenter.onSimStatusReceived(simStatusResponse);
                    return;
                }
                // Any other status with a body is read as an Error. If that parse yields null,
                // nothing reaches the presenter. For example, a 500 with a readable error body
                // produces onSimStatusError with that error.
                Error requestError = Error.getError(networkResponse.data);
                if (requestError != null) {
                   presenter.onSimStatusError(requestError);
                }
                return;
            }
        }

        // Reached when there is no error object, no network response or no body, and each of these
        // cases is reported as the no-network error.
        presenter.onSimStatusError(Error.getNoNetworkError());
    }
}
