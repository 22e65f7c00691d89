/*
 * Groups the parsed balance response: a currency configuration, the qwallet BalanceDetails, a
 * qassist QAssistTaken and an untyped bank value, all filled by Gson through the @SerializedName
 * keys. It does not extend BaseModel, so it has no table of its own.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.google.gson.annotations.SerializedName;

public class Balances {

    /**
     * Nested objects start as fresh instances, so their getters return non-null objects until a
     * setter or the parsed JSON replaces them.
     */
    @SerializedName("currency_configuration")
    private CurrencyConfiguration currencyConfiguration = new CurrencyConfiguration();

    @SerializedName("qwallet")
    private BalanceDetails qwallet = new BalanceDetails();

    @SerializedName("qassist")
    private QAssistTaken qassist = new QAssistTaken();

    @SerializedName("bank")
    private Object bank = null;


    public CurrencyConfiguration getCurrencyConfiguration() {
        return currencyConfiguration;
    }
    public void setCurrencyConfiguration(CurrencyConfiguration currencyConfiguration) {
        this.currencyConfiguration = currencyConfiguration;
    }


    public BalanceDetails getQwallet() {
        return qwallet;
    }
    public void setQwallet(BalanceDetails qwallet) {
        this.qwallet = qwallet;
    }


    public QAssistTaken getQassist() {
        return qassist;
    }
    public void setQassist(QAssistTaken qassist) {
        this.qassist = qassist;
    }


    public Object getBank() {
        return bank;
    }
    public void setBank(Object bank) {
        this.bank = bank;
    }


}
