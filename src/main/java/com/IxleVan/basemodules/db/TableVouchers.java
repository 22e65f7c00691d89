/*
 * Manages the Vouchers table, with one row per PROD_ID holding its network, amount, cost, recharge
 * instructions, availability and print count. Methods open the application's shared database
 * helper, fetch its handle into db again and close the helper in a finally block. Rows are removed
 * all at once by deleteAllVouchers, changed in place by updateTableData and UpdateVoucherDetails,
 * and read by getVouchersList, checkExistance and rePrintCount. No method here adds rows, so new
 * PROD_IDs must reach the table some other way before updates can affect them.
 */
package com.IxleVan.basemodules.db;

import logging.AppLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.Airtime.GetVouchersSetGet;

import java.util.ArrayList;

public class TableVouchers {

    private SQLiteDatabase db;
    private Context context;
    IxleVanApplicationClass app;

    private String table = "Vouchers";

    private String col_network = "network";
    private String col_PROD_ID = "PROD_ID";
    private String col_voucher_amount = "voucher_amount";
    private String col_voucher_cost = "voucher_cost";
    private String col_recharge_instructions = "recharge_instructions";
    private String col_available = "available";
    private String col_printcount = "printcount";

    public TableVouchers(Context context) {
        this.context = context;
        app = (IxleVanApplicationClass) context.getApplicationContext();
        // The handle is taken without opening the helper; each method fetches it again after
        // openDataBase.
        db = app.dbHelper.getDB();
    }

    public void UpdateVoucherDetails(String PROD_ID, int printcount) {
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();

        Cursor c = null;

        try {
            String query = "update " + table + " set " + col_printcount
                    + " = ?" + " where " + col_PROD_ID
                    + " = ?";

            // The int print count and the PROD_ID are bound as text, and String.valueOf turns a
            // null PROD_ID into "null". A PROD_ID with no row changes nothing and raises no error.
            db.execSQL(query, new String[]{String.valueOf(printcount), String.valueOf(PROD_ID)});
        } catch (Exception ex) {
            // errors are ignored
        } finally {
            if (c != null) {
                c.close();
            }
            app.dbHelper.close();
        }
    }

