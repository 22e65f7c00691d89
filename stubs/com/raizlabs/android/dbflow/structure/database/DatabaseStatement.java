// Stand-in for DBFlow's DatabaseStatement (com.raizlabs.android:DBFlow, not served): a compiled statement that the adapters bind.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    long executeInsert();

    long executeUpdateDelete();

    void close();

    default void bindStringOrNull(int index, String value) {
        if (value != null) bindString(index, value); else bindNull(index);
    }

    default void bindNumberOrNull(int index, Number value) {
        if (value != null) bindLong(index, value.longValue()); else bindNull(index);
    }

    default void bindDoubleOrNull(int index, Double value) {
        if (value != null) bindDouble(index, value); else bindNull(index);
    }

    default void bindFloatOrNull(int index, Float value) {
        if (value != null) bindDouble(index, value); else bindNull(index);
    }
}
