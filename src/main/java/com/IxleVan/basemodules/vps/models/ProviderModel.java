/*
 * Holds one provider record, which is filled from JSON through Gson's SerializedName keys and
 * persisted through DBFlow as the `provider` table that ProviderModel_Table describes.
 * retrieveProviderInfo reads every stored row back into a list of these objects.
 */
package com.IxleVan.basemodules.vps.models;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ProviderModel extends BaseModel
{
    @SerializedName("provider_name")
    private String provider_name;

    @SerializedName("provider_code")
    private String provider_code;

    @SerializedName("image_url")
    private String image_url;

    /**
     * Primitive ints, so a JSON object or row without these values leaves them at 0 instead of
     * null.
     */
    @SerializedName("city_id")
    private int city_id;

    @SerializedName("province_id")
    private int province_id;

    public ProviderModel() {
    }

    /**
     * Builds a select with an empty property array, which selects all columns, from
     * ProviderModel's table and loads every row with no filter or ordering.
     */
    public static List<ProviderModel> retrieveProviderInfo()
    {
        Select select = new Select(new IProperty[0]);
        return new From<>(select, ProviderModel.class).queryList();
    }

    public int getCity_id() {
        return city_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getProvider_code() {
        return provider_code;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProvider_code(String provider_code) {
        this.provider_code = provider_code;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }
}
