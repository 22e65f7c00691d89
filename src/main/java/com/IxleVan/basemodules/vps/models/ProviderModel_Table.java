/*
 * Adapts ProviderModel to the SQLite table `provider`, whose primary key is provider_code. The
 * bind methods copy model getters into statement parameters in the same column order as
 * ALL_COLUMN_PROPERTIES and the INSERT and UPDATE SQL strings. loadFromCursor goes the other way,
 * reading columns by name into setters. exists and getPrimaryConditionClause find a row by
 * provider_code alone.
 */
package com.IxleVan.basemodules.vps.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ProviderModel_Table extends ModelAdapter<ProviderModel> {
  /**
   * Primary Key
   */
  public static final Property<String> provider_code = new Property<String>(ProviderModel.class, "provider_code");

  public static final Property<String> provider_name = new Property<String>(ProviderModel.class, "provider_name");

  public static final Property<String> image_url = new Property<String>(ProviderModel.class, "image_url");

  public static final Property<Integer> city_id = new Property<Integer>(ProviderModel.class, "city_id");

  public static final Property<Integer> province_id = new Property<Integer>(ProviderModel.class, "province_id");

  /**
   * The order provider_name, provider_code, image_url, city_id, province_id must match the column
   * lists in the INSERT and UPDATE strings and the parameter positions in the bind methods;
   * reordering only one of them would put values into the wrong columns.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{provider_name,provider_code,image_url,city_id,province_id};

  public ProviderModel_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<ProviderModel> getModelClass() {
    return ProviderModel.class;
  }

  @Override
  public final String getTableName() {
    return "`provider`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement wrapper, ProviderModel model, int start) {
    String tempProvider_name = model.getProvider_name();
    BaseDatabaseStatement statement = (BaseDatabaseStatement) wrapper;
    statement.bindStringOrNull(start + 1, tempProvider_name);
    // The key column is bound with bindString, not the null-tolerant variant used for the other
    // text columns, so a model is expected to carry a non-null provider_code before it is saved.
    statement.bindString(start + 2, model.getProvider_code());
    statement.bindStringOrNull(start + 3, model.getImage_url());
    // The int fields are bound as longs, SQLite's integer binding type.
    statement.bindLong(start + 4, model.getCity_id());
    statement.bindLong(start + 5, model.getProvince_id());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProviderModel model) {
    values.put("`provider_name`", model.getProvider_name());
    values.put("`provider_code`", model.getProvider_code());
    values.put("`image_url`", model.getImage_url());
    values.put("`city_id`", model.getCity_id());
    values.put("`province_id`", model.getProvince_id());
  }

  /**
   * Placeholders 1 to 5 are the SET values and 6 is the WHERE key. Both take the model's current
   * provider_code, so for code "P1" the statement runs SET provider_code='P1' WHERE
   * provider_code='P1' and updates the row in place.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement wrapper, ProviderModel model) {
    String tempProvider_name = model.getProvider_name();
    BaseDatabaseStatement statement = (BaseDatabaseStatement) wrapper;
    statement.bindStringOrNull(1, tempProvider_name);
    statement.bindString(2, model.getProvider_code());
    statement.bindStringOrNull(3, model.getImage_url());
    statement.bindLong(4, model.getCity_id());
    statement.bindLong(5, model.getProvince_id());
    statement.bindString(6, model.getProvider_code());
  }

  /**
   * Fills the single placeholder of the DELETE string with the key, so only the row with this
   * provider_code is removed.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement wrapper, ProviderModel model) {
    ((BaseDatabaseStatement) wrapper).bindString(1, model.getProvider_code());
  }

  /**
   * Columns are looked up by name, so their order in the cursor does not matter; a NULL or missing
   * column gives null for text and 0 for the int fields.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ProviderModel model) {
    model.setProvider_name(cursor.getStringOrDefault("provider_name"));
    model.setProvider_code(cursor.getStringOrDefault("provider_code"));
    model.setImage_url(cursor.getStringOrDefault("image_url"));
    model.setCity_id(cursor.getIntOrDefault("city_id"));
    model.setProvince_id(cursor.getIntOrDefault("province_id"));
  }

  /**
   * Runs a SELECT on `provider` filtered by the primary-key clause and reports whether any row
   * comes back, which lets the save path choose between insert and update.
   */
  @Override
  public final boolean exists(ProviderModel model, DatabaseWrapper wrapper) {
    Select select = SQLite.select();
    From<ProviderModel> from = new From<>(select, ProviderModel.class);
    SQLOperator[] conditions = {getPrimaryConditionClause(model)};
    return new Where<>(from, conditions).hasData(wrapper);
  }

  /**
   * The key condition is provider_code equal to the model's code; exists uses this clause to find
   * the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ProviderModel model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(provider_code.eq(model.getProvider_code()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement harmless when the table is already there; the names here
    // must agree with the names used in the other SQL strings and in loadFromCursor.
    return "CREATE TABLE IF NOT EXISTS `provider`(`provider_name` TEXT, `provider_code` TEXT, `image_url` TEXT, `city_id` INTEGER, `province_id` INTEGER, PRIMARY KEY(`provider_code`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `provider`(`provider_name`,`provider_code`,`image_url`,`city_id`,`province_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `provider` SET `provider_name`=?,`provider_code`=?,`image_url`=?,`city_id`=?,`province_id`=? WHERE `provider_code`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `provider` WHERE `provider_code`=?";
  }

  @Override
  public final ProviderModel newInstance() {
    return new ProviderModel();
  }

  /**
   * quoteIfNeeded adds backticks when they are missing, so "city_id" and "`city_id`" both return
   * the city_id property; any name that is not one of the five columns throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    final String formatName = QueryBuilder.quoteIfNeeded(name);
    switch (formatName) {
      case "`provider_name`": {
        return provider_name;
      }
      case "`provider_code`": {
        return provider_code;
      }
      case "`image_url`": {
        return image_url;
      }
      case "`city_id`": {
        return city_id;
      }
      case "`province_id`": {
        return province_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
