/*
 * Holds the database file name and, for each table, its column names and CREATE and DROP
 * statements. WiFiDBHelper runs both CREATE statements when the database is first created.
 * ShareHistoryDao builds all of its queries from the T_ShareHistory names.
 */
package com.alsabex.zeroflowshare.db;

public class Database {

	public static final String D_Name = "zds.db";

	/**
	 * Every user column except _id is TEXT NOT NULL, so an insert must supply all four values.
	 */
	public class T_User {
		public static final String T_NAME = "user";
		public static final String _ID = "_id";
		public static final String NAME = "name";

		public static final String ICON_NAME = "iconName";
		public static final String MAC_ADDRESS = "macAddress";
		public static final String IMEI = "imei";

		public static final String SQL_CREATE = "CREATE TABLE " + T_NAME
				+ "(" + _ID + " INTEGER PRIMARY KEY ASC," + NAME
				+ " TEXT NOT NULL," + ICON_NAME + " TEXT NOT NULL,"
				+ MAC_ADDRESS + " TEXT NOT NULL," + IMEI + " TEXT NOT NULL)";

		/**
		 * IF EXISTS lets the drop run even when the table was never created.
		 */
		public static final String SQL_DROP = "DROP TABLE IF EXISTS " + T_NAME;
	}

	public class T_ShareHistory {
		public static final String T_NAME = "shareHistory";
		public static final String _ID = "_id";
		public static final String NAME = "name";

		public static final String PATH = "path";
		public static final String DATE = "date";
		/**
		 * LENGTH is stored as TEXT and parsed back with Long.valueOf. BITMAP_VALUES is the only
		 * column allowed to be NULL.
		 */
		public static final String LENGTH = "length";
		public static final String BITMAP_VALUES = "BITMAP_VALUES";
		public static final String FLAG = "flag";

		/**
		 * _id is INTEGER PRIMARY KEY, so SQLite assigns it as the row id that insert returns. DATE
		 * is TEXT, so sorting by it compares strings, not times.
		 */
		public static final String SQL_CREATE = "CREATE TABLE " + T_NAME + "("
				+ _ID + " INTEGER PRIMARY KEY ASC," + NAME
				+ " TEXT NOT NULL," + PATH + " TEXT NOT NULL," + DATE
				+ " TEXT NOT NULL," + LENGTH + " TEXT NOT NULL," + BITMAP_VALUES
				+ " BLOB," + FLAG+" TEXT NOT NULL)";

		public static final String SQL_DROP = "DROP TABLE IF EXISTS " + T_NAME;
	}
}
