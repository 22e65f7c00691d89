/*
 * Collects shareable items from the device into ShareHistoryBean lists: installed non-system apps
 * through PackageManager, images, audio and video through content-provider queries, and documents
 * by walking a directory tree. The media and document methods take an existing list or null,
 * append to it and return it, so a caller can chain them to build one combined list. getAllImages
 * regroups an image list by parent directory, and byte2Str formats a byte count as KB.
 */
package com.alsabex.zeroflowshare.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.evtator.util.BitmapManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 读取手机中的应用、图片、音频、视频和文档等共享资源
 * */
public class ResourceUtil {
	/**
	 * Used by the instance methods for the package manager, content resolver and drawable
	 * resources; the static methods take their own Context instead.
	 */
	private Context context;
	// 手机相机图片目录
	public static final Object MOBILE_PIC = "/mnt/sdcard/DCIM/Camera";

	public ResourceUtil(Context context) {
		this.context = context;
	}

	/**
	 * Walks every installed package and keeps only those whose application flags do not include
	 * FLAG_SYSTEM.
	 */
	public static List<PackageInfo> getAllApps(Context context) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		PackageManager pManager = context.getPackageManager();
		// 获取手机内所有应用
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			// 判断是否为非系统预装的应用程序
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// customs applications
				apps.add(pak);
			}
		}
		return apps;
	}

	/**
	 * Builds one bean per app from getAllApps, with its icon converted to a bitmap, its label and
	 * the path of its installed package file (sourceDir). The try wraps the whole loop, so a
	 * NameNotFoundException for one package ends the loop and only the beans built before it are
	 * returned.
	 */
	public List<ShareHistoryBean> getShareApps() {
		List<ShareHistoryBean> beans = new ArrayList<ShareHistoryBean>();
		try {
			PackageManager pManager = context.getPackageManager();
			List<PackageInfo> appList = ResourceUtil.getAllApps(context);// 获取用户安装的应用程序
			for (int i = 0; i < appList.size(); i++) {
				PackageInfo pinfo = appList.get(i);
				ShareHistoryBean shareItem = new ShareHistoryBean();
				shareItem.setIcon(BitmapManager.drawableToBitmap(pManager
						.getApplicationIcon(pinfo.applicationInfo)));// 获取应用程序图标
				shareItem.setName(pManager.getApplicationLabel(
						pinfo.applicationInfo).toString());// 获取应用程序名字
				// 获取应用程序文件路径
				shareItem.setPath(context.getPackageManager()
						.getApplicationInfo(pinfo.applicationInfo.packageName,
								0).sourceDir);
				beans.add(shareItem);
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return beans;
	}

	// 查询图片并生成缩略图，追加到列表中
	public List<ShareHistoryBean> getImageThumbnail(
			List<ShareHistoryBean> beans, Uri uri) {
		if (beans == null) {
			beans = new ArrayList<ShareHistoryBean>();
		}
		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();
		String[] projection = { Media.DATA, Media._ID };
		try {
			// All rows of the uri are read with no selection or sort order, so items are appended
			// in the order the provider returns them.
			cursor = cr.query(uri, projection, null, null, null);
			if (cursor == null || cursor.getCount() == 0) {
				return beans;
			}
			if (cursor.moveToFirst()) {
				int _idColumn = cursor.getColumnIndex(Media._ID);
				int _dataColumn = cursor.getColumnIndex(Media.DATA);
				do {
					int id = cursor.getInt(_idColumn);
					// The micro thumbnail is looked up by the row id, not by the file path.
					Bitmap bitmap = Thumbnails.getThumbnail(
							context.getContentResolver(), id,
							Thumbnails.MICRO_KIND, null);
					String imagePath = cursor.getString(_dataColumn);
					ShareHistoryBean shareItem = new ShareHistoryBean();
					shareItem.setIcon(bitmap);
					// The name is the text after the last slash, so /sdcard/DCIM/a.jpg gives
					// a.jpg; a path with no slash is used whole because lastIndexOf returns -1.
					shareItem.setName(imagePath.substring(imagePath
							.lastIndexOf("/") + 1));
					shareItem.setPath(imagePath);
					beans.add(shareItem);
				} while (cursor.moveToNext());
			}
		} finally {
			// This also runs on the early return, so the cursor is closed whenever the query
			// returned one.
			if (cursor != null)
				cursor.close();
		}

		return beans;
	}

	/**
	 * Groups beans by the parent directory of their path in two passes. The first pass collects
	 * the distinct directories as keys, and the second fills each key with that directory's beans
	 * in input order. For /a/b/x.jpg, /a/c/y.jpg and /a/b/z.jpg, the map holds /a/b with [x, z]
	 * and /a/c with [y].
	 */
	public Map<String, List<ShareHistoryBean>> getAllImages(
			List<ShareHistoryBean> beans) {
		Map<String, List<ShareHistoryBean>> map = new HashMap<String, List<ShareHistoryBean>>();
		// 取所有的父目录
		for (ShareHistoryBean bean : beans) {
			String group = getGroup(bean);
			map.put(group, null);
		}

		Set<String> set = map.keySet();
		for (String group : set) {
			List<ShareHistoryBean> tempBeans = new ArrayList<ShareHistoryBean>();
			for (ShareHistoryBean bean : beans) {
				if (group.equals(getGroup(bean))) {
					tempBeans.add(bean);
				}
			}
			// Replacing the value of an existing key is not a structural change, so this put is
			// allowed while iterating the key set.
			map.put(group, tempBeans);
		}
		return map;
	}

	private String getGroup(ShareHistoryBean bean) {
		String path = bean.getPath();
		File f = new File(path);
		return f.getParent();
	}

	public List<ShareHistoryBean> getAudios(List<ShareHistoryBean> beans, Uri uri) {
		if (beans == null) {
			beans = new ArrayList<ShareHistoryBean>();
		}
		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();
		String[] projection = { Media.TITLE, Media.DATA };
		try {
			cursor = cr.query(uri, projection, null, null, null);
			if (cursor == null || cursor.getCount() == 0) {
				return beans;
			}
			if (cursor.moveToFirst()) {
				int _titleColumn = cursor.getColumnIndex(Media.TITLE);
				int _dataColumn = cursor.getColumnIndex(Media.DATA);
				do {
					String title = cursor.getString(_titleColumn);
					String audioPath = cursor.getString(_dataColumn);
					ShareHistoryBean shareItem = new ShareHistoryBean();
					// 获取资源对象 icon
					Bitmap bmp = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.icon);
					shareItem.setIcon(bmp);
					shareItem.setName(title);
					shareItem.setPath(audioPath);
					beans.add(shareItem);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return beans;
	}

	public List<ShareHistoryBean> getVideoThumbnail(
			List<ShareHistoryBean> beans, Uri uri) {
		if (beans == null) {
			beans = new ArrayList<ShareHistoryBean>();
		}
		Cursor cursor = null;

		ContentResolver cr = context.getContentResolver();
		String[] projection = { Media.DATA, Media._ID };
		try {
			cursor = cr.query(uri, projection, null, null, null);
			if (cursor == null || cursor.getCount() == 0) {
				return beans;
			}
			if (cursor.moveToFirst()) {
				int _idColumn = cursor.getColumnIndex(Media._ID);
				int _dataColumn = cursor.getColumnIndex(Media.DATA);
				do {
					int _id = cursor.getInt(_idColumn);
					String videoPath = cursor.getString(_dataColumn);
					ShareHistoryBean shareItem = new ShareHistoryBean();
					// RGB_565 stores two bytes per pixel instead of four, which halves the memory
					// each mini thumbnail needs.
					Options options = new Options();
					options.inDither = false;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, _id,
							MediaStore.Video.Thumbnails.MINI_KIND, options);
					shareItem.setIcon(bitmap);
					shareItem.setName(videoPath.substring(videoPath
							.lastIndexOf("/") + 1));
					shareItem.setPath(videoPath);
					beans.add(shareItem);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return beans;
	}

	/**
	 * Recursively appends the document files under rootPath to beans. A rootPath that is itself a
	 * document is added with no icon, while documents found inside a directory get the doc_thum
	 * icon. Subdirectories are handled by a recursive call that appends to the same list. When
	 * listFiles returns null for rootPath, this method returns null, so callers must allow for a
	 * null result.
	 */
	public List<ShareHistoryBean> getAllDocument(List<ShareHistoryBean> beans,
			String rootPath) {
		if (beans == null) {
			beans = new ArrayList<ShareHistoryBean>();
		}
		File file = new File(rootPath);
		if (!file.isDirectory()) {
			if (isDocument(file)) {
				ShareHistoryBean shareItem = new ShareHistoryBean();
				shareItem.setName(file.getName());
				shareItem.setPath(file.getAbsolutePath());
				beans.add(shareItem);
			}
		} else if (file.isDirectory()) {
			// 获得当前目录下的全部文件到一个数组中
			File[] filelist = file.listFiles();
			if (filelist == null) {
				beans = null;
			} else {
				// 递归列出目录下的所有文件
				for (int i = 0; i < filelist.length; i++) {
					File readfile = filelist[i];
					if (!readfile.isDirectory()) {
						if (isDocument(readfile)) {
							ShareHistoryBean shareItem = new ShareHistoryBean();
							Bitmap bmp = BitmapFactory.decodeResource(context
									.getResources(), R.drawable.doc_thum);
							shareItem.setIcon(bmp);
							shareItem.setName(readfile.getName());
							shareItem.setPath(readfile.getAbsolutePath());
							beans.add(shareItem);
						}
					} else if (readfile.isDirectory()) {
						getAllDocument(beans, filelist[i].getAbsolutePath());
					}
				}
			}
		}
		return beans;
	}

	/**
	 * Matches by case-sensitive suffix only, so report.docx matches but REPORT.TXT does not. docx,
	 * xlsx and pptx need their own checks because they do not end in doc, xls or ppt.
	 */
	private boolean isDocument(File file) {
		return (file.getName().endsWith("txt")
				|| file.getName().endsWith("doc")
				|| file.getName().endsWith("xls")
				|| file.getName().endsWith("ppt")
				|| file.getName().endsWith("docx")
				|| file.getName().endsWith("xlsx") || file.getName().endsWith(
				"pptx"));
	}

	/**
	 * 将字节长度换算为以KB为单位的字符串
	 * 
	 * @param bLength
	 *            字节长度
	 * @return 保留两位小数的KB值，长度不大于0时返回null
	 */
	public static String byte2Str(long bLength) {
		// For 1000 bytes the quotient is 0.9765625, which the .## pattern rounds to .98 with no
		// leading zero, because the pattern has no integer digit. For 1536 bytes the result is
		// 1.5.
		String s = null;
		if (bLength > 0) {
			double result = (double) bLength / 1024;
			DecimalFormat df = new DecimalFormat(".##");
			s = df.format(result);
		}
		return s;
	}
}
