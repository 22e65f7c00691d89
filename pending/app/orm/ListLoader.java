/*
 * Loads query results as a list of models. A list supplied by the caller is cleared and reused;
 * otherwise a new ArrayList is created. The list is then filled with one new model per cursor row,
 * in cursor order. A query with no rows therefore yields an empty list, not null.
 */
package app.orm;

import app.callbacks.ModelLoader;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public final class ListLoader<TModel> extends ModelLoader {

  public ListLoader(final Object model) {
    super(model);
  }

  @Override
  public Object load(final DatabaseWrapper wrapper, final String query) {
    // Passes null as the list to fill; loadCursor and convertToData each create a new ArrayList
    // when they get null.
    return (List) loadInto(wrapper, query, null);
  }

  @Override
  public Object loadInto(final DatabaseWrapper wrapper, final String query, final Object tModels) {
    // tModels is passed to the superclass as given.
    return (List) super.loadInto(wrapper, query, tModels);
  }

  /**
   * Clearing the supplied list before super fills it keeps old rows from mixing with new ones. The
   * caller's list is changed in place.
   */
  @Override
  public Object loadCursor(final FlowCursor cursor, final Object tModels) {
    List list;
    if (tModels == null) {
      list = new ArrayList();
    }
    else {
      list = (List) tModels;
      list.clear();
    }
    return (List) super.loadCursor(cursor, list);
  }

  /**
   * Builds the list straight from the cursor, with the same reuse-or-create step as loadCursor.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Object convertToData(final FlowCursor cursor, final Object models) {
    List list;
    if (models == null) {
      list = new ArrayList();
    }
    else {
      list = (List) models;
      list.clear();
    }

    // When moveToFirst is false there are no rows and the list stays empty. Otherwise each row
    // gets a fresh adapter instance, which is filled from the cursor and then appended.
    if (cursor.moveToFirst()) {
      do {
        final Object model = getInstanceAdapter().newInstance();
        getInstanceAdapter().loadFromCursor(cursor, model);
        list.add(model);
      } while (cursor.moveToNext());
    }
    return list;
  }
}
