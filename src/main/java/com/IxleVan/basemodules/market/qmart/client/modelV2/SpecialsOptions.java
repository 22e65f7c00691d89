package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;

/**
 * An option of a variant: its name and code (a colour code such as #ffffff for colours).
 */
public class SpecialsOptions {

    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SpecialsOptions{" +
                "name=" + name +
                ", code=" + code +
                "}";
    }
}
