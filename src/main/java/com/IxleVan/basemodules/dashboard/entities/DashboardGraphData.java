/*
 * One dashboard graph entry: a header and the labels and string values for the current and last
 * month. A Type tells RICA and first-call entries apart. The trend is computed from the two values
 * each time it is read.
 */
package com.IxleVan.basemodules.dashboard.entities;

public class DashboardGraphData {


    private String currentMonthLabel;
    private String currentMonthValue;
    private String header;
    private String lastMonthLabel;
    private String lastMonthValue;
    /**
     * Holds the last result of getTrend; there is no setter.
     */
    private int trend;
    private Type type;

    public String getCurrentMonthLabel() {
        return currentMonthLabel;
    }

    public String getCurrentMonthValue() {
        return currentMonthValue;
    }

    public String getHeader() {
        return header;
    }

    public String getLastMonthLabel() {
        return lastMonthLabel;
    }

    public String getLastMonthValue() {
        return lastMonthValue;
    }

    public int getTrend() {
        // Recomputed on each call as the absolute difference of the two values parsed as integers,
        // e.g. 120 and 150 give 30; a null or non-numeric value throws NumberFormatException.
        trend = Math.abs(Integer.parseInt(getCurrentMonthValue()) - Integer.parseInt(getLastMonthValue()));
        return trend;
    }

    public Type getType() {
        return type;
    }

    public void setCurrentMonthLabel(String currentMonthLabel) {
        this.currentMonthLabel = currentMonthLabel;
    }

    public void setCurrentMonthValue(String currentMonthValue) {
        this.currentMonthValue = currentMonthValue;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLastMonthLabel(String lastMonthLabel) {
        this.lastMonthLabel = lastMonthLabel;
    }

    public void setLastMonthValue(String lastMonthValue) {
        this.lastMonthValue = lastMonthValue;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * One constant for each metric the dashboard graphs.
     */
    public enum Type {
        RICA, FIRSTCALL
    }

}
