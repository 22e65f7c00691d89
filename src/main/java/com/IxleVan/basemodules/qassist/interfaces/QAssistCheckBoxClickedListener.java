package com.IxleVan.basemodules.qassist.interfaces;

import android.content.Context;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.presenters.AcceptQAssistPresenter;

public interface QAssistCheckBoxClickedListener {

    /**
     * On checkbox ticked.
     *
     * @param isChecked the is checked
     */
    void onCheckBoxTicked(boolean isChecked);

    /**
     * Show accept error.
     *
     * @param error the error
     */
    void showAcceptError(Error error);

    /**
     * Hide accept error.
     */
    void hideAcceptError();

    /**
     * Gets context.
     *
     * @return the context
     */
    Context getContext();

    /**
     * Attach and detach bracket the time this listener holds an AcceptQAssistPresenter. Call
     * detach when the presenter is finished.
     */
    void attachAcceptPresenter(AcceptQAssistPresenter presenter);

    void detachAcceptPresenter();

}
