/*
 * Titled, ordered section keys for the performance screen. getSections returns a fresh map of
 * eight sections, sorted by order, each paired with a new empty data object of its kind.
 */
package com.IxleVan.basemodules.performance.models;

import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;

import java.util.SortedMap;
import java.util.TreeMap;

public class PSection implements Comparable<PSection>{

	private String title;
	private int order;
	public PSection(String title,int order) {
		this.title = title;
		this.order = order;
	}
	/**
	 * Orders 1 to 8 are unique here. A repeated order would count as the same key, and the later
	 * put would replace the earlier value.
	 */
	public static SortedMap<PSection, IPerformanceData> getSections() {
		SortedMap<PSection,IPerformanceData> sections = new TreeMap<PSection,IPerformanceData>();
		sections.put(new PSection("AGENT EARNINGS",1), new AgentEarningData());
		sections.put(new PSection("SIMS EARNINGS",2), new PerformanceNetworkData());
		sections.put(new PSection("AIRTIME EARNINGS",3), new PerformanceNetworkData());
		sections.put(new PSection("HELLO PAISA",4), new HPData());
		sections.put(new PSection("COMMISIONABLE LINES",5), new PerformanceNetworkData());
		sections.put(new PSection("RICA",6), new PerformanceNetworkData());
		sections.put(new PSection("FIRST CALLS",7), new PerformanceNetworkData());
		sections.put(new PSection("AIRTIME SALES",8), new PerformanceNetworkData());
		return sections;

	}

	public int getOrder() {
		return order;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Changing order on a key already inside a sorted map leaves it out of place, because the map
	 * does not re-sort.
	 */
	public void setOrder(int order) {
		this.order = order;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int compareTo(PSection another) {
		return new Integer(order).compareTo(another.getOrder());
	}
	
}
