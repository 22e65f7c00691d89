/*
 * Drives the installed-apps list on a management page. Rows come from a cursor over the apps URI,
 * and each row is bound into an InstalledItem view; tapping a row asks the provider to move the
 * app, and tapping its button starts the app. Selected rows can be uninstalled or upgraded.
 * Upgrading copies the upgradable rows out of the shared cursor, then a background thread queues
 * downloads within a ten-task budget and posts toasts and any version chooser back through the
 * app. onStart reloads and registers a local receiver that reloads on the listed actions, and
 * onStop unregisters it, so the two must come in pairs.
 */
package com.evtator.adapter;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.net.Uri;
import android.os.Build;
import androidx.loader.content.Loader;
import android.view.View;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.constant.EventConstant;
import com.evtator.data.type.InstallLocation;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.net.UriHelper;
import com.evtator.provider.AppColumn;
import com.evtator.provider.MgmtColumns;
import com.evtator.provider.MgmtUriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.ui.widget.MultiUpgradeLayout;
import com.evtator.ui.widget.PinnedHeaderListView;
import com.evtator.ui.widget.item.InstalledItem;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.util.DialogHelper;
import com.evtator.util.ToastUtil;
import com.evtator.util.UiUtil;
import com.evtator.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cursor, selection keys, upItemSize and the load lifecycle come from SectionsAdapter; this
 * class supplies the URI, the projection and the key column, and adds the upgrade, move and launch
 * actions.
 */
public class InstalledAdapter extends SectionsAdapter implements EventConstant, MgmtColumns {
    public static String TAG = "InstallAdapter";
    /**
     * Cursor positions of the upgradable rows, rebuilt on every load as 0 through upItemSize-1;
     * upgradeSelected copies only these positions.
     */
    private int[] upgradePositionArr;

    public InstalledAdapter(Context context, PinnedHeaderListView lv, SortType initSortType) {
        super(context, lv, initSortType);
    }

    @Override
    protected Uri getQueryMamtListUri() {
        return MgmtUriHelper.getAppsUri();
    }


    @Override
    protected String[] getProjection() {
        return AppColumn.toStringArray();
    }

    @Override
    protected int getKeyColumnsIndex() {
        // Index into the projection from getProjection, so the first AppColumn name serves as the
        // key column.
        return 0;
    }

    public void onConfigChange() {
    }

    @Override
    public int onLoadComplete(Loader<Cursor> downloader, Cursor cursor) {
        // The superclass takes the new cursor first, and its count is what this method returns.
        // The array is rebuilt afterwards to match the current upItemSize: 3 gives {0,1,2}, while
        // 0 gives an empty array, which makes upgradeSelected return early.
        int count = super.onLoadComplete(downloader, cursor);

        // init upgradePositionArr
        upgradePositionArr = new int[upItemSize];
        for (int i = 0; i < upItemSize; i++) {
            upgradePositionArr[i] = i;
        }

        return count;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void onStart() {
        // Reloads first, then listens, so every later broadcast calls start() again.
        start();
        registerReceiver();

        // cancel the notification
        NotificationManager notMgr = (NotificationManager) ZdsApp.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under this fixed id with no tag.
        notMgr.cancel(383034035);
    }

    @Override
    public void onStop() {
        // Pairs with registerReceiver in onStart; without it the receiver stays registered with
        // the app after the page stops.
        unRegisterReceiver();
    }

    @Override
    public void destroy() {
        // Closes any open multi-version dialog first, because its entry listeners call the
        // provider with this adapter's context.
        DialogHelper.dismissMutiUpgradeAppDialog();
        super.destroy();
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    public void uninstallSelected() {

        // The provider is called only when something is selected, but the selection is cleared
        // either way.
        if (mSelectedKeys.size() > 0)
            ProviderHelper.unInstallApp(mContext, Utils.listToStringArr(mSelectedKeys));
        cleanSelected();
    }

    /**
     * The checks run in a set order. With no network a toast is shown, the selection is cleared
     * and nothing else happens. An empty selection or no upgradable rows returns and leaves the
     * selection in place. Otherwise the rows are copied on this thread and the queueing runs on a
     * new thread.
     */
    public void upgradeSelected() {
        final ZdsApp zdsApp = ZdsApp.get();

		/*
         * Deal with exceptions first
		 */
        if (!(zdsApp.hasConnectedNetwork())) {
            // The toast is posted through the app so that it runs on the UI thread.
            zdsApp.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance(zdsApp.getActivity()).makeText(R.string.zds_dialog_no_network_title);
                }
            });

            cleanSelected();

            return;

        }

