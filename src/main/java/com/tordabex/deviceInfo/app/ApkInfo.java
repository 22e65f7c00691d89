package com.tordabex.deviceInfo.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

public class ApkInfo {

	private ArrayList<File> list;
	private ArrayList<String> pns;

	public PackageInfo packageInfo;
	public String packageName;
	public String Installation = "";
	public String temp = "";
	public String apk_path;
	int flag = 0;

	public Context contxt;

	public ApkInfo(Context context) {
		this.contxt = context;
	}

	/**
	 * Searches dir and its subdirectories for archives whose package name ends with pn. Returns pn
	 * when a match lies under /sdcard/QApp/downloaded/ or when two matches occur in one listing.
	 * Otherwise it returns the last Installation, which is empty until set.
	 */
	public String getAllFiles(File dir, String pn) {
		// This is reset on every call, so the more-than-one test only counts matches within a
		// single directory listing.
		pns = new ArrayList<String>();
		PackageManager pm = contxt.getPackageManager();

		// 递归遍历目录下的所有文件，查找包名匹配的apk
		File[] files = dir.listFiles();

		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// flag lives on the instance and outlasts the recursive call that set it. Once
					// it is 1 or 2, the first subdirectory reached returns at once and later
					// siblings are never visited.
					if (flag == 1 || flag == 2){
						return getAllFiles(f, pn);
					}else {
						getAllFiles(f, pn);
					}
				} else {
					if (f.getName().matches("^.*.apk$")) {
						apk_path = f.getAbsolutePath();
						packageInfo = pm.getPackageArchiveInfo(apk_path,
								PackageManager.GET_ACTIVITIES);

						if (packageInfo != null) {
							packageName = packageInfo.packageName;
							if (packageName.endsWith(pn)) {
								pns.add(packageName);
								if (pns.size() > 1) {
									flag  = 2;
									Installation = pn;
									break;
								}
								if (apk_path
										.matches("^/sdcard/QApp/downloaded/.*$")) {

									packageInfo = pm.getPackageArchiveInfo(apk_path,
											PackageManager.GET_ACTIVITIES);
									packageName = packageInfo.packageName;
									if (packageName.endsWith(pn)) {
										Installation = packageName;
										flag = 1;
										temp = pn;
										break;
									}
								}
							}
						}

					}

				}
			}

		}
		if (flag == 1) {
			return temp;
		} else
			return Installation;

	}

}
