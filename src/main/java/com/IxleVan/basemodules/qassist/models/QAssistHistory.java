/*
 * Holds one page of QAssist history that Gson builds from a JSON response whose keys match the
 * SerializedName annotations: a paging marker, the currency settings and the page's transactions.
 * QAssistHistoryImplModel passes this class to its request listener as the target type.
 * QAssistHistoryPresenter then reads getTransactions to choose between the no-history view and the
 * list.
 */
package com.IxleVan.basemodules.qassist.models;

import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QAssistHistory {

  /**
   * Starts at 0, and stays 0 when the response has no next_page key, because Gson keeps field
   * initializers for a class with a no-argument constructor.
   */
  @SerializedName("next_page")
  private Integer nextPage = 0;

  @SerializedName("currency_configuration")
  private CurrencyConfiguration currencyConfiguration = null;

  /**
   * Stays null when the transactions key is absent, while an empty JSON array gives an empty list,
   * which QAssistHistoryPresenter shows as no history.
   */
  @SerializedName("transactions")
  private List<QAssistTransactions> transactions = null;

  /**
   * @return currencyConfiguration
   */
  public CurrencyConfiguration getCurrencyConfiguration() {
    return currencyConfiguration;
  }

  /**
   * @return nextPage
   */
  public Integer getNextPage() {
    return nextPage;
  }

  /**
   * @return transactions
   */
  public List<QAssistTransactions> getTransactions() {
    return transactions;
  }

  /**
   * @param currencyConfiguration
   */
  public void setCurrencyConfiguration(CurrencyConfiguration currencyConfiguration) {
    this.currencyConfiguration = currencyConfiguration;
  }

  /**
   * @param nextPage
   */
  public void setNextPage(Integer nextPage) {
    this.nextPage = nextPage;
  }

  /**
   * @param transactions
   */
  public void setTransactions(List<QAssistTransactions> transactions) {
    this.transactions = transactions;
  }

  /**
   * Get the string presentation of the object
   * @return String presentation of the object
   */
  @Override
  public String toString() {
    // Nested values print through their own toString, so the list appears as bracketed element
    // strings, and each QAssistTransactions element prints as its class name and hash code.
    StringBuilder sb = new StringBuilder();
    sb.append("class QAssistHistory {\n");
    sb.append("  nextPage: ").append(nextPage).append("\n");
    sb.append("  currencyConfiguration: ").append(currencyConfiguration).append("\n");
    sb.append("  transactions: ");
    sb.append(transactions).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
