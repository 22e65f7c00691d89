/*
 * Maps GeoSuburb objects to a four-column `GeoSuburb` SQLite table keyed by suburbId, as a DBFlow
 * model adapter. The typed column properties are used to build query conditions and to look
 * columns up by name. The bind methods fill the placeholders of the fixed insert, update and
 * delete SQL strings returned further down, and loadFromCursor does the reverse when a row is
 * read. In each bind method the placeholder positions must follow the column order written in
 * those SQL strings.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

public final class GeoSuburb_Table extends ModelAdapter<GeoSuburb> {
   /**
    * Typed column references; getPrimaryConditionClause and getProperty use them, and
    * ALL_COLUMN_PROPERTIES groups them.
    */
   public static final Property<Integer> suburbId = new Property<>(GeoSuburb.class, "suburbId");
   public static final Property<String> suburbName = new Property<>(GeoSuburb.class, "suburbName");
   public static final Property<String> postalCode = new Property<>(GeoSuburb.class, "postalCode");
   public static final Property<Integer> cityId = new Property<>(GeoSuburb.class, "cityId");
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   static {
      // Kept in the same order as the columns in the insert and creation queries.
      ALL_COLUMN_PROPERTIES = new IProperty[]{suburbId, suburbName, postalCode, cityId};
   }

   public GeoSuburb_Table(DatabaseDefinition database) {
      super(database);
   }

   @Override
   public final boolean exists(GeoSuburb suburb, DatabaseWrapper wrapper) {
      Select select = SQLite.select();
      From from = new From<>(select, GeoSuburb.class);
      SQLOperator[] conditions = {getPrimaryConditionClause(suburb)};
      return new Where<>(from, conditions).exists(wrapper);
   }

   @Override
   public final OperatorGroup getPrimaryConditionClause(GeoSuburb suburb) {
      OperatorGroup group = new OperatorGroup();
      group.and(suburbId.eq(suburb.getSuburbId()));
      return group;
   }

   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, GeoSuburb suburb) {
      Integer id = suburb.getSuburbId();
      ((BaseDatabaseStatement) statement).bindNumberOrNull(1, id);
   }

   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, GeoSuburb suburb, int offset) {
      Integer id = suburb.getSuburbId();
      BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
      binder.bindNumberOrNull(offset + 1, id);
      binder.bindStringOrNull(offset + 2, suburb.getSuburbName());
      binder.bindStringOrNull(offset + 3, suburb.getPostalCode());
      binder.bindNumberOrNull(offset + 4, suburb.getCityId());
   }

   @Override
   public final void bindToInsertValues(ContentValues values, GeoSuburb suburb) {
      values.put("`suburbId`", suburb.getSuburbId());
      values.put("`suburbName`", suburb.getSuburbName());
      values.put("`postalCode`", suburb.getPostalCode());
      values.put("`cityId`", suburb.getCityId());
   }

   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, GeoSuburb suburb) {
      Integer id = suburb.getSuburbId();
      BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
      binder.bindNumberOrNull(1, id);
      binder.bindStringOrNull(2, suburb.getSuburbName());
      binder.bindStringOrNull(3, suburb.getPostalCode());
      binder.bindNumberOrNull(4, suburb.getCityId());
      binder.bindNumberOrNull(5, suburb.getSuburbId());
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `GeoSuburb`(`suburbId`,`suburbName`,`postalCode`,`cityId`) VALUES (?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `GeoSuburb`(`suburbId` INTEGER, `suburbName` TEXT, `postalCode` TEXT, `cityId` INTEGER, PRIMARY KEY(`suburbId`))";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `GeoSuburb` WHERE `suburbId`=?";
   }

   @Override
   public final Class<GeoSuburb> getModelClass() {
      return GeoSuburb.class;
   }

   @Override
   public final Property getProperty(String columnName) {
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      switch (quotedName) {
         case "`suburbId`":
            return suburbId;
         case "`suburbName`":
            return suburbName;
         case "`cityId`":
            return cityId;
         case "`postalCode`":
            return postalCode;
         default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
   }

   @Override
   public final String getTableName() {
      return "`GeoSuburb`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `GeoSuburb` SET `suburbId`=?,`suburbName`=?,`postalCode`=?,`cityId`=? WHERE `suburbId`=?";
   }

   @Override
   public final void loadFromCursor(FlowCursor cursor, GeoSuburb suburb) {
      suburb.setSuburbId(cursor.getIntOrDefault("suburbId", null));
      suburb.setSuburbName(cursor.getStringOrDefault("suburbName"));
      suburb.setPostalCode(cursor.getStringOrDefault("postalCode"));
      suburb.setCityId(cursor.getIntOrDefault("cityId", null));
   }

   @Override
   public final GeoSuburb newInstance() {
      return new GeoSuburb();
   }
}
