// Stand-in for DBFlow's Query (com.raizlabs.android:DBFlow, not served): a part of an SQL statement.
package com.raizlabs.android.dbflow.sql;

public interface Query {
    String getQuery();
}
