/*
 * Maps AirtimeTransactedNumber to the SQLite table `IntlTransactedNumbers` for DBFlow. It supplies
 * the create, insert, update and delete SQL and binds model fields to their placeholders in the
 * same column order. The static Property fields name each column for typed queries, and
 * getProperty turns a column name back into one of them. Saving is handed to an
 * AutoIncrementModelSaver, and updateAutoIncrement writes a generated id back into the model.
 * Reading runs loadFromCursor, which fills the model through its setters, so setNumber's zero
 * stripping also applies to loaded rows.
 */
package com.IxleVan.basemodules.Airtime;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

public final class AirtimeTransactedNumber_Table extends ModelAdapter<AirtimeTransactedNumber>
{

	public static final Property<Long> id = new Property<Long>(AirtimeTransactedNumber.class, "id");

	public static final Property<String> msisdn = new Property<String>(AirtimeTransactedNumber.class, "msisdn");

	public static final Property<String> countryName = new Property<String>(AirtimeTransactedNumber.class, "countryName");

	public static final Property<String> countryCode = new Property<String>(AirtimeTransactedNumber.class, "countryCode");

	public static final Property<String> dialingCode = new Property<String>(AirtimeTransactedNumber.class, "dialingCode");

	public static final Property<String> network = new Property<String>(AirtimeTransactedNumber.class, "network");

	public static final Property<String> operatorId = new Property<String>(AirtimeTransactedNumber.class, "operatorId");

	public static final Property<String> product = new Property<String>(AirtimeTransactedNumber.class, "product");

	public static final Property<String> sellingPrice = new Property<String>(AirtimeTransactedNumber.class, "sellingPrice");

	public static final Property<String> number = new Property<String>(AirtimeTransactedNumber.class, "number");

	public static final Property<String> dateTime = new Property<String>(AirtimeTransactedNumber.class, "dateTime");

	public static final Property<String> label = new Property<String>(AirtimeTransactedNumber.class, "label");

	/**
	 * Order matches the column order in the creation and compiled insert queries; a new column has
	 * to be added here, in each query string and in each bind method together.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = { id, msisdn, countryName, countryCode, dialingCode, network, operatorId , product, sellingPrice, number, dateTime, label };

	public AirtimeTransactedNumber_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<AirtimeTransactedNumber> getModelClass() {
		return AirtimeTransactedNumber.class;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final String getTableName() {
		// The backticks are part of the returned name so it can be placed into SQL as is; the
		// table name is not derived from the class name.
		return "`IntlTransactedNumbers`";
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, AirtimeTransactedNumber model) {
		// Adds `id` and then delegates the rest, so the full and insert-only bindings cannot drift
		// apart.
		contentValues.put("`id`", model.getId());
		bindToInsertValues(contentValues, model);
	}

	/**
	 * Leaves out `id` so SQLite assigns it through AUTOINCREMENT.
	 */
	public final void bindToInsertValues(ContentValues contentValues, AirtimeTransactedNumber model) {

		contentValues.put("`msisdn`", model.getMsisdn());
		contentValues.put("`countryName`", model.getCountryName());
		contentValues.put("`countryCode`", model.getCountryCode());
		contentValues.put("`dialingCode`", model.getDialingCode());
		contentValues.put("`network`", model.getNetwork());
		contentValues.put("`operatorId`", model.getOperatorId());
		contentValues.put("`product`", model.getProduct());
		contentValues.put("`sellingPrice`", model.getSellingPrice());
		contentValues.put("`number`", model.getNumber());
		contentValues.put("`dateTime`", model.getDateTime());
		contentValues.put("`label`", model.getLabel());
	}

	/**
	 * Binds the eleven non-id columns at start+1 through start+11: with start 0 they fill
	 * placeholders 1 to 11 of the insert query, and with start 1 they fill 2 to 12 of the compiled
	 * query after `id`.
	 */
	public final void bindToInsertStatement(DatabaseStatement databaseStatement, AirtimeTransactedNumber model, int start) {

		// The cast requires a BaseDatabaseStatement, whose bindStringOrNull binds SQL NULL for a
		// null string; any other statement type throws ClassCastException here.
		BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
		statement.bindStringOrNull(start + 1, model.getMsisdn());
		statement.bindStringOrNull(start + 2, model.getCountryName());
		statement.bindStringOrNull(start + 3, model.getCountryCode());
		statement.bindStringOrNull(start + 4, model.getDialingCode());
		statement.bindStringOrNull(start + 5, model.getNetwork());
		statement.bindStringOrNull(start + 6, model.getOperatorId());
		statement.bindStringOrNull(start + 7, model.getProduct());
		statement.bindStringOrNull(start + 8, model.getSellingPrice());
		statement.bindStringOrNull(start + 9, model.getNumber());
		statement.bindStringOrNull(start + 10, model.getDateTime());
		statement.bindStringOrNull(start + 11, model.getLabel());
	}

