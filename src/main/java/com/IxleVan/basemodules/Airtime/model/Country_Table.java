/*
 * Maps Country objects to the SQLite table `Country` for DBFlow, using countryCode as the primary
 * key. It supplies the column properties and the SQL text for create, insert, update and delete.
 * It binds model fields to statement slots in one fixed column order, which every statement and
 * binder here repeats, and rebuilds a model from a cursor. The insert, save, update and delete
 * overrides first write the country row, then cascade the country's network list to the Network
 * adapter, with or without an explicit database wrapper.
 */
package com.IxleVan.basemodules.Airtime.model;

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

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

/**
 * Every binder and the cursor loader use the same column order: name, code, date, top-seller, flag
 * code, image URL, iso.
 */
public final class Country_Table extends ModelAdapter<Country> {
	
  public static final Property<String> countryName = new Property<>(Country.class, "countryName");
	
  public static final Property<String> countryCode = new Property<>(Country.class, "countryCode");
	
  public static final Property<String> dateUpdated = new Property<>(Country.class, "dateUpdated");
	
  public static final Property<Boolean> isTopSeller = new Property<>(Country.class, "isTopSeller");
	
  public static final Property<String> countryFlagCode = new Property<>(Country.class, "countryFlagCode");
	
  public static final Property<String> imageUrl = new Property<>(Country.class, "imageUrl");
	
  public static final Property<String> iso = new Property<>(Country.class, "iso");
  
