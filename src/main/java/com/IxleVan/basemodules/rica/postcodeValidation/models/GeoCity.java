/*
 * Maps a city record from JSON, through Gson field names, and to a local DBFlow table. It offers
 * static lookups by name, by province, and by province plus name. The single-row lookups block and
 * return a row or null, while the province lookup runs in the background and hands its list to a
 * callback. GeoCity_Table stores only the id, name, update time and province id; the creation time
 * and the nested suburb list exist only on the object.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.google.gson.annotations.SerializedName;

/**
 * This is the city information
 */
public class GeoCity extends BaseModel {

    /**
     * The JSON id is also the table's primary key. It must be non-null when stored, because the
     * column is declared NOT NULL.
     */
    @SerializedName("id")
    private Integer cityId = null;

    @SerializedName("name")
    private String cityName = null;

    @SerializedName("created_at")
    private String createdAt = null;

    @SerializedName("updated_at")
    private String updatedAt = null;

    @SerializedName("province_id")
    private Integer provinceId;

    /**
     * Filled only from JSON. No column holds it, so a city read back from the database has null
     * here until it is set.
     */
    @SerializedName("suburbs")
    private List<GeoSuburb> suburbs = null;

    /**
     * Retrieve the geocity details by city name
     *
     * @return City
     */
    public static GeoCity retrieveCityName(String cityName) {

        // Selects all columns where the name equals the given one exactly. querySingle yields one
        // row, or null when no city has that name.
        return (GeoCity) new Where<>(new From<>(new Select(new IProperty[0]), GeoCity.class),
                new SQLOperator[]{GeoCity_Table.cityName.eq(cityName)})
                .querySingle();
    }

    /**
     * Retrieve the geocity details by province id
     */
    public static void retrieveGeoCityByProvinceId(int provinceId, final QueryTransaction.QueryResultListCallback geoCityListener) {

        /**
         * The query where ProvinceId is equal to given province id
         */
        Where condition = new Where<>(new From<>(new Select(new IProperty[0]), GeoCity.class),
                new SQLOperator[]{GeoCity_Table.provinceId.eq(provinceId)});

        /**
         * The listener receive the City information
         */
        AsyncQuery asyncQuery = new AsyncQuery<>(condition);
        // The callback is registered before execute so the list reaches it when the background
        // query finishes. This method returns before that happens and gives no result itself.
        asyncQuery.queryListResultCallback(geoCityListener);
        asyncQuery.execute();
    }

    /**
     * Check if the city already exist
     */
    public static GeoCity checkCityIfExist(int provinceId, String cityName) {

        Where condition = new Where<>(new From<>(new Select(new IProperty[0]), GeoCity.class),
                new SQLOperator[]{GeoCity_Table.provinceId.eq(provinceId)});

        // Adds the name as a second AND condition, so a row matches only when both the province id
        // and the name agree. Returns null when no row does.
        condition.and(GeoCity_Table.cityName.eq(cityName));

        return (GeoCity) condition.querySingle();
    }

    /**
     * Collection of GeoSurburb information
     *
     * @return List of Suburb
     */
    public List<GeoSuburb> getSuburbs() {
        return suburbs;
    }

    public void setSuburbs(List<GeoSuburb> suburbs) {
        this.suburbs = suburbs;
    }

    /**
     * The city id
     *
     * @return City Id
     */
    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * The city name
     *
     * @return City name
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The timestamp when the city was created
     *
     * @return The date of the registration of the city
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Geocity {\n");

        sb.append("  id: ").append(cityId).append("\n");
        sb.append("  name: ").append(cityName).append("\n");
        sb.append("  createdAt: ").append(createdAt).append("\n");
        sb.append("  updatedAt: ").append(updatedAt).append("\n");
        // Nested suburbs are printed through their own toString.
        sb.append("  suburbs: ").append(suburbs).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
