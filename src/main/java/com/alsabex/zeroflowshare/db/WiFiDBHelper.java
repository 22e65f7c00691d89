/*
 * Opens, or creates, the database file named in Database at schema version 1. SQLiteOpenHelper
 * calls onCreate only when that file does not yet exist, and it then creates the user table
 * followed by the share-history table.
 */
package com.alsabex.zeroflowshare.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WiFiDBHelper extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 1;

    public WiFiDBHelper(Context context) {
        super(context, Database.D_Name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Database.T_User.SQL_CREATE);
        db.execSQL(Database.T_ShareHistory.SQL_CREATE);

    }

    /**
     * Empty, so raising DATABASE_VERSION leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int preVersion, int newVersion) {

    }

}
