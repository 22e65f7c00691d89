// Stand-in for DBFlow's OperatorGroup (com.raizlabs.android:DBFlow, not served): conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();

    public OperatorGroup() {
    }

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... operators) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator operator : operators) group.and(operator);
        return group;
    }

    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    public boolean isEmpty() {
        return operators.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append('(');
        for (int index = 0; index < operators.size(); index++) {
            if (index > 0) query.append(" AND ");
            operators.get(index).appendConditionToQuery(query, args);
        }
        query.append(')');
    }
}
