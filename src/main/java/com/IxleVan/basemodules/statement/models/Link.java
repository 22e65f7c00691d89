/*
 * Holds one link from a statement response. Gson fills href, rel, type, endpoint and month_name by
 * their serialized names. As a DBFlow model, the same fields are stored as a table row keyed by an
 * integer id.
 */
package com.IxleVan.basemodules.statement.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Link extends BaseModel {

    /**
     * Row key with no serialized name; it stays 0 until set, and Link_Table.updateAutoIncrement
     * writes the assigned value here.
     */
    private int id;

    @SerializedName("href")
    private String href = null;

    @SerializedName("rel")
    private String rel = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("endpoint")
    private String endpoint = null;

    /**
     * Stored in the monthName column, while JSON uses month_name.
     */
    @SerializedName("month_name")
    private String monthName;

    /**
     * Get endpoint
     *
     * @return endpoint
     **/
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Get href
     *
     * @return href
     **/
    public String getHref() {
        return href;
    }

    public int getId() {
        return id;
    }

    public String getMonthName() {
        return monthName;
    }

    /**
     * Get rel
     *
     * @return rel
     **/
    public String getRel() {
        return rel;
    }

    /**
     * Get type
     *
     * @return type
     **/
    public String getType() {
        return type;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The text leaves out id and monthName, so two links that differ only in those print the
        // same.
        return "class Link {\n"
                + "  href: " + href + "\n"
                + "  rel: " + rel + "\n"
                + "  type: " + type + "\n"
                + "  endpoint: " + endpoint + "\n"
                + "}\n";
    }
}
