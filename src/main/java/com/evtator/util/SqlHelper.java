/*
 * Defines the on-device SQLite database file and the schema of its game table. SqlHelper is the
 * open helper that creates the table on first open from the statement GameDB builds; the version
 * number comes from the caller. GameDB holds the table and column names, two column sets for list
 * and detail queries, and the CREATE TABLE builder. Other code queries with these names, so they
 * must stay in step with the created schema.
 */
package com.evtator.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class SqlHelper  extends SQLiteOpenHelper  {
	public static final String DATABASE_NAME = "zdsyouxi.db";

	/**
	 * The factory may be null to use the default cursor; the version decides whether onCreate,
	 * onUpgrade or onDowngrade runs when the file is opened.
	 */
	public SqlHelper(Context context, SQLiteDatabase.CursorFactory dbCursorFactory,
			int dbVersion) {
		super(context, DATABASE_NAME, dbCursorFactory, dbVersion);
	}
	
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database is first created, so a schema change here reaches only
		// databases created after it.
		db.execSQL(GameDB.getCreateSql());
	}
	
	/**
	 * Both handlers leave the table as it is; overriding onDowngrade keeps the framework's
	 * default, which throws, from running when the stored version is higher.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Implementing BaseColumns brings in _ID, which becomes the auto-increment primary key.
	 */
	public static class GameDB implements BaseColumns {

		/**
		 * 数据库表
		 */
		public static final String DATABASE_NAME_zds_GAME = "zds_game";

		/**
		 * 游戏id
		 */
		public static final String DATABASE_COLUMN_zds_GAME_GAMEID = "gameid";
		/**
		 * 游戏apk的路径
		 */
		public static final String DATABASE_COLUMN_zds_GAME_PATH = "path";
		/**
		 * 游戏名称
		 */
		public static final String DATABASE_COLUMN_zds_GAME_NAME = "name";
		/**
		 * 星级
		 */
		public static final String DATABASE_COLUMN_zds_GAME_RATE = "rate";
		/**
		 * 是否收费显示
		 */
		public static final String DATABASE_COLUMN_zds_GAME_PAY = "pay";
		/**
		 * 游戏类型
		 */

		public static final String DATABASE_COLUMN_zds_GAME_TYPE = "type";
		/**
		 * 图标下载路径
		 */
		public static final String DATABASE_COLUMN_zds_GAME_ICON_URI = "iconU";
		/**
		 * 快照下载路径组
		 */
		public static final String DATABASE_COLUMN_zds_GAME_SNAPHOTOURI = "snaphotoUri";
		/**
		 * 大小
		 */
		public static final String DATABASE_COLUMN_zds_GAME_LENGTH = "length";
		/**
		 * 游戏apk下载路径
		 */
		public static final String DATABASE_COLUMN_zds_GAME_URI = "downloadU";
		/**
		 * 下载状态
		 */
		public static final String DATABASE_COLUMN_zds_GAME_STATEOFDOWNLOAD = "stateOfDownload";
		/**
		 * 游戏简介
		 */
		public static final String DATABASE_COLUMN_zds_GAME_DESC = "desc";
		/**
		 * md5值
		 */
		public static final String DATABASE_COLUMN_zds_GAME_MD5 = "md5";
		/**
		 * 列表更新时间
		 */

		public static final String DATABASE_COLUMN_zds_GAME_UPDATATIME_LIST = "updataTimeList";
		/**
		 * 详情更新时间
		 */
		public static final String DATABASE_COLUMN_zds_GAME_UPDATATIME_INFO = "updataTimeInfo";
		/**
		 * 评论数
		 */

		public static final String DATABASE_COLUMN_zds_GAME_COMMENTS = "comments";
		/**
		 * 下载数
		 */

		public static final String DATABASE_COLUMN_zds_GAME_DOWNLOADCNT = "downloadCnt";
		/**
		 * apk包的更新时间
		 */

		public static final String DATABASE_COLUMN_zds_GAME_APK_TIME = "apkTime";

		/**
		 * Columns read for list rows; SqlUtil queries with this set and then reads gameid, path,
		 * download URL, download state and length from it.
		 */
		public static final String[] DATABASE_COLUMN_ARR_zds_GAME_LIST = {
				DATABASE_COLUMN_zds_GAME_GAMEID, DATABASE_COLUMN_zds_GAME_PATH,
				DATABASE_COLUMN_zds_GAME_NAME, DATABASE_COLUMN_zds_GAME_RATE,
				DATABASE_COLUMN_zds_GAME_PAY, DATABASE_COLUMN_zds_GAME_TYPE,
				DATABASE_COLUMN_zds_GAME_ICON_URI,
				DATABASE_COLUMN_zds_GAME_LENGTH,
				DATABASE_COLUMN_zds_GAME_URI,
				DATABASE_COLUMN_zds_GAME_STATEOFDOWNLOAD,
				DATABASE_COLUMN_zds_GAME_MD5,
				DATABASE_COLUMN_zds_GAME_UPDATATIME_LIST,
				DATABASE_COLUMN_zds_GAME_COMMENTS,
				DATABASE_COLUMN_zds_GAME_DOWNLOADCNT };

		/**
		 * A smaller set for a detail view: snapshots, description, download URL, size and the list
		 * update time.
		 */
		public static final String[] DATABASE_COLUMN_ARR_zds_GAME_INFO = {
				DATABASE_COLUMN_zds_GAME_SNAPHOTOURI,
				DATABASE_COLUMN_zds_GAME_DESC,
				DATABASE_COLUMN_zds_GAME_URI,
				DATABASE_COLUMN_zds_GAME_LENGTH,
				DATABASE_COLUMN_zds_GAME_UPDATATIME_LIST

		};

		/**
		 * Appends each name and type pair followed by a comma, except md5, which is last and has
		 * none before the closing parenthesis, so a new column must go before it or the comma must
		 * move. The result begins CREATE TABLE zds_game (_id INTEGER PRIMARY KEY AUTOINCREMENT
		 * ,gameid INTEGER ,name TEXT , and so on.
		 */
		public static String getCreateSql() {
			StringBuffer sb = new StringBuffer();
			sb.append("CREATE TABLE ");
			sb.append(DATABASE_NAME_zds_GAME);
			sb.append(" (");
			sb.append(_ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_GAMEID);
			sb.append(" INTEGER ,");

			sb.append(DATABASE_COLUMN_zds_GAME_NAME);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_TYPE);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_ICON_URI);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_URI);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_RATE);
			sb.append(" INTEGER ,");

			sb.append(DATABASE_COLUMN_zds_GAME_PAY);
			sb.append(" INTEGER ,");

			sb.append(DATABASE_COLUMN_zds_GAME_UPDATATIME_LIST);
			// SQLite accepts LONG as a declared type; it holds none of SQLite's type keywords, so
			// the column gets numeric affinity and stores whole numbers as integers.
			sb.append(" LONG ,");

			sb.append(DATABASE_COLUMN_zds_GAME_UPDATATIME_INFO);
			sb.append(" LONG ,");

			sb.append(DATABASE_COLUMN_zds_GAME_DOWNLOADCNT);
			sb.append(" INTEGER ,");

			sb.append(DATABASE_COLUMN_zds_GAME_COMMENTS);
			sb.append(" INTEGER ,");
			sb.append(DATABASE_COLUMN_zds_GAME_DESC);

			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_SNAPHOTOURI);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_STATEOFDOWNLOAD);
			sb.append(" INTEGER ,");

			sb.append(DATABASE_COLUMN_zds_GAME_PATH);
			sb.append(" TEXT ,");

			sb.append(DATABASE_COLUMN_zds_GAME_LENGTH);
			sb.append(" LONG ,");

			sb.append(DATABASE_COLUMN_zds_GAME_APK_TIME);
			sb.append(" LONG ,");

			sb.append(DATABASE_COLUMN_zds_GAME_MD5);
			sb.append(" TEXT ");

			sb.append(");");

			return sb.toString();
		}
	}
}
