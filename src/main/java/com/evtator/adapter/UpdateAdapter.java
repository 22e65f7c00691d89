/*
 * Lists apps that have upgrades from a provider cursor, binds each row into an InstalledItem
 * showing its installed and newer version, and starts upgrades for the rows the user has checked.
 * onLoadComplete reads section data and an upgradable-row count from the cursor extras, and treats
 * the first UPITEM_SIZE rows as the only ones shown and offered. onStart registers a local
 * receiver whose broadcasts call start() again to reload. upgradeSelected copies those rows into a
 * MatrixCursor; a worker thread then queues downloads through upgrade(), which either upgrades
 * directly or posts a dialog to pick among several newer versions.
 */
package com.evtator.adapter;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.constant.EventConstant;
import com.evtator.data.type.InstallLocation;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.fragment.DownloadingFragment;
import com.evtator.net.UriHelper;
import com.evtator.provider.ApkColumn;
import com.evtator.provider.AppColumn;
import com.evtator.provider.MgmtColumns;
import com.evtator.provider.MgmtUriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.ui.widget.MultiUpgradeLayout;
import com.evtator.ui.widget.item.InstalledItem;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.util.DialogHelper;
import com.evtator.util.ToastUtil;
import com.evtator.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用升级数据源
 *
 */
public class UpdateAdapter extends ManagePageAdapter implements EventConstant, MgmtColumns {

	/**
	 * Keys under which onLoadComplete reads section and count data from the loaded cursor's
	 * extras.
	 */
	public static final String SECTION_TEXT = "SECTION_TEXT";
	public static final String SECTION_POSITION = "SECTION_POSITION";
	public static final String ITEM_POSITION = "ITEM_POSITION";
	public static final String UPITEM_SIZE = "UPITEM_SIZE";

	/**
	 * Filled from the cursor extras on each load; itemPosition and sectionPosition become empty
	 * arrays when absent, while sectionText can stay null.
	 */
	protected String[] sectionText;
	protected int[] sectionPosition;
	protected int[] itemPosition;
	/**
	 * Number of leading cursor rows that are listed and offered for upgrade; it becomes mCount
	 * after each load, and is 0 when the extra is absent.
	 */
	protected int upItemSize = 0;
	protected ListView mListView;
	/**
	 * Cursor positions 0 to upItemSize-1, rebuilt on every load; upgradeSelected reads its length,
	 * so it expects onLoadComplete to have run.
	 */
	private int[] upgradePositionArr;
	private boolean isShowUpgradeItems = true;
	private boolean isLoaded = false;
	/**
	 * Keeps registerReceiver from registering twice; cleared in onStop so the next onStart
	 * registers again.
	 */
	private boolean isReceiverRegistered = false;

	/**
	 * Row button handler: the tag holds the list position set in bindDataView, the shared cursor
	 * is moved there to read the package name, and that app is launched unless it is this app's
	 * own package.
	 */
	private View.OnClickListener listitemBtnListener = new View.OnClickListener() {

		@Override
	public void onClick(View v) {
		Integer position = Integer.parseInt(v.getTag().toString());
		if (position != null) {
		    Cursor cursor = moveCursor(mCursor, position.intValue());
		    if (cursor != null) {
                String pkgName = cursor.getString(AppColumn.PACKAG_NAME.ordinal());
                boolean isNewApp = !pkgName.equals(mContext.getPackageName());
                if (isNewApp) {
                    ProviderHelper.startApp(mContext, pkgName);
                }
		    }
		}
	}
    };

	public UpdateAdapter(Context context, SortType sortType) {
		super(context, sortType);
	}

