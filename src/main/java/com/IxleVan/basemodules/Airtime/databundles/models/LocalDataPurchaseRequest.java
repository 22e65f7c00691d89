/*
 * Moshi serializes this purchase request with camelCase keys: the operator, recipient, product
 * identifiers and display names, with the price sent under the key value.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataPurchaseRequest {

    @Json(name = "operatorId")
    private Integer operatorId = null;

    /**
     * retailPrice is a Float here, whereas LocalDataProduct keeps its retail price as a String, so
     * the caller must convert it when building the request.
     */
    @Json(name = "value")
    private Float retailPrice = null;

    @Json(name = "recipient")
    private String recipient = null;

    @Json(name = "productId")
    private Integer productId = null;

    @Json(name = "productListId")
    private Integer productListId = null;

    @Json(name = "dataBundleName")
    private String dataBundleName = null;

    @Json(name = "networkName")
    private String networkName = null;



    @Override
    public String toString() {
        return "class Local Data Purchase Request {\n" +
                "  operatorId: " + operatorId + "\n" +
                "  value: " + retailPrice + "\n" +
                "  recipient: " + recipient + "\n" +
                "  productId: " + productId + "\n" +
                "  productListId: " + productListId + "\n" +
                "  dataBundleName: " + dataBundleName + "\n" +
                "  networkName: " + networkName + "\n" +
                "}\n";
    }
}
