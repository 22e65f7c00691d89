/*
 * Callback for wallet registration: success, or an error code and message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface RegisterWallet {
    void onRegisterWalletSuccess();

    void onRegisterWalletFailure(String errorCode, String errorMessage);
}
