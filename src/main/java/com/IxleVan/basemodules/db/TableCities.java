/*
 * Reads city names from the Cities table of the asset database. Each query reopens the shared
 * handle through the application's dbHelper and selects distinct cityName values, either all of
 * them or those of one province. The cursor and the shared database are closed in finally. Both
 * methods return null, not an empty list, when no rows match or an error is caught.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;

import java.util.ArrayList;

public class TableCities {
	private String table = "Cities";

	private String columncityName = "cityName";
	private String columnProvinceName = "provinceName";

	private Context context;

	IxleVanApplicationClass app;
	private SQLiteDatabase db;

	public TableCities(Context ctx) {
		this.context = ctx;
		this.app = ((IxleVanApplicationClass) context
				.getApplicationContext());

		// This handle may be null or closed at this point, which is why each method fetches it
		// again after openDataBase.
		db = app.dbHelper.getDB();

	}

	public ArrayList<String> getCities() {
		Cursor cursor = null;
		ArrayList<String> citiesList = null;
		app.dbHelper.openDataBase();
		// openDataBase may have replaced the static handle, so db is refreshed before use.
		this.db = app.dbHelper.getDB();
		String sql = "select DISTINCT " + columncityName + " from " + table;

		cursor = db.rawQuery(sql, null);
		try {

			if (cursor != null) {
				// With zero rows citiesList stays null, so callers must check for null.
				if (cursor.getCount() > 0) {
					citiesList = new ArrayList<String>();
					while (cursor.moveToNext()) {
						citiesList.add(cursor.getString(cursor
								.getColumnIndex(columncityName)));
					}

				}

			}

		} catch (Exception e) {
			AppLogger.d("Exception ", e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closes the shared static handle, so a later query must call openDataBase again.
			app.dbHelper.close();

		}

		return citiesList;
	}

	public ArrayList<String> getCitiesWithRespectToProvince(String ProvinceName) {

		Cursor cursor = null;
		ArrayList<String> citiesWithRespectToProvinceList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();

		String sql = "";
		String[] selectionArgs = null;
		// A null or empty province gives every distinct city. Otherwise the name is bound as a ?
		// argument rather than joined into the SQL text.
		if (ProvinceName != null && ProvinceName.length() > 0) {
			sql = "select DISTINCT " + columncityName + " from " + table
					+ " where " + columnProvinceName + " =?";
			selectionArgs = new String[]{ProvinceName};

		} else {
			sql = "select DISTINCT " + columncityName + " from " + table;
		}

		cursor = db.rawQuery(sql, selectionArgs);
		try {

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					citiesWithRespectToProvinceList = new ArrayList<String>();
					while (cursor.moveToNext()) {
						citiesWithRespectToProvinceList
								.add(cursor.getString(cursor
										.getColumnIndex(columncityName)));
					}

				}
			}

		} catch (Exception e) {
			AppLogger.d("", "getCitiesWithRespectToProvince "
					+ e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}

			app.dbHelper.close();
		}
		return citiesWithRespectToProvinceList;
	}

}
