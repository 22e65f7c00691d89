/*
 * Request body holding a single date serialized under the key date, with equals, hashCode and
 * toString based on that value.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.google.gson.annotations.SerializedName;

public class NetworkListRequest {
  @SerializedName("date")
  private String date = null;

  @Override  public boolean equals(Object o) {
    if (this == o) return true ;
    if ( o == null || getClass() != o.getClass() ) return false ;
    NetworkListRequest networkListRequest = (NetworkListRequest) o;

    return (this.date == null ? networkListRequest.date == null : this.date.equals(networkListRequest.date))
         && true;
  }

  public String getDate() { return date; } 

  /**
   * With date null the hash is 17*31 = 527; otherwise it is 527 plus the string's hash.
   */
  @Override  public int hashCode() {
    int hash = 17 ;
    hash = this.date == null ? hash * 31 : hash * 31 + this.date.hashCode();
    return hash;
  }

  public void setDate(String date) { this.date = date;}

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class").append(" NetworkListRequest {\n");
    sb.append("  date: ").append(this.date).append("\n");
    sb.append("}\n") ;
    return sb.toString();
  }
}
