// Stand-in for DBFlow's Method (com.raizlabs.android:DBFlow, not served): an SQL function over columns, e.g. COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String name;
    private final IProperty[] arguments;

    public Method(String name, IProperty... arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(name).append('(');
        if (arguments.length == 0) query.append('*');
        for (int index = 0; index < arguments.length; index++) {
            if (index > 0) query.append(", ");
            query.append(arguments[index].getQuery());
        }
        return query.append(')').toString();
    }
}
