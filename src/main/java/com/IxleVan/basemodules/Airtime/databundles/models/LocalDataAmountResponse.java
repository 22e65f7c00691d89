/*
 * Moshi maps the JSON object's capitalized keys onto these fields through @Json, and Lombok
 * generates the getters and setters. Every field starts null, so a key missing from the JSON
 * leaves its field null. The nested ProductList is decoded into LocalDataProduct entries.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataAmountResponse {
    @Json(name = "ProductId")
    private Integer productId = null;

    @Json(name = "ProductType")
    private String productType = null;

    @Json(name = "ProductValueType")
    private String productValueType = null;

    @Json(name = "ProductMin")
    private Integer productMin = null;

    @Json(name = "ProductMax")
    private Integer productMax = null;

    @Json(name = "ProductRechargeType")
    private String productRechargeType = null;

    /**
     * OperatorId and OperatorName land in operationId and operationName, so the generated
     * accessors are getOperationId and getOperationName.
     */
    @Json(name = "OperatorId")
    private Integer operationId = null;

    @Json(name = "OperatorName")
    private String operationName = null;

    @Json(name = "ProductList")
    private List<LocalDataProduct> localDataProductList = null;

    /**
     * Prints each field on its own line under its JSON key name; a null field prints as the text
     * null, and the list prints through each LocalDataProduct's toString.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class LocalDataAmountResponse {\n");

        sb.append("  ProductId: ").append(productId).append("\n");
        sb.append("  ProductType: ").append(productType).append("\n");
        sb.append("  ProductValueType: ").append(productValueType).append("\n");
        sb.append("  ProductMin: ").append(productMin).append("\n");
        sb.append("  ProductMax: ").append(productMax).append("\n");
        sb.append("  ProductRechargeType: ").append(productRechargeType).append("\n");
        sb.append("  OperatorId: ").append(operationId).append("\n");
        sb.append("  OperatorName: ").append(operationName).append("\n");
        sb.append("  ProductList: ").append(localDataProductList).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
