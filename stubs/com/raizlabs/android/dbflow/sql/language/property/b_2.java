// Stand-in for DBFlow's Property under the build-renamed name b_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language.property;

public class b_2<T> extends Property<T> {
    public b_2(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
