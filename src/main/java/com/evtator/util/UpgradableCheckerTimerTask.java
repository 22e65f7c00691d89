/*
 * A TimerTask that, when allowed to run, lists the user-installed apps with their version codes
 * and sends each package name and app name to the server as one JSON parameter through a
 * SimpleResourceList. When the list reports data, a new thread compares each returned item's
 * version code with the installed one. It then posts a notification counting upgradable packages
 * not seen in the previously saved list, and stores the new comma-joined list in preferences. The
 * installed-version map built during run is the state shared with that later callback.
 */
package com.evtator.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtator.ZdsApp;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.SimpleResourceList;
import com.evtator.data.to.ResourceTO;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.net.UriHelper;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.mgr.ResourceMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 检测更新的Task
 */
public class UpgradableCheckerTimerTask extends TimerTask {

    @Override
    public void run() {
        // 检测当前被关闭
        boolean checkDisabled = true;
        // Does nothing when the check is disabled, when upgrade notices are off in SettingManager,
        // or when no network is connected.
        if (checkDisabled || !SettingManager.isNotifyUpgradable()
                || !ZdsApp.get().hasConnectedNetwork()) {
            return;
        }
        // 获取安装的应用
        final Context context = ZdsApp.get().getContext();
        // Without a context, no packages can be queried.
        if (context == null)
            return;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> infos = packageManager
                .getInstalledPackages(PackageManager.GET_SIGNATURES);

        final Map<String, String> pkgNameAndAppNameMap = new HashMap<String, String>(
                infos.size()); // 缓存所有的包名和应用名称的关系，用于以后的网络请求
        final Map<String, Integer> verMap = new HashMap<String, Integer>(
                infos.size()); // 只缓存版本号
        for (PackageInfo info : infos) {
            if (null == info)
                continue;

            String pkgName = info.packageName;
            // A set FLAG_SYSTEM bit marks a system app, and those are left out, so only
            // user-installed apps are reported.
            boolean isSysPackage = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? true
                    : false;
            if (isSysPackage) // 系统应用
                continue;
            String appName = info.applicationInfo.loadLabel(packageManager)
                    .toString();
            int versionCode = info.versionCode;

            // Both maps are keyed by package name so the server's items can be matched back to the
            // installed version.
            pkgNameAndAppNameMap.put(pkgName, appName);
            verMap.put(pkgName, versionCode);
        }

        // 请求服务器
        // 1.合并第三方应用名称和包名
        final Map<String, String> pkgApp = new HashMap<String, String>();
        for (String thirdAppPkgName : pkgNameAndAppNameMap.keySet()) {
            // Each app label passes through Utils.escapeIllegaCharacter before it goes into the
            // JSON request.
            pkgApp.put(
                    thirdAppPkgName,
                    Utils.escapeIllegaCharacter(pkgNameAndAppNameMap
                            .get(thirdAppPkgName)));
        }

        // 2.构建请求参数
        Map<String, String> params = new HashMap<String, String>();
        // The single parameter "p" carries a JSON object mapping each package name to its app
        // name.
        params.put("p", new JSONObject(pkgApp).toString());

        String uri = UriHelper.getMyInstalledAppUri().toString();

        final SimpleResourceList resourceList = new SimpleResourceList(uri,
                ZdsApp.get().getDfeApi(), params, null);
        // The listener is attached before startLoad(), the last step of run, so the loaded items
        // are handled here.
        resourceList.addDataChangedListener(new OnDataChangedListener() {

            @Override
            public void onDataChanged() {
                // The per-item database loads and the preference write run on a separate thread
                // rather than on the thread that delivers onDataChanged.
                new Thread() {
                    @Override
                    public void run() {
                        PreferenceUitl preferenceUtil = PreferenceUitl
                                .getInstance(context);
                        // Holds the comma-joined package names that were upgradable when the last
                        // notification was sent.
                        final String KEY = "LAST_UPGRADABLE_PACKAGE_NAMES";
                        final String lastNames = preferenceUtil.getString(KEY,
                                "");
                        boolean needNotify = false;
                        int needNotifyCount = 0;
                        StringBuilder upgradeBuilder = new StringBuilder();
                        List<ResourceTO> list = resourceList.getItems();
                        for (ResourceTO resourceTO : list) {
                            ManagedItemInfo itemInfo = ResourceMgr
                                    .resourceTO2ManagedItemInfo(resourceTO);
                            // Fills the item from the local database before its package name and
                            // version code are read.
                            DatabaseUtil.getInstance(context).loadManagedItemInfo(itemInfo);
                            String packageName = itemInfo.getPkgName();
                            int versionCode = verMap.get(packageName);
                            // A server version code above the installed one counts as an upgrade,
                            // for example 15 against an installed 12.
                            if (itemInfo.getVersionCode() > versionCode) { // 有新版本
                                upgradeBuilder.append(packageName).append(",");
                                // Only packages missing from the saved list add to the count, so
                                // an upgrade already announced does not trigger another
                                // notification.
                                if (lastNames.indexOf(packageName) == -1) {
                                    needNotifyCount++;
                                    needNotify = true;
                                }
                            }
                        }

                        // The saved list is rewritten only when a notification is sent. If nothing
                        // new appears, the previous list stays.
                        if (needNotify) {
                            // 通知用户
                            NotificationUtil.getInstance()
                                    .sendHaveUpgradeNotification(
                                            needNotifyCount);
                            preferenceUtil.saveString(KEY,
                                    upgradeBuilder.toString());
                        }
                    }
                }.start();
            }
        });
        resourceList.startLoad();
    }
}
