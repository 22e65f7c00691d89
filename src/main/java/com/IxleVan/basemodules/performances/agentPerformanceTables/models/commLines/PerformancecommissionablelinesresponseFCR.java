/*
 * Moshi model for one row of string values, one field per JSON key plus "Total". It is the
 * "CommLine" member of each PerformancecommissionablelinesresponseResults. Unlike
 * FirstcallrechargeresponseFCR, it carries no id, month or tableName and does not extend
 * BaseModel, so it is never cached itself.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

public class PerformancecommissionablelinesresponseFCR {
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
    /**
     * Total is kept as text like the other columns, so any arithmetic needs parsing first. The
     * JSON key is capitalized while the field is not.
     */
    @Json(name = "Total")
    private String total = null;


    public String getCC() {
        return CC;
    }

    public String getDM() {
        return DM;
    }

    public String getHM() {
        return HM;
    }

    public String getMT() {
        return MT;
    }

    public String getMTN() {
        return MTN;
    }

    public String getTM() {
        return TM;
    }

    public String getTotal() {
        return total;
    }

    public String getVC() {
        return VC;
    }

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setDM(String DM) {
        this.DM = DM;
    }

    public void setHM(String HM) {
        this.HM = HM;
    }

    public void setMT(String MT) {
        this.MT = MT;
    }

    public void setMTN(String MTN) {
        this.MTN = MTN;
    }

    public void setTM(String TM) {
        this.TM = TM;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVC(String VC) {
        this.VC = VC;
    }

    @Override
    public String toString() {
        // Builds a single-line summary with each value in quotes, so a null shows as 'null'. The
        // total appears under the label TOTAL.
        return "PerformancecommissionablelinesresponseFCR" +
                " {" +
                "HM='" + HM + '\'' +
                ", CC='" + CC + '\'' +
                ", MTN='" + MTN + '\'' +
                ", VC='" + VC + '\'' +
                ", TM='" + TM + '\'' +
                ", MT='" + MT + '\'' +
                ", TOTAL='" + total + '\'' +
                '}';
    }
}
