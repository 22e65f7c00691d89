/*
 * Model layer for FCM token registration; it gets its Context through the IFcmContext passed in.
 */
package com.IxleVan.basemodules.fcm.interfaces;

import com.IxleVan.basemodules.fcm.models.FCMRequest;

public abstract class IFcmModel extends IFcmPresenterView {
    public IFcmModel(IFcmContext iFcmContext) {
        super(iFcmContext);
    }

    public abstract void registerFcmToken(FCMRequest request);
}
