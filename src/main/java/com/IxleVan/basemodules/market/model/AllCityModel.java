/*
 * Holds one city's name and id, filled from JSON through the Gson SerializedName keys and stored
 * by DBFlow through AllCityModel_Table. retrieveCities reads the stored cities back.
 */
package com.IxleVan.basemodules.market.model;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class AllCityModel extends BaseModel {

    @SerializedName("city_name")
    private String city_name;
    /**
     * The JSON key is city_id but the field, and so the database column, is cityId.
     */
    @SerializedName("city_id")
    private String cityId;

    /**
     * An empty property list selects every column, and with no WHERE clause every stored row is
     * returned as a model; an empty table gives an empty list.
     */
    public static List<AllCityModel> retrieveCities() {

        Select clause = new Select(new IProperty[0]);
        return new From<>(clause, AllCityModel.class).queryList();
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
