/*
 * Reads suburb names from the Suburb table, either all distinct names or those of one city,
 * through the shared handle that each method opens and then closes in finally. The two methods
 * differ when nothing matches. getSuburbList returns an empty list, while
 * getSuburbListWithRespectToCity returns null.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;

import java.util.ArrayList;

public class TableSuburb {

	private String table = "Suburb";

	private String columnCityName = "city";
	private String columnSuburbName = "suburbName";

	private Context context;

	IxleVanApplicationClass app;
	private SQLiteDatabase db;

	public TableSuburb(Context ctx) {
		this.context = ctx;
		app = ((IxleVanApplicationClass) context.getApplicationContext());

		db = app.dbHelper.getDB();

	}

	public ArrayList<String> getSuburbList() {
		Cursor cursor = null;
		ArrayList<String> suburbList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();

		String sql = "select DISTINCT " + columnSuburbName + " from " + table;

		cursor = db.rawQuery(sql, null);
		try {
			// The list is created before any row is read. Zero rows give an empty list, and an
			// error partway through returns the rows read so far.
			if (cursor != null) {

				suburbList = new ArrayList<String>();
				while (cursor.moveToNext()) {
					suburbList.add(cursor.getString(cursor
							.getColumnIndex(columnSuburbName)));
				}
			}

		} catch (Exception e) {
			AppLogger.d("getSuburbList ", "Exception "
					+ e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}

			app.dbHelper.close();

		}
		return suburbList;
	}

	public ArrayList<String> getSuburbListWithRespectToCity(String cityName) {
		Cursor cursor = null;
		ArrayList<String> SuburbListWithRespectToCityList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();
		String sql = "";
		String[] selectionArgs = null;
		// A null or empty city gives every distinct suburb. Otherwise the city is bound as a ?
		// argument.
		if (cityName != null && cityName.length() > 0) {
			sql = "select DISTINCT " + columnSuburbName + " from " + table
					+ " where " + columnCityName + "= ?";
			selectionArgs = new String[]{cityName};
		} else {
			sql = "select DISTINCT " + columnSuburbName + " from " + table;

		}

		cursor = db.rawQuery(sql, selectionArgs);
		try {
			if (cursor != null) {

				// Unlike getSuburbList, this method leaves the list null when no suburb matches.
				if (cursor.getCount() > 0) {
					SuburbListWithRespectToCityList = new ArrayList<String>();
					while (cursor.moveToNext()) {
						SuburbListWithRespectToCityList.add(cursor
								.getString(cursor
										.getColumnIndex(columnSuburbName)));
					}
				}
			}

		} catch (Exception e) {
			AppLogger.d("Exception ", "getSuburbListWithRespectToCity  "
					+ e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			app.dbHelper.close();

		}
		return SuburbListWithRespectToCityList;
	}

}
