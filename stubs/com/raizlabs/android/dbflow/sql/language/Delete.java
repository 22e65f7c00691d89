// Stand-in for DBFlow's Delete (com.raizlabs.android:DBFlow, not served): DELETE FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public class Delete implements Query {
    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    /** Deletes every row of the model's table. */
    public static <T> void table(Class<T> table) {
        new Delete().from(table).execute();
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) table(table);
    }

    @Override
    public String getQuery() {
        return "DELETE ";
    }
}
