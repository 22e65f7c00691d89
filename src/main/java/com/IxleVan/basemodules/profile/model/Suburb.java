package com.IxleVan.basemodules.profile.model;

/**
 * Holds a suburb's id and name as strings. There are no mapping annotations, so a reflective JSON
 * mapper would look for keys spelled exactly like the fields.
 */
public class Suburb {

    private String suburb_id;
    private String suburb_name;

    public String getSuburb_id() {
        return suburb_id;
    }

    public void setSuburb_id(String suburb_id) {
        this.suburb_id = suburb_id;
    }

    public String getSuburb_name() {
        return suburb_name;
    }

    public void setSuburb_name(String suburb_name) {
        this.suburb_name = suburb_name;
    }



}
