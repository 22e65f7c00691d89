/*
 * Groups three airtime sections of a response, earning, total and value, under their keys. Gson
 * decodes each into an AgentStatistics object with the same per-prefix monthly fields. The class
 * only stores them, and a section missing from the JSON leaves its getter returning null.
 */
package com.IxleVan.basemodules.performances.model;

import com.google.gson.annotations.SerializedName;

public class TotalAirtimeSales {

    @SerializedName("airtime_earning_response")
    private AgentStatistics airtime_earning_response;

    @SerializedName("airtime_total_response")
    private AgentStatistics airtime_total_response;

    @SerializedName("airtime_value_response")
    private AgentStatistics airtime_value_response;

    /**
     * Getters return the nested object itself, so changes made through its setters are seen by
     * every holder of this TotalAirtimeSales instance.
     */
    public AgentStatistics getAirtime_earning_response() {
        return airtime_earning_response;
    }

    public AgentStatistics getAirtime_total_response() {
        return airtime_total_response;
    }

    public AgentStatistics getAirtime_value_response() {
        return airtime_value_response;
    }

    public void setAirtime_earning_response(AgentStatistics airtime_earning_response) {
        this.airtime_earning_response = airtime_earning_response;
    }

    public void setAirtime_total_response(AgentStatistics airtime_total_response) {
        this.airtime_total_response = airtime_total_response;
    }

    public void setAirtime_value_response(AgentStatistics airtime_value_response) {
        this.airtime_value_response = airtime_value_response;
    }
}
