/*
 * Keeps the linked subwallets in the link_subwallet table: MSISDN, agent id, balance and access
 * token. Each method opens the shared handle through the application's dbHelper, runs one
 * operation and closes the handle again. The MSISDN is parsed as a Double before storing or
 * filtering, which drops its leading zero; getSubwalletList adds a "0" back when it reads rows.
 * bulkInsertSubWallet writes a whole list in one transaction with insert-or-replace. The write and
 * list methods are synchronized, but insert is not.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;

import java.util.ArrayList;

public class TableLinkSubwallet {
	private String table = "link_subwallet";

	private String columnMsisdn = "Msisdn";
	private String columnQAgentId = "QAgentId";
	private String columnBalance = "Balance";
	private String columnAccessToken = "AccessToken";

	private Context context;

	IxleVanApplicationClass app;

	private SQLiteDatabase db;

	public TableLinkSubwallet(Context ctx) {
		this.context = ctx;
		app = ( (IxleVanApplicationClass) context.getApplicationContext());

	}

	public synchronized boolean updateBalance(String subwalletQagetId,
			String balance) {
		int results = -1;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();
		// A null balance is stored as "0". A non-null balance is trimmed first.
		if (balance == null) {
			balance = "0";

		}

		try {
			ContentValues contentValue = new ContentValues();
			contentValue.put(columnBalance, balance.trim());
			// update returns the number of rows changed, which is 0 when no row has that QAgentId.
			// The method still returns true in that case. Only a caught exception leaves results
			// at -1, which makes it return false.
			results = (int) db.update(table, contentValue, columnQAgentId + "=?",
					new String[]{subwalletQagetId});

		} catch (Exception e) {
			AppLogger.d("", "updateBalance " + e.getMessage());

		} finally {
			app.dbHelper.close();

		}

		return results > -1;

	}

	public boolean insert(String subWalletMsisdn, String subWalletQagentId,
			String subwalletAccessToken) {
		long rIndex = -1;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();
		try {
			ContentValues contentValue = new ContentValues();
			// The MSISDN is stored as a number, so "0712345678" becomes 712345678.0. A null or
			// non-numeric value throws, the exception is caught, and insert returns false. No
			// balance is written here.
			contentValue.put(columnMsisdn, Double.valueOf(subWalletMsisdn.trim()));
			contentValue.put(columnQAgentId, subWalletQagentId);
			contentValue.put(columnAccessToken, subwalletAccessToken);

			rIndex = db.insert(table, null, contentValue);

		} catch (Exception e) {
			AppLogger.d("", "insert " + e.getMessage());

		} finally {
			app.dbHelper.close();
		}
		return rIndex > -1;
	}

	public synchronized void bulkInsertSubWallet(
			ArrayList<SubwalletTransferSetGet> lst) {

		app.dbHelper.openDataBase();

		this.db = app.dbHelper.getDB();
		try {

			db.beginTransaction();

			// A row that conflicts on a unique or primary key of the table is replaced instead of
			// failing. The new row holds only these three columns, so AccessToken takes its
			// default there.
			String sqlInsert = "insert " +
					" or replace into " +
					table
					+ "(" +
					columnMsisdn + "," +
					columnQAgentId + "," +
					columnBalance + ")"
					+ " values(?,?,?)";
			SQLiteStatement statement = db.compileStatement(sqlInsert);
			// Values are parsed with Double.valueOf and there is no catch. One bad item throws out
			// of the method, and endTransaction then rolls back every row of the batch because
			// setTransactionSuccessful was not reached.
			for (SubwalletTransferSetGet item : lst) {
				statement.bindDouble(1,
						Double.valueOf(item.getSubMsisdn()));
				statement.bindString(2, item.getSubQAgentId());
				statement.bindDouble(3,
						Double.valueOf(item.getSubBalance()));
				statement.execute();
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();

			// Closes the same static handle that openDataBase assigned.
			db.close();
		}
	}

	public synchronized void deleteAllLinkedWallets() {
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();

		String sql = "delete from " + table;

		try {
			// a cursor from rawQuery never runs the statement, so execute it directly
			db.execSQL(sql);

		} catch (Exception e) {
			AppLogger.d("", "deleteAllLinkedWallets "
					+ e.getMessage());

		} finally {
			app.dbHelper.close();

		}

	}

	/**
	 * @param AgentMsisdn myNumber to exclude from subWallet List
	 * @return Arraylist of SubwalletTransferSetGet
	 */
	public synchronized ArrayList<SubwalletTransferSetGet> getSubwalletList(
			String AgentMsisdn) {
		Cursor cursor = null;
		ArrayList<SubwalletTransferSetGet> subWalletList = null;
		app.dbHelper.openDataBase();
		this.db = app.dbHelper.getDB();

		try {
			String sql = "";
			// The caller's number is parsed and inlined as a numeric literal, so it compares
			// against the numeric Msisdn column. For example, "0712345678" gives
			// "Msisdn<>7.12345678E8". A non-numeric value throws, the exception is caught, and the
			// method returns null.
			if (AgentMsisdn != null && AgentMsisdn.length() > 0) {
				sql = "select * from " + table + " where " +
						columnMsisdn + "<>" +
						Double.valueOf(AgentMsisdn.trim());
			} else {
				sql = "select * from " + table;

			}
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					subWalletList = new ArrayList<SubwalletTransferSetGet>();
					while (cursor.moveToNext()) {

						SubwalletTransferSetGet SetGet = new SubwalletTransferSetGet();

						SetGet.setSubBalance(cursor.getString(cursor.getColumnIndex(columnBalance)));
						SetGet.setSubQAgentId(cursor.getString(cursor.getColumnIndex(columnQAgentId)));
						// Prepends the leading "0" that was lost when the MSISDN was stored as a
						// number.
						SetGet.setSubMsisdn("0"
								+ cursor.getString(cursor.getColumnIndex(columnMsisdn)));
						SetGet.setSubAccesstoken(cursor.getString(cursor.getColumnIndex(columnAccessToken)));
						subWalletList.add(SetGet);

					}

				}
			}

		} catch (Exception e) {
			AppLogger.d("", "getSubwalletList " + e.getMessage());

		} finally {
			if (cursor != null) {
				cursor.close();
			}

			app.dbHelper.close();

		}

		return subWalletList;
	}

}
