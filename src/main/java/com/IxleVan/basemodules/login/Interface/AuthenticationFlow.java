/*
 * Callback contract for moving among login, registration, forgotten-PIN and OTP screens, handing
 * the forgotten-PIN response to its screen.
 */
package com.IxleVan.basemodules.login.Interface;

import com.IxleVan.basemodules.login.models.ForgottenPinResponse;

public interface AuthenticationFlow {

    void navigateToLoginScreen();

    void navigateToRegistrationScreen();

    void navigateToForgottenPinScreen(ForgottenPinResponse data);

    void onNavigateToVerifyOTPForRegistration();

    void navigateToOTPVerificationScreen();
}
