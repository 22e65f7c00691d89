/*
 * Builds and hands out paths in a directory tree under Constant.ENVIROMENT_DIR/QApp, whose
 * subdirectories the static initializer creates when the class is first loaded. Download, temp and
 * config files are named from a resourceTypeId_gameId_packageId key, so the temp, config and
 * downloaded paths of one package match. Other helpers read APK signing certificates (unpacking a
 * zip first when needed), compute MD5 digests, and delete, move or measure directory trees.
 * truncateLog compresses a log under a shared static lock so only one truncation runs at a time.
 */
package com.evtator.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.evtator.constant.Constant;
import com.evtator.navigationmanager.RecursionDeleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 文件工具类
 */
public abstract class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * 缓存当前文件对应的子目录
	 * qapp/temp
	 */
	private static File tempDir = new File(
			Constant.ENVIROMENT_DIR + "/QApp/temp/");
	
	/**
	 * 下载子目录    qapp/downloaded
	 */
	private static File downloadedDir;

	
	
	/**
	 * 安装包下载完成后临时存放的文件
	 * qapp/installedapk
	 */
	private static File installedDir;
	
	
	/**
	 * 存放ini配置文件子目录
	 * qapp/preferences
	 */
	private static File iniDir;

	
	static {
		// Static fields and blocks run in textual order, so tempDir is already set here; the
		// mkdirs results are not checked, so a failure to create a directory goes unnoticed.
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		
		downloadedDir = new File(Constant.ENVIROMENT_DIR + "/QApp/downloaded/");
		if (!downloadedDir.exists()) {
			downloadedDir.mkdirs();
		}

		installedDir = new File(Constant.ENVIROMENT_DIR 
				+ "/QApp/installedapk/");
		if (!installedDir.exists()) {
			installedDir.mkdirs();
		}

		iniDir = new File(Constant.ENVIROMENT_DIR 
				+ "/QApp/preferences/");
		if (!iniDir.exists()) {
			iniDir.mkdirs();
		}
		
		
		File file = new File(Constant.ENVIROMENT_DIR + "/QApp/data/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The image cache directory is also created here, so saveTempFile can write into it
		// without creating it first.
		makesueImageCacheDir();

	}
	
	/**
	 * 
	 * 保证缓存文件存储空间正常
	 */
	public static void makesueImageCacheDir(){
		// Safe to call repeatedly: mkdirs only runs when the directory is missing.
		File file = new File(Constant.ENVIROMENT_DIR + "/QApp/"
				+ "cachedata/" + "image/");
		if (!file.exists()) {
			file.mkdirs();
		}
		
	}
	
	/**
	 * 得到缓存文件
	 */
	public static File getTempDir() {
		return tempDir;
	}

	/**
	 * 下载子目录 sdcard/qapp/downloaded
	 */
	public static File getDownloadedDir() {
		return downloadedDir;
	}

	
	/**
	 * 安装包下载完成后临时存放子目录 sdcard/qapp/installedapk
	 */
	public static File getInstalledDir() {
		return installedDir;
	}
	
	/**
	 * 存放*.ini配置文件子目录 sdcard/qapp/preferences
	 */
	public static File getIniDir() {
		return iniDir;
	}
	
	/**
	 * 
	 * 获取正在下载列表文件
	 * @return
	 */
	public static File getDownloadingListFile() {
		return new File(tempDir, ".temp.lst");
	}

	

	/**
	 * 缓存文件名字
	 * @return
	 */
	public static File getDownloadingTempFile(Long resourceTypeId, Long gameId, Long packageId, String fileType) {
		// Example: ids 1, 20, 300 and type "apk" give tempDir/1_20_300.apk.tmp; a null Long
		// appears as the text "null".
		return new File(tempDir, resourceTypeId + "_" + gameId + "_" + packageId + "." + fileType + ".tmp");
	}

	/**
	 * 下载配置文件
	 * @return
	 */
	public static File getConfigFile(Long resourceTypeId, Long gameId, Long packageId) {
		// Shares the id key with getDownloadingTempFile, so ids 1, 20, 300 give 1_20_300.cfg
		// beside 1_20_300.apk.tmp.
		return new File(tempDir, resourceTypeId + "_" + gameId + "_" + packageId + ".cfg");
	}

	/**
	 * 得到缓存下载文件位置
	 * @param gameId
	 * @param fileType
	 * @return
	 */
	public static File getDownloadedFile(Long resourceTypeId, Long gameId,
			Long packageId, String fileType) {
		return new File(downloadedDir, resourceTypeId + "_" + gameId + "_" + packageId + "." + fileType);
	}

	/**
	 * 得到下载完成文件文件全路径
	 * @param resourceTypeId
	 * @param gameId
	 * @param packageId
	 * @param fileType
	 * @return
	 */
	public static String getDownloadedFilePath(Long resourceTypeId, Long gameId,
			Long packageId, String fileType) {
		StringBuffer sb = new StringBuffer();
		// Builds the same path as getDownloadedFile, as a string and without a File object.
		sb.append(Constant.ENVIROMENT_DIR ).append("/QApp/downloaded/")
			.append(resourceTypeId).append("_")
			.append(gameId).append("_").append(packageId).append(".").append(fileType);
		return sb.toString();
	}
	
	
	/**
	 * 得到缓存后的游戏文件
	 * @return
	 */
	public static File getDownloadedListFile() {
		return new File(downloadedDir, ".downs.lst");
	}

	/**
	 * 得到更新文件
	 * @return
	 */
	public static File getUpgradingListFile() {
		return new File(installedDir, ".upgrading.lst");
	}
	
	/**
	 * 得到版本文件
	 * @return
	 */
	public static File getVersionFile() {
		return new File(tempDir, ".ver.obj");
	}
	
	
	/**
	 * 获得数据库文件
	 * @return
	 */
	public static File getDatabaseFile() {
		// File(parent, child) joins the leading-slash child onto the parent, so this resolves
		// inside ENVIROMENT_DIR/QApp.
		return new File(Constant.ENVIROMENT_DIR, "/QApp/.download.bin");
	}

	/**
	 * 从URL中获取文件类型
	 */
	public static String getFileTypeByUrl(String url) {
		String fileType = null;
		if (url == null || "".equals(url.trim()))
			return fileType;

		int index = url.lastIndexOf(".");
		if (index != -1)
			fileType = url.substring(index + 1);

		return fileType;
	}

	/**
	 * 从URL中获取文件名，包括类型
	 */
	public static String getFileNameByUrl(String url) {
		String fileName = null;
		if (url == null || "".equals(url.trim()))
			return fileName;

		int index = url.lastIndexOf("/");
		if (index != -1)
			fileName = url.substring(index + 1);

		return fileName;
	}

	/**
	 * 替换文件类型
	 */
	public static String replaceFileType(String url, String fileType) {
		String _url = null;
		if (url == null || "".equals(url.trim()))
			return _url;

		// Keeps everything up to and including the last dot and appends the new type: "d/x.zip"
		// with "apk" gives "d/x.apk"; without a dot the result is null.
		int index = url.lastIndexOf(".");
		if (index != -1) {
			StringBuilder buffer = new StringBuilder(url);
			buffer.delete(index + 1, buffer.length());
			buffer.append(fileType);
			_url = buffer.toString();
		}

		return _url;
	}

	/**
	 * 获取软件安装路径
	 */
	public static String getInstalledLocation(Context context, String packageName) {
		String sourceDir = null;
		try {
			// An uninstalled package makes getApplicationInfo throw, which is caught, so the
			// method returns null instead of the APK path.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
			sourceDir = info.sourceDir;
		}
		catch (Exception e) {
			// ignore
		}
		return sourceDir;
	}

	/**
	 * 加载签名数据
	 */
	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		Certificate[] certs = null;
		try {

			// JarFile only verifies an entry's signature and fills in its certificates once the
			// entry's stream has been read to the end, so the bytes are read and thrown away.
			InputStream is = jarFile.getInputStream(je);
			while (is.read(readBuffer, 0, readBuffer.length) != -1) {
				// not using
			}
			is.close();

			// Any IOException while reading falls through to return null, which getSignatures
			// treats as no signatures.
			if (je != null) certs = je.getCertificates();

		}
		catch (IOException e) {

		}
		return certs;
	}

	/**
	 * 获取签名数据
	 */
	private static String toCharsString(byte[] sig) {
		// Turns each byte into two lowercase hex digits, high nibble first.
		final int N = sig.length;
		final int N2 = N * 2;
		char[] text = new char[N2];
		for (int j = 0; j < N; j++) {
			byte v = sig[j];
			// The mask removes sign extension: byte 0xA3 (-93) shifted right by 4 gives -6, and &
			// 0xf turns that into 10, giving 'a'; the low nibble 3 gives '3', so the pair is "a3".
			int d = (v >> 4) & 0xf;
			text[j * 2] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
			d = v & 0xf;
			text[j * 2 + 1] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
		}
		return new String(text);
	}

	/**
	 * 获取签名数据
	 */
	public static List<String> getSignaturesFromFile(File file) throws Exception {
		List<String> sigs = new ArrayList<String>();

		// zip
		if (file.getPath().toLowerCase().endsWith(".zip")) {
			// A .zip is expected to hold an APK at its top level; that APK is unpacked into
			// ENVIROMENT_DIR, read, then deleted.
			File apkFile = getApkFormZip(file, new File(Constant.ENVIROMENT_DIR));
			LOG.dev(TAG, "apkFile=" + (apkFile != null ? apkFile.getAbsolutePath() : null));

			// get apk signatures
			if (apkFile != null) {
				sigs = getSignatures(apkFile);
				apkFile.delete();
			}
		}

		// other
		else {
			// get apk signatures
			sigs = getSignatures(file);
		}

		return sigs;
	}

	/**
	 * 获取签名数据
	 */
	private static List<String> getSignatures(File file) throws IOException {
		List<String> sigs = new ArrayList<String>();

		JarFile jarFile = new JarFile(file);
		// Signatures are read from the manifest entry's certificates; each certificate becomes one
		// hex string in the list.
		JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
		final byte[] readBuffer = new byte[8192];
		Certificate[] certs = loadCertificates(jarFile, je, readBuffer);

		if (certs != null) {
			try {
				// If encoding any certificate throws, the loop stops and the strings collected so
				// far are returned.
				for (Certificate c : certs) {
					String sig = toCharsString(c.getEncoded());
					sigs.add(sig);
				}
			}
			catch (Exception e) {
				// ignore
			}
		}

		LOG.dev(TAG, "sigs=" + Arrays.toString(sigs.toArray()));
		return sigs;
	}

	/**
	 * 获取zip中APK文件
	 */
	private static File getApkFormZip(File file, File destinationDir) throws IOException {
		File apkFile = null;

		ZipFile zip = null;
		try {
			// source
			zip = new ZipFile(file, ENCODING);

			Enumeration<ZipEntry> en = zip.getEntries();

			ZipEntry entry = null;
			String outPath = null;

			// each entry in file
			while (en.hasMoreElements()) {
				entry = en.nextElement();

				outPath = destinationDir.getPath() + File.separator + entry.getName();

				apkFile = new File(outPath);
				// Only a file entry ending in ".apk" whose resolved parent is destinationDir
				// itself is taken, so an APK in a subfolder of the zip is skipped.
				if (entry.isDirectory() || !destinationDir.equals(apkFile.getParentFile()) || !entry.getName().toLowerCase().endsWith(".apk")) {
					continue;
				}

				// dirs
				apkFile.getParentFile().mkdirs();

				// write file
				InputStream innerFileInput = zip.getInputStream(entry);

				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(apkFile), 2048);

				int count = 0;
				byte[] data = new byte[2048];
				while (true) {
					count = innerFileInput.read(data, 0, 2048);
					if (count == -1) break;
					bufferedOutputStream.write(data, 0, count);
				}

				// release
				bufferedOutputStream.flush();
				bufferedOutputStream.close();

				// Stops after the first matching APK; any later APK entries are not extracted.
				break;
			}
		}
		finally {

			// release
			if (zip != null) {
				try {
					zip.close();
				}
				catch (IOException e) {
					// ignore
				}
				catch (Throwable e) {
					throw e;
				}
			}

		}

		return apkFile;
	}

	/**
	 * 获取md5实际
	 * 
	 * @param is
	 * @param length
	 * @throws IOException
	 */
	public static String getMd5Digest(InputStream is, long length) throws IOException {
		// Reads the stream to its end and closes it; the length argument is not used in the
		// result.
		return digest(is);
	}

	/**
	 * 计算文件的 MD5
	 */
	private static String digest(InputStream is) throws IOException {
		String res = null;

		byte[] bytes = new byte[1024];
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");

			// Reads in 1024-byte chunks; a full chunk is hashed directly, and a short last chunk
			// is copied so that only its valid bytes are hashed.
			for (long length = 0; true;) {
				int len = is.read(bytes);
				if (len <= 0) {
					break;
				}
				if (len == bytes.length) {
					digester.update(bytes);
				}
				else {
					byte[] byteArray = new byte[len];
					System.arraycopy(bytes, 0, byteArray, 0, len);
					digester.update(byteArray);
				}
				length += len;
			}

			// BigInteger drops leading zero bytes, so %032x pads back to the full 32 hex digits of
			// a 16-byte MD5.
			res = String.format("%032x", new BigInteger(1, digester.digest()));
		}
		catch (NoSuchAlgorithmException e) {
			// ignore
		}
		finally {
			// The caller's stream is closed here in every case, including when MD5 is not
			// available and null is returned.
			is.close();
		}

		return res;
	}

	/**
	 * 是否存在ini文件
	 */
	public static boolean haveIniFile(String packageName) {
		// A null name returns false before getIniFile runs, where String.valueOf would otherwise
		// produce "null.ini".
		return packageName == null ? false : getIniFile(packageName).exists();
	}

	/**
	 * 获得ini文件目录
	 */
	public static File getIniFile(String packageName) {
		return new File(getIniDir(), new StringBuilder(String.valueOf(packageName)).append(".ini").toString());
	}
		
	/**
	 * 执行delete().
	 * 
	 * @param file source file
	 */
	public static void deleteFile(File file) {
		// Works depth first: File.delete only removes empty directories, so children go before
		// their parent.
		if (!file.isFile()) {
			File[] files = file.listFiles();
			if (files != null) for (File f : files) {
				deleteFile(f);
			}
			file.delete();
		} else {
			file.delete();
		}
	}
	
	/**
	 * 执行rename().
	 * 
	 * @param orgFile source
	 * @param destFile target
	 */
	public static void moveFile(File orgFile, File destFile) {
		if (!orgFile.isFile()) {
			File[] files = orgFile.listFiles();
			if (files != null) for (File f : files) {
				// Each child moves to the same name under destFile, then the emptied source
				// directory is renamed to destFile.
				moveFile(f,new File(destFile, f.getName()));
			}
			orgFile.renameTo(destFile);
		} else {
			// The target's parent directories are created first, since renameTo does not create
			// them.
			destFile.getParentFile().mkdirs(); 
			orgFile.renameTo(destFile);
		}
	}
	
	/**
	 * 检查SDCard的容量是否满足要求.
	 * 
	 * @param left
	 * @return
	 */
	public static boolean checkSDCardFreeSize(final double left) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		double blockSize = stat.getBlockSize();
		// Four blocks are held back as a margin; with a block size of 4096 and 1004 available
		// blocks, 4096 × 1000 = 4,096,000 bytes is compared with left.
		double availableBlocks = stat.getAvailableBlocks() - 4;
		return (blockSize * availableBlocks) >= left ? true : false;
	}
	
	/**
	 * 读文本型输入流.
	 * 
	 * @param is stream
	 * @param enc encoding
	 * @return
	 */
	public static String readTextStream(final InputStream is, final String enc) {
		BufferedReader br = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			br = new BufferedReader(new InputStreamReader(is, enc));
			for (String line; (line = br.readLine()) != null;) {
				// Lines are joined without separators, so "a\nb" becomes "ab"; on any exception
				// the text read so far is returned.
				stringBuilder.append(line);
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return stringBuilder.toString();
	}
	
	/**
	 * 将图片数据写入缓存文件
	 * @param fileBody
	 * @return 文件名，NULL表示失败
	 */
	public static String saveTempFile(byte[] fileBody) {
		String result = null;
		File file = new File(Constant.ENVIROMENT_DIR + "/QApp/"
				+ "cachedata/" + "image/");
		
		// The name comes from the current milliseconds, so two calls in the same millisecond write
		// to the same file.
		String name = String.format("%d.tmp", 
				System.currentTimeMillis());
		
		File tmp = new File(file, name);
	
		boolean saved = false;
		OutputStream outs = null;
		try {
			outs = new FileOutputStream(tmp);
			outs.write(fileBody);
			outs.flush();
			saved = true;
		} catch (Throwable e) {
			
		}finally{
			if(outs!=null){
				try {
					outs.close();
				} catch (Exception e) {
					// A failed close means the data may not have reached the file, so the method
					// reports failure and returns null.
					saved = false;
				}
			}
		}
		
		if(saved){
			result = tmp.getAbsolutePath();
		}

		return result;
	}
		
	/**
	 * 日志，当前不做任何记录
	 * @param txt
	 * @return
	 */
	public static File log(String txt) {
		return null;
		
	}

	/**
	 * 时间线日志，当前不做任何记录
	 * @param txt
	 * @return
	 */
	public static File logTimeLine(String txt) {
		return null;
	}
	
	
	
	/**
	 * 执行日志文件的截断
	 * @param logFile
	 * @throws IOException
	 */
	public static File truncateLog(File logFile) throws IOException {
		File gzipFile = null;
		
		if (logFile.exists()) {
			// The shared lock lets only one thread rename and compress a log file at a time.
			logFileLock.lock();
			try {
				File dest = new File(logFile.getAbsolutePath() + ".up");
				// Renaming to ".up" moves the current contents aside; the ".gz" file is only
				// written when that rename has succeeded.
				logFile.renameTo(dest); 
				
				if (dest.exists()) {
					gzipFile = new File(logFile.getAbsolutePath() + ".gz");
					OutputStream os = new GZIPOutputStream(new FileOutputStream(gzipFile));
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(dest)); 
					
					// 持续写入
					byte[] bytes = new byte[8192];
					for(int length; ;) {
						length = bis.read(bytes);
						if (length <= 0) break;
						
						os.write(bytes, 0, length);
					}

					// 清理
					os.flush();
					os.close();
					// The uncompressed ".up" copy is removed once its gzip copy has been written
					// and closed.
					dest.delete();
				}
			} finally {
				logFileLock.unlock(); 
			}
		}
			
		return gzipFile;
	}
	
	/**
	 * 获取文件大小
	 * @param file
	 * @return
	 */
	public static long statisticsDirFileSize(final File file) {
		long size = 0L;
		
		// Adds up the byte lengths of all files under the path; a path that does not exist returns
		// 0, because listFiles returns null for it.
		if (file.isFile()) {
			size += file.length();
		} else {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					size += statisticsDirFileSize(f);
				}
			}
		}
		
		return size;
	}
	
	
	/**
	 * 文字编码
	 */
	private static final String ENCODING = "GBK";
	/**
	 * 日期辅助工具
	 */
	private static final DateUtil dateUtil = DateUtil.getInstance();

	
	/**
	 * 删除一段树文件, 可以通过RecursionDeleteListener接收删除的文件的信息
	 */
	public static void delFileTree(File file, RecursionDeleteListener listener) {
		// Work runs only while the listener reports it is running; once isRunning turns false, the
		// remaining calls do nothing, so the tree may be left partly deleted.
		if (listener == null || listener.isRunning() == true) {
			LOG.dev("delFileTree", file.getPath());

			if (file.isFile()) {
				// Name and length are read before deleting, because a deleted file reports a
				// length of 0.
				long len = file.length();
				String filename = file.getName();
				
				if (file.delete()) {
					if (listener != null) {
						listener.onDeleteFile(filename, len);
					}
				}
			} else {
				File files[] = file.listFiles();
				if (files != null) {
					for (File f : files) {
						delFileTree(f, listener);
					}
				}
				
				file.delete();
			}
		}
	}
	
	/**
	 * Shared by every call to truncateLog, across all log files.
	 */
	private static final ReentrantLock logFileLock = new ReentrantLock();

	/**
	 * 记录一个线程日志
	 * @param txt
	 */
	public static void logThread(String txt) {
		// Each entry is prefixed with a timestamp and a "|" separator, e.g. "2000-01-01
		// 12:00:00|text", before being passed to fileLog.
		String timeStr = dateUtil.getString(new Date(), "yyyy-MM-dd HH:mm:ss");
		txt = String.format("%s|%s", timeStr, txt);
		
		fileLog(txt);
	}
	
	
	
	//收集错误日志，当前不做任何记录
	public static void exceptionLogByHJ(String error){
	}
	
	
	
	/**
	 * 写错误日志，当前不做任何记录
	 */
	public synchronized static void fileHJLog(String txt){
	}

	private synchronized static void fileLog(String txt) {
	}

	/**
	 * 得到压缩包文件的大小
	 * @param file
	 * @return
	 * @throws IOException
	 */
	private static long getZipFileSize(File file) throws IOException {
		long len = 0;

		ZipFile zipFile = null;
		try {
			// Returns 0 when the file cannot be opened as a zip.
			zipFile = new ZipFile(file);
		} catch (Exception e) {
			return 0;
		}

		try {
			/*累加文件大小*/
			Enumeration<ZipEntry> en = zipFile.getEntries();
			while (en.hasMoreElements()) {
				ZipEntry entry = en.nextElement();
				// Adds the uncompressed sizes recorded in the entry headers; the zip itself is not
				// unpacked.
				len += entry.getSize();
			}
			return len;
		}catch (Exception e) {
			//解析错误时返回0
		}
		return 0;
	}
	
}
