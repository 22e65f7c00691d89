/*
 * Holds one city's id, name, image URL and the VPSProvider list offered there, filled field by
 * field through setters by ProvinceParser. The constructor starts with an empty provider list, so
 * getProviders returns a list even when no providers were set.
 */
package com.IxleVan.basemodules.electricity.model;

import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public class City {
    private int city_id;
    private String city_name;
    private String city_image_url;
    private ArrayList<VPSProvider> providers;

    public City(){
        providers = new ArrayList<VPSProvider>();
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_image_url() {
        return city_image_url;
    }

    public void setCity_image_url(String city_image_url) {
        this.city_image_url = city_image_url;
    }

    public ArrayList<VPSProvider> getProviders() {
        return providers;
    }

    /**
     * Replaces the list reference itself, so later changes to the passed list show through this
     * city.
     */
    public void setProviders(ArrayList<VPSProvider> providers) {
        this.providers = providers;
    }
}
