/*
 * Holds one JSON response that Gson fills field by field through the @SerializedName keys: a list
 * of Item rows, a list of TotalsResponse totals and three Boolean flags. Callers read it through
 * the getters, and toString prints every field for logging. No field is checked or defaulted, so
 * each stays null when its key is absent from the JSON.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CommissionLinesResponse {

    public Boolean getHasEfficiency() {
        return hasEfficiency;
    }

    public Boolean getHasIcon() {
        return hasIcon;
    }

    public List<Item> getItems() {
        return items;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<TotalsResponse> getTotals() {
        return totals;
    }

    /**
     * The getter returns this list itself rather than a copy, so changes a caller makes to it show
     * up in this object.
     */
    @SerializedName("items")
    private List<Item> items = null;

    /**
     * Boxed Boolean, so a missing key leaves null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("success")
    private Boolean success = null;

    @SerializedName("hasEfficiency")
    private Boolean hasEfficiency = null;

    @SerializedName("hasIcon")
    private Boolean hasIcon = null;

    @SerializedName("totals")
    private List<TotalsResponse> totals = null;

    public void setHasEfficiency(Boolean hasEfficiency) {
        this.hasEfficiency = hasEfficiency;
    }

    public void setHasIcon(Boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotals(List<TotalsResponse> totals) {
        this.totals = totals;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class CommissionLinesResponse {\n");

        sb.append("  items: ").append(items).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("  hasEfficiency: ").append(hasEfficiency).append("\n");
        sb.append("  hasIcon: ").append(hasIcon).append("\n");
        sb.append("  totals: ").append(totals).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
