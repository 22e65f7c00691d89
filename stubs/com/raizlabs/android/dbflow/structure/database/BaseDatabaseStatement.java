// Stand-in for DBFlow's BaseDatabaseStatement (com.raizlabs.android:DBFlow, not served): the statement type that adapters cast to for the *OrNull binders.
package com.raizlabs.android.dbflow.structure.database;

public abstract class BaseDatabaseStatement implements DatabaseStatement {
}
