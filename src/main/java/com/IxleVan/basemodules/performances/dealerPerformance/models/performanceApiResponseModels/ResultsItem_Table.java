/*
 * Maps ResultsItem objects to and from the SQLite table `ResultsItem` for DBFlow. The static
 * Property columns feed query building, fixed SQL strings define create, insert, update and
 * delete, and the bind methods fill those statements' placeholders in the same column order.
 * Insert paths leave out id so SQLite's AUTOINCREMENT assigns it, and updateAutoIncrement then
 * writes the new value back. Update, delete and exists all locate a row by id alone, while
 * loadFromCursor runs the other way, copying a result row's columns into a model.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ResultsItem_Table extends ModelAdapter<ResultsItem> {

	/**
	 * Typed column handles used to build conditions such as id.eq(...) in
	 * getPrimaryConditionClause; each name matches a column in getCreationQuery.
	 */
	public static final Property<Integer> id = new Property(ResultsItem.class, "id");

	public static final Property<Integer> year = new Property(ResultsItem.class, "year");

	public static final Property<Integer> month = new Property(ResultsItem.class, "month");

	public static final Property<Integer> value = new Property(ResultsItem.class, "value");

	public static final Property<Integer> efficiency = new Property(ResultsItem.class, "efficiency");

	public static final Property<String> dealerCode = new Property(ResultsItem.class, "dealerCode");

	public static final Property<String> tableName = new Property(ResultsItem.class, "tableName");

	public static final Property<String> code = new Property(ResultsItem.class, "code");

	/**
	 * The order here matches the column order of getCompiledStatementQuery and
	 * getUpdateStatementQuery.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,year,month,value,efficiency,dealerCode,tableName,code};

	@Override
	public final Class<ResultsItem> getModelClass() {
		return ResultsItem.class;
	}

	@Override
	public final String getTableName() {
		return "`ResultsItem`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final ResultsItem newInstance() {
		return new ResultsItem();
	}

	/**
	 * Marks id as generated by the database, which is why getInsertStatementQuery leaves it out.
	 */
	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final Number getAutoIncrementingId(ResultsItem model) {
		return model.getId();
	}

	/**
	 * Full insert including id, with eight placeholders filled by bindToStatement.
	 */
	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `ResultsItem`(`id`,`year`,`month`,`value`,`efficiency`,`dealerCode`,`tableName`,`code`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `ResultsItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `year` INTEGER, `month` INTEGER, `value` INTEGER, `efficiency` INTEGER, `dealerCode` TEXT, `tableName` TEXT, `code` TEXT)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `ResultsItem` WHERE `id`=?";
	}

	/**
	 * Seven placeholders and no id; bindToInsertStatement fills them with start 0, so year lands
	 * at 1 and code at 7.
	 */
	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `ResultsItem`(`year`,`month`,`value`,`efficiency`,`dealerCode`,`tableName`,`code`) VALUES (?,?,?,?,?,?,?)";
	}

	/**
	 * Nine placeholders: eight SET values plus the id in the WHERE clause.
	 */
	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `ResultsItem` SET `id`=?,`year`=?,`month`=?,`value`=?,`efficiency`=?,`dealerCode`=?,`tableName`=?,`code`=? WHERE `id`=?";
	}

	/**
	 * Binds the seven non-id columns at start+1 through start+7, where start shifts them past any
	 * earlier placeholders; for example, start 1 from bindToStatement puts year at 2 and code at
	 * 8. Integer columns go through bindNumberOrNull so that a null getter value is bound as NULL.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, ResultsItem model, int start) {
		Integer onBindincludedYear = model.getYear();
		DatabaseStatement sqliteStatementBinder = (DatabaseStatement) statement;
		sqliteStatementBinder.bindNumberOrNull(start + 1, onBindincludedYear);
		sqliteStatementBinder.bindNumberOrNull(start + 2, model.getMonth());
		sqliteStatementBinder.bindNumberOrNull(start + 3, model.getValue());
		sqliteStatementBinder.bindNumberOrNull(start + 4, model.getEfficiency());
		sqliteStatementBinder.bindString(start + 5, model.getDealerCode());
		sqliteStatementBinder.bindString(start + 6, model.getTableName());
		sqliteStatementBinder.bindString(start + 7, model.getCode());
	}

	/**
	 * The id is bound twice, at 1 for the SET list and at 9 for the WHERE clause, so the row is
	 * matched by its id and that id is rewritten to the same value.
	 */
	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, ResultsItem model) {
		statement.bindLong(1, model.getId());
		Integer onBindincludedYear = model.getYear();
		DatabaseStatement sqliteStatementBinder = (DatabaseStatement) statement;
		sqliteStatementBinder.bindNumberOrNull(2, onBindincludedYear);
		sqliteStatementBinder.bindNumberOrNull(3, model.getMonth());
		sqliteStatementBinder.bindNumberOrNull(4, model.getValue());
		sqliteStatementBinder.bindNumberOrNull(5, model.getEfficiency());
		sqliteStatementBinder.bindString(6, model.getDealerCode());
		sqliteStatementBinder.bindString(7, model.getTableName());
		sqliteStatementBinder.bindString(8, model.getCode());
		statement.bindLong(9, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, ResultsItem model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, ResultsItem model) {
		// Puts id first, then reuses bindToInsertValues so both paths share the seven other
		// columns.
		contentValues.put("`id`", model.getId());
		bindToInsertValues(contentValues, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, ResultsItem model) {
		values.put("`year`", model.getYear());
		values.put("`month`", model.getMonth());
		values.put("`value`", model.getValue());
		values.put("`efficiency`", model.getEfficiency());
		values.put("`dealerCode`", model.getDealerCode());
		values.put("`tableName`", model.getTableName());
		values.put("`code`", model.getCode());
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, ResultsItem model) {
		statement.bindLong(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final boolean exists(ResultsItem model, DatabaseWrapper wrapper) {
		// An id of 0 or less counts as not stored and short-circuits before any query runs;
		// otherwise a SELECT filtered by the id clause decides.
		return model.getId() > 0 && new Where<>(new From<>(SQLite.select(), ResultsItem.class), getPrimaryConditionClause(model)).exists(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(ResultsItem model) {
		OperatorGroup clause = new OperatorGroup();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final Property getProperty(String quoted) {
		// Quoting first lets both year and `year` match the backticked case labels; any other name
		// throws.
		final String name = QueryBuilder.quoteIfNeeded(quoted);
		switch(name) {
			case "`id`": {
				return id;
			}
			case "`year`": {
				return year;
			}
			case "`month`": {
				return month;
			}
			case "`value`": {
				return value;
			}
			case "`efficiency`": {
				return efficiency;
			}
			case "`dealerCode`": {
				return dealerCode;
			}
			case "`tableName`": {
				return tableName;
			}
			case "`code`": {
				return code;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}

	@Override
	public final void updateAutoIncrement(ResultsItem model, Number id) {
		model.setId(id.intValue());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, ResultsItem model) {
		// The nullable Integer columns pass null as their default, so a NULL column leaves the
		// field null instead of a number; id uses the overload without a default.
		model.setId(cursor.getIntOrDefault("id"));
		model.setYear(cursor.getIntOrDefault("year", null));
		model.setMonth(cursor.getIntOrDefault("month", null));
		model.setValue(cursor.getIntOrDefault("value", null));
		model.setEfficiency(cursor.getIntOrDefault("efficiency", null));
		model.setDealerCode(cursor.getStringOrDefault("dealerCode"));
		model.setTableName(cursor.getStringOrDefault("tableName"));
		model.setCode(cursor.getStringOrDefault("code"));
	}

	@Override
	public final ModelSaver<ResultsItem> createSingleModelSaver() {
		return new ModelSaver<>();
	}

	/**
	 * The DatabaseDefinition is handed to ModelAdapter, which ties this adapter to that database.
	 */
	public ResultsItem_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}
}
