/*
 * Declares a callback pair: success reports a boolean, and failure reports a code and a message.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface onVerifyingPhoneNumber {
    void afterVerifyingPhoneNumberSuccess(boolean isSuccess);
    void afterVerifyingPhoneNumberFailure(String code, String message);
}
