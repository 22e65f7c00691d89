/*
 * Serves read-only lookups from a prebuilt SQLite database shipped in the app's assets.
 * createDataBase copies the asset file into the app's databases directory if no openable copy
 * exists there; it must run before the query methods, because onCreate and onUpgrade create no
 * tables. One shared instance is handed out by getInstance. Each query opens the database, reads a
 * single value and closes it again.
 */
package com.IxleVan.basemodules.hp.helpers;

import logging.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "hp.sqlite";
    public static final int DB_VERSION = 1;
    private static DatabaseHelper databaseHelper;
    private String dbPath;
    private SQLiteDatabase myDB;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Builds the same path SQLiteOpenHelper uses for DB_NAME, so the copied file is what
        // getWritableDatabase later opens.
        this.dbPath = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
    }

    public static DatabaseHelper getInstance(Context context) {
        if (databaseHelper == null) {
            // The instance keeps the Context from the first call; later contexts are ignored.
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns true only if the file exists and opens read-write; an open failure is logged and
     * counts as missing.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = dbPath + DB_NAME;
            File dbFile = new File(myPath);
            if (dbFile.exists()) {
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

            }
        } catch (SQLiteException e) {
            AppLogger.d("checkDataBase", e.getMessage());
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;

    }

    private void copyDataBase() throws IOException {

        try {
            InputStream myInput = context.getAssets().open(DB_NAME);
            String outFileName = dbPath + DB_NAME;
            OutputStream myOutput = SentryFileOutputStream.Factory.create(new FileOutputStream(outFileName), outFileName);
            // Copies in 2048-byte chunks until read returns 0 or -1; any failure is logged and
            // leaves whatever was written so far.
            byte[] buffer = new byte[2048];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();


        } catch (Exception e) {
            AppLogger.d("copyDatabase ", e.getMessage());
        }

    }

    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening and closing through the helper creates the databases directory and an empty
            // file before the asset copy overwrites it.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();

            } catch (IOException e) {
                AppLogger.d("createDataBase ", e.getMessage());
            }

        }

    }

    /**
     * Counts rows whose Name matches case-insensitively; the bound parameter keeps the name out of
     * the SQL text.
     */
    public boolean checkTerrorism(String Name) {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT COUNT(Id) FROM HelloPaisaTerrorism WHERE LOWER(Name) = LOWER(?)";
            Cursor c = db.rawQuery(selectQuery, new String[]{Name});

            if (c == null) {
                return false;
            }
            if (c.moveToFirst()) {
                c.moveToFirst();
                do {
                    count = c.getInt(0);
                } while (c.moveToNext());
                c.close();
            } else {
                // A cursor with no rows returns false.
                return false;
            }
        } catch (Exception e) {
            AppLogger.d("checkTerrorism ", e.getMessage());
            db.close();
            // A query failure returns true, so a lookup that cannot run is treated as a match.
            return true;
        }
        db.close();
        return count > 0;
    }

    public boolean checkSARBException(String Name) {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT COUNT(Id) FROM HelloPaisaSARBException WHERE LOWER(Name) = LOWER(?)";
            Cursor c = db.rawQuery(selectQuery, new String[]{Name});
            int value = 0;
            if (c == null) {
                return false;
            }
            // If the cursor is empty, getInt throws, the catch logs it, and the method returns
            // false because count stays 0.
            c.moveToFirst();
            do {
                value = c.getInt(0);
                count = value;
            } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            AppLogger.d("checkSARBException ", e.getMessage());
        }
        db.close();
        return count > 0;
    }

    public String getErrorMsg(int errCode) {
        String ErrorMessage=null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // errCode is an int, so concatenation can only insert digits; the loop keeps the last
            // matching row's message.
            String selectQuery = "SELECT ErrorMessage FROM HelloPaisaErrorCodes WHERE ErrorCode=" + errCode + "";
            Cursor c = db.rawQuery(selectQuery, null);
            if (c == null) {
                return null;
            }
            c.moveToFirst();
            do {
                ErrorMessage = c.getString(0);
            } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            // An empty result or a failure leaves ErrorMessage null, which is what the caller
            // receives.
            AppLogger.d("getErrorMsg", e.getMessage());
        }
        db.close();
        return ErrorMessage;
    }

    @Override
    public synchronized void close() {
        // myDB is never assigned in this class, so in practice only super.close runs.
        if (myDB != null)
            myDB.close();
        super.close();
    }
}
