/*
 * Callback for user registration: a success flag or an error code and message.
 */
package com.IxleVan.basemodules.registration.Interfaces;

public interface RegisterUser {
    void onRegisterUserSuccess(boolean isRegistered);

    void onRegisterUserFailure(String errorCode, String errorMessage);
}
