/*
 * Moshi-mapped error body for beneficiary sign-up, made up of an overall message, a numeric code
 * and a list of per-field name and message pairs. Every field stays null when its JSON key is
 * absent.
 */
package com.IxleVan.basemodules.donation.model;

import com.squareup.moshi.Json;

import java.util.List;

public class BeneficiarySignUpErrorResponse {

    @Json(name = "errorMessage")
    private String errorMessage = null;

    /**
     * Integer, not int, so a missing errorCode stays null, and unboxing it without a null check
     * throws NullPointerException.
     */
    @Json(name = "errorCode")
    private Integer errorCode = null;

    @Json(name = "errors")
    private List<BeneficiaryErrorMessages> errors = null;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<BeneficiaryErrorMessages> getErrors() {
        // Returns the held list itself, or null when the JSON had no errors key.
        return errors;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrors(List<BeneficiaryErrorMessages> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class HfSpuritErrorResponse {\n  errorMessage: ");
        sb.append(errorMessage);
        sb.append("\n");
        sb.append("  errorCode: ");
        sb.append(errorCode);
        sb.append("\n");
        sb.append("  errors: ");
        // The list's own toString is appended, which in turn prints each element through
        // BeneficiaryErrorMessages.toString.
        sb.append(errors);
        sb.append("\n}\n");
        return sb.toString();
    }
}
