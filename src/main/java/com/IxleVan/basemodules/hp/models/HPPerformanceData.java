/*
 * Record for one period of performance figures, kept as strings apart from a Date. Instances sort
 * by that Date. Because compareTo uses only the date, two records with the same date compare as
 * equal whatever their other fields.
 */
package com.IxleVan.basemodules.hp.models;

import java.util.Date;

public class HPPerformanceData implements Comparable<HPPerformanceData> {

    String comms_earned, monthName, trans_assist, trans_settled, year;
    private Date date;

    public String getComms() {
        return comms_earned;
    }

    public Date getDate() {
        return date;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getTransactionAssist() {
        return trans_assist;
    }

    public String getTransactionSettled() {
        return trans_settled;
    }

    public String getYear() {
        return year;
    }

    public void setComms(String comms_earned) {
        this.comms_earned = comms_earned;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setTransactionAssist(String trans_assist) {
        this.trans_assist = trans_assist;
    }

    public void setTransactionSettled(String trans_settled) {
        this.trans_settled = trans_settled;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int compareTo(HPPerformanceData hpPerformanceData) {
        // Orders ascending by date when sorted, e.g. with Collections.sort. A null date on either
        // object throws NullPointerException.
        return getDate().compareTo(hpPerformanceData.getDate());
    }
}
