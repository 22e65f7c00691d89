/*
 * Represents one named integer value that arrives in JSON and is also stored as a database row
 * through DBFlow's BaseModel, with the table mapping held in DealerProfitFirstItem_Table. Each row
 * is tagged with a dealerCode and a tableName, and retrieveProfitFirstItemByDealerCode reads back
 * the rows that match both. Equality and hashing look only at name and value, so two rows that
 * differ only in id, dealerCode or tableName count as equal.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DealerProfitFirstItem extends BaseModel {

    /**
     * Auto-increment primary key. The adapter's exists() treats 0 or less as not stored, and its
     * updateAutoIncrement writes the key SQLite assigns back here after an insert.
     */
    private int id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @SerializedName("name")
    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("value")
    private Integer value = null;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @SerializedName("tableName")
    private String tableName = null;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @SerializedName("dealerCode")
    private String dealerCode = null;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DealerProfitFirstItem DealerProfitFirstItem = (DealerProfitFirstItem) o;

        if (name != null ? !name.equals(DealerProfitFirstItem.name) : DealerProfitFirstItem.name != null)
            return false;
        return value != null ? value.equals(DealerProfitFirstItem.value) : DealerProfitFirstItem.value == null;

    }

    /**
     * Uses the same two fields as equals, so equal items hash alike. For example, name "A" (hash
     * 65) and value 5 give 31*17+65 = 592, then 31*592+5 = 18357.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class DealerProfitFirstItem {\n");


        sb.append("  name: ").append(name).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Returns the stored rows whose dealerCode and tableName both equal the arguments. The
     * where.and call adds the second condition to the same Where object, and its return value is
     * not kept.
     */
    public static List<DealerProfitFirstItem> retrieveProfitFirstItemByDealerCode(String dealerCode, String tableName) {

        // rows of this dealer code, further restricted to the given table name
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, DealerProfitFirstItem.class);
        SQLOperator[] conditions = {DealerProfitFirstItem_Table.dealerCode.eq(dealerCode)};
        Where where = new Where<>(from, conditions);
        Operator<String> tableCondition = DealerProfitFirstItem_Table.tableName.eq(tableName);
        where.and(tableCondition);
        List<DealerProfitFirstItem> results = where.queryList();

        return results;
    }

}
