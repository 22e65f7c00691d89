// Stand-in for DBFlow's SQLOperator (com.raizlabs.android:DBFlow, not served): a condition of a WHERE clause. Values go to args
// and stand as ? in the SQL.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
