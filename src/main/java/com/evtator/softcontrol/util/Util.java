/*
 * Static helpers for comparing an installed app with a package item and for converting resource
 * ids between objects, ManagedItem lists and strings. isAppInstallFromApk relies on
 * hasSameSignature, and getInstalledLocation asks PackageManager where a package lives. Resource
 * ids serialise as three comma-separated numbers per id and semicolon-separated ids per array, and
 * the string2 methods parse that format back. Conversions return null rather than empty arrays
 * when there is nothing to convert.
 */
package com.evtator.softcontrol.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evtator.data.to.ResourceId;
import com.evtator.data.type.InstallLocation;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Util {

	public static final String TAG = "com.evtator.softcontrol.util";

	/**
	 * Returns true when both lists are null, or when their sizes are equal and their union has no
	 * more distinct entries than s1 has elements. [a,b] against [b,a] gives a set of 2 and true,
	 * while [a,b] against [a,c] gives 3 and false. Exactly one null list gives false.
	 */
	public static boolean hasSameSignature(List<String> s1, List<String> s2) {
		boolean flag = false;
		if (s1 == null || s2 == null) {
			if (s1 == null && s2 == null) {
				return true;
			}
		} else {
			if (s1.size() == s2.size()) {
				Set<String> set = new HashSet<String>(s1);
				set.addAll(s2);
				if (set.size() == s1.size()) {
					return true;
				}
			}
		}
		return flag;
	}

	public static InstallLocation getInstalledLocation(Context ctx,String pkgName) {
		// Before Froyo no install-location lookup is attempted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			return InstallLocation.UNKNOWN;
		}

		InstallLocation location = InstallLocation.UNKNOWN;
		PackageManager pm = ctx.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			// System-flagged apps count as ROM regardless of their install-location setting.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				return InstallLocation.ROM;
			}

			Field field = null;
			// installLocation is found by reflection, first on PackageInfo and then on
			// ApplicationInfo. If neither field exists, the result stays UNKNOWN.
			try {
				field = PackageInfo.class.getField("installLocation");
			} catch (Exception e) {
				try {
					field = ApplicationInfo.class.getField("installLocation");
				} catch (Exception e2) {
				}
			}
			if (field != null) {
				int loc = 0;
				// The read is tried on packageInfo and then on its applicationInfo, matching
				// whichever class owns the field. If both fail, loc stays 0 and the
				// source-directory test still runs.
				try {
					loc = field.getInt(packageInfo);
				} catch (Exception e) {
					try {
						loc = field.getInt(packageInfo.applicationInfo);
					} catch (Exception ex) {
					}
				}

				// Values -1 and 1 leave the location UNKNOWN. Any other value is decided by where
				// the APK sits: /data/app or /system/app count as PHONE and anything else as
				// SDCARD.
				if (loc != -1 && loc != 1) {
					String srcDir = packageInfo.applicationInfo.sourceDir;
					if (srcDir.startsWith("/data/app") || srcDir.startsWith("/system/app")) {
						location = InstallLocation.PHONE;
					} else {
						location = InstallLocation.SDCARD;
					}
				}
			}

		} catch (Exception e) {
		}

		// A missing package or any other lookup failure is swallowed above, so this returns
		// UNKNOWN or whatever was set before the failure.
		return location;
	}

	/**
	 * True only when package name, version code, version name and signature list all match and
	 * none of them is null.
	 */
	public static boolean isAppInstallFromApk(ManagedItem localItem,ManagedItem infpkItem) {
		if (localItem == null || infpkItem == null) {
			return false;
		}
		String localPkgName = localItem.getPackagName();
		String infpkPkgName = infpkItem.getPackagName();
		if (localPkgName == null || infpkPkgName == null || !localPkgName.equals(infpkPkgName)) {
			return false;
		}
		if (localItem.getVersionCode() != infpkItem.getVersionCode()) {
			return false;
		}
		String localVerName = localItem.getVersionName();
		String infpkVerName = infpkItem.getVersionName();
		if (localVerName == null || infpkVerName == null || !localVerName.equals(infpkVerName)) {
			return false;
		}
		List<String> infpkSig = infpkItem.getSignatures();
		List<String> localSig = localItem.getSignatures();
		if (infpkSig == null || localSig == null || !Util.hasSameSignature(infpkSig, localSig)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns null, not an empty array, for a null or empty list. Each id keeps its list index.
	 */
	public static ResourceId[] infos2ResourceIds(List<ManagedItemInfo> infos) {
		ResourceId[] ris = null;

		if (infos != null && infos.size() > 0) {
			ris = new ResourceId[infos.size()];
			for (int i = 0; i < infos.size(); i++) {
				ManagedItemInfo info = infos.get(i);
				ris[i] = new ResourceId(info.getResTypeId(), info.getId(), info.getPkgId());
			}
		}

		return ris;
	}

	/**
	 * Formats as resTypeId,id,pkgId, for example 3,42,7. A null id gives null.
	 */
	public static String resourceId2String(ResourceId resourceId) {
		String paramStr = null;
		if (resourceId != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(resourceId.getResTypeId()).append(",").append(resourceId.getId()).append(",").append(resourceId.getPkgId());
			paramStr = sb.toString();
		}
		return paramStr;
	}

	/**
	 * Entries are joined with a semicolon, so two ids give "3,42,7;3,43,7", as string2ResourceIds
	 * reads them. A null entry becomes "null".
	 */
	public static String resourceIds2String(ResourceId[] resourceIds) {
		String paramStr = null;
		if (resourceIds != null && resourceIds.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < resourceIds.length; i++) {
				ResourceId r = resourceIds[i];
				String rStr = resourceId2String(r);
				sb.append(rStr);
				if (i != resourceIds.length - 1) {
					sb.append(";");
				}
			}
			paramStr = sb.toString();
		}
		return paramStr;
	}

	/**
	 * Any parse failure, including fewer than three parts, yields null. Parts after the third are
	 * ignored.
	 */
	public static ResourceId string2ResourceId(String str) {
		ResourceId ri = null;
		try {
			if (str != null) {
				String[] r = str.split(",");
				ri = new ResourceId(Long.parseLong(r[0]), Long.parseLong(r[1]), Long.parseLong(r[2]));
			}
		} catch (Exception e) {
			ri = null;
		}
		return ri;
	}

	/**
	 * string2ResourceId catches its own errors, so a bad entry becomes a null element rather than
	 * nulling the whole array; "3,42,7;null" gives one id and one null. An empty string splits
	 * into one empty part and yields a one-element array holding null.
	 */
	public static ResourceId[] string2ResourceIds(String str) {
		ResourceId[] ris = null;
		try {
			if (str != null) {
				String[] rs = str.split(";");
				if (rs != null && rs.length > 0) {
					ris = new ResourceId[rs.length];
					for (int i = 0; i < rs.length; i++) {
						ResourceId ri = string2ResourceId(rs[i]);
						ris[i] = ri;
					}
				}
			}
		} catch (Exception e) {
			ris = null;
		}

		return ris;
	}

	/**
	 * Same mapping as infos2ResourceIds applied to the item's info list. A null item or an empty
	 * list gives null.
	 */
	public static ResourceId[] managedItem2ResourceIds(ManagedItem data) {
		ResourceId[] rIds = null;
		if (data != null) {
			List<ManagedItemInfo> infos = data.getManageItemInfos();
			if (infos != null && infos.size() != 0) {
				rIds = new ResourceId[infos.size()];
				for (int i = 0; i < infos.size(); i++) {
					ManagedItemInfo item = infos.get(i);
					rIds[i] = new ResourceId(item.getResTypeId(), item.getId(), item.getPkgId());
				}
			}
		}

		return rIds;
	}
}
