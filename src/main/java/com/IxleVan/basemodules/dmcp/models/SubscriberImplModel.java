package com.IxleVan.basemodules.dmcp.models;

import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberDetailsModel;
import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberDetailsPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;

/**
 * Looks up a DMCP subscriber and passes the result to the presenter's details, empty or error
 * callback.
 */
public class SubscriberImplModel implements ISubscriberDetailsModel {

    private final ISubscriberDetailsPresenter presenter;

    public SubscriberImplModel(ISubscriberDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchSubscriberDetails(String profileId, String accountNumber) {
        ApiRequests.fetchSubscriberDetails(presenter.getContext(), profileId, accountNumber, new CustomRequestListener(SubscriberDetails.class) {
            @Override
            public void onResponse(Object o) {
                if (o instanceof SubscriberDetails)
                    presenter.onSubscriberDetailsReceived((SubscriberDetails) o);
                else if (o instanceof Error)
                    presenter.onSubscriberDetailsError((Error) o);
                else
                    presenter.onEmptySubscriberDetails();
            }
        }, error -> handleError(this, error));
    }

    /**
     * A response body is parsed into an Error; without one, the no-network error is reported.
     */
    public static void handleError(SubscriberImplModel model, VolleyError volleyError) {
        Error error = null;
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null)
            error = Error.getError(volleyError.networkResponse.data);
        model.presenter.onSubscriberDetailsError(error != null ? error : Error.getNoNetworkError());
    }
}
