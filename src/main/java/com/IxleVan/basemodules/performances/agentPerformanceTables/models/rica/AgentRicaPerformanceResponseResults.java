/*
 * One RICA result row, read by Gson from the keys "month" and "RICA", pairing a month with its
 * RICA value. Both fields reuse the first-call-recharge model types, so a RICA row has the same
 * value shape as a first-call-recharge row.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;

import com.google.gson.annotations.SerializedName;

public class AgentRicaPerformanceResponseResults {

    @SerializedName("month")
    private FirstcallrechargeresponseMonth month = null;

    /**
     * The upper-case key comes from the annotation, so renaming the field does not change the JSON
     * it reads.
     */
    @SerializedName("RICA")
    private FirstcallrechargeresponseFCR RICA = null;

    public FirstcallrechargeresponseMonth getMonth() {
        return month;
    }

    public FirstcallrechargeresponseFCR getRICA() {
        return RICA;
    }

    public void setMonth(FirstcallrechargeresponseMonth month) {
        this.month = month;
    }

    public void setRICA(FirstcallrechargeresponseFCR RICA) {
        this.RICA = RICA;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AgentRicaPerformanceResponseResults {\n");

        sb.append("  month: ").append(month).append("\n");
        sb.append("  RICA: ").append(RICA).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
