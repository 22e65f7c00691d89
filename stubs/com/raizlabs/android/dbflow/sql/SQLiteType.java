// Stand-in for DBFlow's SQLiteType (com.raizlabs.android:DBFlow, not served): column types for migrations.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
