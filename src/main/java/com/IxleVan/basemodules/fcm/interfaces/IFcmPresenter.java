/*
 * Presenter layer for FCM token registration; it reads its Context from the IFcmContext it is
 * built with.
 */
package com.IxleVan.basemodules.fcm.interfaces;

import com.IxleVan.basemodules.fcm.models.FCMRequest;

public abstract class IFcmPresenter extends IFcmPresenterView {
    public IFcmPresenter(IFcmContext iFcmContext) {
        super(iFcmContext);
    }

    public abstract void registerFcmToken(FCMRequest request);
}
