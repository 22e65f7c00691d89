package com.IxleVan.basemodules.market.model;

/**
 * A product line of the payment summary.
 */
public class ProductList {

    private String productName;
    private String category;
    private String colour;

    public String getProductName() {
        return productName;
    }

    public String getCategory() {
        return category;
    }

    public String getColour() {
        return colour;
    }
}
