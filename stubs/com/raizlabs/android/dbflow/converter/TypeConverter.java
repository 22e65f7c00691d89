// Stand-in for DBFlow's TypeConverter (com.raizlabs.android:DBFlow, not served): turns a model value into the stored value and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
