/*
 * Fetches QAssist availability and reports it to the presenter, and reads the first-time-user flag
 * from Prefs. A reply that is a QAssistAmount goes to onQAssistDetailsReceived, and anything else
 * goes to onEmptyQAssist. A failure becomes a QAssistErrorResponse plus a status code, parsed from
 * the response body when there is one.
 */
package com.IxleVan.basemodules.qassist.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.qassist.interfaces.IQAssistAvailabilityModel;
import com.IxleVan.basemodules.qassist.interfaces.IQAssistAvailabilityPresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QAssistAvailabilityImplModel extends IQAssistAvailabilityModel {

    private static final String TAG = QAssistAvailabilityImplModel.class.getName();
    private IQAssistAvailabilityPresenter presenter;

    public QAssistAvailabilityImplModel(IQAssistAvailabilityPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * The HTTP status is passed only when a response with a body was received. Otherwise the
     * default error response goes out with status 0, so 0 marks the no-response case for the
     * presenter.
     */
    private void onFetchAvailabilityError(VolleyError error) {
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                byte[] errorBytes = networkResponse.data;
                if (errorBytes != null) {
                    QAssistErrorResponse err = QAssistErrorResponse.getError(errorBytes);
                    presenter.onQAssistAvailabilityError(err, networkResponse.statusCode);
                    return;
                }
            }
        }
        QAssistErrorResponse err = QAssistErrorResponse.getNoNetworkError();
        presenter.onQAssistAvailabilityError(err, 0);
    }

    @Override
    public void fetchQAssistAvailability() {

        ApiRequests.fetchQAssistAvailability(presenter.getContext(), new CustomRequestListener(QAssistAmount.class) {
            @Override
            public void onResponse(Object dataObject) {
                // instanceof is already false for null, so a null reply also takes the empty
                // branch.
                if (dataObject != null && dataObject instanceof QAssistAmount) {
                    QAssistAmount qAssistAmount = (QAssistAmount) dataObject;
                    presenter.onQAssistDetailsReceived(qAssistAmount);
                } else {
                    presenter.onEmptyQAssist();
                }
            }
        }, error -> onFetchAvailabilityError(error));
    }

    @Override
    public boolean isFirstTimeUser() {
        // Without a context the user counts as first-time, and Prefs is not read.
        if (getContext() == null)
            return true;
        Prefs prefs = new Prefs(getContext());
        return prefs.isFirstTimeQAssistUser();
    }
}
