package com.IxleVan.basemodules.qassist.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body for taking an assist; Gson writes the amount under "amount_taken".
 */
public class QAssistRequest {

  @SerializedName("amount_taken")
  private Float amountTaken = 0.0f;


  public Float getAmountTaken() {
    return amountTaken;
  }

  public void setAmountTaken(Float amountTaken) {
    this.amountTaken = amountTaken;
  }


  /**
   * Get the string presentation of the object
   * @return String presentation of the object
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class QAssistRequest {\n");

    sb.append("  amountTaken: ").append(amountTaken).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
