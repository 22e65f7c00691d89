/*
 * Pager adapter that reports a fixed 3000 pages and maps each one onto the subclass's real pages
 * by modulo getPageCount, so swiping seems to wrap around. Subclasses supply the count, titles and
 * page views.
 */
package com.IxleVan.basemodules.market.autoslideviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class AutoSlideViewPageAdapter extends PagerAdapter implements IAutoSlideViewPagerAdapter {


    public int getPosition(int position) {
        return position % getPageCount();
    }

    @Override
    public int getCount() {
        // With 5 real pages, page 2999 shows real page 4.
        return 3000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself, so identity is enough here.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A getPageCount of zero makes this modulo throw ArithmeticException.
        int pos = position % getPageCount();
        View page = instantiatePageItem(pos);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);
        container.refreshDrawableState();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int pos = position % getPageCount();
        return getCurrentPageTitle(pos);
    }
}
