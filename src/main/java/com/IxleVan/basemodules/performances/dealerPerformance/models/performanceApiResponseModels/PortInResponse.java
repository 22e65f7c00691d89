/*
 * Holds one response body parsed by Gson: a list of Item entries, a success flag, the flags
 * hasEfficiency and hasIcon, and a list of TotalsResponse entries. Unlike the models beside it, it
 * does not extend BaseModel, so it has no save method of its own. Each field is null until Gson or
 * a setter fills it.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PortInResponse {
    /**
     * Starts null, so an absent "items" key leaves null rather than an empty list, and iterating
     * that null throws NullPointerException.
     */
    @SerializedName("items")
    private List<Item> items = null;

    /**
     * The flags are Boolean objects and stay null when their keys are missing; unboxing a null
     * flag into a boolean throws NullPointerException.
     */
    @SerializedName("success")
    private Boolean success = null;

    @SerializedName("hasEfficiency")
    private Boolean hasEfficiency = null;

    @SerializedName("hasIcon")
    private Boolean hasIcon = null;

    @SerializedName("totals")
    private List<TotalsResponse> totals = null;

    /**
     * Get items
     *
     * @return items
     **/

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Get success
     *
     * @return success
     **/

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Get hasEfficiency
     *
     * @return hasEfficiency
     **/

    public Boolean getHasEfficiency() {
        return hasEfficiency;
    }

    public void setHasEfficiency(Boolean hasEfficiency) {
        this.hasEfficiency = hasEfficiency;
    }

    /**
     * Get hasIcon
     *
     * @return hasIcon
     **/

    public Boolean getHasIcon() {
        return hasIcon;
    }

    public void setHasIcon(Boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    /**
     * Get totals
     *
     * @return totals
     **/

    public List<TotalsResponse> getTotals() {
        return totals;
    }

    public void setTotals(List<TotalsResponse> totals) {
        this.totals = totals;
    }

    /**
     * Each list prints through its own toString, which calls toString on every element, so the
     * text grows with the number of items and totals.
     */
    @Override
    public String toString() {

        String sb = "class PortInResponse {\n" + "  items: " + items + "\n" +
                "  success: " + success + "\n" +
                "  hasEfficiency: " + hasEfficiency + "\n" +
                "  hasIcon: " + hasIcon + "\n" +
                "  totals: " + totals + "\n" +
                "}\n";
        return sb;
    }
}
