package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the product details request.
 */
public class ProductResponse {

    @SerializedName("product_details")
    private Product productDetails;

    public Product getProductDetails() {
        return productDetails;
    }
}
