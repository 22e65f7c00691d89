/*
 * Holds a parsed earnings reply from Gson: per-code monthly entries in items, summary rows in
 * totals and a success flag, each left null when the JSON omits its key. The getters and setters
 * only expose the fields, and toString prints them one per line for logging.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EarningsResponse{

  @SerializedName("items")
  private List<MonthlyByCode> items = null;

  @SerializedName("totals")
  private List<TotalsResponse> totals = null;

  @SerializedName("success")
  private Boolean success = null;

  public List<MonthlyByCode> getItems ()
  {
    return items;
  }

  public Boolean getSuccess ()
  {
    return success;
  }

  public List<TotalsResponse> getTotals ()
  {
    return totals;
  }

  public void setItems ( List<MonthlyByCode> items)
  {
    this.items = items;
  }

  public void setSuccess (Boolean success)
  {
    this.success = success;
  }

  public void setTotals ( List<TotalsResponse> totals)
  {
    this.totals = totals;
  }

  @Override
  public String toString()
  {
    // Lists print through their own toString, and a null field prints as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class EarningsResponse {\n");

    sb.append("  items: ").append(items).append("\n");
    sb.append("  totals: ").append(totals).append("\n");
    sb.append("  success: ").append(success).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
