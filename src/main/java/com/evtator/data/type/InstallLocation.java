package com.evtator.data.type;

/**
 * 安装位置
 */
public enum InstallLocation
{
	/**
	 * Declaration order sets ordinal() and compareTo results, so keep it stable.
	 */
	PHONE,// 手机
	SDCARD,// 存储卡
	ROM,
	UNKNOWN
	;
}
