package com.IxleVan.basemodules.dmcp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A DMCP subscriber's account (GET DMCP/{profileId}/accounts/{accountNumber}): who it is, the amount
 * due and the most that can be paid.
 */
public class SubscriberDetails implements Serializable {

    @SerializedName("customerName")
    private String customerName;
    @SerializedName("customerNumber")
    private Long customerNumber;
    @SerializedName("customerCellphone")
    private String customerCellphone;
    @SerializedName("accountNumber")
    private Long accountNumber;
    @SerializedName("amountDue")
    private Amount amountDue;
    @SerializedName("maximumAmount")
    private Amount maximumAmount;

    public String getCustomerName() {
        return customerName;
    }

    public Long getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerCellphone() {
        return customerCellphone;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public Amount getAmountDue() {
        return amountDue;
    }

    public Amount getMaximumAmount() {
        return maximumAmount;
    }

    public void setMaximumAmount(Amount maximumAmount) {
        this.maximumAmount = maximumAmount;
    }
}
