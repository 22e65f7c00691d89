// Stand-in for DBFlow's OrderBy under the build-renamed name l_2 that callers use (com.raizlabs.android:DBFlow, not served);
// h is the ordered column.
package com.raizlabs.android.dbflow.sql.language;

public class l_2 extends OrderBy {
    public String h;

    @Override
    public String getQuery() {
        return h;
    }
}
