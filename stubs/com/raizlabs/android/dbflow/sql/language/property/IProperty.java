// Stand-in for DBFlow's IProperty (com.raizlabs.android:DBFlow, not served): a column or an expression in a SELECT list.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;

public interface IProperty extends Query {
}