        if (mSelectedKeys.size() == 0) {
            return;
        }

        if (upgradePositionArr.length == 0) {
            return;
        }


        // The upgrade rows are copied here so the worker thread never moves the shared cursor.
        final Bundle extras = mCursor.getExtras();
        // Every value is copied as a string. The typed getters on the MatrixCursor parse it back,
        // so a stored "2" read with getInt gives 2. The extras are taken here as well, because the
        // worker thread reads version lists from them.
        final MatrixCursor rows = new MatrixCursor(mCursor.getColumnNames());
        for (int p : upgradePositionArr) {
            // The shared cursor is moved only here, on the calling thread, before the worker
            // starts.
            mCursor.moveToPosition(p);
            Object[] row = new Object[mCursor.getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                row[c] = mCursor.getString(c);
            }
            rows.addRow(row);
        }

        new Thread() {
            @Override
            public void run() {
                // Free slots in the download queue. With 7 tasks already queued, 3 single-version
                // upgrades may be added; at 10 or more the budget is 0 or less, so the first
                // single upgrade takes the queue-full branch.
                int addedCount = 10 - ZdsService.getInstance().getCntTasks();
                int answCount = 0;

                int zipSize = 0;
                StringBuilder zipNames = new StringBuilder();
                int lastZipPosition = -1;

                // Walks the copied rows until moveToPosition fails past the last one.
                for (int i = 0; rows.moveToPosition(i); i++) {
                    String key = rows.getString(AppColumn.PACKAG_NAME.ordinal());
                    if (mSelectedKeys.contains(key)) {
                        String statusUpgradeString = rows.getString(AppColumn.STATUS_UPGRAD.ordinal());
                        // valueOf throws on a status string that matches no constant.
                        ManagedItemStatus status = ManagedItemStatus.valueOf(statusUpgradeString);
                        if (status.equals(ManagedItemStatus.UPGRADABLE)) {

                            int upgradeInfosSize = rows.getInt(AppColumn.SIZE_UPGRAD_INFOS.ordinal());

                            // A single upgrade version is queued now if the budget allows. Rows
                            // with more than one version are gathered for the multi-version
                            // handling after the loop.
                            if (upgradeInfosSize == 1) {
                                int infosSize = rows.getInt(AppColumn.SIZE_INFOS.ordinal());
                                long resTypeId = rows.getLong(AppColumn.RES_TYPE_ID.ordinal());
                                long id = rows.getLong(AppColumn.RES_ID.ordinal());
                                long pkgId = rows.getLong(AppColumn.PKG_ID.ordinal());
                                int currentVersionCode = rows.getInt(AppColumn.VERSION_CODE.ordinal());

                                // The package's version list is read from the extras under
                                // "<package>_MANAGEDITEM_INFO_ARR", for example
                                // "pkg_MANAGEDITEM_INFO_ARR".
                                String MANAGEDITEM_INFO_ARR = key + "_" + "MANAGEDITEM_INFO_ARR";
                                List<ManagedItemInfo> managedItemInfoList = extras.getParcelableArrayList(MANAGEDITEM_INFO_ARR);
                                if (answCount < addedCount) {
                                    upgrade(key, infosSize, upgradeInfosSize, resTypeId, id, pkgId, currentVersionCode, managedItemInfoList);

                                    answCount++;

                                } else {

                                    ZdsApp.get().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtil.getInstance(mContext).makeText(
                                                    mContext.getString(R.string.ufo_download_queue_full));

                                        }
                                    });

                                    // Returning here skips the multi-version handling and the
                                    // posted cleanSelected, so the selection stays set when the
                                    // queue fills.
                                    return;
                                }
                            } else if (upgradeInfosSize > 1) {
                                String name = rows.getString(AppColumn.NAME.ordinal());
                                // Each name is quoted and followed by a comma, so A and B give
                                // "A","B", and the trailing comma is removed later.
                                zipNames.append("\"").append(name).append("\",");

                                zipSize++;

                                lastZipPosition = i;
                            }
                        }
                    }
                }

                // Direct upgrade happens only when the one selected package is itself
                // multi-version. upgrade() then keeps only the newer versions and may show a
                // chooser.
                if (zipSize == 1 && mSelectedKeys.size() == 1) {
                    // 仅有一個zip的情況直接更新

                    rows.moveToPosition(lastZipPosition);
                    String key = rows.getString(AppColumn.PACKAG_NAME.ordinal());

                    int infosSize = rows.getInt(AppColumn.SIZE_INFOS.ordinal());
                    int upgradeInfosSize = rows.getInt(AppColumn.SIZE_UPGRAD_INFOS.ordinal());
                    long resTypeId = rows.getLong(AppColumn.RES_TYPE_ID.ordinal());
                    long id = rows.getLong(AppColumn.RES_ID.ordinal());
                    long pkgId = rows.getLong(AppColumn.PKG_ID.ordinal());
                    int currentVersionCode = rows.getInt(AppColumn.VERSION_CODE.ordinal());

                    String MANAGEDITEM_INFO_ARR = key + "_" + "MANAGEDITEM_INFO_ARR";
                    List<ManagedItemInfo> managedItemInfoList = extras.getParcelableArrayList(MANAGEDITEM_INFO_ARR);

                    upgrade(key, infosSize, upgradeInfosSize, resTypeId, id, pkgId, currentVersionCode, managedItemInfoList);
                } else if (zipSize > 0) {

                    // Drops the trailing comma, so "A","B", becomes "A","B" followed by the
                    // message text.
                    zipNames.delete(zipNames.length() - 1, zipNames.length());
                    zipNames.append(ZdsApp.get().getString(R.string.Multiple_versions_avaliable));

                    final String result = zipNames.toString();

                    ZdsApp.get().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(ZdsApp.get().getActivity()).makeText(result);
                        }
                    });
                }

                // The selection is cleared on the UI thread once queueing is done, except after
                // the queue-full return above.
                ZdsApp.get().post(new Runnable() {

                    @Override
                    public void run() {
                        cleanSelected();

                    }
                });

            }

        }.start();

    }

    @Override
    public void onItemClicked(int position, ManagePageItem item) {
        // Reads the package name and install location at the clicked position, then asks the
        // provider to move that package.
        Cursor curosr = moveCursor(mCursor, position);
        String key = curosr.getString(AppColumn.PACKAG_NAME.ordinal());
        String installLocationString = curosr.getString(AppColumn.INSTALL_LOCATION.ordinal());
        InstallLocation installLocationNow = null;

        if (key.equals(mContext.getPackageName())) { // if click on this app itself
        }

        if (Build.VERSION.SDK_INT < 8) {
            ZdsApp zdsApp = ZdsApp.get();
            zdsApp.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance(zdsApp.getActivity()).makeText(
                            R.string.zds_moveapp_version_lower_error);
                }
            });
        }

        // valueOf throws if the stored location string matches no InstallLocation constant.
        installLocationNow = InstallLocation.valueOf(installLocationString);

        ProviderHelper.moveApp(mContext, key);
    }

    @Override
    protected View bindDataView(Cursor cursor, int position, View convertView) {

        InstalledItem installedItem;
        // Fills a row from the cursor's current position. A recycled InstalledItem is reused; any
        // other convertView is replaced with a new item.
        String key = cursor.getString(AppColumn.PACKAG_NAME.ordinal());

        // Reuse of old view or create a new one
        if (convertView instanceof InstalledItem) {
            installedItem = (InstalledItem) convertView;
        } else {
            installedItem = new InstalledItem(mContext);
        }

        installedItem.setListitemBtnOnClickListener(listitemBtnListener);
        // The button tag carries the list position, and listitemBtnListener parses it back to find
        // the row.
        installedItem.setListitemBtnTag(position);

        installedItem.setKey(key);

        String str_installLocation = cursor.getString(AppColumn.INSTALL_LOCATION.ordinal());
        String versionName = cursor.getString(AppColumn.VERSION_NAME.ordinal());
        int installSize = cursor.getInt(AppColumn.SIZE_INFOS.ordinal());
        String statusUpgradeString = cursor.getString(AppColumn.STATUS_UPGRAD.ordinal());

        // Sets the checkbox from whether this package key is in the selection.
        bindCheckBox(installedItem, key);

        String name = cursor.getString(AppColumn.NAME.ordinal());
        long fileSize = cursor.getLong(AppColumn.FILE_SIZE.ordinal());
        String sizeNow = UiUtil.getFileSizeString(fileSize);
        installedItem.setSize(sizeNow);

        installedItem.setName(name);
        
        // The icon is loaded from a URL built from the package name, not from a stored icon
        // column.
        ResourceBinderFactory.bindAPKIconByPackageName(installedItem.getIconView(), UriHelper.getPackageNameUrl(installedItem.getKey()) );

        // The stored location is read only on SDK 8 and later; older devices show UNKNOWN.
        if (Build.VERSION.SDK_INT >= 8) {
            installedItem.setAppInstallLocation(InstallLocation.valueOf(str_installLocation));
        } else {
            installedItem.setAppInstallLocation(InstallLocation.UNKNOWN);
        }

        // make the item visible for apps other than this one
        if (!key.equals(ZdsApp.PACKAGENAME)) {
            installedItem.setVisibility(View.VISIBLE);
        }

        // Upgradable and downloaded rows show both versions, with a generic label when several
        // upgrade versions exist. A row that is still downloading shows only the loading state.
        // Any other status hides the new-version field.
        switch (ManagedItemStatus.valueOf(statusUpgradeString)) {
            case UPGRADABLE:
            case UPGRADING_DOWNLOADED:
                installedItem.setLoading(false);
                installedItem.setInstalledVersion(versionName);

                int upgradeInfosSize = cursor.getInt(AppColumn.SIZE_UPGRAD_INFOS.ordinal());
                if (upgradeInfosSize == 1) {
                    installedItem.setUpgradableVersion(cursor.getString(AppColumn.UPGRAD_VERSION_NAME.ordinal()));
                } else if (upgradeInfosSize > 1) {
                    installedItem.setUpgradableVersion(ZdsApp.get().getString(R.string.Multiple_versions));
                }
                break;
            case UPGRADING_DOWNLOADING:
                installedItem.setLoading(true);
                break;
            default:
                installedItem.setLoading(false);
                installedItem.setInstalledVersion(versionName);
                installedItem.setNewVersionGone();

        }
        return installedItem;
    }

    /**
     * With one upgrade version and one info, it queues the first info's URL. With several infos,
     * it keeps those newer than the installed build: none left does nothing, one is queued
     * directly, and several open a chooser. For example, installed code 5 and infos 6, 7 and 4
     * keep 6 and 7 and show a two-entry dialog. With one upgrade version and no infos, nothing
     * happens.
     */
    private void upgrade(String key, int infosSize, int upgradSize, long resTypeId, long id, long pkgId, int currentVersionCode, List<ManagedItemInfo> managedItemInfoList) {
        final String pkgName = key;
        if (upgradSize == 1 && infosSize == 1) {
            // upgrade
            ProviderHelper.upgrade(mContext, key, resTypeId, id, pkgId, managedItemInfoList.get(0).getUrl(), null);
        } else if (infosSize > 1) {
            // several resources: keep those newer than the installed version

            List<ManagedItemInfo> upgradeList = new ArrayList<ManagedItemInfo>();
            for (ManagedItemInfo managedItemInfo : managedItemInfoList) {
                // The comparison is strict, so a version equal to the installed one is never
                // offered.
                if (managedItemInfo.getVersionCode() > currentVersionCode) {
                    upgradeList.add(managedItemInfo);
                }
            }

            if (upgradeList.size() == 1) {
                // upgrade
                final ManagedItemInfo info = upgradeList.get(0);
                ProviderHelper.upgrade(mContext, pkgName, info.getResTypeId(), info.getId(), info.getPkgId(), info.getUrl(), null);

            } else if (upgradeList.size() > 1) {
                final MultiUpgradeLayout mMuti = new MultiUpgradeLayout(mContext);
                mMuti.setGameCount(upgradeList.size());
                String[] names = new String[upgradeList.size()];
                String[] versions = new String[upgradeList.size()];

                for (int i = 0; i < upgradeList.size(); i++) {
                    final ManagedItemInfo info = upgradeList.get(i);
                    names[i] = info.getName();
                    versions[i] = info.getVersionName();

                    String icon = info.getIcon();
                    ResourceBinderFactory.bindIcon(mMuti.getImageView(i), icon);

                    // Each listener keeps its own info, so tapping entry i upgrades that version
                    // and then closes the dialog.
                    mMuti.setOnClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ProviderHelper.upgrade(mContext, pkgName, info.getResTypeId(), info.getId(), info.getPkgId(), info.getUrl(), null);
                            DialogHelper.dismissMutiUpgradeAppDialog();

                        }
                    }, i);

                }

                mMuti.setGameNames(names);
                mMuti.setVersions(versions);

                // Posted to the UI thread because upgrade() runs on the worker thread started by
                // upgradeSelected.
                ZdsApp.get().post(new Runnable() {

                    @Override
                    public void run() {
                        DialogHelper.showMutiUpgradeAppDialog(ZdsApp.get().getActivity(), mMuti);

                    }
                });
            }
        }
    }

    // -----------------------BroadcastReceiver---------------------------
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any registered action triggers a full reload.
            start();
        }
    };

    private View.OnClickListener listitemBtnListener = new View.OnClickListener() {

        public void onClick(View v) {

            // The tag holds the position set in bindDataView; parseInt throws if the tag is not
            // numeric.
            Integer position = Integer.parseInt(v.getTag().toString());

            if (position != null) {
                Cursor cursor = moveCursor(mCursor, position);
                if (cursor != null) {
                    String key = cursor.getString(AppColumn.PACKAG_NAME.ordinal());
                    // The app is launched only for packages other than this app's own.
                    boolean existed = key.equals(mContext.getPackageName()) ? false : true;
                    if (existed) {
                        ProviderHelper.startApp(mContext, key);
                    }
                }
            }

        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones sent through the app's local broadcasts for the
        // list to reload.
        intentFilter.addAction("MANAGED_ITEM_LIST_CHANGED_APP");
        intentFilter.addAction("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APP");
        intentFilter.addAction("APP_INSTALL_LOCATION_CHANGED");
        intentFilter.addAction("UPGRADE_STATUS_CHANGED");
        ZdsApp.get().registerLocalReceiver(intentFilter, receiver);
    }

    private void unRegisterReceiver() {
        ZdsApp.get().unregisterLocalReceiver(receiver);
    }
}
