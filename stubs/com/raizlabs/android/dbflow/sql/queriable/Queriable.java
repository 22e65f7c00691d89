// Stand-in for DBFlow's Queriable (com.raizlabs.android:DBFlow, not served): a query that can run on a table (From, Where).
package com.raizlabs.android.dbflow.sql.queriable;

public interface Queriable {
}
