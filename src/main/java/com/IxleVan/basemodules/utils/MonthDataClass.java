/*
 * A plain holder pairing a month's name with its index; the name starts as an empty string and the
 * index as zero.
 */
package com.IxleVan.basemodules.utils;

public class MonthDataClass {
    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    int monthIndex;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    String month = "";
}
