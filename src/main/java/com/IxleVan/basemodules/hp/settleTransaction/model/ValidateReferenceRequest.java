package com.IxleVan.basemodules.hp.settleTransaction.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the remittance reference lookup (v2 hellopaisa/validatereference) and of its settlement
 * (v2 hellopaisa/transaction/settle), which adds the amount paid out.
 */
public class ValidateReferenceRequest {

    @SerializedName("reference")
    private String reference;
    @SerializedName("amount")
    private String amount;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
