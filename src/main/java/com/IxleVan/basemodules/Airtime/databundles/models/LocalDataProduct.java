/*
 * One bundle entry from LocalDataAmountResponse's ProductList, decoded by Moshi with Lombok
 * accessors. It carries retail price, cost and markup values alongside two identifiers.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataProduct {

    /**
     * The JSON Id goes into productListId and ProductId into productId, two separate identifiers.
     */
    @Json(name = "Id")
    private Integer productListId = null;

    @Json(name = "ProductId")
    private Integer productId = null;

    @Json(name = "DisplayName")
    private String displayName = null;

    //Retail price
    @Json(name = "Value")
    private String retailPrice = null;

    @Json(name = "Currency")
    private String currency = null;

    //Cost Price
    @Json(name = "Cost")
    private Float costPrice = null;

    @Json(name = "Markup")
    private Integer markup = null;

    @Json(name = "MarkupPercent")
    private Integer markUpPercent = null;




    private boolean userSelection = false;

    @Override
    public String toString() {
        return "class Local Data Product {\n" +
                "  ProductListId: " + productListId + "\n" +
                "  ProductId: " + productId + "\n" +
                "  DisplayName: " + displayName + "\n" +
                "  Value: " + retailPrice + "\n" +
                "  Currency: " + currency + "\n" +
                "  Cost: " + costPrice + "\n" +
                "  Markup: " + markup + "\n" +
                "  MarkupPercent: " + markUpPercent + "\n" +
                "  Selected: " + userSelection + "\n" +
                "}\n";
    }
}
