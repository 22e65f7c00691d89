/*
 * Shows the rows of the task table as download list items and keeps their progress text and bars
 * current. A loader fills the cursor. bindDataView creates or reuses one DownloadingItem per URL
 * in itemMap and restores values cached in downloadingItemInfos. Progress arrives from a
 * once-a-second timer started in onStart and from task broadcasts, and both call
 * refreshDownloadingItem, which queries the provider and writes each row through
 * setDownloadingItemInfo. mIsReset pauses the timer while the list reloads, and onStop cancels the
 * timer and receivers, so onStart must run again before updates resume.
 */
package com.evtator.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.EventConstant;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.fragment.DownloadingFragment;
import com.evtator.provider.ApkColumn;
import com.evtator.provider.ProviderHelper;
import com.evtator.provider.TaskColumn;
import com.evtator.provider.TaskProgressColumn;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.ui.widget.item.DownloadingItem;
import com.evtator.ui.widget.item.ManagePageItem;
import com.evtator.util.LOG;
import com.evtator.util.UiUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadingAdapter extends ManagePageAdapter implements EventConstant {

    public static final String TAG = "DownloadingAdapter";

    /**
     * True while the list is being reloaded, so the timer task skips refreshing items that
     * onLoadComplete is clearing; it is volatile because the timer thread reads it.
     */
    private volatile boolean mIsReset = false;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Error memo per item key, filled by TASK_FAILURE broadcasts and shown as the time text when
     * the task is paused, waiting or has no positive speed.
     */
    private Map<String, String> errorMap = new HashMap<String, String>();
    private long lastGetViewTimeMillis = 0;
    // {url,[state, need time, % , sofar,total]}
    private Map<String, String[]> downloadingItemInfos = Collections.synchronizedMap(new HashMap<String, String[]>());
    /**
     * Static, so one URL-to-view map is shared by every instance of this adapter; it is cleared on
     * reload, stop and destroy, after which views are rebuilt.
     */
    private static Map<String, DownloadingItem> itemMap = Collections.synchronizedMap(new HashMap<String, DownloadingItem>());
    private boolean isLoaded = false;
    /**
     * Set by load when less than 64 * 1024 = 65536 bytes of external storage are free; while it is
     * set, the item state shows the storage-full string instead of the status text.
     */
    private boolean sDCardFill = false;

    public DownloadingAdapter(Context context, SortType sortType) {
        super(context, sortType);
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Cursor load() {
        long totalSize = FileUtil.getTotalExternalMemorySize();
        long availSize = FileUtil.getAvailableExternalMemorySize();
        if (availSize < 64 * 1024) {
            sDCardFill = true;
        } else {
            sDCardFill = false;
        }
        return super.load();
    }

    @Override
    public synchronized int onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
        itemMap.clear();
        mIsReset = true;
        int i = super.onLoadComplete(loader, cursor);
        mIsReset = false;
        isLoaded = true;
        return i;
    }

    @Override
    public void notifyDataSetChanged() {
        // Passes true to DownloadingFragment.refreshShakeLayout only when there are no rows,
        // before the base adapter notifies its observers.
        if (getCount() == 0) {
            DownloadingFragment.refreshShakeLayout(true);
        } else {
            DownloadingFragment.refreshShakeLayout(false);
        }

        super.notifyDataSetChanged();
    }

    /**
     * Returns null when the URL has no cached record or when its status slot was left null because
     * setDownloadingItemInfo got a null status.
     */
    public ManagedItemStatus getManagedItemStatus(String url) {
        String status = null;
        if (downloadingItemInfos.containsKey(url)) {
            status = downloadingItemInfos.get(url)[0];
        }

        return null == status ? null : ManagedItemStatus.valueOf(status);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void onStart() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (System.currentTimeMillis() > lastGetViewTimeMillis + 1000) {// 1秒以上没有调用过getView，则刷新时间
                            int size = mAllKeys.size();
                            if (false == mIsReset && size > 0) {
                                // Refreshes every key now in the list with isUiThread false, so
                                // view updates happen only in the posted Runnables.
                                refreshDownloadingItem(itemMap, false, mAllKeys.toArray(new String[0]));
                            }
                        }
                    } catch (Throwable t) {
                        LOG.dev("", "DLAdapter.timerTask.run", t);
                    }
                }

            };
            // 30毫秒后开始，然后每隔1秒执行
            timer.schedule(timerTask, 30, 1000);
        }
        registerReceiver();
        start();
    }

    @Override
    public void onStop() {
        unregisterReceiver();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Dropping the views makes bindDataView recreate items; downloadingItemInfos is kept, so
        // their last known progress is restored.
        itemMap.clear();
    }

    @Override
    public void destroy() {
        super.destroy();
        itemMap.clear();
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * 刷新正在下载的项
     */
    private synchronized void refreshDownloadingItem(Map<String, DownloadingItem> itemMap, boolean isUiThread, String... urls) {
        if (null == itemMap) {
            return;
        }

        // A URL with no cached record has unknown state, so the progress of the given URLs is
        // queried directly; with keys a and b and only a cached, needRefresh becomes true.
        boolean needRefresh = false;
        for (String url : urls) {
            if (!downloadingItemInfos.containsKey(url)) {
                needRefresh = true;
                break;
            }
        }

        Cursor cursor;
        if (needRefresh) {
            cursor = ProviderHelper.getTasksProgressInfo(mContext, TaskProgressColumn.toStringArray(), urls);
        } else {
            // When every URL is cached, a UI-thread call limits the query to the given URLs, while
            // the timer call asks for all downloading tasks and falls back to the given URLs when
            // none come back, closing the empty cursor first.
            if (isUiThread) {
                cursor = ProviderHelper.getDownloadingTasksInfo(mContext, TaskProgressColumn.toStringArray(), urls);
            } else {
                cursor = ProviderHelper.getDownloadingTasksInfo(mContext, TaskProgressColumn.toStringArray());
                if (null != cursor && cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = ProviderHelper.getDownloadingTasksInfo(mContext, TaskProgressColumn.toStringArray(), urls);
                }
            }
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                final String url = cursor.getString(cursor.getColumnIndex(TaskProgressColumn.URL.name()));
                // Rows whose URL has no bound view are skipped.
                final DownloadingItem item = itemMap.get(url);

                if (null != item) {
                    final float speed = cursor.getFloat(cursor.getColumnIndex("TASK_PROGRESS_SPEED"));
                    final long downLength = cursor.getLong(cursor.getColumnIndex("TASK_PROGRESS_CUR_DOWN_LEN"));
                    final long restTime = cursor.getLong(cursor.getColumnIndex("TASK_PROGRESS_REST_TIME"));
                    final long totalSize = cursor.getLong(cursor.getColumnIndex("TASK_PROGRESS_FILE_SIZE"));
                    final String statusStr = cursor.getString(cursor.getColumnIndex("TASK_STATUS"));
                    final ManagedItemStatus status = TextUtils.isEmpty(statusStr) ? null : ManagedItemStatus.valueOf(statusStr);

                    // A deleted or downloaded status ends the whole refresh, so later rows in the
                    // cursor are not processed.
                    if (ManagedItemStatus.DELETED.equals(status) || ManagedItemStatus.DOWNLOADED.equals(status)) {
                        cursor.close();
                        return;
                    }

                    // On the UI thread the view is updated at once; in both cases the update is
                    // also posted, together with a progress-changed broadcast.
                    if (isUiThread) {
                        setDownloadingItemInfo(item, speed, downLength, restTime, status, totalSize, 0);
                    }

                    ZdsApp.get().post(new Runnable() {

                        @Override
                        public void run() {
                            BroadcastHelper.sendManagedItemListProgressChanged("MANAGED_ITEM_LIST_CHANGED_PROGRESS");
                            setDownloadingItemInfo(item, speed, downLength, restTime, status, totalSize, 0);
                        }
                    });
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills one five-slot record, laid out as described at downloadingItemInfos, from a progress
     * row. It updates the view with the same values and caches the record under the item's tag,
     * which bindDataView sets to the URL.
     */
    private void setDownloadingItemInfo(final DownloadingItem item, float speed, long downLength, long restTime, ManagedItemStatus status, long totalSize, long delay) {
        final String[] downloadingItemInfo = new String[5];
        final String url = (String) item.getTag();

        if (null != status) {
            downloadingItemInfo[0] = status.name();
            // A null status leaves slot 0 null and the view's state text unchanged.
            if (sDCardFill) {
                item.setState(ZdsApp.get().getString(R.string.sdcard_isFull));
            } else {
                item.setState(status.getDescription());
            }

        }

        // Speed and remaining time are shown only for an active task with positive speed;
        // otherwise a stored error memo or an empty string takes their place.
        if (ManagedItemStatus.PAUSED != status && ManagedItemStatus.WAITING != status && speed > 0) {
            String needTime = UiUtil.getSpeedString(speed) + " " + UiUtil.getRemainingTimeStr(restTime);
            downloadingItemInfo[1] = needTime;
            item.setNeedTime(needTime);
        } else if (errorMap.containsKey(url)) {
            String needTime = errorMap.get(url);
            downloadingItemInfo[1] = needTime;
            item.setNeedTime(needTime);
        } else {
            String needTime = "";
            downloadingItemInfo[1] = needTime;
            item.setNeedTime(needTime);
        }
        if (totalSize > 0) {
            // Integer division plus one: 50 of 200 bytes gives 1 + 5000 / 200 = 26, shown as
            // "26%".
            String downloadInfo = String.format("%d%%", (1 + downLength * 100 / totalSize));
            downloadingItemInfo[2] = downloadInfo;
            item.setDownLoadInfo(downloadInfo);
        } else {
            downloadingItemInfo[2] = "";
            item.setDownLoadInfo(downloadingItemInfo[2]);
        }
        downloadingItemInfo[3] = String.valueOf(downLength);
        downloadingItemInfo[4] = String.valueOf(totalSize);
        item.setProgress(downLength, totalSize);

        downloadingItemInfos.put(url, downloadingItemInfo);
    }

    @Override
    protected Uri getQueryMamtListUri() {
        return Uri.withAppendedPath(AUTHORITY_URI, "tasks");
    }

    @Override
    protected String[] getProjection() {
        return TaskColumn.toStringArray();
    }

    /**
     * 该方法用于绑定每行的数据到View
     */
    @Override
    protected View bindDataView(Cursor cursor, int position, View convertView) {
        String name = cursor.getString(cursor.getColumnIndex("NAME"));
        String icon = cursor.getString(cursor.getColumnIndex("ICON"));
        String url = cursor.getString(cursor.getColumnIndex("URL"));

        // Views are keyed by URL and convertView is ignored, so each URL keeps its own item until
        // itemMap is cleared.
        DownloadingItem view = itemMap.get(url);
        if (null == view) {
            view = new DownloadingItem(mContext);
            itemMap.put(url, view);
        }

        if (!cursor.isAfterLast()) {
            view.setTag(url);
            view.setName(name);

            ImageView iv = view.getIconView();
            ResourceBinderFactory.bindIcon(iv, icon);
            bindCheckBox(view, url);

            if (downloadingItemInfos.containsKey(url)) {
                String[] itemInfo = downloadingItemInfos.get(url);
                if (null != itemInfo && itemInfo.length == 5) {
                    if (null != itemInfo[0]) {
                        ManagedItemStatus status = ManagedItemStatus.valueOf(itemInfo[0]);
                        view.setState(status.getDescription());
                    }
                    view.setNeedTime(itemInfo[1]);
                    view.setDownLoadInfo(itemInfo[2]);
                    // Slots 3 and 4 hold numbers written with String.valueOf, so Long.valueOf
                    // parses them back.
                    view.setProgress(Long.valueOf(itemInfo[3]), Long.valueOf(itemInfo[4]));
                }
            }
        }

        return view;
    }

    /**
     * 该方法是按照ManagePageItem的状态对keyset进行增删
     */
    @Override
    public void onItemClicked(int position, ManagePageItem view) {
        Cursor cursor = moveCursor(mCursor, position);
        String key = cursor.getString(ApkColumn.PATH.ordinal());

        changeCheckBoxStatus(view, key);

    }

    @Override
    protected int getKeyColumnsIndex() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Cursor cursor = moveCursor(mCursor, position);
        convertView = bindDataView(cursor, position, convertView);

        return convertView;
    }

    /**
     * List-change actions trigger a full reload, while task status and failure actions trigger a
     * refresh of only the keys they carry.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("MANAGED_ITEM_LIST_CHANGED_TASK");
        filter.addAction("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_TASK");
        filter.addAction("MANAGE_ACTIVITY_ONRESUME");
        ZdsApp.get().registerLocalReceiver(filter, dlListChangedReceiver);

        IntentFilter filterc = new IntentFilter();
        filterc.addAction("TASK_STATUS_CHANGED");
        filterc.addAction("TASK_FAILURE");
        ZdsApp.get().registerLocalReceiver(filterc, taskChangedReceiver);
    }

    private void unregisterReceiver() {
        ZdsApp.get().unregisterLocalReceiver(dlListChangedReceiver);
        ZdsApp.get().unregisterLocalReceiver(taskChangedReceiver);
    }

    private BroadcastReceiver dlListChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses the timer refresh; onLoadComplete clears the flag again after the reload.
            mIsReset = true;
            start();
        }
    };

    private BroadcastReceiver taskChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String[] strArr = null;
            // TASK_STATUS_CHANGED carries an array of keys, and any other action handled here
            // carries one key plus an error code and memo.
            if ((intent.getAction()).equals("TASK_STATUS_CHANGED")) {
                strArr = intent.getStringArrayExtra("KEY_MANAGED_ITEM_KEY_ARR");
            } else {
                strArr = new String[1];
                strArr[0] = intent.getStringExtra("KEY_MANAGED_ITEM_KEY");
                String errorCode = intent.getStringExtra("KEY_ERROR_CODE");
                String errorMemo = intent.getStringExtra("KEY_ERROR_MEMO");
                // The memo is stored when either the code or the memo is present, so a code alone
                // stores a null memo under the key.
                if ((null != errorCode || null != errorMemo) && null != strArr) {
                    errorMap.put(strArr[0], errorMemo);
                }
            }
            if (null != strArr && strArr.length != 0) {
                for (String userTag : strArr) {
                    if (null != userTag) {
                        DownloadingItem view = itemMap.get(userTag);
                        if (null != view) {
                            view.setTag(userTag);
                        }
                    }
                }
                // Passing true updates the views at once on this call and again through the posted
                // Runnable.
                refreshDownloadingItem(itemMap, true, strArr);
            }
        }

    };
}
