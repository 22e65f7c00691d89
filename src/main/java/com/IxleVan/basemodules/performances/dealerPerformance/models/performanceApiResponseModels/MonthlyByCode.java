/*
 * Stores one coded monthly entry of an earnings reply as a DBFlow model; these are the element
 * type of EarningsResponse items. Gson fills code, name and results from JSON, while dealerCode
 * and tableName record which dealer and which table the entry was saved under. The static lookup
 * reads saved entries back by filtering on the dealerCode and tableName properties of
 * MonthlyByCode_Table. The id is a plain int that starts at 0.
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

public class MonthlyByCode extends BaseModel
{
  private int id = 0;
  @SerializedName("code")
  private String code = null;

  @SerializedName("name")
  private String name = null;


  @SerializedName("dealerCode")
  private String dealerCode = null;

  @SerializedName("results")
  private List<ResultsItem> results = null;

  @SerializedName("tableName")
  private String tableName = null;


  // Loads the stored entries for the given dealer code and table name.
  public static List<MonthlyByCode> retrieveMonthlyByCode(String dcode, String name) {
    // An empty property array selects every column, and the tableName condition is joined to the
    // dealerCode condition with AND, so an entry must match both; the same dealer code saved under
    // another table name is left out.
    Where<MonthlyByCode> where = new Where<>(new From<>(new Select(new IProperty[0]), MonthlyByCode.class),
      new SQLOperator[]{MonthlyByCode_Table.dealerCode.eq(dcode)});
    where.and(MonthlyByCode_Table.tableName.eq(name));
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

  public void setId(int id) {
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

  /**
   * Prints only code, name and results; id, dealerCode and tableName do not appear in the text.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MonthlyByCode {\n");

    sb.append("  code: ").append(code).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  results: ").append(results).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
