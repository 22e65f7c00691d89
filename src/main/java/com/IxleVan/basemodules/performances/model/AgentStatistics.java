/*
 * Carries earnings for three periods, current month, last month and second last month, under each
 * of several key prefixes. It also holds three combined earnings values and the current month and
 * year, all decoded from JSON by Gson. SimsEarningsResponse and TotalAirtimeSales reuse this one
 * shape for several nested sections, so a field added here appears in each of them. Every value
 * stays a String, and parsing or summing is left to the caller. Each field has one getter and one
 * setter with no logic.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class AgentStatistics{

    @SerializedName("CC_Current_Month_Earnings")
    private String CC_Current_Month_Earnings;

    @SerializedName("CC_Last_Month_Earnings")
    private String CC_Last_Month_Earnings;

    @SerializedName("CC_Second_Last_Month_Earnings")
    private String CC_Second_Last_Month_Earnings;

    /**
     * CurrentMonth and CurrentYear are kept as the text sent. Nothing here parses them into a
     * date, so their format is whatever the JSON carries.
     */
    @SerializedName("CurrentMonth")
    private String CurrentMonth;

    @SerializedName("CurrentYear")
    private String CurrentYear;
    @SerializedName("DM_Current_Month_Earnings")
    private String DM_Current_Month_Earnings;

    @SerializedName("DM_Last_Month_Earnings")
    private String DM_Last_Month_Earnings;

    @SerializedName("DM_Second_Last_Month_Earnings")
    private String DM_Second_Last_Month_Earnings;

    /**
     * The HM trio is bound by the same exact-key rule. A response that omits any one of the three
     * leaves just that field null, while the other two still decode.
     */
    @SerializedName("HM_Current_Month_Earnings")
    private String HM_Current_Month_Earnings;

    @SerializedName("HM_Last_Month_Earnings")
    private String HM_Last_Month_Earnings;
    @SerializedName("HM_Second_Last_Month_Earnings")
    private String HM_Second_Last_Month_Earnings;

    /**
     * MTN and MT are separate keys, so a value sent under one never fills the other. For example,
     * "MTN_Last_Month_Earnings":"40" sets only MTN_Last_Month_Earnings, and
     * getMT_Last_Month_Earnings still returns null.
     */
    @SerializedName("MTN_Current_Month_Earnings")
    private String MTN_Current_Month_Earnings;

    @SerializedName("MTN_Last_Month_Earnings")
    private String MTN_Last_Month_Earnings;

    @SerializedName("MTN_Second_Last_Month_Earnings")
    private String MTN_Second_Last_Month_Earnings;

    /**
     * The MT fields sit apart from MTN here, and each has its own getter and setter further down.
     */
    @SerializedName("MT_Current_Month_Earnings")
    private String MT_Current_Month_Earnings;

    @SerializedName("MT_Last_Month_Earnings")
    private String MT_Last_Month_Earnings;

    @SerializedName("MT_Second_Last_Month_Earnings")
    private String MT_Second_Last_Month_Earnings;

    @SerializedName("TM_Current_Month_Earnings")
    private String TM_Current_Month_Earnings;

    @SerializedName("TM_Last_Month_Earnings")
    private String TM_Last_Month_Earnings;

    @SerializedName("TM_Second_Last_Month_Earnings")
    private String TM_Second_Last_Month_Earnings;

    /**
     * The VC and VM trios are separate keys in the same way, and nothing links their values.
     */
    @SerializedName("VC_Current_Month_Earnings")
    private String VC_Current_Month_Earnings;

    @SerializedName("VC_Last_Month_Earnings")
    private String VC_Last_Month_Earnings;

    @SerializedName("VC_Second_Last_Month_Earnings")
    private String VC_Second_Last_Month_Earnings;

    @SerializedName("VM_Current_Month_Earnings")
    private String VM_Current_Month_Earnings;

    @SerializedName("VM_Last_Month_Earnings")
    private String VM_Last_Month_Earnings;

    @SerializedName("VM_Second_Last_Month_Earnings")
    private String VM_Second_Last_Month_Earnings;

    /**
     * The three lower-case keys are read on their own and are not computed from the prefixed
     * fields. A combined value therefore exists only if the JSON carries it, and it need not equal
     * the sum of the prefixed values.
     */
    @SerializedName("current_month_earnings")
    private String current_month_earnings;

    @SerializedName("last_month_earnings")
    private String last_month_earnings;

    @SerializedName("second_last_month_earnings")
    private String second_last_month_earnings;

    /**
     * Getters return the stored reference unchanged, or null when the JSON lacked the key. A
     * caller turning a value such as "125.50" into a number must handle null and empty text before
     * conversion.
     */
    public String getCC_Current_Month_Earnings() {
        return CC_Current_Month_Earnings;
    }

    public String getCC_Last_Month_Earnings() {
        return CC_Last_Month_Earnings;
    }

    public String getCC_Second_Last_Month_Earnings() {
        return CC_Second_Last_Month_Earnings;
    }

    public String getCurrentMonth() {
        return CurrentMonth;
    }

    public String getCurrentYear() {
        return CurrentYear;
    }

    /**
     * The order of getters and setters has no effect on Gson, which binds each field by its key
     * and not by declaration or accessor order.
     */
    public String getCurrent_month_earnings() {
        return current_month_earnings;
    }

    public String getDM_Current_Month_Earnings() {
        return DM_Current_Month_Earnings;
    }

    public String getDM_Last_Month_Earnings() {
        return DM_Last_Month_Earnings;
    }

    public String getDM_Second_Last_Month_Earnings() {
        return DM_Second_Last_Month_Earnings;
    }

    public String getHM_Current_Month_Earnings() {
        return HM_Current_Month_Earnings;
    }

    public String getHM_Last_Month_Earnings() {
        return HM_Last_Month_Earnings;
    }

    public String getHM_Second_Last_Month_Earnings() {
        return HM_Second_Last_Month_Earnings;
    }

    public String getLast_month_earnings() {
        return last_month_earnings;
    }

    public String getMTN_Current_Month_Earnings() {
        return MTN_Current_Month_Earnings;
    }

    public String getMTN_Last_Month_Earnings() {
        return MTN_Last_Month_Earnings;
    }

    public String getMTN_Second_Last_Month_Earnings() {
        return MTN_Second_Last_Month_Earnings;
    }

    public String getMT_Current_Month_Earnings() {
        return MT_Current_Month_Earnings;
    }

    public String getMT_Last_Month_Earnings() {
        return MT_Last_Month_Earnings;
    }

    public String getMT_Second_Last_Month_Earnings() {
        return MT_Second_Last_Month_Earnings;
    }

    public String getSecond_last_month_earnings() {
        return second_last_month_earnings;
    }

    public String getTM_Current_Month_Earnings() {
        return TM_Current_Month_Earnings;
    }

    public String getTM_Last_Month_Earnings() {
        return TM_Last_Month_Earnings;
    }

    public String getTM_Second_Last_Month_Earnings() {
        return TM_Second_Last_Month_Earnings;
    }

    public String getVC_Current_Month_Earnings() {
        return VC_Current_Month_Earnings;
    }

    public String getVC_Last_Month_Earnings() {
        return VC_Last_Month_Earnings;
    }

    public String getVC_Second_Last_Month_Earnings() {
        return VC_Second_Last_Month_Earnings;
    }

    public String getVM_Current_Month_Earnings() {
        return VM_Current_Month_Earnings;
    }

    public String getVM_Last_Month_Earnings() {
        return VM_Last_Month_Earnings;
    }

    public String getVM_Second_Last_Month_Earnings() {
        return VM_Second_Last_Month_Earnings;
    }

    /**
     * Setters overwrite the field with no check. Passing null clears the value, and an empty or
     * non-numeric string is kept as it is.
     */
    public void setCC_Current_Month_Earnings(String CC_Current_Month_Earnings) {
        this.CC_Current_Month_Earnings = CC_Current_Month_Earnings;
    }

    public void setCC_Last_Month_Earnings(String CC_Last_Month_Earnings) {
        this.CC_Last_Month_Earnings = CC_Last_Month_Earnings;
    }

    public void setCC_Second_Last_Month_Earnings(String CC_Second_Last_Month_Earnings) {
        this.CC_Second_Last_Month_Earnings = CC_Second_Last_Month_Earnings;
    }

    public void setCurrentMonth(String CurrentMonth) {
        this.CurrentMonth = CurrentMonth;
    }

    public void setCurrentYear(String CurrentYear) {
        this.CurrentYear = CurrentYear;
    }

    /**
     * Setting a combined value does not change any prefixed field, and setting a prefixed field
     * does not change any combined value.
     */
    public void setCurrent_month_earnings(String current_month_earnings) {
        this.current_month_earnings = current_month_earnings;
    }

    public void setDM_Current_Month_Earnings(String DM_Current_Month_Earnings) {
        this.DM_Current_Month_Earnings = DM_Current_Month_Earnings;
    }

    public void setDM_Last_Month_Earnings(String DM_Last_Month_Earnings) {
        this.DM_Last_Month_Earnings = DM_Last_Month_Earnings;
    }

    public void setDM_Second_Last_Month_Earnings(String DM_Second_Last_Month_Earnings) {
        this.DM_Second_Last_Month_Earnings = DM_Second_Last_Month_Earnings;
    }

    public void setHM_Current_Month_Earnings(String HM_Current_Month_Earnings) {
        this.HM_Current_Month_Earnings = HM_Current_Month_Earnings;
    }

    public void setHM_Last_Month_Earnings(String HM_Last_Month_Earnings) {
        this.HM_Last_Month_Earnings = HM_Last_Month_Earnings;
    }

    public void setHM_Second_Last_Month_Earnings(String HM_Second_Last_Month_Earnings) {
        this.HM_Second_Last_Month_Earnings = HM_Second_Last_Month_Earnings;
    }

    public void setLast_month_earnings(String last_month_earnings) {
        this.last_month_earnings = last_month_earnings;
    }

    /**
     * The MTN setters write only MTN fields, so MT values are unaffected, matching how the keys
     * decode.
     */
    public void setMTN_Current_Month_Earnings(String MTN_Current_Month_Earnings) {
        this.MTN_Current_Month_Earnings = MTN_Current_Month_Earnings;
    }

    public void setMTN_Last_Month_Earnings(String MTN_Last_Month_Earnings) {
        this.MTN_Last_Month_Earnings = MTN_Last_Month_Earnings;
    }

    public void setMTN_Second_Last_Month_Earnings(String MTN_Second_Last_Month_Earnings) {
        this.MTN_Second_Last_Month_Earnings = MTN_Second_Last_Month_Earnings;
    }

    public void setMT_Current_Month_Earnings(String MT_Current_Month_Earnings) {
        this.MT_Current_Month_Earnings = MT_Current_Month_Earnings;
    }

    public void setMT_Last_Month_Earnings(String MT_Last_Month_Earnings) {
        this.MT_Last_Month_Earnings = MT_Last_Month_Earnings;
    }

    public void setMT_Second_Last_Month_Earnings(String MT_Second_Last_Month_Earnings) {
        this.MT_Second_Last_Month_Earnings = MT_Second_Last_Month_Earnings;
    }

    /**
     * The second last month combined value is independent of the CurrentMonth and CurrentYear
     * text, and nothing here shifts values between periods.
     */
    public void setSecond_last_month_earnings(String second_last_month_earnings) {
        this.second_last_month_earnings = second_last_month_earnings;
    }

    public void setTM_Current_Month_Earnings(String TM_Current_Month_Earnings) {
        this.TM_Current_Month_Earnings = TM_Current_Month_Earnings;
    }

    public void setTM_Last_Month_Earnings(String TM_Last_Month_Earnings) {
        this.TM_Last_Month_Earnings = TM_Last_Month_Earnings;
    }

    public void setTM_Second_Last_Month_Earnings(String TM_Second_Last_Month_Earnings) {
        this.TM_Second_Last_Month_Earnings = TM_Second_Last_Month_Earnings;
    }

    public void setVC_Current_Month_Earnings(String VC_Current_Month_Earnings) {
        this.VC_Current_Month_Earnings = VC_Current_Month_Earnings;
    }

    public void setVC_Last_Month_Earnings(String VC_Last_Month_Earnings) {
        this.VC_Last_Month_Earnings = VC_Last_Month_Earnings;
    }

    public void setVC_Second_Last_Month_Earnings(String VC_Second_Last_Month_Earnings) {
        this.VC_Second_Last_Month_Earnings = VC_Second_Last_Month_Earnings;
    }

    /**
     * The VM setters are the last accessors; each of the fields listed above has exactly one
     * getter and one setter.
     */
    public void setVM_Current_Month_Earnings(String VM_Current_Month_Earnings) {
        this.VM_Current_Month_Earnings = VM_Current_Month_Earnings;
    }

    public void setVM_Last_Month_Earnings(String VM_Last_Month_Earnings) {
        this.VM_Last_Month_Earnings = VM_Last_Month_Earnings;
    }

    public void setVM_Second_Last_Month_Earnings(String VM_Second_Last_Month_Earnings) {
        this.VM_Second_Last_Month_Earnings = VM_Second_Last_Month_Earnings;
    }
}
