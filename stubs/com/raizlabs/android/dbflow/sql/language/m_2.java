// Stand-in for DBFlow's SQLOperator under the build-renamed name m_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

public interface m_2 extends SQLOperator {
}
