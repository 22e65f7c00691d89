/*
 * Holds one Gson-mapped entry that pairs a country with its networks, read from the JSON keys
 * country and networks. Either field stays null when its key is missing.
 */
package com.IxleVan.basemodules.Airtime.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TopSeller {

    @SerializedName("country")
    private Country country = null;
    @SerializedName("networks")
    private List<Network> networks = null;

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public List<Network> getNetworks() {
        return networks;
    }

    public void setNetworks(List<Network> networks) {
        this.networks = networks;
    }
}
