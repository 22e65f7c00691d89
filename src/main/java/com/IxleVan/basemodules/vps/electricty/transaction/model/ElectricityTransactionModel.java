/*
 * Holds one electricity transaction with its reference, amount, msisdn, status, provider and vend
 * response; Lombok generates accessors.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import lombok.Data;

@Data
public class ElectricityTransactionModel {
    public int transactionRef;
    public String amount;
    public String msisdn;
    public String status;
    public String providerName;
    public String providerCode;
    public VendResponse vendResponse;
    public String createdOn;
}
