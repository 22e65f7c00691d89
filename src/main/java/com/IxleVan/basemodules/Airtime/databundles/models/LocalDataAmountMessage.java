/*
 * Holds one process-wide flag in static state recording whether an error message was sent;
 * resetMessageFlag and setErrorMessageSent(false) clear it alike.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

public abstract class LocalDataAmountMessage {

    private static boolean errorMessageSent;




    public static boolean isErrorMessageSent() {
        return errorMessageSent;
    }

    public static void resetMessageFlag() {
        LocalDataAmountMessage.errorMessageSent = false;
    }

    public static void setErrorMessageSent(boolean errorMessageSent) {
        LocalDataAmountMessage.errorMessageSent = errorMessageSent;
    }



}
