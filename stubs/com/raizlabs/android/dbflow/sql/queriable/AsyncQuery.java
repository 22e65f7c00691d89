// Stand-in for DBFlow's AsyncQuery (com.raizlabs.android:DBFlow, not served): runs a query in a transaction on the table's database,
// on the calling thread. With a list callback the rows go to it; without one the statement is executed (e.g. a DELETE).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T> {
    private final Where<T> queriable;
    private QueryTransaction.QueryResultListCallback queryResultListCallback;

    public AsyncQuery(Where<T> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback queryResultListCallback) {
        this.queryResultListCallback = queryResultListCallback;
        return this;
    }

    public void execute() {
        if (queryResultListCallback != null) {
            FlowManager.getDatabaseForTable(queriable.getTable()).executeTransaction(new QueryTransaction<>(queriable, queryResultListCallback));
        } else {
            FlowManager.getDatabaseForTable(queriable.getTable()).executeTransaction(wrapper -> queriable.execute(wrapper));
        }
    }
}
