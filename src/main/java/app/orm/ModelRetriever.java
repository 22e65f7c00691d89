/*
 * Marks a Queriable that yields models of type TModel; it adds no members of its own.
 */
package app.orm;

import com.raizlabs.android.dbflow.sql.queriable.Queriable;

public interface ModelRetriever<TModel> extends Queriable {

}
