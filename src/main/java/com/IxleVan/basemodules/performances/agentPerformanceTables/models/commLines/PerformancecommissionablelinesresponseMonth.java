/*
 * Moshi model for the "month" object of each commissionable lines result. It holds nullable
 * integers for year, month and position, and unlike CommearningsreponseMonth it also reads "year".
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

public class PerformancecommissionablelinesresponseMonth {
    @Json(name = "year")
    private Integer year = null;
    @Json(name = "month")
    private Integer month = null;
    /**
     * Position is stored exactly as received; nothing here validates it or orders results by it.
     */
    @Json(name = "position")
    private Integer position = null;


    public Integer getMonth() {
        return month;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getYear() {
        return year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Multi-line output, one field per line, with unset values printed as null.
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformancecommissionablelinesresponseMonth {\n");
        sb.append("  year: ").append(year).append("\n");
        sb.append("  month: ").append(month).append("\n");
        sb.append("  position: ").append(position).append("\n");
        sb.append("}\n");
        return sb.toString();
    }


}
