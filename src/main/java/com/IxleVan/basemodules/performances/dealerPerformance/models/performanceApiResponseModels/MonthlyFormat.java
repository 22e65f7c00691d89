/*
 * Holds one monthly figure. Gson reads year, month, value and efficiency through their
 * @SerializedName keys, and reads code, which has no annotation, from a "code" key by its field
 * name. Extending DBFlow's BaseModel lets it be saved through MonthlyFormat_Table, which stores
 * only year, month and code.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MonthlyFormat extends BaseModel {
    /**
     * Every field starts as null, so a key missing from the JSON leaves its getter returning null
     * rather than zero.
     */
    @SerializedName("year")
    private Integer year = null;

    @SerializedName("month")
    private Integer month = null;

    @SerializedName("value")
    private Integer value = null;

    @SerializedName("efficiency")
    private Integer efficiency = null;

    private String code = null;

    /**
     * Get year
     *
     * @return year
     **/

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Get month
     *
     * @return month
     **/

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * Get value
     *
     * @return value
     **/

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;

    }

    /**
     * Get efficiency
     *
     * @return efficiency
     **/

    public Integer getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(Integer efficiency) {
        this.efficiency = efficiency;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The text shows year, month, value and efficiency only, so two objects that differ only by
     * code print the same.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MonthlyFormat {\n");

        sb.append("  year: ").append(year).append("\n");
        sb.append("  month: ").append(month).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("  efficiency: ").append(efficiency).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
