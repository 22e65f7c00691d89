/*
 * Groups four sections of a response under the keys commission, commission_earnings, firstcalls
 * and rica. Gson decodes each section into the same AgentStatistics shape, and a section absent
 * from the JSON stays null.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class SimsEarningsResponse{

    @SerializedName("commission")
    private AgentStatistics commission;
    @SerializedName("commission_earnings")
    private AgentStatistics commission_earnings;
    @SerializedName("firstcalls")
    private AgentStatistics firstcalls;
    @SerializedName("rica")
    private AgentStatistics rica;

    /**
     * The accessor name is spelled differently from the field, but it still reads commission,
     * which is bound to the "commission" key. Renaming the method does not affect decoding.
     */
    public AgentStatistics getCommision() {
        return commission;
    }

    public AgentStatistics getCommission_earnings() {
        return commission_earnings;
    }

    public AgentStatistics getFirstcalls() {
        return firstcalls;
    }

    public AgentStatistics getRica() {
        return rica;
    }

    public void setCommision(AgentStatistics commision) {
        this.commission = commision;
    }

    public void setCommission_earnings(AgentStatistics commission_earnings) {
        this.commission_earnings = commission_earnings;
    }

    public void setFirstcalls(AgentStatistics firstcalls) {
        this.firstcalls = firstcalls;
    }

    public void setRica(AgentStatistics rica) {
        this.rica = rica;
    }
}
