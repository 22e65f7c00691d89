/*
 * Moshi-mapped pair of an error name and its message, read as one element of the errors list in
 * BeneficiarySignUpErrorResponse. Both fields start null and stay null when the JSON omits them.
 */
package com.IxleVan.basemodules.donation.model;

import com.squareup.moshi.Json;

public class BeneficiaryErrorMessages {

    @Json(name = "errorName")
    private String errorName = null;

    @Json(name = "errorMessage")
    private String errorMessage = null;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    @Override
    public String toString() {
        // Multi-line text with one labelled line per field; a null field prints as the word null.
        return "class HfspuriterrorresponseErrors {\n  errorName: " + errorName + "\n"
                + "  errorMessage: " + errorMessage + "\n}\n";
    }
}
