package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A special (a shelf on the QStore dashboard) with its first products.
 */
public class SpecialResponse {

    @SerializedName("special_id")
    private Integer specialId;
    @SerializedName("title")
    private String title;
    @SerializedName("products")
    private List<Product> products;

    public Integer getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public List<Product> getProducts() {
        return products;
    }
}
