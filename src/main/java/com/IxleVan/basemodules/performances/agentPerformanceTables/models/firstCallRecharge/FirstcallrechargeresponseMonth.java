/*
 * Holds one cached month entry with a year, a month, a position and a tableName. Moshi fills it
 * from JSON, and as a DBFlow BaseModel it is stored through its _Table adapter. The static reader
 * returns the rows already stored for one tableName.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.squareup.moshi.Json;

import java.util.List;

public class FirstcallrechargeresponseMonth extends BaseModel {

    @Json(name = "year")
    private Integer year = null;

    @Json(name = "month")
    private Integer month = null;

    @Json(name = "position")
    private Integer position = null;

    @Json(name = "tableName")
    private String tableName = null;

    /**
     * The year for monthly results
     *
     * @return year
     */
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }


    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }


    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Reads the cached month rows whose tableName equals the argument. Rows are keyed by month
     * and tableName, so a save under one tableName leaves the months of another in place.
     */
    public static List<FirstcallrechargeresponseMonth> retrieveFRCResponseMonthFromCache(String tableName) {
        // An empty IProperty array selects every column. The list holds one row per month cached
        // under the given tableName and is empty when none match.
        List<FirstcallrechargeresponseMonth> result = new Where<>(
                new From<>(new Select(new IProperty[0]), FirstcallrechargeresponseMonth.class),
                new SQLOperator[]{FirstcallrechargeresponseMonth_Table.tableName.eq(tableName)}).queryList();

        return result;
    }

}
