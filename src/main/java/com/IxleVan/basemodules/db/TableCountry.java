/*
 * Reads the Country table into a map from country name to country code. It opens the shared
 * handle, reads every row and closes both cursor and database in finally. It returns null when the
 * table is empty or an error is caught.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;

import java.util.HashMap;

public class TableCountry {

	private String table = "Country";
	private String columnCountryName = "countryName";
	private String columnCountryCode = "countryCode";

	private Context context;

	IxleVanApplicationClass app;
	private SQLiteDatabase db;

	public TableCountry(Context ctx) {
		this.context = ctx;
		app = ( (IxleVanApplicationClass) context.getApplicationContext());

		db = app.dbHelper.getDB();

	}

	/**
	 * @return Hashmap of country name to country code
	 */
	public HashMap<String, String> getCountryCode() {

		Cursor cursor = null;
		HashMap<String, String> countryCodeList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();
		String sql = "select * from " + table;
		cursor = db.rawQuery(sql, null);
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					countryCodeList = new HashMap<String, String>();
					while (cursor.moveToNext()) {
						// If a name appears more than once, put keeps the code of the last row
						// read.
						countryCodeList.put(cursor.getString(cursor.getColumnIndex(columnCountryName)),
								cursor.getString(cursor.getColumnIndex(columnCountryCode)));
					}

				}

			}

		} catch (Exception e) {
			AppLogger.d("getCountryCode", " Exception" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			app.dbHelper.close();
		}

		return countryCodeList;
	}

}
