/*
 * Owns the download database file and keeps its task table, downloading_4, in the layout of
 * TaskDBInfo.Columns. A fresh database gets that table plus three tables in the older TaskInfo
 * layout: downloading, downloading2 and downloaded. Opening a database at version 1, 2 or 3 makes
 * onUpgrade ensure downloading_4 exists, copy rows from the matching old table into it and then
 * empty that old table. Failures in either path are logged and rethrown, so the helper's
 * transaction rolls back and the stored version stays where it was.
 */
package com.evtator.softcontrol.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtator.util.FinskyLog;
import com.evtator.util.LOG;

public class TaskDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME_TASK = ".download.bin";
	/**
	 * Also part of TABLE_TASK's name; every onUpgrade branch tests for exactly 4.
	 */
	public static final int DB_VERSION_TASK = 4;

	private static final String TABLE_DOWNLOADED = "downloaded";
	private static final String TABLE_DOWNLOADING_OLD = "downloading";

	/**
	 * Evaluates to downloading_4; TABLE_DOWNLOADING_OLD2 below evaluates to downloading2.
	 */
	public static final String TABLE_TASK = TABLE_DOWNLOADING_OLD
			+ "_" + DB_VERSION_TASK;

	private static final String TABLE_DOWNLOADING_OLD2 = TABLE_DOWNLOADING_OLD
			+ "2";

	public TaskDbHelper(Context context) {
		super(context, DB_NAME_TASK, null, DB_VERSION_TASK);
	}

	// create db
	public void onCreate(SQLiteDatabase db) {
		
			// All four create statements share one try, so any SQLException leaves none committed:
			// SQLiteOpenHelper runs onCreate in a transaction that the rethrow rolls back.
			try {
				StringBuilder downloading = new StringBuilder();
				// The new task table is keyed by URL text, so each download address has at most
				// one task row.
				downloading
						.append("create table ")
						.append(TABLE_TASK)
						.append(" ( ")
						// 不同的表有不同的主键字符。
						.append(TaskDBInfo.Columns.URL).append(" text primary key,")
						.append(TaskDBInfo.Columns.RESOURCE_TYPE_ID)
						.append(" integer,") // 下载内容类型,游戏 固件...
						.append(TaskDBInfo.Columns.RESOURCE_ID)
						.append(" integer,") // apk对应的游戏ID，不含包名
						.append(TaskDBInfo.Columns.PACKAGE_ID)
						.append(" integer,") // 游戏包内aapt的id
						.append(TaskDBInfo.Columns.NAME).append(" varchar(100),") //文件名字
						.append(TaskDBInfo.Columns.FILE_SIZE).append(" Long,") // 文件大小
						.append(TaskDBInfo.Columns.FIRST_SPELL)
						.append(" varchar(1),") //首字符
						.append(TaskDBInfo.Columns.PATH)
						.append(" varchar(300),") // apk在本地地址
						.append(TaskDBInfo.Columns.CREATED_DATE)
						.append(" varchar(100),") // 创建时间
						.append(TaskDBInfo.Columns.REMARK)
						.append(" varchar(500)") // 备注
						.append(");");
				
				db.execSQL(downloading.toString());
				
				//兼容老版本数据
				StringBuilder oldDownloading2 = new StringBuilder();
				// downloading2 and downloading are made with the same TaskInfo columns as
				// downloaded, keyed by KEY, so they have the column names onUpgrade selects from.
				oldDownloading2.append("create table ")
							.append(TABLE_DOWNLOADING_OLD2) // downloading2
							.append(" ( ")
							// 不同的表有不同的主键字符。
							.append(TaskInfo.Columns.KEY).append(" text primary key,")
							.append(TaskInfo.Columns.RESOURCE_TYPE_ID)
							.append(" integer,") // 下载内容类型,游戏 固件...
							.append(TaskInfo.Columns.GAME_ID).append(" integer,") // apk对应的游戏ID
							.append(TaskInfo.Columns.PACKAGE_ID)
							.append(" integer,") // 游戏包内aapt的id
							.append(TaskInfo.Columns.PACKAGE_NAME)
							.append(" text,") // 游戏包的包名
							.append(TaskInfo.Columns.GAME_NAME).append(" text,") // 游戏名字
							.append(TaskInfo.Columns.GAME_ICON).append(" text,") // 游戏图标地址
							.append(TaskInfo.Columns.URL).append(" text,") // 游戏的下载地址
							.append(TaskInfo.Columns.FILE_SIZE).append(" integer,") // 游戏大小
							.append(TaskInfo.Columns.CREATED_DATE).append(" text,") // 游戏创建时间
							.append(TaskInfo.Columns.VERSION_NAME).append(" text,") // 游戏版本名
							.append(TaskInfo.Columns.VERSION_CODE).append(" integer,") // 游戏版本号
							.append(TaskInfo.Columns.UPGRADE_STATUS).append(" integer") // 升级状态
							.append(");");
				
				db.execSQL(oldDownloading2.toString());
				LOG.dev("downloading=%s", oldDownloading2.toString());

				// 老版本兼容
				StringBuilder oldDownloading1 = new StringBuilder();
				oldDownloading1.append("create table ")
								.append(TABLE_DOWNLOADING_OLD) // downloading
								.append(" ( ")
								// 不同的表有不同的主键字符。
								.append(TaskInfo.Columns.KEY).append(" text primary key,")
								.append(TaskInfo.Columns.RESOURCE_TYPE_ID)
								.append(" integer,") // 下载内容类型,游戏 固件...
								.append(TaskInfo.Columns.GAME_ID).append(" integer,") // apk对应的游戏ID
								.append(TaskInfo.Columns.PACKAGE_ID)
								.append(" integer,") // 游戏包内aapt的id
								.append(TaskInfo.Columns.PACKAGE_NAME)
								.append(" text,") // 游戏包的包名
								.append(TaskInfo.Columns.GAME_NAME).append(" text,") // 游戏名字
								.append(TaskInfo.Columns.GAME_ICON).append(" text,") // 游戏图标地址
								.append(TaskInfo.Columns.URL).append(" text,") // 游戏的下载地址
								.append(TaskInfo.Columns.FILE_SIZE).append(" integer,") // 游戏大小
								.append(TaskInfo.Columns.CREATED_DATE).append(" text,") // 游戏创建时间
								.append(TaskInfo.Columns.VERSION_NAME).append(" text,") // 游戏版本名
								.append(TaskInfo.Columns.VERSION_CODE).append(" integer,") // 游戏版本号
								.append(TaskInfo.Columns.UPGRADE_STATUS).append(" integer") // 升级状态
								.append(");");
				db.execSQL(oldDownloading1.toString());
				//生成已下载表
				StringBuilder downloaded = new StringBuilder();
				// downloaded uses the legacy TaskInfo layout too; nothing in this helper writes to
				// it.
				downloaded.append("create table ")
								.append(TABLE_DOWNLOADED) // downloaded
								.append(" ( ")
								// 不同的表有不同的主键字符。
								.append(TaskInfo.Columns.KEY).append(" text primary key,")
								.append(TaskInfo.Columns.RESOURCE_TYPE_ID)
								.append(" integer,") // 下载内容类型,游戏 固件...
								.append(TaskInfo.Columns.GAME_ID).append(" integer,") // apk对应的游戏ID
								.append(TaskInfo.Columns.PACKAGE_ID)
								.append(" integer,") // 游戏包内aapt的id
								.append(TaskInfo.Columns.PACKAGE_NAME)
								.append(" text,") // 游戏包的包名
								.append(TaskInfo.Columns.GAME_NAME).append(" text,") // 游戏名字
								.append(TaskInfo.Columns.GAME_ICON).append(" text,") // 游戏图标地址
								.append(TaskInfo.Columns.URL).append(" text,") // 游戏的下载地址
								.append(TaskInfo.Columns.FILE_SIZE).append(" integer,") // 游戏大小
								.append(TaskInfo.Columns.CREATED_DATE).append(" text,") // 游戏创建时间
								.append(TaskInfo.Columns.VERSION_NAME).append(" text,") // 游戏版本名
								.append(TaskInfo.Columns.VERSION_CODE).append(" integer,") // 游戏版本号
								.append(TaskInfo.Columns.UPGRADE_STATUS).append(" integer") // 升级状态
								.append(");");
				db.execSQL(downloaded.toString());
				LOG.dev("downloading=%s", downloading.toString());
				
			} catch (SQLException sqle) {
				FinskyLog.e("couldn't create table in download database %s",
						sqle.getMessage());
				// Rethrowing makes the open call fail instead of handing back a database with
				// missing tables.
				throw sqle;
			}
	}

	// 升级已有表结构
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Every branch requires newVersion 4, so other version pairs pass through unchanged;
			// old versions 1, 2 and 3 all first make sure the target table exists.
			if (newVersion == 4
					&& (oldVersion == 1 || oldVersion == 2 || oldVersion == 3)) {
				Cursor cursor = db.rawQuery("PRAGMA table_info("+TABLE_TASK+");", null);
				if (cursor.getCount() == 0) {
					//应对异常未建新task表
					StringBuilder downloading = new StringBuilder();
					downloading
							.append("create table ")
							.append(TABLE_TASK)
							.append(" ( ")
							// 不同的表有不同的主键字符。
							.append(TaskDBInfo.Columns.URL).append(" text primary key,")
							.append(TaskDBInfo.Columns.RESOURCE_TYPE_ID)
							.append(" integer,") // 下载内容类型,游戏 固件...
							.append(TaskDBInfo.Columns.RESOURCE_ID)
							.append(" integer,") // apk对应的游戏ID，不含包名
							.append(TaskDBInfo.Columns.PACKAGE_ID)
							.append(" integer,") // 游戏包内aapt的id
							.append(TaskDBInfo.Columns.NAME).append(" varchar(100),") //文件名字
							.append(TaskDBInfo.Columns.FILE_SIZE).append(" Long,") // 文件大小
							.append(TaskDBInfo.Columns.FIRST_SPELL)
							.append(" varchar(1),") //首字符
							.append(TaskDBInfo.Columns.PATH)
							.append(" varchar(300),") // apk在本地地址
							.append(TaskDBInfo.Columns.CREATED_DATE)
							.append(" varchar(100),") // 创建时间
							.append(TaskDBInfo.Columns.REMARK)
							.append(" varchar(500)") // 备注
							.append(");");

					db.execSQL(downloading.toString());
				}
			}
			
			// From version 1 the source is downloading, keyed by KEY, and its URL column feeds the
			// new URL key; GAME_ID becomes RESOURCE_ID and GAME_NAME becomes NAME. Two source rows
			// with the same URL break the new primary key, and the rethrown SQLException rolls
			// back the whole upgrade.
			if(newVersion == 4 && oldVersion == 1){
				//从downloading中粘数据到downloading4
				db.execSQL("insert into "+TABLE_TASK+"("
						+ TaskDBInfo.Columns.URL+","
						+ TaskDBInfo.Columns.RESOURCE_TYPE_ID+","
						+ TaskDBInfo.Columns.RESOURCE_ID+","
						+ TaskDBInfo.Columns.PACKAGE_ID+","
						+ TaskDBInfo.Columns.NAME+","
						+ TaskDBInfo.Columns.FILE_SIZE+","
						+ TaskDBInfo.Columns.CREATED_DATE+")"
						+ " select "
						+ "URL,"
						+ "RESOURCE_TYPE_ID,"
						+ "GAME_ID,"
						+ "PACKAGE_ID,"
						+ "GAME_NAME,"
						+ "FILE_SIZE,"
						+ "CREATED_DATE"
						+ " from "+TABLE_DOWNLOADING_OLD);
				// Rows are deleted only after the copy succeeded, because a failed insert throws
				// first; the table itself is kept, empty.
				db.execSQL("delete from "+TABLE_DOWNLOADING_OLD+";");
				
			}else if(newVersion == 4 && oldVersion == 2){
				//从downloading2中粘数据到downloading4
				db.execSQL("insert into "+TABLE_TASK+"("
						+ TaskDBInfo.Columns.URL+","
						+ TaskDBInfo.Columns.RESOURCE_TYPE_ID+","
						+ TaskDBInfo.Columns.RESOURCE_ID+","
						+ TaskDBInfo.Columns.PACKAGE_ID+","
						+ TaskDBInfo.Columns.NAME+","
						+ TaskDBInfo.Columns.CREATED_DATE+")"
						+ " select "
						+ "KEY,"
						+ "RESOURCE_TYPE_ID,"
						+ "GAME_ID,"
						+ "PACKAGE_ID,"
						+ "GAME_NAME,"
						+ "CREATED_DATE"
						+ " from "+TABLE_DOWNLOADING_OLD2);
				db.execSQL("delete from "+TABLE_DOWNLOADING_OLD2+";");
				
			}else if(newVersion == 4 && oldVersion == 3){
				//从downloading2中粘数据到downloading4
				db.execSQL("insert into "+TABLE_TASK+"("
						+ TaskDBInfo.Columns.URL+","
						+ TaskDBInfo.Columns.RESOURCE_TYPE_ID+","
						+ TaskDBInfo.Columns.RESOURCE_ID+","
						+ TaskDBInfo.Columns.PACKAGE_ID+","
						+ TaskDBInfo.Columns.NAME+","
						+ TaskDBInfo.Columns.FILE_SIZE+","
						+ TaskDBInfo.Columns.CREATED_DATE+")"
						+ " select "
						+ "KEY,"
						+ "RESOURCE_TYPE_ID,"
						+ "GAME_ID,"
						+ "PACKAGE_ID,"
						+ "GAME_NAME,"
						+ "FILE_SIZE,"
						+ "CREATED_DATE"
						+ " from "+TABLE_DOWNLOADING_OLD2);
				db.execSQL("delete from "+TABLE_DOWNLOADING_OLD2+";");
				
			}
		} catch (SQLException sqle) {
			FinskyLog.e("couldn't create table in download database %s",
					sqle.getMessage());
			throw sqle;
		}
	}

	/**
	 * The empty override keeps SQLiteOpenHelper from throwing when a database with a higher stored
	 * version is opened at version 4.
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
