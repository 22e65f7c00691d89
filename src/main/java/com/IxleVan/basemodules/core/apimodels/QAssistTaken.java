/*
 * Holds one commission and outstanding-amount record that Gson fills from JSON and that DBFlow
 * saves and loads through QAssistTaken_Table. SerializedName maps each snake_case JSON key to its
 * camelCase field. QAssistTaken_Table reads every field through these getters when binding
 * statements, and writes every field through these setters in loadFromCursor. The amounts start at
 * zero, the two date strings start as null, and id starts at 1.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class QAssistTaken extends BaseModel {
    /**
     * Has no SerializedName, so Gson matches it by the field name "id". If the JSON lacks that
     * key, id stays 1. QAssistTaken_Table keys rows on this column, so every such record maps to
     * the same row, and saving one overwrites another.
     */
    private long id = 1l;

    @SerializedName("commission")
    private Float commission = 0f;

    @SerializedName("initial_outstanding")
    private Float initialOutstanding = 0f;

    @SerializedName("outstanding_fee")
    private Float outstandingFee = 0f;

    @SerializedName("qassist_taken")
    private Float qassistTaken = 0f;

    @SerializedName("total_outstanding")
    private Float totalOutstanding = 0f;

    @SerializedName("previous_commissions")
    private Float previousCommissions = 0f;

    /**
     * The date strings are kept exactly as received, with no parsing. A null date is bound as SQL
     * NULL by bindStringOrNull.
     */
    @SerializedName("commission_date")
    private String commissionDate = null;

    @SerializedName("date_taken")
    private String dateTaken = null;

    /**
     * QAssistTaken_Table.newInstance uses this no-argument constructor to create an empty model
     * before loadFromCursor fills it.
     */
    public QAssistTaken() {
    }

    public Float getCommission() {
        return commission;
    }

    public String getCommissionDate() {
        return commissionDate;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public long getId() {
        return id;
    }

    public Float getInitialOutstanding() {
        return initialOutstanding;
    }

    public Float getOutstandingFee() {
        return outstandingFee;
    }

    public Float getPreviousCommissions() {
        return previousCommissions;
    }

    public Float getQassistTaken() {
        return qassistTaken;
    }

    public Float getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setCommission(Float commission) {
        this.commission = commission;
    }

    public void setCommissionDate(String commissionDate) {
        this.commissionDate = commissionDate;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInitialOutstanding(Float initialOutstanding) {
        this.initialOutstanding = initialOutstanding;
    }

    public void setOutstandingFee(Float outstandingFee) {
        this.outstandingFee = outstandingFee;
    }

    public void setPreviousCommissions(Float previousCommissions) {
        this.previousCommissions = previousCommissions;
    }

    public void setQassistTaken(Float qassistTaken) {
        this.qassistTaken = qassistTaken;
    }

    public void setTotalOutstanding(Float totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }
}
