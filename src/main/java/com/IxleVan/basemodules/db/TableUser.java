/*
 * Reads and writes the User table, where each login record is matched by its msisdn and pin pair.
 * All access goes through the database helper held by the application object: the query methods
 * and update reopen it and store its handle in the shared db field before use. insert first calls
 * checkUserExistance to choose between update and a fresh row. Its raw insert runs on the handle
 * that check left open, because checkUserExistance never closes the helper. getUserDetails and
 * update close the helper when they finish.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.login.UserSetGet;

public class TableUser {

	private SQLiteDatabase db;
	private Context context;
	IxleVanApplicationClass app;

	private String table = "User";
	private String col_imei = "imei";
	private String col_imsi = "imsi";
	private String col_qagentId = "qAgentId";
	private String col_msisdn = "msisdn";
	private String col_pin = "pin";
	private String col_accessToken = "accessToken";

	public TableUser(Context context) {
		this.context = context;
		app = (IxleVanApplicationClass) context.getApplicationContext();
		// The handle is taken without opening the helper, so the methods below fetch it again
		// after openDataBase, except insert, which relies on checkUserExistance.
		db = app.dbHelper.getDB();
	}

	public boolean checkUserExistance(String msisdn, String pin) {

		try {
			app.dbHelper.openDataBase();
			db = app.dbHelper.getDB();

			String query = "select * from " + table + " where "
					+ col_msisdn + " = ?" + " and "
					+ col_pin + " = ?";

			// String.valueOf turns a null msisdn or pin into the text "null", so a null argument
			// is matched as that text instead of failing the bind.
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(msisdn), String.valueOf(pin) });

			if (c != null) {
				try {
					// Any matching row, including duplicates, counts as existing; a failed query
					// is logged and ends in false.
					if (c.getCount() > 0) {
						return true;
					}
				} catch (Exception ex) {
					AppLogger.d("checkUserExistence ", ex.getMessage());
				} finally {
					c.close();
				}
			}

		} catch (Exception ex) {
			AppLogger.d("Exception", ex.getMessage());
		}

		return false;
	}

	public UserSetGet getUserDetails(String msisdn, String pin) {
		app.dbHelper.openDataBase();
		db = app.dbHelper.getDB();

		Cursor c = null;
		UserSetGet user = null;

		try {

			String query = "select * from " + table + " where " + col_msisdn
					+ " = ?" + " and " + col_pin + " = ?";

			c = db.rawQuery(query, new String[] { String.valueOf(msisdn), String.valueOf(pin) });
			// The user object is created only after the query, so a failed rawQuery returns null,
			// while a query with no match returns an empty UserSetGet with no fields set.
			user = new UserSetGet();

			if (c != null && c.getCount() > 0) {
				// Only the first matching row is read, and columns are looked up by name, so their
				// order in the table does not matter.
				if (c.moveToFirst()) {
					user.setImei(c.getString(c.getColumnIndex(col_imei)));
					user.setImsi(c.getString(c.getColumnIndex(col_imsi)));
					user.setqAgentId(c.getString(c
							.getColumnIndex(col_qagentId)));
					user.setMsisdn(c.getString(c.getColumnIndex(col_msisdn)));
					user.setPin(c.getString(c.getColumnIndex(col_pin)));
					user.setAccessToken(c.getString(c
							.getColumnIndex(col_accessToken)));
				}
			}
		} catch (Exception ex) {
			AppLogger.d("getUserDetails", ex.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
			app.dbHelper.close();
		}

		return user;
	}

	/**
	 * Inserting User record, or updating it when the user already exists
	 *
	 * @return true when the agent id is missing or the write failed, false
	 *         otherwise
	 */
	public boolean insert(UserSetGet user_details) {
		long row_id = -1L;

		if (user_details != null) {
			try {
				// The agent id must be non-null with at least one character; otherwise nothing is
				// written, row_id stays -1 and the flip below makes the result true.
				if (user_details.getqAgentId() != null
						&& !user_details.getqAgentId().equalsIgnoreCase("")
						&& user_details.getqAgentId().length() > 0) {

					if (checkUserExistance(user_details.getMsisdn(), user_details.getPin())) {
						try {
							// update returns a row count, so a pair that matches but changes 0
							// rows still gives 0, which the flip treats like a written row.
							row_id = update(user_details);
						} catch (NumberFormatException ex) {
							row_id = -1L;
						}
					} else {
						ContentValues values = new ContentValues();
						values.put(col_imei, user_details.getImei());
						values.put(col_imsi, user_details.getImsi());
						values.put(col_qagentId, user_details.getqAgentId());
						values.put(col_msisdn, user_details.getMsisdn());
						values.put(col_pin, user_details.getPin());
						values.put(col_accessToken, user_details.getAccessToken());

						try {
							row_id = db.insert(table, null, values);
						} catch (Exception ex) {
							row_id = -1L;
						}
					}
				}

				// Worked example: a new row id of 7 or an update count of 1 becomes -1 and returns
				// false, while a failed or skipped write stays -1, becomes 1 and returns true.
				if (row_id > -1L) {
					row_id = -1L;
				} else {
					row_id = 1L;
				}
			} catch (Exception ex) {
				AppLogger.d("Exception", ex.getMessage());
			} finally {
				app.dbHelper.close();
			}
		}

		// A null argument skips the whole block, leaves row_id at -1 and returns false.
		if (row_id > -1L) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Updating User Details
	 *
	 * @return total rows updated, or -1 on failure
	 */
	public synchronized long update(UserSetGet user_details) {
		long row_id = -1L;
		ContentValues values = new ContentValues();

		app.dbHelper.openDataBase();
		db = app.dbHelper.getDB();

		try {
			values.put(col_imei, user_details.getImei());
			values.put(col_imsi, user_details.getImsi());
			values.put(col_qagentId, user_details.getqAgentId());
			values.put(col_msisdn, user_details.getMsisdn());
			values.put(col_pin, user_details.getPin());
			values.put(col_accessToken, user_details.getAccessToken());
		} catch (Exception ex) {
			AppLogger.d("update", ex.getMessage());
		}

		try {
			// The WHERE clause matches on msisdn and pin, and the values write those same two
			// back, so only the other four columns can change; the stored pin cannot be changed
			// through this call.
			row_id = db.update(
					table,
					values,
					col_msisdn + " = ?" + " and " + col_pin + " = ?",
					new String[] { String.valueOf(user_details.getMsisdn()),
							String.valueOf(user_details.getPin()) });
		} catch (Exception ex) {
			row_id = -1;
		} finally {
			app.dbHelper.close();
		}

		return row_id;
	}

}
