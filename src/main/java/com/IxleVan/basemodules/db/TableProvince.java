/*
 * Reads every row of the Provinces table and returns the provinceName values as a list. The shared
 * handle is opened first, and the cursor and database are closed in finally. The method returns
 * null when the table is empty or an error is caught.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;

import java.util.ArrayList;

public class TableProvince {

	private String table = "Provinces";

	private String col_ProvinceName = "provinceName";

	private Context context;

	IxleVanApplicationClass app;
	private SQLiteDatabase db;

	public TableProvince(Context ctx) {
		this.context = ctx;
		app = ( (IxleVanApplicationClass) context.getApplicationContext());
		db = app.dbHelper.getDB();

	}

	public ArrayList<String> getProvincesList() {

		Cursor cursor = null;
		ArrayList<String> provinceList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();

		// No DISTINCT is used, so a repeated province name appears once for each row that holds
		// it.
		String sql = "select * from " + table;
		cursor = db.rawQuery(sql, null);
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					provinceList = new ArrayList<String>();
					while (cursor.moveToNext()) {
						provinceList.add(cursor.getString(cursor.getColumnIndex(col_ProvinceName)));
					}
				}
			}

		} catch (Exception e) {
			AppLogger.d("", "getProvincesList " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			app.dbHelper.close();

		}
		return provinceList;
	}

}
