/*
 * Holds one breakdown of values under the JSON keys HM, CC, MTN, VC, TM, MT, DM and Total. All of
 * them are kept as strings exactly as the JSON gives them, so callers must parse any figure before
 * doing arithmetic. Both the commission-lines and the earnings result entries share this type.
 * Every field defaults to null, so an absent key leaves its getter returning null.
 */
package com.IxleVan.basemodules.performances.otherEarnings.model;

import model.util.ModelUtils;

import com.squareup.moshi.Json;

public class OtherEarningsRechargesEarnings {
    @Json(name = "HM")
    private String HM = null;
    @Json(name = "CC")
    private String CC = null;
    @Json(name = "MTN")
    private String MTN = null;
    @Json(name = "VC")
    private String VC = null;
    @Json(name = "TM")
    private String TM = null;
    @Json(name = "MT")
    private String MT = null;
    @Json(name = "DM")
    private String DM = null;
    @Json(name = "Total")
    private String total = null;

    public String getCC() {
        return this.CC;
    }

    public String getDM() {
        return this.DM;
    }

    public String getHM() {
        return this.HM;
    }

    public String getMT() {
        return this.MT;
    }

    public String getMTN() {
        return this.MTN;
    }

    public String getTM() {
        return this.TM;
    }

    public String getTotal() {
        return this.total;
    }

    public String getVC() {
        return this.VC;
    }

    public void setCC(String str) {
        this.CC = str;
    }

    public void setDM(String str) {
        this.DM = str;
    }

    public void setHM(String str) {
        this.HM = str;
    }

    public void setMT(String str) {
        this.MT = str;
    }

    public void setMTN(String str) {
        this.MTN = str;
    }

    public void setTM(String str) {
        this.TM = str;
    }

    public void setTotal(String str) {
        this.total = str;
    }

    public void setVC(String str) {
        this.VC = str;
    }

    public String toString() {
        // Each value is wrapped in single quotes, and a null field is appended as the text null,
        // so a missing key shows up as 'null'. The last field and the closing text are passed to
        // ModelUtils.appendWithSuffix to finish the string.
        StringBuilder builder = new StringBuilder("OtherEarningsRechargesEarnings {HM='");
        builder.append(this.HM);
        builder.append("', CC='");
        builder.append(this.CC);
        builder.append("', MTN='");
        builder.append(this.MTN);
        builder.append("', VC='");
        builder.append(this.VC);
        builder.append("', TM='");
        builder.append(this.TM);
        builder.append("', MT='");
        builder.append(this.MT);
        builder.append("', total='");
        return ModelUtils.appendWithSuffix(builder, this.total, "'}");
    }
}
