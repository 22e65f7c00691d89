// Stand-in for DBFlow's SQLite (com.raizlabs.android:DBFlow, not served): where queries start. v and k are the build-renamed names
// that some callers use for select() and delete(table); selectClause, newQuery, getClauseGroup and createClauseGroup are the
// names that others use for select().
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count(properties));
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }

    public static Select v() {
        return new Select();
    }

    public static <T> From<T> k(Class<T> table) {
        return new From<>(new Delete(), table);
    }

    public static Select selectClause() {
        return select();
    }

    public static Select newQuery() {
        return select();
    }

    public static Select getClauseGroup() {
        return select();
    }

    public static Select createClauseGroup() {
        return select();
    }
}
