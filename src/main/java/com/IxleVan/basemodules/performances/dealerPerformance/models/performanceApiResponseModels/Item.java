/*
 * Stores one coded entry of a reply as a DBFlow model row. Gson fills code, name and results from
 * JSON, while dealerCode and tableName record which dealer and which table the row was saved
 * under. Item_Table stores id, code, name, dealerCode and tableName but has no column for results,
 * so items read back through retrieveItemByCode carry a null results list. The id starts at 0 and
 * the database assigns it on the first insert.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class Item extends BaseModel {
  /**
   * 0 marks an unsaved row, which Item_Table.exists treats as absent.
   */
  private int id = 0;
  @SerializedName("code")
  private String code = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("results")
  private List<ResultsItem> results = null;


  @SerializedName("dealerCode")
  private String dealerCode = null;

  @SerializedName("tableName")
  private String tableName = null;


  // Loads the stored items for the given dealer code and table name.
  public static List<Item> retrieveItemByCode(String dcode, String name) {
    // An empty property array selects all columns, and the second condition is joined with AND, so
    // only rows that match both the dealer code and the table name are returned.
    Where<Item> where = new Where<>(new From<>(new Select(new IProperty[0]), Item.class),
      new SQLOperator[]{Item_Table.dealerCode.eq(dcode)});
    where.and(Item_Table.tableName.eq(name));
    return where.queryList();
  }
  public String getCode ()
  {
    return code;
  }

  public String getDealerCode() {
    return dealerCode;
  }

  public int getId() {
    return id;
  }
  public String getName ()
  {
    return name;
  }

  public List<ResultsItem> getResults ()
  {
    return results;
  }

  public String getTableName() {
    return tableName;
  }

  public void setCode (String code)
  {
    this.code = code;
  }

  public void setDealerCode(String dealerCode) {
    this.dealerCode = dealerCode;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setName (String name)
  {
    this.name = name;
  }

  public void setResults ( List<ResultsItem> results)
  {
    this.results = results;
  }

  public void setTableName(String table) {
    this.tableName = table;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Item {\n");

    sb.append("  code: ").append(code).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  results: ").append(results).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
