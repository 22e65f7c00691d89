// Stand-in for DBFlow's QueryBuilder (com.raizlabs.android:DBFlow, not served): the column-name quoting that the adapters use.
// h and the other names are the ones that callers use for quoteIfNeeded.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Puts backticks around a name that has none; a name already in backticks is kept. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }

    public static String h(String name) {
        return quoteIfNeeded(name);
    }

    public static String normalizeName(String name) {
        return quoteIfNeeded(name);
    }

    public static String normalize(String name) {
        return quoteIfNeeded(name);
    }

    public static String quoteName(String name) {
        return quoteIfNeeded(name);
    }

    public static String formatName(String name) {
        return quoteIfNeeded(name);
    }
}
