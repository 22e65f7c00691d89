/*
 * Describes one mobile operator of a country, read from JSON together with its products and stored
 * as a DBFlow model. Its products link back through Denominator's operatorId, so getProducts can
 * refill an empty list from the local database.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Network extends BaseModel
{
    @SerializedName("operator_id")
    private String operatorId = null;

    @SerializedName("operator_name")
    private String operatorName = null;

    @SerializedName("display_name")
    private String displayName = null;

    /**
     * Starts as an empty list rather than null, so the first getProducts call on an object built
     * here goes to the database. Gson replaces the list when the JSON carries products.
     */
    @SerializedName("products")
    private List<Denominator> products = new ArrayList<Denominator>();

    @SerializedName("date_updated")
    private String dateUpdated = null;

    /**
     * Has no JSON key; NetworkImplModel sets it from the requesting country before saving.
     */
    private String countryCode = null;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * The query result is kept in the field, so later calls return the same list. If the query
     * finds no rows, the list stays empty and every call queries again.
     */
    public List<Denominator> getProducts() {
        if (products == null||products.isEmpty()) {
            // Load the cached products of this operator from the database
            From<Denominator> denominatorModelQueryBuilder = new From<>(new Select(new IProperty[0]), Denominator.class);
            SQLOperator operatorCondition = Denominator_Table.operatorId.eq(operatorId);
            products = new Where<>(denominatorModelQueryBuilder, new SQLOperator[] { operatorCondition } ).queryList();
        }
        return products;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setProducts(List<Denominator> products) {
        this.products = products;
    }
}
