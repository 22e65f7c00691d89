package com.IxleVan.basemodules.dmcp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a DMCP payment (POST DMCP/{profileId}/accounts/{accountNumber}): the amount paid and the
 * number that gets the SMS receipt.
 */
public class PaymentRequest {

    @SerializedName("amountPaid")
    private Amount amountPaid;
    @SerializedName("msisdn")
    private String msisdn;

    public void setAmountPaid(Amount amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
