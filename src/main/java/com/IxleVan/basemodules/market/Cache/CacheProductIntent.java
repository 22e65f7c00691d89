/*
 * Keeps one shared, lazily created instance that stores which screen is currently selected, along
 * with string constants naming the screens a caller can store. Callers read and write the value
 * through the getter and setter, and nothing checks that it matches one of the constants.
 */
package com.IxleVan.basemodules.market.Cache;

public class CacheProductIntent {
    private static CacheProductIntent _self;
    /**
     * Stays null until setSelectedScreen is first called.
     */
    private String selectedScreen;

    public static final String SCREEN_PRODUCT = "CATEGORY PRODUCT";
    public static final String SCREEN_CATEGORY = "CATEGORY SCREEN";
    public static final String SCREEN_ADVERT = "ADVERT_SCREEN";
    public static final String SCREEN_SUMMARY = "SUMMARY SCREEN";
    public static final String SCREEN_ADDRESS_STEP = "SCREEN SUMMARY ITEM";
    public static final String SCREEN_API = "SCREEN API";


    public static final String SCREEN_FINAL_PAYMENT = "PAYMENT SCREEN";

    public static CacheProductIntent getInstance() {
        if (_self == null) {
            _self = new CacheProductIntent();
        }
        return _self;
    }

    public String getSelectedScreen() {
        return selectedScreen;
    }

    public void setSelectedScreen(String selectedScreen) {
        this.selectedScreen = selectedScreen;
    }
}