	/**
	 * Returns the position itself, not row data; callers that need columns go through moveCursor.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// moveCursor places the shared cursor on the row, and bindDataView reads every column from
		// it straight away.
		Cursor cursor = moveCursor(mCursor, position);
		return bindDataView(cursor, position, convertView);
	}

	@Override
	public void onStart() {
		// Reloads the list, listens for change broadcasts and cancels the notification with this
		// fixed id when the page starts.
		start();
		registerReceiver();
		NotificationManager notificationManager = (NotificationManager) ZdsApp
				.get().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(383034035);
	}

	@Override
	public void onStop() {
		isReceiverRegistered = false;
		ZdsApp.get().unregisterLocalReceiver(receiver);
	}

	@Override
	protected Uri getQueryMamtListUri() {
		return MgmtUriHelper.getAppsUri();
	}

	@Override
	protected String[] getProjection() {
		return AppColumn.toStringArray();
	}

	/**
	 * Index 0 of the AppColumn projection serves as the row key column.
	 */
	@Override
	protected int getKeyColumnsIndex() {
		return 0;
	}

	@Override
	protected View bindDataView(Cursor cursor, int position, View convertView) {

		InstalledItem installedItem;
		String pkgName = cursor.getString(AppColumn.PACKAG_NAME.ordinal());

		// A convertView is reused only when it is already an InstalledItem; anything else gets a
		// fresh item.
		if (convertView instanceof InstalledItem) {
			installedItem = (InstalledItem) convertView;
		} else {
			installedItem = new InstalledItem(mContext);
		}
		installedItem.setListitemBtnOnClickListener(listitemBtnListener);
		// The position stored here is parsed back by listitemBtnListener to find the row.
		installedItem.setListitemBtnTag(position);
		installedItem.setKey(pkgName);

		String installLocationName = cursor.getString(AppColumn.INSTALL_LOCATION
				.ordinal());
		String versionName = cursor.getString(AppColumn.VERSION_NAME.ordinal());
		int infosSize = cursor.getInt(AppColumn.SIZE_INFOS.ordinal());
		String upgradStatusName = cursor.getString(AppColumn.STATUS_UPGRAD.ordinal());

		// Check state is keyed by package name, the same key onItemClicked toggles and
		// upgradeSelected looks up in mSelectedKeys.
		bindCheckBox(installedItem, pkgName);

		String name = cursor.getString(AppColumn.NAME.ordinal());
		long size = cursor.getLong(AppColumn.FILE_SIZE.ordinal());

		installedItem.setSize(UiUtil.getFileSizeString(size));
		installedItem.setName(name);

		ResourceBinderFactory.bindAPKIconByPackageName(
				installedItem.getIconView(),
				UriHelper.getPackageNameUrl(installedItem.getKey()));

		// The stored InstallLocation name is used only on API 8 (FROYO) and later, older devices
		// show UNKNOWN; valueOf throws if the stored name is not a constant of that enum.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			installedItem.setAppInstallLocation(InstallLocation
					.valueOf(installLocationName));
		} else {
			installedItem
					.setAppInstallLocation(InstallLocation.UNKNOWN);
		}
		if (!pkgName.equals(mContext.getPackageName())) {
			installedItem.setVisibility(View.VISIBLE);
		}

		ManagedItemStatus upgradStatus = ManagedItemStatus
				.valueOf(upgradStatusName);
		// The stored status name picks the layout: UPGRADABLE and UPGRADING_DOWNLOADED show
		// installed plus new version, downloading shows only the loading state, and any other
		// status hides the new-version text.
		switch (upgradStatus) {
		case UPGRADABLE:
		case UPGRADING_DOWNLOADED:
			installedItem.setLoading(false);
			installedItem.setInstalledVersion(versionName);
			int upSize = cursor.getInt(AppColumn.SIZE_UPGRAD_INFOS.ordinal());
			// One upgrade info shows that info's version name; two or more show the
			// Multiple_versions string; 0 sets no upgradable version.
			if (upSize == 1) {
				String newVersionName = cursor
						.getString(AppColumn.UPGRAD_VERSION_NAME.ordinal());
				installedItem.setUpgradableVersion(newVersionName);
			} else if (upSize > 1) {
				installedItem.setUpgradableVersion(ZdsApp.get().getString(
						R.string.Multiple_versions));
			}

			break;
		case UPGRADING_DOWNLOADING:
			installedItem.setLoading(true);
			break;
		default:
			installedItem.setLoading(false);
			installedItem.setInstalledVersion(versionName);
			installedItem.setNewVersionGone();
			break;
		}

		return installedItem;
	}

	@Override
	public int onLoadComplete(Loader<Cursor> loader, Cursor data) {
		Bundle extras = data.getExtras();

		// Section fields are filled before super.onLoadComplete runs; afterwards mCount is
		// replaced by upItemSize, so a cursor of 12 apps with UPITEM_SIZE 3 lists only rows 0 to 2
		// and upgradePositionArr becomes {0,1,2}.
		sectionText = extras.getStringArray(SECTION_TEXT);
		sectionPosition = extras.getIntArray(SECTION_POSITION);
		itemPosition = extras.getIntArray(ITEM_POSITION);
		upItemSize = extras.getInt(UPITEM_SIZE, 0);
		super.onLoadComplete(loader, data);
		if (itemPosition == null) {
			itemPosition = new int[0];
		}
		if (sectionPosition == null) {
			sectionPosition = new int[0];
		}
		mCount = upItemSize;

		upgradePositionArr = new int[upItemSize];
		for (int i = 0; i < upItemSize; ++i) {
			upgradePositionArr[i] = i;
		}

		isLoaded = true;
		return mCount;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any of the four actions registered below reloads the list through start().
			start();
		}
	};

	private void registerReceiver() {
		if (isReceiverRegistered) {
			return;
		}
		isReceiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_APP");
		filter.addAction("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APP");
		filter.addAction("APP_INSTALL_LOCATION_CHANGED");
		filter.addAction("UPGRADE_STATUS_CHANGED");
		// Registered through ZdsApp's local receiver, matching unregisterLocalReceiver in onStop.
		ZdsApp.get().registerLocalReceiver(filter, receiver);
	}

	/**
	 * 升级所有被选中的应用
	 *
	 */
	public void upgradeSelected() {
		final ZdsApp zdsApp = ZdsApp.get();
		boolean hasNetwork = zdsApp.hasConnectedNetwork();
		// Without a network a toast is posted to the main thread and the selection is cleared, so
		// no rows stay checked.
		if (!hasNetwork) {
			zdsApp.post(new Runnable() {

				@Override
				public void run() {
					ToastUtil
							.getInstance(zdsApp.getActivity())
							.makeText(
									R.string.zds_dialog_no_network_title);

				}
			});
			cleanSelected();
			return;
		}

		// Nothing selected or no upgradable rows returns early and leaves the selection as it is.
		int selectedSize = mSelectedKeys.size();
		if (selectedSize == 0) {
			return;
		}
		if (upgradePositionArr.length == 0) {
			return;
		}

		// The upgrade rows are copied here so the worker thread never moves the shared cursor.
		final Bundle extras = mCursor.getExtras();
		// Every column is copied as a string; MatrixCursor's getInt and getLong parse them back,
		// so numeric columns still read correctly in the worker.
		final MatrixCursor rows = new MatrixCursor(mCursor.getColumnNames());
		for (int p : upgradePositionArr) {
			mCursor.moveToPosition(p);
			Object[] row = new Object[mCursor.getColumnCount()];
			for (int c = 0; c < row.length; c++) {
				row[c] = mCursor.getString(c);
			}
			rows.addRow(row);
		}

		// Runs off the main thread; each UI effect here (toasts, dialog, cleanSelected) is posted
		// back through ZdsApp.post.
		new Thread() {
			@Override
			public void run() {
				int hasTaskSize = ZdsService.getInstance().getCntTasks();
				// At most 10 tasks may be queued in total: with 7 already running, three
				// single-version upgrades are queued and the fourth posts the queue-full toast and
				// returns without clearing the selection.
				int maxUpgradTaskSize = 10 - hasTaskSize;
				int upItemsSize = 0;
				StringBuilder mutiUpgradeAppNames= new StringBuilder();
				int mutiUpgradeSize = 0;
				int upgradePosition = -1;
				// Only selected rows in UPGRADABLE status are handled; UPGRADING_DOWNLOADED rows
				// are skipped.
				for (int i = 0; rows.moveToPosition(i); i++) {
					String pkgName = rows.getString(AppColumn.PACKAG_NAME.ordinal());

					if (!mSelectedKeys.contains(pkgName)) {
						continue;
					}

					String upgradStatusName = rows
							.getString(AppColumn.STATUS_UPGRAD.ordinal());

					ManagedItemStatus upgradStatus = ManagedItemStatus
							.valueOf(upgradStatusName);
					if (upgradStatus.equals(ManagedItemStatus.UPGRADABLE)) {
						int upgradInfosSize = rows
								.getInt(AppColumn.SIZE_UPGRAD_INFOS.ordinal());
						if (upgradInfosSize == 1) {
							int infosSize = rows.getInt(AppColumn.SIZE_INFOS
									.ordinal());

							long resTypeId = rows.getLong(AppColumn.RES_TYPE_ID
									.ordinal());
							long resId = rows.getLong(AppColumn.RES_ID.ordinal());
							long pkgId = rows.getLong(AppColumn.PKG_ID.ordinal());
							int versionCode = rows.getInt(AppColumn.VERSION_CODE
									.ordinal());
							// The extras key pkgName_MANAGEDITEM_INFO_ARR holds that app's
							// ManagedItemInfo list.
							String tag = new StringBuilder(String.valueOf(pkgName)).append("_")
									.append("MANAGEDITEM_INFO_ARR").toString();

							List<ManagedItemInfo> mgmItemInfos = extras.getParcelableArrayList(tag);

							if (upItemsSize >= maxUpgradTaskSize) {

								ZdsApp.get().post(new Runnable() {

									@Override
									public void run() {
										ToastUtil
												.getInstance(mContext)
												.makeText(
														mContext.getString(R.string.ufo_download_queue_full));

									}
								});
								return;
							}

							upgrade(pkgName, infosSize, upgradInfosSize,
									resTypeId, resId, pkgId, versionCode,
									mgmItemInfos);
							upItemsSize++;
						} else if (upgradInfosSize > 1) {
							String appName = rows.getString(AppColumn.NAME.ordinal());
							mutiUpgradeAppNames.append("\"").append(appName).append("\",");							
							mutiUpgradeSize++;
							upgradePosition = i;
						}
					}
				}

				// A version-choice dialog is offered only when exactly one app is selected and it
				// has several versions; otherwise the names go into a toast, e.g. "A","B", with
				// the trailing comma removed and Multiple_versions_avaliable appended.
				if (mutiUpgradeSize == 1 && mSelectedKeys.size() == 1) {
					rows.moveToPosition(upgradePosition);
					String pkgName = rows.getString(AppColumn.PACKAG_NAME.ordinal());
					int infosSize = rows.getInt(AppColumn.SIZE_INFOS.ordinal());
					int upgradeSize = rows.getInt(AppColumn.SIZE_UPGRAD_INFOS
							.ordinal());

					long resTypeId = rows.getLong(AppColumn.RES_TYPE_ID.ordinal());
					long resId = rows.getLong(AppColumn.RES_ID.ordinal());
					long pkgId = rows.getLong(AppColumn.PKG_ID.ordinal());
					int versionCode = rows.getInt(AppColumn.VERSION_CODE.ordinal());
					String tag = new StringBuilder(String.valueOf(pkgName)).append("_")
							.append("MANAGEDITEM_INFO_ARR").toString();

					List<ManagedItemInfo> infos = extras
							.getParcelableArrayList(tag);

					upgrade(pkgName, infosSize, upgradeSize, resTypeId, resId,
							pkgId, versionCode, infos);
				} else if (mutiUpgradeSize > 0) {
					mutiUpgradeAppNames.delete(mutiUpgradeAppNames.length()-1, mutiUpgradeAppNames.length());
					mutiUpgradeAppNames.append(ZdsApp.get().getString(R.string.Multiple_versions_avaliable));
					final String str = mutiUpgradeAppNames.toString();
					ZdsApp.get().post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.getInstance(ZdsApp.get().getActivity()).makeText(str);
						}
					});
				}
					
				// Reached by every path that finishes the loop, so the checks are cleared after
				// each run.
				ZdsApp.get().post(new Runnable() {

					@Override
					public void run() {
						cleanSelected();
					}
				});
			}
		}.start();

	}

	/**
	 * With one upgrade info and one info, queues that info's URL with the row's ids. With more
	 * than one info, keeps the infos newer than the installed versionCode: one match is queued
	 * with its own ids, several build a MultiUpgradeLayout whose per-index click queues that info
	 * and closes the dialog. One info with an upgrade count other than 1 does nothing.
	 */
	private void upgrade(String pkgName, int infosSize, int upgradeSize,
			long resTypeId, long resId, long pkgId, int versionCode,
			List<ManagedItemInfo> infos) {
		if (upgradeSize == 1 && infosSize == 1) {
			ProviderHelper.upgrade(mContext, pkgName, resTypeId, resId, pkgId,
					infos.get(0).getUrl(), null);
		} else if (infosSize > 1) {
			List<ManagedItemInfo> upInfos = new ArrayList<ManagedItemInfo>();
			for (ManagedItemInfo info : infos) {
				// E.g. installed versionCode 20 with infos 18, 21 and 25 leaves 21 and 25, so the
				// dialog shows two entries.
				if (info.getVersionCode() > versionCode) {
					upInfos.add(info);
				}
			}

			if (upInfos.size() == 1) {
				ManagedItemInfo upInfo = upInfos.get(0);
				ProviderHelper.upgrade(mContext, pkgName, upInfo.getResTypeId(),
						upInfo.getId(), upInfo.getPkgId(), upInfo.getUrl(), null);
			} else if (upInfos.size() > 1) {
				final MultiUpgradeLayout mMuti = new MultiUpgradeLayout(mContext);
				mMuti.setGameCount(upInfos.size());
				String[] names = new String[upInfos.size()];
				String[] versions = new String[upInfos.size()];
				for (int i = 0; i < upInfos.size(); i++) {
					// Final per iteration, so each click handler captures its own entry.
					final ManagedItemInfo info = upInfos.get(i);
					names[i] = info.getName();
					versions[i] = info.getVersionName();
					String icon = info.getIcon();
					ResourceBinderFactory.bindIcon(mMuti.getImageView(i), icon);
					mMuti.setOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ProviderHelper.upgrade(mContext, pkgName,
									info.getResTypeId(), info.getId(),
									info.getPkgId(), info.getUrl(),null);
							DialogHelper.dismissMutiUpgradeAppDialog();
						}
					}, i);
				}
				mMuti.setGameNames(names);
				mMuti.setVersions(versions);
				// Only showing the dialog is posted to the main thread.
				ZdsApp.get().post(new Runnable() {

					@Override
					public void run() {
						DialogHelper.showMutiUpgradeAppDialog(ZdsApp.get()
								.getActivity(), mMuti);
					}
				});
			}
		}
	}

	@Override
	public void onItemClicked(int position, ManagePageItem item) {
		Cursor cursor = moveCursor(mCursor, position);
		String pkgName = cursor.getString(AppColumn.PACKAG_NAME.ordinal());
		// Toggles the check state stored for this row's package.
		changeCheckBoxStatus(item, pkgName);
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	@Override
	public void notifyDataSetChanged() {
		// A count of 0, e.g. after a load with UPITEM_SIZE 0, turns DownloadingFragment's shake
		// layout on, and any other count turns it off, before observers are notified.
		if (this.getCount() == 0) {
			DownloadingFragment.refreshShakeLayout(true);
		} else {
			DownloadingFragment.refreshShakeLayout(false);
		}
		super.notifyDataSetChanged();
	}
}
