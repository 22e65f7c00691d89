/*
 * Shares one database access object over the game table and reads rows in chosen download states
 * as maps for download-management lists. The instance and its open helper are created lazily, with
 * version 2. destroy closes the helper and drops the instance, so the next getInstance starts over
 * with the context it is given. Each list query opens the writable database, selects the list
 * column set with a WHERE clause and copies five columns of every matching row into a map.
 */
package com.evtator.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SqlUtil {
	private static SqlUtil sqlUtil;
	private Context context;
	private SqlHelper databaseHelper;

	private SqlUtil(Context context) {
		this.context = context;
	}

	/**
	 * Passed to SqlHelper; on open it is compared with the version stored in the database file.
	 */
	public static final int VERSION_SQLITE = 2;

	public static SqlUtil getInstance(Context context) {
		if (sqlUtil == null) {
			sqlUtil = new SqlUtil(context);
		}
		return sqlUtil;
	}

	public SqlHelper getDatabaseHeper() {
		if (databaseHelper == null) {
			databaseHelper = new SqlHelper(context, null, VERSION_SQLITE);
		}
		return databaseHelper;
	}

	/**
	 * Any failure to open is swallowed and reported as null, which callers must check.
	 */
	private SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		try {
			SqlHelper databaseHeper = getDatabaseHeper();
			if (databaseHeper == null) {
				return null;
			}
			db = databaseHeper.getWritableDatabase();

		} catch (Exception e) {
		}
		return db;
	}

	public void destroy() {
		context = null;
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		sqlUtil = null;
	}

	/**
	 * 下载中
	 */
	public static final int STATE_DOWNLOAD_DOWNLOADING = 1;
	
	/**
	 * 已暂停
	 */
	public static final int STATE_DOWNLOAD_PUASE = 2;
	
	/**
	 * 下载完成
	 */
	public static final int STATE_DOWNLOAD_DOWNLOADED = 3;
	
	/**
	 * 已安装
	 */
	public static final int STATE_DOWNLOAD_INSERTED = 4;

	/**
	 * 下载状态为暂停或下载中
	 */
	public ArrayList<Map<String, Object>> getPauseGameList() {
		// Builds the clause stateOfDownload=2 or stateOfDownload=1.
		return getManageGameList("stateOfDownload=" + STATE_DOWNLOAD_PUASE + " or stateOfDownload=" + STATE_DOWNLOAD_DOWNLOADING);
	}

	/**
	 * 下载状态为完成
	 */
	public ArrayList<Map<String, Object>> getCompletedGameList() {

		return getManageGameList("stateOfDownload=" + STATE_DOWNLOAD_DOWNLOADED);

	}

	/**
	 * 下载状态为已安装
	 */
	public ArrayList<Map<String, Object>> getInstallGameList() {

		return getManageGameList("stateOfDownload=" + STATE_DOWNLOAD_INSERTED);

	}

	/**
	 * Returns null when the database cannot be opened and an empty list when no row matches; where
	 * is passed through as raw SQL, and a null where selects every row.
	 */
	public ArrayList<Map<String, Object>> getManageGameList(String where) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = getDatabase();
		if (db == null) {
			return null;
		}
		Cursor cursor = db.query(SqlHelper.GameDB.DATABASE_NAME_zds_GAME,
				SqlHelper.GameDB.DATABASE_COLUMN_ARR_zds_GAME_LIST, where,
				null, null, null, null);
		// Column indexes are looked up once before the loop and refer to positions in the list
		// column set.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int gameIDColumnIndex = cursor
					.getColumnIndex(SqlHelper.GameDB.DATABASE_COLUMN_zds_GAME_GAMEID);
			int pathColumnIndex = cursor
					.getColumnIndex(SqlHelper.GameDB.DATABASE_COLUMN_zds_GAME_PATH);
			int downloadUColumnIndex = cursor
					.getColumnIndex(SqlHelper.GameDB.DATABASE_COLUMN_zds_GAME_URI);
			int stateOfDownloadColumnIndex = cursor
					.getColumnIndex(SqlHelper.GameDB.DATABASE_COLUMN_zds_GAME_STATEOFDOWNLOAD);
			int lengthColumnIndex = cursor
					.getColumnIndex(SqlHelper.GameDB.DATABASE_COLUMN_zds_GAME_LENGTH);
			while (!cursor.isAfterLast()) {
				Map<String, Object> map = new HashMap<String, Object>();
				int gameID = cursor.getInt(gameIDColumnIndex);
				String pathString = cursor.getString(pathColumnIndex);
				String url = cursor.getString(downloadUColumnIndex);
				Integer downloadState = (cursor.getInt(stateOfDownloadColumnIndex));

				Long totalBytes = cursor.getLong(lengthColumnIndex);
				map.put("url", url);
				// The key _id holds the gameid column value boxed as a Long, not the table's own
				// _id; the key package holds the path column.
				map.put("_id", new Long(gameID));
				map.put("package", pathString);
				map.put("downloadState", downloadState);
				map.put("totalBytes", totalBytes);

				list.add(map);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return list;

	}
}
