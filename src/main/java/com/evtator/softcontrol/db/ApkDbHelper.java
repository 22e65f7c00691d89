/*
 * Opens the database file named by DB_NAME_APK and, on first open, creates one table for
 * downloaded apk records whose columns come from ApkDBInfo.Columns. Version changes and downgrades
 * are accepted without touching the schema.
 */
package com.evtator.softcontrol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ApkDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME_APK = ".apk.bin";
	public static final int DB_VERSION_APK = 1;
	/**
	 * Evaluates to downloaded_1, so the table name moves with DB_VERSION_APK.
	 */
	public static final String TABLE_APK = "downloaded_" + DB_VERSION_APK;

	public ApkDbHelper(Context context) {
		super(context, DB_NAME_APK, null, DB_VERSION_APK);
	}

	// create db
	public void onCreate(SQLiteDatabase db) {
		StringBuilder apkStr = new StringBuilder();
		// PATH is the primary key, so each local file path has at most one row; FILE_SIZE is
		// declared Long, which SQLite gives NUMERIC affinity because the name contains none of the
		// known type words.
		apkStr.append("create table ").append(TABLE_APK).append(" ( ")
		// 不同的表有不同的主键字符。
				.append(ApkDBInfo.Columns.PATH).append(" text primary key,") // apk在本地地址
				.append(ApkDBInfo.Columns.RESOURCE_TYPE_ID)
				.append(" integer,") // 下载内容类型,游戏 固件...
				.append(ApkDBInfo.Columns.RESOURCE_ID)
				.append(" integer,") // apk对应的游戏ID，不含包名
				.append(ApkDBInfo.Columns.PACKAGE_ID)
				.append(" integer,") // 游戏包内aapt的id
				.append(ApkDBInfo.Columns.NAME).append(" varchar(100),") // apk名字
				.append(ApkDBInfo.Columns.FILE_SIZE).append(" Long,") // apk大小
				.append(ApkDBInfo.Columns.PACKAG_NAME)
				.append(" varchar(100),") // apk的包名id
				.append(ApkDBInfo.Columns.VERSION_CODE)
				.append(" integer,") // apk版本号
				.append(ApkDBInfo.Columns.VERSION_NAME)
				.append(" varchar(100),") // apk版本名
				.append(ApkDBInfo.Columns.SIGNATURES_STR)
				.append(" text,") // apk签名
				.append(ApkDBInfo.Columns.CREATED_DATE)
				.append(" varchar(100),") // 创建时间
				.append(ApkDBInfo.Columns.FIRST_SPELL).append(" varchar(5),") //首字符
				.append(ApkDBInfo.Columns.REMARK).append(" varchar(500)") // 备注
				.append(");");
		db.execSQL(apkStr.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Overriding with an empty body stops SQLiteOpenHelper's default, which throws when the stored
	 * version is higher than DB_VERSION_APK.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
