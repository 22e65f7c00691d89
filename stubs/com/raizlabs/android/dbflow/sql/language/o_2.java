// Stand-in for DBFlow's Where under the build-renamed name o_2 that callers use (com.raizlabs.android:DBFlow, not served);
// k is its condition group and m its ORDER BY terms.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class o_2<T> extends Where<T> {
    public final OperatorGroup k = conditionGroup;
    public final List<OrderBy> m = orderClauses;

    public o_2(From<T> from, SQLOperator... conditions) {
        super(from, conditions);
    }
}
