/*
 * Supplies the column names for the resource table built by ResDbHelper, and adds nothing to
 * ManagedItemInfo besides these constants.
 */
package com.evtator.softcontrol.db;

import com.evtator.softcontrol.domain.ManagedItemInfo;

public class ResDBInfo extends ManagedItemInfo {
	public static interface Columns {
		public static final String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID"; // 下载内容类型,当前为游戏
		public static final String RESOURCE_ID = "RESOURCE_ID"; // 存储的是游戏的gameId
		public static final String PACKAGE_ID = "PACKAGE_ID"; // 当前为游戏包内aat解析来的Id
		public static final String PACKAG_NAME = "PACKAG_NAME"; // 游戏的包名
		/**
		 * The value is VERSIONCODE with no underscore, unlike ApkDBInfo.Columns.VERSION_CODE, so
		 * the two interfaces cannot be swapped when naming columns; VERSION_NAME differs the same
		 * way.
		 */
		public static final String VERSION_CODE = "VERSIONCODE"; // 游戏的版本号
		public static final String VERSION_NAME = "VERSIONNAME"; //游戏的版本name
		public static final String NAME = "NAME"; // 游戏名字
		public static final String ICON = "ICON"; // 游戏图标地址
		public static final String URL = "URL"; // 游戏的下载地址,供商店下载
		public static final String FILE_SIZE = "FILE_SIZE"; // 文件大小
		public static final String FIRST_SPELL = "FIRST_SPELL"; //首字符
		public static final String CREATED_DATE = "CREATED_DATE"; // 游戏创建时间
		public static final String REMARK = "REMARK"; //备注
	}
}
