/*
 * Wraps in-memory MatrixCursor results for a content provider that lists managed items: installed
 * apps, download tasks, resource infos and APK files. Each static builder walks a list of
 * ManagedItem or ManagedItemInfo objects and adds one row per item through a fill helper, which
 * appends values in a fixed column order. The app and APK builders also group items into sections
 * by name initial, date, install location or install state. They record section headers and item
 * rows in one shared position counter and publish that layout, the sort type and totals in the
 * extras Bundle handed back with the cursor. Per-item info lists that do not fit a row are also
 * written into that Bundle under keys built from the package name.
 */
package com.evtator.provider;

import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.type.InstallLocation;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.util.ManagedItemComparator;
import com.evtator.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MgmtCursor extends CursorWrapper
        implements MgmtContract, MgmtColumns {

    /**
     * Kept separately from the wrapped cursor so isClosed can check the backing MatrixCursor
     * directly.
     */
    protected final MatrixCursor mOutput;
    /**
     * Shared Bundle that the builders fill with sort, section and per-package data; getExtras
     * hands out copies and setExtras merges into it.
     */
    protected final Bundle mExtras;

    /**
     * The output cursor in the content provider.
     */
    public MgmtCursor(MatrixCursor cursor, Bundle extras) {
        super(cursor);
        mOutput = cursor;
        mExtras = extras;
    }

    @Override
    public Bundle getExtras() {
        // With no Bundle, the shared immutable empty instance is returned rather than a fresh one.
        if (mExtras == null) {
            return Bundle.EMPTY;
        }

        // A copy is returned, so changes made by a caller to the result never reach mExtras;
        // setExtras is the way to modify it.
        final Bundle b = new Bundle();
        b.putAll(mExtras);
        return b;
    }

    @Override
    public void setExtras(Bundle extras) {
        // Merges into the existing Bundle instead of replacing it, so keys not present in the
        // argument are kept.
        mExtras.putAll(extras);
    }

    @Override
    public boolean isClosed() {
        // Reports closed as soon as the backing MatrixCursor is missing or closed, without asking
        // the wrapper; otherwise the wrapper's own state decides.
        return mOutput == null || mOutput.isClosed() ? true : super.isClosed();
    }

    /**
     * 获取应用目录的Cursor
     * 
     * @param upgradeApps
     *            升级应用
     * @param apps
     *            应用目录
     * @return MgmtCursor
     */
    public static MgmtCursor getAppDirCursor(List<ManagedItem> upgradeApps, List<ManagedItem> apps, SortType sort,
            String[] outProjection, final MatrixCursor mOutput, Bundle extras) {

        // The row builders share one position counter: each section header takes a slot but adds
        // no cursor row, while each item adds both. For example, two updatable apps followed by a
        // section with one app give SECTION_POSITION [0,3] and ITEM_POSITION [1,2,4]. Cursor rows
        // 0, 1 and 2 then map to list positions 1, 2 and 4.
        int appsSize = apps.size();

        List<String> sectionTexts = new ArrayList<String>();
        List<Integer> sectionPositions = new ArrayList<Integer>();
        List<Integer> itemPositions = new ArrayList<Integer>();

        // Written early and written again at the end, because the default branch replaces sort
        // with NAME_ASC.
        extras.putString("SORT", sort.name());
        int position = 0;

        // A null list counts as zero, so UPITEM_SIZE is 0 both for null and for empty upgrade
        // lists.
        int upgradeAppSize = upgradeApps == null ? 0 : upgradeApps.size();

        // 把可升级应用添加进Cursor
        if (upgradeApps != null && !upgradeApps.isEmpty()) {
            // This header text is a fixed key, not a localized string like the other section
            // titles.
            sectionTexts.add("SECTION_UPDATABLE");
            sectionPositions.add(position);
            position++;
            for (int i = 0; i < upgradeAppSize; i++) {
                // Each row is filled from the item's installed counterpart, so it carries the
                // installed version name and code. The new version name comes only from that
                // item's own upgrade info list.
                ManagedItem upApp = upgradeApps.get(i).getInstalledManagedItem();
                MatrixCursor.RowBuilder builder = mOutput.newRow();
                fillAppRow(upApp, builder, extras);
                itemPositions.add(position);
                position++;
            }
        }

        switch (sort) {
            // NAME_ASC has no case of its own and lands here together with any other unlisted sort
            // type; all of them are then reported as NAME_ASC.
            default:
                sort = SortType.NAME_ASC;
                Map<String, List<ManagedItem>> appListMap = new HashMap<String, List<ManagedItem>>();
                String appFirstSpell;
                List<ManagedItem> tmpList;
                ManagedItem app;
                // Buckets apps by getFirstSpell. Within a bucket, items keep the order of the
                // input list, because this branch does not sort.
                for (int i = 0; i < appsSize; i++) {
                    app = apps.get(i);
                    appFirstSpell = app.getFirstSpell();
                    tmpList = appListMap.get(appFirstSpell);
                    if (tmpList == null)
                        tmpList = new ArrayList<ManagedItem>();
                    tmpList.add(app);
                    appListMap.put(appFirstSpell, tmpList);
                }
                // Sections come out in the order of ADAPTER_SECTION_ARR. Apps whose first spell is
                // not an entry of that array get no section and no row.
                for (String strSpell : ADAPTER_SECTION_ARR) {
                    if (appListMap.containsKey(strSpell)) {
                        sectionTexts.add(strSpell);
                        sectionPositions.add(position);
                        position++;

                        List<ManagedItem> appList = appListMap.get(strSpell);
                        for (ManagedItem appDirItem : appList) {
                            MatrixCursor.RowBuilder builder = mOutput.newRow();
                            fillAppRow(appDirItem, builder, extras);
                            itemPositions.add(position);
                            position++;
                        }
                    }
                }
                break;
            case DATE_DESC:
                // Sorts the caller's list in place, so the caller sees the new order.
                Collections.sort(apps, ManagedItemComparator.DATE_DESC);
                List<ManagedItem> todayList = new ArrayList<ManagedItem>();
                List<ManagedItem> weekList = new ArrayList<ManagedItem>();
                List<ManagedItem> agoList = new ArrayList<ManagedItem>();

                long diff = 0;
                ManagedItem appDirItem = null;
                Date today = new Date();
                for (int i = 0; i < apps.size(); i++) {
                    appDirItem = apps.get(i);
                    // A difference of 0 puts the app under today and anything below 7 puts it in
                    // the week group; everything else, including 7 and more, goes to the older
                    // group. Each group keeps the DATE_DESC order.
                    diff = DateUtil.getInstance().diffDate(3, today, appDirItem.getCreateDate());
                    if (diff == 0) {
                        todayList.add(appDirItem);
                    } else if (diff < 7) {
                        weekList.add(appDirItem);
                    } else {
                        agoList.add(appDirItem);
                    }

                }

                if (todayList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_today));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < todayList.size(); i++) {
                        appDirItem = todayList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillAppRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (weekList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_in_a_week));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < weekList.size(); i++) {
                        appDirItem = weekList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillAppRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (agoList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_ago));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < agoList.size(); i++) {
                        appDirItem = agoList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillAppRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }

                break;

            case LOCATION:
                // Sorting by name first means each location section lists its apps alphabetically.
                Collections.sort(apps, ManagedItemComparator.NAME_ASC);
                ArrayList<ManagedItem> sdList = new ArrayList<ManagedItem>();
                ArrayList<ManagedItem> phoneList = new ArrayList<ManagedItem>();
                ArrayList<ManagedItem> unknowList = new ArrayList<ManagedItem>();
                for (int i = 0; i < apps.size(); i++) {
                    // The variable declared in the DATE_DESC case is still in scope inside the
                    // switch block, and it is assigned here before use.
                    appDirItem = apps.get(i);
                    InstallLocation location = appDirItem.getInstallLocation();
                    switch (location) {
                        case SDCARD:
                            sdList.add(appDirItem);
                            break;
                        case PHONE:
                            phoneList.add(appDirItem);
                            break;
                        default:
                            unknowList.add(appDirItem);
                            break;
                    }
                }

                // Apps with any location other than SDCARD or PHONE are placed at the end of the
                // phone memory section. The SD card section is always emitted first.
                phoneList.addAll(unknowList);

                if (sdList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_sd));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < sdList.size(); i++) {
                        appDirItem = sdList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillAppRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (phoneList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_mobile_memory));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < phoneList.size(); i++) {
                        appDirItem = phoneList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillAppRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }

                break;
        }

        // Bundles store only primitive int arrays, so the boxed lists are copied element by
        // element.
        int[] sectionPositionArr = new int[sectionPositions.size()];
        int[] itemPositionArr = new int[itemPositions.size()];
        for (int i = 0; i < sectionPositionArr.length; i++) {
            sectionPositionArr[i] = sectionPositions.get(i);
        }
        for (int i = 0; i < itemPositionArr.length; i++) {
            itemPositionArr[i] = itemPositions.get(i);
        }
        extras.putString("SORT", sort.name());
        extras.putStringArray("SECTION_TEXT", sectionTexts.toArray(new String[sectionTexts.size()]));
        extras.putIntArray("SECTION_POSITION", sectionPositionArr);
        extras.putIntArray("ITEM_POSITION", itemPositionArr);
        // Counts the upgrade items passed in, which matches the rows of the updatable section.
        extras.putInt("UPITEM_SIZE", upgradeAppSize);
        return new MgmtCursor(mOutput, extras);
    }

    /**
     * 获取资源目录的Cursor
     */
    public static MgmtCursor getTaskDirCursor(List<ManagedItem> tasks, SortType sort, String[] outProjection,
            final MatrixCursor mOutput, Bundle extras) {
        // The task list has no sections, so only SORT is added to extras; rows follow the sorted
        // order directly.
        extras.putString("SORT", sort.name());

        switch (sort) {
            case NAME_ASC:
                Collections.sort(tasks, ManagedItemComparator.NAME_ASC);
                for (ManagedItem taskInfo : tasks) {
                    MatrixCursor.RowBuilder builder = mOutput.newRow();
                    fillTaskRow(taskInfo, builder, extras);
                }
                break;
            case DATE_ASC:
                Collections.sort(tasks, ManagedItemComparator.DATE_ASC);
                for (ManagedItem taskInfo : tasks) {
                    MatrixCursor.RowBuilder builder = mOutput.newRow();
                    fillTaskRow(taskInfo, builder, extras);
                }
                break;
            // Any sort other than NAME_ASC or DATE_ASC produces a cursor with no rows.
            default:
                break;
        }
        return new MgmtCursor(mOutput, extras);
    }

    /**
     * 获取应用资源详情的Cursor
     * 
     */
    public static MgmtCursor getManageInfoCursor(List<ManagedItemInfo> manageInfos, String[] outProjection,
            final MatrixCursor mOutput, Bundle extras) {
        // The whole list is passed to each row, so fillManageInfoRow can tell whether exactly one
        // info exists.
        for (int i = 0, managedItemInfoSize = manageInfos.size(); i < managedItemInfoSize; i++) {
            ManagedItemInfo manageInfo = manageInfos.get(i);
            MatrixCursor.RowBuilder builder = mOutput.newRow();
            fillManageInfoRow(manageInfo, manageInfos, builder, extras);
        }
        return new MgmtCursor(mOutput, extras);
    }

    /**
     * 获取apk目录的Cursor
     * 
     * 
     * @param apks
     *            apk目录列表
     * @param sort
     *            排序类型
     * @param outProjection
     *            Cursor的输出columns
     * @param mOutput
     * @param extras
     * @return
     */
    public static MgmtCursor getApkDirCursor(List<ManagedItem> apks, SortType sort, String[] outProjection,
            final MatrixCursor mOutput, Bundle extras) {
        // Total file size of all APKs in the list, published as EXTRAS_KEY_APK_DIR_USED_SIZE. Null
        // sizes count as zero, and a sort type not handled below leaves it at 0 and adds no rows.
        int dataCnt = apks.size();
        List<String> sectionTexts = new ArrayList<String>();
        List<Integer> sectionPositions = new ArrayList<Integer>();
        List<Integer> itemPositions = new ArrayList<Integer>();
        long apkSize = 0;// apk目录占用的空间
        switch (sort) {
            case DATE_DESC:
                // After this in-place sort, the loop below only counts each date bucket. The rows
                // are then taken as consecutive slices of the sorted list, which assumes each
                // bucket is contiguous in this order. For counts 2, 3 and 1, today uses indices
                // 0–1, the week section 2–4 and the older section index 5.
                Collections.sort(apks, ManagedItemComparator.DATE_DESC);
                int todayCnt = 0;
                int weekCnt = 0;
                int agoCnt = 0;
                long diff = 0;
                ManagedItem appDirItem = null;
                // Declared in this case but in scope for the whole switch, so later cases must
                // assign it before use.
                int position = 0;

                Date today = new Date();
                for (int i = 0; i < dataCnt; i++) {
                    appDirItem = apks.get(i);
                    apkSize += appDirItem.getFileSize() == null ? 0 : appDirItem.getFileSize();

                    diff = DateUtil.getInstance().diffDate(3, today, appDirItem.getCreateDate());

                    if (diff == 0) {
                        todayCnt++;
                    } else if (diff < 7) {
                        weekCnt++;
                    } else {
                        agoCnt++;
                    }
                }

                if (todayCnt > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_today));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < todayCnt; i++) {
                        appDirItem = apks.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillApkRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (weekCnt > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_in_a_week));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < weekCnt; i++) {
                        appDirItem = apks.get(i + todayCnt);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillApkRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (agoCnt > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_ago));
                    sectionPositions.add(position);
                    position++;
                    for (int i = 0; i < agoCnt; i++) {
                        appDirItem = apks.get(i + todayCnt + weekCnt);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillApkRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                break;
            case NAME_ASC:
                String currChar;
                // Like the app directory, items keep input order within each initial; the list is
                // not sorted in this branch.
                Map<String, List<ManagedItem>> map = new HashMap<String, List<ManagedItem>>();
                for (int i = 0; i < dataCnt; i++) {
                    appDirItem = apks.get(i);
                    if (appDirItem.getFileSize() != null)
                        apkSize += appDirItem.getFileSize();
                    currChar = appDirItem.getFirstSpell();
                    List<ManagedItem> tmpList = map.get(currChar);
                    if (tmpList == null)
                        tmpList = new ArrayList<ManagedItem>();
                    tmpList.add(appDirItem);
                    map.put(currChar, tmpList);
                }
                // Required because the declaration in the DATE_DESC case is not initialized when
                // control jumps straight to this case.
                position = 0;
                for (String strSpell : ADAPTER_SECTION_ARR) {
                    if (map.containsKey(strSpell)) {
                        sectionTexts.add(strSpell);
                        sectionPositions.add(position);
                        position++;

                        List<ManagedItem> appList = map.get(strSpell);
                        for (ManagedItem apkDirItem : appList) {
                            MatrixCursor.RowBuilder builder = mOutput.newRow();
                            fillApkRow(apkDirItem, builder, extras);
                            itemPositions.add(position);
                            position++;
                        }
                    }
                }
                break;

            case INSTALL_STATE:
                Collections.sort(apks, ManagedItemComparator.NAME_ASC);
                ManagedItem apk;
                List<ManagedItem> installedList = new ArrayList<ManagedItem>();
                List<ManagedItem> uninstalledList = new ArrayList<ManagedItem>();
                for (int i = 0; i < dataCnt; i++) {
                    apk = apks.get(i);
                    apkSize += apk.getFileSize() == null ? 0 : apk.getFileSize();
                    // An APK counts as installed when it has an installed counterpart, or when its
                    // package is this application's own package.
                    if (apk.getInstalledManagedItem() != null
                            || apk.getPackagName().equals(ZdsApp.get().getPackageName())) {
                        installedList.add(apk);
                    } else {
                        uninstalledList.add(apk);
                    }
                }
                // Reset for the same reason as in NAME_ASC.
                position = 0;
                if (installedList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_installed));
                    sectionPositions.add(position);
                    position++;

                    for (int i = 0; i < installedList.size(); i++) {
                        appDirItem = installedList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillApkRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                if (uninstalledList.size() > 0) {
                    sectionTexts.add(ZdsApp.get().getString(R.string.section_uninstalled));
                    sectionPositions.add(position);
                    position++;

                    for (int i = 0; i < uninstalledList.size(); i++) {
                        appDirItem = uninstalledList.get(i);
                        MatrixCursor.RowBuilder builder = mOutput.newRow();
                        fillApkRow(appDirItem, builder, extras);
                        itemPositions.add(position);
                        position++;
                    }
                }
                break;
            default:
                break;
        }
        int[] sectionPositionArr = new int[sectionPositions.size()];
        int[] itemPositionArr = new int[itemPositions.size()];
        for (int i = 0; i < sectionPositionArr.length; i++) {
            sectionPositionArr[i] = sectionPositions.get(i);
        }
        for (int i = 0; i < itemPositionArr.length; i++) {
            itemPositionArr[i] = itemPositions.get(i);
        }
        // Unlike getAppDirCursor, the sort value is never replaced, so SORT reports exactly what
        // the caller passed.
        extras.putString("SORT", sort.name());
        extras.putStringArray("SECTION_TEXT", sectionTexts.toArray(new String[sectionTexts.size()]));
        extras.putIntArray("SECTION_POSITION", sectionPositionArr);
        extras.putIntArray("ITEM_POSITION", itemPositionArr);
        extras.putLong("EXTRAS_KEY_APK_DIR_USED_SIZE", apkSize);

        return new MgmtCursor(mOutput, extras);
    }

    /**
     * @description:把一个应用填充进Cursor 注意字段顺序
     * @param app
     *            ：应用
     * @param builder
     *            : Cursor Row Builder
     */
    private static void fillAppRow(ManagedItem app, MatrixCursor.RowBuilder builder, Bundle extras) {

        List<ManagedItemInfo> upgradeInfos = app.getUpgradeInfos();

        @SuppressWarnings("unchecked")
        ArrayList<ManagedItemInfo> manageItemInfos = (ArrayList<ManagedItemInfo>) app.getManageItemInfos();
        // -1 means the infos are not loaded yet; 0 means they are loaded but there are none.
        // Readers of this column can therefore tell the two states apart.
        int managedItemInfoSize = -1;
        if (app.isManageItemInfosLoaded()) {
            managedItemInfoSize = manageItemInfos == null ? 0 : manageItemInfos.size();
        } else {
            managedItemInfoSize = -1;
        }

        ManagedItemInfo manageItemInfo = null;
        // Id, resource type and package id columns carry real values only when exactly one info
        // exists; with zero, several or unloaded infos they are 0L.
        if (managedItemInfoSize == 1) {
            manageItemInfo = manageItemInfos.get(0);
        }

        String packageName = app.getPackagName();
        builder.add(packageName);
        builder.add(app.getName());
        builder.add(app.getFileSize());
        // getInstallLocation and getUpgradeStatus are dereferenced, so both must be non-null for
        // every app.
        builder.add(app.getInstallLocation().name());
        builder.add(app.getVersionName());

        builder.add(managedItemInfoSize);

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getId());

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getResTypeId());

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getPkgId());

        builder.add(app.getUpgradeStatus().name());

        // Number of upgrade infos, with a null list written as 0.
        builder.add(upgradeInfos == null ? 0 : upgradeInfos.size());

        // 注意这里，只有一个updateInfo的时候升级版本名才有值
        if (upgradeInfos != null && upgradeInfos.size() == 1) {
            builder.add(upgradeInfos.get(0).getVersionName());
        } else {
            builder.add(null);
        }

        // String.valueOf turns a null package name into the text "null", so the key is always
        // built. The list is stored under this key, separate from the row, because a row cell
        // cannot hold it.
        String extrasKey = new StringBuilder(String.valueOf(packageName)).append("_")
                .append("MANAGEDITEM_INFO_ARR").toString();

        if (managedItemInfoSize > 0) {
            ManagedItemInfo[] itemInfos = new ManagedItemInfo[managedItemInfoSize];

            for (int i = 0; i < managedItemInfoSize; i++) {
                itemInfos[i] = manageItemInfos.get(i);
            }
            // Stores the item's own list object and overwrites any earlier entry for the same
            // package in this Bundle.
            extras.putParcelableArrayList(extrasKey, manageItemInfos);
        }

        // Version code is the last column, after the extras step, which adds no column.
        builder.add(app.getVersionCode());
    }

    /**
     * @description: 把一个ManagedItem填充进Cursor 注意字段顺序
     * @param builder
     *            : Cursor Row Builder
     */
    private static void fillTaskRow(ManagedItem task, MatrixCursor.RowBuilder builder, Bundle extras) {
        List<ManagedItemInfo> manageItemInfos = task.getManageItemInfos();
        int managedItemInfoSize = -1;
        if (task.isManageItemInfosLoaded()) {
            managedItemInfoSize = manageItemInfos == null ? 0 : manageItemInfos.size();
        } else {
            managedItemInfoSize = -1;
        }

        builder.add(task.getUrl());
        builder.add(task.getName());
        // The icon is taken from the first info whenever any infos are loaded, even when there are
        // several.
        builder.add(managedItemInfoSize > 0 ? manageItemInfos.get(0).getIcon() : null);
        builder.add(task.getDownloadingStatus());
        ManagedItemInfo manageItemInfo = null;
        if(managedItemInfoSize == 1){
            manageItemInfo = manageItemInfos.get(0);
        }
        builder.add(manageItemInfo == null ? Long.valueOf(0) : manageItemInfo.getId());
        builder.add(manageItemInfo == null ? Long.valueOf(0) : manageItemInfo.getResTypeId());
        builder.add(managedItemInfoSize);
        builder.add(manageItemInfo == null ? Long.valueOf(0) : manageItemInfo.getPkgId());
        // The package name is the final column and is written as-is, possibly null.
        builder.add(task.getPackagName());
    }

    /**
     * @description:把一个Apk填充进Cursor 注意字段顺序
     * @param builder
     *            : Cursor Row Builder
     */
    private static void fillApkRow(ManagedItem apk, MatrixCursor.RowBuilder builder, Bundle extras) {
        List<ManagedItemInfo> manageItemInfos = apk.getManageItemInfos();
        int managedItemInfoSize = -1;
        if (apk.isManageItemInfosLoaded()) {
            managedItemInfoSize = manageItemInfos == null ? 0 : manageItemInfos.size();
        } else {
            managedItemInfoSize = -1;
        }

        builder.add(apk.getFileAbsolutePath());
        builder.add(apk.getName());
        builder.add(managedItemInfoSize > 0 ? manageItemInfos.get(0).getIcon() : null);
        builder.add(apk.getVersionName());
        builder.add(apk.getVersionCode());

        builder.add(apk.getFileSize());

        // 本应用自身的apk视为已安装
        if (apk.getPackagName().equals(ZdsApp.get().getContext().getPackageName())) {
            // This application's own APK always shows as installed, whatever its recorded install
            // status.
            builder.add(ManagedItemStatus.INSTALLED);
        } else {
            builder.add(apk.getInstallStatus().name());
        }

        builder.add(apk.getPackagName());

        ManagedItemInfo manageItemInfo = null;
        if(managedItemInfoSize == 1){
            manageItemInfo = manageItemInfos.get(0);
        }
        builder.add(managedItemInfoSize);
        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getId());
        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getResTypeId());
        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getPkgId());

        // Only multi-info APKs store their infos in extras, copied into a new list and keyed by
        // the bare package name. Single-info APKs expose theirs through the id columns instead.
        if (managedItemInfoSize > 1) {
            ArrayList<ManagedItemInfo> itemInfos = new ArrayList<ManagedItemInfo>();
            itemInfos.addAll(manageItemInfos);
            extras.putParcelableArrayList(apk.getPackagName(), itemInfos);
        }

        // 添加已安装应用信息
        ManagedItem installedApk = apk.getInstalledManagedItem();
        // The last two columns hold the installed version for comparison with the APK's own
        // version; they are null and 0L when the APK is not installed.
        builder.add(installedApk != null ? installedApk.getVersionName() : null);
        builder.add(installedApk != null ? installedApk.getVersionCode() : 0L);

    }

    /**
     * 应用资源详情的的 Cursor把一个info填入Cursor
     * 
     */
    private static void fillManageInfoRow(ManagedItemInfo manageInfo, List<ManagedItemInfo> manageItemInfos,
            MatrixCursor.RowBuilder builder, Bundle extras) {
        int managedItemInfoSize = manageItemInfos == null ? 0 : manageItemInfos.size();
        ManagedItemInfo manageItemInfo = null;
        if (managedItemInfoSize == 1) {
            manageItemInfo = manageItemInfos.get(0);
        }

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getResTypeId());

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getId());

        builder.add(manageItemInfo == null ? 0L : manageItemInfo.getPkgId());

        // Name, package, size and version columns come from the row's own info.
        builder.add(manageInfo.getName());
        builder.add(managedItemInfoSize > 0 ? manageItemInfos.get(0).getIcon() : null);
        builder.add(manageInfo.getPkgName());
        builder.add(manageInfo.getFileSize());

        builder.add(manageInfo.getVersionCode());
        builder.add(manageInfo.getVersionName());

    }

}
