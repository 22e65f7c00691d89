// Stand-in for DBFlow's From (com.raizlabs.android:DBFlow, not served): a SELECT or DELETE on one model's table, run as a Where
// without conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.Queriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class From<T> implements Query, Queriable {
    private final Query queryBase;
    private final Class<T> table;

    public From(Query queryBase, Class<T> table) {
        this.queryBase = queryBase;
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public Query getQueryBase() {
        return queryBase;
    }

    @Override
    public String getQuery() {
        return queryBase.getQuery() + "FROM " + FlowManager.getTableName(table);
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count(DatabaseWrapper wrapper) {
        return where().count(wrapper);
    }

    public void execute() {
        where().execute();
    }
}
