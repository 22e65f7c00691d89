/*
 * Holds one dashboard feed item: publish date, message, id, remote image URL, an optional local
 * image path and a sort position. compareTo orders items by that position, ascending. A static
 * logoURL is shared by all items rather than kept per item.
 */
package com.IxleVan.basemodules.dashboard.entities;

public class DashboardFeed implements Comparable<DashboardFeed> {

    /**
     * Shared by all feed items; setLogoURL writes it for every instance at once.
     */
    public static String logoURL = null;
    private String datePublished;
    private String displayMessage;
    private String id;
    private String imageURL;
    /**
     * Starts null and changes only through setLocalImagePath.
     */
    private String localImagePath = null;
    private int order;

    public static void setLogoURL(String logoURL) {
        DashboardFeed.logoURL = logoURL;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public int getOrder() {
        return order;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(DashboardFeed o) {
        // Compares the order values numerically, so sorting puts lower orders first, e.g. 1 before
        // 3; equal orders compare as 0.
        return (new Integer(this.order)).compareTo(o.getOrder());
    }
}
