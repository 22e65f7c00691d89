/*
 * Carries a server status as a code and a readable detail, parsed from JSON with the keys
 * responseCode and responseDetail. Equals, hashCode and toString are all based on both fields.
 */
package com.IxleVan.basemodules.Airtime.model;

import logging.AppLogger;

import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import com.google.gson.annotations.SerializedName;

public class GenericResponse {

  @SerializedName("responseCode")
  private String responseCode = "";

  /**
   * These defaults apply to any instance built with the no-argument constructor, including Gson
   * results whose JSON omits a key.
   */
  @SerializedName("responseDetail")
  private String responseDetail = "We've encountered an unknown error. Please try again";

  /**
   * Starts from a fallback with code "-1" and a server-issue message. That fallback is returned
   * when data is null or when UTF-8 decoding or JSON parsing throws. When parsing succeeds, the
   * parsed object replaces the fallback, so neither the -1 code nor that message survives.
   */
  public static GenericResponse getError(byte[] data)
  {
    GenericResponse error = new GenericResponse();
    error.setResponseCode("-1");
    error.setResponseDetail("We have encountered a server issue.  Please try again in a few moments");
    if (data == null) {
      return error;
    } else {
      try {
        String json = new String(data, "UTF-8");
        error = (GenericResponse) JsonUtil.deserializeToObject(json, GenericResponse.class);
      } catch (UnsupportedEncodingException e) {
        AppLogger.d("GenericResponse",""+ e);
        return error;
      } catch (JsonSyntaxException e) {
        AppLogger.d("GenericResponse", ""+e);
        return error;
      }
      return error;
    }
  }

  @Override  public boolean equals(Object o) {
    if (this == o) return true ;
    if ( o == null || getClass() != o.getClass() ) return false ;
    GenericResponse genericResponse = (GenericResponse) o;

    return (this.responseCode == null ? genericResponse.responseCode == null : this.responseCode.equals(genericResponse.responseCode))
            && (this.responseDetail == null ? genericResponse.responseDetail == null : this.responseDetail.equals(genericResponse.responseDetail))
            && true;
  }

  public String getResponseCode() { return responseCode; } 
  public String getResponseDetail() { return responseDetail; } 

  /**
   * Uses the same fields as equals, with a null field counted as 0. With both fields null the hash
   * is 17*31*31 = 16337.
   */
  @Override  public int hashCode() {
    int hash = 17 ;
    hash = this.responseCode == null ? hash * 31 : hash * 31 + this.responseCode.hashCode();
    hash = this.responseDetail == null ? hash * 31 : hash * 31 + this.responseDetail.hashCode();
    return hash;
  }

  public void setResponseCode(String responseCode) { this.responseCode = responseCode;}
  public void setResponseDetail(String responseDetail) { this.responseDetail = responseDetail;}

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class").append(" GenericResponse {\n");
    sb.append("  responseCode: ").append(this.responseCode).append("\n");
    sb.append("  responseDetail: ").append(this.responseDetail).append("\n");
    sb.append("}\n") ;
    return sb.toString();
  }
}
