/*
 * Describes a row of per-network figures (a total plus four networks) for one tagged metric. The
 * static map pairs each tag with its display title in insertion order. build() turns that map into
 * one fresh row per tag, with every value starting as "-".
 */
package com.IxleVan.basemodules.performance.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PerformanceData {

	public static final String TAG_CURRENT_MONTH_RICA = "curr_rica";
	public static final String TAG_CURRENT_MONTH_FIRSTCALL = "curr_firstcall";
	public static final String TAG_COMMISSIONAL_LINES = "curr_comm_lines";
	public static final String TAG_COMMISSION_EARNED = "curr_comm_earned";
	public static final String TAG_AIRTIME_SALES_TRANSACTIONS = "curr_airtime_sales";
	public static final String TAG_AIRTIME_PROFITS = "curr_airtime_profits";

	/**
	 * LinkedHashMap keeps insertion order, so build() yields the six rows in the order listed
	 * below. Because the map is public, static and not final, any change to it alters every later
	 * build().
	 */
	public static LinkedHashMap<String,String> map;
	static{
		map = new LinkedHashMap<String, String>();
		map.put(TAG_CURRENT_MONTH_RICA, "Current Month Rica");
		map.put(TAG_CURRENT_MONTH_FIRSTCALL, "Current Month First Call");
		map.put(TAG_COMMISSIONAL_LINES, "Latest Commissionable Lines");
		map.put(TAG_COMMISSION_EARNED, "Commissions Earned");
		map.put(TAG_AIRTIME_SALES_TRANSACTIONS, "Airtimes Sales Transactions");
		map.put(TAG_AIRTIME_PROFITS, "Airtime Profits");
	}
	private String title;
	private String tag;
	private String total;
	private String vodacom;
	private String mtn;
	private String cellc;
	private String hellomobile;
	/**
	 * All five figures start as "-", the no-value marker used across these models.
	 */
	public PerformanceData(String tag, String title) {
		this.title = title;
		this.tag = tag;
		total = "-";
		vodacom = "-";
		mtn = "-";
		cellc = "-";
		hellomobile = "-";
	}
	/**
	 * Returns a new list on each call; for example, the first element has tag "curr_rica" and
	 * title "Current Month Rica".
	 */
	public static ArrayList<PerformanceData> build(){
		ArrayList<PerformanceData> all = new ArrayList<PerformanceData>();
		for(String key: map.keySet()){
			all.add(new PerformanceData(key, map.get(key)));
		}
		return all;
	}
	public String getCellc() {
		return cellc;
	}
	public String getHellomobile() {
		return hellomobile;
	}
	public String getMtn() {
		return mtn;
	}
	public String getTag() {
		return tag;
	}
	public String getTitle() {
		return title;
	}
	public String getTotal() {
		return total;
	}
	public String getVodacom() {
		return vodacom;
	}
	public void setCellc(String cellc) {
		this.cellc = cellc;
	}
	public void setHellomobile(String hellomobile) {
		this.hellomobile = hellomobile;
	}
	public void setMtn(String mtn) {
		this.mtn = mtn;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setVodacom(String vodacom) {
		this.vodacom = vodacom;
	}
	
}
