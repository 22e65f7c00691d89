/*
 * Maps ProviderTypeModel to the SQLite table providerType for DBFlow: it holds the column
 * properties, the SQL for create, insert, update and delete, the code that binds a model's fields
 * to those statements, and the code that fills a model from a cursor. The column order name, id,
 * image URL is shared by ALL_COLUMN_PROPERTIES, the insert SQL and the insert bindings, so the
 * three must change together. Rows are keyed by providerType_id, which the update, delete and
 * existence paths all match on.
 */
package com.IxleVan.basemodules.billPayment.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ProviderTypeModel_Table extends ModelAdapter<ProviderTypeModel>{

    public static final Property<String> providerType_name = new Property<String>(ProviderTypeModel.class, "providerType_name");

    public static final Property<Integer> providerType_id = new Property<Integer>(ProviderTypeModel.class, "providerType_id");

    public static final Property<String> image_url = new Property<String>(ProviderTypeModel.class, "image_url");

    /**
     * Same order as the columns in the creation and insert SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{providerType_name,providerType_id,image_url};

    public ProviderTypeModel_Table(DatabaseDefinition databaseDefinition){
      super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties(){
      return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The name is quoted with backticks first, so both "image_url" and "`image_url`" match; any
     * other name throws IllegalArgumentException instead of returning null.
     */
    public final Property getProperty(String columnName){
      columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName){
        case "`providerType_name`":{
          return providerType_name;
        }
        case "`providerType_id`":{
          return providerType_id;
        }
        case "`image_url`":{
          return image_url;
        }
        default:{
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
      }
    }

    public final String getCreationQuery(){
      // IF NOT EXISTS lets this run against a database that already has the table; with the id as
      // primary key, a second insert with the same id violates the key.
      return "CREATE TABLE IF NOT EXISTS `providerType`(`providerType_name` TEXT, `providerType_id` INTEGER, `image_url` TEXT, PRIMARY KEY(`providerType_id`))";
    }

    public final String getCompiledStatementQuery(){
      return "INSERT INTO `providerType`(`providerType_name`,`providerType_id`,`image_url`) VALUES (?,?,?)";
    }

    public final Class<ProviderTypeModel> getModelClass(){
      return ProviderTypeModel.class;
    }

    public final ProviderTypeModel newInstance(){
      return new ProviderTypeModel();
    }

    public final String getTableName(){
      return "`providerType`";
    }

    public final String getUpdateStatementQuery(){
      // The id is bound twice from the same getter, once in SET and once as the fourth parameter
      // in WHERE, so an update cannot move a row to another id.
      return "UPDATE `providerType` SET `providerType_name`=?,`providerType_id`=?,`image_url`=? WHERE `providerType_id`=?";
    }

    public final String getDeleteStatementQuery(){
      return "DELETE FROM `providerType` WHERE `providerType_id`=?";
    }

    public final void bindToInsertValues(ContentValues values,ProviderTypeModel model){
      values.put(( "`providerType_name`"), model.getProviderType_name());
      // ContentValues receives the int id boxed as an Integer.
      values.put(( "`providerType_id`"), model.getProviderType_id() );
      values.put(( "`image_url`"), model.getImage_url());
    }

    /**
     * start is an offset added to each 1-based index; with start 0 the name, id and URL go to
     * parameters 1, 2 and 3, matching the VALUES order.
     */
    public final void bindToInsertStatement(DatabaseStatement statement,ProviderTypeModel model,int start){
      DatabaseStatement binder = (DatabaseStatement) statement;
      binder.bindString(1 + ( start ++ ),model.getProviderType_name());
      binder.bindLong(1 + ( start ++ ),model.getProviderType_id());
      binder.bindString(1 + ( start ++ ),model.getImage_url());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement,ProviderTypeModel model){
      DatabaseStatement binder = (DatabaseStatement) statement;
      binder.bindString(1,model.getProviderType_name());
      binder.bindLong(2,model.getProviderType_id());
      binder.bindString(3,model.getImage_url());
      binder.bindLong(4,model.getProviderType_id());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement,ProviderTypeModel model){
      // Binds the id to the single placeholder in the delete SQL.
      statement.bindLong(1,model.getProviderType_id());
    }

    /**
     * Runs a SELECT filtered by the model's id and reports whether any row comes back.
     */
    public final boolean exists(ProviderTypeModel model,DatabaseWrapper wrapper){
      Select clauseGroup = SQLite.select();
      From<ProviderTypeModel> modelQueryBuilder = new From<ProviderTypeModel>(clauseGroup, ProviderTypeModel.class);
      SQLOperator[] conditions = {this.getPrimaryConditionClause(model)};
      return new Where<ProviderTypeModel>(modelQueryBuilder, conditions).hasData(wrapper);
    }

    /**
     * The group holds only the id comparison, the same key the update and delete SQL use.
     */
    public final OperatorGroup getPrimaryConditionClause(ProviderTypeModel model){
      OperatorGroup conditionGroup = new OperatorGroup();
      conditionGroup.and(providerType_id.eq(model.getProviderType_id()));
      return conditionGroup;
    }

    /**
     * Columns are read by name, so cursor column order does not matter; a missing or null id
     * becomes 0 and missing text columns become null.
     */
    public final void loadFromCursor(FlowCursor cursor,ProviderTypeModel model){
      model.setProviderType_name(cursor.getStringOrDefault("providerType_name"));
      model.setProviderType_id(cursor.getIntOrDefault("providerType_id"));
      model.setImage_url(cursor.getStringOrDefault("image_url"));
    }
}
