/*
 * Shows downloaded APK files as rows from a content-provider cursor and lets the user install,
 * open or delete them. The inherited loader queries the APK list URI with every ApkColumn. load
 * samples storage sizes first, and onLoadComplete passes the APK directory size into the storage
 * summary view. A local broadcast receiver, registered in onStart and removed in onStop, reloads
 * the list when the list or an install status changes. It also paints unzip progress into the row
 * view cached for that file path. The status bound for each path is kept, so batch install and
 * delete can skip rows that are still installing.
 */
package com.evtator.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.Loader;
import android.view.View;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.EventConstant;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.fragment.DownloadedFragment;
import com.evtator.provider.ApkColumn;
import com.evtator.provider.MgmtUriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.ui.widget.PinnedHeaderListView;
import com.evtator.ui.widget.item.DownloadedItem;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.ui.widget.item.zds_apk_storage_info_layout;
import com.evtator.util.ToastUtil;
import com.evtator.util.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedAdapter extends SectionsAdapter implements EventConstant {
	public static String TAG = "DownloadedAdapter";
	private zds_apk_storage_info_layout mStorageUsageDigest;
	private long totalSpace = 0;
	private long availableSpace = 0;
	private long apkSpace = -1;
	/**
	 * Holds the last view bound for each file path. Views are recycled, so an entry can point to a
	 * view that now shows another path.
	 */
	private Map<String, DownloadedItem> mCacheItemViews = new HashMap<String, DownloadedItem>();
	private DownloadedFragment downloadFragment;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("UNZIP_PROGRESS_CHANGED")) {
				String key = intent.getStringExtra("KEY_MANAGED_ITEM_KEY");
				if (key != null && mCacheItemViews.get(key) != null) {
					DownloadedItem managedItemView = mCacheItemViews
							.get(key);
					// The view's current key is checked again so that progress for one file is not
					// drawn on a recycled view that has since been bound to another file.
					if (managedItemView.getKey() != null
							&& managedItemView.getKey().equals(key)) {
						int unzipPercent = intent.getIntExtra(
								"KEY_PERCENT", 0);
						managedItemView.setUpgradeState(String.format(
								mContext.getString(R.string.decompression_schedule)
								+ "%d%%", unzipPercent));
						managedItemView.setLoading(true);
					}
				}
			} else {
				// Every other registered action restarts the loader, which queries the provider
				// again and rebinds the rows.
				start();
			}
		}
	};

	private View.OnClickListener listitemBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The button tag holds the row position as text, set in bindDataView.
			Integer position = Integer.parseInt(v.getTag().toString());
			if (position != null) {
				Cursor cursor = moveCursor(mCursor, position);
				if (cursor != null) {
					String filePath = cursor.getString(ApkColumn.PATH
							.ordinal());
					String installstatus = cursor
							.getString(ApkColumn.STATUS_INSTALL.ordinal());
					// valueOf needs the stored status text to match a ManagedItemStatus name
					// exactly; any other text throws IllegalArgumentException.
					ManagedItemStatus mStatus = ManagedItemStatus
							.valueOf(installstatus);

					// A tap on an installing row does nothing. An installed row launches its
					// package, and any other status starts installing the file at its path.
					if (mStatus == ManagedItemStatus.INSTALLING) {

					} else if (mStatus == ManagedItemStatus.INSTALLED) {
						ProviderHelper
								.startApp(
										ZdsApp.get().getContext(),
										cursor.getString(ApkColumn.PACKAG_NAME
												.ordinal()));
					} else {
						ProviderHelper.installApk(mContext, filePath);
					}
				}

			}

		}
	};

	private Map<String, ManagedItemStatus> statusMap = new HashMap<String, ManagedItemStatus>();

	public DownloadedAdapter(Context context, PinnedHeaderListView list,
			SortType sortType,
			zds_apk_storage_info_layout storageUsageDigest,
			DownloadedFragment downloadFragment) {
		super(context, list, sortType);
		mStorageUsageDigest = storageUsageDigest;
		this.downloadFragment = downloadFragment;
	}

	@Override
	public void onStart() {
		// The receiver is registered before the first load starts, so list changes broadcast while
		// that load runs still trigger a reload.
		registerReceiver();
		start();
	}

	@Override
	public void onStop() {
		this.unRegisterReceiver();
		// Clearing the cache releases the row views held since the last binding; bindDataView
		// fills it again on the next load.
		mCacheItemViews.clear();
	}

	@Override
	public void onItemClicked(int position, ManagePageItem managedItemViewCache) {

		Cursor cursor = moveCursor(mCursor, position);
		// The value comes from the PATH column, so selection is keyed by file path, the same key
		// the batch actions read from mSelectedKeys.
		String packageName = cursor.getString(ApkColumn.PATH.ordinal());
		changeCheckBoxStatus(managedItemViewCache, packageName);

	}

	@Override
	public Cursor load() {
		// Storage sizes are read here, on the loader's background thread, so that onLoadComplete
		// can pair them with the APK directory size from the cursor extras.
		totalSpace = FileUtil.getTotalExternalMemorySize();
		availableSpace = FileUtil.getAvailableExternalMemorySize();
		BroadcastHelper.sendShowDownloadedLoadingBar(true);
		return super.load();
	}

	@Override
	public int onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		int count = super.onLoadComplete(loader, cursor);
		// This local shadows the field. The field holds the size last shown and starts at -1, so
		// the first completed load with both storage sizes nonzero updates the summary. For
		// example, extras of 0 on two such loads update it once and skip the second time.
		long apkSpace = cursor.getExtras().getLong(
				"EXTRAS_KEY_APK_DIR_USED_SIZE");
		// The loading bar shown in load is hidden only when both storage sizes came back nonzero.
		if (totalSpace != 0 && availableSpace != 0) {
			if (apkSpace != this.apkSpace) {
				mStorageUsageDigest.setSDCardInfo(totalSpace, availableSpace,
						apkSpace);
				this.apkSpace = apkSpace;
			}
			BroadcastHelper.sendShowDownloadedLoadingBar(false);
		}
		return count;
	}

	@Override
	public String getTAG() {
		return TAG;
	}

	@Override
	protected Uri getQueryMamtListUri() {
		return MgmtUriHelper.getApksUri();
	}

	@Override
	protected String[] getProjection() {
		return ApkColumn.toStringArray();
	}

	@Override
	protected int getKeyColumnsIndex() {
		// Column 0 of the ApkColumn projection is reported as the key column to the inherited
		// section logic.
		return 0;
	}

	@Override
	protected View bindDataView(Cursor cursor, int position, View convertView) {
		String path = cursor.getString(ApkColumn.PATH.ordinal());
		DownloadedItem itemView;
		// A convertView of any other type is discarded, and a new DownloadedItem is built in its
		// place.
		if (convertView instanceof DownloadedItem) {
			itemView = (DownloadedItem) convertView;
		} else {
			itemView = new DownloadedItem(mContext);
		}

		// bind onclick listener
		itemView.setListitemBtnOnClickListener(listitemBtnListener);
		// listitemBtnListener parses this position back to find the cursor row.
		itemView.setListitemBtnTag(position);

		this.mCacheItemViews.put(path, itemView);
		// bind item info
		itemView.setKey(path);
		itemView.setDataPosition(cursor.getPosition());
		String apkName = cursor.getString(ApkColumn.NAME.ordinal());
		String versionName = cursor.getString(ApkColumn.VERSION_NAME
				.ordinal());
		Long fileSize = cursor.getLong(ApkColumn.FILE_SIZE.ordinal());
		String iVersionName = cursor.getString(ApkColumn.INSTALLED_VER_NAME
				.ordinal());
		String installstatus = cursor
				.getString(ApkColumn.STATUS_INSTALL.ordinal());
		ManagedItemStatus mStatus = ManagedItemStatus.valueOf(installstatus);

		// The status is remembered per path so that deleteSelected and installSelected can check
		// it without the cursor.
		statusMap.put(path, mStatus);
		// bind button
		switch (mStatus) {
		case UNINSTALLED:
			itemView.setLoading(false);
			itemView.setUpgradeState(null);
			itemView.setNowVersion(versionName);
			itemView.setInstalledersion(null);
			itemView.setBtnText(ZdsApp.get().getString(
					R.string.install));
			break;
		case INSTALLING:
			itemView.setLoading(true);
			itemView.setUpgradeState(String.format(mContext.getString(R.string.ready_to_install)));
			break;
		case INSTALLED:
			itemView.setLoading(false);
			itemView.setUpgradeState(null);
			itemView.setNowVersion(versionName);
			itemView.setInstalledersion(iVersionName);
			itemView.setBtnText(ZdsApp.get().getString(
					R.string.open));
			break;
		default:
			break;
		}

		// bind icon
		ResourceBinderFactory
				.bindApkIconByPath(itemView.getIconView(), itemView.getKey());

		// size
		if (fileSize != null) {

			itemView.setSize(UiUtil.formatFileSize(fileSize));
		}

		// apk name
		itemView.setName(apkName);

		// bind checkbox
		bindCheckBox(itemView, path);
		return itemView;
	}

	private void unRegisterReceiver() {
		ZdsApp.get().unregisterLocalReceiver(receiver);
	}

	private void registerReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_APK");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_INSTALLING");
		filter.addAction("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APK");
		filter.addAction("INSTALL_STATUS_CHANGED");
		filter.addAction("UNZIP_PROGRESS_CHANGED");
		ZdsApp.get().registerLocalReceiver(filter, receiver);
	}

	public void deleteSelected() {
		List<String> packagesToDelete = new ArrayList<String>();
		// A file that no longer exists has its record removed through the service, shows a toast
		// and is skipped. Installing rows are also skipped, and the remaining paths go to one
		// batch delete call.
		for (String path : mSelectedKeys) {
			File f = new File(path);
			if (!f.exists()) {
				ZdsService.getInstance().deleteApk(path);
				ToastUtil.getInstance(mContext).makeText(
						R.string.zds_no_apk);
				continue;
			}
			ManagedItemStatus mStatus = statusMap.get(path);
			if (mStatus != null
					&& mStatus.equals(ManagedItemStatus.INSTALLING)) {
				continue;
			}
			packagesToDelete.add(path);
		}
		if (packagesToDelete.size() > 0) {
			ProviderHelper
					.deleteApk(mContext, packagesToDelete.toArray(
							new String[packagesToDelete
									.size()]));
		}
		// The selection is cleared in every case, including when nothing was deleted.
		this.cleanSelected();
	}

	public void installSelected() {
		List<String> packagesToInstall = new ArrayList<String>();
		// Filtering matches deleteSelected: missing files are dropped from the records, installing
		// rows are skipped, and the remaining paths are installed in one call.
		for (String path : mSelectedKeys) {
			File f = new File(path);
			if (!f.exists()) {
				ZdsService.getInstance().deleteApk(path);
				ToastUtil.getInstance(mContext).makeText(
						R.string.zds_no_apk);
				continue;
			}
			ManagedItemStatus mStatus = statusMap.get(path);
			if (mStatus != null
					&& mStatus.equals(ManagedItemStatus.INSTALLING)) {
				continue;
			}
			packagesToInstall.add(path);
		}
		if (packagesToInstall.size() > 0) {
			ProviderHelper.installApk(mContext, packagesToInstall
					.toArray(new String[packagesToInstall.size()]));
		}
		this.cleanSelected();
	}

}
