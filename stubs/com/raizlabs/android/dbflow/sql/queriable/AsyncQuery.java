// Stand-in for DBFlow's AsyncQuery (com.raizlabs.android:DBFlow, not served): runs a query in a transaction on the table's database,
// on the calling thread. With a list callback (m) the rows go to it; without one the statement is executed (e.g. a DELETE).
// m and b are the build-renamed names that callers use.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T> {
    private final Where<T> queriable;
    public QueryTransaction.b_2 m;

    public AsyncQuery(Where<T> queriable) {
        this.queriable = queriable;
    }

    public void b() {
        if (m != null) {
            FlowManager.getDatabaseForTable(queriable.getTable()).executeTransaction(new QueryTransaction<>(queriable, m));
        } else {
            FlowManager.getDatabaseForTable(queriable.getTable()).executeTransaction(wrapper -> queriable.execute(wrapper));
        }
    }
}
