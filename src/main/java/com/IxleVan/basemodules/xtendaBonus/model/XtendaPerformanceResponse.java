/*
 * Carries the agent-performance reply: a list of per-network result rows under the key results and
 * one totals object under totals. Both stay null when the JSON lacks them.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Xtenda Agent Performance Response to be returned
 */
public class XtendaPerformanceResponse {
	
	@Json(name = "results")
	private List<XtendaperformanceresponseResults> results = null;
	@Json(name = "totals")
	private XtendaperformanceresponseTotals totals = null;
	
	public List<XtendaperformanceresponseResults> getResults() {
		return results;
	}
	
	public XtendaperformanceresponseTotals getTotals() {
		return totals;
	}
	
	public void setResults(List<XtendaperformanceresponseResults> results) {
		this.results = results;
	}
	
	public void setTotals(XtendaperformanceresponseTotals totals) {
		this.totals = totals;
	}
	
	@Override
	public String toString() {
		// Plain string concatenation, which prints "null" for a missing part.
		return "class XtendaPerformanceResponse {\n  results: " + results + "\n  totals: " + totals + "\n}\n";
	}
}
