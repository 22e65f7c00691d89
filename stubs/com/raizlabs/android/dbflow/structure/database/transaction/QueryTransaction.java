// Stand-in for DBFlow's QueryTransaction (com.raizlabs.android:DBFlow, not served): runs a query in a transaction and hands the
// rows to a callback.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T> implements ITransaction {
    public interface QueryResultListCallback {
        void onListQueryResult(QueryTransaction transaction, List result);
    }

    private final Where<T> query;
    private final QueryResultListCallback callback;

    public QueryTransaction(Where<T> query, QueryResultListCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        List<T> result = query.queryList(databaseWrapper);
        if (callback != null) callback.onListQueryResult(this, result);
    }
}
