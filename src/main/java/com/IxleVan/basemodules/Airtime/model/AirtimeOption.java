/*
 * One entry of the airtime menu: a display title and a drawable resource id. The URL field is null
 * after construction and is set only through its setter.
 */
package com.IxleVan.basemodules.Airtime.model;

public class AirtimeOption {
    private String airtimeOptionTitle;
    private String airtimeIconUrl;
    /**
     * Android drawable resource id, such as R.drawable.icon_1 passed by the menu builder.
     */
    private int airtimeIcon;

    public AirtimeOption(String airtimeOptionTitle, int airtimeIcon) {
        this.airtimeOptionTitle = airtimeOptionTitle;
        this.airtimeIcon = airtimeIcon;
    }

    public int getAirtimeIcon() {
        return airtimeIcon;
    }

    public String getAirtimeIconUrl() {
        return airtimeIconUrl;
    }

    public String getAirtimeOptionTitle() {
        return airtimeOptionTitle;
    }

    public void setAirtimeIcon(int airtimeIcon) {
        this.airtimeIcon = airtimeIcon;
    }

    public void setAirtimeIconUrl(String airtimeIconUrl) {
        this.airtimeIconUrl = airtimeIconUrl;
    }

    public void setAirtimeOptionTitle(String airtimeOptionTitle) {
        this.airtimeOptionTitle = airtimeOptionTitle;
    }
}
