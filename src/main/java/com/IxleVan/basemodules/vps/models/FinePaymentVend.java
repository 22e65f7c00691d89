/*
 * Turns a payment service's JSON reply into a flat object whose values are all kept as strings.
 * parseJSON first reads the top-level ResponseCode; any value other than "200" gives an object
 * that holds only that code and the top-level ResponseDetail. On "200" it goes into Data, then
 * FinePaymentVendResult, and takes that inner object's own ResponseCode and ResponseMessage, plus
 * each optional field that is present. Fields whose keys are absent stay null. The static info map
 * is one map shared by every instance, while attributes belongs to each instance.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FinePaymentVend
{
    private String orderNumber;
    private String receiptNumber;
    private String paymentFees;
    private String messageId;
    private String amountPaid;
    private String noticeNumber;
    private String vendorName;
    private String convenienceFee;
    private String transactionDateTime;
    private String slip;

    private String vpsResponseCode;
    private String vpsResponseMessage;
    /**
     * Static, so every FinePaymentVend in the process reads and writes this same map, and entries
     * put by one caller are visible to all others.
     */
    public static HashMap<String,String> info=new HashMap<>();
    /**
     * Starts empty for each instance; getAttributes hands back this same map, not a copy, so
     * changes made by the caller change the object's state.
     */
    private HashMap<String,String> attributes = new HashMap<>();

    public FinePaymentVend()
    {
    }

    /**
     * Throws JSONException when the text is not a JSON object or a required key is missing.
     * Example: {"ResponseCode":"500","ResponseDetail":"Declined"} returns an object with
     * vpsResponseCode "500", vpsResponseMessage "Declined" and every other field null.
     */
    public static FinePaymentVend parseJSON(String response) throws JSONException
    {
        JSONObject jObj = new JSONObject(response);
        FinePaymentVend finePaymentVend;

        // Required in both branches; getString throws JSONException when the key is absent, so a
        // reply without ResponseCode never gets as far as an object.
        String responseCode = jObj.getString("ResponseCode");

        // Compared as text, so only the exact characters "200" reach the success path; every other
        // code, including an empty string, takes the error branch.
        if(!responseCode.equalsIgnoreCase("200"))
        {
            finePaymentVend=new FinePaymentVend();
            finePaymentVend.setVpsResponseCode(jObj.getString(("ResponseCode")));
            finePaymentVend.setVpsResponseMessage(jObj.getString("ResponseDetail"));
            return finePaymentVend;
        }

        finePaymentVend=new FinePaymentVend();
        // On the success path Data and its FinePaymentVendResult object are both required; if
        // either is missing, getJSONObject throws and no partial object is returned.
        JSONObject dataJsonObject=jObj.getJSONObject("Data");
        JSONObject fineProductPurchaseResultJSONObject = dataJsonObject.getJSONObject("FinePaymentVendResult");

        // The code and message kept here come from the nested result, not the top-level "200", so
        // a caller checking getVpsResponseCode sees the inner result code.
        finePaymentVend.setVpsResponseCode(fineProductPurchaseResultJSONObject.getString("ResponseCode"));
        finePaymentVend.setVpsResponseMessage(fineProductPurchaseResultJSONObject.getString("ResponseMessage"));

        // Each optional field is guarded by has() so that a missing key leaves the field null
        // instead of throwing; the key match is exact and case-sensitive.
        if(fineProductPurchaseResultJSONObject.has("OrderNumber"))
            finePaymentVend.setOrderNumber(fineProductPurchaseResultJSONObject.getString("OrderNumber"));

        if(fineProductPurchaseResultJSONObject.has("ReceiptNumber"))
            finePaymentVend.setReceiptNumber(fineProductPurchaseResultJSONObject.getString("ReceiptNumber"));

        if(fineProductPurchaseResultJSONObject.has("PaymentFees"))
            finePaymentVend.setPaymentFees(fineProductPurchaseResultJSONObject.getString("PaymentFees"));

        if(fineProductPurchaseResultJSONObject.has("MessageId"))
            finePaymentVend.setMessageId(fineProductPurchaseResultJSONObject.getString("MessageId"));

        if(fineProductPurchaseResultJSONObject.has("AmountPaid"))
            finePaymentVend.setAmountPaid(fineProductPurchaseResultJSONObject.getString("AmountPaid"));

        // This key starts in lower case (as does "convenienceFee" below), unlike the other keys,
        // and has() matches it only in that exact spelling.
        if(fineProductPurchaseResultJSONObject.has("noticeNumber"))
            finePaymentVend.setNoticeNumber(fineProductPurchaseResultJSONObject.getString("noticeNumber"));

        if(fineProductPurchaseResultJSONObject.has("VendorName"))
            finePaymentVend.setVendorName(fineProductPurchaseResultJSONObject.getString("VendorName"));

        if(fineProductPurchaseResultJSONObject.has("convenienceFee"))
            finePaymentVend.setConvenienceFee(fineProductPurchaseResultJSONObject.getString("convenienceFee"));

        if(fineProductPurchaseResultJSONObject.has("TransactionDateTime"))
            finePaymentVend.setTransactionDateTime(fineProductPurchaseResultJSONObject.getString("TransactionDateTime"));

        if(fineProductPurchaseResultJSONObject.has("Slip"))
            finePaymentVend.setSlip(fineProductPurchaseResultJSONObject.getString("Slip"));

        return finePaymentVend;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNoticeNumber() {
        return noticeNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPaymentFees() {
        return paymentFees;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getSlip() {
        return slip;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVpsResponseCode() {
        return vpsResponseCode;
    }

    public String getVpsResponseMessage() {
        return vpsResponseMessage;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPaymentFees(String paymentFees) {
        this.paymentFees = paymentFees;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setSlip(String slip) {
        this.slip = slip;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVpsResponseCode(String vpsResponseCode) {
        this.vpsResponseCode = vpsResponseCode;
    }



    public void setVpsResponseMessage(String vpsResponseMessage) {
        this.vpsResponseMessage = vpsResponseMessage;
    }
}
