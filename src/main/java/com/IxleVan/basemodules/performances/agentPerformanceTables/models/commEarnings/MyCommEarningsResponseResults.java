/*
 * Holds one month's entry in the commission earnings reply. It pairs the month object under JSON
 * key "month" with the earnings object under key "MyCommEarnings". Moshi fills both through the
 * @Json names, and the accessors pass them through unchanged.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.squareup.moshi.Json;

public class MyCommEarningsResponseResults {

    @Json(name = "month")
    private CommearningsreponseMonth month = null;
    /**
     * The Java field name differs from the JSON key. The annotation, not the field name, decides
     * which key is read.
     */
    @Json(name = "MyCommEarnings")
    private FirstcallrechargeresponseFCR commEarnings = null;

    public FirstcallrechargeresponseFCR getCommEarnings() {
        return commEarnings;
    }

    public CommearningsreponseMonth getMonth() {
        return month;
    }

    public void setCommEarnings(FirstcallrechargeresponseFCR commEarnings) {
        this.commEarnings = commEarnings;
    }

    public void setMonth(CommearningsreponseMonth month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "class CommearningsreponseResults {\n" +
                "  month: " + month + "\n" +
                "  commEarnings: " + commEarnings + "\n" +
                "}\n";
    }
}
