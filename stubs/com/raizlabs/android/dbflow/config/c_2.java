// Stand-in for DBFlow's DatabaseHolder under the build-renamed name c_2 that callers use (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.config;

public class c_2 extends DatabaseHolder {
}
