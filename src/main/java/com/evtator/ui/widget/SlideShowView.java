package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtator.adapter.SlideViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion slideshow at the top of the recommended tab: three images in a pager that moves
 * on by itself every few seconds. The SlideViewAdapter puts the promotions' images into them.
 */
public class SlideShowView extends FrameLayout {

	private static final int SLIDE_COUNT = 3;
	private static final long INTERVAL = 4000;

	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final ViewPager pager;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % SLIDE_COUNT);
			postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < SLIDE_COUNT; i++) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(image);
		}
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return SLIDE_COUNT;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public List<ImageView> getIamgeViewList() {
		return imageViews;
	}

	/** Shows the adapter's promotions, at once if they are loaded already. */
	public void setAdapter(SlideViewAdapter adapter) {
		adapter.onDataChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
