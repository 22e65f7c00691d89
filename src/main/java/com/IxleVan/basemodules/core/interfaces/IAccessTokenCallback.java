/*
 * Declares two timeout notices: one for the access token expiring and one for idle time running
 * out.
 */
package com.IxleVan.basemodules.core.interfaces;

public interface IAccessTokenCallback {
    void onAccessTokenTimeOut();
    void onIdleTimeOut();
}
