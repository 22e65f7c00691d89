/*
 * Shows a full-size gallery on black with a dot indicator along the bottom edge, and keeps the dot
 * in step with the selected item. The gallery index is treated as endless: setDotSize stores the
 * real item count, selections are offset by count*1000, and the position is reduced with position
 * % count when the dot is updated. setDotSize therefore has to run before setAdapter and
 * setSelection.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

public class Snapshot extends Component_RelativeLayout{
	public static final int ID_BACKGROUND = 160001;
	
	RelativeLayout.LayoutParams galleryLayoutParams;
	RelativeLayout.LayoutParams dotLayoutParams;
	
	private Component_Gallery gallery;
	private Component_Dot dot;
	/**
	 * The real number of items. It stays 0 until setDotSize is called, and while it is 0 the dot
	 * is not updated.
	 */
	int count;

	public Snapshot(Context context) {
		super(context);
		
		init();
	}
	
	protected void init() {
		initGallery();
		initDot();
		initListener();
	}
	
	protected void initGallery() {
		galleryLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		galleryLayoutParams.addRule(CENTER_HORIZONTAL);
		
		gallery = new Component_Gallery(context);
		gallery.setBackgroundColor(getResources().getColor(android.R.color.black));
		gallery.setFadingEdgeLength(0);
		
		addView(gallery, galleryLayoutParams);
	}
	
	protected void initDot() {
		dotLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(45 * scalX));
		dotLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

		dot = new Component_Dot(context);
		
		addView(dot, dotLayoutParams);
	}
	
	protected void initListener() {
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position,
					long id) {
				if (count == 0) {
					return;
				} 
				// Example: with count 5, setSelection(2) selects gallery position 5002, which
				// shows dot 2.
				dot.setPosition(position % count, count);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
	}
	
	public void setPosition(int position) {
		dot.setPosition(position);
	}
	
	public void setDotSize(int count) {
		this.count = count;
	}
	
	// Start far into the list so the gallery can be scrolled in both directions
	public void setAdapter(BaseAdapter adapter) {
		gallery.setAdapter(adapter);
		gallery.setSelection(count * 1000);
	}
	
	public void setSelection(int position) {
		// The position is taken relative to the same count*1000 start that setAdapter uses.
		gallery.setSelection(count * 1000 + position);
	}
	
	public void onConfigurationChanged() {
		dot.setPosition(gallery.getSelectedItemPosition(), count);
	}
	
	public Component_Gallery getGallery() {
		return gallery;
	}
}
