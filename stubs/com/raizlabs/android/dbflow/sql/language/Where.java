// Stand-in for DBFlow's Where (com.raizlabs.android:DBFlow, not served): builds "<select or delete> FROM <table> WHERE ... ORDER BY
// ... LIMIT ..." with every value as a ? argument, runs it on the table's database and loads rows through the table's adapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.Queriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> implements Query, Queriable {
    private final From<T> from;
    private final OperatorGroup conditionGroup = new OperatorGroup();
    private final List<OrderBy> orderClauses = new ArrayList<>();
    private int limit = -1;

    public Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) conditionGroup.and(condition);
    }

    public Class<T> getTable() {
        return from.getTable();
    }

    public Where<T> and(SQLOperator condition) {
        conditionGroup.and(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderClauses.add(orderBy);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    @Override
    public String getQuery() {
        return build(new ArrayList<>());
    }

    private String build(List<Object> args) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditionGroup.isEmpty()) {
            query.append(" WHERE ");
            conditionGroup.appendConditionToQuery(query, args);
        }
        for (int index = 0; index < orderClauses.size(); index++) {
            query.append(index == 0 ? " ORDER BY " : ", ").append(orderClauses.get(index).getQuery());
        }
        if (limit >= 0) query.append(" LIMIT ").append(limit);
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.getTable());
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = build(args);
        String[] selectionArgs = new String[args.size()];
        for (int index = 0; index < selectionArgs.length; index++) selectionArgs[index] = String.valueOf(args.get(index));
        return wrapper.rawQuery(sql, selectionArgs);
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(wrapper)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        return querySingle(database());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        try (FlowCursor cursor = query(wrapper)) {
            if (!cursor.moveToFirst()) return null;
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /** The first column of the first row as a number: the count of a SELECT COUNT(*). */
    public long count(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    /** True when the query returns a row (for a count query: a count above zero). */
    public boolean hasData(DatabaseWrapper wrapper) {
        if (from.getQueryBase() instanceof Select && ((Select) from.getQueryBase()).isCount()) return count(wrapper) > 0;
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst();
        }
    }

    public boolean exists(DatabaseWrapper wrapper) {
        return hasData(wrapper);
    }

    /** Runs a DELETE. */
    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        wrapper.execSQL(build(args), args.toArray());
    }
}
