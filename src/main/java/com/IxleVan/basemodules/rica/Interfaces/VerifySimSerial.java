/*
 * Declares a callback pair: success carries a boolean flag and a message, failure a code and a
 * message.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface VerifySimSerial {
    void onVerifySimSerialSuccess(boolean success, String message);

    void onVerifySimSerialFailure(String code, String message);
}
