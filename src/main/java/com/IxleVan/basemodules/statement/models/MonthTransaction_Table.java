/*
 * Maps the MonthTransaction model to and from its SQLite table for the ORM's ModelAdapter. The
 * static Property fields name the six columns for typed queries, and the bind methods fill
 * statement placeholders or ContentValues in that same column order. loadFromCursor does the
 * reverse when rows are read. The instance converts the nullable Boolean hasPreviousMonth to an
 * INTEGER column through a converter taken from the database holder, so the adapter must be built
 * before that property can convert values. Inserts leave out id, and the auto-increment saver
 * writes the id that SQLite assigns back into the model.
 */
package com.IxleVan.basemodules.statement.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MonthTransaction_Table extends ModelAdapter<MonthTransaction> {
	/**
	 * Taken from the holder once in the constructor. The static hasPreviousMonth property reaches
	 * it through the registered adapter instance, because a static field cannot hold per-database
	 * state.
	 */
	private final BooleanConverter global_typeConverterBooleanConverter;



							public static final Property<Long> id = new Property<Long>(MonthTransaction.class, "id");

							public static final Property<String> display = new Property<String>(MonthTransaction.class, "display");

							public static final Property<String> startDate = new Property<String>(MonthTransaction.class, "startDate");

							public static final Property<String> endDate = new Property<String>(MonthTransaction.class, "endDate");

							/**
							 * The getter looks up the adapter registered for the model class and
							 * returns its converter, so conversion through this property works
							 * only once FlowManager has built that adapter.
							 */
							public static final TypeConvertedProperty<Integer,Boolean> hasPreviousMonth = new TypeConvertedProperty<Integer,Boolean>(MonthTransaction.class, "hasPreviousMonth", new TypeConvertedProperty.TypeConverterGetter() {
								@Override
								public TypeConverter getTypeConverter(Class<?> dbTypeConvertedClass) {
								return ((MonthTransaction_Table)FlowManager.getInstanceAdapter(dbTypeConvertedClass)).global_typeConverterBooleanConverter;
								}
							});

							public static final Property<String> previousMonth = new Property<String>(MonthTransaction.class, "previousMonth");

	/**
	 * Same order as the columns in the creation query and the compiled insert, with id first.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, display, startDate, endDate, hasPreviousMonth, previousMonth};

	public MonthTransaction_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// The cast needs the holder's converter for Boolean.class to be a BooleanConverter, or
		// construction fails with a ClassCastException.
		global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);

	}

	@Override
	public final Class<MonthTransaction> getModelClass() {
		return MonthTransaction.class;
	}

	@Override
	public final String getTableName() {
		return "`MonthTransaction`";
	}

	@SuppressWarnings("unchecked")
	@Override
	public final ModelSaver<MonthTransaction> createSingleModelSaver() {
		// Saves by inserting without id and then calling updateAutoIncrement with the row id
		// SQLite returns.
		return new AutoIncrementModelSaver<>();
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final String getCreationQuery() {
		// id is the only key and is assigned by SQLite, and hasPreviousMonth is stored as an
		// INTEGER through the Boolean converter.
		return "CREATE TABLE IF NOT EXISTS `MonthTransaction`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `display` TEXT, `startDate` TEXT, `endDate` TEXT, `hasPreviousMonth` INTEGER, `previousMonth` TEXT)";
	}

	@Override
	public final void bindToInsertValues(ContentValues values, MonthTransaction model) {
		// id is left out so that a plain insert lets SQLite choose it, and bindToContentValues
		// adds it when a full row is needed.
		values.put("`display`", model.getDisplay());
		values.put("`startDate`", model.getStartDate());
		values.put("`endDate`", model.getEndDate());
		// A null flag is stored as NULL rather than passed to the converter, which keeps "unknown"
		// apart from false.
		values.put("`hasPreviousMonth`", model.isHasPreviousMonth() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHasPreviousMonth()) : null);
		values.put("`previousMonth`", model.getPreviousMonth());
	}

	@Override
	public final void bindToContentValues(ContentValues values, MonthTransaction model) {
		values.put("`id`", model.id);
		bindToInsertValues(values, model);
	}

	@Override
	public final void	bindToInsertStatement(DatabaseStatement statement, MonthTransaction model, int start) {
		// Positions are offset by start: the five-placeholder insert query calls this with start 0
		// (display at 1), while bindToStatement and bindToUpdateStatement pass 1 so that id can
		// take position 1 (display at 2, previousMonth at 6).
		statement.bindStringOrNull(1 + start, model.getDisplay());
		statement.bindStringOrNull(2 + start, model.getStartDate());
		statement.bindStringOrNull(3 + start, model.getEndDate());
		statement.bindNumberOrNull(4 + start, model.isHasPreviousMonth() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHasPreviousMonth()): null);
		statement.bindStringOrNull(5 + start, model.getPreviousMonth());
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, MonthTransaction model) {
		// Fills the six placeholders of the compiled insert: id at 1, then the other five columns
		// at 2 to 6.
		statement.bindLong(1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, MonthTransaction model) {
		// Each OrDefault getter falls back to a default when the column is absent from the cursor
		// or is NULL, so partial projections load without error.
		model.id = cursor.getLongOrDefault("id");
		model.setDisplay(cursor.getStringOrDefault("display"));
		model.setStartDate(cursor.getStringOrDefault("startDate"));
		model.setEndDate(cursor.getStringOrDefault("endDate"));
		// The flag is read only when the column is present and not NULL; otherwise the converter
		// is asked to map null, and the setter receives whatever it returns.
		if (cursor.getColumnIndex("hasPreviousMonth") != -1 && !cursor.isNull(cursor.getColumnIndex("hasPreviousMonth"))) {
			model.setHasPreviousMonth(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(cursor.getColumnIndex("hasPreviousMonth"))));
		} else {
			model.setHasPreviousMonth(global_typeConverterBooleanConverter.getModelValue(null));
		}
		model.setPreviousMonth(cursor.getStringOrDefault("previousMonth"));
	}

	@Override
	public final boolean exists(MonthTransaction model, DatabaseWrapper wrapper) {
		// An id of zero or less counts as not stored and returns false without running a query;
		// otherwise it counts the rows with that id.
		return model.id > 0
				&& SQLite.selectCountOf().from(MonthTransaction.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(MonthTransaction model) {
		OperatorGroup clause = OperatorGroup.clause();
			// id is the only column in the primary key clause, so updates, deletes and exists
			// checks all match on it alone.
			clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final MonthTransaction newInstance() {
		return new MonthTransaction();
	}


	@Override
	public final String getDeleteStatementQuery() {
			return "DELETE FROM `MonthTransaction` WHERE `id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
			// Seven placeholders: six in SET, starting with id, plus the id in WHERE.
			// bindToUpdateStatement fills them in that order.
			return "UPDATE `MonthTransaction` SET `id`=?,`display`=?,`startDate`=?,`endDate`=?,`hasPreviousMonth`=?,`previousMonth`=? WHERE `id`=?";
	}
	@Override
	public final String getInsertStatementQuery() {
			return "INSERT INTO `MonthTransaction`(`display`,`startDate`,`endDate`,`hasPreviousMonth`,`previousMonth`) VALUES (?,?,?,?,?)";
	}
	@Override
	public final String getCompiledStatementQuery() {
			return "INSERT INTO `MonthTransaction`(`id`,`display`,`startDate`,`endDate`,`hasPreviousMonth`,`previousMonth`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, MonthTransaction model) {
			// For a model with id 42, 42 is bound at 1, the five data columns at 2 to 6, and 42
			// again at 7 for the WHERE clause.
			statement.bindLong(1, model.id);
	 	bindToInsertStatement(statement, model , 1);
			statement.bindLong(7, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, MonthTransaction model) {
			statement.bindLong(1, model.id);
	}

	@Override
	public final void updateAutoIncrement(MonthTransaction model, Number autoId) {
		// Called by the auto-increment saver after an insert, so the model carries its new row id
		// for later updates and deletes.
		model.id = autoId.longValue();
	}

	@Override
	public final Number getAutoIncrementingId(MonthTransaction model) {
		return model.id;
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final Property getProperty(String name) {
		// The name is wrapped in backticks unless it already has them, so both "id" and "`id`"
		// match the cases below. Matching is case sensitive.
		String formattedName = QueryBuilder.quoteIfNeeded(name);
		switch (formattedName) {
			case "`id`":{
				return id;
			}
			case "`display`":{
				return display;
			}
			case "`startDate`":{
				return startDate;
			}
			case "`endDate`":{
				return endDate;
			}
			case "`hasPreviousMonth`":{
				return hasPreviousMonth;
			}
			case "`previousMonth`":{
				return previousMonth;
			}
			default:
				// Any name that is not one of the six columns is rejected here instead of
				// returning null.
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

}
