// Stand-in for DBFlow's Select under the build-renamed name n_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class n_2 extends Select {
    public n_2(IProperty... properties) {
        super(properties);
    }
}
