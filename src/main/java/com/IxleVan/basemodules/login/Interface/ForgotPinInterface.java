/*
 * Keeps one forgotten-PIN response in a static field, so any code can read it back through the
 * static getter without holding an instance.
 */
package com.IxleVan.basemodules.login.Interface;

import com.IxleVan.basemodules.login.models.ForgottenPinResponse;

public class ForgotPinInterface {

    private static ForgottenPinResponse forgottenPinResponse;

    /**
     * Constructing an instance overwrites the shared static value, just as the static setter does.
     */
    public ForgotPinInterface(ForgottenPinResponse forgottenPinResponse) {
        ForgotPinInterface.forgottenPinResponse = forgottenPinResponse;
    }

    public static ForgottenPinResponse getForgottenPinResponse() {
        return forgottenPinResponse;
    }

    public static void setForgottenPinResponse(ForgottenPinResponse forgottenPinResponse) {
        ForgotPinInterface.forgottenPinResponse = forgottenPinResponse;
    }
}
