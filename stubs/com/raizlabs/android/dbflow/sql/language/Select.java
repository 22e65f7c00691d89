// Stand-in for DBFlow's Select (com.raizlabs.android:DBFlow, not served): SELECT with the given columns, or * when none.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select implements Query {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    /** True for SELECT COUNT(...). */
    public boolean isCount() {
        return properties.length == 1 && properties[0].getQuery().startsWith("COUNT(");
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (properties.length == 0) query.append('*');
        for (int index = 0; index < properties.length; index++) {
            if (index > 0) query.append(", ");
            query.append(properties[index].getQuery());
        }
        return query.append(' ').toString();
    }
}
