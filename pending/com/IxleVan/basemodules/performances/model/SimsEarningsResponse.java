package com.IxleVan.basemodules.performances.model;

import v3.b_2;

/**
 * Four blocks, each an AgentStatistics with its own per-group and overall monthly figures. Any
 * block that is never set stays null.
 */
public class SimsEarningsResponse{

    @b_2("commission")
    private AgentStatistics commission;
    @b_2("commission_earnings")
    private AgentStatistics commission_earnings;
    @b_2("firstcalls")
    private AgentStatistics firstcalls;
    @b_2("rica")
    private AgentStatistics rica;

    /**
     * getCommision and setCommision read and write the commission field. Keep that accessor
     * spelling when renaming the field.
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
