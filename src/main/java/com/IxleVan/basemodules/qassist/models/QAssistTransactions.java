/*
 * Holds one history entry as Gson maps it from JSON. All six values, including the amounts and the
 * date, are kept as the strings the server sent, and nothing here parses them. Each field starts
 * null and stays null when its key is missing from the response.
 */
package com.IxleVan.basemodules.qassist.models;

import com.google.gson.annotations.SerializedName;

public class QAssistTransactions {

  @SerializedName("transaction_type")
  private String transactionType = null;

  /**
   * No date format is checked, so getTransactionDate returns whatever text the server sent.
   */
  @SerializedName("transaction_date")
  private String transactionDate = null;

  @SerializedName("qassist_amount")
  private String qassistAmount = null;

  @SerializedName("activation_fee")
  private String activationFee = null;

  @SerializedName("outstanding_balance")
  private String outstandingBalance = null;

  /**
   * Like the other amounts, this is text, so it must be parsed before any arithmetic, and a
   * missing key leaves it null.
   */
  @SerializedName("transaction_amount")
  private String transactionAmount = null;

  /**
   * @return activationFee
   */
  public String getActivationFee() {
    return activationFee;
  }

  /**
   * @return outstandingBalance
   */
  public String getOutstandingBalance() {
    return outstandingBalance;
  }

  /**
   * @return qassistAmount
   */
  public String getQassistAmount() {
    return qassistAmount;
  }

  /**
   * @return transactionAmount
   */
  public String getTransactionAmount() {
    return transactionAmount;
  }

  /**
   * @return transactionDate
   */
  public String getTransactionDate() {
    return transactionDate;
  }

  /**
   * @return transactionType
   */
  public String getTransactionType() {
    return transactionType;
  }

  /**
   * @param activationFee
   */
  public void setActivationFee(String activationFee) {
    this.activationFee = activationFee;
  }

  /**
   * @param outstandingBalance
   */
  public void setOutstandingBalance(String outstandingBalance) {
    this.outstandingBalance = outstandingBalance;
  }

  /**
   * @param qassistAmount
   */
  public void setQassistAmount(String qassistAmount) {
    this.qassistAmount = qassistAmount;
  }

  /**
   * @param transactionAmount
   */
  public void setTransactionAmount(String transactionAmount) {
    this.transactionAmount = transactionAmount;
  }

  /**
   * @param transactionDate
   */
  public void setTransactionDate(String transactionDate) {
    this.transactionDate = transactionDate;
  }

  /**
   * @param transactionType
   */
  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }
}
