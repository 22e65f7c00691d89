// Stand-in for DBFlow's BaseModel under the build-renamed name b_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.structure;

public class b_2 extends BaseModel {
}
