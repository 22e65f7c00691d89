/*
 * DBFlow adapter mapping CityModel onto the `city` table, with four columns keyed on city_id. It
 * supplies the SQL text for insert, update and delete and binds model values to each statement's
 * placeholders in the same column order, while loadFromCursor reads a row back. exists and
 * getPrimaryConditionClause both build a city_id equality check. The column order in
 * ALL_COLUMN_PROPERTIES, the creation query, the statement texts and the bind methods must stay
 * aligned.
 */
package com.IxleVan.basemodules.vps.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;


public final class CityModel_Table extends ModelAdapter<CityModel> {
	public static final Property<Integer> province_id = new Property<Integer>(
			CityModel.class, "province_id");
	public static final Property<String> city_name = new Property<String>(
			CityModel.class, "city_name");
	public static final Property<Integer> city_id = new Property<Integer>(
			CityModel.class, "city_id");
	public static final Property<String> city_image_url = new Property<String>(
			CityModel.class, "city_image_url");
	/**
	 * Kept in the same order as the columns in the CREATE and INSERT statements.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = { province_id,
			city_name, city_id, city_image_url };

	public CityModel_Table(DatabaseDefinition databaseHolder) {
		super(databaseHolder);
	}

	@Override
	public final Property getProperty(String columnName) {
		// Wraps a plain name in backticks, so both "city_name" and "`city_name`" match the cases
		// below.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
		case "`province_id`": {
			return province_id;
		}
		case "`city_name`": {
			return city_name;
		}
		case "`city_id`": {
			return city_id;
		}
		case "`city_image_url`": {
			return city_image_url;
		}
		default:
			// Any name outside the four columns throws rather than returning null.
			throw new IllegalArgumentException(
					"Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final String getTableName() {
		return "`city`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final Class<CityModel> getModelClass() {
		return CityModel.class;
	}

	@Override
	public final String getCreationQuery() {
		// city_id is the primary key; the other columns allow null.
		return "CREATE TABLE IF NOT EXISTS `city`(`province_id` INTEGER, `city_name` TEXT, `city_id` INTEGER, `city_image_url` TEXT, PRIMARY KEY(`city_id`))";
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
			CityModel model) {
		// Positions 1–4 follow the SET list and position 5 binds the WHERE key; with city_id 7
		// this sets city_id=7 WHERE city_id=7, so the key is rewritten to itself.
		databaseStatement.bindLong(1, model.getProvince_id());
		((DatabaseStatement) databaseStatement).bindStringOrNull(2, model.getCity_name());
		((DatabaseStatement) databaseStatement).bindNumberOrNull(3, model.getCity_id());
		((DatabaseStatement) databaseStatement).bindStringOrNull(4,
				model.getCity_image_url());
		((DatabaseStatement) databaseStatement).bindNumberOrNull(5, model.getCity_id());
	}

	@Override
	public final void bindToInsertValues(ContentValues values, CityModel model) {
		// Keys are quoted to match the column names used in the SQL text.
		values.put("`province_id`", model.getProvince_id());
		values.put("`city_name`", model.getCity_name());
		values.put("`city_id`", model.getCity_id());
		values.put("`city_image_url`", model.getCity_image_url());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement databaseStatement,
			CityModel model, int start) {
		// start shifts every placeholder; with start 0 this binds positions 1–4, matching INSERT
		// VALUES (?,?,?,?).
		databaseStatement.bindLong(start + 1, model.getProvince_id());
		((DatabaseStatement) databaseStatement).bindStringOrNull(start + 2,
				model.getCity_name());
		((DatabaseStatement) databaseStatement).bindNumberOrNull(start + 3,
				model.getCity_id());
		((DatabaseStatement) databaseStatement).bindStringOrNull(start + 4,
				model.getCity_image_url());
	}

	/**
	 * Binds only city_id at position 1, the single placeholder of the DELETE statement.
	 */
	@Override
	public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
			CityModel model) {
		((DatabaseStatement) databaseStatement).bindNumberOrNull(1, model.getCity_id());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, CityModel model) {
		// province_id falls back to 0 when the column is null or missing.
		model.setProvince_id(cursor.getIntOrDefault("province_id"));
		model.setCity_name(cursor.getStringOrDefault("city_name"));
		model.setCity_id(cursor.getIntOrDefault("city_id", null));
		model.setCity_image_url(cursor.getStringOrDefault("city_image_url"));
	}

	@Override
	public final boolean exists(CityModel model, DatabaseWrapper databaseWrapper) {
		// Runs a SELECT restricted by the primary key clause and returns true when any row
		// matches.
		return new Where<CityModel>((new From<CityModel>(
				SQLite.select(), CityModel.class)), getPrimaryConditionClause(model)).hasData(databaseWrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(CityModel model) {
		OperatorGroup clause = new OperatorGroup();
		// Matches on city_id alone, the table's only primary key column.
		clause.and(city_id.eq(model.getCity_id()));
		return clause;
	}

	@Override
	public final CityModel newInstance() {
		return new CityModel();
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `city`(`province_id`,`city_name`,`city_id`,`city_image_url`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `city` SET `province_id`=?,`city_name`=?,`city_id`=?,`city_image_url`=? WHERE `city_id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `city` WHERE `city_id`=?";
	}
}
