/*
 * Holds one suburb's name and id, filled from JSON through the Gson SerializedName keys and stored
 * by DBFlow through AllSuburbModel_Table. retrieveSuburbs reads the stored suburbs back.
 */
package com.IxleVan.basemodules.market.model;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class AllSuburbModel extends BaseModel {

    @SerializedName("suburb_name")
    private String suburb_name;
    /**
     * Here the JSON key, field name and database column are all suburb_id.
     */
    @SerializedName("suburb_id")
    private String suburb_id;

    /**
     * An empty property list selects every column, and with no WHERE clause every stored suburb is
     * returned; an empty table yields an empty list.
     */
    public static List<AllSuburbModel> retrieveSuburbs() {

        Select clause = new Select(new IProperty[0]);
        return new From<>(clause, AllSuburbModel.class).queryList();
    }

    public String getSuburb_name() {
        return suburb_name;
    }

    public void setSuburb_name(String suburb_name) {
        this.suburb_name = suburb_name;
    }

    public String getSuburb_id() {
        return suburb_id;
    }

    public void setSuburb_id(String suburb_id) {
        this.suburb_id = suburb_id;
    }
}
