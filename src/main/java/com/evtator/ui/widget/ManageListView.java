/*
 * A plain ListView variant of the wrapped-list layout. It holds a list, a hidden full-size
 * background image, a hidden centered empty-state image and a control bar. Children are added in
 * the order list, bar, background, image, so a visible overlay draws over the list and the bar.
 * Forwarding methods expose the adapter, item clicks, selection, and the bar's titles, handlers
 * and visibility.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixlevan.R;

public class ManageListView extends Component_RelativeLayout {
	private ListView listView;
	int lastPosition = -1;
	ImageView commentListBg;
	ImageView sofa;
	Zds_Download_Manage_Bottom_Layout ctrBtn;
	
	public ManageListView(Context context) {
		super(context);
		init();
	}

	public ManageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ManageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		if (listView == null) {
			// The list is a standard ListView, so it has none of the drag or refresh calls that
			// Component_ListView forwards.
			listView = new ListView(context);
		}
		listView.setFadingEdgeLength(0);
		listView.setLayoutParams(lp);
		// A transparent cache color hint keeps rows from showing a solid background while the list
		// scrolls.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setDivider(context.getResources().getDrawable(R.drawable.zds_listview_divide));
		addView(listView);
		commentListBg = new ImageView(context);
		sofa = new ImageView(context);
		// Both sides are scaled by scalX, which keeps the 270:290 ratio. Example: scalX 2 gives
		// 540x580 pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getIntForScalX(270), getIntForScalX(290));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		commentListBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		commentListBg.setBackgroundColor(getColor(R.color.zds_text_color_write));
		commentListBg.setVisibility(View.GONE);
		sofa.setLayoutParams(layoutParams);
		sofa.setImageResource(R.drawable.zds_no_comment);
		sofa.setVisibility(View.GONE);
		// The bar gets no layout params or visibility here. When added, it takes RelativeLayout's
		// default wrap-content params at the top-left and keeps whatever visibility the bar itself
		// sets.
		ctrBtn = new Zds_Download_Manage_Bottom_Layout(context);
		// An empty listener makes the bar clickable, so taps on it are consumed instead of
		// reaching the list.
		ctrBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		addView(ctrBtn);
		addView(commentListBg);
		addView(sofa);
	}
	
	/**
	 * Only the centered image is shown, while hideCommentBg hides both overlays.
	 */
	public void showCommentBg() {
		sofa.setVisibility(View.VISIBLE);
	}
	
	public void hideCommentBg() {
		commentListBg.setVisibility(View.GONE);
		sofa.setVisibility(View.GONE);
	}
	
	public ListAdapter getAdapter() {
		return listView.getAdapter();
	}
	
	public void setAdapter(BaseAdapter adapter) {
		 listView.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	public ListView getListView() {
		return listView;
	}

	public void setCtrlBtnTitle(String[] s, int[] id) {
		ctrBtn.setTitle(s, id);
	}
	
	public void setCtrlBtnOnClick(View.OnClickListener l, int position) {
		ctrBtn.setOnClick(l, position);
	}
	
	/**
	 * Sets the bar's visibility directly. Pass View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setCtrlBtnVisibility(int vivibity) {
		ctrBtn.setVisibility(vivibity);
	}
	
	public int getSelectedItemPosition() {
		return listView.getSelectedItemPosition();
	}
	
	public void setSelection(int position) {
		listView.setSelection(position);
	}
}
