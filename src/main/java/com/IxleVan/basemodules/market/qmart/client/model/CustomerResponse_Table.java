/*
 * Maps CustomerResponse objects to the DBFlow `customerResponse` table, which has two integer
 * columns and `customerID` as primary key. Unlike the other adapters, it reads and writes the
 * model's customerID and addressID fields directly rather than through accessors. The bind methods
 * fill the placeholders of the INSERT, UPDATE and DELETE strings in column order, and
 * loadFromCursor copies a row back into a new instance.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CustomerResponse_Table extends ModelAdapter<CustomerResponse> {
  /**
   * Primary key; the update and delete WHERE clauses and exists all match on it.
   */
  public static final Property<Integer> customerID = new Property<Integer>(CustomerResponse.class, "customerID");

  public static final Property<Integer> addressID = new Property<Integer>(CustomerResponse.class, "addressID");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{customerID,addressID};

  public CustomerResponse_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CustomerResponse> getModelClass() {
    return CustomerResponse.class;
  }

  @Override
  public final String getTableName() {
    return "`customerResponse`";
  }

  @Override
  public final CustomerResponse newInstance() {
    return new CustomerResponse();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts the name with or without backticks; anything other than the two columns throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`customerID`": {
        return customerID;
      }
      case "`addressID`": {
        return addressID;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // No foreign key is declared, so addressID is stored as a plain integer that SQLite does not
    // check against another table.
    return "CREATE TABLE IF NOT EXISTS `customerResponse`(`customerID` INTEGER, `addressID` INTEGER, PRIMARY KEY(`customerID`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CustomerResponse model, int start) {
    // With start 0, customerID binds to placeholder 1 and addressID to 2, following the INSERT
    // column list.
    statement.bindLong(start + 1, model.customerID);
    statement.bindLong(start + 2, model.addressID);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CustomerResponse model) {
    values.put("`customerID`", model.customerID);
    values.put("`addressID`", model.addressID);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CustomerResponse model) {
    // Positions 1 and 2 fill the SET list, and position 3 repeats customerID for the WHERE clause,
    // so the row updated is the one keyed by the model's current customerID.
    statement.bindLong(1, model.customerID);
    statement.bindLong(2, model.addressID);
    statement.bindLong(3, model.customerID);
  }

  @Override
  public final boolean exists(CustomerResponse model, DatabaseWrapper wrapper) {
    // Counts rows whose customerID matches; true when one exists.
    return SQLite.selectCountOf().from(CustomerResponse.class).where(getPrimaryConditionClause(model)).hasData( wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CustomerResponse model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only customerID takes part; addressID does not affect which row a model matches.
    clause.and(customerID.eq(model.customerID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `customerResponse`(`customerID`,`addressID`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `customerResponse` SET `customerID`=?,`addressID`=? WHERE `customerID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `customerResponse` WHERE `customerID`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CustomerResponse model) {
    // Both columns are assigned straight into the public fields.
    model.customerID = cursor.getIntOrDefault("customerID");
    model.addressID = cursor.getIntOrDefault("addressID");
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CustomerResponse model) {
    // Fills the one placeholder in `DELETE ... WHERE customerID=?`.
    statement.bindLong(1, model.customerID);
  }
}
