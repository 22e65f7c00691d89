/*
 * Maps a suburb record, including its postal code, from JSON through Gson field names, and serves
 * as a DBFlow model. It provides a background lookup of all suburbs in a city and a blocking check
 * for one suburb by city and name. cityId ties each suburb to a city, and both static queries
 * filter on it.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.google.gson.annotations.SerializedName;

public class GeoSuburb extends BaseModel {

    @SerializedName("id")
    private Integer suburbId = null;

    @SerializedName("name")
    private String suburbName = null;

    /**
     * Held as a string, so a code with leading zeros keeps them.
     */
    @SerializedName("postal_code")
    private String postalCode = null;

    @SerializedName("created_at")
    private String createdAt = null;

    @SerializedName("updated_at")
    private String updatedAt = null;

    /**
     * The filter key for both static queries below.
     */
    @SerializedName("city_id")
    private Integer cityId = null;

    /**
     * Retrieve the suburb by city id
     */
    public static void retrieveSuburbByCityId(int cityId, final QueryTransaction.QueryResultListCallback geoSuburbListener) {

        /**
         * The query where the cityId is equal to given city Id
         */
        Where condition = new Where<>(new From<>(new Select(new IProperty[0]), GeoSuburb.class),
                new SQLOperator[]{GeoSuburb_Table.cityId.eq(cityId)});

        /**
         * The listener receive the Suburb information
         */
        AsyncQuery asyncQuery = new AsyncQuery<>(condition);
        // The callback is set before execute so the result list is delivered once the background
        // query completes. The method itself returns at once without a result.
        asyncQuery.queryListResultCallback(geoSuburbListener);
        asyncQuery.execute();
    }

    /**
     * Check if the suburb already exist
     */
    public static GeoSuburb checkSuburbIfExists(int cityId, String suburbName) {

        Where condition = new Where<>(new From<>(new Select(new IProperty[0]), GeoSuburb.class),
                new SQLOperator[]{GeoSuburb_Table.cityId.eq(cityId)});

        // Adds a second AND condition, so both the city id and the exact name must match.
        // querySingle then returns the matching row, or null when there is none.
        condition.and(GeoSuburb_Table.suburbName.eq(suburbName));


        return (GeoSuburb) condition.querySingle();

    }


    /**
     * The surburb id
     *
     * @return Suburb Id
     */
    public Integer getSuburbId() {
        return suburbId;
    }

    public void setSuburbId(Integer suburbId) {
        // The id comes from JSON "id" and is used only as given; nothing here assigns one.
        this.suburbId = suburbId;
    }

    /**
     * The suburb name
     *
     * @return Suburb name
     */
    public String getSuburbName() {
        return suburbName;
    }

    public void setSuburbName(String suburbName) {
        this.suburbName = suburbName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * the Postal code of this area
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * The timestamp when the Suburb was created
     *
     * @return The date of the registration of the suburb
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
        sb.append("class Geosuburb {\n");

        sb.append("  id: ").append(suburbId).append("\n");
        sb.append("  name: ").append(suburbName).append("\n");
        sb.append("  postalCode: ").append(postalCode).append("\n");
        sb.append("  createdAt: ").append(createdAt).append("\n");
        sb.append("  updatedAt: ").append(updatedAt).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
