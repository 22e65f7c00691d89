// Stand-in for DBFlow's ProcessModelTransaction under the build-renamed name e_2 that callers use, with its Builder as e_2.a_2
// and addAll as a (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.Collection;

public class e_2<T> extends ProcessModelTransaction<T> {
    public e_2(a_2<T> builder) {
        super(builder);
    }

    public static class a_2<T> extends ProcessModelTransaction.Builder<T> {
        public a_2(ModelProcessor<T> processor) {
            super(processor);
        }

        public a_2<T> a(Collection<? extends T> models) {
            addAll(models);
            return this;
        }
    }
}
