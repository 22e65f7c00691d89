// Stand-in for DBFlow's DatabaseWrapper (com.raizlabs.android:DBFlow, not served): the database that statements and queries run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    void execSQL(String query, Object[] args);

    DatabaseStatement compileStatement(String query);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
