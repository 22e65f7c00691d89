/*
 * Creates the resource table on first open of its database file, one row per resource, and leaves
 * existing databases as they are on any version change.
 */
package com.evtator.softcontrol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 管理手机中的资源，与下载中和已下载好的区分
 */
public class ResDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME_RESOURCE = ".resource.bin";
	public static final int DB_VERSION_RESOURCE = 1;
	/**
	 * Evaluates to resource_1 and follows DB_VERSION_RESOURCE.
	 */
	public static final String TABLE_RESOURCE = "resource_"
			+ DB_VERSION_RESOURCE;

	public ResDbHelper(Context context) {
		super(context, DB_NAME_RESOURCE, null, DB_VERSION_RESOURCE);
	}

	// create db
	public void onCreate(SQLiteDatabase db) {
		StringBuilder apkStr = new StringBuilder();
		// Here the key is declared at the end as a table constraint on RESOURCE_ID, so two
		// resources with the same id cannot both be stored, while package names and URLs may
		// repeat.
		apkStr.append("create table ")
				.append(TABLE_RESOURCE)
				.append(" ( ")
				// 不同的表有不同的主键字符。
				.append(ResDBInfo.Columns.RESOURCE_TYPE_ID)
				.append(" integer,") // 下载内容类型,游戏 固件...
				.append(ResDBInfo.Columns.RESOURCE_ID)
				.append(" integer,") // 存的是游戏的gameID
				.append(ResDBInfo.Columns.PACKAGE_ID)
				.append(" integer,") // app game包的id
				.append(ResDBInfo.Columns.PACKAG_NAME)
				.append(" varchar(100),") // 游戏的包名id
				.append(ResDBInfo.Columns.VERSION_CODE)
				.append(" integer,") // 游戏的版本号
				.append(ResDBInfo.Columns.VERSION_NAME)
				.append(" varchar(100),") // apk版本名
				.append(ResDBInfo.Columns.NAME).append(" varchar(100),") // 游戏名
				.append(ResDBInfo.Columns.ICON).append(" varchar(300),") // 图标地址
				.append(ResDBInfo.Columns.URL).append(" varchar(500),") // 游戏的下载地址
				.append(ResDBInfo.Columns.FILE_SIZE).append(" integer,") // 文件大小
				.append(ResDBInfo.Columns.FIRST_SPELL)
				.append(" varchar(1),") // 首字符
				.append(ResDBInfo.Columns.CREATED_DATE)
				.append(" varchar(100),") // 创建时间
				.append(ResDBInfo.Columns.REMARK).append(" varchar(500),") // 备注
				.append("primary key (").append(ResDBInfo.Columns.RESOURCE_ID)
				.append("));");
		// SQLite ignores the varchar lengths, so FIRST_SPELL may hold more than one character; a
		// failing statement throws out of onCreate and the table is not created.
		db.execSQL(apkStr.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
