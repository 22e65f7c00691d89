/*
 * Groups the StockResult entries for one item, identified by code and name, as decoded by Gson
 * from a JSON object; fields missing from the JSON stay null. Stockallocatedresponse holds a list
 * of these.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stockallocateditem
 */

public class Stockallocateditem  {
  @SerializedName("code")
  private String code = null;

  @SerializedName("name")
  private String name = null;

  /**
   * May be null when the JSON omits results, so callers should check before iterating.
   */
  @SerializedName("results")
  private List<StockResult> results = null;

  /**
   * Get code
   * @return code
   **/
  public String getCode() {
    return code;
  }

  /**
   * Get name
   * @return name
   **/
  public String getName() {
    return name;
  }

  /**
   * Get results
   * @return results
   **/
  public List<StockResult> getResults() {
    return results;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setResults(List<StockResult> results) {
    this.results = results;
  }


  /**
   * The nested results print through each StockResult's own toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Stockallocateditem {\n");

    sb.append("  code: ").append(code).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  results: ").append(results).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
