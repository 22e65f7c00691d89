/*
 * Looks up product ids in the Product table by network product code, one method for each of two
 * fixed codes. Each method opens the shared handle, selects ProductId for its code, reads only the
 * first row and closes both cursor and database in finally. The id is read as an integer and
 * returned as a decimal string. An empty string means that no row matched or that an error was
 * caught.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;

public class TableProduct {
    private String table = "Product";

    private String colProductId = "ProductId";
    private String colNetworkProductCode = "NetworkProductCode";


    private Context context;

    IxleVanApplicationClass app;
    private SQLiteDatabase db;

    public TableProduct(Context ctx) {
        this.context = ctx;
        app = (IxleVanApplicationClass) context.getApplicationContext();
        db = app.dbHelper.getDB();
    }

    public String getProductIdFor_SBCash_out() {
        Cursor cursor = null;
        // An empty string is the "not found" result that callers receive.
        String ProductId = "";

        app.dbHelper.openDataBase();
        this.db = app.dbHelper.getDB();
        String sql = "select " + colProductId + " from " + table + " where "
                + colNetworkProductCode + "='SBCash_out'";

        cursor = db.rawQuery(sql, null);
        try {

            // Only the first matching row is used if several rows share the code. An id of 42 is
            // returned as "42".
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    ProductId = String.valueOf(cursor.getInt(cursor
                            .getColumnIndex(colProductId)));
                }

            }
        } catch (Exception e) {
            AppLogger.d("", "getProductIdFor_SBCash_out " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            app.dbHelper.close();
        }

        return ProductId;
    }

    public String getProductIdFor_Wallet_FundsTransfer() {
        Cursor cursor = null;
        String ProductId = "";

        app.dbHelper.openDataBase();
        this.db = app.dbHelper.getDB();
        String sql = "select " + colProductId + " from " + table + " where "
                + colNetworkProductCode + "='Wallet_FundsTransfer'";

        // rawQuery runs before the try, so an error it throws leaves the method without the
        // finally that closes the database.
        cursor = db.rawQuery(sql, null);
        try {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    ProductId = String.valueOf(cursor.getInt(cursor.getColumnIndex(colProductId)));
                }
            }
        } catch (Exception e) {
            AppLogger.d("", "getProductIdFor_Wallet_FundsTransfer " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            app.dbHelper.close();
        }

        return ProductId;
    }
}
