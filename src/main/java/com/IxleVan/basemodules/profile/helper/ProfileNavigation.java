/*
 * Holds one process-wide record of which profile button was last pressed. Screens compare it
 * against the string constants below to tell where navigation came from.
 */
package com.IxleVan.basemodules.profile.helper;

public class ProfileNavigation {

    public static final String NAVIGATEBUTTON_TO_PROFILE = "NAVIGATEBUTTON_TO_PROFILE";
    public static final String UPDATEBUTTON_PERSONAL_DETAILS = "UPDATEBUTTON_PERSONAL_DETAILS";
    public static final String UPDATEBUTTON_CONTACT = "UPDATEBUTTON_CONTACT";
    public static final String UPDATEBUTTON_PHYSICAL_ADDRESS = "UPDATEBUTTON_PHYSICAL_ADDRESS";
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ProfileNavigation _self = null;
    private String buttonSelected;

    public static ProfileNavigation getInstance() {
        if (_self == null)
            _self = new ProfileNavigation();
        return _self;
    }

    public String getButtonSelected() {
        return buttonSelected;
    }

    public ProfileNavigation setButtonSelected(String buttonSelected) {
        this.buttonSelected = buttonSelected;
        // Returns the shared instance in _self rather than this, so chaining only reaches the same
        // object when it was obtained through getInstance.
        return _self;
    }

}
