/*
 * Shows images full screen. onCreate makes a GalleryViewPager the whole content view, with the
 * zds_text_color_black colour as background. onResume reads "PHOTO_URLS" and "PHOTO_POSITION" from
 * the intent extras, binds a UrlPagerAdapter and jumps to that page.
 */
package com.ixlevan;

import android.content.res.Configuration;
import android.os.Bundle;

import com.evtator.ui.widget.gallery.GalleryViewPager;
import com.evtator.ui.widget.gallery.UrlPagerAdapter;

import java.util.ArrayList;

/**
 * show snapshot
 */
public class Zds_Snapshot_Activity extends BaseActivity {
	GalleryViewPager snapshot;
	private ArrayList<String> photoUrls; 
    private int nowPosition;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snapshot = new GalleryViewPager(this);
        int color = getResources().getColor(R.color.zds_text_color_black);
        snapshot.setBackgroundColor(color);
        setContentView(snapshot);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		Bundle bundle = getIntent().getExtras();
		// Read on every resume, so the adapter is rebuilt each time the screen returns. A missing
		// "PHOTO_POSITION" gives 0.
		photoUrls= bundle.getStringArrayList("PHOTO_URLS");
		nowPosition = bundle.getInt("PHOTO_POSITION");
	    snapshot.setAdapter(new UrlPagerAdapter(this, photoUrls));
        snapshot.setCurrentItem(nowPosition);
        // Keeps up to 100 pages on each side of the current one alive in the pager.
        snapshot.setOffscreenPageLimit(100);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        snapshot = null;
        finish();
    }
}
