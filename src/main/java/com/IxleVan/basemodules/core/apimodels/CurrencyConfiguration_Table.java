package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.sql.language.i;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.k_2;
import com.raizlabs.android.dbflow.sql.language.m_2;
import com.raizlabs.android.dbflow.sql.language.n_2;
import com.raizlabs.android.dbflow.sql.language.o_2;

import com.raizlabs.android.dbflow.sql.language.property.a_2;
import com.raizlabs.android.dbflow.sql.language.property.b_2;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.e_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.f_2;

/**
 * Column mapping for CurrencyConfiguration. The queries, ALL_COLUMN_PROPERTIES and bind methods
 * share one column order: id, currencyCode, currencySymbol. No column needs a type converter, so
 * the constructor takes only the database definition.
 */
public final class CurrencyConfiguration_Table extends e_2 {


  public static final b_2<Long> id = new b_2<Long>(CurrencyConfiguration.class, "id");

  public static final b_2<String> currencyCode = new b_2<String>(CurrencyConfiguration.class, "currencyCode");

  public static final b_2<String> currencySymbol = new b_2<String>(CurrencyConfiguration.class, "currencySymbol");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, currencyCode, currencySymbol};

  public CurrencyConfiguration_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final a_2[] getAllColumnProperties() {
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
    // id is the primary key, so at most one row exists per id value.
    return "CREATE TABLE IF NOT EXISTS `CurrencyConfiguration`(`id` INTEGER, `currencyCode` TEXT, `currencySymbol` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three SET values, then the WHERE key.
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

  public final void loadFromCursor(FlowCursor cursor,
                             CurrencyConfiguration model) {
    // Each field is overwritten from the current row, so values set on the model before loading
    // are lost.
    model.setId(cursor.t());
    model.setCurrencyCode(cursor.y("currencyCode"));
    model.setCurrencySymbol(cursor.y("currencySymbol"));
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (CurrencyConfiguration) model, start);
  }

  public final void bindToInsertStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model, int start) {
    // With start 0 the columns bind at 1, 2 and 3. A nonzero start shifts all three by the same
    // amount.
    statement.l(1 + start, model.getId());
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.S(2 + start, model.getCurrencyCode());
    binder.S(3 + start, model.getCurrencySymbol());
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (CurrencyConfiguration) model);
  }

  public final void bindToUpdateStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model) {
    // Update positions have no offset, unlike the insert binding.
    statement.l(1, model.getId());
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.S(2, model.getCurrencyCode());
    binder.S(3, model.getCurrencySymbol());
    // Bound with the same id as position 1, so the update keeps the row's key.
    statement.l(4, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (CurrencyConfiguration) model);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement,
                                    CurrencyConfiguration model) {
    statement.l(1, model.getId());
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
   * Existence is decided by id alone, so two models with the same id count as one row even if code
   * or symbol differ.
   */
  public final boolean exists(CurrencyConfiguration model,
                       DatabaseWrapper wrapper) {
    n_2 select = i.v();
    f_2 from = new f_2<>(select, CurrencyConfiguration.class);
    m_2[] conditions = {getPrimaryConditionClause(model)};
    return new o_2<>(from, conditions).d(wrapper);
  }

  @Override
  public k_2 getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((CurrencyConfiguration) model);
  }

  public final k_2 getPrimaryConditionClause(
      CurrencyConfiguration model) {
    k_2 clause = new k_2();

    clause.i(id.a(model.getId()));

    return clause;
  }

  @Override
  public final b_2 getProperty(String name) {
    // Cases are backtick-quoted column names. Anything that does not resolve to one of them throws
    // IllegalArgumentException.
    String columnName = QueryBuilder.h(name);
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
