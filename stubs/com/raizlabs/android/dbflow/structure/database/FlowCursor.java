// Stand-in for DBFlow's FlowCursor (com.raizlabs.android:DBFlow, not served): a Cursor that reads columns by name, with a default
// when the column is missing or NULL. h (the wrapped cursor), y, p, k, j, v, t are the build-renamed names that some adapters call.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public final Cursor h;

    public FlowCursor(Cursor cursor) {
        super(cursor);
        h = cursor;
    }

    private int present(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        int index = present(columnName);
        return index != -1 ? getString(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(columnName, 0);
    }

    public int getIntOrDefault(String columnName, int defValue) {
        int index = present(columnName);
        return index != -1 ? getInt(index) : defValue;
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = present(columnName);
        return index != -1 ? Integer.valueOf(getInt(index)) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        int index = present(columnName);
        return index != -1 ? getLong(index) : 0L;
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = present(columnName);
        return index != -1 ? Long.valueOf(getLong(index)) : defValue;
    }

    public float getFloatOrDefault(String columnName) {
        int index = present(columnName);
        return index != -1 ? getFloat(index) : 0f;
    }

    public Float getFloatOrDefault(String columnName, Float defValue) {
        int index = present(columnName);
        return index != -1 ? Float.valueOf(getFloat(index)) : defValue;
    }

    public double getDoubleOrDefault(String columnName) {
        int index = present(columnName);
        return index != -1 ? getDouble(index) : 0d;
    }

    public String getString(String columnName) {
        return getStringOrDefault(columnName);
    }

    public String getStringOrNull(String columnName) {
        return getStringOrDefault(columnName);
    }

    public int getInt(String columnName) {
        return getIntOrDefault(columnName);
    }

    public double getDouble(String columnName) {
        return getDoubleOrDefault(columnName);
    }

    public Integer getInteger(String columnName) {
        return getIntOrDefault(columnName, (Integer) null);
    }

    public Integer getIntegerOrDefault(String columnName) {
        return getIntOrDefault(columnName, (Integer) null);
    }

    public Integer getIntOrNull(String columnName) {
        return getIntOrDefault(columnName, (Integer) null);
    }

    public Integer getNullableInt(String columnName) {
        return getIntOrDefault(columnName, (Integer) null);
    }

    /** Reads the `id` column. */
    public long getLongId() {
        return getLongOrDefault("id");
    }

    public String y(String columnName) {
        return getStringOrDefault(columnName);
    }

    public Integer p(String columnName) {
        return getIntOrDefault(columnName, (Integer) null);
    }

    public int k(String columnName) {
        return getIntOrDefault(columnName);
    }

    public Float j(String columnName) {
        return getFloatOrDefault(columnName, (Float) null);
    }

    public long v(String columnName) {
        return getLongOrDefault(columnName);
    }

    public long t() {
        return getLongId();
    }
}
