/*
 * Holds one province record, which is filled from JSON through Gson's SerializedName keys and
 * stored through DBFlow as the `province` table that ProvinceModel_Table describes.
 * retrieveProvinceInfo returns every stored province.
 */
package com.IxleVan.basemodules.vps.models;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ProvinceModel extends BaseModel
{
    @SerializedName("province_name")
    private String province_name;

    /**
     * A primitive int and the table's primary key, so a province read without an id carries 0.
     */
    @SerializedName("province_id")
    private int province_id;

    @SerializedName("image_url")
    private String image_url;

    /**
     * Selects all columns from ProvinceModel's table with no filter or ordering and returns the
     * rows as model objects.
     */
    public static List<ProvinceModel> retrieveProvinceInfo()
    {
        Select select = new Select(new IProperty[0]);
        return new From<>(select, ProvinceModel.class).queryList();
    }

    public String getImage_url() {
        return image_url;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
