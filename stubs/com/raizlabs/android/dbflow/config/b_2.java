// Stand-in for DBFlow's DatabaseDefinition under the build-renamed name b_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.config;

public class b_2 extends DatabaseDefinition {
    public b_2(Class<?> databaseClass, String databaseName, int databaseVersion) {
        super(databaseClass, databaseName, databaseVersion);
    }
}
