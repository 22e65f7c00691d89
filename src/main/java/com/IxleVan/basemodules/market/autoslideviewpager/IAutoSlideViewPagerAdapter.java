/*
 * The page data each looping adapter must supply: real count, titles and views.
 */
package com.IxleVan.basemodules.market.autoslideviewpager;

import android.view.View;

public interface IAutoSlideViewPagerAdapter {

    int getPageCount();

    CharSequence getCurrentPageTitle(int pos);

    View instantiatePageItem(int pos);
}
