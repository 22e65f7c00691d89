package com.evtator.ui.widget.gallery;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen pager of an app's screenshots (pages from a UrlPagerAdapter).
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context) {
		super(context);
	}
}
