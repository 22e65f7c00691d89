/*
 * Holds one monthly result read from JSON by Gson, with the key dealer_code mapped to dealerCode.
 * It extends DBFlow's BaseModel so it can be stored through ResultsItem_Table. The static
 * retrieveResultsItemList reads stored rows back, picking those whose code and tableName columns
 * both equal the given values.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ResultsItem extends BaseModel {
    private int id = 0;

    @SerializedName("year")
    private Integer year = null;

    @SerializedName("month")
    private Integer month = null;

    @SerializedName("value")
    private Integer value = null;

    @SerializedName("efficiency")
    private Integer efficiency = null;

    /**
     * Without this annotation Gson would look for a "dealerCode" key and leave the field null.
     */
    @SerializedName("dealer_code")
    private String dealerCode = null;

    @SerializedName("tableName")
    private String tableName = null;

    @SerializedName("code")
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Prints year, month, value and efficiency only; id, dealerCode, tableName and code are left
     * out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ResultsItem {\n");

        sb.append("  year: ").append(year).append("\n");
        sb.append("  month: ").append(month).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("  efficiency: ").append(efficiency).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * An empty IProperty array makes the Select take every column. The two conditions are joined
     * with AND, so a row with the right code but a different tableName is left out. queryList
     * returns the matching rows, or an empty list when none match.
     */
    public static List<ResultsItem> retrieveResultsItemList(String code, String tableName) {
        Where<ResultsItem> where = new Where<>(new From<>(new Select(new IProperty[0]), ResultsItem.class),
                new SQLOperator[]{ResultsItem_Table.code.is(code)});
        // also filter by table name
        where.and(ResultsItem_Table.tableName.is(tableName));
        return where.queryList();
    }
}
