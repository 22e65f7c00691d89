/*
 * Maps StatementTransaction objects to and from the SQLite table `StatementTransaction` for
 * DBFlow. Static Property fields name each column for queries, and the SQL strings define the
 * table and its insert, update and delete statements. The bind and load methods copy model fields
 * into statement slots or ContentValues, and back out of a cursor. The Object-typed overrides cast
 * the model and forward to the typed overloads. The datetime column holds a Date as epoch
 * milliseconds, and the currency link holds only the id of a CurrencyConfiguration row, so a
 * column change must be made the same way in the SQL, ALL_COLUMN_PROPERTIES and every bind and
 * load method.
 */
package com.IxleVan.basemodules.statement.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class StatementTransaction_Table extends ModelAdapter {
	public static final Property<String> transactionReference = new Property<String>((Class<?>) StatementTransaction.class, "transactionReference");

	/**
	 * The converter is resolved lazily: the getter looks up the registered adapter for the given
	 * class and returns that adapter's DateConverter, so this static property can be built before
	 * any adapter instance exists.
	 */
	public static final TypeConvertedProperty<Long, Date> datetime = new TypeConvertedProperty<Long, Date>((Class<?>) StatementTransaction.class, "datetime", new TypeConvertedProperty.TypeConverterGetter() {
		@Override
		public TypeConverter getTypeConverter(Class<?> databaseType) {
			return getDateConverter((StatementTransaction_Table) FlowManager.getInstanceAdapter(databaseType));
		}
	});

	public static final Property<String> description = new Property<String>((Class<?>) StatementTransaction.class, "description");

	public static final Property<Double> amount = new Property<Double>((Class<?>) StatementTransaction.class, "amount");

	public static final Property<Float> discount = new Property<Float>((Class<?>) StatementTransaction.class, "discount");

	public static final Property<Float> fee = new Property<Float>((Class<?>) StatementTransaction.class, "fee");

	public static final Property<String> type = new Property<String>((Class<?>) StatementTransaction.class, "type");

	public static final Property<Integer> productId = new Property<Integer>((Class<?>) StatementTransaction.class, "productId");

	public static final Property<Double> value = new Property<Double>((Class<?>) StatementTransaction.class, "value");

	public static final Property<Long> currencyConfiguration_id = new Property<Long>((Class<?>) StatementTransaction.class, "currencyConfiguration_id");

	/**
	 * Kept in the same column order as the creation and insert SQL.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{transactionReference, datetime, description, amount, discount, fee, type, productId, value, currencyConfiguration_id};

	/**
	 * Taken from the converter the holder registers for Date; the bind and load methods below
	 * convert inline with getTime() and new Date(long) rather than calling it.
	 */
	private final DateConverter global_typeConverterDateConverter;

	public StatementTransaction_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// The cast assumes the converter registered for Date.class is a DateConverter; any other
		// type throws ClassCastException here.
		global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
	}

	/**
	 * Static so that the datetime property's getter, which runs in a static context, can reach an
	 * adapter's converter.
	 */
	public static DateConverter getDateConverter(StatementTransaction_Table adapter) {
		return adapter.global_typeConverterDateConverter;
	}

	@Override
	public final Class<StatementTransaction> getModelClass() {
		return StatementTransaction.class;
	}

	@Override
	public final String getTableName() {
		return "`StatementTransaction`";
	}

	@Override
	public void bindToDeleteStatement(DatabaseStatement deleteStatement, Object model) {
		bindToDeleteStatement(deleteStatement, (StatementTransaction) model);
	}

	@Override
	public void bindToUpdateStatement(DatabaseStatement updateStatement, Object model) {
		bindToUpdateStatement(updateStatement, (StatementTransaction) model);
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Eleven placeholders: ten SET values in column order, then the primary key again for the
		// WHERE clause, matching the eleven slots bound in bindToUpdateStatement.
		return "UPDATE `StatementTransaction` SET `transactionReference`=?,`datetime`=?,`description`=?,`amount`=?,`discount`=?,`fee`=?,`type`=?,`productId`=?,`value`=?,`currencyConfiguration_id`=? WHERE `transactionReference`=?";
	}

	@Override
	public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
		bindToInsertStatement(statement, (StatementTransaction) model, start);
	}

	@Override
	public void bindToInsertValues(ContentValues values, Object model) {
		bindToInsertValues(values, (StatementTransaction) model);
	}

	@Override
	public void loadFromCursor(FlowCursor cursor, Object model) {
		loadFromCursor(cursor, (StatementTransaction) model);
	}

	/**
	 * Row identity used by exists: only transactionReference, since it is the sole primary key in
	 * the creation query.
	 */
	public final OperatorGroup getPrimaryConditionClause(StatementTransaction model) {
		final OperatorGroup clause = new OperatorGroup();
		clause.and(transactionReference.eq(model.getTransactionReference()));
		return clause;
	}

	@Override
	public boolean exists(Object model, DatabaseWrapper wrapper) {
		return exists((StatementTransaction) model, wrapper);
	}

	@Override
	public OperatorGroup getPrimaryConditionClause(Object model) {
		return getPrimaryConditionClause((StatementTransaction) model);
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final String getCreationQuery() {
		// transactionReference is the primary key and rejects NULL with ON CONFLICT FAIL. The
		// foreign key's target table name is looked up through FlowManager each time this runs,
		// and NO ACTION means changing or deleting a CurrencyConfiguration row does not cascade
		// into this table.
		return "CREATE TABLE IF NOT EXISTS `StatementTransaction`(`transactionReference` TEXT NOT NULL ON CONFLICT FAIL, `datetime` INTEGER, `description` TEXT, `amount` REAL, `discount` REAL, `fee` REAL, `type` TEXT, `productId` INTEGER, `value` REAL, `currencyConfiguration_id` INTEGER, PRIMARY KEY(`transactionReference`), FOREIGN KEY(`currencyConfiguration_id`) REFERENCES " + FlowManager.getTableName(CurrencyConfiguration.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `StatementTransaction`(`transactionReference`,`datetime`,`description`,`amount`,`discount`,`fee`,`type`,`productId`,`value`,`currencyConfiguration_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final StatementTransaction newInstance() {
		return new StatementTransaction();
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `StatementTransaction` WHERE `transactionReference`=?";
	}

	@Override
	public final Property getProperty(String name) {
		// Wraps a bare name in backticks when needed, so "amount" and "`amount`" both reach the
		// same case; any name not listed, such as a column of another table, throws
		// IllegalArgumentException.
		final String columnName = QueryBuilder.quoteIfNeeded(name);
		switch (columnName) {
			case "`transactionReference`": {
				return transactionReference;
			}
			case "`datetime`": {
				return datetime;
			}
			case "`description`": {
				return description;
			}
			case "`amount`": {
				return amount;
			}
			case "`discount`": {
				return discount;
			}
			case "`fee`": {
				return fee;
			}
			case "`type`": {
				return type;
			}
			case "`productId`": {
				return productId;
			}
			case "`value`": {
				return value;
			}
			case "`currencyConfiguration_id`": {
				return currencyConfiguration_id;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	/**
	 * Slot 1 is the only placeholder in the delete SQL, the primary key.
	 */
	public final void bindToDeleteStatement(DatabaseStatement databaseStatement, StatementTransaction model) {
		((BaseDatabaseStatement) databaseStatement).bindStringOrNull(1, model.getTransactionReference());
	}

	public final void bindToUpdateStatement(DatabaseStatement databaseStatement, StatementTransaction model) {
		BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
		statement.bindStringOrNull(1, model.getTransactionReference());
		// A null date binds SQL NULL; otherwise the Date is stored as its millisecond value, so
		// new Date(1000L) binds 1000.
		if (model.getDatetime() != null) {
			global_typeConverterDateConverter.getClass();
			statement.bindNumberOrNull(2, model.getDatetime() != null ? model.getDatetime().getTime() : null);
		} else {
			statement.bindNumberOrNull(2, (Long) null);
		}
		statement.bindStringOrNull(3, model.getDescription());
		statement.bindDoubleOrNull(4, model.getAmount());
		statement.bindFloatOrNull(5, model.getDiscount());
		statement.bindFloatOrNull(6, model.getFee());
		statement.bindStringOrNull(7, model.getType());
		statement.bindNumberOrNull(8, model.getProductId());
		statement.bindDoubleOrNull(9, model.getValue());
		// Only the related row's id is written; a missing CurrencyConfiguration leaves the foreign
		// key column NULL.
		if (model.getCurrencyConfiguration() != null) {
			statement.bindLong(10, model.getCurrencyConfiguration().getId());
		} else {
			statement.bindNull(10);
		}
		// The key is bound a second time for WHERE `transactionReference`=?, so the row updated is
		// the one whose key equals the model's current value.
		statement.bindStringOrNull(11, model.getTransactionReference());
	}

	/**
	 * Placeholders are offset by start, so start 0 fills slots 1 to 10 of the insert SQL and start
	 * 10 fills slots 11 to 20; the ten slots follow the column list of getCompiledStatementQuery.
	 */
	public final void bindToInsertStatement(DatabaseStatement databaseStatement, StatementTransaction model, int start) {
		BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
		statement.bindStringOrNull(start + 1, model.getTransactionReference());
		if (model.getDatetime() != null) {
			global_typeConverterDateConverter.getClass();
			statement.bindNumberOrNull(start + 2, model.getDatetime() != null ? model.getDatetime().getTime() : null);
		} else {
			statement.bindNumberOrNull(start + 2, (Long) null);
		}
		statement.bindStringOrNull(start + 3, model.getDescription());
		statement.bindDoubleOrNull(start + 4, model.getAmount());
		statement.bindFloatOrNull(start + 5, model.getDiscount());
		statement.bindFloatOrNull(start + 6, model.getFee());
		statement.bindStringOrNull(start + 7, model.getType());
		statement.bindNumberOrNull(start + 8, model.getProductId());
		statement.bindDoubleOrNull(start + 9, model.getValue());
		if (model.getCurrencyConfiguration() != null) {
			statement.bindLong(start + 10, model.getCurrencyConfiguration().getId());
		} else {
			statement.bindNull(start + 10);
		}
	}

	/**
	 * Keys are backtick-quoted column names; datetime goes in as milliseconds and the currency
	 * link as its id or an explicit null.
	 */
	public final void bindToInsertValues(ContentValues values, StatementTransaction model) {
		values.put("`transactionReference`", model.getTransactionReference());
		if (model.getDatetime() != null) {
			global_typeConverterDateConverter.getClass();
			values.put("`datetime`", model.getDatetime() != null ? model.getDatetime().getTime() : null);
		} else {
			values.put("`datetime`", (Long) null);
		}
		values.put("`description`", model.getDescription());
		values.put("`amount`", model.getAmount());
		values.put("`discount`", model.getDiscount());
		values.put("`fee`", model.getFee());
		values.put("`type`", model.getType());
		values.put("`productId`", model.getProductId());
		values.put("`value`", model.getValue());
		if (model.getCurrencyConfiguration() != null) {
			values.put("`currencyConfiguration_id`", model.getCurrencyConfiguration().getId());
		} else {
			values.putNull("`currencyConfiguration_id`");
		}
	}

	@SuppressWarnings("unchecked")
	public final boolean exists(StatementTransaction model, DatabaseWrapper wrapper) {
		// Runs a SELECT on this table filtered by getPrimaryConditionClause, so the result only
		// says whether a row with the same transactionReference is present.
		From from = new From<>(SQLite.select(), StatementTransaction.class);
		return new Where<>(from, new SQLOperator[]{getPrimaryConditionClause(model)}).exists(wrapper);
	}

	public final void loadFromCursor(FlowCursor cursor, StatementTransaction model) {
		model.setTransactionReference(cursor.getStringOrDefault("transactionReference"));
		int index_datetime = cursor.getColumnIndex("datetime");
		// getColumnIndex returns -1 when the cursor lacks the column, for example after a select
		// of only some columns, so an absent column and a NULL value both give a null date.
		if (index_datetime != -1 && !cursor.isNull(index_datetime)) {
			global_typeConverterDateConverter.getClass();
			model.setDatetime(new Date(cursor.getLong(index_datetime)));
		} else {
			global_typeConverterDateConverter.getClass();
			model.setDatetime((Date) null);
		}
		model.setDescription(cursor.getStringOrDefault("description"));
		int index_amount = cursor.getColumnIndex("amount");
		// The same absent-or-NULL check leaves amount null instead of 0.0.
		model.setAmount(index_amount != -1 && !cursor.isNull(index_amount) ? cursor.getDouble(index_amount) : null);
		model.setDiscount(cursor.getFloatOrDefault("discount", null));
		model.setFee(cursor.getFloatOrDefault("fee", null));
		model.setType(cursor.getStringOrDefault("type"));
		model.setProductId(cursor.getIntOrDefault("productId", null));
		int index_value = cursor.getColumnIndex("value");
		// Handled like amount: a missing or NULL column gives null rather than 0.0.
		model.setValue(index_value != -1 && !cursor.isNull(index_value) ? cursor.getDouble(index_value) : null);
		int index_currencyConfiguration_id = cursor.getColumnIndex("currencyConfiguration_id");
		// Creates a bare CurrencyConfiguration carrying only the id; its other fields are not read
		// from its own table here, so a caller needing them must load that row separately.
		if (index_currencyConfiguration_id != -1 && !cursor.isNull(index_currencyConfiguration_id)) {
			model.setCurrencyConfiguration(new CurrencyConfiguration());
			model.getCurrencyConfiguration().setId(cursor.getLong(index_currencyConfiguration_id));
		} else {
			model.setCurrencyConfiguration(null);
		}
	}
}
