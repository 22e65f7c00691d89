// Stand-in for DBFlow's ModelAdapter under the build-renamed name e_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.b_2;

public abstract class e_2<T> extends ModelAdapter<T> {
    public e_2(b_2 databaseDefinition) {
        super(databaseDefinition);
    }
}
