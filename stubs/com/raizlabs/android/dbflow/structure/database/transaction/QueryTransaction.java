// Stand-in for DBFlow's QueryTransaction (com.raizlabs.android:DBFlow, not served): runs a query in a transaction and hands the
// rows to a callback. b_2 and its a are the build-renamed names that callers use for the list-result callback.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T> implements ITransaction {
    public interface b_2 {
        void a(QueryTransaction transaction, List result);
    }

    private final Where<T> query;
    private final b_2 callback;

    public QueryTransaction(Where<T> query, b_2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        List<T> result = query.queryList(databaseWrapper);
        if (callback != null) callback.a(this, result);
    }
}
