/*
 * Models a JSON response with the same five keys as CommissionLinesResponse: items, success,
 * hasEfficiency, hasIcon and totals. Gson writes each field through its @SerializedName key, and
 * the getters and setters read and replace the fields directly without checks. toString lists all
 * five fields one per line and prints null for any key the JSON lacked.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DealerFirstCallRecharge {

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
     * The getter returns this list itself rather than a copy, and the field is null rather than
     * empty when the response carries no items key.
     */
    @SerializedName("items")
    private List<Item> items = null;

    /**
     * Boxed, so a missing success key is null; callers must check for null before unboxing it.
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
        sb.append("class DealerFirstCallRecharge {\n");

        sb.append("  items: ").append(items).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("  hasEfficiency: ").append(hasEfficiency).append("\n");
        sb.append("  hasIcon: ").append(hasIcon).append("\n");
        sb.append("  totals: ").append(totals).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
