/*
 * Manages the app's on-disk folders and package files. A static block creates the temp, downloaded
 * and preferences folders under Constant.ENVIROMENT_DIR. The path helpers build names from a
 * resource type id, item id and package id, so the download tmp file, the finished file and the
 * check in downloadingFileExists all resolve to the same places. unzipFile extracts a package
 * archive and records each extracted path in a per-package .ini file, which clearBindedFiles later
 * reads back to delete those paths before asking AppMgr to uninstall. The parsing methods fill an
 * Apk from a local .apk or .zip using PackageManager archive info, jar signatures and the file
 * name; the other helpers cover root detection, storage sizes and recursive deletion.
 */
package com.evtator.softcontrol.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.Constant;
import com.evtator.data.to.ResourceId;
import com.evtator.data.type.ResourceType;
import com.evtator.navigationmanager.RecursionDeleteListener;
import com.evtator.softcontrol.db.TaskSegmentDBInfo;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.listener.ProgressListener;
import com.evtator.softcontrol.mgr.AppMgr;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.BitmapManager;
import com.evtator.util.LOG;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class FileUtil {
	/**
	 * Charset for entry names when unzipFile and getApkFormZip open archives; getZipFileSize opens
	 * archives without it and reads only sizes.
	 */
	private static final String ENCODING = "GBK";
	public final static String TAG = "FileUtil";
	static HashMap<String, Drawable> hashMap = new HashMap<String, Drawable>();

	/**
	 * Holds one subfolder per download task, named rtid_id_pid, which contains that task's .tmp
	 * file and its segment cache files.
	 */
	private static File tempDir = new File(Constant.ENVIROMENT_DIR + "/QApp/temp/");

	// 已下载安装包的路径
	private static File downloadedDir;
	// ini文件存放路径
	private static File iniDir;

	static {
		// The folders are created once, on class load, so the getters hand out directories that
		// callers do not create themselves.
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		downloadedDir = new File(Constant.ENVIROMENT_DIR + "/QApp/downloaded/");
		if (!downloadedDir.exists()) {
			downloadedDir.mkdirs();
		}

		iniDir = new File(Constant.ENVIROMENT_DIR + "/QApp/preferences/");
		if (!iniDir.exists()) {
			iniDir.mkdirs();
		}
	}

	public static File getTempDir() {
		return tempDir;
	}

	/**
	 * Caches the answer in preferences for a week. HASGETROOT defaults to 0, so the first call
	 * always probes the three su paths; later calls within the week return the saved HASROOT.
	 */
	public static Boolean hasRoot(Context context) {
		long hasgetRoot = PreferenceUitl.getInstance(context).getLong("HASGETROOT", 0);
		boolean hasRoot = false;
		// The window is 3600*24*7*1000 = 604,800,000 ms, which still fits in int before it is
		// compared with the long difference.
		if (System.currentTimeMillis() - hasgetRoot > 3600 * 24 * 7 * 1000) {
			File su = new File("/system/su");
			if (!hasRoot && su.exists()) {
				hasRoot = true;
			}
			File binsu = new File("/system/bin/su");
			if (!hasRoot && binsu.exists()) {
				hasRoot = true;
			}
			File xbinsu = new File("/system/xbin/su");
			if (!hasRoot && xbinsu.exists()) {
				hasRoot = true;
			}
			// Both values are saved together, so calls in the following week skip the file probes.
			PreferenceUitl.getInstance(context).saveBoolean("HASROOT", hasRoot);
			PreferenceUitl.getInstance(context).saveLong("HASGETROOT", System.currentTimeMillis());
		} else {
			hasRoot = PreferenceUitl.getInstance(context).getBoolean("HASROOT", hasRoot);
		}
		return hasRoot;
	}

	public static File getDownloadedDir() {
		return downloadedDir;
	}

	public static File getIniDir() {
		return iniDir;
	}

	/**
	 * For example, rtid 26514, id 21001, pid 700503 and fileType "zip" give
	 * downloaded/26514_21001_700503.zip, the same shape that zds_DOWNS_FN_PATTERN parses. A null
	 * argument is appended as the text null.
	 */
	public static File getDownloadedFile(final Long rtid, final Long id, final Long pid, final String fileType) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(rtid).append("_").append(id).append("_").append(pid).append(".").append(fileType);
		return new File(downloadedDir, buffer.toString());
	}

	/**
	 * Returns null unless the url and all three ids are non-null; the extension comes from the
	 * url.
	 */
	public static String getDownloadFileStr(final Long rtid, final Long id, final Long pid, final String url) {
		String filePathStr = null;
		if ((url != null) && (rtid != null) && (id != null) && (pid != null)) {
			final String fileType = getFileTypeByUrl(url);
			File filePath = getDownloadedFile(rtid, id, pid, fileType);
			filePathStr = filePath.getPath();
		}
		return filePathStr;
	}

	/**
	 * Creates tempDir/rid_id_pid/ and an empty tmp file if they are missing, then returns the
	 * absolute path. It returns null on any null argument or when an exception is thrown; failures
	 * of mkdirs or createNewFile are only logged, and the path is still returned.
	 */
	public static String makesureDownloadingTmpFile(String downloadUrl, Long rid, Long id, Long pid) {
		String out = null;
		if ((downloadUrl == null) || (rid == null) || (id == null) || (pid == null)) {
			return out;
		}
		final File folder = new File(getTempDir(), String.format("%d_%d_%d", rid, id, pid));
		if (!folder.exists()) {
			if (!folder.mkdirs()) {
				Log.i("x", String.format("can't create folder %s", folder.toString()));
			}
		}

		// For url ".../x.apk" and ids 1, 2, 3 this is temp/1_2_3/1_2_3.apk.tmp.
		// getDownloadingTmpFile and downloadingFileExists build the same name.
		File downloadingTmpFile = new File(folder,
				String.format("%d_%d_%d.%s.tmp", rid, id, pid, getFileTypeByUrl(downloadUrl)));
		try {
			if (!downloadingTmpFile.exists()) {
				if (!downloadingTmpFile.createNewFile()) {
					Log.i("x", String.format("can't create file %s", downloadingTmpFile.toString()));
				}
			}
			out = downloadingTmpFile.getAbsolutePath();
		} catch (Throwable t) {
			LOG.dev("Task.makesureFilePath", t.getMessage(), t);
		}
		return out;
	}

	/**
	 * info must be non-null; its resource type id, id and package id stand in for rid, id and pid.
	 */
	public static String makesureDownloadingTmpFile(String downloadUrl, ManagedItemInfo info) {
		return makesureDownloadingTmpFile(downloadUrl, info.getResTypeId(), info.getId(), info.getPkgId());
	}

	/**
	 * Builds the same path as makesureDownloadingTmpFile as a string only, without touching the
	 * disk. It logs and returns null when any argument is null.
	 */
	public static String getDownloadingTmpFile(String downloadUrl, Long rtId, Long id, Long pid) {
		String out = null;
		if ((downloadUrl == null) || (rtId == null) || (id == null) || (pid == null)) {
			LOG.dev("getDownloadingTmpFile",
					String.format("url:%s,rtid:%d,id:%d,pid:%d", downloadUrl, rtId, id, pid));
			return out;
		}
		out = String
				.format("%s/%d_%d_%d/%d_%d_%d.%s.tmp", FileUtil.getTempDir().getAbsolutePath(), rtId, id, pid, rtId,
						id, pid, getFileTypeByUrl(downloadUrl));
		return out;
	}

	public static String getFileTypeByUrl(final String url) {
		String fileType = null;
		if (url != null && url.length() >= 1) {
			int startIndex = url.lastIndexOf(".");
			if (startIndex != -1) {
				fileType = url.substring(startIndex + 1);
			}
		}
		return fileType;
	}

	public static String getFileNameByUrl(final String url) {
		String fileName = null;
		if (url != null && url.length() != 0) {
			int startIndex = url.lastIndexOf("/");
			if (startIndex != -1) {
				fileName = url.substring(startIndex + 1);
			}
		}
		return fileName;
	}

	/**
	 * The file is preferences/<packageName>.ini; it is only built here, not created.
	 */
	public static File getIniFile(String packageName) {
		File result = null;
		result = new File(iniDir, packageName + ".ini");
		return result;
	}

	/**
	 * 判断是否上一次安装过此应用
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean haveIniFile(String packageName) {
		return (null != packageName && getIniFile(packageName).exists());
	}

	/**
	 * 将下载的zip文件中的内容解压并绑定绿色软件，成功返回zip根目录中apk的全路径信息
	 * 
	 * @param downloadFile
	 * @throws IOException
	 */

	public static String unzipFile(File downloadFile, File dest, String key, ProgressListener l, String packageName,
			String displayName, String iconUrl) throws IOException {
		String result = null;
		ZipFile zipFile = null;
		FileWriter fw = null;
		try {
			// The ini file is recreated empty on every call, so it lists only this extraction's
			// paths.
			File iniFile = getIniFile(packageName);
			if (iniFile.exists()) {
				iniFile.delete();
			}
			iniFile.createNewFile();
			fw = new FileWriter(iniFile);

			// Total uncompressed size, or 0 if getZipFileSize could not read the archive; in that
			// case oneNotify is 0 and the listener fires on nearly every buffer. For 5,000,000
			// bytes, oneNotify is 50,000, giving roughly one callback per 1%.
			final long ALLFILESIZE = getZipFileSize(downloadFile);
			final long oneNotify = ALLFILESIZE / 100;
			long lastNotify = 0;
			long curTotal = 0;
			zipFile = new ZipFile(downloadFile, ENCODING);
			Enumeration<ZipEntry> en = zipFile.getEntries();
			// The loop stops early once ZdsService is no longer inited. That leaves a partial
			// extraction and returns whatever apk path was found so far.
			while (en.hasMoreElements() && ZdsService.isInited()) {
				ZipEntry entry = en.nextElement();
				String innerAbsPath = dest.getPath() + File.separator + entry.getName();
				File innerFile = new File(innerAbsPath);
				// Entries whose canonical path falls outside dest, such as "../x", are neither
				// extracted nor written to the ini file.
				if (!isInsideDir(dest, innerFile)) {
					continue;
				}
				// 写入ini文件
				fw.write(innerAbsPath + "\n");
				// Only a non-directory entry sitting directly in dest, not in a subfolder, whose
				// name ends in .apk (any case) becomes the result. If there are several, the last
				// one enumerated wins.
				if (!entry.isDirectory()) {
					if (dest.equals(innerFile.getParentFile())
							&& entry.getName().toLowerCase().endsWith(".apk")) {
						// 记录此zip包中的主apk包全路径
						result = innerFile.getPath();
					}
				}
				// Directories are listed in the ini file too. Because clearBindedFiles deletes in
				// reverse order, a folder listed before its contents is deleted after them, and
				// File.delete does not remove a non-empty folder.
				if (entry.isDirectory()) {
					innerFile.mkdirs();
				} else {
					// Parent folders are created here because a file entry can come before its
					// directory entry, or have none at all.
					innerFile.getParentFile().mkdirs();
					InputStream innerFileInput = zipFile.getInputStream(entry);
					final int BUFFERSIZE = 2048;
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(innerFile), BUFFERSIZE);
					byte[] bytes = new byte[BUFFERSIZE];
					int len = -1;
					while (true) {
						len = innerFileInput.read(bytes, 0, BUFFERSIZE);
						if (len == -1) {
							break;
						}
						bos.write(bytes, 0, len);
						curTotal += len;
						// notify
						if (curTotal - lastNotify > oneNotify) {
							if (l != null) {
								l.onChanged(key, displayName, iconUrl, curTotal, ALLFILESIZE);
							}
							lastNotify = curTotal;
						}
					}
					bos.flush();
					bos.close();
					innerFileInput.close();
				}

			}
		} catch (IOException e) {
			// Rethrown after the finally block closes the zip and the ini writer; the ini file
			// keeps the lines written so far.
			throw e;
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * Compares canonical paths. For dest /sdcard/x, the entry "../y/a" resolves to /sdcard/y/a,
	 * which does not start with "/sdcard/x/", so the result is false. Adding the separator to the
	 * prefix stops /sdcard/xy from counting as inside /sdcard/x.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * 卸载提交给系统的安装包以及卸载绿色软件成功安装后添加的文件与文件夹
	 * 
	 * @param context
	 * @param displayName
	 * @param packageName
	 * @param l
	 */
	public static void clearBindedFiles(Context context, String displayName, String packageName, ProgressListener l) {
		// With no ini file there is nothing to delete, so the method only broadcasts completion
		// and requests the system uninstall.
		File iniFile = getIniFile(packageName);
		if (!iniFile.exists()) {
			BroadcastHelper.sendClearBindedFilesFinish(packageName);
			AppMgr.unInstallInSystem(displayName, packageName);
			return;
		}
		List<String> files = new ArrayList<String>();
		FileReader fr = null;
		int size = 0;
		try {
			fr = new FileReader(iniFile);
			BufferedReader reader = new BufferedReader(fr);
			while (reader.ready()) {
				files.add(reader.readLine());
			}
			size = files.size();
			// Deletes last-first: with size 3 it removes indexes 2, 1, 0 and reports progress 1,
			// 2, 3 of 3.
			for (int i = 0; i < size; i++) {
				String filePath = files.get(size - i - 1);
				new File(filePath).delete();
				if (l != null) {
					l.onChanged(packageName, null, null, i + 1, size);
				}
			}
		} catch (Exception e) {
			// A failure is reported as progress -1 out of the number of lines read.
			if (l != null) {
				l.onChanged(packageName, null, null, -1, size);
			}
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
			}
			// The finally block always runs, so the ini file is removed, completion is broadcast
			// and uninstall is requested even after a failure.
			iniFile.delete();
			BroadcastHelper.sendClearBindedFilesFinish(packageName);
			AppMgr.unInstallInSystem(displayName, packageName);
		}
	}

	// 解析应用从本地安装的时候
	public static void parseFile2Apk(Context context, Apk apk, long size, boolean isZdsDownsFolder) {
		// The zip branch extracts the root .apk into ENVIROMENT_DIR, reads its archive info with
		// no flags, fills apk, then deletes the extracted copy. The plain branch reads the file
		// directly. Exceptions are logged and never reach the caller.
		final String filePath = apk.getFileAbsolutePath();
		File pkgFile = new File(filePath);
		final PackageManager pm = context.getPackageManager();
		final PackageInfo pi;
		if (filePath.toLowerCase().endsWith(".zip")) {
			File apkFile = null;
			try {
				apkFile = getApkFormZip(pkgFile, new File(Constant.ENVIROMENT_DIR));
			} catch (IOException e) {
				LOG.dev("FileUtil", e.getMessage(), e);
			}
			if (apkFile != null) {
				pi = pm.getPackageArchiveInfo(apkFile.getPath(), 0);

				setApkFromPackageInfo(apk, pi);
				try {
					LOG.dev("parseFile2Apk_1", pi == null ? "null" : pi.toString());
					parseApkFile2Apk(context, apkFile, apk, isZdsDownsFolder, size);
				} catch (Exception e) {
					LOG.dev("FileUtil", e.getMessage(), e);
				} finally {
					if (apkFile.exists())
						apkFile.delete();
				}
			}
		} else {
			try {
				pi = pm.getPackageArchiveInfo(pkgFile.getPath(),
						PackageManager.GET_ACTIVITIES + PackageManager.GET_SIGNATURES);
				LOG.dev("parseFile2Apk_2", pi == null ? "null" : pi.toString());
				setApkFromPackageInfo(apk, pi);

				parseApkFile2Apk(context, pkgFile, apk, isZdsDownsFolder, size);
			} catch (Exception e) {
				LOG.dev("FileUtil", e.getMessage(), e);
			}
		}
	}

	/**
	 * Fields the Apk already holds win; a null pInfo leaves apk unchanged.
	 */
	private static void setApkFromPackageInfo(Apk apk, PackageInfo pInfo) {
		// 仅补全apk中缺少的版本与包名信息
		if (pInfo != null) {
			if (apk.getVersionCode() <= 0) {
				apk.setVersionCode(pInfo.versionCode);
			}
			if (apk.getVersionName() == null || apk.getVersionName().length() == 0) {
				apk.setVersionName(pInfo.versionName);
			}
			if (apk.getPackagName() == null || apk.getPackagName().length() == 0) {
				apk.setPackagName(pInfo.packageName);
			}
		}
	}

	/**
	 * Signatures and the create date are always overwritten. The size is set only when it is
	 * missing, and the name falls back to the package name when no label can be read.
	 */
	public static void parseApkFile2Apk(Context context, File file, Apk apk, boolean isZdsDownsFolder, long pkgFileSize)
			throws IOException {
		apk.setCreateDate(new Date(file.lastModified()));
		apk.setSignatures(getSignaturesFromApk(file));
		if (apk.getFileSize() == null) {
			apk.setFileSize(pkgFileSize);
		}

		if (apk.getName() == null || apk.getName().length() == 0) {
			String appName = getAppNameFromApk(context, file.getAbsolutePath());
			if (appName != null) {
				apk.setName(appName);
			} else {
				apk.setName(apk.getPackagName());
			}
		}
		// 尝试通过文件名解析
		if (apk.getResourceId() == null && isZdsDownsFolder) { // zds_Downs文件夹中下载
			final String filePath = apk.getFileAbsolutePath();
			// The name is taken from apk.getFileAbsolutePath(), not from file; in the zip case
			// that is the zip's own name, not the extracted apk's.
			final String fn = filePath.substring(filePath.lastIndexOf('/') + 1);
			Matcher m = zds_DOWNS_FN_PATTERN.matcher(fn);
			// For "26514_21001_700503.zip" the ids are 26514, 21001 and 700503. A game id of
			// 521001 would instead give NETGAME's id and game id 21001.
			if (m.matches()) { // 26514_21001_700503.zip
				Long resourceTypeId = Long.valueOf(m.group(1));
				Long gameId = Long.valueOf(m.group(2));
				Long pkgId = Long.valueOf(m.group(3));
				if (gameId.intValue() > 500000) { // 网游
					resourceTypeId = ResourceType.NETGAME.getId();
					gameId -= 500000;
				}
				apk.setResourceId(new ResourceId(resourceTypeId, gameId, pkgId));
			}

		}
	}

	// 卸载取应用名称
	public static String getUninatllApkInfo(Context context, String archiveFilePath) {
		String result = null;
		final PackageManager pm = context.getPackageManager();
		final PackageInfo pi = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		if (pi != null) {
			final ApplicationInfo appInfo = pi.applicationInfo;
			result = pm.getApplicationLabel(appInfo).toString();
		}
		return result;
	}

	/**
	 * Loads the apk's resources through a new AssetManager, whose constructor and addAssetPath are
	 * reached by reflection, then resolves labelRes using this context's display metrics and
	 * configuration. Any Throwable, including the one raised when labelRes is 0 and sourceName is
	 * null, falls back to getUninatllApkInfo.
	 */
	public static String getAppNameFromApk(Context context, String apkPath) {
		String result = null;
		final PackageManager pm = context.getPackageManager();
		final PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);

		if (pi != null) {
			try {
				Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");

				Object assetMag = assetMagCls.getConstructor().newInstance();
				Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",
						new Class[] { String.class });
				assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkPath });
				Resources res = context.getResources();
				Resources mCurrentRes = new Resources((AssetManager) assetMag, res.getDisplayMetrics(),
						res.getConfiguration());
				CharSequence sourceName = (pi.applicationInfo.labelRes != 0) ? mCurrentRes
						.getText(pi.applicationInfo.labelRes) : null;
				result = sourceName.toString();

			} catch (Throwable t) {
				LOG.dev("getApkInfo", t.getMessage(), t);
				// 取不到使用卸载时候的命令取值
				result = FileUtil.getUninatllApkInfo(context, apkPath);
			}

		}
		return result;
	}

	/**
	 * For a data package, the root .apk is extracted to QApp/ziptemp/icon/, its icon is read, and
	 * the extracted copy is deleted in finally.
	 */
	public static Drawable getApkIcon(Context context, String filePath, boolean isDataPkg) {
		Drawable drawable = null;
		if (!isDataPkg) {
			drawable = getApkIcon(context, filePath);
		} else {
			File apkFile = null;
			try {
				apkFile = getApkFormZip(new File(filePath), new File(Constant.ENVIROMENT_DIR + "/QApp/ziptemp/icon/"));
				LOG.cc(apkFile.getPath());
				if (apkFile != null) {
					drawable = getApkIcon(context, apkFile.getPath());
				}
			} catch (IOException e) {
				LOG.dev("FileUtil", e.getMessage(), e);
			} finally {
				if (apkFile != null) {
					apkFile.delete();
				}
			}
		}
		return drawable;
	}

	// 取图标
	private static Drawable getApkIcon(Context context, String apkPath) {
		BitmapDrawable bd = null;
		final PackageManager pm = context.getPackageManager();
		final PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
		if (pi != null) {
			try {
				int iconId = pi.applicationInfo.icon;
				Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
				Constructor<?> assetMagCt = assetMagCls.getConstructor();
				Object assetMag = assetMagCt.newInstance();
				Method assetMagPath = assetMagCls.getDeclaredMethod("addAssetPath", new Class[] { String.class });
				assetMagPath.invoke(assetMag, new Object[] { apkPath });
				Resources res = context.getResources();
				Resources mCurrentRes = new Resources((AssetManager) assetMag, res.getDisplayMetrics(),
						res.getConfiguration());

				if (iconId != 0) {
					Bitmap bm = BitmapManager.drawableToBitmap(mCurrentRes.getDrawable(iconId));
					bd = new BitmapDrawable(BitmapManager.toRoundCorner(bm));
				}

			} catch (Throwable t) {
				LOG.dev("getApkInfo", t.getMessage(), t);
			}
		}

		return bd;
	}

	/**
	 * Extracts only the first .apk entry sitting directly in dest, then stops enumerating. The
	 * archive is closed in finally even when extraction throws.
	 */
	private static File getApkFormZip(File zipFilePath, File dest) throws IOException {
		ZipFile zip = null;
		File apkFile = null;
		try {
			zip = new ZipFile(zipFilePath, ENCODING);

			Enumeration<ZipEntry> en = zip.getEntries();
			while (en.hasMoreElements()) {
				ZipEntry entry = en.nextElement();
				String innerAbsPath = dest.getPath() + File.separator + entry.getName();
				apkFile = new File(innerAbsPath);
				if (!entry.isDirectory()) {
					if (dest.equals(apkFile.getParentFile()) && entry.getName().toLowerCase().endsWith(".apk")) {
						// 记录此zip包中的主apk包
						apkFile.getParentFile().mkdirs();
						InputStream innerFileInput = zip.getInputStream(entry);
						final int BUFFERSIZE = 2048;
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(apkFile), BUFFERSIZE);
						byte[] bytes = new byte[BUFFERSIZE];
						int len = -1;
						while (true) {
							len = innerFileInput.read(bytes, 0, BUFFERSIZE);
							if (len == -1) {
								break;
							}
							bos.write(bytes, 0, len);
						}
						bos.flush();
						bos.close();
						break;
					}
				}
			}
			return apkFile;

		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static List<String> getSignaturesFromApk(File apkFile) throws IOException {
		// Opened outside the try, so a file that is not a valid jar throws IOException to the
		// caller. Later failures are swallowed and return the certificates collected so far.
		JarFile jarFile = new JarFile(apkFile);
		List<String> signatures = new ArrayList<String>();
		try {
			JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
			final byte[] readBuffer = new byte[8192];
			// The manifest entry is used because every signed entry carries the signer's
			// certificates.
			Certificate[] certs = loadCertificates(jarFile, je, readBuffer);
			if (certs != null) {
				for (Certificate c : certs) {
					String sig = toCharsString(c.getEncoded());
					signatures.add(sig);
				}
			}

		} catch (Exception e) {
		}
		return signatures;
	}

	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		Certificate[] certs = null;
		try {
			InputStream is = jarFile.getInputStream(je);
			// JarFile verifies an entry only as its stream is read to the end, and getCertificates
			// stays null until then, so the data is read in full and discarded.
			while (is.read(readBuffer, 0, readBuffer.length) != -1) {
			}
			is.close();
			certs = (je != null ? je.getCertificates() : null);
		} catch (IOException e) {
		}
		return certs;
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first: 0x3A gives "3a". For a
	 * negative byte such as -1, masking with 0xf after the shift gives "ff".
	 */
	private static String toCharsString(byte[] sigBytes) {
		byte[] sig = sigBytes;
		final int N = sig.length;
		final int N2 = N * 2;
		char[] text = new char[N2];
		for (int j = 0; j < N; j++) {
			byte v = sig[j];
			int d = (v >> 4) & 0xf;
			text[j * 2] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
			d = v & 0xf;
			text[j * 2 + 1] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
		}
		return new String(text);
	}

	/**
	 * 获取压缩包的大小
	 * 
	 * @param zipFile
	 * @return
	 * @throws IOException
	 */
	private static long getZipFileSize(final File zipFile) throws IOException {
		long result = 0;
		// 获取 ZIP 文件
		ZipFile zipObj = null;
		try {
			// Any failure to open or enumerate the archive returns 0, which unzipFile treats as an
			// unknown total.
			zipObj = new ZipFile(zipFile);
		} catch (Exception e) {
			// 异常包自动用系统安装 不需要采集 return
			return 0;
		}
		try {

			// 获取 ZipEntry 枚举行
			Enumeration<ZipEntry> entries = zipObj.getEntries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				result += entry.getSize();
			}
		} catch (Exception e) {
			// 异常包自动用系统安装 不需要采集 return
			return 0;
		}
		return result;
	}

	/**
	 * 得到外部sd卡的总大小
	 * 
	 * @return
	 */
	public static long getTotalExternalMemorySize() {
		long size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// totalBlocks is a long, so the product is computed in long: 1,000,000 blocks of 4096
			// bytes give 4,096,000,000, which is beyond int range. Unmounted storage gives 0.
			size = totalBlocks * blockSize;
		} else {
			size = 0;
		}
		return size;
	}

	// 得到手机可用空间大小
	public static long getAvailableExternalMemorySize() {
		long size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获取外存目录
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Counts only blocks available to the app, again multiplied in long; unmounted storage
			// gives 0.
			size = availableBlocks * blockSize;
		} else {
			size = 0;
		}
		return size;
	}

	public static void delFileTree(File dir, RecursionDeleteListener listener) {
		// isRunning is checked at every level, so stopping the listener halts the walk before the
		// next file or folder.
		if (listener != null && !listener.isRunning()) {
			return;
		}
		LOG.dev("delFileTree", dir.getPath());
		if (dir.isFile()) {
			// Length and name are read before delete, while the file still exists. The callback
			// fires only for files actually deleted, never for folders.
			long len = dir.length();
			String deletedFileName = dir.getName();
			if (dir.delete() && listener != null) {
				listener.onDeleteFile(deletedFileName, len);
			}
		} else {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					delFileTree(f, listener);
				}
			}
			// The folder is removed after its children; if the walk was stopped or a child
			// survived, this delete does not succeed.
			dir.delete();
		}
	}

	// 下载文件名格式：资源类型id_游戏id_包id.zip|apk
	static final Pattern zds_DOWNS_FN_PATTERN = Pattern.compile("^(\\d+)_(\\d+)_(\\d+)\\.(zip|apk)$",
			Pattern.CASE_INSENSITIVE);

	/**
	 * 在断点续传文件存在性判断
	 * 
	 * @param rid
	 * @param id
	 * @param pid
	 * @param urlType
	 *            临时文件后缀
	 * @param downloadingUrl
	 *            下载地址 用于生成分段文件名称
	 * @param segments
	 *            分段信息
	 * @return
	 */
	public static boolean downloadingFileExists(Long rid, Long id, Long pid, String urlType, String downloadingUrl,
			List<TaskSegmentDBInfo> segments) {
		// 临时文件：某下载任务
		final File temp = new File(getTempDir(), String.format("%d_%d_%d", rid, id, pid));
		// Returns true only when the tmp file exists, segments is non-null, and every segment with
		// progress has a cache file <requestId>.<startPos> of at least curDownLen bytes. For
		// example, startPos 0 with curDownLen 1024 needs "<requestId>.0" of at least 1024 bytes. A
		// null list gives false and an empty list gives true. urlType must equal the extension
		// getFileTypeByUrl gave when the tmp file was created.
		final File tmpFile = new File(temp, String.format("%d_%d_%d.%s.tmp", rid, id, pid, urlType));
		if (!tmpFile.exists()) {
			return false;
		}
		if (segments != null) {
			for (TaskSegmentDBInfo i : segments) {
				if (i.getCurDownLen() > 0) {
					// 分段的缓存文件
					File t = new File(temp, String.format("%s.%d", Utils.makeRequestId(downloadingUrl), i.getStartPos()));
					if (!t.exists() || t.length() < i.getCurDownLen()) {
						return false;
					}
				}

			}
		} else {
			return false;
		}

		return true;
	}
}
