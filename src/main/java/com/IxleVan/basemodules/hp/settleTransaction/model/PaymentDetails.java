/*
 * Holds a fee title and its detail text as a pair of strings. Both are set in the constructor and
 * can be replaced through the setters; nothing in this class checks or formats them.
 */
package com.IxleVan.basemodules.hp.settleTransaction.model;

public class PaymentDetails {

    /**
     * Package-private, so other classes in this package can read or write these fields directly,
     * bypassing the accessors.
     */
    String payment_fee_title;
    String payment_fee_detail;

    public PaymentDetails(String payment_fee_title, String payment_fee_detail) {
        this.payment_fee_title = payment_fee_title;
        this.payment_fee_detail = payment_fee_detail;
    }

    public String getPayment_fee_detail() {
        return payment_fee_detail;
    }

    public String getPayment_fee_title() {
        return payment_fee_title;
    }

    public void setPayment_fee_detail(String payment_fee_detail) {
        this.payment_fee_detail = payment_fee_detail;
    }

    public void setPayment_fee_title(String payment_fee_title) {
        this.payment_fee_title = payment_fee_title;
    }

}
