/*
 * Groups a province's name, id and image URL with a list of VPSProvider objects in a plain holder.
 * It does not extend BaseModel, so it has no table of its own.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.ArrayList;

public class TrafficProvince
{
    private String province_name;
    private int province_id;
    private String image_url;
    /**
     * Null until setVpsProviders is called; the getter returns this same list, so changes a caller
     * makes to it change this object.
     */
    private ArrayList<VPSProvider> vpsProviders;

    public TrafficProvince() {
    }

    public String getImage_url() {
        return image_url;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public ArrayList<VPSProvider> getVpsProviders() {
        return vpsProviders;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setVpsProviders(ArrayList<VPSProvider> vpsProviders) {
        this.vpsProviders = vpsProviders;
    }
}
