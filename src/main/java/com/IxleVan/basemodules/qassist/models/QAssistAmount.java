/*
 * Data holder for a QAssist amount reply, mapped from snake_case JSON keys through Gson
 * SerializedName annotations. It carries eligibility, fee and outstanding figures, commission
 * figures, date strings, a description and a currency configuration. The shown models receive it
 * from the take and availability requests and hand the same object to presenters. Apart from
 * toString, it has only plain getters and setters, with no checks or derived values.
 */
package com.IxleVan.basemodules.qassist.models;

import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Q assist amount.
 */
public class QAssistAmount implements Serializable {

    /**
     * Numeric fields are boxed and start at 0, so a key missing from the payload reads as zero if
     * the deserializer runs the no-argument constructor. A setter or an explicit null can still
     * make them null, and unboxing would then throw NullPointerException.
     */
    @SerializedName("amount_eligible")
    private Float amountEligible = 0F;
    @SerializedName("fee_rate")
    private Float feeRate = 0F;
    @SerializedName("amount_taken")
    private Float amountTaken = 0F;
    @SerializedName("outstanding_fees")
    private Float outstandingFees = 0F;
    @SerializedName("initial_outstanding")
    private Float initialOutstanding = 0F;
    /**
     * Flags start false, so an absent key means not eligible and not due.
     */
    @SerializedName("is_eligible")
    private Boolean isEligible = false;
    /**
     * Starts as an empty string rather than null.
     */
    @SerializedName("description")
    private String description = "";
    /**
     * Holds the shared CurrencyConfiguration type and stays null unless the payload or the setter
     * supplies one.
     */
    @SerializedName("currency_configuration")
    private CurrencyConfiguration QAssistAmountCurrencyConfiguration = null;
    @SerializedName("commission_income")
    private Float commissionIncome = 0F;
    /**
     * Dates are kept as raw strings with no parsing here, and they stay null when the payload
     * omits them.
     */
    @SerializedName("date_taken")
    private String dateTaken = null;
    @SerializedName("is_due")
    private Boolean isDue = false;
    @SerializedName("total_outstanding")
    private Float totalOutstanding = 0F;
    /**
     * Like dateTaken, this is null unless it is supplied.
     */
    @SerializedName("commission_date")
    private String commissionDate = null;
    @SerializedName("previous_commissions")
    private Float previousCommissions = 0F;

    /**
     * Getters return the stored values, so a null set earlier comes back as null.
     */
    public Float getAmountEligible() {
        return amountEligible;
    }

    public Float getAmountTaken() {
        return amountTaken;
    }

    public String getCommissionDate() {
        return commissionDate;
    }

    public Float getCommissionIncome() {
        return commissionIncome;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getDescription() {
        return description;
    }

    public Float getFeeRate() {
        return feeRate;
    }

    public Float getInitialOutstanding() {
        return initialOutstanding;
    }

    public Boolean getIsDue() {
        return isDue;
    }

    public Boolean getIsEligible() {
        return isEligible;
    }

    public Float getOutstandingFees() {
        return outstandingFees;
    }

    public Float getPreviousCommissions() {
        return previousCommissions;
    }

    public CurrencyConfiguration getQAssistAmountCurrencyConfiguration() {
        return QAssistAmountCurrencyConfiguration;
    }

    public Float getTotalOutstanding() {
        return totalOutstanding;
    }

    /**
     * Setters take null without complaint, which replaces the zero default.
     */
    public void setAmountEligible(Float amountEligible) {
        this.amountEligible = amountEligible;
    }

    public void setAmountTaken(Float amountTaken) {
        this.amountTaken = amountTaken;
    }

    public void setCommissionDate(String commissionDate) {
        this.commissionDate = commissionDate;
    }

    public void setCommissionIncome(Float commissionIncome) {
        this.commissionIncome = commissionIncome;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeeRate(Float feeRate) {
        this.feeRate = feeRate;
    }

    public void setInitialOutstanding(Float initialOutstanding) {
        this.initialOutstanding = initialOutstanding;
    }

    public void setIsDue(Boolean isDue) {
        this.isDue = isDue;
    }

    public void setIsEligible(Boolean isEligible) {
        this.isEligible = isEligible;
    }

    public void setOutstandingFees(Float outstandingFees) {
        this.outstandingFees = outstandingFees;
    }

    public void setPreviousCommissions(Float previousCommissions) {
        this.previousCommissions = previousCommissions;
    }

    public void setQAssistAmountCurrencyConfiguration(CurrencyConfiguration QAssistAmountCurrencyConfiguration) {
        this.QAssistAmountCurrencyConfiguration = QAssistAmountCurrencyConfiguration;
    }

    public void setTotalOutstanding(Float totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

    /**
     * Prints every field on its own indented line. An unset date prints as "null", and an
     * untouched amount prints as "0.0".
     */
    @Override
    public String toString() {
        return "class QAssistAmount {\n" +
                "  amountEligible: " + amountEligible + "\n" +
                "  feeRate: " + feeRate + "\n" +
                "  amountTaken: " + amountTaken + "\n" +
                "  outstandingFees: " + outstandingFees + "\n" +
                "  initialOutstanding: " + initialOutstanding + "\n" +
                "  isEligible: " + isEligible + "\n" +
                "  description: " + description + "\n" +
                "  QAssistAmountCurrencyConfiguration: " + QAssistAmountCurrencyConfiguration + "\n" +
                "  commissionIncome: " + commissionIncome + "\n" +
                "  dateTaken: " + dateTaken + "\n" +
                "  isDue: " + isDue + "\n" +
                "  totalOutstanding: " + totalOutstanding + "\n" +
                "  commissionDate: " + commissionDate + "\n" +
                "  previousCommissions: " + previousCommissions + "\n" +
                "}\n";
    }

}
