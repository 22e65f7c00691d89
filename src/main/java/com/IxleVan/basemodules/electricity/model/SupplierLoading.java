package com.IxleVan.basemodules.electricity.model;

/**
 * Singleton that holds the selected supplier screen.
 *
 */
public class SupplierLoading {
    public static final String ICON_ELECTRICITY = "ICON_ELECTRICITY";
    public static final String ICON_BILL_PAYMENT = "ICON_BILL_PAYMENT";
    public static final String ICON_FINE_PAYMENT = "ICON_FINE_PAYMENT";
    public static final String ICON_DIGITAL_MEDIA_PAYMENT = "ICON_DIGITAL_MEDIA_PAYMENT";
    private static SupplierLoading _self = null;
    private String selectedScreen;

    /**
     * Getter method to get SupplierLoading' object
     * @return  SupplierLoading' object
     */
    public static SupplierLoading getInstance() {
        // Created lazily on first use, and again after clear().
        if (_self == null) {
            _self = new SupplierLoading();
        }
        return _self;
    }

    /**
     * Method is used to clear the instance
     */
    public void clear() {
        // Drops only the shared reference. Callers holding the old object keep it, and the next
        // getInstance starts with selectedScreen null.
        _self = null;
    }

    /**
     * Method is used to get selectedScreen
     * @return selectedScreen
     */
    public String getSelectedScreen() {
        return selectedScreen;
    }

    /**
     * Method is used to set selectedScreen
     * @param selectedScreen    selected screen
     * @return  SupplierLoading' object
     */
    public SupplierLoading setSelectedScreen(String selectedScreen) {
        this.selectedScreen = selectedScreen;
        // Returns the shared instance rather than this object. After clear() that is null until
        // getInstance is called again.
        return _self;
    }

}
