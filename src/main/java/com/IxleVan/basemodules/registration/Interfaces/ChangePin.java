/*
 * Callback for a PIN change: a success flag or a failure message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface ChangePin {
    void onChangePinSuccess(boolean isPinChanged);

    void onChangePinFailure(String message);
}
