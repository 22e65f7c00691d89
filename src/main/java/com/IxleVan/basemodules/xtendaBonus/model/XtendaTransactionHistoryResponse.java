/*
 * Holds one page of the agent's transaction history: the history rows under data and the same
 * paging details as the qualifying-SIM page. All values come from snake_case JSON keys. Fields are
 * exchanged only through getters and setters.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import model.util.ModelUtils;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Xtenda Agent Transaction Hsitory Response to be reurned
 */

public class XtendaTransactionHistoryResponse {
	
	@Json(name = "current_page")
	private Integer currentPage = null;
	/**
	 * Each row is a XtendaTransactionHistoryResponseData holding a serial, a network, an amount
	 * and a date.
	 */
	@Json(name = "data")
	private List<XtendaTransactionHistoryResponseData> data = null;
	@Json(name = "first_page_url")
	private String firstPageUrl = null;
	@Json(name = "from")
	private Integer from = null;
	@Json(name = "last_page")
	private Integer lastPage = null;
	@Json(name = "last_page_url")
	private String lastPageUrl = null;
	@Json(name = "next_page_url")
	private String nextPageUrl = null;
	@Json(name = "path")
	private String path = null;
	/**
	 * A String, while from, to and total are Integers, so parse it before comparing it with them.
	 */
	@Json(name = "per_page")
	private String perPage = null;
	/**
	 * Named after its key prev_page_url, so the getter here is getPrevPageUrl rather than
	 * getPreviousPageUrl as on the qualifying-SIM page.
	 */
	@Json(name = "prev_page_url")
	private String prevPageUrl = null;
	@Json(name = "to")
	private Integer to = null;
	@Json(name = "total")
	private Integer total = null;
	
	public Integer getCurrentPage() {
		return currentPage;
	}
	
	public List<XtendaTransactionHistoryResponseData> getData() {
		return data;
	}
	
	public String getFirstPageUrl() {
		return firstPageUrl;
	}
	
	public Integer getFrom() {
		return from;
	}
	
	/**
	 * Returns null when the key is absent, and unboxing that into an int throws
	 * NullPointerException.
	 */
	public Integer getLastPage() {
		return lastPage;
	}
	
	public String getLastPageUrl() {
		return lastPageUrl;
	}
	
	/**
	 * Null when the JSON has no value for next_page_url.
	 */
	public String getNextPageUrl() {
		return nextPageUrl;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getPerPage() {
		return perPage;
	}
	
	public String getPrevPageUrl() {
		return prevPageUrl;
	}
	
	public Integer getTo() {
		return to;
	}
	
	public Integer getTotal() {
		return total;
	}
	
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	
	public void setData(List<XtendaTransactionHistoryResponseData> data) {
		this.data = data;
	}
	
	public void setFirstPageUrl(String firstPageUrl) {
		this.firstPageUrl = firstPageUrl;
	}
	
	public void setFrom(Integer from) {
		this.from = from;
	}
	
	public void setLastPage(Integer lastPage) {
		this.lastPage = lastPage;
	}
	
	public void setLastPageUrl(String lastPageUrl) {
		this.lastPageUrl = lastPageUrl;
	}
	
	public void setNextPageUrl(String nextPageUrl) {
		this.nextPageUrl = nextPageUrl;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setPerPage(String perPage) {
		this.perPage = perPage;
	}
	
	public void setPrevPageUrl(String prevPageUrl) {
		this.prevPageUrl = prevPageUrl;
	}
	
	public void setTo(Integer to) {
		this.to = to;
	}
	
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	@Override
	public String toString() {
		// Lists every field on its own line, handing total and the closing brace to
		// ModelUtils.appendWithSuffix.
		return ModelUtils.appendWithSuffix(new StringBuilder("class XtendaTransactionHistoryResponse {\n  currentPage: ").append(currentPage)
				.append("\n  data: ").append(data).append("\n  firstPageUrl: ").append(firstPageUrl)
				.append("\n  from: ").append(from).append("\n  lastPage: ").append(lastPage).append("\n  lastPageUrl: ")
				.append(lastPageUrl).append("\n  prevPageUrl: ").append(prevPageUrl).append("\n  nextPageUrl: ")
				.append(nextPageUrl).append("\n  path: ").append(path).append("\n  perPage: ").append(perPage)
				.append("\n  to: ").append(to).append("\n  total: "), total, "\n}\n");
	}
}
