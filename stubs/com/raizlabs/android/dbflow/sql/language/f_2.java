// Stand-in for DBFlow's From under the build-renamed name f_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public class f_2<T> extends From<T> {
    public f_2(Query queryBase, Class<T> table) {
        super(queryBase, table);
    }
}
