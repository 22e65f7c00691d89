/*
 * Mutable holder for four sub-wallet strings (subMsisdn, subQAgentId, subBalance and
 * subAccesstoken), each written and read through a plain accessor with no validation or
 * conversion.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Setget;

public class SubwalletTransferSetGet {
    /**
     * All four start null until their setters run; subBalance is stored as a String, not as a
     * number.
     */
    private String subMsisdn, subQAgentId, subBalance, subAccesstoken;

    public String getSubAccesstoken() {
        return subAccesstoken;
    }

    public String getSubBalance() {
        return subBalance;
    }

    public String getSubMsisdn() {
        return subMsisdn;
    }

    public String getSubQAgentId() {
        return subQAgentId;
    }

    public void setSubAccesstoken(String subAccesstoken) {
        this.subAccesstoken = subAccesstoken;
    }

    public void setSubBalance(String subBalance) {
        this.subBalance = subBalance;
    }

    public void setSubMsisdn(String subMsisdn) {
        this.subMsisdn = subMsisdn;
    }

    public void setSubQAgentId(String subQAgentId) {
        this.subQAgentId = subQAgentId;
    }
}
