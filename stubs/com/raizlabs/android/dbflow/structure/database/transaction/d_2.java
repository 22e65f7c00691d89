// Stand-in for DBFlow's ProcessModelTransaction under the build-renamed name d_2 that callers use, with its Builder as d_2.a_2
// and addAll as a (com.raizlabs.android:DBFlow, not served).
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.Collection;

public class d_2<T> extends ProcessModelTransaction<T> {
    public d_2(a_2<T> builder) {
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
