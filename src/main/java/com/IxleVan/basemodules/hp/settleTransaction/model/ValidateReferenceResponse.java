/*
 * Carries the details of a settlement reference returned by the lookup in
 * SettleTransactionImplModel, with each JSON key mapped to a field through Gson's @SerializedName.
 * Every field starts with a non-null default, either an empty string or 0.0F, so a reply that
 * omits a key still leaves a usable value. The setters accept null, so a caller can still clear a
 * field. The class implements Serializable, so an instance can be written out whole with Java
 * serialization.
 */
package com.IxleVan.basemodules.hp.settleTransaction.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateReferenceResponse implements Serializable {

  /**
   * The first and last names are kept as separate fields; this class never joins them.
   */
  @SerializedName("beneficiary_firstname")
  private String beneficiaryFirstname = "";

  @SerializedName("beneficiary_lastname")
  private String beneficiaryLastname = "";

  /**
   * The local and foreign currency codes are stored separately. Nothing here links them to
   * exchangeRate or states which way the rate converts.
   */
  @SerializedName("local_currency_code")
  private String localCurrencyCode = "";

  @SerializedName("destination_country_code")
  private String destinationCountryCode = "";

  @SerializedName("foreign_currency_code")
  private String foreignCurrencyCode = "";

  /**
   * A boxed Float, so it can hold null after setExchangeRate(null); unboxing a null into a float
   * throws NullPointerException.
   */
  @SerializedName("exchange_rate")
  private Float exchangeRate = 0.0F;

  @SerializedName("payout_method")
  private String payoutMethod = "";

  @SerializedName("payout_partner")
  private String payoutPartner = "";

  /**
   * Kept as the raw string from the reply; no date format is parsed or checked here.
   */
  @SerializedName("transaction_date")
  private String transactionDate = "";

  @SerializedName("transaction_status")
  private String transactionStatus = "";

  /**
   * The fee and the transaction amount are independent fields; this class computes no total from
   * them.
   */
  @SerializedName("transfer_fee")
  private Float transferFee = 0.0F;

  @SerializedName("transaction_amount")
  private Float transactionAmount = 0.0F;

  /**
   * The minimum and maximum are stored as received. This class does not compare them with each
   * other or with any amount.
   */
  @SerializedName("min_settlement_amount")
  private Float minSettlementAmount = 0.0F;

  @SerializedName("max_settlement_amount")
  private Float maxSettlementAmount = 0.0F;


  /**
   * Get beneficiaryFirstname
   * @return beneficiaryFirstname
  **/
  public String getBeneficiaryFirstname() {
    return beneficiaryFirstname;
  }

  /**
   * Accepts null, which replaces the empty-string default.
   */
  public void setBeneficiaryFirstname(String beneficiaryFirstname) {
    this.beneficiaryFirstname = beneficiaryFirstname;
  }

 
  /**
   * Get beneficiaryLastname
   * @return beneficiaryLastname
  **/
  public String getBeneficiaryLastname() {
    return beneficiaryLastname;
  }

  public void setBeneficiaryLastname(String beneficiaryLastname) {
    this.beneficiaryLastname = beneficiaryLastname;
  }

 
  /**
   * Get localCurrencyCode
   * @return localCurrencyCode
  **/
  public String getLocalCurrencyCode() {
    return localCurrencyCode;
  }

  public void setLocalCurrencyCode(String localCurrencyCode) {
    this.localCurrencyCode = localCurrencyCode;
  }

 
  /**
   * Get destinationCountryCode
   * @return destinationCountryCode
  **/
  public String getDestinationCountryCode() {
    return destinationCountryCode;
  }

  public void setDestinationCountryCode(String destinationCountryCode) {
    this.destinationCountryCode = destinationCountryCode;
  }

 
  /**
   * Get foreignCurrencyCode
   * @return foreignCurrencyCode
  **/
  public String getForeignCurrencyCode() {
    return foreignCurrencyCode;
  }

  public void setForeignCurrencyCode(String foreignCurrencyCode) {
    this.foreignCurrencyCode = foreignCurrencyCode;
  }

 
  /**
   * Get exchangeRate
   * @return exchangeRate
  **/
  public Float getExchangeRate() {
    return exchangeRate;
  }

  public void setExchangeRate(Float exchangeRate) {
    this.exchangeRate = exchangeRate;
  }

 
  /**
   * Get payoutMethod
   * @return payoutMethod
  **/
  public String getPayoutMethod() {
    return payoutMethod;
  }

  public void setPayoutMethod(String payoutMethod) {
    this.payoutMethod = payoutMethod;
  }

 
  /**
   * Get payoutPartner
   * @return payoutPartner
  **/
  public String getPayoutPartner() {
    return payoutPartner;
  }

  public void setPayoutPartner(String payoutPartner) {
    this.payoutPartner = payoutPartner;
  }

 
  /**
   * Get transactionDate
   * @return transactionDate
  **/
  public String getTransactionDate() {
    return transactionDate;
  }

  public void setTransactionDate(String transactionDate) {
    this.transactionDate = transactionDate;
  }

 
  /**
   * Get transactionStatus
   * @return transactionStatus
  **/
  public String getTransactionStatus() {
    return transactionStatus;
  }

  public void setTransactionStatus(String transactionStatus) {
    this.transactionStatus = transactionStatus;
  }

 
  /**
   * Get transferFee
   * @return transferFee
  **/
  public Float getTransferFee() {
    return transferFee;
  }

  public void setTransferFee(Float transferFee) {
    this.transferFee = transferFee;
  }

 
  /**
   * Get transactionAmount
   * @return transactionAmount
  **/
  public Float getTransactionAmount() {
    return transactionAmount;
  }

  public void setTransactionAmount(Float transactionAmount) {
    this.transactionAmount = transactionAmount;
  }

 
  /**
   * Get minSettlementAmount
   * @return minSettlementAmount
  **/
  public Float getMinSettlementAmount() {
    return minSettlementAmount;
  }

  public void setMinSettlementAmount(Float minSettlementAmount) {
    this.minSettlementAmount = minSettlementAmount;
  }

 
  /**
   * Get maxSettlementAmount
   * @return maxSettlementAmount
  **/
  public Float getMaxSettlementAmount() {
    return maxSettlementAmount;
  }

  public void setMaxSettlementAmount(Float maxSettlementAmount) {
    this.maxSettlementAmount = maxSettlementAmount;
  }





  /**
   * Lists all fourteen fields in declaration order, one per line, with boxed Float values printed
   * through their own toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ValidateReferenceResponse {\n");
    
    sb.append("  beneficiaryFirstname: ").append(beneficiaryFirstname).append("\n");
    sb.append("  beneficiaryLastname: ").append(beneficiaryLastname).append("\n");
    sb.append("  localCurrencyCode: ").append(localCurrencyCode).append("\n");
    sb.append("  destinationCountryCode: ").append(destinationCountryCode).append("\n");
    sb.append("  foreignCurrencyCode: ").append(foreignCurrencyCode).append("\n");
    sb.append("  exchangeRate: ").append(exchangeRate).append("\n");
    sb.append("  payoutMethod: ").append(payoutMethod).append("\n");
    sb.append("  payoutPartner: ").append(payoutPartner).append("\n");
    sb.append("  transactionDate: ").append(transactionDate).append("\n");
    sb.append("  transactionStatus: ").append(transactionStatus).append("\n");
    sb.append("  transferFee: ").append(transferFee).append("\n");
    sb.append("  transactionAmount: ").append(transactionAmount).append("\n");
    sb.append("  minSettlementAmount: ").append(minSettlementAmount).append("\n");
    sb.append("  maxSettlementAmount: ").append(maxSettlementAmount).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
