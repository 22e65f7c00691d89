/*
 * A row of string values plus a total that Moshi fills from JSON; it also extends DBFlow's
 * BaseModel, so the same object can be stored locally and read back. Beyond the JSON columns it
 * carries an id, a month and a tableName. The static lookup reads one stored row by matching month
 * and tableName together, so rows sharing a month but differing in tableName stay apart in
 * queries.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.squareup.moshi.Json;

public class FirstcallrechargeresponseFCR extends BaseModel {
    /**
     * Defaults to 0 and appears in toString, but the lookup never reads it.
     */
    private int id = 0;
    @Json(name = "HM")
    private String HM = null;
    @Json(name = "CC")
    private String CC = null;
    @Json(name = "MTN")
    private String MTN = null;
    @Json(name = "VC")
    private String VC = null;
    @Json(name = "TM")
    private String TM = null;
    @Json(name = "MT")
    private String MT = null;
    @Json(name = "DM")
    private String DM = null;
    @Json(name = "Total")
    private String total = null;

    /**
     * Month has no annotation, so Moshi reads it from a JSON key named "month" when one is
     * present. It is boxed, so an unset month stays null, and a null row never matches the int
     * equality in the lookup.
     */
    private Integer month = null;

    /**
     * Second half of the lookup key alongside month. It is read from the "tableName" JSON key when
     * that key is present.
     */
    @Json(name = "tableName")
    private String tableName = null;

    // Loads the single cached row matching both the month and the table name
    public static FirstcallrechargeresponseFCR retrieveFRCResponseByMonthNameFromCache(int month, String tableName) {
        // An empty property array makes the Select cover every column.
        IProperty[] properties = new IProperty[0];
        Select select = new Select(properties);
        From from = new From<>(select, FirstcallrechargeresponseFCR.class);
        // The month condition starts the WHERE clause and tableName is joined with AND, so a row
        // must match both. For example, month 3 with tableName "X" skips a row with month 3 and
        // tableName "Y".
        SQLOperator[] conditions = {FirstcallrechargeresponseFCR_Table.month.eq(month)};
        Where where = new Where<>(from, conditions);
        Operator<String> tableNameCondition = FirstcallrechargeresponseFCR_Table.tableName.eq(tableName);
        where.and(tableNameCondition);
        // QuerySingle returns null when no row matches. When several rows share the month and
        // tableName, this query does not decide which one comes back.
        return (FirstcallrechargeresponseFCR) where.querySingle();
    }


    public String getCC() {
        return CC;
    }

    public String getDM() {
        return DM;
    }

    public String getHM() {
        return HM;
    }

    public int getId() {
        return id;
    }

    public String getMT() {
        return MT;
    }

    public String getMTN() {
        return MTN;
    }

    public Integer getMonth() {
        return month;
    }

    public String getTM() {
        return TM;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTotal() {
        return total;
    }

    public String getVC() {
        return VC;
    }

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setDM(String DM) {
        this.DM = DM;
    }

    public void setHM(String HM) {
        this.HM = HM;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMT(String MT) {
        this.MT = MT;
    }

    public void setMTN(String MTN) {
        this.MTN = MTN;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setTM(String TM) {
        this.TM = TM;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVC(String VC) {
        this.VC = VC;
    }

    @Override
    public String toString() {
        // Single-line summary with id, month and tableName beside each quoted column, so a null
        // string shows as 'null' and the total is labelled TOTAL.
        return "FirstcallrechargeresponseFCR" +
                " {" +
                "id=" + id +
                ", HM='" + HM + '\'' +
                ", CC='" + CC + '\'' +
                ", MTN='" + MTN + '\'' +
                ", VC='" + VC + '\'' +
                ", TM='" + TM + '\'' +
                ", MT='" + MT + '\'' +
                ", DM='" + DM + '\'' +
                ", TOTAL='" + total + '\'' +
                ", month=" + month +
                ", tableName='" + tableName + '\'' +
                '}';
    }
}
