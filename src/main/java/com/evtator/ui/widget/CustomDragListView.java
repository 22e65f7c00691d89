package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top: with dragging allowed, a pull of more than a
 * quarter of its height, released, calls the refresh listener; the list follows the finger by
 * half the pull and slides back on onRefreshComplete(). Scroll state changes go to the scroll
 * listener.
 */
public class CustomDragListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface onScrollStateChangedListener {
		void onScrollStateChanged(AbsListView view, int scrollState);
	}

	private OnRefreshListener refreshListener;
	private boolean canDrag;
	private float downY = -1;
	private boolean dragging;

	public CustomDragListView(Context context) {
		super(context);
	}

	public CustomDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setonScrollStateChangedListener(final onScrollStateChangedListener listener) {
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void onRefreshComplete() {
		animate().translationY(0).setDuration(200).start();
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canDrag && refreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = atTop() ? ev.getRawY() : -1;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0 && atTop()) {
					downY = ev.getRawY();
				}
				if (downY >= 0 && ev.getRawY() > downY) {
					setTranslationY((ev.getRawY() - downY) / 2);
					dragging = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean pulled = downY >= 0 && ev.getRawY() - downY > getHeight() / 4f;
				downY = -1;
				if (pulled && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshListener.onRefresh();
				} else if (getTranslationY() != 0) {
					onRefreshComplete();
				}
				if (dragging) {
					dragging = false;
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
