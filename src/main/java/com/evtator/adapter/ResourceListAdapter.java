/*
 * Adapter that shows a ResourcePaginatedList plus an optional last footer row for loading progress
 * or a retry prompt. It registers itself on the list for data changes and errors. A data change
 * sets the footer to LOADING while more pages exist, or to NONE and tells the completion listener;
 * a Volley error switches it to ERROR. getCount adds one row for the footer unless the mode is
 * NONE or the list is empty, and getView renders that footer at the last position or hands rows to
 * a binder chosen per item by ResourceBinderFactory. Between registerLocalReceiver and
 * unregisterLocalReceiver, a local broadcast receiver redraws the list on managed-item and task
 * events.
 */
package com.evtator.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.adapter.binder.ViewBinder;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.ui.widget.zds_pulltorefresh_footer;
import com.evtator.util.ToastUtil;

public class ResourceListAdapter extends BaseAdapter implements
		OnDataChangedListener, Response.ErrorListener {

	public interface OnDataLoadCompleteListener {
		void onDataLoadComplete();
	}

	protected static final String TAG = "ResourceListAdapter";
	private OnDataLoadCompleteListener completeListener;

	/**
	 * Footer state: LOADING shows progress, ERROR shows a retry button, NONE removes the footer
	 * row.
	 */
	protected enum FooterMode {
		LOADING, ERROR, NONE
	}

	private FooterMode mFooterMode;
	private boolean isRating = false;
	private ResourcePaginatedList dataItems;
	/**
	 * Applied to both footer views each time they are built.
	 */
	private int footViewvisibility = View.VISIBLE;

	public boolean isRating() {
		return isRating;
	}

	public void setRating(boolean isRating) {
		this.isRating = isRating;
	}

	public void setFootViewVisibility(int footViewvisibility) {
		this.footViewvisibility = footViewvisibility;
	}

	@Override
	public boolean isEnabled(int position) {
		// A LOADING or ERROR footer row is not clickable as a list item; in ERROR only its retry
		// button reacts. An empty list reports NONE, so its last row counts as a data row.
		if (position == getCount() - 1) {
			switch (getFooterMode()) {
			case LOADING:
			case ERROR:
				return false;
			default:
				break;
			}
		}

		return true;
	}

	public void resetPaginatedList(ResourcePaginatedList paginatedList) {
		// The old list is emptied and detached before the new one is attached. The footer mode is
		// not recomputed and no redraw is requested here.
		dataItems.resetItems();
		dataItems.removeDataChangedListener(this);
		dataItems.removeErrorListener(this);
		this.dataItems = paginatedList;
		this.dataItems.addDataChangedListener(this);
		this.dataItems.addErrorListener(this);
	}

	public ResourceListAdapter(ResourcePaginatedList dataItems) {
		this.dataItems = dataItems;
		this.dataItems.addDataChangedListener(this);
		this.dataItems.addErrorListener(this);
		// The starting footer mode comes from the list's state, and an error state wins over more
		// data being available.
		if (dataItems.inErrorState()) {
			mFooterMode = FooterMode.ERROR;
		} else if (dataItems.isMoreAvailable()) {
			mFooterMode = FooterMode.LOADING;
		} else {
			mFooterMode = FooterMode.NONE;
		}
	}

	private void setFooterMode(FooterMode mode) {
		this.mFooterMode = mode;
		notifyDataSetChanged();
	}

	protected View getErrorFooterView(View convertView, ViewGroup container) {
		zds_pulltorefresh_footer footerView = null;
		// footerView starts out null, so a new footer is built on every call and convertView is
		// never reused, only its drawing cache is released.
		if (footerView == null || !(convertView instanceof zds_pulltorefresh_footer)) {
			if (convertView != null) {
				convertView.destroyDrawingCache();
			}
			footerView = new zds_pulltorefresh_footer(ZdsApp.get().getContext());
		}
		footerView.showLoadedErrorItem();
		footerView.setRetryOnClick(mRetryClickListener);
		footerView.setFocusable(false);
		footerView.setVisibility(footViewvisibility);
		return footerView;
	}

	protected View getLoadingFooterView(View convertView, ViewGroup container) {
		zds_pulltorefresh_footer footerView = null;
		if (footerView == null || !(convertView instanceof zds_pulltorefresh_footer)) {
			if (convertView != null) {
				convertView.destroyDrawingCache();
			}
			footerView = new zds_pulltorefresh_footer(ZdsApp.get().getContext());
		}
		footerView.showLoadingItem();
		footerView.setVisibility(footViewvisibility);
		return footerView;
	}

	public FooterMode getFooterMode() {
		// An empty list hides the footer whatever mFooterMode holds. isFooterModeNone reads the
		// raw field, so the two can disagree while the list is empty.
		return (dataItems != null && dataItems.getCount() == 0) ? FooterMode.NONE
				: mFooterMode;
	}

	public boolean isFooterModeNone() {
		return mFooterMode == FooterMode.NONE;
	}

	public void retryLoadingItems() {
		dataItems.retryLoadItems();
	}

	protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry acts only in ERROR mode. Without a network it shows a toast and stays in
			// ERROR; otherwise it asks the list to reload and switches to LOADING, which redraws.
			if (mFooterMode == FooterMode.ERROR) {
				if (!ZdsApp.get().hasConnectedNetwork()) {
					ToastUtil
							.getInstance(ZdsApp.get().getContext())
							.makeText(R.string.zds_dialog_no_network_title);
				} else {
					retryLoadingItems();
					setFooterMode(FooterMode.LOADING);

				}
			}
		}
	};

	@Override
	public void onErrorResponse(VolleyError error) {
		this.triggerFooterErrorMode();
	}

	public void triggerFooterErrorMode() {
		setFooterMode(FooterMode.ERROR);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (dataItems == null) {
			return count;
		}

		// Example: 20 items with a LOADING footer give 21 rows; 0 items give 0 because the footer
		// is hidden.
		count = dataItems.getCount();
		if (getFooterMode() != FooterMode.NONE) {
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object itemObject = null;
		if (dataItems != null) {
			itemObject = dataItems.getItem(position);
		}
		return itemObject;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The last position is a footer only when the mode is not NONE; otherwise it falls through
		// and binds a normal row.
		if (position == getCount() - 1) {
			switch (getFooterMode()) {
			case LOADING:
				return getLoadingFooterView(convertView, parent);
			case ERROR:
				return getErrorFooterView(convertView, parent);
			default:
				break;
			}
		}

		ResourceTO entry = (ResourceTO) dataItems
				.getItem(position);
		ViewBinder<ResourceTO> binder = ResourceBinderFactory
				.getBinder(entry);
		View view = binder.bind(convertView, entry, position, isRating);
		// The bound row is tagged with its ResourceTO.
		view.setTag(entry);
		return view;
	}

	@Override
	public void onDataChanged() {
		// The completion listener fires only when the list reports no more pages.
		if (dataItems.hasMore()) {
			this.setFooterMode(FooterMode.LOADING);
		} else {
			this.setFooterMode(FooterMode.NONE);
			if(completeListener != null){
				completeListener.onDataLoadComplete();
			}
		}
	}
	
	public void setOnDataLoadCompleteListener(OnDataLoadCompleteListener listener){
		this.completeListener = listener;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's contents are ignored; any of the registered actions simply redraws
			// every visible row.
			notifyDataSetChanged();
		}
	};

	public void registerLocalReceiver() {
		IntentFilter filer = new IntentFilter();
		filer.addAction("com.evtator.service.MANAGED_DATA_READY");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_TASK");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_APK");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_APP");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_INSTALLING");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_UPGRADABLE");
		filer.addAction("MANAGED_ITEM_LIST_CHANGED_PROGRESS");
		filer.addAction("TASK_STATUS_CHANGED");
		ZdsApp.get().registerLocalReceiver(
				filer,
				receiver);
	}

	public void unregisterLocalReceiver() {
		ZdsApp
				.get()
				.unregisterLocalReceiver(
						receiver);
	}
	public void destory(){
		// Detaches all listeners from the data list; the broadcast receiver must be unregistered
		// separately.
		dataItems.unregisterAll();
	}
}
