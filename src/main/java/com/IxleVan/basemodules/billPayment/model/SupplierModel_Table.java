/*
 * Maps SupplierModel to the SQLite table supplier for DBFlow: column properties, SQL for create,
 * insert, update and delete, statement binding and cursor loading. The column order name, code,
 * image URL, type id is shared by ALL_COLUMN_PROPERTIES, the SQL text and the binders, so a change
 * must touch all of them. Unlike providerType, rows are keyed by the text column provider_code,
 * which update, delete, the existence check and the primary condition all match on.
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

public final class SupplierModel_Table extends ModelAdapter<SupplierModel>{

    public static final Property<String> provider_name = new Property<String>(SupplierModel.class, "provider_name");

    public static final Property<String> provider_code = new Property<String>(SupplierModel.class, "provider_code");

    public static final Property<String> image_url = new Property<String>(SupplierModel.class, "image_url");

    public static final Property<Integer> providerType_id = new Property<Integer>(SupplierModel.class, "providerType_id");

    /**
     * Same order as the columns in the creation and insert SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{provider_name,provider_code,image_url,providerType_id};

    public SupplierModel_Table(DatabaseDefinition databaseDefinition){
      super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties(){
      return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Quoting first means a bare or backticked name both match; unknown names throw
     * IllegalArgumentException instead of returning null.
     */
    public final Property getProperty(String columnName){
      columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName){
        case "`provider_name`":{
          return provider_name;
        }
        case "`provider_code`":{
          return provider_code;
        }
        case "`image_url`":{
          return image_url;
        }
        case "`providerType_id`":{
          return providerType_id;
        }
        default:{
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
      }
    }

    public final String getCreationQuery(){
      // provider_code is a TEXT primary key, so two suppliers with equal codes, such as two CSV
      // lines with the same code, collide on insert.
      return "CREATE TABLE IF NOT EXISTS `supplier`(`provider_name` TEXT, `provider_code` TEXT, `image_url` TEXT, `providerType_id` INTEGER, PRIMARY KEY(`provider_code`))";
    }

    public final String getCompiledStatementQuery(){
      return "INSERT INTO `supplier`(`provider_name`,`provider_code`,`image_url`,`providerType_id`) VALUES (?,?,?,?)";
    }

    public final Class<SupplierModel> getModelClass(){
      return SupplierModel.class;
    }

    public final SupplierModel newInstance(){
      return new SupplierModel();
    }

    public final String getTableName(){
      return "`supplier`";
    }

    public final String getUpdateStatementQuery(){
      // Parameter 2 sets the code and parameter 5 matches it in WHERE, both bound from
      // getProvider_code, so an update keeps the key unchanged.
      return "UPDATE `supplier` SET `provider_name`=?,`provider_code`=?,`image_url`=?,`providerType_id`=? WHERE `provider_code`=?";
    }

    public final String getDeleteStatementQuery(){
      return "DELETE FROM `supplier` WHERE `provider_code`=?";
    }

    public final void bindToInsertValues(ContentValues values,SupplierModel model){
      values.put(( "`provider_name`"), model.getProvider_name());
      values.put(( "`provider_code`"), model.getProvider_code());
      values.put(( "`image_url`"), model.getImage_url());
      // The int type id goes in boxed as an Integer; the text values may be null, as image_url is
      // for CSV-built models.
      values.put(( "`providerType_id`"), model.getProviderType_id() );
    }

    /**
     * With start 0 the four values go to parameters 1 through 4 in VALUES order; a nonzero start
     * shifts them all by that amount.
     */
    public final void bindToInsertStatement(DatabaseStatement statement,SupplierModel model,int start){
      DatabaseStatement binder = (DatabaseStatement) statement;
      binder.bindString(1 + ( start ++ ),model.getProvider_name());
      binder.bindString(1 + ( start ++ ),model.getProvider_code());
      binder.bindString(1 + ( start ++ ),model.getImage_url());
      binder.bindLong(1 + ( start ++ ),model.getProviderType_id());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement,SupplierModel model){
      DatabaseStatement binder = (DatabaseStatement) statement;
      binder.bindString(1,model.getProvider_name());
      binder.bindString(2,model.getProvider_code());
      binder.bindString(3,model.getImage_url());
      binder.bindLong(4,model.getProviderType_id());
      binder.bindString(5,model.getProvider_code());
    }

    /**
     * Binds the code to the single placeholder in the delete SQL.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement,SupplierModel model){
      ((DatabaseStatement) statement).bindString(1,model.getProvider_code());
    }

    /**
     * True when a row with the model's provider_code is present, checked by a SELECT filtered on
     * the primary condition.
     */
    public final boolean exists(SupplierModel model,DatabaseWrapper wrapper){
      Select clauseGroup = SQLite.select();
      From<SupplierModel> modelQueryBuilder = new From<SupplierModel>(clauseGroup, SupplierModel.class);
      SQLOperator[] conditions = {this.getPrimaryConditionClause(model)};
      return new Where<SupplierModel>(modelQueryBuilder, conditions).hasData(wrapper);
    }

    /**
     * Compares only provider_code, the same key the update and delete SQL use.
     */
    public final OperatorGroup getPrimaryConditionClause(SupplierModel model){
      OperatorGroup conditionGroup = new OperatorGroup();
      conditionGroup.and(provider_code.eq(model.getProvider_code()));
      return conditionGroup;
    }

    /**
     * Columns are read by name; a missing or null providerType_id becomes 0 and missing text
     * columns become null.
     */
    public final void loadFromCursor(FlowCursor cursor,SupplierModel model){
      model.setProvider_name(cursor.getStringOrDefault("provider_name"));
      model.setProvider_code(cursor.getStringOrDefault("provider_code"));
      model.setImage_url(cursor.getStringOrDefault("image_url"));
      model.setProviderType_id(cursor.getIntOrDefault("providerType_id"));
    }
}
