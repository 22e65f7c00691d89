/*
 * Holds the two JSON fields of a settlement reply, which Gson maps through @SerializedName.
 * SettlePaymentImplModel treats the reply as successful only when responseCode equals "00"
 * ignoring case. Both fields start as null, so a reply without a code counts as a failure.
 */
package com.IxleVan.basemodules.hp.settleTransaction.model;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse   {
  

  @SerializedName("response_code")
  private String responseCode = null;

  @SerializedName("response_description")
  private String responseDescription = null;

 
  /**
   * Get responseCode
   * @return responseCode
  **/
  public String getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }

 
  /**
   * Get responseDescription
   * @return responseDescription
  **/
  public String getResponseDescription() {
    return responseDescription;
  }

  public void setResponseDescription(String responseDescription) {
    this.responseDescription = responseDescription;
  }


  

  /**
   * Writes one line for each field; a field the reply left out prints as "null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SuccessResponse {\n");
    
    sb.append("  responseCode: ").append(responseCode).append("\n");
    sb.append("  responseDescription: ").append(responseDescription).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
