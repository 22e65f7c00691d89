package storage;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Clears and reads the tables of DBFlow models (the program's tables are listed in GeneratedDatabaseHolder).
 */
public final class TableManager {
    private TableManager() {
    }

    /** Deletes every row of each model's table. */
    public static void clearTables(Class<?>... tables) {
        Delete.tables(tables);
    }

    /** Deletes every row of the model's table. */
    public static void clearTable(Class<?> table) {
        Delete.table(table);
    }

    /** Reads every stored row of the model's table. */
    public static <T> List<T> query(Class<T> table) {
        return SQLite.select().from(table).queryList();
    }
}
