/*
 * Carries payment statistics for one provider type, decoded from JSON by Gson, as amounts,
 * earnings and transaction counts for three periods. The Current*, Last* and LastLast* groups each
 * hold one period. Every value is kept as a String, so the caller must parse it before doing
 * arithmetic or formatting. Each field has a plain getter and setter with no logic.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class AgentStatPayment {
    /**
     * Each annotation repeats the field name and so pins the JSON key: renaming the Java field
     * keeps decoding working, but editing the annotation string changes the key Gson looks for.
     * Keys are case sensitive, so "currentAmount" would not fill this field.
     */
    @SerializedName("CurrentAmount")
    private String CurrentAmount;

    @SerializedName("CurrentEarning")
    private String CurrentEarning;
    @SerializedName("CurrentMonth")
    private String CurrentMonth;
    @SerializedName("CurrentNoofTrans")
    private String CurrentNoofTrans;

    @SerializedName("CurrentYear")
    private String CurrentYear;
    /**
     * Last* and LastLast* repeat the Current* set of amount, earning and transaction count for two
     * further periods, as their keys name them. Adding a metric means adding one field to each of
     * the three groups.
     */
    @SerializedName("LastAmount")
    private String LastAmount;

    @SerializedName("LastEarning")
    private String LastEarning;

    @SerializedName("LastLastAmount")
    private String LastLastAmount;
    @SerializedName("LastLastEarning")
    private String LastLastEarning;

    @SerializedName("LastLastNoofTrans")
    private String LastLastNoofTrans;
    @SerializedName("LastNoofTrans")
    private String LastNoofTrans;
    /**
     * A JSON object that lacks a key leaves the matching field null, so getters such as
     * getProviderType can return null and callers must check before using the value.
     */
    @SerializedName("ProviderType")
    private String ProviderType;

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public String getCurrentEarning() {
        return CurrentEarning;
    }

    public String getCurrentMonth() {
        return CurrentMonth;
    }

    public String getCurrentNoofTrans() {
        return CurrentNoofTrans;
    }

    public String getCurrentYear() {
        return CurrentYear;
    }

    public String getLastAmount() {
        return LastAmount;
    }

    public String getLastEarning() {
        return LastEarning;
    }

    public String getLastLastAmount() {
        return LastLastAmount;
    }

    public String getLastLastEarning() {
        return LastLastEarning;
    }

    public String getLastLastNoofTrans() {
        return LastLastNoofTrans;
    }

    public String getLastNoofTrans() {
        return LastNoofTrans;
    }

    public String getProviderType() {
        return ProviderType;
    }

    /**
     * Setters store the value as given, with no parsing or validation, so an empty or non-numeric
     * string is kept as it is.
     */
    public void setCurrentAmount(String CurrentAmount) {
        this.CurrentAmount = CurrentAmount;
    }

    public void setCurrentEarning(String CurrentEarning) {
        this.CurrentEarning = CurrentEarning;
    }

    public void setCurrentMonth(String CurrentMonth) {
        this.CurrentMonth = CurrentMonth;
    }

    public void setCurrentNoofTrans(String CurrentNoofTrans) {
        this.CurrentNoofTrans = CurrentNoofTrans;
    }

    public void setCurrentYear(String CurrentYear) {
        this.CurrentYear = CurrentYear;
    }

    public void setLastAmount(String LastAmount) {
        this.LastAmount = LastAmount;
    }

    public void setLastEarning(String LastEarning) {
        this.LastEarning = LastEarning;
    }

    public void setLastLastAmount(String LastLastAmount) {
        this.LastLastAmount = LastLastAmount;
    }

    public void setLastLastEarning(String LastLastEarning) {
        this.LastLastEarning = LastLastEarning;
    }

    public void setLastLastNoofTrans(String LastLastNoofTrans) {
        this.LastLastNoofTrans = LastLastNoofTrans;
    }

    public void setLastNoofTrans(String LastNoofTrans) {
        this.LastNoofTrans = LastNoofTrans;
    }

    public void setProviderType(String ProviderType) {
        this.ProviderType = ProviderType;
    }

}
