// Stand-in for DBFlow's AlterTableMigration (com.raizlabs.android:DBFlow, not served): adds the columns that onPreMigrate lists
// to the model's table with ALTER TABLE ... ADD COLUMN.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> implements Migration {
    private final Class<T> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    @Override
    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        for (String columnDefinition : columnDefinitions) {
            database.execSQL("ALTER TABLE " + FlowManager.getTableName(table) + " ADD COLUMN " + columnDefinition);
        }
    }
}
