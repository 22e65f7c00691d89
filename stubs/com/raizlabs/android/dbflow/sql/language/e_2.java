// Stand-in for DBFlow's Delete under the build-renamed name e_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

public class e_2 extends Delete {
}
