/*
 * Callback reporting whether a mobile number exists, or an error code, title and message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface CheckUser {
    void onCheckUserSuccess(boolean existMobileNumber);

    void onCheckUserFailure(String errorCode, String errorTitle, String errorMessage);

}
