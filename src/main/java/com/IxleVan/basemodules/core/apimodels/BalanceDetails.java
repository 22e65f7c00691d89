/*
 * Holds one wallet's balance, its transfer, cash-out, sub-wallet transfer and local airtime
 * limits, and its depletion state. Gson fills it from JSON through the @SerializedName keys, and
 * it is saved to SQLite through BaseModel, with BalanceDetails_Table doing the column mapping. The
 * limits are kept as Strings exactly as received, so callers must parse them before comparing
 * amounts. Because id starts at 1 and is the table's primary key, every instance saved without a
 * setId call lands on the same row.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;

public class BalanceDetails extends BaseModel {

    /**
     * No JSON key is declared for id, and it stays 1 unless setId is called, which keeps saves and
     * loads pointed at a single row.
     */
    private long id = 1;

    @SerializedName("balance")
    private Float balance = null;

    @SerializedName("transfer_min")
    private String transferMin = null;

    @SerializedName("transfer_max")
    private String transferMax = null;

    @SerializedName("cash_out_min")
    private String cashOutMin = null;

    @SerializedName("cash_out_max")
    private String cashOutMax = null;

    @SerializedName("transfer_sub_wallet_min")
    private String transferSubWalletMin = null;

    @SerializedName("transfer_sub_wallet_max")
    private String transferSubWalletMax = null;

    @SerializedName("local_airtime_min")
    private String localAirtimeMin = null;

    @SerializedName("local_airtime_max")
    private String localAirtimeMax = null;

    /**
     * Starts at 0 and false rather than null, so a fresh object reads as not depleted; a row whose
     * columns are NULL still loads them as null.
     */
    @SerializedName("depletion_amount")
    private Float depletionAmount = 0f;

    @SerializedName("depleted")
    private Boolean depleted = Boolean.FALSE;


    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public String getTransferMin() {
        return transferMin;
    }

    public void setTransferMin(String transferMin) {
        this.transferMin = transferMin;
    }

    public String getTransferMax() {
        return transferMax;
    }

    public void setTransferMax(String transferMax) {
        this.transferMax = transferMax;
    }

    public String getCashOutMin() {
        return cashOutMin;
    }

    public void setCashOutMin(String cashOutMin) {
        this.cashOutMin = cashOutMin;
    }

    public String getCashOutMax() {
        return cashOutMax;
    }

    public void setCashOutMax(String cashOutMax) {
        this.cashOutMax = cashOutMax;
    }

    public String getTransferSubWalletMin() {
        return transferSubWalletMin;
    }

    public void setTransferSubWalletMin(String transferSubWalletMin) {
        this.transferSubWalletMin = transferSubWalletMin;
    }

    public String getTransferSubWalletMax() {
        return transferSubWalletMax;
    }

    public void setTransferSubWalletMax(String transferSubWalletMax) {
        this.transferSubWalletMax = transferSubWalletMax;
    }

    public String getLocalAirtimeMin() {
        return localAirtimeMin;
    }

    public void setLocalAirtimeMin(String localAirtimeMin) {
        this.localAirtimeMin = localAirtimeMin;
    }

    public String getLocalAirtimeMax() {
        return localAirtimeMax;
    }

    public void setLocalAirtimeMax(String localAirtimeMax) {
        this.localAirtimeMax = localAirtimeMax;
    }

    public Float getDepletionAmount() {
        return depletionAmount;
    }

    public void setDepletionAmount(Float depletionAmount) {
        this.depletionAmount = depletionAmount;
    }

    /**
     * Returns the boxed value, which is null after loading a row with a NULL or absent depleted
     * column, so unboxing it directly can throw.
     */
    public Boolean isDepleted() {
        return depleted;
    }

    public void setDepleted(Boolean depleted) {
        this.depleted = depleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
