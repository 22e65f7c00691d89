/*
 * Collects app-wide constants and static helpers: storage paths, port numbers, media extension
 * lists and status codes. It also covers file copying, sizing and deletion, human-readable size
 * text, thumbnails, wallpaper, APK install and append-only debug logging. The static context and
 * activity fields are shared by the Android-facing helpers and must be assigned before InstallAPK
 * or setWall runs. The file helpers recurse through directory trees with java.io.File and expect
 * the given paths to exist.
 */
package com.tordabex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixlevan.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Configure {
	/**
	 * These are fixed absolute paths on external storage. temInstallAPK is built from
	 * LocalTemPath, so changing that folder also moves the temporary APK.
	 */
	public static final String ConfigureFile = "/mnt/sdcard/jiqixiong/jiqixiong.ini",
			LocalTemPath = "/mnt/sdcard/jiqixiong/tem/",
			debugFile = "/mnt/sdcard/jiqixiong/debug.txt",
			debugFile1 = "/mnt/sdcard/jiqixiong/debug1.txt",
			temInstallAPK = LocalTemPath + "tem.apk";
	public final static String versionCode = "12";// 版本号
	public static Context context;
	public static Activity activity;
	/**
	 * INSTALL_CODE is the request code that InstallAPK passes to startActivityForResult; the
	 * remaining constants are plain port numbers.
	 */
	public final static int INSTALL_CODE = 6000,// 发送6000 代表安装
			BROAD_LISTEN_PORT = 9000, MSG_LISTEN_PORT = 8000,
			FILE_LISTEN_PORT = 7000, WIFIACESS_SEND = 7001,
			WIFIACESS_RECEIVE = 8001;
	/**
	 * Evaluated once, at class load, from the external storage directory.
	 */
	public final static String bookPath1 = Environment
			.getExternalStorageDirectory().getPath() + "/" + "book";
	public final static String bookPath2 = Environment
			.getExternalStorageDirectory().getPath() + "/" + "ebook";
	/**
	 * Lowercase extension lists meant for typeMatch, which compares ignoring case.
	 */
	public final static String[] musicType = { "mp3", "wma", "ape", "flac",
			"aac", "amr" }, videoType = { "3gp", "avi", "flv", "mkv", "mov",
			"mp4", "rmvb", "wmv" }, bookType = { "txt", "umd", "chm", "doc",
			"pdf", "c", "h", "java" }, imageType = { "jpg", "png", "jpeg",
			"bmp", "gif" };
	public enum FileTypes {
		music, video, Icon, other
	}
	public enum IconOperate {
		apkIcon
	}
	public static boolean isConnect = false;
	public static String g_phone_code_type = "utf8";
	public static String g_pc_code_type = "gbk";
	public static byte over = 2;
	public static byte failed = 0;
	public static byte success = 1;
	
	public static void InstallAPK(String path) {// 安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		activity.startActivityForResult(intent, INSTALL_CODE);
		activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}

	public static Bitmap drawableToBitmap(NinePatchDrawable in) {
		return null;
	}

	/**
	 * Streams sourceFile into targetFile in 5 KB chunks, replacing any existing target. read
	 * returns -1 at end of file, which ends the loop, and the flush pushes out the last partial
	 * chunk before the streams close.
	 */
	public static void copyFile(File sourceFile, File targetFile)
			throws IOException {
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		// 新建文件输入流并对它进行缓冲
		FileInputStream input = new FileInputStream(sourceFile);
		inBuff = new BufferedInputStream(input);
		// 新建文件输出流并对它进行缓冲
		FileOutputStream output = new FileOutputStream(targetFile);
		outBuff = new BufferedOutputStream(output);
		// 缓冲数组
		byte[] b = new byte[1024 * 5];
		int len;
		while ((len = inBuff.read(b)) != -1) {
			outBuff.write(b, 0, len);
		}
		// 刷新此缓冲的输出流
		outBuff.flush();

		// 关闭流
		inBuff.close();
		outBuff.close();
		output.close();
		input.close();
	}

	/**
	 * Recreates sourceDir under targetDir. mkdirs runs first so each copied file has a parent;
	 * files are then copied, and each subdirectory recurses with its name appended to both paths.
	 * sourceDir must be an existing directory.
	 */
	public static void copyDirectiory(String sourceDir, String targetDir)
			throws IOException {
		// 新建目标目录
		(new File(targetDir)).mkdirs();
		File[] file = (new File(sourceDir)).listFiles();
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				// 源文件
				File sourceFile = file[i];
				// 目标文件
				File targetFile = new File(new File(targetDir)
						.getAbsolutePath()
						+ File.separator
						+ file[i].getName());
				copyFile(sourceFile, targetFile);
			}
			if (file[i].isDirectory()) {
				// 准备复制的源文件夹
				String sourceSubDir = sourceDir + "/" + file[i].getName();
				// 准备复制的目标文件夹
				String targetSubDir = targetDir + "/" + file[i].getName();
				copyDirectiory(sourceSubDir, targetSubDir);
			}
		}
	}

	/**
	 * Sums file lengths recursively; for a plain file it returns that file's own length, and
	 * directory entries themselves add nothing.
	 */
	public static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.isDirectory()) {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} else {
			size = f.length();
		}
		return size;
	}

	/**
	 * Works like getFileSize but also records every descendant. Each file adds two entries to
	 * childFileList: the root dirPath, then its path relative to that root. Each directory does
	 * the same in childDirectoryList. The recursion passes the same dirPath, so nested paths stay
	 * relative to the top; with dirPath "/a", file "/a/b/c.txt" adds "/a" and then "/b/c.txt".
	 */
	public static long getFileInAndSize(List<String> childFileList,
			List<String> childDirectoryList, File f, String dirPath)
			throws Exception {
		long size = 0;
		if (f.isDirectory()) {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					childDirectoryList.add(dirPath);
					String path = flist[i].getAbsolutePath();
					path = path.substring(dirPath.length());
					childDirectoryList.add(path);
					size = size
							+ getFileInAndSize(childFileList,
									childDirectoryList, flist[i], dirPath);
				} else {
					childFileList.add(dirPath);
					String path = flist[i].getAbsolutePath();
					path = path.substring(dirPath.length());
					childFileList.add(path);
					size = size + flist[i].length();
				}
			}
		} else {
			size = f.length();
		}
		return size;
	}

	/**
	 * Deletes a file or a whole tree depth-first, because File.delete removes only empty
	 * directories. Returns false only when the path did not exist.
	 */
	public static boolean del(String filepath) {
		boolean flag = false;
		File f = new File(filepath);
		if (!f.exists()) {
			return flag;
		}
		if (f.isDirectory()) {
			int size;
			if ((size = f.listFiles().length) > 0) {
				File[] delFile = f.listFiles();
				for (int i = 0; i < size; i++) {
					if (delFile[i].isDirectory()) {
						// 递规的方式删除文件夹
						del(delFile[i].getAbsolutePath());
					}
					delFile[i].delete();// 删除文件
				}
			}
			f.delete();
		}
		if (f.exists())
			f.delete();
		flag = true;

		return flag;
	}

	/**
	 * Picks the largest unit the size exceeds and truncates the float text to two decimals rather
	 * than rounding it. 1600 bytes gives 1.5625 and so "1.56KB", while 1536 gives "1.5KB" because
	 * its text already has a single decimal.
	 */
	public static String getSize(long size) {
		String result = null;
		if (size > (1 << 30)) {
			float gb = (size / (1f * (1 << 30)));
			String sizeText = String.valueOf(gb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "GB";
		} else if (size > (1 << 20)) {
			float mb = (size / (1f * (1 << 20)));
			String sizeText = String.valueOf(mb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "MB";
		} else if (size > (1 << 10)) {
			float kb = (size / (1f * (1 << 10)));
			String sizeText = String.valueOf(kb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "KB";
		}
		// 专门处理Byte
		else if(size < (1 << 10)){
			result = String.valueOf(size);
			result += "B";
		}
		return result;
	}
	/**
	 * An int overload with the same unit thresholds and truncation as the long version.
	 */
	public static String getSize(int size) {
		String result = null;
		if (size > (1 << 30)) {
			float gb = (size / (1f * (1 << 30)));
			String sizeText = String.valueOf(gb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "GB";
		} else if (size > (1 << 20)) {
			float mb = (size / (1f * (1 << 20)));
			String sizeText = String.valueOf(mb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "MB";
		} else if (size > (1 << 10)) {
			float kb = (size / (1f * (1 << 10)));
			String sizeText = String.valueOf(kb);
			if ((sizeText.length() - sizeText.indexOf(".")) > 2) {
				result = sizeText.substring(0, sizeText.indexOf(".") + 3);
			} else {
				result = sizeText;
			}
			result += "KB";
		}
		// 处理Byte
		else if(size < (1 << 10)){
			result = String.valueOf(size);
			result += "B";
		}
		return result;
	}

	/**
	 * Takes the platform's smallest video thumbnail kind and scales it to 160 by 120 pixels.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap createVideoThumbnail(String filePath) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
				MediaStore.Video.Thumbnails.MICRO_KIND);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, 160, 120);
		return bitmap;
	}

	/**
	 * Calls the deprecated Context.setWallpaper through the shared context, which must be assigned
	 * first.
	 */
	@SuppressWarnings("deprecation")
	public static void setWall(Bitmap bitmap) throws IOException {
		context.getApplicationContext().setWallpaper(bitmap);
	}

	/**
	 * extractThumbnail scales and centre-crops the icon to exactly x by y.
	 */
	public static Bitmap resizeIcon(Bitmap icon, int x, int y) {
		return ThumbnailUtils.extractThumbnail(icon, x, y);
	}
	/**
	 * Appends the text and the exception's message to debugFile, creating its folder first. An
	 * IOException raised while writing is dropped without output.
	 */
	public static void printE(String string,Exception e){
		try {
			File file = new File(debugFile);
			file.getParentFile().mkdirs();
			if (file.getParentFile().exists()) {
				FileOutputStream out = new FileOutputStream(debugFile, true);
				out.write((string + e.getMessage() + "\n").getBytes());
				out.close();
			}
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e1) {
		}
	}
	/**
	 * PNG is lossless, so the quality argument of 100 has no effect; the returned array holds the
	 * whole encoded image.
	 */
	public static byte[] getBitmapData(Bitmap photo) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * Uses the same append-only logging as the two-argument form, but writes to debugFile1 and
	 * adds no exception text.
	 */
	public static void printE(String string){
		try {
			File file = new File(debugFile1);
			file.getParentFile().mkdirs();
			if (file.getParentFile().exists()) {
				FileOutputStream out = new FileOutputStream(debugFile1, true);
				out.write((string + "\n").getBytes());
				out.close();
			}
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e1) {
		}
	}
	
	/**是否类型匹配
	 * @param str 源数值
	 * @param typeArray 类型
	 * @return 扩展名在类型中时返回true
	 */
	public static boolean typeMatch(String str,String[] typeArray){
		// Only the text after the last dot counts, so "a.tar.MP3" matches "mp3"; a name without a
		// dot never matches.
		boolean isMatch = false;
		if(str.contains(".")){
			int tem =str.lastIndexOf(".");
			String type = str.substring(tem + 1);
			for (int i = 0; i < typeArray.length; i++) {
				if (type.equalsIgnoreCase(typeArray[i])) {
					return true;
				}
			}
		}
		return isMatch;
	}
}
