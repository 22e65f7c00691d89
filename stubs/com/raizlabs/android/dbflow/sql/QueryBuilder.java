// Stand-in for DBFlow's QueryBuilder (com.raizlabs.android:DBFlow, not served): the column-name quoting that the adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Puts backticks around a name that has none; a name already in backticks is kept. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }
}
