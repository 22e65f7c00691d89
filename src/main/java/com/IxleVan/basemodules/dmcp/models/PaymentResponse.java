package com.IxleVan.basemodules.dmcp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a DMCP payment: its order and receipt numbers.
 */
public class PaymentResponse {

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
