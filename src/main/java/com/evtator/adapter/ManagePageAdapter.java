/*
 * Base for list adapters that query a content provider into a Cursor and track which rows the user
 * has ticked by a string key. load() runs the query with the subclass's URI and projection,
 * ordered by the current sort type's name. onLoadComplete() then rebuilds the list of all keys
 * from the cursor and drops selected keys that are no longer present. The selection methods change
 * mSelectedKeys and report the new count to an optional listener, and the bulk ones also refresh
 * the list. Subclasses supply the URI, projection, key column and row binding, and helpers build
 * resource transfer objects by type id and open the detail screen.
 */
package com.evtator.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.CheckBox;

import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.ZdsApp;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.ResourceType;
import com.evtator.data.type.SortType;
import com.evtator.net.UriHelper;
import com.evtator.provider.MgmtColumns;
import com.evtator.provider.MgmtContract;
import com.evtator.provider.TaskColumn;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.List;

public abstract class ManagePageAdapter extends AsyncLoaderAdapter<Cursor>
		implements MgmtColumns, MgmtContract {

	public interface OnSelectedListChangedLinstener {
		void onSelectedListChanged(int size);
	}

	public static final String TAG = "ManagePageAdapter";

	/**
	 * Column names for a managed-item query; the package name column is taken from the TaskColumn
	 * constant's name().
	 */
	protected static final String[] MANAGED_INTEM_INFO_PROJECTION = {
			"RESOURCE_TYPE_ID", "RESOURCE_ID",
			"PACKAGE_ID", "NAME", "ICON",
			TaskColumn.PACKAGE_NAME.name(), "FILE_SIZE",
			"VERSION_CODE", "VERSION_NAME" };

	@Override
	public String getTAG() {
		return TAG;
	}

	/**
	 * Keys of the rows in the last loaded cursor, in cursor order and without duplicates; rebuilt
	 * by onLoadComplete.
	 */
	protected List<String> mAllKeys = new ArrayList<String>();
	/**
	 * Kept a subset of mAllKeys after each load. onLoadComplete swaps in a new list object, so a
	 * list obtained earlier from getmSelectedKeys stops tracking the selection after a reload.
	 */
	protected List<String> mSelectedKeys = new ArrayList<String>();
	/**
	 * Filled only through addUpdataKeys and removeUpdateKey without duplicates; loads do not touch
	 * it.
	 */
	protected List<String> mUpdateKeys = new ArrayList<String>();

	/**
	 * Cursor handed over by the last onLoadComplete; closed by destroy and before the next query
	 * in load.
	 */
	protected Cursor mCursor;

	protected SortType mSortType;

	protected OnSelectedListChangedLinstener onSelectedListChangedLinstener;

	/**
	 * A sort type is required because notifySortType and load dereference it; null fails here with
	 * a RuntimeException instead of later.
	 */
	public ManagePageAdapter(Context context, SortType defaultSortType) {
		super(context);
		if (defaultSortType == null) {
			throw new RuntimeException("defaultSortType is null");
		}

		this.mSortType = defaultSortType;
	}

	public abstract void onStart();

	public void onStop() {
	}

	public void setOnSelectedListChangedLinstener(
			OnSelectedListChangedLinstener onSelectedListChangedLinstener) {
		this.onSelectedListChangedLinstener = onSelectedListChangedLinstener;
	}

	public void destroy() {
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
		// Clearing the field makes a second destroy() call do nothing.
		mCursor = null;
	}

	protected abstract View bindDataView(Cursor cursor,
			int position, View convertView);

	public void onItemClicked(int position, ManagePageItem item) {

	}

	public void notifySortType(SortType sortType) {
		// Only a change of sort type calls start(), so passing the current one again does not
		// re-query.
		if (!mSortType.equals(sortType)) {
			mSortType = sortType;
			start();
		}
	}

	public void selectAll() {
		mSelectedKeys.clear();
		// Selects every loaded key, e.g. keys {a, b, c} give a selection of size 3.
		mSelectedKeys.addAll(mAllKeys);
		LOG.cc(mSelectedKeys.size()+"");
		notifyDataSetChanged();
		notifySelectedListChanged();
	}

	/**
	 * Swaps selected and unselected keys: all keys {a, b, c} with {b} selected leave {a, c}
	 * selected. contains() is a linear scan, so this costs keys times selected.
	 */
	public void invert() {
		List<String> tmp = new ArrayList<String>();
		for (String netgameId : mAllKeys) {
			if (!mSelectedKeys.contains(netgameId)) {
				tmp.add(netgameId);
			}
		}
		mSelectedKeys.clear();
		mSelectedKeys.addAll(tmp);
		notifyDataSetChanged();
		notifySelectedListChanged();
	}
	
	public void cleanSelected() {
		mSelectedKeys.clear();
		notifyDataSetChanged();
		notifySelectedListChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Cursor load() {
		// Closes the previous cursor before querying. The selection arguments are null, so every
		// row is returned, and the sort type's enum name is passed as the ORDER BY text.
		Uri uri = getQueryMamtListUri();
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
		return mContext.getContentResolver().query(uri, getProjection(),
				null, null, mSortType.name());
	}

	@Override
	public int onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		mAllKeys.clear();
		if (cursor != null) {
			// A new cursor sits before the first row. On an empty cursor isAfterLast() is already
			// true, so the loop does not run.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String netgameId = cursor.getString(getKeyColumnsIndex());
				if (!mAllKeys.contains(netgameId))
					mAllKeys.add(netgameId);
				cursor.moveToNext();
			}
		}
		// Drops selections whose rows vanished: selected {a, x} with new keys {a, b} becomes {a}.
		// The listener is not told about this size change.
		List<String> tmp = new ArrayList<String>();
		for (String id : mSelectedKeys) {
			if (mAllKeys.contains(id)) {
				tmp.add(id);
			}
		}
		mSelectedKeys = tmp;
		mCursor = cursor;
		// A null query result yields an empty key list and a count of 0.
		return cursor == null ? 0 : cursor.getCount();
	}

	protected abstract int getKeyColumnsIndex();

	protected void bindCheckBox(final ManagePageItem item, final String key) {
		setCheckBoxStatus(item, key);
		// The click arrives after the box has toggled, so its new checked state decides select or
		// unselect; v must be a CheckBox or the cast fails.
		item.setOnCheckedChangeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (checkBox.isChecked()) {
					select(key);
				} else {
					unSelect(key);
				}
			}
		});
	}

	protected void setCheckBoxStatus(final ManagePageItem item, final String key) {
		if (mSelectedKeys.contains(key)) {
			item.setChecked(true);
		} else {
			item.setChecked(false);
		}
	}
	
	protected void addUpdataKeys(String key) {
		if(!mUpdateKeys.contains(key))
			mUpdateKeys.add(key);
	}
	
	public List<String> getmUpadteKeys() {
		return mUpdateKeys;
	}

	protected void removeUpdateKey(String key) {
		if(mUpdateKeys.contains(key)) {
			mUpdateKeys.remove(key);
		}
	}

	/**
	 * Flips the item's check mark itself and mirrors it into the selection, for callers that
	 * handle the click instead of the checkbox.
	 */
	protected void changeCheckBoxStatus(ManagePageItem item, String key) {
		if (item.isChecked()) {
			item.setChecked(false);
			unSelect(key);
		} else {
			item.setChecked(true);
			select(key);
		}
	}

	protected void notifySelectedListChanged() {
		if (onSelectedListChangedLinstener != null) {
			onSelectedListChangedLinstener
					.onSelectedListChanged(mSelectedKeys.size());
		}
	}

	protected void select(String netgameId) {
		// Adding an already selected key is ignored, so the listener fires only when the count
		// changes.
		if (!mSelectedKeys.contains(netgameId)) {
			mSelectedKeys.add(netgameId);
			notifySelectedListChanged();
		}
	}

	protected void unSelect(String netgameId) {
		if (mSelectedKeys.contains(netgameId)) {
			mSelectedKeys.remove(netgameId);
			notifySelectedListChanged();
		}
	}

	public List<String> getmSelectedKeys() {
		return mSelectedKeys;
	}

	protected abstract Uri getQueryMamtListUri();

	protected abstract String[] getProjection();

	/**
	 * By default an adapter position is the cursor row; SectionsAdapter overrides this to skip
	 * header rows.
	 */
	protected Cursor moveCursor(Cursor cursor, int position) {
		cursor.moveToPosition(position);
		return cursor;
	}

	protected void toDetailPage(ResourceTO to) {
		// A null TO does nothing. REORDER_TO_FRONT brings a running detail activity forward
		// instead of stacking a new one, and the click is logged with the item's URI only after
		// the activity start.
		if (to != null) {
			Intent intent = new Intent(mContext, Zds_Software_Detial_Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle extras = new Bundle();
			extras.putParcelable("KEY_ITEM", to);
			intent.putExtras(extras);
			mContext.startActivity(intent);
			ZdsApp
					.get()
					.getAnalytics()
					.logOnClick("PV", null, UriHelper.getItemUri(to.id),
							"INSTALLED_FRAGMENT");
		}
	}

	protected ResourceTO getResourceTO(long typeId, long resid, long pkgId,
			String itemName, String iconUrl, String packageName, Long fileSize,
			int versionCode, String versionName, String fileUrl) {
		// The resource type id picks the subclass; an unknown id returns null, which toDetailPage
		// ignores.
		if (typeId == ResourceType.GAME.getId()) {
			return new GameTO(resid, itemName, iconUrl, pkgId, packageName,
					fileSize, versionCode, versionName, fileUrl);
		} else if (typeId == ResourceType.NETGAME.getId()) {
			return new NetgameTO(resid, itemName, iconUrl, pkgId, packageName,
					fileSize, versionCode, versionName, fileUrl);
		} else if (typeId == ResourceType.SOFTWARE.getId()) {
			return new SoftwareTO(resid, itemName, iconUrl, pkgId, packageName,
					fileSize, versionCode, versionName, fileUrl);
		} else {
			return null;
		}
	}

	protected ResourceTO getResourceTO(ManagedItemInfo managedItemInfo) {
		// Unpacks a ManagedItemInfo into the factory above, boxing its file size with
		// Long.valueOf.
		return getResourceTO(managedItemInfo.getResTypeId(),
				managedItemInfo.getId(), managedItemInfo.getPkgId(),
				managedItemInfo.getName(), managedItemInfo.getIcon(),
				managedItemInfo.getPkgName(),
				Long.valueOf(managedItemInfo.getFileSize()),
				managedItemInfo.getVersionCode(),
				managedItemInfo.getVersionName(), managedItemInfo.getUrl());
	}

}
