package com.IxleVan.basemodules.dmcp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An amount of money with its currency (DMCP).
 */
public class Amount implements Serializable {

    @SerializedName("value")
    private Float value;
    @SerializedName("currencyCode")
    private String currencyCode;
    @SerializedName("currencySymbol")
    private String currencySymbol;

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
