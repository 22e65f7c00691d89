/*
 * Maps DealerProfitFirstItem onto the SQLite table DealerProfitFirstItem for DBFlow. The static
 * Property fields name its columns for queries, the SQL strings define creation, insert, update
 * and delete, and the bind methods fill those statements' placeholders in matching order. Saving
 * goes through an auto-increment saver, which inserts without an id and writes the key SQLite
 * assigns back via updateAutoIncrement. Reading goes through loadFromCursor, and exists keys on
 * the id clause built by getPrimaryConditionClause. The column order in each SQL string must match
 * the positions the bind methods use.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

public final class DealerProfitFirstItem_Table extends ModelAdapter<DealerProfitFirstItem> {

  /**
   * Column references used to build conditions such as
   * DealerProfitFirstItem_Table.dealerCode.eq(code); each names the same column as the SQL strings
   * below.
   */
  public static final Property<Integer> id = new Property<>(DealerProfitFirstItem.class, "id");

  public static final Property<String> name = new Property<>(DealerProfitFirstItem.class, "name");

  public static final Property<Integer> value = new Property<>(DealerProfitFirstItem.class, "value");

  public static final Property<String> tableName = new Property<>(DealerProfitFirstItem.class, "tableName");

  public static final Property<String> dealerCode = new Property<>(DealerProfitFirstItem.class, "dealerCode");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,value,tableName,dealerCode};

  public DealerProfitFirstItem_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<DealerProfitFirstItem> getModelClass() {
    return DealerProfitFirstItem.class;
  }

  @Override
  public final String getTableName() {
    return "`DealerProfitFirstItem`";
  }

  @Override
  public final DealerProfitFirstItem newInstance() {
    return new DealerProfitFirstItem();
  }

  @Override
  public final boolean exists(DealerProfitFirstItem model, DatabaseWrapper wrapper) {
    // An id of 0 or less is taken as never inserted and answers false without a query. For
    // example, a fresh item with id 0 returns false, while id 7 checks for a row WHERE id = 7.
    if(model.getId() > 0) {
      // query for a row matching the primary key
      Select select = SQLite.select();
      From from = new From<>(select, DealerProfitFirstItem.class);
      SQLOperator[] conditions = {getPrimaryConditionClause(model)};
      return new Where<>(from, conditions).exists(wrapper);
    }
    return false;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String propName) {
    // column names are matched in their quoted form
    String columnName = QueryBuilder.quoteIfNeeded(propName);
    switch (columnName) {
      case "`value`":
        return value;
      case "`name`":
        return name;
      case "`id`":
        return id;
      case "`dealerCode`":
        return dealerCode;
      case "`tableName`":
        return tableName;
      // Any other name, such as a misspelled column, throws IllegalArgumentException rather than
      // returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final ModelSaver<DealerProfitFirstItem> createSingleModelSaver() {
    // The auto-increment saver lets inserts leave id to SQLite and copies the new key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Number getAutoIncrementingId(DealerProfitFirstItem model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five placeholders, id included, filled by bindToStatement.
    return "INSERT INTO `DealerProfitFirstItem`(`id`,`name`,`value`,`tableName`,`dealerCode`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DealerProfitFirstItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `value` INTEGER, `tableName` TEXT, `dealerCode` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns it; bindToInsertStatement fills its four placeholders with start
    // 0.
    return "INSERT INTO `DealerProfitFirstItem`(`name`,`value`,`tableName`,`dealerCode`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: bindToUpdateStatement binds the id twice, once as the new value and once
    // in the WHERE clause.
    return "UPDATE `DealerProfitFirstItem` SET `id`=?,`name`=?,`value`=?,`tableName`=?,`dealerCode`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DealerProfitFirstItem` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(DealerProfitFirstItem model, Number id) {
    // Stores the key SQLite assigned after an insert, narrowed to the model's int id.
    model.setId(id.intValue());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DealerProfitFirstItem model,
      int start) {
    String modelName = model.getName();
    // The cast requires a BaseDatabaseStatement, which supplies the null-aware binders; any other
    // statement type makes the cast throw ClassCastException.
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    // Positions are offset by start. A start of 0 for the insert query gives positions 1 to 4, and
    // the start of 1 from bindToStatement gives 2 to 5, after id.
    binder.bindStringOrNull(1 + start, modelName);
    binder.bindNumberOrNull(2 + start, model.getValue());
    binder.bindStringOrNull(3 + start, model.getTableName());
    binder.bindStringOrNull(4 + start, model.getDealerCode());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DealerProfitFirstItem model) {
    // Position 1 sets id in the SET list; position 6 below binds the same id for the WHERE clause.
    statement.bindLong(1, model.getId());
    String modelName = model.getName();
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.bindStringOrNull(2 , modelName);
    binder.bindNumberOrNull(3 , model.getValue());
    binder.bindStringOrNull(4 , model.getTableName());
    binder.bindStringOrNull(5 , model.getDealerCode());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, DealerProfitFirstItem model) {
    // Keys carry the same backtick quoting as the SQL strings. The id is added here but left out
    // of bindToInsertValues, so inserts let SQLite pick it.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values,  DealerProfitFirstItem model) {
    values.put("`name`", model.getName());
    values.put("`value`", model.getValue());
    values.put("`tableName`", model.getTableName());
    values.put("`dealerCode`", model.getDealerCode());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DealerProfitFirstItem model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DealerProfitFirstItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DealerProfitFirstItem m) {
    // getIntOrDefault without a default yields 0 for a NULL id, while value passes null so that a
    // NULL value column stays null instead of becoming 0.
    m.setId(cursor.getIntOrDefault("id"));
    m.setName(cursor.getStringOrDefault("name"));
    m.setValue(cursor.getIntOrDefault("value", null));
    m.setTableName(cursor.getStringOrDefault("tableName"));
    m.setDealerCode(cursor.getStringOrDefault("dealerCode"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DealerProfitFirstItem model) {
    OperatorGroup clause = new OperatorGroup();
    // Matches on id alone; exists uses this clause to look up the row.
    clause.and(DealerProfitFirstItem_Table.id.eq(model.getId()));
    return clause;
  }
}
