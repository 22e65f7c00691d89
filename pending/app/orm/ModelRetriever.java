package app.orm;

import query.Queriable;

/**
 * Adds nothing to Queriable; TModel only types its users.
 */
public interface ModelRetriever<TModel> extends Queriable {

}
