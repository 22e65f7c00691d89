/*
 * A view that supplies a Context and can start FCM token registration.
 */
package com.IxleVan.basemodules.fcm.interfaces;

public interface IFcmView extends IFcmContext {
    void registerFcmToken();
}
