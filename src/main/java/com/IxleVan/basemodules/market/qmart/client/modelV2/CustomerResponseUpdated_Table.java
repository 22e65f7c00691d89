/*
 * Maps CustomerResponseUpdated to the customerResponseUpdated SQLite table for DBFlow. It supplies
 * the create, insert, update and delete SQL, binds model getters into those statements by
 * position, and fills a model from a cursor through its setters. customerId is the primary key, so
 * updates, deletes and exists checks all match on it alone. The placeholder order in each SQL
 * string must match the bind order in the paired bind method, or values land in the wrong columns.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class CustomerResponseUpdated_Table extends ModelAdapter<CustomerResponseUpdated> {
    /**
     * Typed column handles for building queries; ALL_COLUMN_PROPERTIES lists them in the same
     * order as the insert columns.
     */
    public static final Property<Integer> customerId = new Property<Integer>(CustomerResponseUpdated.class, "customerId");
    public static final Property<Integer> addressId = new Property<Integer>(CustomerResponseUpdated.class, "addressId");
    public static final Property<Integer> shopId = new Property<Integer>(CustomerResponseUpdated.class, "shopId");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {customerId, addressId,
            shopId};

	public CustomerResponseUpdated_Table(DatabaseDefinition Database) {
		super(Database);
	}

	@Override
	public final Property getProperty(String columnName) {
		// Quoting first lets callers pass a name with or without backticks, so both reach the same
		// case; any other name throws IllegalArgumentException.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`customerId`":
				return customerId;
			case "`addressId`":
				return addressId;
			case "`shopId`":
				return shopId;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
    @Override
    public final IProperty[] getAllColumnProperties(){
    	        return ALL_COLUMN_PROPERTIES;
    }
	@Override
	public final String getTableName() {
		return "`customerResponseUpdated`";
	}

	@Override
	public final Class<CustomerResponseUpdated> getModelClass() {
		return CustomerResponseUpdated.class;
	}
	
	@Override
	public final OperatorGroup getPrimaryConditionClause(CustomerResponseUpdated model) {
		// The key condition is customerId alone, so two models with the same customerId but
		// different address or shop ids count as the same row.
		OperatorGroup clause = new OperatorGroup();clause.and(customerId.eq(model.getCustomerId()));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `customerResponseUpdated`(`customerId`,`addressId`,`shopId`) VALUES (?,?,?)";
	}
	@Override
	public final CustomerResponseUpdated newInstance() {
		return new CustomerResponseUpdated();
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, CustomerResponseUpdated model) {		((BaseDatabaseStatement) statement).bindNumberOrNull(1,  model.getCustomerId());
	}
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, CustomerResponseUpdated model, int start) {
		((BaseDatabaseStatement) statement).bindNumberOrNull(start + 1,  model.getCustomerId());		((BaseDatabaseStatement) statement).bindNumberOrNull(start + 2,  model.getAddressId());		((BaseDatabaseStatement) statement).bindNumberOrNull(start + 3,  model.getShopId());
	}
	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, CustomerResponseUpdated model) {
		((BaseDatabaseStatement) statement).bindNumberOrNull(1,  model.getCustomerId());		((BaseDatabaseStatement) statement).bindNumberOrNull(2,  model.getAddressId());		((BaseDatabaseStatement) statement).bindNumberOrNull(3,  model.getShopId());		((BaseDatabaseStatement) statement).bindNumberOrNull(4,  model.getCustomerId());
	}
	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `customerResponseUpdated` WHERE `customerId`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `customerResponseUpdated` SET `customerId`=?,`addressId`=?,`shopId`=? WHERE `customerId`=?";
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `customerResponseUpdated`(`customerId` INTEGER, `addressId` INTEGER, `shopId` INTEGER, PRIMARY KEY(`customerId`))";
	}

	@Override
	public final void bindToInsertValues(ContentValues values, CustomerResponseUpdated model) {
		values.put("`customerId`", model.getCustomerId());		values.put("`addressId`", model.getAddressId());		values.put("`shopId`", model.getShopId());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, CustomerResponseUpdated model) {
		// The null default turns a missing or null column into a null Integer rather than 0.
		model.setCustomerId(cursor.getIntOrDefault("customerId", null));		model.setAddressId(cursor.getIntOrDefault("addressId", null));		model.setShopId(cursor.getIntOrDefault("shopId", null));
	}

	@Override
	public final boolean exists(CustomerResponseUpdated model, DatabaseWrapper database) {
		// Runs a select on the table filtered by the customerId condition and returns true if at
		// least one row matches.
		return new Where<>(new From<>(SQLite.select(), CustomerResponseUpdated.class), new SQLOperator[]{getPrimaryConditionClause(model)}).exists(database);
	}
}
