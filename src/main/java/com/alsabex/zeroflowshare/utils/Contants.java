/*
 * Holds three fixed TCP ports, 8887 to 8889, for helper invite, install invite and file sharing.
 */
package com.alsabex.zeroflowshare.utils;

/**
 * 端口相关的常量
 */
public class Contants {
	public static final int PORT_INVITE_HELPER = 8887;		// 只是给助手的端口
	public static final int PORT_INVITE_ZDSINSTALL = 8888;
	public static final int PORT_SHARE_FILES= 8889;			// 分享文件的端口
}
