package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A country of the geo lookup (GET geo) with its provinces.
 */
public class GeoCountry {

    @SerializedName("provinces")
    private List<GeoProvince> provinces;

    public List<GeoProvince> getProvinces() {
        return provinces;
    }
}
