/*
 * Holds the currency code and symbol from the balance response. Gson reads it from JSON, and it is
 * saved through BaseModel into one row keyed by id, which starts at 1. It also implements
 * Serializable so it can be passed whole through Java serialization.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyConfiguration extends BaseModel implements Serializable {

    private long id = 1;


    @SerializedName("currency_code")
    private String currencyCode = "";

    @SerializedName("currency_symbol")
    private String currencySymbol = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
