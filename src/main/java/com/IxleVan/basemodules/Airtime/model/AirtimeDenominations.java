/*
 * One airtime denomination read from JSON, plus client-side state; Lombok @Data generates
 * accessors for fields that lack hand-written ones.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class AirtimeDenominations {
    @Json(name = "Id")
    public int id;

    @Json(name = "Denomination")
    public int denomination;

    @Json(name = "NetworkBindId")
    public int networkBindId;

    public double cost;

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * Records the UI selection for this entry; it starts false.
     */
    private boolean userSelection = false;

    public boolean isUserSelection() {
        return userSelection;
    }

    public void setUserSelection(boolean userSelection) {
        this.userSelection = userSelection;
    }
}
