package com.IxleVan.basemodules.dmcp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a DMCP payment: its order and receipt numbers.
 */
public class PaymentResponse implements Serializable {

    @SerializedName("orderNumber")
    private String orderNumber;
    @SerializedName("receiptNumber")
    private String receiptNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }
}
