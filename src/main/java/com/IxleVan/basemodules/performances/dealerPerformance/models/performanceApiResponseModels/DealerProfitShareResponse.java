/*
 * Models a JSON response with item rows, totals, a success flag and firstItems, the last being
 * DealerProfitFirstItem objects that can also be saved as database rows. Gson fills each field
 * from its @SerializedName key and leaves it null when the key is absent. The getters return the
 * lists themselves, and toString prints all four fields for logging.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DealerProfitShareResponse {

    public List<DealerProfitFirstItem> getFirstItems() {
        return firstItems;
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

    @SerializedName("items")
    private List<Item> items = null;

    @SerializedName("totals")
    private List<TotalsResponse> totals = null;

    @SerializedName("success")
    private Boolean success = null;

    /**
     * Gson builds these as plain objects, so they carry dealerCode and tableName only if the JSON
     * supplies those keys.
     */
    @SerializedName("firstItems")
    private List<DealerProfitFirstItem> firstItems = null;

    public void setFirstItems(List<DealerProfitFirstItem> firstItems) {
        this.firstItems = firstItems;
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
        sb.append("class DealerProfitShareResponse {\n");

        sb.append("  items: ").append(items).append("\n");
        sb.append("  totals: ").append(totals).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("  firstItems: ").append(firstItems).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
