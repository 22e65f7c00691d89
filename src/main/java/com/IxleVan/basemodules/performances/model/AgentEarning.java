/*
 * Holds one earnings row with text values for a network across three months: the current month,
 * the month before and the one before that. Gson can decode it from JSON, or code can build it by
 * hand through the four-argument constructor. Each field except the three totals has a plain
 * getter and setter; the totals have no accessor in this class.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class AgentEarning{

    /**
     * Gson fills SN from the JSON key "id", so renaming the Java field does not break decoding,
     * but editing the annotation string changes which key is read.
     */
    @SerializedName("id")
    private Integer SN;
    private String current_month;

    @SerializedName("value_current_month")
    private String current_values;
    private String current_year;
    @SerializedName("network")
    private String network;

    @SerializedName("value_second_last_month")
    private String pre_prev_values;
    @SerializedName("value_last_month")
    private String prev_values;

    @SerializedName("total_current_month")
    private String total_current_month;

    @SerializedName("total_last_month")
    private String total_last_month;

    @SerializedName("total_second_last_month")
    private String total_second_last_month;

    /**
     * Sets only the network and the three monthly values; SN, the month, the year and the totals
     * stay null until a setter or Gson fills them. Values are stored as given, so null or
     * non-numeric text passes through unchanged.
     */
    public AgentEarning(String network, String pre_prev_values, String prev_values, String current_values) {
        this.network = network;
        this.pre_prev_values = pre_prev_values;
        this.prev_values = prev_values;
        this.current_values = current_values;
    }


    public String getCurrent_month() {
        return current_month;
    }

    public String getCurrent_values() {
        return current_values;
    }

    public String getCurrent_year() {
        return current_year;
    }

    public String getNetwork() {
        return network;
    }

    public String getPre_prev_values() {
        return pre_prev_values;
    }

    public String getPrev_values() {
        return prev_values;
    }

    public Integer getSN() {
        return SN;
    }

    public void setCurrent_month(String current_month) {
        this.current_month = current_month;
    }

    public void setCurrent_values(String current_values) {
        this.current_values = current_values;
    }

    public void setCurrent_year(String current_year) {
        this.current_year = current_year;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPre_prev_values(String pre_prev_values) {
        this.pre_prev_values = pre_prev_values;
    }

    public void setPrev_values(String prev_values) {
        this.prev_values = prev_values;
    }

    public void setSN(Integer SN) {
        this.SN = SN;
    }
}
