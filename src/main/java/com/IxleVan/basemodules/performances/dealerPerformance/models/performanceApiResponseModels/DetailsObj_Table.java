/*
 * Maps DetailsObj instances to rows of the DealerCodes SQLite table through DBFlow's ModelAdapter
 * contract, keyed by the dealerCode text column. DBFlow fills the insert, update and delete SQL
 * returned here through the bind methods, and rebuilds a model from a query row with
 * loadFromCursor. The nullable Boolean active flag is stored as an INTEGER through the
 * BooleanConverter the constructor takes from the database holder. The static active property
 * reaches that same converter by looking up the registered adapter instance, so this adapter must
 * be registered with FlowManager before that property converts values.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class DetailsObj_Table extends ModelAdapter<DetailsObj> {
  public static final Property<String> dealerCode = new Property<>(DetailsObj.class, "dealerCode");

  /**
   * The converter is found only when needed: FlowManager is asked for the adapter registered for
   * the given table class, and the result is cast to this type, so it works only when that adapter
   * is a DetailsObj_Table.
   */
  public static final TypeConvertedProperty<Integer, Boolean> active = new TypeConvertedProperty<Integer, Boolean>(DetailsObj.class, "active",
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> table) {
        return DetailsObj_Table.getBooleanConverter(((DetailsObj_Table)FlowManager.getInstanceAdapter(table)));
      }
    });

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dealerCode,active};

  /**
   * Set once in the constructor and shared by every bind method and by the active property's
   * converter getter.
   */
  private final BooleanConverter booleanConverter;

  public DetailsObj_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies whatever converter is registered for Boolean, and the cast fails with
    // ClassCastException if that converter is not a BooleanConverter.
    TypeConverter typeConverter = databaseHolder.getTypeConverterForClass(Boolean.class);
    booleanConverter = (BooleanConverter)typeConverter;
  }

  @Override
  public final Class<DetailsObj> getModelClass() {
    return DetailsObj.class;
  }

  @Override
  public final String getTableName() {
    return "`DealerCodes`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets bare and backquoted names match alike, e.g. active and `active` both
    // become `active`; any other name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dealerCode`": {
        return dealerCode;
      }
      case "`active`": {
        return active;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DealerCodes`(`dealerCode` TEXT, `active` INTEGER, PRIMARY KEY(`dealerCode`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DealerCodes`(`dealerCode`,`active`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DealerCodes` WHERE `dealerCode`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The key column is both set and matched, and bindToUpdateStatement binds the same dealerCode
    // to the first and third placeholders, so an update never moves a row to another key.
    return "UPDATE `DealerCodes` SET `dealerCode`=?,`active`=? WHERE `dealerCode`=?";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DetailsObj model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(dealerCode.eq(model.getDealerCode()));
    return clause;
  }

  public static BooleanConverter getBooleanConverter(DetailsObj_Table adapter) {
    return adapter.booleanConverter;
  }

  @Override
  public final DetailsObj newInstance() {
    return new DetailsObj();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, DetailsObj model,
      int start) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    // Positions are offset by start, so with start 0 the values fill placeholders 1 and 2 of the
    // compiled insert.
    statement.bindStringOrNull(start + 1, model.getDealerCode());
    Integer vactive = null;
    // A null flag is bound as SQL NULL instead of being converted, so true, false and unset stay
    // distinct.
    vactive = model.isActive() != null ? booleanConverter.getDBValue(model.isActive()) : null;
    statement.bindNumberOrNull(start + 2, vactive);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      DetailsObj model) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    statement.bindStringOrNull(1, model.getDealerCode());
    Integer vactive = null;
    vactive = model.isActive() != null ? booleanConverter.getDBValue(model.isActive()) : null;
    statement.bindNumberOrNull(2, vactive);
    statement.bindStringOrNull(3, model.getDealerCode());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, DetailsObj model) {
    ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(1, model.getDealerCode());
  }

  @Override
  public final boolean exists(DetailsObj model, DatabaseWrapper wrapper) {
    // Selects DetailsObj rows that match the primary-key clause and reports whether at least one
    // row comes back.
    return new Where<>(new From<>(SQLite.select(), DetailsObj.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DetailsObj model) {
    // Keys carry backquotes to match the quoted column names in the table SQL.
    values.put("`dealerCode`", model.getDealerCode());
    Integer vactive = null;
    vactive = model.isActive() != null ? booleanConverter.getDBValue(model.isActive()) : null;
    values.put("`active`", vactive);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DetailsObj model) {
    model.setDealerCode(cursor.getStringOrDefault("dealerCode"));
    int index_active = cursor.getColumnIndex("active");
    // A missing column (index -1) and SQL NULL both give a null flag; any other value is true only
    // when it equals 1, so a stored 0 or 2 reads back as false.
    if(index_active != -1 && !cursor.isNull(index_active)) {
      model.setActive(cursor.getInt(index_active) == 1);
    } else {
      model.setActive(null);
    }
  }
}