	@Override
	public final void bindToStatement(DatabaseStatement databaseStatement, AirtimeTransactedNumber model) {
		// Placeholder 1 is `id` in the compiled insert query, so the remaining fields start at
		// offset 1.
		databaseStatement.bindLong(1, model.getId());
		bindToInsertStatement(databaseStatement, model, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AirtimeTransactedNumber model) {

		// Placeholders 1 to 12 are the SET list with `id` first, in the update query's column
		// order.
		databaseStatement.bindLong(1, model.getId());
		BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
		statement.bindStringOrNull(2, model.getMsisdn());
		statement.bindStringOrNull(3, model.getCountryName());
		statement.bindStringOrNull(4, model.getCountryCode());
		statement.bindStringOrNull(5, model.getDialingCode());
		statement.bindStringOrNull(6, model.getNetwork());
		statement.bindStringOrNull(7, model.getOperatorId());
		statement.bindStringOrNull(8, model.getProduct());
		statement.bindStringOrNull(9, model.getSellingPrice());
		statement.bindStringOrNull(10, model.getNumber());
		statement.bindStringOrNull(11, model.getDateTime());
		statement.bindStringOrNull(12, model.getLabel());

		// Placeholder 13 is the WHERE `id`=? clause, so the row is matched by the same id that was
		// written into SET.
		databaseStatement.bindLong(13, model.getId());
	}

	@Override
	public final boolean exists(AirtimeTransactedNumber model, DatabaseWrapper wrapper) {
		// Returns false for an id of 0 or less without querying, so an unsaved model is never
		// looked up; otherwise it selects by primary key and reports whether a row came back.
		return model.getId() > 0 && new Where<>(new From<>(SQLite.select(), AirtimeTransactedNumber.class), new SQLOperator[] { getPrimaryConditionClause(model) }).exists(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(AirtimeTransactedNumber model) {
		OperatorGroup clause = new OperatorGroup();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final Property getProperty(String columnName) {
		// Quoting first lets both "label" and "`label`" match the backticked cases below.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`dateTime`": {
				return dateTime;
			}
			case "`label`": {
				return label;
			}
			case "`dialingCode`": {
				return dialingCode;
			}
			case "`countryCode`": {
				return countryCode;
			}
			case "`countryName`": {
				return countryName;
			}
			case "`network`": {
				return network;
			}
			case "`operatorId`": {
				return operatorId;
			}
			case "`id`": {
				return id;
			}
			case "`sellingPrice`": {
				return sellingPrice;
			}
			case "`msisdn`": {
				return msisdn;
			}
			case "`product`": {
				return product;
			}
			case "`number`": {
				return number;
			}
			default:
				// Reached for any name that is not a column of this table, for example "labels".
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final Number getAutoIncrementingId(AirtimeTransactedNumber model) {
		return model.getId();
	}

	@Override
	public final void updateAutoIncrement(AirtimeTransactedNumber model, Number id) {
		// Receives the new row id after an insert; longValue narrows whatever Number type arrives
		// to the model's long.
		model.setId(id.longValue());
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Carries `id` as its first placeholder and pairs with bindToStatement;
		// getInsertStatementQuery below omits `id` so the database chooses it.
		return "INSERT INTO `IntlTransactedNumbers`(`id`,`msisdn`,`countryName`,`countryCode`,`dialingCode`,`network`,`operatorId`,`product`,`sellingPrice`,`number`,`dateTime`,`label`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Thirteen placeholders, twelve SET values then the WHERE id, all filled by
		// bindToUpdateStatement.
		return "UPDATE `IntlTransactedNumbers` SET `id`=?,`msisdn`=?,`countryName`=?,`countryCode`=?,`dialingCode`=?,`network`=?,`operatorId`=?,`product`=?,`sellingPrice`=?,`number`=?,`dateTime`=?,`label`=? WHERE `id`=?";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `IntlTransactedNumbers`(`msisdn`,`countryName`,`countryCode`,`dialingCode`,`network`,`operatorId`,`product`,`sellingPrice`,`number`,`dateTime`,`label`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final ModelSaver<AirtimeTransactedNumber> createSingleModelSaver() {
		return new AutoIncrementModelSaver<>();
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS keeps a repeated creation from failing; every column except `id` is TEXT,
		// including sellingPrice and dateTime.
		return "CREATE TABLE IF NOT EXISTS `IntlTransactedNumbers`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msisdn` TEXT, `countryName` TEXT, `countryCode` TEXT, `dialingCode` TEXT, `network` TEXT, `operatorId` TEXT, `product` TEXT, `sellingPrice` TEXT, `number` TEXT, `dateTime` TEXT, `label` TEXT)";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, AirtimeTransactedNumber model) {
		// The OrDefault getters return a default instead of failing when a column is NULL or
		// missing, so a row without an id loads as 0.
		model.setId(cursor.getLongOrDefault("id"));
		model.setMsisdn(cursor.getStringOrDefault("msisdn"));
		model.setCountryName(cursor.getStringOrDefault("countryName"));
		model.setCountryCode(cursor.getStringOrDefault("countryCode"));
		model.setDialingCode(cursor.getStringOrDefault("dialingCode"));
		model.setNetwork(cursor.getStringOrDefault("network"));
		model.setOperatorId(cursor.getStringOrDefault("operatorId"));
		model.setProduct(cursor.getStringOrDefault("product"));
		model.setSellingPrice(cursor.getStringOrDefault("sellingPrice"));
		// Goes through setNumber, which drops one leading zero again.
		model.setNumber(cursor.getStringOrDefault("number"));
		model.setDateTime(cursor.getStringOrDefault("dateTime"));
		model.setLabel(cursor.getStringOrDefault("label"));
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `IntlTransactedNumbers` WHERE `id`=?";
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AirtimeTransactedNumber model) {
		// Deletes by id alone; a model whose id was never set (0) matches no row, because
		// AUTOINCREMENT ids start at 1.
		databaseStatement.bindLong(1, model.getId());
	}

	@Override
	public final AirtimeTransactedNumber newInstance() {
		// Gives DBFlow the empty model that loadFromCursor then fills.
		return new AirtimeTransactedNumber();
	}

}
