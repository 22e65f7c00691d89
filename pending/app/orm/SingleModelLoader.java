/*
 * Fills a single model from the first cursor row. A model passed in is loaded in place; otherwise
 * a new one is created. With no rows the method returns the argument unchanged, which is null if
 * none was given.
 */
package app.orm;

import app.callbacks.ModelLoader;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SingleModelLoader<TModel> extends ModelLoader {

  public SingleModelLoader(final Object model) {
    super(model);
  }

  @Override
  @SuppressWarnings("unchecked")
  public TModel convertToData(final FlowCursor cursor, final TModel model) {
    TModel newModel = model;
    if (cursor.moveToFirst()) {
      if (newModel == null) {
        newModel = (TModel) getInstanceAdapter().newInstance();
      }
      getInstanceAdapter().loadFromCursor(cursor, newModel);
    }

    return newModel;
  }
}
