// Stand-in for DBFlow's Transaction under the build-renamed name i that callers use, with its Builder as i.a_2 (c: error
// callback, d: success callback) and execute as a (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public class i extends Transaction {
    public i(a_2 builder) {
        super(builder.callbacks());
    }

    public void a() {
        execute();
    }

    public static class a_2 extends Transaction.Builder {
        public ErrorListener c;
        public SuccessListener d;

        public a_2(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            super(transaction, databaseDefinition);
        }

        a_2 callbacks() {
            error = c;
            success = d;
            return this;
        }
    }
}
