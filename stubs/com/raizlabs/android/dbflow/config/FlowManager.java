// Stand-in for DBFlow's FlowManager (com.raizlabs.android:DBFlow, not served): init(context) loads the program's
// GeneratedDatabaseHolder (as DBFlow does); the rest finds databases, adapters and table names in it.
// c is the build-renamed name that callers use for the program's one database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Starts DBFlow for the program; a second call closes the open databases and starts again. */
    public static synchronized void init(Context context) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) database.close();
        }
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("FlowManager.init(context) was not called");
        return context;
    }

    private static DatabaseHolder holder() {
        getContext();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = holder().getDatabase(databaseClass);
        if (database == null) throw new IllegalArgumentException("No database registered for " + databaseClass);
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder().getDatabaseForTable(table);
        if (database == null) throw new IllegalArgumentException("No table registered for " + table);
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    /** The program's one database. */
    public static DatabaseDefinition c() {
        return holder().getDatabaseDefinitions().get(0);
    }
}
