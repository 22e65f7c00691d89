// Stand-in for DBFlow's COUNT method under the build-renamed name h_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class h_2 extends Method {
    public h_2(IProperty... properties) {
        super("COUNT", properties);
    }
}
