/*
 * Gathers static helpers for the download client: main-thread guards, network state queries, USB
 * request files, request ids, channel lookup, device-name cleanup, a persistent random identifier
 * and an MD5 verify code. The two USB flush methods build their file names from makeRequestId plus
 * the segment start position, so a data request and its later control request share one id.
 * Identifier creation runs replaceImei → getRandom, which reads and checks a stored value with
 * validate or makes a new one with createRandomNumber and stores it with saveRandom. getVerfyCode
 * mixes a caller-supplied id with characters taken from CLIENT_STAT_KEY_STR by getKey.
 */
package com.evtator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.android.volley.UsbDispatchExecutor;
import com.android.volley.UsbNetwork;
import com.tordabex.utils.Configure;
import com.evtator.constant.ZdsParameter;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.softcontrol.download.Segment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class Utils {

	Utils(){
	}
	/**
	 * getKey reads the characters at indexes 1, 2, 8, 9 and 7 of this constant, so it must stay at
	 * least 10 characters long or getVerfyCode fails.
	 */
	private static final String CLIENT_STAT_KEY_STR = "YOUR_CLIENT_STAT_KEY";

	/**
	 * 不做任何检查。
	 */
	public static void checkUrlIsSecure(String urlStr) {
	}

	/**
	 * 如果当前线程为UI线程，抛出非法状态异常。
	 */
	public static void ensureNotOnMainThread() {
		// A thread without a looper gets null from myLooper, so it counts as off the main thread
		// here and passes.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("This method cannot be called from the UI thread.");
		}
	}

	/**
	 * 如果当前线程为非UI线程，抛出非法状态异常。
	 */
	public static void ensureOnMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("This method must be called from the UI thread.");
		}
	}

	/**
	 * 获得用于SharePreference的Key。
	 * 
	 * @param account
	 *            账户名称
	 * @param nameSpace
	 *            存放的空间
	 * @return String 用于SharePreference的Key
	 */
	public static String getPreferenceKey(String account, String nameSpace) {
		// Namespace comes first, e.g. account "bob" in namespace "dl" gives "dl:bob".
		return nameSpace + ":" + account;
	}

	/**
	 * 获取后台数据设置值
	 * 
	 * @param context
	 *            上下文
	 * @return 返回true则后台可以下载，否则不能
	 */
	public static boolean isBackgroundDataEnabled(Context context) {

		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getBackgroundDataSetting();
	}

	public static boolean isWifiAvailable(Context context) {

		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// getNetworkInfo gives null when the device reports no Wi-Fi network, which is treated as
		// not connected.
		return networkInfo == null ? false : networkInfo.isConnected();

	}

	public static String getUsbDownloadRequestId(String url, long startPost) {
		// Appends the segment start to the URL id, e.g. id "31053169" at position 1024 gives
		// "31053169.1024".
		return String.format("%s.%d", makeRequestId(url), startPost);
	}

	public static void flushUsbDownloadRequest(String url, String metaDataFolder, long filesize, Segment segment) {

		String id = getUsbDownloadRequestId(url, segment.getStartPos());
		// copy to usb
		File file = new File(UsbDispatchExecutor.sRoot, id.toString() + UsbNetwork.WAIT_REQUEST_SUFFIX);
		try {

			// createNewFile returns false when the file already exists, so the exists check lets
			// both a new and an earlier file be rewritten.
			file.createNewFile();

			if (file.exists()) {
				// Range:bytes=startPos-endPos
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", ZdsParameter.zds_USER_AGENT);
				long startPos = segment.getStartPos();
				long currentPos = startPos + segment.getCurrentLength();
				// endPos is the segment's last byte, startPos plus offset; currentPos skips bytes
				// already downloaded.
				long endPos = startPos + segment.getOffset();

				// Last segment case, sent as an open range: filesize 1000, start 500, offset 499,
				// downloaded 100 gives endPos 999 and "bytes=600-".
				if (endPos == filesize - 1 && segment.getOffset() > 0) {
					currentPos = segment.getStartPos() + segment.getCurrentLength();

					headers.put("Range", String.format("bytes=%d-", currentPos));
					endPos = segment.getStartPos() + segment.getOffset();
					String format = "%s|lastRange|%s|%d|%s|%d|%d|%d";
					format = String.format(format, segment.toString(), url, System.currentTimeMillis(), segment.getSegmentRunner().getUuid(), segment.getStartPos(), currentPos, endPos);

					LOG.dev("UsbSgmnt.run.req", format);
					FileUtil.logThread(format);
				} else if (segment.getOffset() > 0 && currentPos > 0) {
					headers.put("Range", String.format("bytes=%d-%d", currentPos, endPos));
					String format = "%s|requestRange|%s|%d|%s|%d|%d|%d";
					format = String.format(format, segment.toString(), url, System.currentTimeMillis(), segment.getSegmentRunner().getUuid(), segment.getStartPos(), currentPos, endPos);
					FileUtil.logThread(format);
					LOG.dev("UsbSgmnt.run.req", format);
				}

				// Opening the stream truncates the file, so earlier content is replaced, not
				// appended.
				FileOutputStream outputStream = new FileOutputStream(file);
				String lineSeparator = System.getProperty("line.separator");

				outputStream.write(String.format("id=%s%s", id, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("url=%s%s", url, lineSeparator).getBytes("utf8"));
				// filesize, downsize, md5, status and errormsg are written as empty keys, one per
				// line.
				outputStream.write(String.format("type=1%sfilesize=%sdownsize=%smd5=%sstatus=%serrormsg=%s", lineSeparator, lineSeparator, lineSeparator, lineSeparator, lineSeparator, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("httpmethod=get%s", lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("folder=%s%s", metaDataFolder, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("metafolder=%s%s", metaDataFolder, lineSeparator).getBytes("utf8"));

				if (headers != null && headers.size() > 0) {
					outputStream.write("httpheaders=".getBytes("utf8"));
					int index = 0;
					for (Map.Entry<String, String> entry : headers.entrySet()) {
						// Entries are joined as key:value with "|", e.g.
						// "User-Agent:x|Range:bytes=100-499"; their order follows HashMap
						// iteration and is not fixed.
						outputStream.write(String.format("%s%s:%s", index > 0 ? "|" : "", entry.getKey(), entry.getValue()).getBytes("utf8"));
						index++;
					}

					outputStream.write(String.format("%s", lineSeparator).getBytes("utf8"));
				}
				outputStream.flush();
				outputStream.close();

			}
			// This log line is written even when the file could not be created.
			LOG.usb("dispatch:%s\t%s", id, url);
		} catch (Throwable e) {
			// Failures are logged and swallowed; the caller gets no sign that the request was not
			// written.
			LOG.dev("USBDataDispatcher", e.getMessage(), e);
		}
	}

	/**
	 * usb控制指令
	 */
	public static void flushUsbDownloadControlRequest(String url, String metaDir, ManagedItemStatus status, Segment segment) {

		// Same id as getUsbDownloadRequestId, so the control file matches the data request for the
		// same URL and segment.
		String id = String.format("%s.%d", makeRequestId(url), segment.getStartPos());

		// copy to usb
		File file = new File(UsbDispatchExecutor.sRoot, id.toString() + UsbNetwork.CONTROL_REQUEST_SUFFIX);
		try {
			file.createNewFile();
			if (file.exists()) {
				String s = "";
				// PAUSED maps to "pause" and DELETED to "abort"; any other status leaves the
				// status field empty.
				if (status == ManagedItemStatus.PAUSED) {
					s = "pause";
				} else if (status == ManagedItemStatus.DELETED) {
					s = "abort";
				}

				LOG.dev("flushUsbDownloadControlRequest", status.name() + " " + s + " " + id + " " + url);

				FileOutputStream outputStream = new FileOutputStream(file);
				String lineSeparator = System.getProperty("line.separator");

				outputStream.write(String.format("id=%s%s", id, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("url=%s%s", url, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("type=1%sfilesize=%sdownsize=%smd5=%sstatus=%s%serrormsg=%s", lineSeparator, lineSeparator, lineSeparator, lineSeparator, s, lineSeparator, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("httpmethod=get%s", lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("folder=%s%s", metaDir, lineSeparator).getBytes("utf8"));
				outputStream.write(String.format("metafolder=%s%s", metaDir, lineSeparator).getBytes("utf8"));

				outputStream.flush();
				outputStream.close();

			}
			LOG.usb("dispatch:%s\t%s", id, url);
		} catch (Throwable e) {
			Log.e("USBDataDispatcher", e.getMessage(), e);
		}
	}

	public static String makeRequestId(String url) {

		int length = url.length();

		// 截取前半部分
		int hf = length / 2;
		// Splits the URL at length / 2, e.g. "abcd" into "ab" and "cd"; an odd length puts the
		// extra character in the second half.
		String firstHalf = url.substring(0, hf);

		// 截取后半部分
		String secondHalf = url.substring(hf);

		// 计算前半部分hashCode
		String firstPart = String.valueOf(firstHalf.hashCode());

		// 计算后半部分hashCode
		String secondPart = String.valueOf(secondHalf.hashCode());

		// Hash codes are joined without a separator and keep a minus sign when negative, e.g. "ab"
		// → 3105 and "cd" → 3169 give "31053169".
		return firstPart + secondPart;
	}

	/**
	 * 获取渠道号
	 * 
	 * @param context
	 *            上下文
	 * @return 渠道号，默认为"100001"。
	 */
	public static String getChn(Context context) {
		String chn = null;
		try {
			// A value stored under KEY_CHN wins; otherwise the first line of the channel.txt asset
			// decides and the result is stored, so the asset is read only once.
			chn = PreferenceUitl.getInstance(context).getString("KEY_CHN", null);
			if (null == chn) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("channel.txt")));
				String ch = reader.readLine();
				if (null != ch && !"".equals(ch.trim())) {
					// A non-blank channel line makes the result the "username" value from that
					// preferences file, or "" when that value is absent.
					chn = Configure.context.getSharedPreferences("username", Context.MODE_PRIVATE).getString("username", "");
				} else {
					chn = "100001";
				}
				PreferenceUitl.getInstance(context).saveString("KEY_CHN", chn);
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset, yields "100001" without storing it, so the
			// lookup is retried next call.
			chn = "100001";
		}
		return chn;
	}

	/**
	 * 获取设备名称
	 * 
	 * @return 设备型号
	 */
	public static String getDev() {
		String dev = Build.MODEL;
		dev = escapeIllegaCharacter(dev);

		// Models longer than 500 characters are cut to their first 499.
		if (dev.length() > 500)
			dev = dev.subSequence(0, 499).toString();
		return dev;
	}

	public static String escapeIllegaCharacter(String dev) {
		String mDev = dev;
		// Null input is returned as null; each listed character below is replaced with "_".
		if (mDev == null)
			return dev;

		if (mDev.indexOf(' ') > -1) {
			mDev = mDev.replace(' ', '_');
		}
		if (mDev.indexOf('"') > -1) {
			mDev = mDev.replace('"', '_');
		}
		if (mDev.indexOf(':') > -1) {
			mDev = mDev.replace(':', '_');
		}
		if (mDev.indexOf('\n') > -1) {
			mDev = mDev.replace('\n', '_');
		}

		if (mDev.indexOf('\u00A0') > -1) {
			mDev = mDev.replace('\u00A0', '_');
		}
		return mDev;
	}

	public static String replaceImei(Context context) {

		try {
			// Any Exception or Error while reading or writing the stored id falls back to a fresh,
			// unsaved random id.
			return getRandom(context);
		} catch (Exception e) {
			return createRandomNumber();
		} catch (Error e) {
			return createRandomNumber();
		}
	}

	public static String getVerfyCode(String imei, String versionCode) {
		// The hashed text is imei + "_" + key + "_" + versionCode, encoded with the platform
		// default charset.
		String newText = imei + "_" + getKey() + "_" + versionCode;
		String result = "";
		try {
			byte[] bt = newText.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bt);
			// MD5 yields 16 bytes, so a successful result is 32 lowercase hex characters; on any
			// exception "" is returned.
			result = bytes2Hex(md.digest());
		} catch (Exception e) {

		}
		return result;
	}

	private static String getKey() {
		StringBuilder sb = new StringBuilder();
		sb.append(CLIENT_STAT_KEY_STR.charAt(1))
		.append(CLIENT_STAT_KEY_STR.charAt(2))
		.append(CLIENT_STAT_KEY_STR.charAt(8))
		.append(CLIENT_STAT_KEY_STR.charAt(9))
		.append(CLIENT_STAT_KEY_STR.charAt(7));
		return sb.toString();
	}

	private static String bytes2Hex(byte[] bts) {
		String des = "";
		for (int i = 0; i < bts.length; i++) {
			// Masking maps a signed byte to 0–255, e.g. byte -1 gives "ff" and 10 gives "a", which
			// is padded to "0a".
			int tmp = bts[i] & 0xFF;
			String tmpStr = Integer.toHexString(tmp);
			if (tmpStr.length() == 1) {
				des += "0";
			}
			des += tmpStr;
		}
		return des;
	}
	/**
	 * 通过SDCard 来防止卸载数据清空
	 */
	private static String getRandom(Context context) {
		String rec = "";
		// Without external storage a new id is made on each call and never saved.
		if (NetHelpers.getExternalStorageRootPath() == null) {
			rec = createRandomNumber();
			return rec;
		}
		File file = new File("//sdcard//QApp");
		if (!file.exists()) {
			// A missing directory means no stored id, so a new one is made and saved at once.
			file.mkdirs();
			rec = createRandomNumber();
			saveRandom(context, rec);
		} else {
			try {
				File dirPath = new File(file, "dangleyouxi.zds");
				if (!dirPath.exists()) {
					dirPath.createNewFile();
					rec = createRandomNumber();
					saveRandom(context, rec);
				} else {
					FileReader fr = new FileReader(dirPath);
					BufferedReader in = new BufferedReader(fr);
					String result = in.readLine();

					// A stored line that fails validate is replaced with a fresh saved id; a parse
					// error inside validate is caught below with the same effect.
					rec = validate(result);
					if (rec == null) {
						rec = createRandomNumber();
						saveRandom(context, rec);
					}

				}
			} catch (Exception e) {
				rec = createRandomNumber();
				saveRandom(context, rec);
			}
		}

		return rec;
	}

	private static String createRandomNumber() {
		StringBuffer sb = new StringBuffer();
		String base = "0123456789";
		Random random = new Random();
		// Thirteen random digits plus two check digits and the three-character prefix make the 18
		// characters that validate expects.
		for (int i = 0; i < 13; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		// Check digits are added before the prefix is inserted, so only the 13 digits are counted.
		addTestNumber(sb);
		sb.insert(0, "sz_");
		return sb.toString();
	}

	private static String addTestNumber(StringBuffer str) {
		int sum = 0;
		int product = 1;
		String data = str.toString();
		// Zeros are skipped in the product but counted in the sum; e.g. digits 1234567890123 give
		// product 2177280 and sum 51, so "01" is appended.
		for (int i = 0; i < data.length(); i++) {
			char x = data.charAt(i);
			if (Character.isDigit(x)) {
				int digit = Integer.parseInt(String.valueOf(x));
				if (digit != 0)
					product *= digit;
				sum += digit;
			}
		}
		// The product can overflow int and wrap negative, so Math.abs keeps the appended digit in
		// 0–9; validate repeats the same arithmetic, so both sides agree.
		int blast = product % 10;
		String newproduct = String.valueOf(Math.abs(blast));
		str.append(newproduct);
		int last = sum % 10;
		String newsum = String.valueOf(Math.abs(last));
		str.append(newsum);
		return str.toString();
	}

	private static void saveRandom(Context context, String random) {
		try {
			File file = new File("//sdcard//QApp");
			if (!file.exists()) {
				file.mkdirs();
			}
			File dirPath = new File(file, "dangleyouxi.zds");
			if (!dirPath.exists()) {
				dirPath.createNewFile();
			} else {
				// An existing file is deleted and recreated so only the new id remains; all errors
				// are ignored.
				dirPath.delete();
				dirPath.createNewFile();

			}

			BufferedWriter writer = new BufferedWriter(new FileWriter(dirPath));
			writer.write(random);
			writer.close();
		} catch (Throwable e) {
		}

	}

	private static String validate(String result) {
		if (result == null) {
			return null;
		}
		if (!result.startsWith("sz_")) {
			return null;
		}

		// Layout: "sz_" at 0–2, the 13 digits at 3–15, the product check digit at 16 and the sum
		// check digit at 17.
		if (result.length() == 18) {
			int sum = 0;
			int product = 1;
			String initNum = result.substring(3, result.length() - 2);
			String getProduct = result.substring(result.length() - 2,
					result.length() - 1);
			// A non-digit in either check position makes parseInt throw; getRandom catches that
			// and regenerates.
			int PD = Integer.parseInt(getProduct);
			String getSum = result.substring(result.length() - 1,
					result.length());
			int SUM = Integer.parseInt(getSum);
			for (int i = 0; i < initNum.length(); i++) {
				char x = initNum.charAt(i);
				if (Character.isDigit(x)) {
					int digit = Integer.parseInt(String.valueOf(x));
					if (digit != 0)
						product *= digit;
					sum += digit;
				}
			}

			int blast = Math.abs(product % 10);
			int last = Math.abs(sum % 10);
			// Either mismatching check digit rejects the stored value.
			if (PD != blast || SUM != last) {
				return null;
			}
		} else {
			return null;
		}
		return result;
	}
	
	public static  int[] listToIntArr(List<Integer> list){
		// Null or empty input gives an empty array, never null.
		if(list == null || list.size() == 0)
			return new int[]{};
		int[] arr = new int[list.size()];
		for(int i = 0; i < list.size(); i ++){
			// Auto-unboxing here throws NullPointerException for a null element.
			arr[i] = list.get(i);
		}
		return arr;
	}
	
	public static  String[] listToStringArr(List<String> list){
		if(list == null || list.size() == 0)
			return new String[]{};
		String[] arr = new String[list.size()];
		for(int i = 0; i < list.size(); i ++){
			arr[i] = list.get(i);
		}
		return arr;
	}
}
