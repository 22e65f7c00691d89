/*
 * Download and app management screen built on a one-page pager. seletedFragment, taken from the
 * DOWNLOAD extra or the NEW_INTENT_FRAGMENT_NAME extra, picks whether that page shows downloads in
 * progress, installed apps or downloaded packages. Title counts come from ProviderHelper at
 * creation and from local broadcasts afterwards. A holded download link, in the launch intent or
 * via onNewIntent, is parsed into ids and resumes, reports or starts a download, and makes Back
 * open the main activity. onResume also installs an APK whose path is in the extras, once per
 * distinct path.
 */
package com.ixlevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evtator.ZdsApp;
import com.evtator.adapter.ViewPagerAdapter;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.fragment.DownloadedFragment;
import com.evtator.fragment.DownloadingFragment;
import com.evtator.fragment.InstalledFragment;
import com.evtator.net.UriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.LOG;
import com.evtator.util.ToastUtil;

import java.util.List;

public class Zds_ApkManage_Activity extends BasePagerActivity {

    public static int showingPagerPosition = -1;
    private ViewPagerAdapter adapter;

    public static final String TURN_TO_PAGER = "TURN_TO_PAGER";
    public static final String TURN_TO_PAGER_POSITION = "TURN_TO_PAGER_POSITION";
    public static final String TAG = "ManageActivity";
    private Intent intent;
    private String lastPath;
    /**
     * Static, so once a holded link has been handled it stays set for later instances as well;
     * nothing in this class resets it.
     */
    private static boolean isHolded = false;

