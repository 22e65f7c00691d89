/*
 * Mutable holder for the forgotten-PIN reply: a numeric response code, a description, the
 * otp_expiry_date value kept as an unparsed string, and the idType value. All four start null, so
 * callers must null-check the Integer code before unboxing it. toString labels each value with its
 * JSON key for logging.
 */
package com.IxleVan.basemodules.login.models;

import com.google.gson.annotations.SerializedName;

public class ForgottenPinResponse {
    /**
     * The keys response_code and otp_expiry_date differ from the Java names, so these annotations
     * are what map them onto the fields.
     */
    @SerializedName("response_code")
    private Integer responseCode = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("otp_expiry_date")
    private String otpExpiryDate = null;

    /**
     * Filled from the key idType, not idPassport, and toString prints it under idType as well.
     */
    @SerializedName("idType")
    private String idPassport = null;

    /**
     * Get description
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get idPassport
     * @return idPassport
     */
    public String getIdPassport() {
        return idPassport;
    }

    /**
     * Get otpExpiryDate
     * @return otpExpiryDate
     */
    public String getOtpExpiryDate() {
        return otpExpiryDate;
    }

    /**
     * Get responseCode
     * @return responseCode
     */
    public Integer getResponseCode() {
        return responseCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdPassport(String idPassport) {
        this.idPassport = idPassport;
    }

    public void setOtpExpiryDate(String otpExpiryDate) {
        this.otpExpiryDate = otpExpiryDate;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }



    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class ForgottenPinResponse {\n");

        sb.append("  response_code: ").append(responseCode).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("  otp_expiry_date: ").append(otpExpiryDate).append("\n");
        sb.append("  idType: ").append(idPassport).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
