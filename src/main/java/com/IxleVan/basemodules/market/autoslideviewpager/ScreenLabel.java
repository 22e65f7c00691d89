/*
 * Lazily created shared holder for the name of the selected screen, such as one of the two
 * constants below.
 */
package com.IxleVan.basemodules.market.autoslideviewpager;

public class ScreenLabel {

    public static final String SCREEN_CATEGORY = "SCREEN_CATEGORY";
    public static final String SCREEN_CUSTOMISE = "SCREEN_CUSTOMISE";

    private static ScreenLabel _self;

    private String screenSelected;

    public static ScreenLabel getInstance() {
        if (_self == null) {
            _self = new ScreenLabel();
        }

        return _self;
    }

    public String getScreenSelected() {
        return screenSelected;
    }

    public ScreenLabel setScreenSelected(String screenSelected) {
        this.screenSelected = screenSelected;
        // Returns the shared instance rather than this, so chained calls always reach the
        // getInstance object.
        return _self;
    }

}
