/*
 * Models one entry of the redeemed-voucher history, decoded by Moshi from one element of the
 * page's "data" array; each field is bound to a capitalized JSON key and is null when that key is
 * absent.
 */
package com.IxleVan.basemodules.helloFoundation.model;

import com.squareup.moshi.Json;

public class Redeemvoucherhistory200responseData {
    /**
     * The "Id" key lands in refId, and toString prints it back under the label "id".
     */
    @Json(name = "Id")
    private Integer refId = null;

    /**
     * Amount and RedeemDate are kept as raw strings; no number or date parsing happens here.
     */
    @Json(name = "Amount")
    private String amount = null;

    @Json(name = "Pin")
    private String pin = null;

    /**
     * An Integer rather than a boolean, holding whatever number the server sends under
     * "IsRedeemed".
     */
    @Json(name = "IsRedeemed")
    private Integer isRedeemed = null;

    @Json(name = "RedeemDate")
    private String redeemedDate = null;

    public String getAmount() {
        return amount;
    }

    public Integer getIsRedeemed() {
        return isRedeemed;
    }

    public String getPin() {
        return pin;
    }

    public String getRedeemedDate() {
        return redeemedDate;
    }

    public Integer getRefId() {
        return refId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIsRedeemed(Integer isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRedeemedDate(String redeemedDate) {
        this.redeemedDate = redeemedDate;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    @Override
    public String toString() {
        return "class Redeemvoucherhistory200responseData {\n" +
                "  id: " + refId + "\n" +
                "  amount: " + amount + "\n" +
                "  pin: " + pin + "\n" +
                "  isRedeemed: " + isRedeemed + "\n" +
                "  redeemedDate: " + redeemedDate + "\n" +
                "}\n";
    }
}
