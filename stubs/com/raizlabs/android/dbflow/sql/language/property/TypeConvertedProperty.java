// Stand-in for DBFlow's TypeConvertedProperty (com.raizlabs.android:DBFlow, not served): a column whose model type is stored
// through a TypeConverter that the table's adapter holds; queries on it compare the stored value.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public TypeConvertedProperty(Class<?> table, String columnName, TypeConverterGetter getter) {
        super(table, columnName);
    }
}
