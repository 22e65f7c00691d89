/*
 * Process-wide static holder for a pagination error message and a flag saying a reload is needed.
 * Its private constructor, together with the abstract modifier, stops it from being created or
 * extended from outside.
 */
package com.IxleVan.basemodules;

public abstract class PaginationErrorMessage {
    private static String errorMessage = "";
    private static boolean reloadRequired = false;

    private PaginationErrorMessage() {
    }

    public static void setReloadRequired(boolean required) {
        reloadRequired = required;
    }

    public static boolean isReloadRequired() {
        return reloadRequired;
    }

    public static void clearReloadStatus() {
        reloadRequired = false;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static void setErrorMessage(String message) {
        errorMessage = message;
    }

    /**
     * Clearing sets an empty string rather than null, so getErrorMessage returns null only if null
     * was set explicitly.
     */
    public static void clearErrorMessage() {
        errorMessage = "";
    }
}
