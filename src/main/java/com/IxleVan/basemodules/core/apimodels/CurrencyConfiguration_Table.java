/*
 * Maps CurrencyConfiguration to a three-column CurrencyConfiguration table keyed by id, using
 * fixed SQL strings with bind and load methods that follow them. It has no converted columns, so
 * it needs only the DatabaseDefinition. Placeholder order in each bind method must match its SQL
 * string, so a new column touches the creation query, the three statements, all binders,
 * loadFromCursor, ALL_COLUMN_PROPERTIES and getProperty.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class CurrencyConfiguration_Table extends ModelAdapter {


  public static final Property<Long> id = new Property<Long>(CurrencyConfiguration.class, "id");

  public static final Property<String> currencyCode = new Property<String>(CurrencyConfiguration.class, "currencyCode");

  public static final Property<String> currencySymbol = new Property<String>(CurrencyConfiguration.class, "currencySymbol");

  /**
   * The order id, code, symbol matches the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, currencyCode, currencySymbol};

  public CurrencyConfiguration_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<CurrencyConfiguration> getModelClass() {
    return CurrencyConfiguration.class;
  }

  @Override
  public final String getTableName() {
    return "`CurrencyConfiguration`";
  }

  @Override
  public final CurrencyConfiguration newInstance() {
    return new CurrencyConfiguration();
  }

  @Override
  public final String getCreationQuery() {
    // No NOT NULL constraints, so the code and symbol may be stored as NULL even though new models
    // start with non-null values.
    return "CREATE TABLE IF NOT EXISTS `CurrencyConfiguration`(`id` INTEGER, `currencyCode` TEXT, `currencySymbol` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three SET values, then the id for the WHERE clause, matching
    // bindToUpdateStatement.
    return "UPDATE `CurrencyConfiguration` SET `id`=?,`currencyCode`=?,`currencySymbol`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CurrencyConfiguration` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CurrencyConfiguration`(`id`,`currencyCode`,`currencySymbol`) VALUES (?,?,?)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (CurrencyConfiguration) model);
  }

  /**
   * Each setter is always called, so whatever the cursor's OrDefault getters return for a NULL or
   * absent column replaces the model's initial values.
   */
  public final void loadFromCursor(FlowCursor cursor,
                             CurrencyConfiguration model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setCurrencyCode(cursor.getStringOrDefault("currencyCode"));
    model.setCurrencySymbol(cursor.getStringOrDefault("currencySymbol"));
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (CurrencyConfiguration) model, start);
  }

  public final void bindToInsertStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model, int start) {
    // Positions are offset by start; with start 0 the id binds to 1, the code to 2 and the symbol
    // to 3.
    statement.bindLong(1 + start, model.getId());
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    // bindStringOrNull writes SQL NULL for a null string.
    binder.bindStringOrNull(2 + start, model.getCurrencyCode());
    binder.bindStringOrNull(3 + start, model.getCurrencySymbol());
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (CurrencyConfiguration) model);
  }

  public final void bindToUpdateStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model) {
    statement.bindLong(1, model.getId());
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.bindStringOrNull(2, model.getCurrencyCode());
    binder.bindStringOrNull(3, model.getCurrencySymbol());
    // The same id goes to SET and to WHERE, so the update always targets the model's current row
    // and never moves it to another key.
    statement.bindLong(4, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (CurrencyConfiguration) model);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model) {
    // Delete matches on id alone, so any row with this id is removed whatever its code or symbol.
    statement.bindLong(1, model.getId());
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (CurrencyConfiguration) model);
  }

  public final void bindToInsertValues(ContentValues values,
                                       CurrencyConfiguration model) {
    values.put("`id`", model.getId());
    values.put("`currencyCode`", model.getCurrencyCode());
    values.put("`currencySymbol`", model.getCurrencySymbol());
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((CurrencyConfiguration) model, wrapper);
  }

  /**
   * Runs SELECT on CurrencyConfiguration WHERE id equals the model's id and reports whether a row
   * matches; the code and symbol are ignored.
   */
  public final boolean exists(CurrencyConfiguration model,
                       DatabaseWrapper wrapper) {
    Select select = SQLite.select();
    From from = new From<>(select, CurrencyConfiguration.class);
    SQLOperator[] conditions = {getPrimaryConditionClause(model)};
    return new Where<>(from, conditions).exists(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((CurrencyConfiguration) model);
  }

  public final OperatorGroup getPrimaryConditionClause(
      CurrencyConfiguration model) {
    OperatorGroup clause = new OperatorGroup();

    clause.and(id.eq(model.getId()));

    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Accepts names with or without backticks; the JSON key "currency_code" does not match
    // "`currencyCode`" and throws IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`currencyCode`": {
        return currencyCode;
      }
      case "`currencySymbol`": {
        return currencySymbol;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
