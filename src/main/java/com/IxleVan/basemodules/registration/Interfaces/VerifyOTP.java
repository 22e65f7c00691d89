/*
 * Callback for OTP verification: a verified flag or an error code and message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface VerifyOTP {
    void onVerifyOTPSuccess(boolean isVerified);

    void onVerifyOTPFail(String errorCode, String errorMessage);
}
