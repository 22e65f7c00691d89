package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.f_2;
import com.raizlabs.android.dbflow.sql.language.m_2;
import com.raizlabs.android.dbflow.sql.language.n_2;
import com.raizlabs.android.dbflow.sql.language.o_2;

import com.raizlabs.android.dbflow.sql.language.property.a_2;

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

    @SerializedName("products")
    private List<Denominator> products = new ArrayList<Denominator>();

    @SerializedName("date_updated")
    private String dateUpdated = null;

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

    public List<Denominator> getProducts() {
        if (products == null||products.isEmpty()) {
            // Load the cached products of this operator from the database
            f_2<Denominator> denominatorModelQueryBuilder = new f_2<>(new n_2(new a_2[0]), Denominator.class);
            m_2 operatorCondition = Denominator_Table.operatorId.a(operatorId);
            products = new o_2<>(denominatorModelQueryBuilder, new m_2[] { operatorCondition } ).i();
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