    public boolean checkExistance(String PROD_ID) {
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();

        Cursor c = null;

        try {
            String query = "select * from " + table + " where " + col_PROD_ID
                    + " = ?";

            // Returns true when at least one row has this PROD_ID, duplicates included; a failed
            // query is logged and gives false.
            c = db.rawQuery(query, new String[]{String.valueOf(PROD_ID)});

            if (c != null && c.getCount() > 0) {
                return true;
            }

        } catch (Exception ex) {
            AppLogger.d("checkExistance", ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            app.dbHelper.close();
        }

        return false;
    }

    public void deleteAllVouchers() {
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();

        String query = "delete from " + table;

        Cursor c = null;

        try {
            // Removes every row but keeps the table itself.
            db.execSQL(query);

        } catch (Exception ex) {
            AppLogger.d("deleteAllVouchers", ex.getMessage());
        } finally {

            if (c != null) {
                c.close();
            }
            app.dbHelper.close();
        }
    }

    public ArrayList<GetVouchersSetGet> getVouchersList() {
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();

        ArrayList<GetVouchersSetGet> vouchers = null;

        String query = "select * from " + table;

        Cursor c = db.rawQuery(query, null);

        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    // The list is built only when at least one row exists, so an empty table makes
                    // this method return null rather than an empty list.
                    vouchers = new ArrayList<GetVouchersSetGet>();

                    // A fresh cursor sits before the first row, so moveToNext visits every row,
                    // starting with the first.
                    while (c.moveToNext()) {
                        GetVouchersSetGet setget = new GetVouchersSetGet();

                        setget.setNetwork(c.getString(c
                                .getColumnIndex(col_network)));
                        setget.setPROD_ID(c.getString(c
                                .getColumnIndex(col_PROD_ID)));
                        setget.setVoucher_amount(c.getString(c
                                .getColumnIndex(col_voucher_amount)));
                        setget.setVoucher_cost(c.getString(c
                                .getColumnIndex(col_voucher_cost)));
                        setget.setRecharge_instructions(c.getString(c
                                .getColumnIndex(col_recharge_instructions)));
                        setget.setAvailable(c.getString(c
                                .getColumnIndex(col_available)));
                        // printcount is read back as a string, even though UpdateVoucherDetails
                        // writes it from an int.
                        setget.setPrintcount(c.getString(c
                                .getColumnIndex(col_printcount)));

                        vouchers.add(setget);
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.d("getVouchersList", ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            app.dbHelper.close();
        }
        return vouchers;
    }

    /**
     * Returns the stored printcount of the first row for PROD_ID, or "0" when no row matches or
     * the query fails. A NULL printcount comes back as null, not "0".
     */
    public String rePrintCount(String PROD_ID) {
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();

        Cursor c = null;

        try {
            String query = "select * from " + table + " where " + col_PROD_ID
                    + " = ?";

            c = db.rawQuery(query, new String[]{String.valueOf(PROD_ID)});
            // On an empty result moveToFirst just returns false, and the getCount check then takes
            // the "0" branch.
            c.moveToFirst();

            if (c.getCount() > 0) {
                String printcount = c.getString(c
                        .getColumnIndex(col_printcount));
                c.close();
                return printcount;
            } else {
                c.close();
                return "0";
            }

        } catch (Exception ex) {
            // errors fall back to "0"
        } finally {
            if (c != null) {
                c.close();
            }
            // The finally also runs for both returns inside the try, so the helper is closed on
            // those paths too.
            app.dbHelper.close();
        }

        return "0";
    }

    /**
     * Applies each voucher to the rows with its PROD_ID, one update per voucher, and returns the
     * result of the last update: its matched row count, or -1 when the list is null or empty or
     * that update threw. Worked example: three vouchers, where the first two match one row each
     * and the third has an unknown PROD_ID, return 0. Null entries are skipped and keep the
     * previous result.
     */
    public synchronized long updateTableData(ArrayList<GetVouchersSetGet> vouchers) {
        long row_id = -1L;
        app.dbHelper.openDataBase();
        db = app.dbHelper.getDB();
        try {
            if (vouchers != null && !vouchers.isEmpty()) {
                for (GetVouchersSetGet voucher : vouchers) {
                    if (voucher != null) {
                        ContentValues values = new ContentValues();
                        // PROD_ID is always written back with the same value used in the WHERE
                        // clause. Other columns are set only when non-null, so a voucher with only
                        // availability set changes just the available column.
                        values.put(col_PROD_ID, voucher.getPROD_ID());
                        if (voucher.getNetwork() != null) {
                            values.put(col_network, voucher.getNetwork());
                        }
                        if (voucher.getVoucher_amount() != null) {
                            values.put(col_voucher_amount, voucher.getVoucher_amount());
                        }
                        if (voucher.getVoucher_cost() != null) {
                            values.put(col_voucher_cost, voucher.getVoucher_cost());
                        }
                        if (voucher.getRecharge_instructions() != null) {
                            values.put(col_recharge_instructions, voucher.getRecharge_instructions());
                        }
                        if (voucher.getAvailable() != null) {
                            values.put(col_available, voucher.getAvailable());
                        }
                        if (voucher.getPrintcount() != null) {
                            values.put(col_printcount, voucher.getPrintcount());
                        }

                        // a failed row resets the result and the loop goes on
                        try {
                            // The call only updates rows; a PROD_ID not yet in the table gives a
                            // count of 0 and adds no row.
                            row_id = db.update(table,
                                    values, col_PROD_ID + "=?",
                                    new String[]{String.valueOf(voucher.getPROD_ID())});
                        } catch (Exception ex) {
                            // A failed row resets the result to -1, but a later voucher's update
                            // overwrites it.
                            row_id = -1L;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.d("updateTableData", ex.getMessage());
        } finally {
            app.dbHelper.close();
        }

        return row_id;
    }

}
