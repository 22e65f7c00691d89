// Stand-in for DBFlow's OperatorGroup under the build-renamed name k_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.sql.language;

public class k_2 extends OperatorGroup {
}
