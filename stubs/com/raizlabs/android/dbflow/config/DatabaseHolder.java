// Stand-in for DBFlow's DatabaseHolder (com.raizlabs.android:DBFlow, not served): the registry of a program's databases, of the
// database that holds each model's table, and of the type converters. The program's GeneratedDatabaseHolder fills it.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHolder {
    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    protected void putTypeConverter(Class<?> clazz, TypeConverter converter) {
        typeConverters.put(clazz, converter);
    }

    /** Registers a database after its model adapters were added to it. */
    protected void putDatabase(DatabaseDefinition database) {
        databases.put(database.getAssociatedDatabaseClassFile(), database);
        for (ModelAdapter<?> modelAdapter : database.getModelAdapters()) {
            databaseForTable.put(modelAdapter.getModelClass(), database);
        }
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databases.values());
    }
}
