// Stand-in for com.viewpagerindicator.IconPagerAdapter (ViewPagerIndicator library, not served here): a pager adapter
// that gives each page an icon and a selected icon.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getIconSelectedID(int index);

    int getCount();
}
