/*
 * Keeps two lists of icon resource IDs, normal and selected, next to the pages of the base
 * adapter. addPager appends to both, so index i of each list matches page i. The page count is
 * taken from the normal icon list alone.
 */
package com.evtator.adapter;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class IconViewPagerAdapter extends ViewPagerAdapter implements IconPagerAdapter {

    ArrayList<Integer> iconsList = new ArrayList<Integer>();
    ArrayList<Integer> seletedList = new ArrayList<Integer>();

    public IconViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getIconResId(int index) {
        return iconsList.get(index);
    }

    @Override
    public int getIconSelectedID(int index) {
        // ArrayList.get throws when fewer selected IDs than normal icons were added.
        return seletedList.get(index);
    }

    @Override
    public int getCount() {
        return iconsList.size();
    }

    public void addIconResId(int resId) {
        iconsList.add(resId);
    }

    public void addIconSeletedId(int resId) {
        seletedList.add(resId);
    }

    public void addPager(String tiltle, Class<?> clazz, Bundle args, int iconId, int seletedId) {
        super.addPager(tiltle, clazz, args);
        addIconResId(iconId);
        addIconSeletedId(seletedId);
    }

}
