/*
 * Holds one menu entry's title and icon for the dashboard list; ListMenuAdapter shows the icon as
 * an image resource id and the title as row text.
 */
package com.IxleVan.basemodules.hp.settleTransaction.dashboard;

public class HpMenuItem {
    private String menuTitle;
    private int menuIcon;

    public HpMenuItem(String menuTitle, int menuIcon) {
        this.menuTitle = menuTitle;
        this.menuIcon = menuIcon;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
