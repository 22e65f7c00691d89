/*
 * Obtains a QStore access token through QStoreModelImpl and reports the outcome to the token view.
 * fetchAccessTokenIfExpired fetches a new token when none is stored or the stored one is invalid,
 * and otherwise tells the view the token is still valid. Each failure schedules another attempt
 * one second later, and retryCount ends the loop.
 */
package com.IxleVan.basemodules.market.presenter;

import android.content.Context;
import android.os.Handler;

import com.IxleVan.basemodules.market.Interface.IQStorePresenter;
import com.IxleVan.basemodules.market.Interface.IQStoreTokenModel;
import com.IxleVan.basemodules.market.Interface.IQStoreTokenView;
import com.IxleVan.basemodules.market.model.QStoreModelImpl;

public class QStoreTokenPresenter implements IQStorePresenter {

    private static final String TAG = QStoreTokenPresenter.class.getCanonicalName();

    private IQStoreTokenModel marketModel;

    private IQStoreTokenView tokenView;
    /**
     * Incremented before each retry. Once it exceeds MAX_RETRY_COUNT, reaching 4 after the fourth
     * failed fetch, the view gets onMaxRetryReached instead of another fetch.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    public QStoreTokenPresenter(IQStoreTokenView view){
        this.tokenView = view;
        this.marketModel = new QStoreModelImpl(this);
    }

    @Override
    public Context getContext() {
        if(tokenView != null) {
            return tokenView.getContext();
        }
        return null;
    }

    @Override
    public final void onQStoreAccessTokenReceived() {
        tokenView.onQStoreAccessTokenReceived();
    }

    @Override
    public final void onFailedToReceiveQStoreAccessToken() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the retry runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                retryCount++;
                fetchAccessTokenIfExpired();
            }
        }, 1000);
    }

    /**
     * fetch access token if the token has expired or not available
     */
    public final void fetchAccessTokenIfExpired() {

        if (retryCount > MAX_RETRY_COUNT) {
            tokenView.onMaxRetryReached();
            return;
        }

        if (marketModel.isQStoreAccessTokenAvailable()) {
            if (!marketModel.isQStoreAccessTokenValid()) {
                marketModel.fetchQStoreAccessToken();
            } else {
                tokenView.onQStoreTokenStillValid();
            }
        } else {
            marketModel.fetchQStoreAccessToken();
        }
    }
}
