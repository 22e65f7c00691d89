/*
 * Wraps a CustomDragListView, with dragging off by default, in a relative layout. Added to it are
 * a bottom control bar and two overlays: a full-size background image and a centered empty-state
 * image. All three start hidden. Callers reach the list through forwarding methods for the
 * adapter, listeners, selection and refresh. The bar's visibility can be set directly, or through
 * showCtrlBtn and hideCtrlBtn, which do nothing while ctrBtnAnim is true. Children are added as
 * list, bar, then overlays, so the overlays draw on top of everything else.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixlevan.R;

public class Component_ListView extends Component_RelativeLayout {
	/**
	 * The wrapped list that receives every forwarded adapter, listener, selection and refresh
	 * call.
	 */
	private CustomDragListView listView;
	int lastPosition = -1;
	ImageView commentListBg;
	ImageView sofa;
	Zds_Download_Manage_Bottom_Layout ctrBtn;
	
	/**
	 * While true, showCtrlBtn and hideCtrlBtn leave the bar's visibility unchanged.
	 */
	private boolean ctrBtnAnim;

	public Component_ListView(Context context) {
		super(context);
		init();
	}

	public Component_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Component_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		if (listView == null) {
			listView = new CustomDragListView(context);
			// Dragging stays disabled until a caller enables it with setCanDrag(true).
			listView.setCanDrag(false);
		}
		listView.setFadingEdgeLength(0);
		listView.setLayoutParams(lp);
		// A transparent cache color hint, together with the disabled scrolling cache, keeps the
		// list from painting a solid background behind rows while it scrolls.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(context.getResources().getDrawable(R.drawable.zds_listview_divide));
		addView(listView);
		commentListBg = new ImageView(context);
		sofa = new ImageView(context);
		// Both sides of the empty-state image are scaled by scalX, which keeps its 270:290 ratio.
		// Example: scalX 2 gives 540x580 pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getIntForScalX(270), getIntForScalX(290));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		commentListBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		commentListBg.setBackgroundColor(getColor(R.color.zds_text_color_write));
		commentListBg.setVisibility(View.GONE);
		sofa.setLayoutParams(layoutParams);
		sofa.setImageResource(R.drawable.zds_no_comment);
		sofa.setVisibility(View.GONE);
		// The bar fills the width, wraps its content height and is pinned to the bottom edge, over
		// the list's last rows.
		RelativeLayout.LayoutParams ctrBtnLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ctrBtnLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ctrBtn = new Zds_Download_Manage_Bottom_Layout(context);
		ctrBtn.setLayoutParams(ctrBtnLP);
		ctrBtn.setVisibility(View.GONE);
		// An empty listener makes the bar clickable, so taps on its empty area are consumed
		// instead of reaching the list beneath it.
		ctrBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Add order sets drawing order: the overlays come after the bar and the list, so a visible
		// overlay covers both.
		addView(ctrBtn);
		addView(commentListBg);
		addView(sofa);
	}
	
	public void setonRefreshListener(
			CustomDragListView.OnRefreshListener refreshListener) {
		listView.setonRefreshListener(refreshListener);
	}
	
	public void setonScrollStateChangedListener(
			CustomDragListView.onScrollStateChangedListener listener) {
		listView.setonScrollStateChangedListener(listener);
	}
	
	public void setCanDrag(boolean canDrag) {
		listView.setCanDrag(canDrag);
	}
	
	public void onRefreshComplete() {
		listView.onRefreshComplete();
	}
	
	/**
	 * Only the centered image is shown here. commentListBg keeps its current visibility, while
	 * hideCommentBg hides both.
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

	/**
	 * Passes button titles and their ids to the bar.
	 */
	public void setCtrlBtnTitle(String[] s, int[] id) {
		ctrBtn.setTitle(s, id);
	}
	
	public void setCtrlBtnOnClick(View.OnClickListener l, int position) {
		ctrBtn.setOnClick(l, position);
	}
	
	/**
	 * Sets the bar's visibility directly and, unlike showCtrlBtn and hideCtrlBtn, ignores the
	 * ctrBtnAnim guard.
	 */
	public void setCtrlBtnVisibility(int vivibity) {
		ctrBtn.setVisibility(vivibity);
	}
	
	public boolean isCtrlBtnShowing() {
		return ctrBtn.getVisibility() == View.VISIBLE;
	}
	
	public void showCtrlBtn() {
		// Skipped while ctrBtnAnim is set, so the visibility is not changed under an ongoing
		// transition.
		if (ctrBtnAnim) {
			return ;
		}
		ctrBtn.setVisibility(View.VISIBLE);
	}
	
	public void hideCtrlBtn() {
		if (ctrBtnAnim) {
			return ;
		}
		ctrBtn.setVisibility(View.GONE);
	}
	
	public int getSelectedItemPosition() {
		return listView.getSelectedItemPosition();
	}
	
	public void setSelection(int position) {
		listView.setSelection(position);
	}
}
