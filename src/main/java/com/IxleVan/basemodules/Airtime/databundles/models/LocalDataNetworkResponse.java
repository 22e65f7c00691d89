package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A network operator.
 */

@Setter
@Getter
public class LocalDataNetworkResponse implements Serializable {
    /**
     * The operator id
     *
     */
    @Json(name = "OperatorId")
    private Integer operatorId = null;

    /**
     * The operator name
     *
     */
    @Json(name = "OperatorName")
    private String operatorName = null;

    /**
     * The operator short name
     *
     */
    @Json(name = "ShortName")
    private String shortName = null;

    /**
     * The bind id
     *
     */
    @Json(name = "BindId")
    private Integer bindId = null;

    /**
     * The network icon url
     */

    @Json(name = "IconUrl")
    private String iconUrl;

    /**
     * SIM serial rules used for RICA
     *
     */

    @Json(name = "rica")
    private RicaSimSerialProperties simSerialProperties;

    /**
     * userSelection is to determine whether the user has selected this option or not
     *
     */
    private boolean userSelection = false;

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class LocalDataNetworkResponse {\n");

        sb.append("  Operator Id: ").append(operatorId).append("\n");
        sb.append("  OperatorName: ").append(operatorName).append("\n");
        sb.append("  ShortName: ").append(shortName).append("\n");
        sb.append("  Bind ID: ").append(bindId).append("\n");
        sb.append("  Icon Url: ").append(iconUrl).append("\n");
        sb.append("  userSelection: ").append(userSelection).append("\n");
        // Uses the Lombok-generated toString of RicaSimSerialProperties and prints null when the
        // operator sends no rica block.
        sb.append("  Rica: ").append(simSerialProperties).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
