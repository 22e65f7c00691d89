/*
 * Holds one page of the redeemed-voucher history as Moshi decodes it from the server's paginated
 * reply: the list of entries plus the paging metadata around it. Each field is bound to its JSON
 * key through @Json, so the Java name can differ from the key, as previousPageUrl does from
 * "prev_page_url". The data source reads getData for the rows and uses getNextPageUrl and
 * getPreviousPageUrl as page keys. The other fields are only carried along and printed by
 * toString.
 */
package com.IxleVan.basemodules.helloFoundation.model;

import com.squareup.moshi.Json;

import java.util.List;

public class RedeemVoucherHistory200Response {
    /**
     * Every field starts null, so a key the server leaves out stays null after decoding, and
     * callers must null-check it, as the data source does for data.
     */
    @Json(name = "current_page")
    private Integer currentPage = null;

    /**
     * Entries of this page; null when the "data" key is absent, which the data source replaces
     * with an empty list before handing it to the pager.
     */
    @Json(name = "data")
    private List<Redeemvoucherhistory200responseData> data = null;

    @Json(name = "first_page_url")
    private String firstPageUrl = null;

    /**
     * Numbers carried unchanged from the "from" and "to" keys; nothing here checks them against
     * the size of data.
     */
    @Json(name = "from")
    private Integer from = null;

    @Json(name = "last_page")
    private Integer lastPage = null;

    @Json(name = "last_page_url")
    private String lastPageUrl = null;

    /**
     * Used as the page key for loadAfter, where a null value tells the pager there is no later
     * page.
     */
    @Json(name = "next_page_url")
    private String nextPageUrl = null;

    @Json(name = "path")
    private String path = null;

    /**
     * Declared as a String, unlike the other counts, so it is kept as text and must be parsed
     * before use as a number.
     */
    @Json(name = "per_page")
    private String perPage = null;

    /**
     * Bound to "prev_page_url" despite the longer Java name; loadInitial and loadBefore pass it on
     * as the key for the earlier page, and null ends backward loading.
     */
    @Json(name = "prev_page_url")
    private String previousPageUrl = null;

    @Json(name = "to")
    private Integer to = null;

    @Json(name = "total")
    private Integer total = null;

    /**
     * Get currentPage
     *
     * @return currentPage
     **/
    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * Get data
     *
     * @return data
     **/
    public List<Redeemvoucherhistory200responseData> getData() {
        return data;
    }

    /**
     * Get firstPageUrl
     *
     * @return firstPageUrl
     **/
    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    /**
     * Get from
     *
     * @return from
     **/
    public Integer getFrom() {
        return from;
    }

    /**
     * Get lastPage
     *
     * @return lastPage
     **/
    public Integer getLastPage() {
        return lastPage;
    }

    /**
     * Get lastPageUrl
     *
     * @return lastPageUrl
     **/
    public String getLastPageUrl() {
        return lastPageUrl;
    }

    /**
     * Get nextPageUrl
     *
     * @return nextPageUrl
     **/
    public String getNextPageUrl() {
        return nextPageUrl;
    }

    /**
     * Get path
     *
     * @return path
     **/
    public String getPath() {
        return path;
    }

    /**
     * Get perPage
     *
     * @return perPage
     **/
    public String getPerPage() {
        return perPage;
    }

    /**
     * Get previousPageUrl
     *
     * @return previousPageUrl
     **/
    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    /**
     * Get to
     *
     * @return to
     **/
    public Integer getTo() {
        return to;
    }

    /**
     * Get total
     *
     * @return total
     **/
    public Integer getTotal() {
        return total;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<Redeemvoucherhistory200responseData> data) {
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

    /**
     * Prints the fields in its own order, not in declaration order, and prints data through each
     * entry's toString, so one call can span many lines.
     */
    @Override
    public String toString() {
        return "class RedeemVoucherHistory200Response {\n"
                + "  currentPage: " + currentPage + "\n"
                + "  previousPageUrl: " + previousPageUrl + "\n"
                + "  nextPageUrl: " + nextPageUrl + "\n"
                + "  data: " + data + "\n"
                + "  firstPageUrl: " + firstPageUrl + "\n"
                + "  from: " + from + "\n"
                + "  lastPage: " + lastPage + "\n"
                + "  lastPageUrl: " + lastPageUrl + "\n"
                + "  path: " + path + "\n"
                + "  perPage: " + perPage + "\n"
                + "  to: " + to + "\n"
                + "  total: " + total + "\n"
                +"}\n";
    }
}
