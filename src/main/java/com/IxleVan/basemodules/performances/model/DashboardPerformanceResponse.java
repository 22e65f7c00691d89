/*
 * Carries dashboard performance figures decoded by Gson. For each of six product lines (airtime,
 * bill, electricity, fine, hp and prepaidsims) and for a total, it holds one value for the current
 * month, the last month and the second last month. All values are Strings, so parsing and
 * formatting are left to callers, and any field missing from the JSON stays null. Every field has
 * one getter and one setter with no logic.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class DashboardPerformanceResponse{

    /**
     * The annotation key equals the field name, so renaming the Java field does not change
     * decoding, while editing the key string does. Keys are case sensitive.
     */
    @SerializedName("airtime_current_month")
    private String airtime_current_month;

    @SerializedName("airtime_last_month")
    private String airtime_last_month;

    @SerializedName("airtime_second_last_month")
    private String airtime_second_last_month;

    @SerializedName("bill_current_month")
    private String bill_current_month;

    @SerializedName("bill_last_month")
    private String bill_last_month;

    @SerializedName("bill_second_last_month")
    private String bill_second_last_month;

    @SerializedName("electricity_current_month")
    private String electricity_current_month;

    @SerializedName("electricity_last_month")
    private String electricity_last_month;

    @SerializedName("electricity_second_last_month")
    private String electricity_second_last_month;

    /**
     * The fine and hp trios follow the same key pattern as the others. A new product line needs
     * three fields keyed <name>_current_month, <name>_last_month and <name>_second_last_month to
     * fit this layout.
     */
    @SerializedName("fine_current_month")
    private String fine_current_month;

    @SerializedName("fine_last_month")
    private String fine_last_month;

    @SerializedName("fine_second_last_month")
    private String fine_second_last_month;

    @SerializedName("hp_current_month")
    private String hp_current_month;

    @SerializedName("hp_last_month")
    private String hp_last_month;

    @SerializedName("hp_second_last_month")
    private String hp_second_last_month;

    /**
     * The prepaidsims keys are written as one word with no separator, and the JSON must match that
     * spelling exactly for these fields to fill.
     */
    @SerializedName("prepaidsims_current_month")
    private String prepaidsims_current_month;

    @SerializedName("prepaidsims_last_month")
    private String prepaidsims_last_month;

    @SerializedName("prepaidsims_second_last_month")
    private String prepaidsims_second_last_month;

    /**
     * The total trio is read from the JSON like the rest. This class does not sum the six product
     * lines, so a total may differ from their sum if the sent figures do.
     */
    @SerializedName("total_current_month")
    private String total_current_month;

    @SerializedName("total_last_month")
    private String total_last_month;

    @SerializedName("total_second_last_month")
    private String total_second_last_month;

    /**
     * Getters return the stored text or null. For example, decoding
     * {"airtime_current_month":"120"} makes this getter return "120", while getBill_current_month
     * returns null, so callers must check before parsing.
     */
    public String getAirtime_current_month() {
        return airtime_current_month;
    }

    public String getAirtime_last_month() {
        return airtime_last_month;
    }

    public String getAirtime_second_last_month() {
        return airtime_second_last_month;
    }

    public String getBill_current_month() {
        return bill_current_month;
    }

    public String getBill_last_month() {
        return bill_last_month;
    }

    public String getBill_second_last_month() {
        return bill_second_last_month;
    }

    public String getElectricity_current_month() {
        return electricity_current_month;
    }

    public String getElectricity_last_month() {
        return electricity_last_month;
    }

    public String getElectricity_second_last_month() {
        return electricity_second_last_month;
    }

    public String getFine_current_month() {
        return fine_current_month;
    }

    public String getFine_last_month() {
        return fine_last_month;
    }

    public String getFine_second_last_month() {
        return fine_second_last_month;
    }

    public String getHp_current_month() {
        return hp_current_month;
    }

    public String getHp_last_month() {
        return hp_last_month;
    }

    public String getHp_second_last_month() {
        return hp_second_last_month;
    }

    public String getPrepaidsims_current_month() {
        return prepaidsims_current_month;
    }

    public String getPrepaidsims_last_month() {
        return prepaidsims_last_month;
    }

    public String getPrepaidsims_second_last_month() {
        return prepaidsims_second_last_month;
    }

    /**
     * The total getters are plain reads too; no fallback derives a total when the key is absent.
     */
    public String getTotal_current_month() {
        return total_current_month;
    }

    public String getTotal_last_month() {
        return total_last_month;
    }

    public String getTotal_second_last_month() {
        return total_second_last_month;
    }

    /**
     * Setters store the value as given without validation, so an empty string or a non-numeric
     * value is kept as it is.
     */
    public void setAirtime_current_month(String airtime_current_month) {
        this.airtime_current_month = airtime_current_month;
    }

    public void setAirtime_last_month(String airtime_last_month) {
        this.airtime_last_month = airtime_last_month;
    }

    public void setAirtime_second_last_month(String airtime_second_last_month) {
        this.airtime_second_last_month = airtime_second_last_month;
    }

    public void setBill_current_month(String bill_current_month) {
        this.bill_current_month = bill_current_month;
    }

    public void setBill_last_month(String bill_last_month) {
        this.bill_last_month = bill_last_month;
    }

    public void setBill_second_last_month(String bill_second_last_month) {
        this.bill_second_last_month = bill_second_last_month;
    }

    public void setElectricity_current_month(String electricity_current_month) {
        this.electricity_current_month = electricity_current_month;
    }

    public void setElectricity_last_month(String electricity_last_month) {
        this.electricity_last_month = electricity_last_month;
    }

    public void setElectricity_second_last_month(String electricity_second_last_month) {
        this.electricity_second_last_month = electricity_second_last_month;
    }

    public void setFine_current_month(String fine_current_month) {
        this.fine_current_month = fine_current_month;
    }

    public void setFine_last_month(String fine_last_month) {
        this.fine_last_month = fine_last_month;
    }

    public void setFine_second_last_month(String fine_second_last_month) {
        this.fine_second_last_month = fine_second_last_month;
    }

    public void setHp_current_month(String hp_current_month) {
        this.hp_current_month = hp_current_month;
    }

    public void setHp_last_month(String hp_last_month) {
        this.hp_last_month = hp_last_month;
    }

    public void setHp_second_last_month(String hp_second_last_month) {
        this.hp_second_last_month = hp_second_last_month;
    }

    public void setPrepaidsims_current_month(String prepaidsims_current_month) {
        this.prepaidsims_current_month = prepaidsims_current_month;
    }

    public void setPrepaidsims_last_month(String prepaidsims_last_month) {
        this.prepaidsims_last_month = prepaidsims_last_month;
    }

    public void setPrepaidsims_second_last_month(String prepaidsims_second_last_month) {
        this.prepaidsims_second_last_month = prepaidsims_second_last_month;
    }

    /**
     * Setting a total does not change any product-line field, and setting a product-line field
     * does not update the total.
     */
    public void setTotal_current_month(String total_current_month) {
        this.total_current_month = total_current_month;
    }

    public void setTotal_last_month(String total_last_month) {
        this.total_last_month = total_last_month;
    }

    public void setTotal_second_last_month(String total_second_last_month) {
        this.total_second_last_month = total_second_last_month;
    }
}
