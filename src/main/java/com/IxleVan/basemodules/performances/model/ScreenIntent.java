/*
 * Keeps the selected screen, row and list position in one shared object, so one part of the app
 * can set values that another later reads back through getInstance. The string constants are
 * values callers can pass to the setters. Each setter returns the shared instance so calls can be
 * chained.
 */
package com.IxleVan.basemodules.performances.model;

public class ScreenIntent {
    public static final String SCREEN_AGENT_EARNING = "SCREEN_AGENT_EARNING";
    public static final String ROW_PREPAID_AIRTIME = "ROW_PREPAID_AIRTIME";
    public static final String ROW_SIM_EARNINGS = "ROW_SIM_EARNINGS";
    public static final String SCREEN_AGENT_STATISTICS = "SCREEN_AGENT_STATISTICS";
    public static final String ROW_PREPAID_ELEC = "ROW_PREPAID_ELEC";
    public static final String ROW_PREPAID_SIM = "ROW_PREPAID_SIM";
    public static final String ROW_BILL_PAYMENTS = "ROW_BILL_PAYMENTS";
    public static final String ROW_HP = "ROW_HP";
    public static final String ROW_TRAFFIC_FINES = "ROW_TRAFFIC_FINES";
    public static final String TABLE_TWO = "TABLE_TWO";
    public static final String TABLE_ONE = "TABLE_ONE";
    /**
     * Created lazily by the first getInstance call and held in this static field. Selections
     * persist there until a setter overwrites them.
     */
    private static ScreenIntent _self = null;
    private String listPosition;
    private String rowSelected;
    private String screenSelected;

    public static ScreenIntent getInstance() {
        if (_self == null)
            _self = new ScreenIntent();
        return _self;
    }

    public String getListPosition() {
        return listPosition;
    }

    public String getRowSelected() {
        return rowSelected;
    }

    public String getScreenSelected() {
        return screenSelected;
    }

    /**
     * Returns _self rather than this, so a chain such as
     * getInstance().setScreenSelected(SCREEN_AGENT_EARNING).setRowSelected(ROW_HP) keeps updating
     * the one shared object.
     */
    public ScreenIntent setListPosition(String listPosition) {
        this.listPosition = listPosition;
        return _self;
    }

    public ScreenIntent setRowSelected(String rowSelected) {
        this.rowSelected = rowSelected;
        return _self;
    }

    public ScreenIntent setScreenSelected(String screenSelected) {
        this.screenSelected = screenSelected;
        return _self;
    }
}
