/*
 * Row type for the supplier table: provider name, provider code, image URL and a providerType_id
 * number, with SerializedName keys equal to the field names. EasyPayCSVReader fills only the name
 * and code from CSV lines, leaving the URL null and the type id 0. retrieveSupplierInfo reads all
 * stored rows through DBFlow, with SupplierModel_Table mapping the columns.
 */
package com.IxleVan.basemodules.billPayment.model;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class SupplierModel extends BaseModel {

    @SerializedName("provider_name")
    private String provider_name;
    /**
     * Primary key of the supplier table, so it picks the row for update, delete and existence
     * checks.
     */
    @SerializedName("provider_code")
    private String provider_code;
    @SerializedName("image_url")
    private String image_url;
    /**
     * Stored as an int; models built from CSV keep the default 0.
     */
    @SerializedName("providerType_id")
    private int providerType_id;


    /**
     * An empty property array gives a SELECT of all columns with no WHERE, returning every stored
     * supplier or an empty list.
     */
    public static List<SupplierModel> retrieveSupplierInfo() {
        Select clauseGroup = new Select(new IProperty[0]);
        From<SupplierModel> modelQueryBuilder = new From<SupplierModel>(clauseGroup, SupplierModel.class);
        return modelQueryBuilder.queryList();
    }

    public String getImage_url() {
        return image_url;
    }

    public int getProviderType_id() {
        return providerType_id;
    }

    public String getProvider_code() {
        return provider_code;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProviderType_id(int providerType_id) {
        this.providerType_id = providerType_id;
    }

    public void setProvider_code(String provider_code) {
        this.provider_code = provider_code;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }
}
