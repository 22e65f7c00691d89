// Stand-in for DBFlow's SQLite under the build-renamed name i that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

public class i extends SQLite {
}
