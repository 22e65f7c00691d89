/*
 * Maps a province record from JSON, through Gson field names, and to a local DBFlow table, with
 * blocking lookups by province name. GeoProvince_Table stores only the id, name and update time.
 * The creation time and the nested city list are carried on the object alone.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

public class GeoProvince extends BaseModel {

    /**
     * The JSON id is also the primary key of the stored row.
     */
    @SerializedName("id")
    private Integer provinceId = null;

    @SerializedName("name")
    private String provinceName = null;

    @SerializedName("created_at")
    private String createdAt = null;

    @SerializedName("updated_at")
    private String updatedAt = null;

    /**
     * Not persisted: a province loaded from the database has null cities until they are set.
     */
    @SerializedName("cities")
    private List<GeoCity> cities = null;

    /**
     * Retrieve the province details by province name
     *
     * @return Province
     */
    public static GeoProvince retrieveProvinceByProvinceName(String provinceName) {

        // Matches the exact name and returns the first matching row, or null when none exists.
        return (GeoProvince) new Where<>(new From<>(new Select(new IProperty[0]), GeoProvince.class),
                new SQLOperator[]{GeoProvince_Table.provinceName.eq(provinceName)})
                .querySingle();
    }
    /**
     * Check if the province already exist
     */
    public static GeoProvince checkProvinceIfExist(String provinceName) {

        // Runs the same query as retrieveProvinceByProvinceName, so both give the same result for
        // the same name. A non-null return means the province is already stored.
        return (GeoProvince) new Where<>(new From<>(new Select(new IProperty[0]), GeoProvince.class),
                new SQLOperator[]{GeoProvince_Table.provinceName.eq(provinceName)})
                .querySingle();
    }

    /**
     * Collection of City information
     *
     * @return List of City
     */
    public List<GeoCity> getCities() {
        return cities;
    }

    public void setCities(List<GeoCity> cities) {
        this.cities = cities;
    }

    /**
     * The province id
     *
     * @return Province Id
     */
    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * The province name
     *
     * @return province Name
     */
    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * The timestamp when the province was created
     *
     * @return The date of the registration of the province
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


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Geoprovince {\n");

        sb.append("  id: ").append(provinceId).append("\n");
        sb.append("  name: ").append(provinceName).append("\n");
        sb.append("  createdAt: ").append(createdAt).append("\n");
        sb.append("  updatedAt: ").append(updatedAt).append("\n");
        // Nested cities print through their own toString, which in turn prints their suburbs, so a
        // fully loaded province gives long output.
        sb.append("  cities: ").append(cities).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
