/*
 * Opens the SQLite database file .config.bin at schema version 4 and keeps the table
 * task_config_4, which stores one row per TASK_KEY and START_POS pair with OFFSET, CUR_DOWN_LEN
 * and CONCAT_POS columns. A fresh install creates task_config_4 along with the two older layouts,
 * task_config2 and task_config, so all three exist side by side. An upgrade adds task_config_4
 * only when it is missing and, when coming from version 3, moves the rows of task_config2 into it.
 * A downgrade leaves the file as it is.
 */
package com.evtator.softcontrol.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtator.util.FinskyLog;

public class TaskSegmentDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME_CONFIG = ".config.bin";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, but the copy step
	 * there only acts on a move from 3 to exactly 4.
	 */
	public static final int DB_VERSION_CONFIG = 4;
    public static final String TABLE_TASK_CONFIG = "task_config_4";
    private static final String TABLE_TASK_CONFIG_OLD = "task_config";
    private static final String TABLE_TASK_CONFIG_OLD2 = "task_config2";

	public TaskSegmentDbHelper(Context context) {
		super(context, DB_NAME_CONFIG, null, DB_VERSION_CONFIG);
	}

	/**
	 * Runs only when the file has no schema yet. SQLiteOpenHelper wraps it in a transaction, so
	 * the rethrow in the catch block rolls back all three tables together and leaves the version
	 * unset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
		    StringBuilder sqlTableTaskConfigNew = new StringBuilder();
            // The composite primary key allows many START_POS rows under one TASK_KEY but rejects
            // a second row with the same pair.
            sqlTableTaskConfigNew.append("create table ")            
                    .append(TABLE_TASK_CONFIG)
                    .append(" ( ")
                    .append("TASK_KEY").append(" varchar(500),")
                    .append("START_POS").append(" integer,")
                    .append("OFFSET").append(" integer,")
                    .append("CUR_DOWN_LEN").append(" integer, ")
                    .append("CONCAT_POS").append(" integer, constraint pk_cfg_key primary key (")
                    .append("TASK_KEY").append(",")
                    .append("START_POS").append("));");
            
            db.execSQL(sqlTableTaskConfigNew.toString());
            
            //保留老表
            StringBuilder sqlTableTaskConfig_old2 = new StringBuilder();
            // This table has the same columns and key as task_config_4, except that TASK_KEY is
            // declared as text; SQLite gives both declared types text affinity.
            sqlTableTaskConfig_old2.append("create table ")            
                    .append(TABLE_TASK_CONFIG_OLD2)
                    .append(" ( ")
                    .append("TASK_KEY").append(" text,")
                    .append("START_POS").append(" integer,")
                    .append("OFFSET").append(" integer,")
                    .append("CUR_DOWN_LEN").append(" integer, ")
                    .append("CONCAT_POS").append(" integer, constraint pk_cfg_key primary key (")
                    .append("TASK_KEY").append(",")
                    .append("START_POS").append("));");
            
            db.execSQL(sqlTableTaskConfig_old2.toString());
            
            //保留老的老表
            StringBuilder sqlTableTaskConfig_old = new StringBuilder();
            // This oldest layout has no CONCAT_POS column.
            sqlTableTaskConfig_old.append("create table ")            
                    .append(TABLE_TASK_CONFIG_OLD)
                    .append(" ( ")
                    .append("TASK_KEY").append(" text,")
                    .append("START_POS").append(" integer,")
                    .append("OFFSET").append(" integer,")
                    .append("CUR_DOWN_LEN").append(" integer, ")
                    .append("constraint pk_cfg_key primary key (")
                    .append("TASK_KEY").append(",")
                    .append("START_POS").append("));");
            
            db.execSQL(sqlTableTaskConfig_old.toString());
            
		} catch (SQLException e) {
			FinskyLog.e("couldn't create table in download database %s", new Object[] { e.getMessage() });
			throw e;
		}
	}
	
    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws when the stored
     * version is higher. Opening the file with an older build therefore keeps the data and only
     * records the lower version number.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_TASK_CONFIG + ");", null);
            if(cursor.getCount() == 0) {
                StringBuilder sqlTableTaskConfigNew = new StringBuilder();
                sqlTableTaskConfigNew.append("create table ")            
                        .append(TABLE_TASK_CONFIG)
                        .append(" ( ")
                        .append("TASK_KEY").append(" varchar(500),")
                        .append("START_POS").append(" integer,")
                        .append("OFFSET").append(" integer,")
                        .append("CUR_DOWN_LEN").append(" integer, ")
                        .append("CONCAT_POS").append(" integer, constraint pk_cfg_key primary key (")
                        .append("TASK_KEY").append(",")
                        .append("START_POS").append("));");
                
                db.execSQL(sqlTableTaskConfigNew.toString());
                
                // From versions 1 and 2 the new table starts empty, and the old tables keep their
                // rows.
                if (newVersion == 4 && (oldVersion == 1 || oldVersion == 2)) {
                    
                } else if (newVersion == 4 && oldVersion == 3) {
                    // task_config_4 was just created empty and task_config2 has the same primary
                    // key, so the copy cannot hit a key conflict. The delete then empties
                    // task_config2 but keeps the table.
                    db.execSQL("insert into task_config_4 (TASK_KEY,START_POS,OFFSET,CUR_DOWN_LEN,CONCAT_POS) select TASK_KEY,START_POS,OFFSET,CUR_DOWN_LEN, CONCAT_POS from task_config2");
                    db.execSQL("delete from task_config2 ;");
                }
            }
        } catch (SQLException ex) {
            
        }
	}
}
