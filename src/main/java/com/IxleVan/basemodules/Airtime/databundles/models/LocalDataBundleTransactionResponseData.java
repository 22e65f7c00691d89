/*
 * One transaction record decoded by Moshi, with Java names that differ from the JSON keys:
 * dataBundleName fills dataBundle and operatorName fills network.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataBundleTransactionResponseData {
    @Json(name = "dataBundleName")
    private String dataBundle = null;

    @Json(name = "operatorName")
    private String network = null;

    /**
     * cost arrives as a Float while amount is kept as a String, so amount must be converted before
     * the two can be compared.
     */
    @Json(name = "cost")
    private Float cost = null;

    @Json(name = "created_at")
    private String createdAt = null;

    @Json(name = "amount")
    private String amount = null;

    @Json(name = "recipient")
    private String recipient = null;

    /**
     * The transaction status.
     */

    @Json(name = "status")
    private String status = null;

    /**
     * Lists fields one per line in the order shown, with null values printed as the text null.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class LocalDataBundleTransactionResponseData {\n");

        sb.append("  dataBundle: ").append(dataBundle).append("\n");
        sb.append("  network: ").append(network).append("\n");
        sb.append("  amount: ").append(amount).append("\n");
        sb.append("  createdAt: ").append(createdAt).append("\n");
        sb.append("  cost: ").append(cost).append("\n");
        sb.append("  status: ").append(status).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
