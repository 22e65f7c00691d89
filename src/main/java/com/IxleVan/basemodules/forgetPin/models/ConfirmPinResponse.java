/*
 * Holds the server's reply to the confirm call: a numeric code and a description, read from JSON
 * by Gson.
 */
package com.IxleVan.basemodules.forgetPin.models;

import com.google.gson.annotations.SerializedName;

public class ConfirmPinResponse
{
  @SerializedName("response_code")
  private Integer responseCode = null;
  @SerializedName("description")
  private String description = null;
  
  public String getDescription()
  {
    return description;
  }
  
  /**
   * Boxed Integer, so the value is null when the JSON has no response_code.
   */
  public Integer getResponseCode()
  {
    return responseCode;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setResponseCode(Integer responseCode)
  {
    this.responseCode = responseCode;
  }
  
  public String toString()
  {
    return "class ConfirmPinResponse {\n  response_code: " + responseCode + "\n" + "  description: " + description + "\n" + "}\n";
  }
}
