package com.IxleVan.basemodules.market.qmart.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An answer of the QStore transactions request (v1 qstore/transactions): the agent's orders.
 */
public class TransactionsResponse {

    @SerializedName("transactions")
    private List<Transactions> transactions;

    public List<Transactions> getTransactions() {
        return transactions;
    }
}
