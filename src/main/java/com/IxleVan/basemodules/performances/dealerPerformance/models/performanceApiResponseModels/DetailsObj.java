/*
 * Holds a dealer code and an active flag read from JSON and stored as a DBFlow row;
 * retrieveDealerCodes reads every stored row back as a list.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DetailsObj extends BaseModel {


    @SerializedName("dealerCode")
    private String dealerCode = null;

    @SerializedName("active")
    private Boolean active = null;

    public String getDealerCode() {
        return dealerCode;
    }

    /**
     * Returns the boxed flag, which is null when the JSON had no active key; unboxing it then
     * throws NullPointerException.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public static List<DetailsObj> retrieveDealerCodes() {
        // all stored rows
        List<DetailsObj> results = new From<>(new Select(new IProperty[0]), DetailsObj.class).queryList();

        return results;
    }

}
