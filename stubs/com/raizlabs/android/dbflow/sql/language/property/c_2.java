// Stand-in for DBFlow's TypeConvertedProperty under the build-renamed name c_2 that callers use, with its converter getter as
// c_2.a_2 (com.raizlabs.android:DBFlow, not served). It is a b_2 as the build's TypeConvertedProperty is a Property.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class c_2<T, V> extends b_2<V> {
    public interface a_2 {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public c_2(Class<?> table, String columnName, a_2 getter) {
        super(table, columnName);
    }
}
