/*
 * Gson-mapped holder for a currency code and symbol. Both are null until the payload or the
 * setters supply them, and toString prints each on its own indented line.
 */
package com.IxleVan.basemodules.qassist.models;

import com.google.gson.annotations.SerializedName;

public class QAssistAmountCurrencyConfiguration {
    /**
     * Null defaults mean callers must check for null before using either value.
     */
    @SerializedName("currency_code")
    private String currencyCode = null;
    @SerializedName("currency_symbol")
    private String currencySymbol = null;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public String toString() {
        return "class QAssistAmountCurrencyConfiguration {\n" +
                "  currencyCode: " + currencyCode + "\n" +
                "  currencySymbol: " + currencySymbol + "\n" +
                "}\n";
    }
}