    /**
     * 0:下载中 1:已安装 2：已下载
     */
    private int seletedFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before the adapter is first built, because getAdapter picks its page from
        // this value and caches the result.
        seletedFragment = getIntent().getIntExtra("DOWNLOAD", 0);
        super.onCreate(savedInstanceState);
        indicator.setVisibility(View.GONE);
        getNavigationBar().hasRefresh();
        notifyTitles();
        getViewPager().setOffscreenPageLimit(2);
        IntentFilter filter=new IntentFilter();
        filter.addAction("MANAGED_ITEM_LIST_CHANGED_TASK");
        filter.addAction("MANAGED_ITEM_LIST_CHANGED_APK");
        filter.addAction("MANAGED_ITEM_LIST_CHANGED_APP");
        // Registered here and unregistered in onDestroy, so broadcast counts update the titles for
        // the whole life of the screen.
        ZdsApp.get().registerLocalReceiver(filter, receiver);
        if (getIntent()!=null) {
            Uri data=getIntent().getData();
            if (UriHelper.isHoldedDownloadUrl(data)) {
                onHoldDownload(data);
            }
        }
    }

    @Override
    protected int getDefaultCurrentPager() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BroadcastHelper.sendMangeActivityOnResume();
        getNavigationBar().setManageStyle();
        // getIntent still returns the launch intent after onNewIntent, so the stored newer intent
        // is preferred when there is one.
        Bundle b = null;
        if (intent != null) {
            b = intent.getExtras();
        } else {
            b = getIntent().getExtras();
        }
        if (b != null) {
            String path = b.getString("NEW_INTENT_DOWNLOAD_PATH");
            String name = b.getString("NEW_INTENT_FRAGMENT_NAME");
            if (name != null && name.equals("Downloading")) {
                seletedFragment = 0;
                // Nulling the cached adapter forces getAdapter to rebuild for the new selection,
                // because it only builds while the field is null.
                getViewPager().removeAllViews();
                adapter = null;
                adapter = getAdapter();
                if (adapter != null) {
                    getViewPager().setAdapter(adapter);
                    getViewPager().setCurrentItem(getDefaultCurrentPager());
                }
            }
            if (name != null && name.equals("Downloaded")) {
                seletedFragment = 2;
                getViewPager().removeAllViews();
                adapter = null;
                adapter = getAdapter();
                if (adapter != null) {
                    getViewPager().setAdapter(adapter);
                    getViewPager().setCurrentItem(getDefaultCurrentPager());
                }
            }
            // onResume runs every time the screen returns and the extras stay the same until a new
            // intent arrives; lastPath stops the same APK from being installed again each time.
            if (path != null && !path.equals(lastPath)) {
                lastPath = path;
                LOG.luofan(TAG, "安装路径=" + path);
                ProviderHelper.installApk(this, path);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZdsApp.get().unregisterLocalReceiver(receiver);
    }

    @Override
    public ViewPagerAdapter getAdapter() {
        // Built lazily and cached. Each case adds one page and sets the navigation title; a
        // seletedFragment other than 0, 1 or 2 leaves the adapter null.
        if (adapter == null) {
            switch (seletedFragment) {
                case 0:
                    getNavigationBar().setTitle(getString(R.string.download_manager));
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    Bundle downloadingBundle = new Bundle();
                    adapter.addPager(getString(R.string.download_manager), DownloadingFragment.class, downloadingBundle);
                    break;
                case 1:
                    getNavigationBar().setTitle(getString(R.string.application_manager));
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    Bundle installedBundle = new Bundle();
                    adapter.addPager(getString(R.string.application_manager), InstalledFragment.class, installedBundle);

                    break;
                case 2:
                    getNavigationBar().setTitle(getString(R.string.package_manager));
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    Bundle downloadedBundle = new Bundle();
                    adapter.addPager(getString(R.string.package_manager), DownloadedFragment.class, downloadedBundle);
                    break;

                default:
                    break;
            }

        }

        return adapter;
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // A missing KEY_CNT gives 0, which still resets a title to its plain form. The task
            // action updates title 0, the app action title 1, and any other action, including the
            // APK one, title 2; -1 leaves a title untouched.
            int cnt=intent.getIntExtra("KEY_CNT", 0);
            if (action.equals("MANAGED_ITEM_LIST_CHANGED_TASK")) {
                notifyTitles(cnt, -1, -1);
            }else if (action.equals("MANAGED_ITEM_LIST_CHANGED_APP")) {
                notifyTitles(-1, cnt, -1);
            }else{
                notifyTitles(-1, -1, cnt);
            }
        }
    };
    
    
    private void notifyTitles() {
        int[] arr = ProviderHelper.getAlltCnt(this);
        // The count array is read as apps at 0, packages at 1 and tasks at 2, and reordered into
        // the task, app, apk order of notifyTitles.
        notifyTitles(arr[2], arr[0], arr[1]);
    }

    /**
     * A negative count means no change, zero shows the plain title, and a positive count is
     * formatted into the matching format string; for example, task 3 fills download_manager_format
     * with 3.
     */
    private void notifyTitles(int task, int app, int apk) {
        if (task >= 0) {
            getAdapter().setTitle(0, task == 0 ? getString(R.string.download_manager)
                    : String.format(getString(R.string.download_manager_format), task));
        }
        if (app >= 0) {
            getAdapter().setTitle(
                    1,
                    app == 0 ? getString(R.string.application_manager)
                            : String.format(getString(R.string.application_manager_format), app));
        }
        if (apk >= 0) {
            getAdapter().setTitle(
                    2,
                    apk == 0 ? getString(R.string.package_manager) : String.format(
                            getString(R.string.package_manager_format), apk));
        }

        // postInvalidate queues a redraw of the indicator so the new titles appear, and it can be
        // called from any thread.
        getTitlePageIndicator().postInvalidate();
    }

    public void onHoldDownload(Uri url) {
        LOG.cc("onHoldDownload url=" + url);
        isHolded=true;
        List<String> paths = url.getPathSegments();
        ToastUtil toastUtil = ToastUtil.getInstance(ZdsApp.get());
        // The path must have at least four segments, with numbers at 1 to 3; otherwise parseLong
        // or get throws.
        long rid = Long.parseLong(paths.get(1));
        long gid = Long.parseLong(paths.get(2));
        long pid = Long.parseLong(paths.get(3));
        String downloadUrl = UriHelper.getUrlByHoldedUri(url);
        ManagedItemStatus status = ProviderHelper.getManagedItemStatus(ZdsApp.get(), rid, gid, pid, null, downloadUrl,
                null, 0, null);
        // DOWNLOADING resumes the task and shows page 0; DOWNLOADED only toasts and shows page 2.
        // Any other status starts a new download when a network is connected and otherwise only
        // toasts; both end on page 0.
        if (ManagedItemStatus.DOWNLOADING == status) {
            ZdsService.getInstance().resumeTask(downloadUrl);
            getViewPager().setCurrentItem(0);
        } else if (ManagedItemStatus.DOWNLOADED == status) {
            toastUtil.makeText(getString(R.string.toast_app_downloaded));
            getViewPager().setCurrentItem(2);
        } else {
            if (!ZdsApp.get().hasConnectedNetwork()) {
                toastUtil.makeText(getString(R.string.toast_connection_failed));
                getViewPager().setCurrentItem(0);
            } else {
                String name = UriHelper.getNameByHoldedUri(url);
                ProviderHelper.download(ZdsApp.get(), downloadUrl, null, rid, gid, pid, name, null, null, -1L, null, 0,
                        null, true, false);
                getViewPager().setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that onResume, which runs after a new intent, reads this intent's extras.
        this.intent = intent;
        Uri data = intent.getData();
        if (data != null && UriHelper.isHoldedDownloadUrl(data)) {
            onHoldDownload(data);
        }
    }

    @Override
    public void onBackPressed() {
        // After a holded link, Back opens the main activity instead of just closing this one.
        if (isHolded) {
            Intent intent=new Intent(Zds_ApkManage_Activity.this,Zds_MainActivity.class);
            startActivity(intent);
        }else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
}
