/*
 * Passes a finished DBFlow city query back to the model's city cache, together with the model, the
 * list to fill and the province that were captured when the query started. The fields are typed
 * Object and cast on each call, so the constructor must get a PostCodeValidationImplModel, an
 * ArrayList and a GeoProvince.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.ArrayList;
import java.util.List;

public final class PostCodeCityCallback implements QueryTransaction.QueryResultListCallback {
   private final Object model;
   private final Object cities;
   private final Object province;

   public PostCodeCityCallback(Object model, Object cities, Object province) {
      this.model = model;
      this.cities = cities;
      this.province = province;
   }

   @Override
   public void onListQueryResult(QueryTransaction transaction, List result) {
      PostCodeValidationImplModel.onCitiesRetrieved((PostCodeValidationImplModel) this.model, (ArrayList) this.cities, (GeoProvince) this.province, transaction, result);
   }
}
