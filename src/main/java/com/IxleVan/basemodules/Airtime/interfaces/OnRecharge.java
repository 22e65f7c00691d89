/*
 * Success passes a response string; failure passes an error code and the response.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

public interface OnRecharge {
    void onSuccess(String response);
    void onFailure(String errorCode, String response);
}
