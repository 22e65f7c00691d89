/*
 * Moshi model for the "month" object of each comm earnings result. It holds two nullable integers,
 * month and position, with no logic beyond accessors and toString.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings;

import com.squareup.moshi.Json;

public class CommearningsreponseMonth {
    @Json(name = "month")
    private Integer month = null;
    @Json(name = "position")
    private Integer position = null;


    public Integer getMonth() {
        return month;
    }

    public Integer getPosition() {
        return position;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Boxed Integers append as the text null when unset, so this never fails on a partly
        // filled object.
        StringBuilder sb = new StringBuilder();
        sb.append("class CommearningsreponseMonth {\n");
        sb.append("  month: ").append(month).append("\n");
        sb.append("  position: ").append(position).append("\n");
        sb.append("}\n");
        return sb.toString();
    }


}
