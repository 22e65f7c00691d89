/*
 * Maps BalanceDetails to the SQLite table BalanceDetails for DBFlow. Static Property objects name
 * each column for query building, and fixed SQL strings create, insert, update and delete rows.
 * The bind and load methods move values between the model's getters and setters and the statement
 * placeholders or cursor columns. Each bind method must follow the column order of its matching
 * SQL string, so a new field means changing the creation query, the statements, the three binders,
 * loadFromCursor, ALL_COLUMN_PROPERTIES and getProperty together. Rows are identified by id alone,
 * and the depleted Boolean is stored as an INTEGER through the BooleanConverter taken from the
 * DatabaseHolder at construction.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class BalanceDetails_Table extends ModelAdapter {


  public static final Property<Long> id = new Property<Long>(BalanceDetails.class, "id");

  public static final Property<Float> balance = new Property<Float>(BalanceDetails.class, "balance");

  public static final Property<String> transferMin = new Property<String>(BalanceDetails.class, "transferMin");

  public static final Property<String> transferMax = new Property<String>(BalanceDetails.class, "transferMax");

  public static final Property<String> cashOutMin = new Property<String>(BalanceDetails.class, "cashOutMin");

  public static final Property<String> cashOutMax = new Property<String>(BalanceDetails.class, "cashOutMax");

  public static final Property<String> transferSubWalletMin = new Property<String>(BalanceDetails.class, "transferSubWalletMin");

  public static final Property<String> transferSubWalletMax = new Property<String>(BalanceDetails.class, "transferSubWalletMax");

  public static final Property<String> localAirtimeMin = new Property<String>(BalanceDetails.class, "localAirtimeMin");

  public static final Property<String> localAirtimeMax = new Property<String>(BalanceDetails.class, "localAirtimeMax");

  public static final Property<Float> depletionAmount = new Property<Float>(BalanceDetails.class, "depletionAmount");

  /**
   * Resolves its converter lazily: when the property needs one, it looks up the registered adapter
   * for the model class and reads that adapter's converter, so the adapter must exist before this
   * property converts values.
   */
  public static final TypeConvertedProperty<Integer, Boolean> depleted = new TypeConvertedProperty<Integer, Boolean>(BalanceDetails.class, "depleted", new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getBooleanConverter((BalanceDetails_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  /**
   * Set once in the constructor and used by every binder to turn depleted into its integer column
   * value.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  // Lets the type-converter getter above reach the adapter's boolean converter.
  public static BooleanConverter getBooleanConverter(BalanceDetails_Table adapter) {
    return adapter.global_typeConverterBooleanConverter;
  }

  /**
   * Order matches the column order of the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, balance, transferMin, transferMax, cashOutMin, cashOutMax, transferSubWalletMin, transferSubWalletMax, localAirtimeMin, localAirtimeMax, depletionAmount, depleted};

  public BalanceDetails_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a BooleanConverter for Boolean; any other converter
    // type here throws ClassCastException.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<BalanceDetails> getModelClass() {
    return BalanceDetails.class;
  }

  @Override
  public final String getTableName() {
    return "`BalanceDetails`";
  }

  @Override
  public final BalanceDetails newInstance() {
    return new BalanceDetails();
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key and no column is NOT NULL, so every other value may be stored as NULL.
    return "CREATE TABLE IF NOT EXISTS `BalanceDetails`(`id` INTEGER, `balance` REAL, `transferMin` TEXT, `transferMax` TEXT, `cashOutMin` TEXT, `cashOutMax` TEXT, `transferSubWalletMin` TEXT, `transferSubWalletMax` TEXT, `localAirtimeMin` TEXT, `localAirtimeMax` TEXT, `depletionAmount` REAL, `depleted` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve SET values, then the id for the WHERE clause, matching
    // bindToUpdateStatement.
    return "UPDATE `BalanceDetails` SET `id`=?,`balance`=?,`transferMin`=?,`transferMax`=?,`cashOutMin`=?,`cashOutMax`=?,`transferSubWalletMin`=?,`transferSubWalletMax`=?,`localAirtimeMin`=?,`localAirtimeMax`=?,`depletionAmount`=?,`depleted`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BalanceDetails` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BalanceDetails`(`id`,`balance`,`transferMin`,`transferMax`,`cashOutMin`,`cashOutMax`,`transferSubWalletMin`,`transferSubWalletMax`,`localAirtimeMin`,`localAirtimeMax`,`depletionAmount`,`depleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (BalanceDetails) model);
  }

  /**
   * Every setter is called, so the model's defaults are replaced: a NULL or absent balance or
   * depletionAmount becomes null, and the id and strings take whatever the cursor's OrDefault
   * getters return.
   */
  public final void loadFromCursor(FlowCursor cursor,
                             BalanceDetails model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setBalance(cursor.getFloatOrDefault("balance", null));
    model.setTransferMin(cursor.getStringOrDefault("transferMin"));
    model.setTransferMax(cursor.getStringOrDefault("transferMax"));
    model.setCashOutMin(cursor.getStringOrDefault("cashOutMin"));
    model.setCashOutMax(cursor.getStringOrDefault("cashOutMax"));
    model.setTransferSubWalletMin(cursor.getStringOrDefault("transferSubWalletMin"));
    model.setTransferSubWalletMax(cursor.getStringOrDefault("transferSubWalletMax"));
    model.setLocalAirtimeMin(cursor.getStringOrDefault("localAirtimeMin"));
    model.setLocalAirtimeMax(cursor.getStringOrDefault("localAirtimeMax"));
    model.setDepletionAmount(cursor.getFloatOrDefault("depletionAmount", null));
    // getColumnIndex gives -1 when the cursor lacks the column, as with a projection of only some
    // columns; that case and a NULL value both yield a null depleted rather than false.
    int index_depleted = cursor.getColumnIndex("depleted");
    if (index_depleted != -1 && !cursor.isNull(index_depleted)) {
      // Only the stored value 1 reads as true; 0, or any other integer such as 2, reads as false.
      model.setDepleted(cursor.getInt(index_depleted) == 1);
    } else {
      model.setDepleted(null);
    }
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (BalanceDetails) model, start);
  }

  /**
   * start shifts every placeholder, so with start 0 the id binds to 1 and depleted to 12; a caller
   * packing values after others passes a larger offset.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, BalanceDetails model,
                                    int start) {
    statement.bindLong(1 + start, model.getId());
    // The cast gives access to the OrNull helpers, which bind SQL NULL when a getter returns null.
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.bindFloatOrNull(2 + start, model.getBalance());
    binder.bindStringOrNull(3 + start, model.getTransferMin());
    binder.bindStringOrNull(4 + start, model.getTransferMax());
    binder.bindStringOrNull(5 + start, model.getCashOutMin());
    binder.bindStringOrNull(6 + start, model.getCashOutMax());
    binder.bindStringOrNull(7 + start, model.getTransferSubWalletMin());
    binder.bindStringOrNull(8 + start, model.getTransferSubWalletMax());
    binder.bindStringOrNull(9 + start, model.getLocalAirtimeMin());
    binder.bindStringOrNull(10 + start, model.getLocalAirtimeMax());
    binder.bindFloatOrNull(11 + start, model.getDepletionAmount());
    // The null check comes first so the converter only receives a non-null Boolean; a null
    // depleted is written as NULL, which loadFromCursor reads back as null.
    binder.bindNumberOrNull(12 + start, model.isDepleted() != null ? global_typeConverterBooleanConverter.getDBValue(model.isDepleted()) : null);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (BalanceDetails) model);
  }

  public final void bindToUpdateStatement(DatabaseStatement statement, BalanceDetails model
      ) {
    // The id is bound twice with the same value, at 1 for SET and at 13 for WHERE, so an update
    // always rewrites the row whose id the model holds and cannot move it to another key.
    statement.bindLong(1, model.getId());
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.bindFloatOrNull(2, model.getBalance());
    binder.bindStringOrNull(3, model.getTransferMin());
    binder.bindStringOrNull(4, model.getTransferMax());
    binder.bindStringOrNull(5, model.getCashOutMin());
    binder.bindStringOrNull(6, model.getCashOutMax());
    binder.bindStringOrNull(7, model.getTransferSubWalletMin());
    binder.bindStringOrNull(8, model.getTransferSubWalletMax());
    binder.bindStringOrNull(9, model.getLocalAirtimeMin());
    binder.bindStringOrNull(10, model.getLocalAirtimeMax());
    binder.bindFloatOrNull(11, model.getDepletionAmount());
    binder.bindNumberOrNull(12, model.isDepleted() != null ? global_typeConverterBooleanConverter.getDBValue(model.isDepleted()) : null);
    statement.bindLong(13, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (BalanceDetails) model);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement,
                                    BalanceDetails model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (BalanceDetails) model);
  }

  public final void bindToInsertValues(ContentValues values,
                                       BalanceDetails model) {
    // Keys use the same backtick quoting as the SQL strings, and depleted is converted as in the
    // statement binders, so both write paths store identical values.
    values.put("`id`", model.getId());
    values.put("`balance`", model.getBalance());
    values.put("`transferMin`", model.getTransferMin());
    values.put("`transferMax`", model.getTransferMax());
    values.put("`cashOutMin`", model.getCashOutMin());
    values.put("`cashOutMax`", model.getCashOutMax());
    values.put("`transferSubWalletMin`", model.getTransferSubWalletMin());
    values.put("`transferSubWalletMax`", model.getTransferSubWalletMax());
    values.put("`localAirtimeMin`", model.getLocalAirtimeMin());
    values.put("`localAirtimeMax`", model.getLocalAirtimeMax());
    values.put("`depletionAmount`", model.getDepletionAmount());
    values.put("`depleted`", model.isDepleted() != null ? global_typeConverterBooleanConverter.getDBValue(model.isDepleted()) : null);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((BalanceDetails) model, wrapper);
  }

  /**
   * Builds SELECT from BalanceDetails WHERE id equals the model's id and asks the wrapper whether
   * any row matches; the other fields are not compared.
   */
  public final boolean exists(BalanceDetails model, DatabaseWrapper wrapper) {
    Select select = SQLite.select();
    From from = new From<>(select, BalanceDetails.class);
    SQLOperator[] conditions = {getPrimaryConditionClause(model)};
    return new Where<>(from, conditions).exists(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((BalanceDetails) model);
  }

  public final OperatorGroup getPrimaryConditionClause(BalanceDetails model) {
    OperatorGroup clause = new OperatorGroup();

    clause.and(id.eq(model.getId()));

    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so both "balance" and "`balance`"
    // resolve to the balance property. Names are the model field names, so a JSON key such as
    // "transfer_min" falls to the default and throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`balance`": {
        return balance;
      }
      case "`transferMin`": {
        return transferMin;
      }
      case "`transferMax`": {
        return transferMax;
      }
      case "`cashOutMin`": {
        return cashOutMin;
      }
      case "`cashOutMax`": {
        return cashOutMax;
      }
      case "`transferSubWalletMin`": {
        return transferSubWalletMin;
      }
      case "`transferSubWalletMax`": {
        return transferSubWalletMax;
      }
      case "`localAirtimeMin`": {
        return localAirtimeMin;
      }
      case "`localAirtimeMax`": {
        return localAirtimeMax;
      }
      case "`depletionAmount`": {
        return depletionAmount;
      }
      case "`depleted`": {
        return depleted;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
