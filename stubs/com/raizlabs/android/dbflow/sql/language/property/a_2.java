// Stand-in for DBFlow's IProperty under the build-renamed name a_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language.property;

public interface a_2 extends IProperty {
}