  /**
   * This array uses that same column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {countryName,countryCode,dateUpdated,isTopSeller,countryFlagCode,imageUrl,iso};
  
  public Country_Table(DatabaseDefinition database) {
    super(database);
  }
  
  @Override
  public final Class<Country> getModelClass() {
    return Country.class;
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
  
  /**
   * Rows are matched on countryCode alone, so two models with the same code refer to the same row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Country model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(countryCode.eq(model.getCountryCode()));
    return clause;
  }
  
  @Override
  public final Property getProperty(String columnName) {
    // After QueryBuilder.quoteIfNeeded the name must equal one of the backtick-quoted forms below, and anything else
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`countryName`": {
        return countryName;
      }
      case "`countryCode`": {
        return countryCode;
      }
      case "`dateUpdated`": {
        return dateUpdated;
      }
      case "`isTopSeller`": {
        return isTopSeller;
      }
      case "`countryFlagCode`": {
        return countryFlagCode;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`iso`": {
        return iso;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
  
  @Override
  public final String getTableName() {
    return "`Country`";
  }
  
  @Override
  public final Country newInstance() {
    return new Country();
  }
  
  @Override
  public final String getCreationQuery() {
    // countryCode is NOT NULL with ON CONFLICT FAIL and is the primary key. A model with a null
    // code therefore fails to insert, while a repeated code conflicts with the existing row.
    return "CREATE TABLE IF NOT EXISTS `Country`(`countryName` TEXT, `countryCode` TEXT NOT NULL ON CONFLICT FAIL, `dateUpdated` TEXT, `isTopSeller` INTEGER, `countryFlagCode` TEXT, `imageUrl` TEXT, `iso` TEXT, PRIMARY KEY(`countryCode`))";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Country`(`countryName`,`countryCode`,`dateUpdated`,`isTopSeller`,`countryFlagCode`,`imageUrl`,`iso`) VALUES (?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Country` SET `countryName`=?,`countryCode`=?,`dateUpdated`=?,`isTopSeller`=?,`countryFlagCode`=?,`imageUrl`=?,`iso`=? WHERE `countryCode`=?";
  }
  
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Country` WHERE `countryCode`=?";
  }
  
  /**
   * start shifts every slot, so a caller can bind this row at an offset within a larger statement.
   * With start 0 the slots are 1 to 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Country model, int start) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    statement.bindStringOrNull(1 + start, model.getCountryName());
    statement.bindStringOrNull(2 + start, model.getCountryCode());
    // getDateUpdated may append " +0000", so the stored text can differ from the value the field
    // holds.
    statement.bindStringOrNull(3 + start, model.getDateUpdated());
    // The boolean is stored as 1 or 0.
    statement.bindLong(4 + start, model.isTopSeller() ? 1L : 0L);
    statement.bindStringOrNull(5 + start, model.getCountryFlagCode());
    statement.bindStringOrNull(6 + start, model.getImageUrl());
    statement.bindStringOrNull(7 + start, model.getIso());
  }
  
  @Override
  public final void bindToInsertValues(ContentValues values, Country model) {
    values.put("`countryName`", model.getCountryName());
    values.put("`countryCode`", model.getCountryCode());
    values.put("`dateUpdated`", model.getDateUpdated());
    // Keys are backtick-quoted to match the quoted column names in the SQL above.
    values.put("`isTopSeller`", model.isTopSeller() ? 1 : 0);
    values.put("`countryFlagCode`", model.getCountryFlagCode());
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`iso`", model.getIso());
  }
  
  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Country model) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    statement.bindStringOrNull(1, model.getCountryName());
    statement.bindStringOrNull(2, model.getCountryCode());
    statement.bindStringOrNull(3, model.getDateUpdated());
    statement.bindLong(4, model.isTopSeller() ? 1L : 0L);
    statement.bindStringOrNull(5, model.getCountryFlagCode());
    statement.bindStringOrNull(6, model.getImageUrl());
    statement.bindStringOrNull(7, model.getIso());
    // Slot 8 fills the WHERE `countryCode`=? of the update query, so a row is found by the code it
    // is being given.
    statement.bindStringOrNull(8, model.getCountryCode());
  }
  
  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Country model) {
    ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(1, model.getCountryCode());
  }
  
  /**
   * Fields are set before getNetworks on purpose: its lazy query filters networks by countryCode,
   * which must already be loaded.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Country model) {
    model.setCountryName(cursor.getStringOrDefault("countryName"));
    model.setCountryCode(cursor.getStringOrDefault("countryCode"));
    model.setDateUpdated(cursor.getStringOrDefault("dateUpdated"));
    {
        // A missing or NULL column loads as false, and only a stored 1 loads as true.
        int index = cursor.getColumnIndex("isTopSeller");
          if (index != -1 && !cursor.isNull(index)) {
            model.setTopSeller(cursor.getWrappedCursor().getInt(index) == 1);
        } else {
            model.setTopSeller(false);
        }
    }
    model.setCountryFlagCode(cursor.getStringOrDefault("countryFlagCode"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setIso(cursor.getStringOrDefault("iso"));
    // A fresh Country holds an empty network list, so this call queries the Network table for rows
    // with this country's code and caches the result on the model.
    model.getNetworks();
  }

  @Override
  public final boolean exists(Country model, DatabaseWrapper wrapper) {
    // Runs SELECT * with the primary-key clause, so existence depends only on countryCode.
    Select select = SQLite.select();
    return new Where<>(new From<>(select, Country.class),
        new SQLOperator[] {getPrimaryConditionClause(model)}).exists(wrapper);
  }

  /**
   * The country row is inserted first, and then its networks are inserted. getNetworks may itself
   * query the database if the list is empty.
   */
  @Override
  public final long insert(Country model) {
    long rowId = super.insert(model);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).insertAll(model.getNetworks());
    }
    return rowId;
  }

  /**
   * DBFlow's save updates the row when it exists and inserts it otherwise. The networks are then
   * saved the same way.
   */
  @Override
  public final boolean save(Country model) {
    boolean rows = super.save(model);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).saveAll(model.getNetworks());
    }
    return rows;
  }

  @Override
  public final boolean update(Country model) {
    boolean rows = super.update(model);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).updateAll(model.getNetworks());
    }
    return rows;
  }

  /**
   * After deletion the in-memory list is cleared to null, so a later getNetworks call queries the
   * database again.
   */
  @Override
  public final boolean delete(Country model) {
    boolean rows = super.delete(model);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).deleteAll(model.getNetworks());
    }
    model.setNetworks(null);

    return rows;
  }

  /**
   * Same cascade as the overloads above, but every write goes through the supplied wrapper, so a
   * caller can keep the country and its networks in one transaction.
   */
  @Override
  public final long insert(Country model, DatabaseWrapper wrapper) {
    long rowId = super.insert(model, wrapper);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).insertAll(model.getNetworks(), wrapper);
    }
    return rowId;
  }

  @Override
  public final boolean save(Country model, DatabaseWrapper wrapper) {
    boolean rows = super.save(model, wrapper);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).saveAll(model.getNetworks(), wrapper);
    }
    return rows;
  }

  @Override
  public final boolean update(Country model, DatabaseWrapper wrapper) {
    boolean rows = super.update(model, wrapper);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).updateAll(model.getNetworks(), wrapper);
    }
    return rows;
  }

  /**
   * Same as delete(Country), using the wrapper for both tables before clearing the in-memory
   * network list.
   */
  @Override
  public final boolean delete(Country model, DatabaseWrapper wrapper) {
    boolean rows = super.delete(model, wrapper);
    if (model.getNetworks() != null) {
      FlowManager.getModelAdapter(Network.class).deleteAll(model.getNetworks(), wrapper);
    }
    model.setNetworks(null);

    return rows;
  }
}
