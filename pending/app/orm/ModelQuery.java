/*
 * Runs the query described by adapter asynchronously. addCondition wraps adapter in a
 * QueryTransaction with conditionGroup as its result callback and passes it to executeTransaction
 * from the base class.
 */
package app.orm;

import query.AsyncQueryBase;

import sql.Exists;

import transaction.QueryTransaction;

public final class ModelQuery<TModel> extends AsyncQueryBase<ModelQuery<TModel>> {

  public final Exists adapter;
  /**
   * Read each time addCondition runs, so it must be set before that call to take effect.
   */
  public QueryTransaction.ResultCallback<TModel> conditionGroup;

  public ModelQuery(final Exists adapter) {
    super(adapter.table);
    this.adapter = adapter;
  }

  public void addCondition() {
    final QueryTransaction.Builder<TModel> queryBuilder = new QueryTransaction.Builder<>(adapter);
    queryBuilder.callback = conditionGroup;
    executeTransaction(new QueryTransaction<>(queryBuilder));
  }
}
