/*
 * Callback for a password resend: success, or an error code and message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface ResendPassword {
    void onResendPasswordSuccess();

    void onResendPasswordFailure(String errorCode, String errorMessage);
}
