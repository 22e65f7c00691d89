/*
 * Holds one page of the qualifying-SIM list: the SIM rows under data plus paging details. These
 * include the current and last page numbers, page links, the from and to positions, and the total.
 * Each field maps from a snake_case JSON key and is read and written only through plain getters
 * and setters.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import model.util.ModelUtils;

import com.squareup.moshi.Json;

import java.util.List;

public class XtendaQualifyingSimsResponse {
	
	@Json(name = "current_page")
	private Integer currentPage = null;
	/**
	 * Rows of this page, each a XtendaqualifyingsimsresponseData.
	 */
	@Json(name = "data")
	private List<XtendaqualifyingsimsresponseData> data = null;
	@Json(name = "first_page_url")
	private String firstPageUrl = null;
	@Json(name = "from")
	private Integer from = null;
	@Json(name = "last_page")
	private Integer lastPage = null;
	@Json(name = "last_page_url")
	private String lastPageUrl = null;
	/**
	 * Holds the JSON value as given, so it is null when the key is missing or null.
	 */
	@Json(name = "next_page_url")
	private String nextPageUrl = null;
	@Json(name = "path")
	private String path = null;
	/**
	 * Kept as a String, unlike the other counts, so a caller must parse it before doing arithmetic
	 * with it.
	 */
	@Json(name = "per_page")
	private String perPage = null;
	/**
	 * The field name differs from its JSON key prev_page_url, and the getter and setter use the
	 * longer name.
	 */
	@Json(name = "prev_page_url")
	private String previousPageUrl = null;
	@Json(name = "to")
	private Integer to = null;
	@Json(name = "total")
	private Integer total = null;
	
	public Integer getCurrentPage() {
		return currentPage;
	}
	
	public List<XtendaqualifyingsimsresponseData> getData() {
		return data;
	}
	
	public String getFirstPageUrl() {
		return firstPageUrl;
	}
	
	public Integer getFrom() {
		return from;
	}
	
	/**
	 * Integer fields are null when the key is absent, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	public Integer getLastPage() {
		return lastPage;
	}
	
	public String getLastPageUrl() {
		return lastPageUrl;
	}
	
	public String getNextPageUrl() {
		return nextPageUrl;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getPerPage() {
		return perPage;
	}
	
	public String getPreviousPageUrl() {
		return previousPageUrl;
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
	
	public void setData(List<XtendaqualifyingsimsresponseData> data) {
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
	
	public void setPreviousPageUrl(String previousPageUrl) {
		this.previousPageUrl = previousPageUrl;
	}
	
	public void setTo(Integer to) {
		this.to = to;
	}
	
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	@Override
	public String toString() {
		// Builds multi-line text with one label per field, passing total and the closing brace to
		// ModelUtils.appendWithSuffix.
		return ModelUtils.appendWithSuffix(new StringBuilder("class XtendaQualifyingSimsResponse {\n  currentPage: ").append(currentPage)
				.append("\n  data: ").append(data).append("\n  firstPageUrl: ").append(firstPageUrl)
				.append("\n  from: ").append(from).append("\n  lastPage: ").append(lastPage).append("\n  lastPageUrl: ")
				.append(lastPageUrl).append("\n  nextPageUrl: ").append(nextPageUrl).append("\n  path: ").append(path)
				.append("\n  perPage: ").append(perPage).append("\n  to: ").append(to).append("\n  total: "), total,
				"\n}\n");
	}
}
