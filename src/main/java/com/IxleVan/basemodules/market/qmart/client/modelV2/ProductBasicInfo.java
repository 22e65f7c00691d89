package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;

/**
 * A product of a placed order: its title and quantity.
 */
public class ProductBasicInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("quantity")
    private Integer quantity;

    public String getTitle() {
        return title;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
