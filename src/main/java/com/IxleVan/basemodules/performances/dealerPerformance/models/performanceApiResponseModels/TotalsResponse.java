/*
 * A per-month total and efficiency that Gson decodes from JSON and that, as a DBFlow BaseModel,
 * can be stored in and read back from the local database through TotalsResponse_Table.
 * retrieveListOfTotalsByDealerCode reads rows back filtered on both dealerCode and tableName, so
 * those two fields together select a stored set of totals.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class TotalsResponse extends BaseModel{
	private int id = 0;

	@SerializedName("month")
  private Integer month = null;

	@SerializedName("total")
  private Integer total = null;

	@SerializedName("efficiency")
  private Integer efficiency = null;

	@SerializedName("tableName")
  private String tableName = null;

	@SerializedName("dealerCode")
  private String dealerCode = null;


  /**
   * Loads the stored totals matching both the dealer code and the table name.
   */
  public static List<TotalsResponse> retrieveListOfTotalsByDealerCode(String dealerCode, String tableName) {
    // Builds SELECT * (the empty property array) from the TotalsResponse table where dealerCode
    // equals the first argument; the next line ANDs on tableName, so a row must match both.
    Where<TotalsResponse> exists = new Where<TotalsResponse>(
            new From<TotalsResponse>(new Select(new IProperty[0]), TotalsResponse.class),
        TotalsResponse_Table.dealerCode.eq(dealerCode));
    exists.and(TotalsResponse_Table.tableName.eq(tableName));
    // queryList runs the query; the raw cast to List returns the queried rows unchanged.
    return (List) exists.queryList();

  }


  /**
   * Get dealerCode
   * @return dealerCode
   **/
  public String getDealerCode() {
    return dealerCode;
  }
  /**
   * Get efficiency
   * @return efficiency
   **/
  public Integer getEfficiency() {
    return efficiency;
  }

  /**
   * GetId
   * @return id
   **/
  public int getId() {
    return id;
  }

  /**
   * Get month
   * @return month
   **/
  public Integer getMonth() {
    return month;
  }


  /**
   * Get tableName
   * @return tableName
   **/
  public String getTableName() {
    return tableName;
  }

  /**
   * Get total
   * @return total
   **/
  public Integer getTotal() {
    return total;
  }

  public void setDealerCode(String dealerCode) {
    this.dealerCode = dealerCode;
  }

  public void setEfficiency(Integer efficiency) {
    this.efficiency = efficiency;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMonth(Integer month) {
    this.month = month;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }


  /**
   * Prints only month, total and efficiency; id, tableName and dealerCode are left out.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalsResponse {\n");

    sb.append("  month: ").append(month).append("\n");
    sb.append("  total: ").append(total).append("\n");
    sb.append("  efficiency: ").append(efficiency).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
