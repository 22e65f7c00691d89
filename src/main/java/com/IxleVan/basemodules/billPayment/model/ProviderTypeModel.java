/*
 * Row type for the providerType table: a name, an integer id and an image URL, with SerializedName
 * keys equal to the field names for JSON mapping. retrieveProviderType reads every row through a
 * DBFlow query, with ProviderTypeModel_Table mapping the columns. BaseModel supplies the save,
 * update and delete calls that the table adapter backs.
 */
package com.IxleVan.basemodules.billPayment.model;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ProviderTypeModel extends BaseModel {

    @SerializedName("providerType_name")
    private String providerType_name;
    @SerializedName("providerType_id")
    private int providerType_id;
    @SerializedName("image_url")
    private String image_url;

    /**
     * An empty property array makes a SELECT of all columns with no filter or order; the list is
     * empty when the table has no rows.
     */
    public static List<ProviderTypeModel> retrieveProviderType() {
        Select clauseGroup = new Select(new IProperty[0]);
        From<ProviderTypeModel> modelQueryBuilder = new From<ProviderTypeModel>(clauseGroup, ProviderTypeModel.class);
        return modelQueryBuilder.queryList();
    }

    public String getImage_url() {
        return image_url;
    }

    public int getProviderType_id() {
        return providerType_id;
    }

    public String getProviderType_name() {
        return providerType_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProviderType_id(int providerType_id) {
        this.providerType_id = providerType_id;
    }

    public void setProviderType_name(String providerType_name) {
        this.providerType_name = providerType_name;
    }
}
