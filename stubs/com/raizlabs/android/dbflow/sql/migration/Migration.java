// Stand-in for DBFlow's Migration (com.raizlabs.android:DBFlow, not served): a schema change that runs when the database is
// upgraded to the version it is registered for.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);
}
