/*
 * Fixed client parameters: a default channel id, SD card paths, the client version in three forms,
 * and the User-Agent string built from them.
 */
package com.evtator.constant;

public interface ZdsParameter {

	public static final String DEFAULT_CHANNEL_ID = "100001";
	public static final String FILE_APK = "//sdcard//QApp//apk"; // 文件路径
	public static final String FILE_zds = "//sdcard//QApp"; // 文件路径
	public static final float zds_VERSION = 1.1F; // 软件版本信息
	/**
	 * The float, string and code forms hold one version, so a version change must update all
	 * three.
	 */
	public static final String zds_VERSION_STRING = "1.1";
	public static final int zds_VERSION_CODE = 110;

	/**
	 * Built once when the interface initializes, by appending "QApp/" and the version to the
	 * system "http.agent" property with no separator; if that property is absent, Java string
	 * concatenation makes the value start with "null".
	 */
	public static final String zds_USER_AGENT =  System.getProperties().getProperty("http.agent") + "QApp/" + zds_VERSION_STRING;
}
