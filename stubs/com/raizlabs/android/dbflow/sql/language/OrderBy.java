// Stand-in for DBFlow's OrderBy (com.raizlabs.android:DBFlow, not served): one ORDER BY term; term is the ordered column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public class OrderBy implements Query {
    public String term;

    @Override
    public String getQuery() {
        return term;
    }
}
