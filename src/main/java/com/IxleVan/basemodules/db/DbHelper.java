/*
 * Opens a prebuilt SQLite file that is shipped in the app's assets. createDataBase copies the
 * asset into the app's database directory when no file is there yet. openDataBase then opens that
 * file read-write into a static handle that every DbHelper shares and that getDB returns.
 * closeDatabase and close close that handle. onCreate and onUpgrade are empty, so the schema and
 * rows come only from the asset. Callers are expected to call createDataBase once, then
 * openDataBase before each getDB, and close when they are done.
 */
package com.IxleVan.basemodules.db;

import app.callbacks.ExceptionLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {

	private Context context;
	private String dbPath;
	@SuppressLint("StaticFieldLeak")
	static SQLiteDatabase sqLiteDatabase;
	public static final String dbName = "ixleVan_v1.sqlite";
	private static int dbVersion = 2;

	public DbHelper(Context context) {
		super(context, dbName, null, dbVersion);
		this.context = context;
		// Both branches end in a slash, because dbName is appended directly to dbPath everywhere
		// the path is built.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			this.dbPath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			dbPath = context.getApplicationContext().getDatabasePath(dbName)
					.getParent()+"/";
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * onUpgrade will be called if dbVersion incremented
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private boolean checkDatabase() {
		return checkIfDataBaseExists();
	}

	public boolean checkIfDataBaseExists() {
		File databaseFile = new File(dbPath + dbName);
		return databaseFile.exists();
	}

	/**
	 * Copies database from asset and paste it to the database path
	 * 
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException {
		try (InputStream inputStream = context.getAssets().open(dbName)) {
			String outFileName = dbPath + dbName;
			File file = new File(outFileName);
			if (!file.exists()) {
				file.mkdir();
			}
			try (OutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(outFileName), outFileName)) {
				byte[] mBuffer = new byte[1024];
				int mLength;
				// read returns -1 at the end of the asset, which stops the loop. Each pass writes
				// only the mLength bytes just read, not the whole 1024-byte buffer.
				while ((mLength = inputStream.read(mBuffer)) > 0) {
					outputStream.write(mBuffer, 0, mLength);
				}
				outputStream.flush();
			}
		}
	}

	@Override
	public synchronized void close() {
		// Closes the helper's own connection, if getReadableDatabase opened one, and then the
		// separate static handle from openDataBase.
		super.close();
		closeDatabase();
	}

	public void createDataBase() {
		// Only checks that a file exists at the path, so once a copy has succeeded the asset is
		// never copied again.
		if (checkDatabase()) {
			return;
		}
		// Lets SQLiteOpenHelper create the databases directory and an empty file, then closes it
		// so the copy can overwrite that file.
		this.getReadableDatabase();
		this.close();
		try {
			copyDataBase();
		} catch (IOException | SQLiteFullException e) {
			// Failures, including a full disk, are logged and the incomplete file is removed so a
			// later call copies again, and createDataBase still returns normally.
			ExceptionLogger.log(e, new StringBuilder(" IOException"), "createDataBase");
			new File(dbPath + dbName).delete();
		}

	}

	public SQLiteDatabase getDB() {
		return sqLiteDatabase;
	}

	public void openDataBase() {
		try {
			String myPath = dbPath + dbName;
			// If opening fails, the error is only logged and sqLiteDatabase keeps its previous
			// value, which may be null or an already closed handle.
			sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			ExceptionLogger.log(e, new StringBuilder(" Exception"), "openDataBase");
		}
	}

	/** Call this method if editing Local database is completed */
	public void closeDatabase() {
		try {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		} catch (Exception e) {
			ExceptionLogger.log(e, new StringBuilder(" Exception"), "closeDatabase");
		}
	}
}
