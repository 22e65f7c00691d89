/*
 * Maps Item models to the Item SQLite table for DBFlow, with an autoincrementing integer id as the
 * key and four text columns. Saving goes through an AutoIncrementModelSaver: a model whose id is 0
 * fails the exists check and is inserted, then updateAutoIncrement gives it the new row id, and
 * saved rows are later updated or deleted by that id. Every bind method must place values in the
 * same order as the column lists in the SQL strings, and loadFromCursor reads those same columns
 * back.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Item_Table extends ModelAdapter<Item> {
  public static final Property<Integer> id = new Property<>(Item.class, "id");

  public static final Property<String> code = new Property<>(Item.class, "code");

  public static final Property<String> name = new Property<>(Item.class, "name");

  public static final Property<String> dealerCode = new Property<>(Item.class, "dealerCode");

  public static final Property<String> tableName = new Property<>(Item.class, "tableName");

  /**
   * Same order as the columns in the creation, compiled insert and update SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,name,dealerCode,tableName};

  public Item_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Item> getModelClass() {
    return Item.class;
  }

  @Override
  public final String getTableName() {
    return "`Item`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting normalises the name, e.g. dealerCode becomes `dealerCode`; a name that is not a
    // column of this table throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      case "`dealerCode`": {
        return dealerCode;
      }
      case "`tableName`": {
        return tableName;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the column whose value the database assigns on insert.
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Item`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `dealerCode` TEXT, `tableName` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite picks the next key; bindToInsertStatement with start 0 fills its
    // four placeholders.
    return "INSERT INTO `Item`(`code`,`name`,`dealerCode`,`tableName`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id for rows whose key is already known; bindToStatement fills its five
    // placeholders.
    return "INSERT INTO `Item`(`id`,`code`,`name`,`dealerCode`,`tableName`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Item` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: the five columns, then the id of the row to change, both taken from the
    // same model id.
    return "UPDATE `Item` SET `id`=?,`code`=?,`name`=?,`dealerCode`=?,`tableName`=? WHERE `id`=?";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Item model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<Item> createSingleModelSaver() {
    // Lets saving choose between the insert without id and the full insert, depending on whether
    // the model already has an id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Item newInstance() {
    return new Item();
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Item model) {
    // The id takes position 1, and start 1 shifts the text columns to positions 2 to 5, which
    // matches the compiled insert SQL.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Item model,
      int start) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    // Positions are start plus 1 to 4, e.g. with start 0 code binds to 1 and tableName to 4; a
    // null string binds as SQL NULL.
    statement.bindStringOrNull(start + 1, model.getCode());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getDealerCode());
    statement.bindStringOrNull(start + 4, model.getTableName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Item model) {
    sqLiteStatement.bindLong(1, model.getId());
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getDealerCode());
    statement.bindStringOrNull(5, model.getTableName());
    // The WHERE id equals the value at position 1, so an update never changes the key.
    sqLiteStatement.bindLong( 6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Item model) {
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(Item model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without running a query, so a new model counts as not yet
    // stored.
    return model.getId() > 0 && new Where<>(new From<>(SQLite.select(), Item.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Item model) {
    // The full values include id, while bindToInsertValues alone leaves it out so the database can
    // pick the key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Item model) {
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`dealerCode`", model.getDealerCode());
    values.put("`tableName`", model.getTableName());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Item model) {
    // A missing or NULL id reads as 0, the same as an unsaved model.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDealerCode(cursor.getStringOrDefault("dealerCode"));
    model.setTableName(cursor.getStringOrDefault("tableName"));
  }

  @Override
  public final void updateAutoIncrement(Item model, Number id) {
    // Called after an insert with the new row id, which arrives as a Number and is stored as an
    // int.
    model.setId( id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Item model) {
    // Returns 0 for a model not yet saved.
    return model.getId();
  }
}
