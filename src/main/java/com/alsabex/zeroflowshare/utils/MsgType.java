package com.alsabex.zeroflowshare.utils;

/**
 * 消息类型
 */
public class MsgType {
	/* 1	：服务端返回的用户基本信息 */
	public static final short SERVER_INFO_MSG = 0x01;
	/* 2	：共享端文件列表信息 */
	public static final short FILE_LIST_MSG = 0x02;
	/* 3	：请求的共享端文件内容 */
	public static final short FILE_MSG = 0x03;
	/* 4	：终止接收端的接收 */
	public static final short CANCEL_RECEIVE_MSG = 0x04;
	/* 5	：终止发送端的发送 */
	public static final short CANCEL_SEND_MSG = 0x05;
	/* 6	：客户端信息 */
	public static final short CLIENT_INFO_MSG = 0x06;

	/* 7  :向ZDSINSTALL端下载apk文件请求 */
	public static final short DOWN_APK=0x07;
}
